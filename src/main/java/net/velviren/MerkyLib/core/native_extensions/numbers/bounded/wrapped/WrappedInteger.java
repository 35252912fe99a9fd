/*
 * Holds an int that is kept inside a BoundsInteger range by wrapping rather than clamping. Every
 * constructor funnels into the four-argument one, which hands the class-wide Signifier, both
 * flags, the bounds and the starting value to AbstractBoundedInteger. Later writes through set
 * pass through bounds.wrap with the instance's useInclusiveWrap flag, and the copy methods rebuild
 * an instance from the current flags, bounds and value.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped;

import java.util.Objects;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsInteger;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedInteger;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class WrappedInteger extends AbstractBoundedInteger<WrappedInteger> {
	/**
	 * Passed to the superclass by every constructor, so all instances share this one signifier.
	 */
	public static final MessageSignifier<WrappedInteger> Signifier = new MessageSignifier<>(WrappedInteger.class);
	/**
	 * Shared static instance built on BoundsInteger.EMPTY with value 0 and both flags off; set can
	 * still change its value.
	 */
	public static final WrappedInteger EMPTY = new WrappedInteger(
		false, false,
		BoundsInteger.EMPTY,
		0
	);

	/**
	 * Defaults to BoundsInteger.POSITIVE_ZERO with value 0 and both flags off.
	 */
	public WrappedInteger() {
		this(
			false, false,
			BoundsInteger.POSITIVE_ZERO,
			0
		);
	}

	public WrappedInteger(int min, int max, int val) {
		this(
			false, false,
			new BoundsInteger(min, max),
			val
		);
	}

	public WrappedInteger(boolean useInclusiveWrap, boolean isReboundable, int min, int max, int val) {
		this(
			useInclusiveWrap, isReboundable,
			new BoundsInteger(min, max),
			val
		);
	}

	/**
	 * Leaves isReboundable off.
	 */
	public WrappedInteger(boolean useInclusiveWrap, BoundsInteger bounds, int val) {
		this(
			useInclusiveWrap, false,
			bounds,
			val
		);
	}

	/**
	 * The only constructor that reaches the superclass.
	 */
	public WrappedInteger(boolean useInclusiveWrap, boolean isReboundable, BoundsInteger bounds, int val) {
		super(Signifier, useInclusiveWrap, isReboundable, bounds, val);
	}

	/**
	 * Keeps both flags and the current val and swaps in newBounds; val is passed on unchanged.
	 */
	@Contract(value = "_ -> new")
	public WrappedInteger copyWithNewBounds(final BoundsInteger newBounds) {
		return new WrappedInteger(useInclusiveWrap, isReboundable, newBounds, val);
	}

	@Contract(value = " -> new")
	@Override
	public @NotNull WrappedInteger copy() {
		// Hands the same bounds reference to the new instance.
		return new WrappedInteger(useInclusiveWrap, isReboundable, bounds, val);
	}

	@Contract(value = " -> this", pure = true)
	@Override
	protected @NotNull WrappedInteger _self() {
		return this;
	}

	@Override
	public void set(final int newVal) {
		// Stores the wrapped result, so the raw newVal is never kept; the inclusive flag chooses
		// which wrap rule bounds applies.
		this.val = bounds.wrap(useInclusiveWrap, newVal);
	}

	@Contract(value = "null -> false")
	@Override
	public boolean equals(@NotNull final Object obj) {
		// A null obj fails instanceof and yields false. The flags are not compared on their own,
		// and because && stops early, hashCode runs only once val and bounds already match.
		return obj instanceof WrappedInteger that
			&& this.val == that.val
			&& Objects.equals(this.bounds, that.bounds)
			&& Objects.equals(this.hashCode(), that.hashCode());
	}
}
