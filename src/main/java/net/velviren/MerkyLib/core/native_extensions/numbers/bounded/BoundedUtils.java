/*
 * Shared constants for the bounds classes: preformatted zero strings for float and integer values,
 * and a prime mixed into hash codes.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded;

import net.velviren.MerkyLib.core.strings.Formatters;

public final class BoundedUtils {
    public static final String ZERO_STR_FLOAT = Formatters.formatNumber(1, 0.0);
    public static final String ZERO_STR_INT = Formatters.formatNumber(0L);
    public static final int PRIME_250K = 250007;
}
