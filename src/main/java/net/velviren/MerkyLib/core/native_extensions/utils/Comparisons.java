package net.velviren.MerkyLib.core.native_extensions.utils;

import net.velviren.MerkyLib.core.constants.MathConstants;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

/** A series of comparison methods */
public class Comparisons {

	/** A {@link MessageSignifier} for {@link Comparisons} */
	public static final MessageSignifier<Comparisons> Signifier = new MessageSignifier<>(Comparisons.class);

	/** Checks if the integer is a PowOfTwo just by bitwise operations.<br>
	 * Values of 1 or less return false. */
	public static boolean isPowOfTwo(final int n) {
		// Clearing the lowest set bit leaves zero only when a single bit is set, e.g. 8 & 7 = 0
		// but 12 & 11 = 8. The n > 1 test rejects zero, one and every negative value.
		return n > 1 && (n & (n - 1)) == 0;
	}

	/** Checks if the integer is a PowOfFour using {@link #isPowOfTwo(int)} and a mask that
	 * rejects any set bit at an odd position. */
	public static boolean isPowOfFour(final int n) {
		// For example 16 has bit 4 set and passes, while 8 has bit 3 set and is rejected.
		return isPowOfTwo(n) && (n & 0xAAAAAAAA) == 0;
	}

	/** Checks if the integer is a PowOfEight using {@link #isPowOfTwo(int)} and a mask that
	 * only accepts a set bit at a position that is a multiple of 3. */
	public static boolean isPowOfEight(final int n) {
		// The mask holds bits 3, 6, 9 and so on up to bit 30, so 1 is rejected by design and 64
		// passes.
		return isPowOfTwo(n) && (n & 0x49249248) != 0;
	}

	/**
	 * The cast truncates toward zero, so 2.9 and -2.9 both test as 2 and count as even, and NaN
	 * casts to 0 and counts as even.
	 */
	public static boolean isEven(final double n) {
		return isEven((long) (n));
	}

	/**
	 * The same truncation applies here, so 3.5F tests as 3 and counts as odd.
	 */
	public static boolean isEven(final float n) {
		return isEven((long) (n));
	}

	/**
	 * In two's complement the low bit gives parity for negatives too, so -4 counts as even and -3
	 * counts as odd.
	 */
	public static boolean isEven(final long n) {
		return (n & 1L) == 0L;
	}

	public static boolean isEven(final int n) {
		return (n & 1) == 0;
	}

	/** Compares 2 primitive double values using {@link MathConstants#EPSILON64_ULP} as the epsilon
	 * of {@link #doubleEquals(double, double, double)} */
	public static boolean doubleEquals(final double a, final double b) {
		return doubleEquals(a, b, MathConstants.EPSILON64_ULP);
	}

	/** Compares 2 primitive double values with the given epsilon using the equation
	 * <code>|a - b| &lt;= epsilon</code>.<br>
	 * If epsilon is less than zero, it is subbed with 0. */
	public static boolean doubleEquals(final double a, final double b, double epsilon) {
		epsilon = Math.max(0, epsilon);

		// A NaN on either side makes the difference NaN, so this returns false whatever the
		// epsilon.
		return Math.abs(a - b) <= epsilon;
	}

	/** Compares 2 primitive float values using {@link MathConstants#EPSILON32_ULP} as the epsilon
	 * of {@link #floatEquals(float, float, float)} */
	public static boolean floatEquals(final float a, final float b) {
		return floatEquals(a, b, MathConstants.EPSILON32_ULP);
	}

	/** Compares 2 primitive float values with the given epsilon using the equation
	 * <code>|a - b| &lt;= epsilon</code>.<br>
	 * If epsilon is less than zero, it is subbed with 0. */
	public static boolean floatEquals(final float a, final float b, float epsilon) {
		epsilon = Math.max(0, epsilon);

		return Math.abs(a - b) <= epsilon;
	}

	/** Compares 2 primitive double values using {@link #doubleEquals(double, double, double)}
	 * with an epsilon of 0 */
	public static boolean doubleEquals_STRICT(final double a, final double b) {
		// With a zero epsilon, 0.0 and -0.0 still compare equal, because their difference is zero.
		return doubleEquals(a, b, 0);
	}

	/** Compares 2 primitive float values using {@link #floatEquals(float, float, float)}
	 * with an epsilon of 0 */
	public static boolean floatEquals_STRICT(final float a, final float b) {
		return floatEquals(a, b, 0);
	}
}
