package net.velviren.MerkyLib.core.utils;

/**
 * Math.max and Math.min for short and byte, keeping the narrow type.
 */
public final class BaseExtensions {

    public static short max(final short a, final short b) {
        return (a >= b) ? a : b;
    }

    public static short min(final short a, final short b) {
        return (a <= b) ? a : b;
    }

    public static byte max(final byte a, final byte b) {
        return (a >= b) ? a : b;
    }

    public static byte min(final byte a, final byte b) {
        return (a <= b) ? a : b;
    }
}
