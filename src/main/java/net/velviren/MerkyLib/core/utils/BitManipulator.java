package net.velviren.MerkyLib.core.utils;

import net.velviren.MerkyLib.core.enums.NibbleHexMask;

/**
 * Utility class for performing basic and advanced bit manipulation operations.
 * Includes basic bitwise operations (AND, OR, XOR, NOT), bit/nibble updates, and nibble corrections.
 */
public final class BitManipulator {

    /**
     * These constants are not read anywhere in this class.
     */
    private static final int BIT_CONSTANT_1 = 0x05;
    private static final int BIT_CONSTANT_2 = 0x03;
    private static final int BIT_CONSTANT_3 = 0x14;
    private static final int BIT_CONSTANT_4 = 0xDB;
    private static final int BIT_CONSTANT_5 = 0xAE000114;

    private static final int NIBBLE_A_MASK = NibbleHexMask.A.getMask();

    /**
     * Private constructor to prevent instantiation.
     */
    private BitManipulator() {
    }

    /*
     * Basic Bitwise
     */

    /**
     * Performs a bitwise AND operation on two integers.
     *
     * @param value The first integer.
     * @param other The second integer.
     * @return The result of the bitwise AND operation.
     */
    public static int AND(final int value, final int other) {
        return value & other;
    }

    /**
     * Performs a bitwise AND operation on two long integers.
     *
     * @param value The first long integer.
     * @param other The second long integer.
     * @return The result of the bitwise AND operation.
     */
    public static long AND(final long value, final long other) {
        return value & other;
    }

    /**
     * Performs a bitwise OR operation on two integers.
     *
     * @param value The first integer.
     * @param other The second integer.
     * @return The result of the bitwise OR operation.
     */
    public static int OR(final int value, final int other) {
        return value | other;
    }

    /**
     * Performs a bitwise OR operation on two long integers.
     *
     * @param value The first long integer.
     * @param other The second long integer.
     * @return The result of the bitwise OR operation.
     */
    public static long OR(final long value, final long other) {
        return value | other;
    }

    /**
     * Performs a bitwise XOR operation on two integers.
     *
     * @param value The first integer.
     * @param other The second integer.
     * @return The result of the bitwise XOR operation.
     */
    public static int XOR(final int value, final int other) {
        return value ^ other;
    }

    /**
     * Performs a bitwise XOR operation on two long integers.
     *
     * @param value The first long integer.
     * @param other The second long integer.
     * @return The result of the bitwise XOR operation.
     */
    public static long XOR(final long value, final long other) {
        return value ^ other;
    }

    /**
     * Performs a bitwise NOT operation on an integer.
     *
     * @param value The integer to operate on.
     * @return The result of the bitwise NOT operation.
     */
    public static int NOT(final int value) {
        return ~value;
    }

    /**
     * Performs a bitwise NOT operation on a long integer.
     *
     * @param value The long integer to operate on.
     * @return The result of the bitwise NOT operation.
     */
    public static long NOT(final long value) {
        return ~value;
    }

    /**
     * Performs a left shift operation on an integer.
     *
     * @param value The integer to shift.
     * @param bitMult The number of positions to shift the bits to the left.
     * @return The integer after the left shift operation.
     */
    public static int SHIFT_LEFT(final int value, final int bitMult) {
        // Java uses only the low 5 bits of an int shift distance, so a shift by 32 returns the
        // value unchanged and a shift by 33 acts as a shift by 1.
        return value << bitMult;
    }

    /**
     * Performs a left shift operation on a long integer.
     *
     * @param value The long integer to shift.
     * @param bitMult The number of positions to shift the bits to the left.
     * @return The long integer after the left shift operation.
     */
    public static long SHIFT_LEFT(final long value, final long bitMult) {
        // A long shift uses only the low 6 bits of the distance, so 64 acts as 0.
        return value << bitMult;
    }

    /**
     * Performs a right shift operation on an integer.
     *
     * @param value The integer to shift.
     * @param bitMult The number of positions to shift the bits to the right.
     * @return The integer after the right shift operation.
     */
    public static int SHIFT_RIGHT(final int value, final int bitMult) {
        // Arithmetic shift copies the sign bit in, so -8 >> 1 is -4.
        return value >> bitMult;
    }

    /**
     * Performs a right shift operation on a long integer.
     *
     * @param value The long integer to shift.
     * @param bitMult The number of positions to shift the bits to the right.
     * @return The long integer after the right shift operation.
     */
    public static long SHIFT_RIGHT(final long value, final long bitMult) {
        return value >> bitMult;
    }

    /**
     * Performs a right shift operation on an integer with unsigned arithmetic.
     *
     * @param value The integer to shift.
     * @param bitMult The number of positions to shift the bits to the right.
     * @return The integer after the right shift operation.
     */
    public static int SHIFT_RIGHT_UNSIGNED(final int value, final int bitMult) {
        // Zeros are shifted in regardless of sign, so -1 >>> 28 is 15.
        return value >>> bitMult;
    }

    /**
     * Performs a right shift operation on a long integer with unsigned arithmetic.
     *
     * @param value The long integer to shift.
     * @param bitMult The number of positions to shift the bits to the right.
     * @return The long integer after the right shift operation.
     */
    public static long SHIFT_RIGHT_UNSIGNED(final long value, final long bitMult) {
        return value >>> bitMult;
    }

    /**
     * Sets a bit in an integer using a bitwise OR operation.
     *
     * @param value The integer to modify.
     * @param bitFlag The bit flag to set.
     * @return The modified integer with the bit set.
     */
    public static int SET(final int value, final int bitFlag) {
        return value | bitFlag;
    }

    /**
     * Sets a bit in a long integer using a bitwise OR operation.
     *
     * @param value The long integer to modify.
     * @param bitFlag The bit flag to set.
     * @return The modified long integer with the bit set.
     */
    public static long SET(final long value, final long bitFlag) {
        return value | bitFlag;
    }

    /**
     * Sets a bit in an integer at a specific index using a bitwise OR operation.
     *
     * @param value The integer to modify.
     * @param bitFlag The bit flag to set.
     * @param index The bit index to modify.
     * @return The modified integer with the bit set at the specific index.
     */
    public static int SET(final int value, final int bitFlag, final int index) {
        // The flag is shifted before the OR, so SET(0, 0b11, 4) yields 0x30. Flag bits shifted
        // past bit 31 are lost.
        return SET(value, bitFlag << index);
    }

    /**
     * Sets a bit in a long integer at a specific index using a bitwise OR operation.
     *
     * @param value The long integer to modify.
     * @param bitFlag The bit flag to set.
     * @param index The bit index to modify.
     * @return The modified long integer with the bit set at the specific index.
     */
    public static long SET(final long value, final long bitFlag, final long index) {
        // The index is cast to int, and the long shift still uses only its low 6 bits.
        return SET(value, bitFlag << (int) index);
    }

    /**
     * Clears a bit at a specific index in an integer.
     *
     * @param value The integer to modify.
     * @param index The bit index to clear.
     * @return The modified integer with the bit cleared.
     */
    public static int CLEAR(final int value, final int index) {
        // The int literal 1 limits this to bits 0-31. Index 32 wraps to bit 0, and index 31 clears
        // the sign bit.
        return value & ~(1 << index);
    }

    /**
     * Clears a bit at a specific index in a long integer.
     *
     * @param value The long integer to modify.
     * @param index The bit index to clear.
     * @return The modified long integer with the bit cleared.
     */
    public static long CLEAR(final long value, final long index) {
        // The 1L literal lets indices 32-63 reach the upper word. An int 1 would wrap at 32.
        return value & ~(1L << index);
    }

    /*
     * Internal Operations Set
     */

    /**
     * Sets a nibble at a specific index in an integer.
     * <p>If the integer is less than 4 bits, it will modify the lower 4 bits of the value.</p>
     *
     * @param value The integer to modify.
     * @param nibble The nibble value to set (0-15).
     * @param index The nibble index to set (0-7).
     * @return The modified integer with the nibble set at the specific index.
     */
    public static int SET_NIBBLE(final int value, final int nibble, final int index) {
        // Only the low 4 bits of the nibble are kept, so 0x1A writes 0xA.
        final int FILT_NIBBLE = nibble & 0x0F;
        // An index outside 0-7 gets an all-ones mask, so nothing is cleared before the OR. A
        // negative index shifts by 0 because of the Math.max.
        final int NIBBLE_MASK = getNibbleMask(index);
        // Clear first, then OR the shifted nibble. SET_NIBBLE(0x1234, 0xF, 1) gives 0x1234 &
        // 0xFFFFFF0F = 0x1204, then 0x1204 | 0xF0 = 0x12F4.
        return SET(AND(value, NIBBLE_MASK), SHIFT_LEFT(FILT_NIBBLE, Math.max(0, (index * 4))));
    }

    /**
     * Sets a nibble at a specific index in a long integer.
     * <p>If the long integer is less than 4 bits, it will modify the lower 4 bits of the value.</p>
     *
     * @param value The long integer to modify.
     * @param nibble The nibble value to set (0-15).
     * @param index The nibble index to set (0-7).
     * @return The modified long integer with the nibble set at the specific index.
     */
    public static long SET_NIBBLE(final long value, final int nibble, final int index) {
        final int FILT_NIBBLE = nibble & 0x0F;
        final int NIBBLE_MASK = getNibbleMask(index);
        // The int mask and the int-shifted nibble are both confined to the low 32 bits, so bits
        // 32-63 stay untouched for every index, 7 included.
        return SET(AND(value, NIBBLE_MASK | 0xFFFFFFFF00000000L), SHIFT_LEFT(FILT_NIBBLE, Math.max(0, (index * 4))) & 0xFFFFFFFFL);
    }

    /**
     * Clears a nibble at a specific index in an integer.
     * <p>If the integer is less than 4 bits, it will clear the lower 4 bits of the value.</p>
     *
     * @param value The integer to modify.
     * @param index The nibble index to clear (0-7).
     * @return The modified integer with the nibble cleared at the specific index.
     */
    public static int CLEAR_NIBBLE(final int value, int index) {
        // Scales the nibble index to a bit offset. Index 2 becomes 8, so the mask is 0xF00.
        index *= 4;
        // The int shift wraps past 31, so index 8 (offset 32) targets nibble 0 again.
        final int nibbleMask = 0xF << index;
        return value & ~nibbleMask;
    }

    /**
     * Clears a nibble at a specific index in a long integer.
     * <p>If the long integer is less than 4 bits, it will clear the lower 4 bits of the value.</p>
     *
     * @param value The long integer to modify.
     * @param index The nibble index to clear (0-7).
     * @return The modified long integer with the nibble cleared at the specific index.
     */
    public static long CLEAR_NIBBLE(final long value, long index) {
        // The long version accepts nibble indices 0-15 before wrap. Index 15 becomes offset 60.
        index *= 4L;
        // The 0xFL literal keeps the shift 64-bit, so index 15 gives the mask 0xF000000000000000.
        final long nibbleMask = 0xFL << index;
        return value & ~nibbleMask;
    }

    /**
     * Returns an int mask with the nibble at the given index cleared (all bits set for out-of-range indices).
     */
    private static int getNibbleMask(int index) {
        // Each case equals ~(0xF << index * 4). For example, index 2 gives ~0xF00 = 0xFFFFF0FF.
        int NIBBLE_MASK;
        switch (index) {
            case 0: NIBBLE_MASK = 0xFFFFFFF0; break;
            case 1: NIBBLE_MASK = 0xFFFFFF0F; break;
            case 2: NIBBLE_MASK = 0xFFFFF0FF; break;
            case 3: NIBBLE_MASK = 0xFFFF0FFF; break;
            case 4: NIBBLE_MASK = 0xFFF0FFFF; break;
            case 5: NIBBLE_MASK = 0xFF0FFFFF; break;
            case 6: NIBBLE_MASK = 0xF0FFFFFF; break;
            case 7: NIBBLE_MASK = 0x0FFFFFFF; break;
            default: NIBBLE_MASK = 0xFFFFFFFF;
        }
        return NIBBLE_MASK;
    }
}
