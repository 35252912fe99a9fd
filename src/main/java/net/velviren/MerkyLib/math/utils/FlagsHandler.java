/*
 * Packs Boolean flag lists into bit fields of a byte, short, int or long, with flag i going to bit
 * i. It also unpacks a long back into a list of flags or into a single flag. Inputs that are too
 * large are logged through the math logger and then truncated rather than rejected, and an index
 * out of range reads as false. ConfigReader relies on the long decoder and on the single-flag
 * reader.
 */
package net.velviren.MerkyLib.math.utils;

import java.util.ArrayList;
import java.util.List;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.BitManipulator;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.Range;

public final class FlagsHandler {
    /**
     * Tags log messages with this class; createWithMethodName is called on each error path.
     */
    public static final MessageSignifier<FlagsHandler> Signifier = new MessageSignifier<>(FlagsHandler.class);

    /**
     * Sets bit i for each true flags[i], for at most 7 flags in bits 0 to 6, so true, false, true
     * gives 0b101 = 5. An empty argument list returns 0, and a null element throws
     * NullPointerException when it is unboxed.
     */
    public static byte flagsEncoderB(final Boolean... flags) {
        final int encoderLimit = 8 - 1;

        // Too many flags are only logged; the loop below still encodes the first encoderLimit of
        // them.
        if (encoderLimit < flags.length) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Attempted to encode flags, but list of flags exceeds Encoder's limit! Max(%d), Given(%d)", encoderLimit, flags.length);
        }
        byte encodedValue = 0;
        for (int i = 0; i < Math.min(encoderLimit, flags.length); i++) {
            if (flags[i]) {
                encodedValue = (byte) BitManipulator.OR(encodedValue, BitManipulator.SHIFT_LEFT(1, i));
            }
        }
        return encodedValue;
    }

    /**
     * Uses the same scheme as flagsEncoderB, with at most 15 flags in bits 0 to 14.
     */
    public static short flagsEncoderS(final Boolean... flags) {
        final int encoderLimit = 16 - 1;

        if (encoderLimit < flags.length) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Attempted to encode flags, but list of flags exceeds Encoder's limit! Max(%d), Given(%d)", encoderLimit, flags.length);
        }
        short encodedValue = 0;
        for (int i = 0; i < Math.min(encoderLimit, flags.length); i++) {
            if (flags[i]) {
                encodedValue = (short) BitManipulator.OR(encodedValue, BitManipulator.SHIFT_LEFT(1, i));
            }
        }
        return encodedValue;
    }

    /**
     * Uses the same scheme for at most 31 flags, so bit 31, the int sign bit, is never set by the
     * loop.
     */
    public static int flagsEncoderI(final Boolean... flags) {
        final int encoderLimit = 32 - 1;

        if (encoderLimit < flags.length) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Attempted to encode flags, but list of flags exceeds Encoder's limit! Max(%d), Given(%d)", encoderLimit, flags.length);
        }
        int encodedValue = 0;
        for (int i = 0; i < Math.min(encoderLimit, flags.length); i++) {
            if (flags[i]) {
                encodedValue = BitManipulator.OR(encodedValue, BitManipulator.SHIFT_LEFT(1, i));
            }
        }
        return encodedValue;
    }

    /**
     * Uses the same scheme over a long for at most 63 flags, and the mask is built from 1L so that
     * bits 32 to 62 can be reached.
     */
    public static long flagsEncoder(final Boolean... flags) {
        final int encoderLimit = 64 - 1;

        if (encoderLimit < flags.length) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Attempted to encode flags, but list of flags exceeds Encoder's limit! Max(%d), Given(%d) Truncating flags to fit...", encoderLimit, flags.length);
        }
        long encodedValue = 0;
        for (int i = 0; i < Math.min(encoderLimit, flags.length); i++) {
            if (flags[i]) {
                encodedValue = BitManipulator.OR(encodedValue, BitManipulator.SHIFT_LEFT(1L, i));
            }
        }
        return encodedValue;
    }

    /**
     * Returns a new list whose element i is true when bit i of encodedValue is set.
     */
    public static List<Boolean> flagsDecoder(final long encodedValue, @Range(from = 1, to = 64 - 1) final int flagDecoderDepth) {
        final int Minimum = 0;
        final int DecoderLimit = 64 - 1;
        final List<Boolean> decodedValues = new ArrayList<>();
        // A depth out of range is logged and then clamped instead of failing the call; a negative
        // depth gives an empty list, and depth 0 gives one flag.
        if (Minimum > flagDecoderDepth || DecoderLimit < flagDecoderDepth) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Attempted to decode value into list of flags, but depth exceeds Decoder's limit! Min(%d), Max(%d), Given(%d). Truncating depth...", (long) Minimum, DecoderLimit, flagDecoderDepth);
        }
        // Reads depth + 1 bits from bit 0: depth 5 gives six flags, bits 0 to 5. The count goes
        // through clampI with bounds 0 and 64.
        for (int i = 0; i < MerkyClamps.clampI(Minimum, DecoderLimit + 1, flagDecoderDepth + 1); i++) {
            // Comparing the masked value with zero, rather than testing it for being positive,
            // keeps bit 63, the long sign bit, reading as true.
            decodedValues.add(0 != BitManipulator.AND(encodedValue, BitManipulator.SHIFT_LEFT(1L, i)));
        }
        return decodedValues;
    }

    /**
     * Reads bit index of encodedValue: with 5 (0b101), index 2 gives true and index 1 gives false.
     * An index outside 0 to 63 is logged and returns false, which looks the same to the caller as
     * a clear bit.
     */
    public static boolean getFlagFromCode(final long encodedValue, final int index) {
        if (0 <= index && 64 - 1 >= index) {
            return 0 != BitManipulator.AND(encodedValue, BitManipulator.SHIFT_LEFT(1L, index));
        }
        MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Given index was out of bounds! Min(%d) Max(%d), Current(%s)", 0, 64 - 1, Formatters.formatNumber(index));
        return false;
    }
}
