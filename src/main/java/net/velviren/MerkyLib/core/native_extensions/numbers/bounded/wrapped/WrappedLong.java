/*
 * Holds a long that is kept inside a BoundsLong range by wrapping rather than clamping. Every
 * constructor funnels into the four-argument one, which passes the class-wide Signifier, both
 * flags, the bounds and the starting value to AbstractBoundedLong. Later writes through set pass
 * through bounds.wrap with the useInclusiveWrap flag, and the copy methods rebuild an instance
 * from the current flags, bounds and value.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped;

import java.util.Objects;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsLong;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedLong;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class WrappedLong extends AbstractBoundedLong<WrappedLong> {
	/**
	 * Passed to the superclass by every constructor, so all instances share this one signifier.
	 */
	public static final MessageSignifier<WrappedLong> Signifier = new MessageSignifier<>(WrappedLong.class);
	/**
	 * Shared static instance on BoundsLong.EMPTY with value 0L and both flags off; set can still
	 * change its value.
	 */
	public static final WrappedLong EMPTY = new WrappedLong(
		false, false,
		BoundsLong.EMPTY,
		0L
	);

	/**
	 * Defaults to BoundsLong.POSITIVE_ZERO with value 0L and both flags off.
	 */
	public WrappedLong() {
		this(
			false, false,
			BoundsLong.POSITIVE_ZERO,
			0L
		);
	}

	public WrappedLong(long min, long max, long val) {
		this(
			false, false,
			new BoundsLong(min, max),
			val
		);
	}

	public WrappedLong(boolean useInclusiveWrap, boolean isReboundable, long min, long max, long val) {
		this(
			useInclusiveWrap, isReboundable,
			new BoundsLong(min, max),
			val
		);
	}

	/**
	 * Leaves isReboundable off.
	 */
	public WrappedLong(boolean useInclusiveWrap, BoundsLong bounds, long val) {
		this(
			useInclusiveWrap, false,
			bounds,
			val
		);
	}

	/**
	 * The only constructor that reaches the superclass.
	 */
	public WrappedLong(boolean useInclusiveWrap, boolean isReboundable, BoundsLong bounds, long val) {
		super(Signifier, useInclusiveWrap, isReboundable, bounds, val);
	}

	@Contract(value = "_ -> new")
	public WrappedLong copyWithNewBounds(final BoundsLong newBounds) {
		// Keeps both flags and the current val but uses newBounds; val is passed on unchanged.
		return new WrappedLong(useInclusiveWrap, isReboundable, newBounds, val);
	}

	@Contract(value = " -> new")
	@Override
	public @NotNull WrappedLong copy() {
		// Passes the same bounds reference to the new instance.
		return new WrappedLong(useInclusiveWrap, isReboundable, bounds, val);
	}

	@Contract(value = " -> this", pure = true)
	@Override
	protected @NotNull WrappedLong _self() {
		return this;
	}

	@Override
	public void set(final long newVal) {
		// Keeps only the wrapped result, with the inclusive flag choosing the wrap rule.
		this.val = bounds.wrap(useInclusiveWrap, newVal);
	}

	@Contract(value = "null -> false")
	@Override
	public boolean equals(@NotNull final Object obj) {
		// A null obj fails instanceof. The flags are never compared directly, and hashCode runs
		// only once val and bounds already match.
		return obj instanceof WrappedLong that
			&& this.val == that.val
			&& Objects.equals(this.bounds, that.bounds)
			&& Objects.equals(this.hashCode(), that.hashCode());
	}
}
