/*
 * Checks hashing and bit helpers with fixed inputs and exact outputs. MerkyHashCodeBuilder trims
 * its hash to a chosen number of hex nibbles and writes a marker nibble into it. BitManipulator
 * sets and clears nibbles and bit fields in int and long words. BooleanFlags64 packs up to 64
 * flags from bit 0 upward.
 */
package net.velviren.MerkyLib.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import net.velviren.MerkyLib.core.enums.HashCodeHexLength32;
import net.velviren.MerkyLib.core.enums.NibbleGroupINT32;
import net.velviren.MerkyLib.core.enums.NibbleHexMask;
import net.velviren.MerkyLib.core.hashcodes.MerkyHashCodeBuilder;

import org.junit.jupiter.api.Test;

/** MerkyHashCodeBuilder, BitManipulator, BooleanFlags64, NibbleHexMask, HashCodeHexLength32. */
class HashAndBitsTest {

    @Test
    void buildsHexHashWithMarkerNibble() {
        // 31*37+5 = 0x480, ^0x9E3779B9 = 0x9E377D39, sign bit off, 4 nibbles kept, A at nibble 3
        String hex = new MerkyHashCodeBuilder(HashCodeHexLength32.FOUR).append(5)
                .buildHex(NibbleHexMask.A, NibbleGroupINT32.FOUR, false, true);
        assertEquals("ad39", hex);

        // a marker past the kept length lands above the trimmed value
        int two = new MerkyHashCodeBuilder(HashCodeHexLength32.TWO).append(5)
                .build(NibbleHexMask.C, NibbleGroupINT32.FOUR, false, false);
        // With two nibbles kept the value is 0x39, and the marker C at nibble 3 sits above it as
        // 0xC039.
        assertEquals(0xC039, two);

        int ab = new MerkyHashCodeBuilder().append("a").append(2L << 32).build(true, true);
        // The same appended values always give the same hash.
        assertEquals(ab, new MerkyHashCodeBuilder().append("a").append(2L << 32).build(true, true));
        // 2 << 32 has its only set bit in the upper word, so the hash must mix high bits to differ
        // from the one built with 0.
        assertNotEquals(ab, new MerkyHashCodeBuilder().append("a").append(0L).build(true, true));
        // With these flags the sign bit is off even for -1, so an unsigned shift by 31 gives 0.
        assertEquals(0, new MerkyHashCodeBuilder().append(-1).build(false, true) >>> 31);
    }

    @Test
    void nibblesAndBits() {
        // Only the low 4 bits of 0x1F are written: nibble 1 of 0x1234 becomes F, giving 0x12F4.
        assertEquals(0x12F4, BitManipulator.SET_NIBBLE(0x1234, 0x1F, 1));
        // Nibble 7 is the top nibble of an int, so the old 3 there is replaced by A.
        assertEquals(0xA0000000, BitManipulator.SET_NIBBLE(0x30000000, 0xA, 7));
        assertEquals(0x1034, BitManipulator.CLEAR_NIBBLE(0x1234, 2));
        // Clearing nibble 15, the top one of a long, zeroes the four highest bits of -1.
        assertEquals(0x0FFFFFFFFFFFFFFFL, BitManipulator.CLEAR_NIBBLE(-1L, 15L));
        // 0b11 shifted left by 4 gives 0x30.
        assertEquals(0x30, BitManipulator.SET(0, 0b11, 4));
        assertEquals(1L << 40, BitManipulator.SET(0L, 1L, 40L));
        // the long form keeps the upper word and only writes the low 32 bits
        assertEquals(0x00000000F0000000L, BitManipulator.SET_NIBBLE(0L, 0xF, 7));
        assertEquals(0xABCD00001234567AL, BitManipulator.SET_NIBBLE(0xABCD000012345678L, 0xA, 0));
        assertEquals(0xABCD00009234567AL, BitManipulator.SET_NIBBLE(0xABCD00001234567AL, 0x9, 7));
    }

    @Test
    void booleanFlagsFillAllSixtyFourBits() {
        // Flags go in from bit 0 upward: true, false, true gives 0b101.
        BooleanFlags64 flags = new BooleanFlags64().addFlag(true).addFlag(false).addFlag(true);
        assertEquals(0b101L, flags.getFlags());
        // Writes 3 bits at index 3: the low bits 011 of 0b1011 land at bits 3 to 5, giving
        // 0b011101, and the size grows to 6.
        flags.updateFlag(3, 3, 0b1011);
        assertEquals(0b011101L, flags.getFlags());
        assertEquals(6, flags.getSize());

        BooleanFlags64 full = new BooleanFlags64();
        for (int i = 0; i < 64; i++) {
            full.addFlag(true);
        }
        assertEquals(-1L, full.getFlags());
        assertEquals(0, full.getSizeRemaining());
        // A 65th flag is dropped, so bits and size stay as they were.
        full.addFlag(false);
        assertEquals(-1L, full.getFlags());
        assertEquals(64, full.getSize());
    }
}
