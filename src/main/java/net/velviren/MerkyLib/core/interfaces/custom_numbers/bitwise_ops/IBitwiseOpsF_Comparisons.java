/*
 * Bitwise logic on T_NUMBER where every operation takes a FloatComponent first; not needs nothing
 * more, while the other six also take a second T_NUMBER operand, and all of them return T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops;

import net.velviren.MerkyLib.core.enums.FloatComponent;

public interface IBitwiseOpsF_Comparisons<T_NUMBER> {

    T_NUMBER not(FloatComponent floatComponent);

    T_NUMBER and(FloatComponent floatComponent, T_NUMBER other);
    T_NUMBER nand(FloatComponent floatComponent, T_NUMBER other);

    T_NUMBER or(FloatComponent floatComponent, T_NUMBER other);
    T_NUMBER nor(FloatComponent floatComponent, T_NUMBER other);

    T_NUMBER xor(FloatComponent floatComponent, T_NUMBER other);
    T_NUMBER xnor(FloatComponent floatComponent, T_NUMBER other);
}
