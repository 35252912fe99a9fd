/*
 * Stores a double that bounds.wrap brings back into range on every set, using the instance's
 * inclusive-wrap flag. All mutation logic comes from AbstractBoundedDouble and ends in this set.
 * The shorter constructors fill in defaults and delegate to the four-argument one, and the copy
 * methods rebuild through it with the same flags.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped;

import java.util.Objects;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedDouble;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class WrappedDouble extends AbstractBoundedDouble<WrappedDouble>
{
    public static final MessageSignifier<WrappedDouble> Signifier = new MessageSignifier<>(WrappedDouble.class);
    public static final WrappedDouble EMPTY = new WrappedDouble(false, false, BoundsDouble.EMPTY, 0.0D);


    /**
     * Defaults to the POSITIVE_ZERO bounds with a value of 0.0 and both flags false.
     */
    public WrappedDouble()                                                                                { this(false, false, BoundsDouble.POSITIVE_ZERO, 0.0D); }
    public WrappedDouble(double min, double max, double val)                                              { this(false, false, new BoundsDouble(min, max), val); }
    public WrappedDouble(boolean useInclusiveWrap, boolean isReboundable, double min, double max, double val) { this(useInclusiveWrap, isReboundable, new BoundsDouble(min, max), val); }
    /**
     * Fixes isReboundable to false.
     */
    public WrappedDouble(boolean useInclusiveWrap, BoundsDouble bounds, double val)                          { this(useInclusiveWrap, false, bounds, val); }

    public WrappedDouble(boolean useInclusiveWrap, boolean isReboundable, BoundsDouble bounds, double val) {
        super(Signifier, useInclusiveWrap, isReboundable, bounds, val);
    }



    /**
     * The current value is passed through the constructor, so it is wrapped into newBounds rather
     * than carried over as is.
     */
    public WrappedDouble copyWithNewBounds(BoundsDouble newBounds) { return new WrappedDouble(useInclusiveWrap, isReboundable, newBounds, val); }
    @Override public WrappedDouble copy() { return new WrappedDouble(useInclusiveWrap, isReboundable, bounds, val); }
    @Override protected WrappedDouble _self() { return this; }
    /**
     * The wrapped result replaces val directly; the raw newVal is never stored.
     */
    @Override public void set(double newVal) { val = bounds.wrap(useInclusiveWrap, newVal); }
    /**
     * Two instances are treated as equal when their values, bounds and hash codes match.
     */
    @Override public boolean equals(@NotNull Object obj) { return obj instanceof WrappedDouble that && Double.compare(this.val, that.val) == 0 && Objects.equals(this.bounds, that.bounds) && Objects.equals(this.hashCode(), that.hashCode()); }
}
