package net.velviren.MerkyLib.core.hashcodes;

import java.util.Random;

import net.velviren.MerkyLib.core.enums.HashCodeHexLength32;
import net.velviren.MerkyLib.core.enums.NibbleGroupINT32;
import net.velviren.MerkyLib.core.enums.NibbleHexMask;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.BitManipulator;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MerkyIdentifier;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

/**
 * Mutable accumulator: each append multiplies, adds, then XORs the running total, and the build
 * steps rewrite that same total.
 */
public class MerkyHashCodeBuilder {
    public static final MessageSignifier<MerkyHashCodeBuilder> Signifier = new MessageSignifier<>(MerkyHashCodeBuilder.class);

    private static final int DEFAULT_INITIAL_VALUE = 31;
    private static final int GOLDEN_RATIO_BINARY = 0x9E3779B9;

    private final int iNibbleLength;
    private final int iConstant;
    private int iTotal;

    private MerkyHashCodeBuilder(int initialOddNumber, int nibbleLength) {
        // The 1..8 bounds match the eight hex digits of a 32-bit int.
        iNibbleLength = MerkyClamps.clampAndLog_OutOfBounds(
                MerkyLoggers.MerkyLOGGER_CORE,
                Signifier, false,
                "HexNibbleLength",
                1, 8,
                nibbleLength);

        // Setting the low bit makes the seed odd, e.g. 30 becomes 31 and 31 stays 31.
        initialOddNumber |= 1;
        iConstant = 37;
        iTotal = initialOddNumber;
    }

    public MerkyHashCodeBuilder() {
        this(DEFAULT_INITIAL_VALUE, 8);
    }

    public MerkyHashCodeBuilder(HashCodeHexLength32 hexLength) {
        this(DEFAULT_INITIAL_VALUE, hexLength.getLength());
    }

    public MerkyHashCodeBuilder append(int value) {
        // Int overflow wraps silently. With the default seed and value 5: 31*37 = 1147, plus 5 is
        // 1152, then XOR with the constant.
        iTotal *= iConstant;
        iTotal += value;
        iTotal ^= GOLDEN_RATIO_BINARY;

        return this;
    }

    public MerkyHashCodeBuilder append(boolean value) {
        append(value ? 0 : 1);
        return this;
    }

    public MerkyHashCodeBuilder append(byte value) {
        append((int) value);
        return this;
    }

    public MerkyHashCodeBuilder append(char value) {
        append((int) value);
        return this;
    }

    public MerkyHashCodeBuilder append(double value) {
        // doubleToLongBits gives 0.0 and -0.0 different hashes and maps every NaN to one value.
        return append(Double.doubleToLongBits(value));
    }

    public MerkyHashCodeBuilder append(float value) {
        append(Float.floatToIntBits(value));
        return this;
    }

    public MerkyHashCodeBuilder append(long value) {
        // Folds the upper 32 bits into the lower ones, so both halves of the long affect the hash.
        append((int) BitManipulator.XOR(value, BitManipulator.SHIFT_RIGHT(value, 32L)));
        return this;
    }

    public MerkyHashCodeBuilder append(short value) {
        append((int) value);
        return this;
    }

    public MerkyHashCodeBuilder append(Object object) {
        // Null contributes 0, the same as an object whose hashCode is 0.
        append((object == null) ? 0 : object.hashCode());
        return this;
    }

    public MerkyHashCodeBuilder append(MerkyIdentifier id) {
        // A bare null literal resolves to this overload and throws NullPointerException; cast it
        // to Object to hash null as 0.
        append(id.hashCode());
        return this;
    }

    private int getFinalBitMask() {
        int bitMask;

        switch (iNibbleLength) {
            case 1 -> bitMask = 0x7;
            case 2 -> bitMask = 0x7F;
            case 3 -> bitMask = 0x7FF;
            case 4 -> bitMask = 0x7FFF;
            case 5 -> bitMask = 0x7FFFF;
            case 6 -> bitMask = 0x7FFFFF;
            case 7 -> bitMask = 0x7FFFFFF;
            default -> bitMask = 0x7FFFFFFF;
        }

        return bitMask;
    }

    /**
     * Remove any excess nibbles that exceed the nibbleLength
     */
    private void removeExcessNibbles() {
        final int maskValue;

        // Keeps only the low iNibbleLength hex digits, e.g. length 4 turns 0xABCD1234 into 0x1234;
        // length 8 keeps every bit.
        switch (iNibbleLength) {
            case 1 -> maskValue = 0xF;
            case 2 -> maskValue = 0xFF;
            case 3 -> maskValue = 0xFFF;
            case 4 -> maskValue = 0xFFFF;
            case 5 -> maskValue = 0xFFFFF;
            case 6 -> maskValue = 0xFFFFFF;
            case 7 -> maskValue = 0xFFFFFFF;
            default -> maskValue = 0xFFFFFFFF;
        }

        iTotal &= maskValue;
    }

    /**
     * This will ensure the hash code total is positive.
     *
     * @param doRemoval Whether the hash code should have it's sign-bit removed.
     */
    public void removeSignBit(boolean doRemoval) {
        if (doRemoval == false) return;

        // Clearing bit 31 makes the value non-negative, e.g. 0x80000001 becomes 1.
        iTotal &= 0x7FFFFFFF;
    }

    /**
     * This will perform a asymmetric avalanche on the iTotal.
     * The purpose is to increase distribution.
     *
     * @param doMix Whether the hash code should be mixed.
     */
    private void mixHashCode(boolean doMix) {
        if (doMix == false) return;

        // Seeding from the total makes the shifts depend only on the total, so equal totals always
        // mix to equal results.
        final Random rnd = new Random(iTotal);
        iTotal = BitManipulator.XOR(BitManipulator.SHIFT_RIGHT(iTotal, rnd.nextInt(16)),
                BitManipulator.SHIFT_LEFT(iTotal, rnd.nextInt(16)));
    }

    /**
     * Build the hash code as a hex string
     *
     * @param mask         The mask to set in the specific position
     * @param maskPosition The nibble position (from the left)
     * @param bMixHashCode Whether the hash code should be mixed around. This will produce a fairly acceptable distribution.
     * @return The hex string hash code
     */
    public String buildHex(NibbleHexMask mask,
                           NibbleGroupINT32 maskPosition,
                           boolean bMixHashCode,
                           boolean bRemoveSignBit) {
        // toHexString prints no leading zeros and treats negatives as unsigned, e.g. -1 gives
        // ffffffff.
        int hashCode = build(mask, maskPosition, bMixHashCode, bRemoveSignBit);
        return Integer.toHexString(hashCode);
    }

    /**
     * Build the hash code
     *
     * @param mask         The mask to set in the specific position
     * @param maskPosition The nibble position (from the left)
     * @param bMixHashCode Whether the hash code should be mixed around. This will produce a fairly acceptable distribution.
     * @param bRemoveSignBit Whether the hash code should have it's sign-bit removed.
     * @return The hash code
     */
    public int build(NibbleHexMask mask, NibbleGroupINT32 maskPosition, boolean bMixHashCode, boolean bRemoveSignBit) {
        // These steps change iTotal in place, so calling build again repeats them on the already
        // built value. The nibble is set last, after trimming.
        mixHashCode(bMixHashCode);
        removeSignBit(bRemoveSignBit);
        removeExcessNibbles();
        this.iTotal = BitManipulator.SET_NIBBLE(this.iTotal, mask.getMask(), maskPosition.getPosition());
        return toHashCode();
    }

    /**
     * No nibble trimming or nibble mask here, so the full 32-bit value is returned.
     */
    public int build(boolean bMixHashCode, boolean bRemoveSignBit) {
        mixHashCode(bMixHashCode);
        removeSignBit(bRemoveSignBit);
        return toHashCode();
    }

    public int toHashCode() {
        return iTotal;
    }
}
