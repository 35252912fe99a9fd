package net.velviren.MerkyLib.core.native_extensions.utils;

/**
 * Long counterparts of DoubleUtils, as method references for LongBinaryOperator. Overflow wraps.
 */
public final class LongUtils {
	public static long sum(final long a, final long b) {
		return a + b;
	}

	public static long product(final long a, final long b) {
		return a * b;
	}
}
