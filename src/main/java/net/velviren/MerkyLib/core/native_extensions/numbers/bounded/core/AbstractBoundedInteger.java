package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core;

import java.util.function.DoubleBinaryOperator;

import net.velviren.MerkyLib.core.enums.RoundingMode;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IBoundedNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.IArithmeticI32;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.extended.IArithmeticI32_Extended;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe.IArithmeticI32_Unsafe;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable.IMutatableI32;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsInteger;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.IntUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.IntPredicate;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

/**
 * Integer implementation of a bounded number that handles bounding against a minimum and maximum value
 * <p>
 * Instances of this class can be used like a normal Integer.
 * This wrapper will allow you to define your boundary values and then mutate the value held by this instance
 * through a variety of methods including: mutate(), set(), negate(), add(), get(), etc. </p>
 * <p>
 * The type parameter is provided so that methods can return a ref to the concrete implementation. This allows for
 * chaining without the need to cast back to this type.
 * </p>
 */
public abstract class AbstractBoundedInteger<T_SELF extends AbstractBoundedInteger<T_SELF>>
	extends AbstractBoundedBase<T_SELF, BoundsInteger>
	implements IBoundedNumber<T_SELF, BoundsInteger>, IMutatableI32<T_SELF>,
			IArithmeticI32<T_SELF>, IArithmeticI32_Unsafe<T_SELF>, IArithmeticI32_Extended<T_SELF> {

	/**
	 * The value that we are managing
	 */
	protected int val;

	protected AbstractBoundedInteger(MessageSignifier<?> sig, boolean useInclusiveWrap, boolean isReboundable, BoundsInteger bounds, int val) {
		// super() fixes the bounds first because the set(val) below needs them; that set() is the
		// subclass override and runs before the subclass's own field initializers.
		super(sig, useInclusiveWrap, isReboundable, bounds, bounds.min, bounds.max, bounds.hashCode());
		set(val);
	}

	/**
	 * Checks the bounding of our value, wrapping it around if needed
	 */
	public abstract void set(int value);

	@Override
	public void setBounds(BoundsInteger newBounds) {
		super.setBounds(newBounds);
		// Re-applies set() so a value outside the new range is brought back inside it.
		this.set(val);
	}

	// ----------------------------------------------------
	// --         Getters and Setters
	// ----------------------------------------------------

	/**
	 * @return The current value that we are managing
	 */
	public int get() {
		return val;
	}

	/**
	 * Returns the current value prior to incrementing it
	 */
	public int getThenIncrement() {
		// out + 1 is plain int arithmetic, so at Integer.MAX_VALUE it becomes Integer.MIN_VALUE
		// before set() bounds it.
		int out = val;
		set(out + 1);
		return out;
	}

	/**
	 * Returns the current value prior to decrementing it
	 */
	public int getThenDecrement() {
		int out = val;
		set(out - 1);
		return out;
	}

	/**
	 * Returns the current value prior to setting it to the provided value.
	 * Future calls to the "get()" method will return the provided new value.
	 */
	public int getThenSet(int val) {
		int out = this.val;
		set(val);
		return out;
	}

	/**
	 * Helper method for easily rounding doubles to integers (the conversion from double to integer may be lossy)
	 */
	protected int computeAndRound(RoundingMode rmode, DoubleUnaryOperator op) {
		// Casting a double to int clamps to the int range and turns NaN into 0, so an undefined
		// result such as the sqrt of a negative value becomes 0.
		return switch(rmode) {
		case UP -> (int) Math.ceil(op.applyAsDouble(val));
		case DOWN -> (int) Math.floor(op.applyAsDouble(val));
		// NEAREST_AWAY rounds halves away from zero (-2.5 gives -3); rint rounds them to even (2.5 gives 2,
		// 3.5 gives 4).
		case NEAREST_AWAY -> (int) rmode.eval(op.applyAsDouble(val));
		case NEAREST_EVEN -> (int) Math.rint(op.applyAsDouble(val));
		default -> (int) op.applyAsDouble(val); // Truncates toward zero
		};
	}

	/**
	 * Helper method for easily rounding doubles performing two operations on the held value
	 * (the conversion from double to integer may be lossy)
	 */
	protected int computeAndRound(RoundingMode rmode, DoubleBinaryOperator op, double operand2) {
		return switch(rmode) {
		case UP -> (int) Math.ceil(op.applyAsDouble(val, operand2));
		case DOWN -> (int) Math.floor(op.applyAsDouble(val, operand2));
		case NEAREST_AWAY -> (int) rmode.eval(op.applyAsDouble(val, operand2));
		case NEAREST_EVEN -> (int) Math.rint(op.applyAsDouble(val, operand2));
		default -> (int) op.applyAsDouble(val, operand2); // Truncates toward zero
		};
	}

	/**
	 * @return The minimum value that we are managing
	 */
	public int getMin() {
		return bounds.min;
	}

	/**
	 * @return The maximum value that we are managing
	 */
	public int getMax() {
		return bounds.max;
	}

	// ----------------------------------------------------
	// --         IMinMax Implementation
	// ----------------------------------------------------

	// Checks if this is at the min/max values. Also allows for setting our value to the min/max values
	@Override
	public boolean isMin() {
		return bounds.compareToMin(val) == 0;
	}

	@Override
	public boolean isMax() {
		return bounds.compareToMax(val) == 0;
	}

	@Override
	public void setToMin() {
		set(bounds.min);
	}

	@Override
	public void setToMax() {
		set(bounds.max);
	}

	// ----------------------------------------------------
	// --         Arithmetic Operations
	// ----------------------------------------------------

	// -------- SafeArithmetic Methods: May trigger errors or alter the value of self
	@Override
	public T_SELF negate() {
		set(-val);
		return _self();
	}

	@Override
	public T_SELF increment() {
		set(val + 1);
		return _self();
	}

	@Override
	public T_SELF decrement() {
		set(val - 1);
		return _self();
	}

	public T_SELF div(T_SELF that, int fallback) {
		return div(that.val, fallback);
	}

	public T_SELF mod(T_SELF that, int fallback) {
		return mod(that.val, fallback);
	}

	// Two number operations
	@Override
	public T_SELF add(T_SELF that) {
		return add(that.val);
	}
	@Override
	public T_SELF sub(T_SELF that) {
		return sub(that.val);
	}
	@Override
	public T_SELF mul(T_SELF that) {
		return mul(that.val);
	}
	@Override
	public T_SELF div(T_SELF that, T_SELF fallback) {
		return div(that.val, fallback.val);
	}
	@Override
	public T_SELF mod(T_SELF that, T_SELF fallback) {
		return mod(that.val, fallback.val);
	}

	@Override
	public T_SELF add(int val) {
		set(this.val + val);
		return _self();
	}

	@Override
	public T_SELF sub(int val) {
		set(this.val - val);
		return _self();
	}

	@Override
	public T_SELF mul(int val) {
		set(this.val * val);
		return _self();
	}

	@Override
	public T_SELF div(int val, int fallback) {
		// Dividing in double and casting truncates toward zero, as int division does: 7 / 2 gives
		// 3, -7 / 2 gives -3. Integer.MIN_VALUE / -1 gives 2147483648.0, which the cast clamps to
		// Integer.MAX_VALUE. A zero divisor uses fallback, which set() still bounds.
		int results = val != 0 ? (int) ((double) this.val / val) : fallback;
		set(results);
		return _self();
	}

	@Override
	public T_SELF mod(int val, int fallback) {
		// The double remainder takes the dividend's sign, as int % does: -7 % 3 gives -1.
		int results = val != 0 ? (int) ((double) this.val % val) : fallback;
		set(results);
		return _self();
	}

	// -------- Unsafe arithmetic operations
	// Errors such as division by zero are caught and logged, leaving the value unchanged.
	@Override
	public T_SELF div_Unsafe(int that) {
		// Only a zero divisor throws here; Integer.MIN_VALUE / -1 gives Integer.MIN_VALUE without
		// an error. An exception from set() is swallowed as well.
		try {
			set(val / that);
		} catch(Exception ex) {
			MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
		}
		return _self();
	}

	@Override
	public T_SELF mod_Unsafe(int that) {
		try {
			set(val % that);
		} catch(Exception ex) {
			MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
		}
		return _self();
	}

	// -------- Extended Operations
	@Override
	public T_SELF squared() {
		set(val * val);
		return _self();
	}

	@Override
	public T_SELF cubed() {
		set(val * val * val);
		return _self();
	}

	// Conversion operations
	@Override
	public T_SELF sqrt() {
		int val = computeAndRound(RoundingMode.NEAREST_EVEN, Math::sqrt);
		set(val);
		return _self();
	}

	@Override
	public T_SELF cbrt() {
		int val = computeAndRound(RoundingMode.NEAREST_EVEN, Math::cbrt);
		set(val);
		return _self();
	}

	@Override
	public T_SELF pow(double exp) {
		// Example: 2 with exp 0.5 gives 1.414, rounded to 1. A negative value with a fractional
		// exponent gives NaN, which becomes 0.
		int val = computeAndRound(RoundingMode.NEAREST_EVEN, Math::pow, exp);
		set(val);
		return _self();
	}

	@Override
	public T_SELF log(double base, int fallback) {
		// Handle incorrect input
		if(base <= 0.0 || base == 1.0) {
			MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log base provided: %s | Base must be > 0.0 && != 1.0", Formatters.formatNumber(base));
			set(fallback);
			return _self();
		}
		// fallback also goes through set(), so it is bounded like any other result.
		if(this.val <= 0) {
			MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log value provided: %s | value must be > 0.0", Formatters.formatNumber(this.val));
			set(fallback);
			return _self();
		}

		// Change of base, truncated toward zero: val 10 with base 2 gives 3.32, stored as 3. A NaN
		// base passes the check above and ends up as 0.
		double val = Math.log(this.val) / Math.log(base);
		set((int) val);
		return _self();
	}

	@Override
	public T_SELF ln(int fallback) {
		// Handle incorrect input
		if(val <= 0) {
			MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Invalid log value provided: %s | value must be > 0.0", Formatters.formatNumber(val));
			set(fallback);
			return _self();
		}

		set((int) Math.log(val));
		return _self();
	}

	// -------- Mutatable methods
	@Override
	public T_SELF mutate(IntPredicate predicate, IntUnaryOperator func, Operator operator, int val, int fallback) {
		try {
			if(!predicate.test(this.val)) return _self(); // Value being used does not pass requirements
		} catch(Exception ex) {
			MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
			return _self(); // Some error occurred in the provided predicate
		}

		return mutate(func, operator, val, fallback);
	}

	@Override
	public T_SELF mutate(IntPredicate predicate, Operator operator, int val, int fallback) {
		try {
			if(!predicate.test(this.val)) return _self(); // Value being used does not pass requirements
		} catch(Exception ex) {
			MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
			return _self(); // Some error occurred in the provided predicate
		}

		return mutate(operator, val, fallback);
	}

	@Override
	public T_SELF mutate(IntUnaryOperator func, Operator operator, int val, int fallback) {
		int appliedAmount;
		try {
			// func receives the operand val, not the held value; its result becomes the operand
			// for the operator.
			appliedAmount = func.applyAsInt(val); // Compile the new value that we want to apply to our held int
		} catch(Exception ex) {
			MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
			return _self(); // Some error occurred in the provided lambda
		}

		return mutate(operator, appliedAmount, fallback);
	}

	@Override
	public T_SELF mutate(Operator operator, int val, int fallback) {
		// Named operators go through the bounded methods, so DIVIDE and MODULUS use fallback on a
		// zero operand; no other case reads fallback. A null operator throws NullPointerException.
		switch(operator) { // Modify our value if needed
		case SET:
			set(val);
			break;
		case ADD:
			add(val);
			break;
		case SUBTRACT:
			sub(val);
			break;
		case MULTIPLY:
			mul(val);
			break;
		case DIVIDE:
			div(val, fallback);
			break;
		case MODULUS:
			mod(val, fallback);
			break;
		default:
			try { // Try to apply our custom operator, catch any errors as log and then break (do nothing else)
				// The custom result is bounded by set() like the named cases, and an exception
				// from set() is caught too.
				int result = operator.applyAsInt(this.val, val);
				set(result);
			} catch(Exception ex) {
				MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
			}
			break;
		}

		return _self();
	}

	// ----------------------------------------------------
	// --         Conversion Methods
	// ----------------------------------------------------

	@Override
	public double doubleValue() {
		return val;
	}

	@Override
	public float floatValue() {
		// Ints above 2^24 may not fit a float exactly: 16777217 becomes 16777216.
		return val;
	}

	@Override
	public long longValue() {
		return val;
	}

	@Override
	public int intValue() {
		return val;
	}

	// ----------------------------------------------------
	// --         Other Methods
	// ----------------------------------------------------

	@Override
	public int hashCode() { return hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode() + 37 * Integer.hashCode(val);  }

	@Override
	public String toString() {
		return Formatters.format(toString.getOrElse(""), Formatters.formatNumber(val));
	}

	// ------------------------------------------------------------
	// --         Implementation of Comparable interface
	// ------------------------------------------------------------

	@Override
	public int compareTo(@NotNull T_SELF that) {
		// Bounds are ignored: two instances with different ranges but the same held value compare
		// as 0.
		return Integer.compare(this.val, that.val); // Compare the held vals, as we should wrap to keep within the min/max range
	}
}
