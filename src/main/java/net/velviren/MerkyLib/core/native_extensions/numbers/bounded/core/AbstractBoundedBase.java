/*
 * Shared base for bounded numbers: holds the bounds object, two flags fixed at construction, and
 * two lazily built values (a toString template and a HashCodeBuilder). Both lazy values are built
 * from the signifier name and the min, max and bounds hash code passed to the constructor, so they
 * keep reflecting those first bounds even after setBounds swaps the bounds object. Subclasses
 * supply the value storage, _self and the Number and equality methods.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.core.utils.lazy.Deferred;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public abstract class AbstractBoundedBase<T_SELF extends AbstractBoundedBase<T_SELF, T_BOUNDS>, T_BOUNDS> extends Number
{
    // The escaped %%s is left as a placeholder for the current value.
    protected static final String DEFERRED_BOUNDS_TO_STRING_FORMAT = "%s{%s <= %%s <= %s}";

    /**
     * Built once, on first use, into a template that still holds a %s for the value; subclasses
     * fill it with the value on each toString call.
     */
    protected final Deferred<String> toString;
    /**
     * Seeded only with the signifier name and the bounds hash code; subclasses add the current
     * value's hash on each hashCode call.
     */
    protected final Deferred<HashCodeBuilder> hashcode;

    protected final boolean useInclusiveWrap;
    /**
     * Gates setBounds: when false the bounds stay the ones given at construction.
     */
    protected final boolean isReboundable;

    protected T_BOUNDS bounds;

    /**
     * Min, max and hash code are passed separately because T_BOUNDS is generic and this class
     * cannot read them from bounds; a null min or max prints as <?min> or <?max>.
     */
    protected AbstractBoundedBase(MessageSignifier<?> sig, boolean useInclusiveWrap, boolean isReboundable, T_BOUNDS bounds, Number boundsMin, Number boundsMax, int boundsHashCode)
    {
        super();
        this.useInclusiveWrap = useInclusiveWrap;
        this.isReboundable = isReboundable;
        this.bounds = bounds;
        toString = new Deferred<>(() -> Formatters.format(DEFERRED_BOUNDS_TO_STRING_FORMAT, sig.getName(), Formatters.formatNumberOrElse(boundsMin, "<?min>"), Formatters.formatNumberOrElse(boundsMax, "<?max>")));
        hashcode = new Deferred<>(() -> {
            String sigHead = sig.getName();
            final HashCodeBuilder builder = new HashCodeBuilder();
            builder.append(sigHead);
            builder.append(boundsHashCode);
            return builder;
        });
    }

    public boolean isReboundable()
    {
        return isReboundable;
    }

    public T_BOUNDS getBounds()
    {
        return bounds;
    }
    /**
     * Rejects the change, logging an error, when not reboundable, and ignores null through
     * HelperMethods.isNotNull. It does not re-check the current value against the new bounds; the
     * double and float subclasses do that after calling this.
     */
    public void setBounds(T_BOUNDS newBounds)
    {
        if(!isReboundable)
        {
            final String isReboundableStr = Formatters.formatBoolean("isReboundable", isReboundable);
            MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "This BoundsNumber cannot set new bounds: %s", isReboundableStr);
            return;
        }
        final boolean isNotNull = HelperMethods.isNotNull("newBounds", newBounds);
        if(!isNotNull) return;
        bounds = newBounds;
    }

    /**
     * Returns this typed as the concrete subclass, so the fluent arithmetic methods can return the
     * caller's own type.
     */
    protected abstract T_SELF _self();

    @Override
    public abstract double doubleValue();
    @Override
    public abstract float floatValue();
    @Override
    public abstract long longValue();
    @Override
    public abstract int intValue();
    @Override
    public abstract int hashCode();
    @Override
    public abstract String toString();

    @Override
    public abstract boolean equals(Object obj);
}
