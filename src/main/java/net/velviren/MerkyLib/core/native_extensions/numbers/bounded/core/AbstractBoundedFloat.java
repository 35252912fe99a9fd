/*
 * Float-valued bounded number mirroring the double variant: the value sits in val and each
 * mutation is funnelled through the abstract set(float), so the subclass decides what happens to
 * out-of-range results. Fluent arithmetic changes the value in place and returns _self();
 * overloads taking another instance read its val directly. Square root, cube root, power and
 * logarithm go through FloatUtils functions rather than Math, and min/max checks use
 * Comparisons.floatEquals_STRICT. Zero divisors and invalid log inputs fall back to a caller
 * value, and the mutate overloads chain predicate, operand transform and Operator dispatch,
 * logging exceptions and leaving the value unchanged.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core;

import net.velviren.MerkyLib.core.interfaces.custom_numbers.IBoundedNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.IArithmeticF32;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.extended.IArithmeticF32_Extended;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe.IArithmeticF32_Unsafe;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable.IMutatableF32;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsFloat;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.FloatPredicate;
import net.velviren.MerkyLib.core.native_extensions.utils.Comparisons;
import net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractBoundedFloat<T_SELF extends AbstractBoundedFloat<T_SELF>> extends AbstractBoundedBase<T_SELF, BoundsFloat> implements Comparable<T_SELF>, IBoundedNumber<T_SELF, BoundsFloat>, IMutatableF32<T_SELF>, IArithmeticF32<T_SELF>, IArithmeticF32_Unsafe<T_SELF>, IArithmeticF32_Extended<T_SELF>
{
    /**
     * Only set writes this field; no method here assigns it, which keeps subclass range handling
     * in one place.
     */
    protected float val;

    /**
     * bounds is dereferenced for min, max and hashCode, so it cannot be null. set is invoked while
     * the object is still being constructed, before any subclass field initialisers run.
     */
    protected AbstractBoundedFloat(MessageSignifier<?> sig, boolean useInclusiveWrap, boolean isReboundable, BoundsFloat bounds, float val)
    {
        super(sig, useInclusiveWrap, isReboundable, bounds, bounds.min, bounds.max, bounds.hashCode());
        set(val);
    }

    public abstract void set(float newVal);

    /**
     * After the base decides whether to accept the new bounds, the current value is pushed through
     * set again so it is re-checked against whichever bounds are now held.
     */
    @Override
    public void setBounds(BoundsFloat newBounds)
    {
        super.setBounds(newBounds);
        set(val);
    }

    public float get()
    {
        return val;
    }
    /**
     * Gives back the value before the step; the stored value is set's treatment of old + 1, so 2.5
     * becomes 3.5 within range. Near 2^24 and beyond, adding 1f may not change a float at all.
     */
    public float getThenIncrement()
    {
        final float out = val;
        set(out+1f);
        return out;
    }
    public float getThenDecrement()
    {
        final float out = val;
        set(out-1f);
        return out;
    }

    /**
     * The argument shadows the field, so this.val is read first to return the previous value.
     */
    public float getThenSet(float val)
    {
        final float out = this.val;
        set(val);
        return out;
    }

    public float getMin()
    {
        return bounds.min;
    }
    public float getMax()
    {
        return bounds.max;
    }
    /**
     * Exact-match test through Comparisons.floatEquals_STRICT, unlike the double variant which
     * asks the bounds object.
     */
    @Override
    public boolean isMin()
    {
        return Comparisons.floatEquals_STRICT(val, bounds.min);
    }
    @Override
    public boolean isMax()
    {
        return Comparisons.floatEquals_STRICT(val, bounds.max);
    }
    @Override
    public void setToMin()
    {
        set(bounds.min);
    }
    @Override
    public void setToMax()
    {
        set(bounds.max);
    }

    @Override
    public T_SELF negate()
    {
        set(-val);
        return _self();
    }

    @Override
    public T_SELF increment()
    {
        return add(1f);
    }
    @Override
    public T_SELF decrement()
    {
        return sub(1f);
    }

    /**
     * Overload taking an instance divisor with a raw fallback; it forwards to div(float, float).
     */
    public T_SELF div(T_SELF that, float fallback)
    {
        return div(that.val, fallback);
    }
    public T_SELF mod(T_SELF that, float fallback)
    {
        return mod(that.val, fallback);
    }

    @Override
    public T_SELF add(T_SELF that)
    {
        return add(that.val);
    }
    @Override
    public T_SELF sub(T_SELF that)
    {
        return sub(that.val);
    }
    @Override
    public T_SELF mul(T_SELF that)
    {
        return mul(that.val);
    }
    @Override
    public T_SELF div(T_SELF that, T_SELF fallback)
    {
        return div(that.val, fallback.val);
    }
    @Override
    public T_SELF mod(T_SELF that, T_SELF fallback)
    {
        return mod(that.val, fallback.val);
    }
    @Override
    public T_SELF add(float val)
    {
        set(this.val + val);
        return _self();
    }
    @Override
    public T_SELF sub(float val)
    {
        set(this.val - val);
        return _self();
    }
    @Override
    public T_SELF mul(float val)
    {
        set(this.val * val);
        return _self();
    }
    /**
     * The fallback replaces the quotient only when the divisor equals zero, which includes -0f.
     * Example: val 9, div(0, 2) sets 2; div(3, 2) sets 3.
     */
    @Override
    public T_SELF div(float val, float fallback)
    {
        final float results = val != 0f ? this.val / val : fallback;
        set(results);
        return _self();
    }
    /**
     * Follows the same zero rule; val 9, mod(4, 0) sets 1, and the remainder takes the dividend's
     * sign, so -9 mod 4 gives -1.
     */
    @Override
    public T_SELF mod(float val, float fallback)
    {
        final float results = val != 0f ? this.val % val : fallback;
        set(results);
        return _self();
    }

    /**
     * Float division by zero raises no exception; 1 / 0 gives Infinity and 0 / 0 gives NaN, which
     * reach set. Only exceptions from set are caught and logged.
     */
    @Override
    public T_SELF div_Unsafe(float that)
    {
        try
        {
            set(val / that);
        }
        catch(Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
        }
        return _self();
    }
    @Override
    public T_SELF mod_Unsafe(float that)
    {
        try
        {
            set(val % that);
        }
        catch(Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
        }
        return _self();
    }

    /**
     * Returns 0 for a zero value instead of Infinity; 0.5 becomes 2.
     */
    @Override
    public T_SELF reciprocal()
    {
        final float results = val != 0f ? 1/val : 0f;
        set(results);
        return _self();
    }
    @Override
    public T_SELF squared()
    {
        set(val * val);
        return _self();
    }
    @Override
    public T_SELF cubed()
    {
        set(val * val * val);
        return _self();
    }

    /**
     * The root is computed by FloatUtils.SQRT; whatever it returns for negative input goes
     * straight to set.
     */
    @Override
    public T_SELF sqrt()
    {
        set(FloatUtils.SQRT.applyAsFloat(val));
        return _self();
    }
    @Override
    public T_SELF cbrt()
    {
        set(FloatUtils.CBRT.applyAsFloat(val));
        return _self();
    }

    @Override
    public T_SELF pow(float exp)
    {
        float val = FloatUtils.POW.applyAsFloat(this.val, exp);
        set(val);
        return _self();
    }

    /**
     * Rejects a base that is non-positive or equal to 1, then a non-positive value, each time
     * logging and setting the fallback.
     */
    @Override
    public T_SELF log(float base, float fallback)
    {
        if(base <= 0f || base == 1f)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log base provided: %s | Base must be > 0.0 && != 1.0", Formatters.formatNumber(base));
            set(fallback);
            return _self();
        }
        else if(val <= 0f)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log value provided: %s | value must be > 0.0", Formatters.formatNumber(val));
            set(fallback);
            return _self();
        }
        // The field is shadowed; the log of the base is computed first and reused as the divisor,
        // e.g. value 27 with base 3 gives log 27 / log 3 = 3.
        float val = FloatUtils.LOG.applyAsFloat(base);
        val = FloatUtils.LOG.applyAsFloat(this.val) / val;
        set(val);
        return _self();
    }
    /**
     * Natural logarithm through FloatUtils.LOG; a value at or below zero logs an error and sets
     * the fallback instead.
     */
    @Override
    public T_SELF ln(float fallback)
    {
        if(val <= 0f)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log value provided: %s | value must be > 0.0", Formatters.formatNumber(val));
            set(fallback);
            return _self();
        }
        set(FloatUtils.LOG.applyAsFloat(val));
        return _self();
    }

    @Override
	public float ulp()
    {
        return Math.ulp(val);
    }

    /**
     * Leaves the value as is when the predicate on the current value is false or throws; otherwise
     * hands off to the transform overload.
     */
    @Override
    public T_SELF mutate(FloatPredicate predicate, FloatUnaryOperator func, Operator operator, float val, float fallback)
    {
        try
        {
            if(!predicate.test(this.val))
            {
                return _self();
            }
        }
        catch(Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
            return _self();
        }
        return mutate(func, operator, val, fallback);
    }
    @Override
    public T_SELF mutate(FloatPredicate predicate, Operator operator, float val, float fallback)
    {
        try
        {
            if(!predicate.test(this.val))
            {
                return _self();
            }
        }
        catch(Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
            return _self();
        }
        return mutate(operator, val, fallback);
    }
    /**
     * The transform acts on the operand, not on the stored value; with func x -> x + 1, MULTIPLY
     * and 2, the value is multiplied by 3.
     */
    @Override
    public T_SELF mutate(FloatUnaryOperator func, Operator operator, float val, float fallback)
    {
        float appliedAmount;
        try
        {
            appliedAmount = func.applyAsFloat(val);
        }
        catch(Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
            return _self();
        }
        return mutate(operator, appliedAmount, fallback);
    }
    /**
     * Named operators map onto this class's own methods, so the zero-divisor fallback applies for
     * DIVIDE and MODULUS; passing a null operator makes the switch throw NullPointerException.
     */
    @Override
    public T_SELF mutate(Operator operator, float val, float fallback)
    {
        switch(operator)
        {
            case SET: set(val); break;
            case ADD: add(val); break;
            case SUBTRACT: sub(val); break;
            case MULTIPLY: mul(val); break;
            case DIVIDE: div(val, fallback); break;
            case MODULUS: mod(val, fallback); break;
            // Other operators receive the current value and operand directly; if they throw, the
            // value is kept and the exception is traced.
            default:
                try
                {
                    float result = operator.applyAsFloat(this.val, val);
                    set(result);
                }
                catch(Exception ex)
                {
                    MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
                }
                break;
        }
        return _self();
    }

    @Override
    public double doubleValue()
    {
        return val;
    }
    @Override
    public float floatValue()
    {
        return val;
    }
    @Override
    public long longValue()
    {
        return (long)val;
    }
    @Override
    public int intValue()
    {
        return (int)val;
    }

    /**
     * Adds 37 times the float's hash to the lazily built hash of signifier name and original
     * bounds, or to HelperMethods.SUPPLIER_BAD_HASHCODE's builder when that lazy value cannot be
     * produced.
     */
    @Override
    public int hashCode()
    {
        return hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode() + 37 * Float.hashCode(val);
    }
    /**
     * Substitutes the formatted value into the cached template, which uses an empty format string
     * if the template cannot be built.
     */
    @Override
    public String toString()
    {
        return Formatters.format(toString.getOrElse(""), Formatters.formatNumber(val));
    }
    /**
     * Orders by value alone; Float.compare puts NaN after every other value and -0f before 0f.
     */
    @Override
    public int compareTo(@NotNull T_SELF that)
    {
        return Float.compare(this.val, that.val);
    }
}
