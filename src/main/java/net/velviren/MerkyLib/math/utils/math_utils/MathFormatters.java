/*
 * Formats byte counts and ratio readouts as text, leaving the number formatting to
 * CachedNumberFormatter, MathUtils and Formatters. Every byte-count overload ends in
 * MathUtils.formatByteCount, which receives a BigDecimal built from the long. The wrap methods
 * build a header that ends in a parenthesized percentage. They then let Formatters join the two
 * values with a forward slash inside square brackets.
 */
package net.velviren.MerkyLib.math.utils.math_utils;

import java.math.BigDecimal;

import net.velviren.MerkyLib.core.enums.BracketType;
import net.velviren.MerkyLib.core.enums.TextSeparator;
import net.velviren.MerkyLib.core.strings.CachedNumberFormatter;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.math.numbers.scalable.bytes.MerkyBytes;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
@ApiStatus.Experimental
public class MathFormatters
{

    public static String formatByteCount(long byteSize)
    {
        return formatByteCount(2, byteSize);
    }

    public static String formatByteCount(int scale, long byteSize)
    {
        // Looks up a formatter for the given scale, passing false as its first flag, then widens
        // the long to BigDecimal so MathUtils works on one numeric type.
        CachedNumberFormatter formatter = CachedNumberFormatter.getFromScale(false, scale);
        BigDecimal byteCount = new BigDecimal(byteSize);
        return MathUtils.formatByteCount(formatter, byteCount);
    }

    public static String formatByteCount(CachedNumberFormatter formatter, long byteSize)
    {
        BigDecimal byteCount = new BigDecimal(byteSize);
        return MathUtils.formatByteCount(formatter, byteCount);
    }

    /** Appends the percentage of dividend over divisor to the header, followed by both values. */
    public static String wrapTextNumbersWithPercent(String header, int decimalScale, double dividend, double divisor)
    {
        double percent = Interps.getPercent(dividend, divisor);
        String percentStr = Formatters.formatPercent_100(percent);
        String head = header;
        // The parenthesized percentage is appended directly to the header with no separating
        // space.
        head += "(" + percentStr + ")";
        return Formatters.formatTextObject_Dual(
                head,
                Formatters.toConciseStringFLOAT(decimalScale, dividend),
                Formatters.toConciseStringFLOAT(decimalScale, divisor),
                TextSeparator.FORWARD_SLASH,
                BracketType.SQUARE,
                false
        );
    }

    /** Appends the percentage of dividend over divisor to the header, followed by both normalized values. */
    public static String wrapTextBytesWithPercent(String header, int decimalScale, MerkyBytes dividend, MerkyBytes divisor)
    {
        // The percentage is taken from a copy of dividend and before either value is normalized.
        MerkyBytes internal = new MerkyBytes(dividend);
        double percent = Interps.getPercent(internal, divisor);
        String percentStr = Formatters.formatPercent_100(percent);

        // normalize() runs on the caller's own objects, so whatever it changes stays changed after
        // this method returns.
        dividend.normalize();
        divisor.normalize();

        String head = header;
        head += "(" + percentStr + ")";
        return Formatters.formatTextObject_Dual(
                head,
                dividend.getValueWithScale(decimalScale),
                divisor.getValueWithScale(decimalScale),
                TextSeparator.FORWARD_SLASH,
                BracketType.SQUARE,
                false
        );
    }
}
