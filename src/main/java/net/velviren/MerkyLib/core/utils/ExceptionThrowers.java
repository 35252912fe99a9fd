package net.velviren.MerkyLib.core.utils;

import net.velviren.MerkyLib.core.exceptions.CodecOpsDecodeException;
import net.velviren.MerkyLib.core.exceptions.CodecOpsEncodeException;
import net.velviren.MerkyLib.core.exceptions.ForcedArithmeticException;
import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.strings.Formatters;

import org.jetbrains.annotations.ApiStatus;

/**
 * Utility class to generate exceptions related to codec operations and arithmetic errors.
 * <p>This class provides convenience methods for creating exceptions when encoding/decoding exceeds defined bounds or
 * when illegal arithmetic operations occur.</p>
 */
@Deprecated
@ApiStatus.Experimental
@ApiStatus.Internal
public final class ExceptionThrowers {

    /**
     * Creates a {@link CodecOpsDecodeException} for when the length of a property during decoding is out of bounds.
     * <p>
     * The exception message contains the bounds and the reason for the length being out of bounds.
     * </p>
     *
     * @param prop the name of the property being decoded
     * @param minBound the minimum allowed bound for the property's length
     * @param maxBound the maximum allowed bound for the property's length
     * @param value the actual value of the property's length
     * @return a {@link CodecOpsDecodeException} instance with a descriptive message
     */
    public static CodecOpsDecodeException codecDecode_Length(String prop, int minBound, int maxBound, int value) {
        // The decode and encode builders produce identical message text. Only the exception type
        // differs.
        String propFormat = Formatters.formatTextObject("Property", prop);
        String valueFormat = Formatters.formatNumber(value);
        // The reason is placed after "too" in the message, so it is expected to read as a
        // comparative word.
        String boundsReason = LoggerUtils.getOutOfBoundsReason(minBound, maxBound, value);
        String boundsText = LoggerUtils.getBoundsText(prop, minBound, maxBound);
        // Message shape: "Value for <property>[<value>] is too <reason>. <bounds text>".
        String response = Formatters.format("Value for %s[%s] is too %s. %s", propFormat, valueFormat, boundsReason, boundsText);
        // The exception is returned, not thrown. Callers must write throw codecDecode_Length(...).
        return new CodecOpsDecodeException(response);
    }

    /**
     * Creates a {@link CodecOpsEncodeException} for when the length of a property during encoding is out of bounds.
     * <p>
     * The exception message contains the bounds and the reason for the length being out of bounds.
     * </p>
     *
     * @param prop the name of the property being encoded
     * @param minBound the minimum allowed bound for the property's length
     * @param maxBound the maximum allowed bound for the property's length
     * @param value the actual value of the property's length
     * @return a {@link CodecOpsEncodeException} instance with a descriptive message
     */
    public static CodecOpsEncodeException throw_CodecEncode_Length_Exception(String prop, int minBound, int maxBound, int value) {
        String propFormat = Formatters.formatTextObject("Property", prop);
        String valueFormat = Formatters.formatNumber(value);
        String boundsReason = LoggerUtils.getOutOfBoundsReason(minBound, maxBound, value);
        String boundsText = LoggerUtils.getBoundsText(prop, minBound, maxBound);
        String response = Formatters.format("Value for %s[%s] is too %s. %s", propFormat, valueFormat, boundsReason, boundsText);
        // This is also returned rather than thrown, despite the method's name.
        return new CodecOpsEncodeException(response);
    }

    /**
     * Creates a {@link ForcedArithmeticException} for an attempted division by zero.
     *
     * @return a {@link ForcedArithmeticException} instance indicating an attempted division by zero
     */
    public static ForcedArithmeticException DIVIDE_BY_ZERO() {
        // A new instance is created on each call, so each has its own stack trace.
        return new ForcedArithmeticException("Attempted to divide-by-zero");
    }
}
