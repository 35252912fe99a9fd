/*
 * Bitwise logic on T_NUMBER: not takes no operand, the other six take a second T_NUMBER, and each
 * returns T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops;

public interface IBitwiseOpsI_Comparisons<T_NUMBER> {

    T_NUMBER not();

    T_NUMBER and(T_NUMBER other);
    T_NUMBER nand(T_NUMBER other);

    T_NUMBER or(T_NUMBER other);
    T_NUMBER nor(T_NUMBER other);

    T_NUMBER xor(T_NUMBER other);
    T_NUMBER xnor(T_NUMBER other);
}
