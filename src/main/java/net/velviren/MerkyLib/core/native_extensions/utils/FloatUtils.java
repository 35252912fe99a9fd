/*
 * Float counterparts of the double operators, plus PI, TAU and an angle-to-(cos, sin) helper. Most
 * unary operators compute in double through Math and narrow the result back to float.
 */
package net.velviren.MerkyLib.core.native_extensions.utils;

import net.velviren.MerkyLib.core.containers.float32.Float2;
import net.velviren.MerkyLib.core.native_extensions.functions.FloatFunction;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatBinaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator;

public final class FloatUtils {
	public static final FloatBinaryOperator SET = (a, b) -> b;

	public static final FloatBinaryOperator SUM = (a, b) -> a + b;
	public static final FloatBinaryOperator SUB = (a, b) -> a - b;
	public static final FloatBinaryOperator MUL = (a, b) -> a * b;
	public static final FloatBinaryOperator DIV = (a, b) -> a / b;
	public static final FloatBinaryOperator MODULUS = (a, b) -> a % b;

	// *** Unary ***
	public static final FloatUnaryOperator FLOOR = (float f) -> (float) (Math.floor(f));
	public static final FloatUnaryOperator CEIL = (float f) -> (float) (Math.ceil(f));
	/**
	 * Math.round(float) returns an int that is widened to float, so 2.5 gives 3.0 and -2.5 gives
	 * -2.0.
	 */
	public static final FloatUnaryOperator ROUND = Math::round;
	public static final FloatUnaryOperator RINT = (float f) -> (float) (Math.rint(f));

	/**
	 * Truncates toward zero through a long cast, then the result is widened to float, so -1.7
	 * gives -1.0.
	 */
	public static final FloatUnaryOperator TRUNC = (float f) -> (long) (f);

	public static final FloatUnaryOperator LOG = (float f) -> (float) (Math.log(f));

	public static final FloatUnaryOperator SIN = (float f) -> (float) (Math.sin(f));
	public static final FloatUnaryOperator COS = (float f) -> (float) (Math.cos(f));
	public static final FloatUnaryOperator TAN = (float f) -> (float) (Math.tan(f));
	/**
	 * Same argument order as the double version: called as (x, y), it passes (y, x) to Math.atan2.
	 */
	public static final FloatBinaryOperator ATAN2 = (x, y) -> (float) (Math.atan2(y, x));
	public static final FloatUnaryOperator ASIN = (float f) -> (float) (Math.asin(f));
	public static final FloatUnaryOperator ACOS = (float f) -> (float) (Math.acos(f));

	public static final FloatUnaryOperator SQRT = (float f) -> (float) (Math.sqrt(f));
	public static final FloatUnaryOperator CBRT = (float f) -> (float) (Math.cbrt(f));
	public static final FloatBinaryOperator POW = (a, b) -> (float) (Math.pow(a, b));

	// -- static constants --
	public static final float PI = (float) (Math.PI);
	/**
	 * Float value of a full turn in radians, two times PI.
	 */
	public static final float TAU = 6.2831855F;

	/**
	 * Maps an angle in radians to a Float2 of its cosine then its sine, so angle 0 gives (1, 0).
	 */
	public static final FloatFunction<Float2> COS_SIN = angle -> new Float2(COS.applyAsFloat(angle),
																			SIN.applyAsFloat(angle));
}
