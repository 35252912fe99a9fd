package net.velviren.MerkyLib.core.native_extensions.utils;

/**
 * Int counterparts of DoubleUtils, as method references for IntBinaryOperator. Overflow wraps.
 */
public final class IntUtils {
	public static int sum(final int a, final int b) {
		return a + b;
	}

	public static int product(final int a, final int b) {
		return a * b;
	}
}
