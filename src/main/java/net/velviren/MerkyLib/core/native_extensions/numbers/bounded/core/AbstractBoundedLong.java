/*
 * Holds one long value inside a BoundsLong range and sends every change through the abstract
 * set(long), so the subclass decides how out-of-range results are brought back into bounds.
 * Arithmetic works out the raw result in long, or in double for roots, powers and logs rounded by
 * computeAndRound. It then passes the result to set and returns the instance for chaining. The
 * mutate overloads add an optional predicate and operand transform on top of one operator switch,
 * which dispatches to the named arithmetic methods. Failures in division, predicates, transforms
 * and generic operators are logged at trace level and leave the value unchanged.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core;

import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_GENERIC;
import static net.velviren.MerkyLib.core.strings.Formatters.formatNumber;

import java.util.function.DoubleBinaryOperator;

import net.velviren.MerkyLib.core.enums.RoundingMode;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IBoundedNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.IArithmeticI64;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.extended.IArithmeticI64_Extended;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe.IArithmeticI64_Unsafe;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable.IMutatableI64;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsLong;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.LongUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.LongPredicate;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractBoundedLong<T_SELF extends AbstractBoundedLong<T_SELF>>
        extends AbstractBoundedBase<T_SELF, BoundsLong>
        implements IBoundedNumber<T_SELF, BoundsLong>,
                IMutatableI64<T_SELF>,
                IArithmeticI64<T_SELF>,
                IArithmeticI64_Unsafe<T_SELF>,
                IArithmeticI64_Extended<T_SELF>
{

    /**
     * Current value; this class writes it only through set, so after each call it reflects the
     * subclass's bound policy.
     */
    protected long val;


    /**
     * The initial value goes through set after the base state is built, so a constructor argument
     * outside the bounds is stored under the subclass's rule like any later value. The base
     * receives the bounds' min, max and hash code as separate arguments.
     */
    protected AbstractBoundedLong(MessageSignifier<?> sig, boolean useInclusiveWrap, boolean isReboundable, BoundsLong bounds, long val) {
        super(sig, useInclusiveWrap, isReboundable, bounds, bounds.min, bounds.max, bounds.hashCode());
        set(val);
    }


    /**
     * Single entry point for storing a value; every mutator in this class calls it, so a subclass
     * decides here how results are constrained to the bounds.
     */
    public abstract void set(long newVal);
    /**
     * Applying set again to the current value after the bounds change makes an existing value
     * conform to the new range.
     */
    @Override public void setBounds(BoundsLong newBounds) { super.setBounds(newBounds); set(val); }

    public long get         () { return val; }
    /**
     * Returns the value from before the call; the stored value is whatever set makes of out + 1,
     * so it need not equal out + 1 at a bound.
     */
    public long getThenIncrement () { long out = val; set(out + 1); return out; }
    public long getThenDecrement () { long out = val; set(out - 1); return out; }
    public long getThenSet       (long val) { long out = this.val; set(val); return out; }



    /**
     * Applies op to the value as a double and converts back to long by mode. For an op result of
     * 2.5, UP gives 3, DOWN gives 2, NEAREST_EVEN gives 2 via Math.rint and the default cast gives
     * 2; for -2.5 they give -2, -3, -2 and -2. NEAREST_AWAY is left to the mode's own eval. The
     * cast turns NaN into 0 and saturates results beyond the long range at Long.MIN_VALUE or
     * Long.MAX_VALUE.
     */
    protected long computeAndRound(RoundingMode rmode, DoubleUnaryOperator op) {
        long rounded;

        switch (rmode) {
            case UP -> rounded = (long) Math.ceil(op.applyAsDouble(val));
            case DOWN -> rounded = (long) Math.floor(op.applyAsDouble(val));
            case NEAREST_AWAY -> rounded = (long) rmode.eval(op.applyAsDouble(val));
            case NEAREST_EVEN -> rounded = (long) Math.rint(op.applyAsDouble(val));
            default -> rounded = (long) op.applyAsDouble(val);
        }

        return rounded;
    }

    /**
     * Same rounding as the unary form, with the current value as the first argument and operand2
     * as the second, which is how pow uses it.
     */
    protected long computeAndRound(RoundingMode rmode, DoubleBinaryOperator op, double operand2) {
        long rounded;

        switch (rmode) {
            case UP -> rounded = (long) Math.ceil(op.applyAsDouble(val, operand2));
            case DOWN -> rounded = (long) Math.floor(op.applyAsDouble(val, operand2));
            case NEAREST_AWAY -> rounded = (long) rmode.eval(op.applyAsDouble(val, operand2));
            case NEAREST_EVEN -> rounded = (long) Math.rint(op.applyAsDouble(val, operand2));
            default -> rounded = (long) op.applyAsDouble(val, operand2);
        }

        return rounded;
    }




    //---------------------------------------------------------------------------------------
    public long getMin() { return bounds.min; }
    public long getMax() { return bounds.max; }
    /**
     * True when the bounds' comparison of the value with its minimum reports 0.
     */
    @Override public boolean isMin() { return bounds.compareToMin(val) == 0; }
    @Override public boolean isMax() { return bounds.compareToMax(val) == 0; }
    @Override public void setToMin() { set(bounds.min); }
    @Override public void setToMax() { set(bounds.max); }
    /**
     * Negation happens in long before set sees it, so Long.MIN_VALUE negates to itself by two's
     * complement overflow.
     */
    @Override public T_SELF negate() { set(-val); return _self(); }
    //---------------------------------------------------------------------------------------




    //===== Action Methods ==================================== <Self> =================================================================================================================================================================================================================================================================================================================
    @Override public T_SELF increment() { set(val + 1); return _self(); }
    @Override public T_SELF decrement() { set(val - 1); return _self(); }

    /**
     * Uses only the other instance's raw value; its bounds play no part in the result.
     */
    public T_SELF div(T_SELF that, long fallback) { return div(that.val, fallback); }
    public T_SELF mod(T_SELF that, long fallback) { return mod(that.val, fallback); }

    @Override public T_SELF add  (T_SELF that) { return add ( that.val); }
    @Override public T_SELF sub  (T_SELF that) { return sub ( that.val); }
    @Override public T_SELF mul  (T_SELF that) { return mul ( that.val); }
    @Override public T_SELF div (T_SELF that, T_SELF fallback) { return div ( that.val, fallback.val); }
    @Override public T_SELF mod (T_SELF that, T_SELF fallback) { return mod ( that.val, fallback.val); }

    /**
     * The sum, difference and product are formed in long and wrap on overflow before set applies
     * the bounds; Long.MAX_VALUE + 1 reaches set as Long.MIN_VALUE.
     */
    @Override public T_SELF add  (long val) { set(this.val + val); return _self(); }
    @Override public T_SELF sub  (long val) { set(this.val - val); return _self(); }
    @Override public T_SELF mul  (long val) { set(this.val * val); return _self(); }
    /**
     * Division runs in long and truncates toward zero: 7 / 2 gives 3 and -7 / 2 gives -3. The
     * long % keeps the dividend's sign: -7 % 3 gives -1. A zero divisor stores fallback instead
     * of throwing.
     */
    @Override public T_SELF div (long val, long fallback) { long results = val != 0 ? this.val / val : fallback; set(results); return _self(); }
    @Override public T_SELF mod (long val, long fallback) { long results = val != 0 ? this.val % val : fallback; set(results); return _self(); }

    /**
     * A zero divisor throws ArithmeticException, which is caught and traced, leaving the value as
     * it was; an exception thrown by set is swallowed the same way.
     */
    @Override public T_SELF div_Unsafe (long that) { try { set(val / that); } catch(Exception ex) { MerkyLOGGER_GENERIC.trace(ex); } return _self(); }
    @Override public T_SELF mod_Unsafe (long that) { try { set(val % that); } catch(Exception ex) { MerkyLOGGER_GENERIC.trace(ex); } return _self(); }

    @Override public T_SELF squared() { set(this.val * this.val); return _self(); }
    @Override public T_SELF cubed  () { set(this.val * this.val * this.val); return _self(); }
    /**
     * Roots go through double and round half to even: a value of 10 gives sqrt 3.162 and stores 3.
     * A negative value gives NaN for sqrt, which the cast turns into 0.
     */
    @Override public T_SELF sqrt   () { var val = computeAndRound(RoundingMode.NEAREST_EVEN, Math::sqrt ); set(val); return _self(); }
    @Override public T_SELF cbrt   () { var val = computeAndRound(RoundingMode.NEAREST_EVEN, Math::cbrt ); set(val); return _self(); }
    /**
     * Raises the value to exp in double: a value of 2 with exp 0.5 gives 1.414 and stores 1.
     */
    @Override public T_SELF pow    (double exp) { var val = computeAndRound(RoundingMode.NEAREST_EVEN, Math::pow, exp); set(val); return _self(); }

    /**
     * The base is checked before the value, so when both are invalid only the base error is
     * logged; either way fallback is stored. A valid result is the change-of-base quotient cast
     * toward zero, so a value of 10 in base 2 gives 3.32 and stores 3.
     */
    @Override public T_SELF log(double base, long fallback) {
        if(base <= 0 || base == 1) {
            MerkyLOGGER_GENERIC.error(true, "Invalid log base provided: %s | Base must be > 0.0 && != 1.0", formatNumber(base));
            set(fallback);
            return _self();
        }
        else if(val <= 0) {
            MerkyLOGGER_GENERIC.error(true, "Invalid log value provided: %s | value must be > 0.0", formatNumber(val));
            set(fallback);
            return _self();
        }

        final double val = Math.log(this.val) / Math.log(base);
        set((long) val);
        return _self();
    }
    /**
     * Natural log truncated toward zero: a value of 10 gives 2.302 and stores 2, and a value of 1
     * stores 0.
     */
    @Override public T_SELF ln(long fallback) {
        if(val <= 0) {
            MerkyLOGGER_GENERIC.error(true, "Invalid log value provided: %s | value must be > 0.0", formatNumber(val));
            set(fallback);
            return _self();
        }

        set((long) Math.log(val));
        return _self();
    }


    /**
     * The predicate is tested against the current value, not the operand; if it throws, the trace
     * is logged and nothing changes.
     */
    @Override
    public T_SELF mutate(LongPredicate predicate, LongUnaryOperator func, Operator operator, long val, long fallback) {
        boolean matches;
        try { matches = predicate.test(this.val); } catch(Exception ex) { MerkyLOGGER_GENERIC.trace(ex); return _self(); }
        if(matches) return mutate(func, operator, val, fallback);
        else return _self();
    }
    @Override
    public T_SELF mutate(LongPredicate predicate, Operator operator, long val, long fallback) {
        boolean matches;
        try { matches = predicate.test(this.val); } catch(Exception ex) { MerkyLOGGER_GENERIC.trace(ex); return _self(); }
        if(matches) return mutate(operator, val, fallback);
        else return _self();
    }
    /**
     * func transforms the operand, not the current value, and its result becomes the right-hand
     * side of operator; a throwing func leaves the value unchanged.
     */
    @Override
    public T_SELF mutate(LongUnaryOperator func, Operator operator, long val, long fallback) {
        long appliedAmount;
        try { appliedAmount = func.applyAsLong(val); } catch(Exception ex) { MerkyLOGGER_GENERIC.trace(ex); return _self(); }
        return mutate(operator, appliedAmount, fallback);
    }

    /**
     * Named operators go through the matching methods above and share their bound handling, and
     * fallback matters only for DIVIDE and MODULUS with a zero operand. Any other operator
     * computes applyAsLong(current, val), with a thrown exception traced and the value kept.
     */
    @Override
    public T_SELF mutate(Operator operator, long val, long fallback) {
        switch (operator) {
            case SET

                    -> set(val);
            case ADD

                    -> add(val);
            case SUBTRACT

                    -> sub(val);
            case MULTIPLY

                    -> mul(val);
            case DIVIDE

                    -> div(val, fallback);
            case MODULUS

                    -> mod(val, fallback);

            default -> {
                try {
                    var result = operator.applyAsLong(this.val, val);
                    set(result);
                } catch(Exception ex) { MerkyLOGGER_GENERIC.trace(ex); }
            }
        }
        return _self();
    }
    //=======================================================================================================================================================================================================================================================================================================================




    //===== Extractions ====================================================================================================================================================================================================================================================================================================================
    @Override public double doubleValue() { return (double) val; } // may result in precision loss
    @Override public float  floatValue () { return (float) val; } // may result in precision loss
    @Override public long   longValue  () { return val; }
    @Override public int    intValue   () { return (int) val; } // may result in precision loss
    //=======================================================================================================================================================================================================================================================================================================================
    @Override public int hashCode() {
        // The current value enters the hash, so an instance hashes differently after a mutation;
        // the stored hash part falls back to a supplier when absent.
        return hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode() + 37 * Long.hashCode(val);
    }
    /**
     * Fills the stored format template with the formatted value, using an empty template when none
     * is set.
     */
    @Override
    public String toString() { return Formatters.format(toString.getOrElse(""), formatNumber(val)); }




    //===== COMPARIONS ========================================================================================================================================================================================================================================================================================================================================================
    @Override public int compareTo(@NotNull T_SELF that) { return Long.compare(this.val, that.val); }

    //=========================================================================================================================================================================================================================================================================================================================================================
}
