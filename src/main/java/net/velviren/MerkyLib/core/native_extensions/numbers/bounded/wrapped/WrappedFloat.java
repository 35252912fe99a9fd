/*
 * Stores a float that bounds.wrap brings back into range on every set, using the instance's
 * inclusive-wrap flag. All mutation logic comes from AbstractBoundedFloat and ends in this set.
 * The shorter constructors fill in defaults and delegate to the four-argument one, and the copy
 * methods rebuild through it with the same flags.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped;

import java.util.Objects;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsFloat;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedFloat;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class WrappedFloat extends AbstractBoundedFloat<WrappedFloat>
{
    public static final MessageSignifier<WrappedFloat> Signifier = new MessageSignifier<>(WrappedFloat.class);
    public static final WrappedFloat EMPTY = new WrappedFloat(false, false, BoundsFloat.EMPTY, 0.0F);


    /**
     * Defaults to the POSITIVE_ZERO bounds with a value of 0.0F and both flags false.
     */
    public WrappedFloat()                                                                                { this(false, false, BoundsFloat.POSITIVE_ZERO, 0.0F); }
    public WrappedFloat(float min, float max, float val)                                              { this(false, false, new BoundsFloat(min, max), val); }
    public WrappedFloat(boolean useInclusiveWrap, boolean isReboundable, float min, float max, float val) { this(useInclusiveWrap, isReboundable, new BoundsFloat(min, max), val); }
    /**
     * Fixes isReboundable to false.
     */
    public WrappedFloat(boolean useInclusiveWrap, BoundsFloat bounds, float val)                          { this(useInclusiveWrap, false, bounds, val); }

    public WrappedFloat(boolean useInclusiveWrap, boolean isReboundable, BoundsFloat bounds, float val) {
        super(Signifier, useInclusiveWrap, isReboundable, bounds, val);
    }



    /**
     * The current value is passed through the constructor, so it is wrapped into newBounds rather
     * than carried over as is.
     */
    public WrappedFloat copyWithNewBounds(BoundsFloat newBounds) { return new WrappedFloat(useInclusiveWrap, isReboundable, newBounds, val); }
    @Override public WrappedFloat copy() { return new WrappedFloat(useInclusiveWrap, isReboundable, bounds, val); }
    @Override protected WrappedFloat _self() { return this; }
    /**
     * The wrapped result replaces val directly; the raw newVal is never stored.
     */
    @Override public void set(float newVal) { val = bounds.wrap(useInclusiveWrap, newVal); }
    /**
     * Two instances are treated as equal when their values, bounds and hash codes match.
     */
    @Override public boolean equals(@NotNull Object obj) { return obj instanceof WrappedFloat that && Float.compare(this.val, that.val) == 0 && Objects.equals(this.bounds, that.bounds) && Objects.equals(this.hashCode(), that.hashCode()); }
}
