/*
 * Double-valued bounded number that keeps its value in val and routes every change through the
 * abstract set(double), so the subclass's handling of out-of-range values applies to each
 * operation. Arithmetic methods mutate in place and return _self() for chaining; T_SELF overloads
 * just unwrap the other operand's val. Division and modulus by exactly zero, and invalid log
 * inputs, substitute a caller-given fallback that also passes through set. The mutate overloads
 * form a chain: an optional predicate gate, then an optional transform of the operand, then
 * dispatch on the Operator, with any exception logged at trace level and the value left unchanged.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core;

import net.velviren.MerkyLib.core.interfaces.custom_numbers.IBoundedNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.IArithmeticF64;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.extended.IArithmeticF64_Extended;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe.IArithmeticF64_Unsafe;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable.IMutatableF64;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.DoublePredicate;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractBoundedDouble<T_SELF extends AbstractBoundedDouble<T_SELF>> extends AbstractBoundedBase<T_SELF, BoundsDouble> implements IBoundedNumber<T_SELF, BoundsDouble>, IMutatableF64<T_SELF>, IArithmeticF64<T_SELF>, IArithmeticF64_Unsafe<T_SELF>, IArithmeticF64_Extended<T_SELF>
{
    /**
     * Never assigned directly in this class; only set writes it, so subclass rules stay the single
     * point of control.
     */
    protected double val;

    /**
     * bounds must be non-null because its min, max and hashCode are read here. set runs from this
     * constructor, so a subclass's set executes before that subclass's own field initialisers have
     * run.
     */
    protected AbstractBoundedDouble(MessageSignifier<?> sig, boolean useInclusiveWrap, boolean isReboundable, BoundsDouble bounds, double val)
    {
        super(sig, useInclusiveWrap, isReboundable, bounds, bounds.min, bounds.max, bounds.hashCode());
        set(val);
    }

    public abstract void set(double newVal);

    /**
     * Re-applies set to the current value so it is re-checked against the new bounds; this also
     * runs when the base rejected the change, in which case the old bounds are re-applied.
     */
    @Override
    public void setBounds(BoundsDouble newBounds)
    {
        super.setBounds(newBounds);
        set(val);
    }

    public double get()
    {
        return val;
    }
    /**
     * Returns the old value; the stored result is whatever set makes of old + 1, e.g. 4.5 becomes
     * 5.5 when inside the bounds.
     */
    public double getThenIncrement()
    {
        final double out = val;
        set(out+1d);
        return out;
    }
    public double getThenDecrement()
    {
        final double out = val;
        set(out-1d);
        return out;
    }

    /**
     * The parameter shadows the field, hence this.val for the old value.
     */
    public double getThenSet(double val)
    {
        final double out = this.val;
        set(val);
        return out;
    }

    public double getMin()
    {
        return bounds.min;
    }

    public double getMax()
    {
        return bounds.max;
    }

    /**
     * Equality is decided by the bounds' compareToMin rather than ==, so its rules for NaN or -0.0
     * apply.
     */
    @Override
    public boolean isMin()
    {
        return bounds.compareToMin(val) == 0;
    }

    @Override
    public boolean isMax()
    {
        return bounds.compareToMax(val) == 0;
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
        return add(1d);
    }
    @Override
    public T_SELF decrement()
    {
        return sub(1d);
    }

    /**
     * Convenience overload mixing an instance divisor with a raw fallback; it delegates to
     * div(double, double).
     */
    public T_SELF div(T_SELF that, double fallback)
    {
        return div(that.val, fallback);
    }
    public T_SELF mod(T_SELF that, double fallback)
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
    public T_SELF add(double val)
    {
        set(this.val + val);
        return _self();
    }
    @Override
    public T_SELF sub(double val)
    {
        set(this.val - val);
        return _self();
    }
    @Override
    public T_SELF mul(double val)
    {
        set(this.val * val);
        return _self();
    }
    /**
     * Only a divisor comparing equal to zero picks the fallback; -0.0 == 0.0 in Java, so it does
     * too. Example: val 6, div(0, 1) sets 1; div(4, 1) sets 1.5.
     */
    @Override
    public T_SELF div(double val, double fallback)
    {
        final double results = val != 0d ? this.val / val : fallback;
        set(results);
        return _self();
    }
    /**
     * Same zero rule as div; with val 7, mod(3, 0) sets 1, and Java's % keeps the dividend's sign,
     * so -7 mod 3 gives -1.
     */
    @Override
    public T_SELF mod(double val, double fallback)
    {
        final double results = val != 0d ? this.val % val : fallback;
        set(results);
        return _self();
    }

    /**
     * Double division by zero does not throw: 5 / 0 yields Infinity and 0 / 0 yields NaN, both
     * handed to set; the catch only sees exceptions raised by set.
     */
    @Override
    public T_SELF div_Unsafe(double that)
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
    public T_SELF mod_Unsafe(double that)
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
     * A zero value yields 0 instead of Infinity; 4 becomes 0.25.
     */
    @Override
    public T_SELF reciprocal()
    {
        final double results = val != 0d ? 1/val : 0d;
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
     * Math.sqrt of a negative value yields NaN, which is passed to set like any other result.
     */
    @Override
    public T_SELF sqrt()
    {
        set(Math.sqrt(val));
        return _self();
    }
    @Override
    public T_SELF cbrt()
    {
        set(Math.cbrt(val));
        return _self();
    }

    @Override
    public T_SELF pow(double exp)
    {
        double val = Math.pow(this.val, exp);
        set(val);
        return _self();
    }

    /**
     * The base is checked before the value, each failure logs and sets the fallback. Otherwise
     * change of base applies: val 8 with base 2 gives ln 8 / ln 2 = 3.
     */
    @Override
    public T_SELF log(double base, double fallback)
    {
        if(base <= 0d || base == 1d)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log base provided: %s | Base must be > 0.0 && != 1.0", Formatters.formatNumber(base));
            set(fallback);
            return _self();
        }
        else if(val <= 0d)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log value provided: %s | value must be > 0.0", Formatters.formatNumber(val));
            set(fallback);
            return _self();
        }
        double val = Math.log(this.val);
        val = val / Math.log(base);
        set(val);
        return _self();
    }
    @Override
    public T_SELF ln(double fallback)
    {
        if(val <= 0d)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log value provided: %s | value must be > 0.0", Formatters.formatNumber(val));
            set(fallback);
            return _self();
        }
        set(Math.log(val));
        return _self();
    }

    @Override
	public double ulp()
    {
        return Math.ulp(val);
    }

    /**
     * A predicate that returns false or throws leaves the value untouched; otherwise the call
     * continues to the transform overload.
     */
    @Override
    public T_SELF mutate(DoublePredicate predicate, DoubleUnaryOperator func, Operator operator, double val, double fallback)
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
    public T_SELF mutate(DoublePredicate predicate, Operator operator, double val, double fallback)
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
     * func is applied to the operand argument, not to the current value; e.g. func x -> x * 2 with
     * ADD and 3 adds 6.
     */
    @Override
    public T_SELF mutate(DoubleUnaryOperator func, Operator operator, double val, double fallback)
    {
        double appliedAmount;
        try
        {
            appliedAmount = func.applyAsDouble(val);
        }
        catch(Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
            return _self();
        }
        return mutate(operator, appliedAmount, fallback);
    }
    /**
     * The six named operators reuse this class's methods, so DIVIDE and MODULUS honour the
     * zero-divisor fallback; a null operator throws NullPointerException from the switch.
     */
    @Override
    public T_SELF mutate(Operator operator, double val, double fallback)
    {
        switch(operator)
        {
            case SET: set(val); break;
            case ADD: add(val); break;
            case SUBTRACT: sub(val); break;
            case MULTIPLY: mul(val); break;
            case DIVIDE: div(val, fallback); break;
            case MODULUS: mod(val, fallback); break;
            // Any other operator combines the current value and the operand itself, and an
            // exception it throws leaves the value unchanged.
            default:
                try
                {
                    double result = operator.applyAsDouble(this.val, val);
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
        return (float)val;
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
     * Combines the lazily built bounds hash (or HelperMethods.SUPPLIER_BAD_HASHCODE's builder when
     * the lazy value is unavailable) with 37 times the value's hash, so equal values under
     * different bounds usually differ.
     */
    @Override
    public int hashCode()
    {
        return hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode() + 37 * Double.hashCode(val);
    }

    /**
     * Fills the template's %s with the formatted value; if the template is unavailable an empty
     * format string is used.
     */
    @Override
    public String toString()
    {
        return Formatters.format(toString.getOrElse(""), Formatters.formatNumber(val));
    }

    /**
     * Compares values only, ignoring bounds; Double.compare ranks NaN above all values and -0.0
     * below 0.0.
     */
    @Override
    public int compareTo(@NotNull T_SELF that)
    {
        return Double.compare(this.val, that.val);
    }
}
