/*
 * Four bit-counting queries, each returning an int; the interface has no type parameter.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops;

public interface IBitwiseOpsI_Utility {

    int bitCount();
    int bitLength();

    int leadingZeros();
    int trailingZeros();
}
