/*
 * Computes the signed difference between two 128-bit values, measured from the first to the
 * second.
 */
package net.velviren.MerkyLib.math.numbers.precision.INT;

public final class HelperInt128 {
    public static Int128_WIP getDistanceTo(Int128_WIP first, Int128_WIP second) {
        // Subtracts first from second on a copy, so neither argument changes, and the result wraps
        // modulo 2^128. Example: distance from 3 to 10 is 7; from 10 to 3 it is -7.
        return Int128_WIP.sub(second, first);
    }
}
