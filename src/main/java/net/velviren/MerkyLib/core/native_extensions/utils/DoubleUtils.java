/*
 * Exposes double arithmetic, rounding, trigonometric and vector-length operations as static
 * operator constants, plus a few matching static methods, so they can be passed around as values.
 * Binary constants use the JDK DoubleBinaryOperator, while unary and ternary ones use the
 * library's own operator types. Aliases such as MUL and DIV hold the same instance as PRODUCT and
 * QUOTIENT.
 */
package net.velviren.MerkyLib.core.native_extensions.utils;

import java.util.function.DoubleBinaryOperator;

import net.velviren.MerkyLib.core.native_extensions.operators.DoubleTernaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;

/** A utility class providing multiple method references for different usage upon double-faced
 * operations of {@link DoubleBinaryOperator} */
public final class DoubleUtils {
	/**
	 * SET_A keeps the first operand and SET_B the second; the set method below matches SET_B.
	 */
	public static final DoubleBinaryOperator SET_A = (a, b) -> a;
	public static final DoubleBinaryOperator SET_B = (a, b) -> b;

	public static double set(final double a, final double b) {
		return b;
	}

	public static final DoubleBinaryOperator SUM = (a, b) -> a + b;

	public static double sum(final double a, final double b) {
		return a + b;
	}

	public static final DoubleBinaryOperator SUB = (a, b) -> a - b;

	public static double sub(final double a, final double b) {
		return a - b;
	}

	public static final DoubleBinaryOperator PRODUCT = (a, b) -> a * b;
	public static final DoubleBinaryOperator MUL = PRODUCT;

	public static double product(final double a, final double b) {
		return a * b;
	}

	public static final DoubleBinaryOperator QUOTIENT = (a, b) -> a / b;
	public static final DoubleBinaryOperator DIV = QUOTIENT;

	public static double quotient(final double a, final double b) {
		return a / b;
	}

	/**
	 * Java's % on doubles takes the sign of the dividend, so -7 % 3 gives -1.0, not 2.0.
	 */
	public static final DoubleBinaryOperator MODULUS = (a, b) -> a % b;
	public static final DoubleBinaryOperator MOD = MODULUS;

	public static double modulus(final double a, final double b) {
		return a % b;
	}

	// *** Unary ***
	public static final DoubleUnaryOperator SQRE = val -> val * val;
	public static final DoubleUnaryOperator CUBE = val -> val * val * val;

	public static final DoubleUnaryOperator FLOOR = Math::floor;
	public static final DoubleUnaryOperator CEIL = Math::ceil;
	/**
	 * Math.round(double) yields a long that is widened back to double, with halves rounding up, so
	 * -2.5 gives -2.0.
	 */
	public static final DoubleUnaryOperator ROUND = Math::round;
	/**
	 * Math.rint rounds halves to the even neighbour, so 2.5 gives 2.0 and 3.5 gives 4.0.
	 */
	public static final DoubleUnaryOperator RINT = Math::rint;

	/**
	 * The long cast drops the fraction toward zero, so -1.7 gives -1.0.
	 */
	public static final DoubleUnaryOperator TRUNC = val -> (long) (val);

	public static final DoubleUnaryOperator LOG = Math::log;

	public static final DoubleUnaryOperator SIN = Math::sin;
	public static final DoubleUnaryOperator COS = Math::cos;
	public static final DoubleUnaryOperator TAN = Math::tan;
	/**
	 * Takes x first and y second but hands them to Math.atan2 as (y, x), giving the angle of point
	 * (x, y).
	 */
	public static final DoubleBinaryOperator ATAN2 = (x, y) -> (Math.atan2(y, x));
	public static final DoubleUnaryOperator ASIN = Math::asin;
	public static final DoubleUnaryOperator ACOS = Math::acos;

	public static final DoubleUnaryOperator SQRT = Math::sqrt;
	public static final DoubleUnaryOperator CBRT = Math::cbrt;
	public static final DoubleBinaryOperator POW = Math::pow;

	// *** Ternary ***
	public static final DoubleTernaryOperator FMA = Math::fma;

	/**
	 * Squared length of vector (x, y, z) without the square root, so (1, 2, 2) gives 9.
	 */
	public static final DoubleTernaryOperator SQRE_DISTANCE = (x, y, z) -> (x * x + y * y + z * z);
	/**
	 * Cubes keep their sign, so (-1, 2, 0) gives 7.
	 */
	public static final DoubleTernaryOperator CUBE_DISTANCE = (x, y, z) -> (x * x * x + y * y * y + z * z * z);
}
