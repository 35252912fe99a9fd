package net.velviren.MerkyLib.core.strings;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.velviren.MerkyLib.core.enums.BracketType;
import net.velviren.MerkyLib.core.enums.TextSeparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
public final class Formatters {



    /**
     * In toTitleCase these characters are kept as they are, and the letter after them is
     * title-cased.
     */
    private static final Set<Character> WORD_ENDING_CHARACTERS_SET = new HashSet<>(Arrays.asList('.', ',', '?', '!', '_', '-'));



    /**
     * Indexed by the number of thousands groups. Index 0 is empty so values below 1000 get no
     * suffix, and the last entry caps the concise formatters.
     */
    private static final String[] POWERS_PRIMARY = { "", "K", "M", "B", "T", "Qa", "Qi", "Sx", "Sep", "Oct", "Non", "Dec" }; // 10^3 per step

    /**
     * Indexed by a single decimal digit. Index 0 is empty so a zero digit adds nothing.
     */
    private static final String[] POWERS_UNIT = { "", "Un", "Duo", "Tri", "Qa", "Qi", "Sx", "Sep", "Oct", "Non" };
    private static final String[] POWERS_TENS = { "", "Dec", "Vig", "Tri", "Qua", "Qi", "Sext", "Sept", "Oct", "Non" };



    /**
     * Gets a power suffix as a {@code String} from specified value.<br>
     * Generates the suffix from scale given, then returns the String for the formatting. Returns an empty string if scale is less than 3, which would not make sense for power suffix formatting.<br>
     * This is mainly used as a helper method, rather than most formatting methods in here, which handle formatting through direct method calls.<br>
     *
     * @param digitScale the digit scale.
     */
    @ApiStatus.Experimental
    public static String generatePowerSuffix(int digitScale) {
        if (digitScale < 3) return ""; // Value must be at least 3 for power-suffix formatting.

        // Generate the suffix based on the power (digit scale).
        int group = digitScale / 3;
        if (group < POWERS_PRIMARY.length) return POWERS_PRIMARY[group]; // Lower than most powers, can return normal suffix.

        // Big number, resort to custom suffix conversion.
        StringBuilder builder = new StringBuilder();
        // Only the units and tens digits of group produce text; higher digits add nothing.
        // Example: digitScale 39 gives group 13, which is "Tri" from the units plus "Dec" from the
        // tens, "TriDec". Group 20 skips the zero unit and gives "Vig".
        int n = group;
        int pos = 0;
        while (n > 0) {
            int digit = n % 10;
            n /= 10; // n = n / 10

            if (digit != 0) {
                if (pos == 0) builder.append(Formatters.POWERS_UNIT[digit]);
                else if (pos == 1) builder.append(Formatters.POWERS_TENS[digit]);
            }
            pos++;
        }

        return builder.toString();
    }

    /**
     * Formats specified number in binary with 32 bits, grouped in fours by underscores.<br>
     *
     * @param n the number to format in binary.
     */
    @ApiStatus.Experimental
    public static String formatNumberToBinaryString(int n) {
        // Integer.toBinaryString drops leading zeros, so the string is left-padded with spaces and
        // those are turned into zeros. Negative values are already 32 characters.
        String bits = format("%32s", Integer.toBinaryString(n)).replace(' ', '0'); // Force to 32 bits.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < bits.length(); i++) {
            str.append(bits.charAt(i));
            // An underscore goes after every fourth bit except the last, giving 32 bits plus 7
            // underscores, 39 chars in all.
            if ((i + 1) % 4 == 0 && i != (bits.length() - 1)) str.append('_');
        }
        return str.toString();
    }



    /**
     * Formats a string with formatter and args.<br>
     * Will catch exceptions when formatting to prevent errors from the players or console itself.<br>
     *
     * @param format how it will be formatted.
     * @param args   A bunch of arguments to format.
     *
     * @return The formatted string result.
     */
    public static String format(@NotNull String format, @Nullable Object... args) {
        // When there are no args the pattern is returned untouched, so escapes such as %% are not
        // collapsed.
        if (args == null || args.length == 0) return format; // Null or empty args = no formatting required.

        String formattedString;
        try {
            formattedString = String.format(format, args);
        } catch (Exception ex) {
            // A bad pattern or mismatched args never throws to the caller. It is logged at trace
            // and the raw pattern is returned.
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
            formattedString = format;
        }
        return formattedString;
    }



    /**
     * Formats specified number to string. The {@code fallback} option is used for number types that are not primitive wrappers.
     *
     * @param val      the value to try to parse. value must be a primitive number or the fallback is returned.
     * @param fallback the fallback status to return to.
     *
     * @return the formatted number string, or the {@code fallback} if the {@code val} is not a primitive wrapper type.
     */
    @ApiStatus.Experimental
    public static String formatNumberOrElse(@NotNull Number val, @NotNull String fallback) {
        // Integer, Short and Byte widen to the long overload, and Float widens to the double
        // overload. Any other Number, such as BigInteger or BigDecimal, goes to the fallback.
        return switch (val) {
            case Long parsed -> formatNumber(parsed);
            case Integer parsed -> formatNumber(parsed);
            case Short parsed -> formatNumber(parsed);
            case Byte parsed -> formatNumber(parsed);
            case Double parsed -> formatNumber(parsed);
            case Float parsed -> formatNumber(parsed);
            default -> HelperMethods.getOrElse(fallback, StringKeys.NAME_NULL);
        };
    }

    /**
     * Adds a comma to a number i.e. {@code 9,223,372,036,854,775,807}.
     *
     * @param useCache Include cache for formatting consistency.
     * @param number   the number to format.
     *
     * @return A string variant of that number with a comma. (5000 >> 5,000)
     */
    public static String formatNumber(boolean useCache, long number) {
        return CachedNumberFormatter.INT.format(useCache, number);
    }

    /**
     * Adds a comma to a number i.e. {@code 9,223,372,036,854,775,807}.
     * <p>
     * Useful when you have an integer or long variable and don't know the length of it.
     *
     * @param number The number to format.
     *
     * @return A string variant of that number with a comma. (5000 >> 5,000)
     */
    public static String formatNumber(long number) {

        return CachedNumberFormatter.INT.format(false, number);

    }



    /**
     * Formats each number with {@link #formatNumber(long)}. A new string should always be created when formatting
     * the objects like this.
     *
     * @param numbers the numbers to format.
     *
     * @return A group of strings with the formatted numbers.
     */
    @ApiStatus.Experimental
    public static String[] formatNumbers(long... numbers) {
        return formatNumbers(false, numbers);
    }

    /**
     * Formats each number with {@link #formatNumber(boolean, long)}. A new string should always be created when formatting
     * the objects like this.
     *
     * @param useCache whether to use the cache for the formatted strings.
     * @param numbers  the numbers to format.
     *
     * @return A group of strings with the formatted numbers.
     */
    @ApiStatus.Experimental
    public static String[] formatNumbers(boolean useCache, long... numbers) {
        // A null array gives a one-element array holding "", not an empty array. An empty input
        // gives an empty result.
        if (numbers == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot format null numbers.");
            return new String[] { "" };
        }

        // Just format the numbers individually.
        String[] buf = new String[numbers.length];
        int i = 0;
        for (long num : numbers) {
            buf[i++] = CachedNumberFormatter.INT.format(useCache, num);
        }
        return buf;
    }



    /**
     * Adds a comma to a number i.e 9,223,372,036,854,775,807 and has optional decimal place.
     *
     * @param number The number to format.
     *
     * @return A string variant of that number with a comma. (5000.0 >> 5,000.00)
     */
    public static String formatNumber(double number) {
        return CachedNumberFormatter.FLOAT_OPT.format(number);
    }

    /**
     * Adds a comma to a number i.e 9,223,372,036,854,775,807 and has optional decimal place.
     *
     * @param useCache whether to use the cache for the formatted strings.
     * @param number   The number to format.
     *
     * @return A string variant of that number with a comma. (5000.0 >> 5,000.00)
     */
    public static String formatNumber(boolean useCache, double number) {
        return CachedNumberFormatter.FLOAT_OPT.format(useCache, number);
    }

    /**
     * Adds a comma to a number i.e 9,223,372,036,854,775,807 and has optional decimal place.
     *
     * @param scale  the number of decimal places.
     * @param number The number to format.
     *
     * @return A string variant of that number with a comma. (5000.0 >> 5,000.00)
     */
    public static String formatNumber(int scale, double number) {
        // Uses optional decimals and the cache.
        return formatNumber(true, true, scale, number);
    }

    /**
     * Adds a comma to a number i.e 9,223,372,036,854,775,807 and has optional decimal place.
     *
     * @param useCache whether to use the cache for the formatted strings.
     * @param scale    the number of decimal places.
     * @param number   The number to format.
     *
     * @return A string variant of that number with a comma. (5000.0 >> 5,000.00)
     */
    public static String formatNumber(boolean useCache, int scale, double number) {
        // Always uses optional decimals.
        return formatNumber(true, useCache, scale, number);
    }

    /**
     * Adds a comma to a number i.e 9,223,372,036,854,775,807 and has optional decimal place.
     *
     * @param useOptionalDecimals whether to use optional decimals.
     * @param useCache            whether to use the cache for the formatted strings.
     * @param scale               the number of decimal places.
     * @param number              The number to format.
     *
     * @return A string variant of that number with a comma. (5000.0 >> 5,000.00)
     */
    public static String formatNumber(boolean useOptionalDecimals, boolean useCache, int scale, double number) {
        CachedNumberFormatter formatter = CachedNumberFormatter.getFromScale(useOptionalDecimals, scale);
        return formatter.format(useCache, number);
    }



    /**
     * Formats the double into a char buffer with thousands separators and trailing zeros removed.<br>
     *
     * @param scale the scale to parse the number as.
     * @param val   the double value to parse.
     */
    public static String formatFloat(int scale, double val) {
        // Parse and scale the float value.
        boolean isNegative = val < 0; if (isNegative) val = -val;
        char[] buf = CACHE_CHAR_FORMATTER_BUFFER.get();
        int pos = buf.length, end = buf.length;

        scale = MerkyClamps.clampI(0, CACHE_SCALARS_BASE_10.length - 1, scale); // Check scale bounds for multiply scalar.
        long scalar = CACHE_SCALARS_BASE_10[scale]; // Grab scalar for sig fig.
        // The sign was stripped above, so halves round away from zero for negatives as well. For
        // example, -0.5 at scale 0 rounds 0.5 to 1 and prints "-1".
        long scaled = Math.round(val * scalar);
        long intPart = scaled / scalar;
        long fracPart = scaled % scalar;

        // Construct the number backwards through a char buffer.
        if (scale > 0) {
            // A zero fraction still prints one digit, so 12 at any positive scale gives "12.0". At
            // scale 0 no point is written at all.
            if (fracPart == 0) buf[--pos] = '0';
            else {
                // Extract frac digits.
                int fractDigits = scale;
                // Writes exactly scale digits and keeps leading zeros. Example: scale 3 and 1.05
                // give scaled 1050, intPart 1, fracPart 50. That is written as "050", then
                // trailing zeros are trimmed down to "05", giving "1.05". The trim always leaves
                // at least one digit.
                while (fractDigits-- > 0) {
                    buf[--pos] = (char) ('0' + fracPart % 10);
                    fracPart /= 10;
                }

                // Remove all trailing 0s.
                while (buf[end - 1] == '0' && end > pos + 1) end--;
            }
            buf[--pos] = '.';
        }

        // Extract and place integer part (with comma thousands separator).
        int digitCount = 0;
        // A zero integer part still prints "0", so 0.5 at scale 1 gives "0.5".
        if (intPart == 0L) buf[--pos] = '0';
        else {
            while (intPart > 0) {
                // Puts a comma before every fourth digit counted from the right, so 1234567
                // becomes "1,234,567".
                if (digitCount == 3) {
                    buf[--pos] = ',';
                    digitCount = 0;
                }

                buf[--pos] = (char) ('0' + intPart % 10);
                intPart /= 10;
                digitCount++;
            }
        }

        // Place negative sign if needed.
        if (isNegative) buf[--pos] = '-';

        // pos is the first written char. end skips any trimmed trailing zeros.
        return new String(buf, pos, end - pos);
    }

    /**
     * Formats the float into a char buffer with thousands separators and trailing zeros removed.<br>
     *
     * @param scale the scale to parse the number as.
     * @param val   the float value to parse.
     */
    public static String formatFloat(int scale, float val) {
        // Parse and scale the float value.
        boolean isNegative = val < 0; if (isNegative) val = -val;
        char[] buf = CACHE_CHAR_FORMATTER_BUFFER.get();
        // Same backward layout and trimming as the double overload.
        int pos = buf.length, end = buf.length;

        scale = MerkyClamps.clampI(0, CACHE_SCALARS_BASE_10.length - 1, scale); // Check scale bounds for multiply scalar.
        long scalar = CACHE_SCALARS_BASE_10[scale]; // Grab scalar for sig fig.
        // Widened to double before multiplying so the product is not computed in float precision.
        // Any representation error already in the float value is kept.
        long scaled = Math.round((double) val * scalar);
        long intPart = scaled / scalar;
        long fracPart = scaled % scalar;

        // Construct the number backwards through a char buffer.
        if (scale > 0) {
            if (fracPart == 0) buf[--pos] = '0';
            else {
                // Extract frac digits.
                int fractDigits = scale;
                while (fractDigits-- > 0) {
                    buf[--pos] = (char) ('0' + fracPart % 10);
                    fracPart /= 10;
                }

                // Remove all trailing 0s.
                while (buf[end - 1] == '0' && (end - pos) > 1) end--;
            }
            buf[--pos] = '.';
        }

        // Extract and place integer part (with comma thousands separator).
        int digitCount = 0;
        if (intPart == 0L) buf[--pos] = '0';
        else {
            while (intPart > 0) {
                if (digitCount == 3) {
                    buf[--pos] = ',';
                    digitCount = 0;
                }

                buf[--pos] = (char) ('0' + intPart % 10);
                intPart /= 10;
                digitCount++;
            }
        }

        // Place negative sign if needed.
        if (isNegative) buf[--pos] = '-';

        return new String(buf, pos, end - pos);
    }



    /**
     * Formats scale with {@link #format(String, Object...)} AND {@link StringBuilder}.
     */
    public static String formatFloat_strBuf(int scale, double val) {
        boolean isNegative = val < 0;
        if (isNegative) val = -val;

        // Same clamp and rounding as formatFloat.
        scale = MerkyClamps.clampI(0, CACHE_SCALARS_BASE_10.length - 1, scale);
        long scalar = CACHE_SCALARS_BASE_10[scale];
        long scaled = Math.round(val * scalar);
        long intPart = scaled / scalar;
        long fracPart = scaled % scalar;

        StringBuilder sb = new StringBuilder();
        if (isNegative) sb.append('-');

        String intStr = Long.toString(intPart);
        int len = intStr.length();
        // Size of the leading comma group: 7 digits give 1, so "1234567" becomes "1,234,567". A
        // remainder of 0 means a full group of 3.
        int firstGroup = len % 3;
        if (firstGroup == 0) firstGroup = 3;

        sb.append(intStr, 0, firstGroup);
        for (int i = firstGroup; i < len; i += 3) {
            sb.append(',');
            sb.append(intStr, i, i + 3);
        }

        // The point is always written; a zero fraction gives ".0".
        sb.append('.');
        if (fracPart > 0) {
            // Zero-pads to scale digits so leading fraction zeros survive: scale 3 and fracPart 50
            // give "050", trimmed to "05". At scale 0 the scalar is 1, so fracPart is always 0 and
            // this branch never runs.
            String fractStr = format("%0" + scale + "d", fracPart);
            int end = fractStr.length();
            while (end > 1 && fractStr.charAt(end - 1) == '0') end--;
            sb.append(fractStr, 0, end);
        }
        else sb.append('0');

        return sb.toString();
    }



    /**
     * Formatting a number into a dollar format with 2 decimal places. Prepending a dollar sign "$" to the output.
     *
     * @param number the number to format.
     *
     * @return the formatted dollar string.
     */
    public static String formatDollar(double number) {
        // The '$' char is joined by string concatenation, not numeric addition, because the other
        // operand is a String.
        return '$' + CachedNumberFormatter.DOLLAR.format(number);
    }



    /**
     * Formats 2 longs separated by comma.
     *
     * @param x the first value.
     * @param y the second value.
     *
     * @return the formatted string.
     */
    public static String formatNumber2(long x, long y) {
        // Values are joined with ", ".
        return new StringBuilder().append(formatNumber(x)).append(", ").append(formatNumber(y)).toString();
    }

    /**
     * Formats 3 longs separated by comma.
     *
     * @param x the first value.
     * @param y the second value.
     * @param z the third value.
     *
     * @return the formatted string.
     */
    public static String formatNumber3(long x, long y, long z) {
        return new StringBuilder().append(formatNumber(x)).append(", ")
                .append(formatNumber(y)).append(", ").append(formatNumber(z)).toString();
    }

    /**
     * Formats 2 doubles separated by comma.
     *
     * @param scale the scale to format with.
     * @param x     the first value.
     * @param y     the second value.
     *
     * @return the formatted string.
     */
    public static String formatNumber2(int scale, double x, double y) {
        return new StringBuilder().append(formatNumber(scale, x)).append(", ").append(formatNumber(scale, y)).toString();
    }

    /**
     * Formats 3 doubles separated by comma.
     *
     * @param scale the scale to format with.
     * @param x     the first value.
     * @param y     the second value.
     * @param z     the third value.
     *
     * @return the formatted string.
     */
    public static String formatNumber3(int scale, double x, double y, double z) {
        return new StringBuilder().append(formatNumber(scale, x)).append(", ")
                .append(formatNumber(scale, y)).append(", ").append(formatNumber(scale, z)).toString();
    }



    /// PERCENT FORMATTING

    public static String formatPercent_100(double percent) {
        // Turns a fraction into a percent: 0.25 becomes 25.
        percent *= 100;
        // Likewise, values between 99.99 and 100 are held at 99.99 so they do not print as 100%.
        if (percent > 0d && percent < .01d) percent = .01d; // This line makes sure the values are not printed as 0%
        else if (percent > 99.99d && percent < 100d) percent = 99.99d;
        return formatNumber(false, true, 2, percent) + '%';
    }

    @ApiStatus.Experimental
    public static String formatPercent(int scale, double percent) {
        // Unlike formatPercent_100, there is no clamping near 0 or 100.
        percent *= 100;
        return formatNumber(false, true, scale, percent) + '%';
    }

    /// END OF PERCENT FORMATTING



    /**
     * Converts float number to binary string.
     * <p>
     * Formats our base 10 float into a base 2 binary string representation
     *
     * @param val the float value to format.
     *
     * @return The bit conversion result.
     */
    public static String toBinaryString(float val) {
        // Raw bits keep the exact NaN payload instead of collapsing it to one canonical NaN.
        int rawBits = Float.floatToRawIntBits(val);
        return toBinaryString(rawBits);
    }

    /**
     * Converts double number to binary string.
     * <p>
     * Formats our base 10 float into a base 2 binary string representation
     *
     * @param val the double value to format.
     *
     * @return The bit conversion result.
     */
    public static String toBinaryString(double val) {
        long rawBits = Double.doubleToRawLongBits(val);
        return toBinaryString(rawBits);
    }

    /**
     * Converts integer number to binary string.
     * <p>
     * Only set to 32 bits.
     *
     * @param val the integer value to format.
     *
     * @return The bit conversion result.
     */
    public static String toBinaryString(int val) {
        // Integer.toBinaryString omits leading zeros; padding keeps every byte group full, so the
        // result has four bracketed bytes.
        String binaryString = format("%32s", Integer.toBinaryString(val)).replace(' ', '0'); // Force to 32 bits.
        return toBinaryString(binaryString);
    }

    /**
     * Converts long number to binary string.
     *
     * @param val the long value to format.
     *
     * @return The bit conversion result.
     */
    public static String toBinaryString(long val) {
        // Pads to 64 bits, giving eight bracketed bytes.
        String binaryString = format("%64s", Long.toBinaryString(val)).replace(' ', '0'); // Force to 64 bits.
        return toBinaryString(binaryString);
    }

    /**
     * Helper method to format binary string.
     * <p>
     * Formatting 0's and 1's into groups of 4 with 8-grouping sections for visibility.<br>
     * Example: [0010_1000]-[1111_1111]-[0100_0011]-[1111_0000]<br>
     * This is to prevent having a huge binary string body, and making the string easier to read.
     */
    private static String toBinaryString(String binaryString) {
        StringBuilder formattedString = new StringBuilder();
        formattedString.append('['); // Start (bottom-side)
        for (int j = 0; j < binaryString.length(); j++) {
            // Every fourth bit gets '_'. Every eighth closes the current byte with ']', adds '-',
            // and opens a new '[', so 8 bits "00101000" give "[0010_1000]".
            boolean isMod4 = j > 0 && (j % 4) == 0, isMod8 = j > 0 && (j % 8) == 0;

            // Modify format string body.
            if (isMod8) formattedString.append(']');
            if (j > 0 && isMod4) {
                if (isMod8) formattedString.append('-');
                else formattedString.append('_');
            }
            if (isMod8) formattedString.append('[');
            formattedString.append(binaryString.charAt(j));
        }

        formattedString.append(']'); // End (top-side)
        return formattedString.toString();
    }



    /**
     * Creates a {@link String#format}-able {@code String} of the form {@code ClassName{body}}, with the word
     * {@link StringKeys#NAME_NULL} being placed if the {@code body} is {@code null} and {@link StringKeys#NAME_BLANK}
     * being placed if the {@code body} is blank.
     *
     * @param className the main name tag of the object.
     * @param body      the body that houses the name of object. i.e. "Utils.". will display "Utils".
     * @param obj       the data tags to place in the string.
     */
    public static String asStringConvertible(Class<?> className, String body, Object... obj) {
        return asStringConvertible(className.getSimpleName(), body, obj);
    }

    /**
     * Creates a {@link String#format}-able {@code String} of the form {@code Name{body}}, with the word
     * {@link StringKeys#NAME_NULL} being placed if the {@code body} is {@code null} and {@link StringKeys#NAME_BLANK}
     * being placed if the {@code body} is blank.
     *
     * @param object the object to get the name of.
     * @param body   the body that houses the name of object. i.e. "Utils.".
     * @param obj    the data tags to place in the string.
     */
    public static String asStringConvertible(MessageSignifier<?> object, String body, Object... obj) {
        return asStringConvertible(object.getName(), body, obj);
    }

    /**
     * Creates a {@link String#format}-able {@code String} of the form {@code ClassName{body}}. Without arguments,
     * the body is wrapped in quotation marks.
     *
     * @param className the main title of the object.
     * @param body      the body that houses the name of object. i.e. "Utils.".
     * @param args      the data tags to place in the string.
     */
    private static String asStringConvertible(String className, String body, Object... args) {
              // null and blank bodies are swapped for the placeholder words before formatting.
              if (body == null) body = StringKeys.NAME_NULL;
        else if (body.isBlank()) body = StringKeys.NAME_BLANK;

        // With args, className and body are first placed into the pattern, and the result is then
        // formatted again with args. This lets body carry % specifiers filled from args. If that
        // second format throws, format() logs it and returns the filled-in pattern unchanged.
        if (args.length > 0) return format(format("%s{%s}", className, body), args);
        else return format("%s{\"%s\"}", className, body);
    }



    /**
     * Formats a string to follow Standard English plural rules.
     *
     * @param string the string to format. assumes is a singular string or number.
     *
     * @return a formatted plural string.
     */
    public static String formatPlural(String string) {
        return formatPlural(string, 0);
    }

    /**
     * Formats a string to follow Standard English plural rules.
     *
     * @param string the string to format. assumes is a singular string or number.
     * @param number the number to check to see if number is 1.
     *
     * @return a formatted plural string, i.e. "Monkeys".
     */
    public static String formatPlural(String string, final long number) {
        // Only a count of exactly plus or minus 1 stays singular. The one-argument overload passes
        // 0, so it always pluralises.
        if (Math.abs(number) == 1) return string;

        // Handle words ending with "s", "sh", "ch", "cho", "ato", "ero", "x", "z".
        if (string.endsWith("s") || string.endsWith("sh") || string.endsWith("ch") || string.endsWith("cho") || string.endsWith("ato")
                || string.endsWith("ero") || string.endsWith("x") || string.endsWith("z"))
            return string + "es";

        // Handle words ending with "y".
        if (string.endsWith("y") && !string.endsWith("ay") && !string.endsWith("ey") && !string.endsWith("iy") && !string.endsWith("oy") && !string.endsWith("uy"))
            return string.substring(0, string.length() - 1) + "ies";

        // Handle words ending with "f" or "fe".
        if (string.endsWith("f")) return string.substring(0, string.length() - 1) + "ves";
        // Checked after the "f" rule; "knife" ends in "e", so it reaches this line and becomes
        // "knives".
        if (string.endsWith("fe")) return string.substring(0, string.length() - 2) + "ves";

        // Default rule: Add "s".
        return string + "s";
    }



    /**
     * Gets a formatted counter string. Example: Monkeys[9]. Zero is also counted.<br>
     * Helper method. Just passes the params to the {@link #format(String, Object...)}.<br>
     * This only makes the code look nicer and more readable.<br>
     *
     * @param text the text to format with the counter.
     * @param num  the number of.
     *
     * @return the formatted counter string.
     */
    public static String formatCounter(String text, long num) {
        // The plural form follows num, so 1 gives "Monkey[1]" and 0 gives "Monkeys[0]".
        return format("%s[%s]", formatPlural(text, num), Formatters.formatNumber(num));
    }



    /**
     * Formats boolean as string. saves space on multiple methods.<br>
     * Example: Mute?(true)
     *
     * @param booleanName the name of boolean. i.e. Mute.
     * @param val         the boolean to format with.
     */
    public static String formatBoolean(String booleanName, boolean val) {
        return format("%s?(%b)", booleanName, val);
    }



    /**
     * Simple method that converts first letter of every word to title case and the rest to lowercase.<br>
     *
     * @param inputString the string to title-case.
     */
    public static String toTitleCase(String inputString) {
        // Check if string is of any worth. If not, return "status".
        if (inputString == null) return StringKeys.NAME_NULL;
        // An empty input returns the placeholder word instead of an empty string.
        if (inputString.isEmpty()) return StringKeys.NAME_BLANK;

        boolean doTitleCase = true;
        StringBuilder strBuilder = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            // Character.isSpaceChar counts only Unicode space, line and paragraph separators, so
            // tab and newline do not start a new word. Separators are copied through unchanged:
            // "hELLO-wORLD" gives "Hello-World".
            if (Character.isSpaceChar(c) || WORD_ENDING_CHARACTERS_SET.contains(c)) doTitleCase = true;
            else {
                if (doTitleCase) {
                    c = Character.toTitleCase(c);
                    doTitleCase = false;
                } else c = Character.toLowerCase(c);
            }
            strBuilder.append(c);
        }

        return strBuilder.toString();
    }



    /**
     * Gets the String representation of this BigInteger once it's normalized into "chunks" of three digits each. <br>
     * For example: 123456789 -> 123M (not rounded) <br>
     * The result equals {@link #formatNumber(long)} of the value if the BigInteger is smaller than 1000 <br>
     *
     * @param count a variety of data types that can be concisely-formatted.
     *
     * @return a concise string form of the {@code count} passed.
     */
    public static String toConciseStringINT(BigInteger count) {
        StringBuilder countValue = new StringBuilder();
        final boolean isNegative = count.compareTo(BigInteger.ZERO) < 0;
        final int indexLimit = POWERS_PRIMARY.length - 1;

        // We want the absolute value to determine what suffix to place on the end.
        count = count.abs();
        int index = 0;

        if (count.compareTo(BI_1000) >= 0) {
            // Divides until the next division would reach zero or the largest suffix is reached.
            // Example: 123456789 becomes 123 with index 2, which is "123M" (truncated, not
            // rounded).
            while (count.divide(BI_1000).compareTo(BigInteger.ZERO) > 0 && index < indexLimit) {
                count = count.divide(BI_1000);
                index++;
            }
        }

        // The sign is reapplied after dividing, so -1500 gives "-1K".
        count = isNegative ? count.negate() : count;
        String fmtNumber = count.bitLength() < 64 ? formatNumber(count.longValue()) : format("%,d", count);

        countValue.append(fmtNumber);
        if (index > 0) countValue.append(Formatters.POWERS_PRIMARY[index]);

        return countValue.toString();
    }

    /**
     * Gets the String representation of this long once it's normalized into "chunks" of three digits each. <br>
     * For example: 123456789 -> 123M (not rounded)
     *
     * @param count a variety of data types that can be concisely-formatted.
     *
     * @return a concise string form of the {@code count} passed.
     */
    public static String toConciseStringINT(long count) {
        StringBuilder countValue = new StringBuilder();
        final boolean isNegative = count < 0;
        final int indexLimit = Formatters.POWERS_PRIMARY.length - 1;

        // We want the absolute value to determine what suffix to place on the end.
        count = Math.abs(count);
        int index = 0;

        // Values up to 999 skip the loop and are formatted as they are.
        if (count > 999) { // Don't do this loop if we don't need to.
            while (count / 1000 > 0 && index < indexLimit) {
                count /= 1000;
                index++;
            }
        }

        count = isNegative ? -count : count;
        String fmtNumber = Formatters.formatNumber(count);

        countValue.append(fmtNumber);
        if (index > 0) countValue.append(Formatters.POWERS_PRIMARY[index]);

        return countValue.toString();
    }

    /**
     * Gets the String representation of this double once it's normalized into "chunks" of three digits each. <br>
     * For example: 123456.789 -> 123K (not rounded)
     *
     * @param count a variety of data types that can be concisely-formatted.
     *
     * @return a concise string form of the {@code count} passed.
     */
    public static String toConciseStringFLOAT(int scale, double count) {
        StringBuilder countValue = new StringBuilder();
        final boolean isNegative = count < 0;
        final int indexLimit = Formatters.POWERS_PRIMARY.length - 1;

        // We want the absolute value to determine what suffix to place on the end.
        count = Math.abs(count);
        int index = 0;

        // A value that passes this guard but is still below 1000, for example 999.995, leaves the
        // loop with index 0.
        if (count > 999.99) {
            while (count / 1000 >= 1 && index < indexLimit) {
                count /= 1000;
                index++;
            }
        }

        count = isNegative ? -count : count;
        // Values under a thousand get scale 0. The requested scale only applies to the shortened
        // number, e.g. 123456.789 becomes 123.456789 with suffix "K".
        if (index == 0) scale = 0; // Don't round the decimals if we don't need to.
        String fmtNumber = formatNumber(scale, count);

        countValue.append(fmtNumber);
        if (index > 0) countValue.append(Formatters.POWERS_PRIMARY[index]);

        return countValue.toString();
    }



    /**
     * Converts three string values into a path string.
     *
     * @param prefix  the prefix string.
     * @param str     the target string.
     * @param postfix the postfix string.
     *
     * @return the path string.
     */
    public static String toPathString(String prefix, String str, String postfix) {
        StringBuilder strBuilder = new StringBuilder();
        // A blank prefix or postfix is left out along with its slash, but str is always appended:
        // ("a", "b", "") gives "a/b".
        if (!prefix.isBlank()) strBuilder.append(prefix).append('/');
        strBuilder.append(str);
        if (!postfix.isBlank()) strBuilder.append('/').append(postfix);
        return strBuilder.toString();
    }



    /**
     * Gets a boolean object {@code String}. i.e. {@code test?(false)}<br>
     * This is used to avoid the multiple-text-object formatting. this one only formats a boolean.<br>
     *
     * @param booleanName the boolean name that will prepend the object.
     * @param bool        the boolean value to format with.
     *
     * @return the boolean string object.
     */
    public static String wrapBooleanObject(String booleanName, boolean bool) {
        // The value goes in without quotes or inner spaces, and a '?' is added to the name.
        return formatTextObject(booleanName + '?', String.valueOf(bool), BracketType.SMOOTH, false, false);
    }

    /**
     * Joins formatted text objects using a comma separator.<br>
     *
     * @param objects the objects to join.
     *
     * @return the formatted objects.
     */
    public static String wrapFormattedTextObjects(String... objects) {
        return wrapFormattedTextObjects(TextSeparator.COMMA, objects);
    }

    /**
     * Joins formatted text objects using the given separator.<br>
     *
     * @param textSeparator the separator of the text values.
     * @param objects       the objects to join.
     *
     * @return the formatted objects.
     */
    public static String wrapFormattedTextObjects(TextSeparator textSeparator, String... objects) {
        final int n = objects.length;
        final StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < n) {
            // Builds one %s per object, with the separator between them. The objects go in as
            // args, not into the pattern, so a % inside them is not interpreted. With no objects
            // the pattern is empty and format returns "".
            builder.append("%s");
            if (i < n - 1) builder.append(textSeparator.asChar);
            i++;
        }
        return format(builder.toString(), (Object[]) objects);
    }

    /**
     * Formats a text object type. i.e. {@code TextObject{"value"}}<br>
     * Apply formatting on original string after calling this method.
     *
     * @param header         the header of the text-object.
     * @param objectInternal the internal string to use.
     *
     * @return the formatted string.
     */
    public static String formatTextObject(String header, String objectInternal) {
        return formatTextObject(header, objectInternal, BracketType.CURLY, true, false);
    }

    /**
     * Formats a text object type. i.e. {@code TextObject{"value"}}<br>
     * Apply formatting on original string after calling this method.
     *
     * @param header            the header of the text-object.
     * @param objectInternal    the internal string to use.
     * @param brackets          the bracket types.
     * @param useQuotations     whether to use quotations.
     * @param useSpacesOnInner  whether to use spaces on inner part.
     *
     * @return the formatted string.
     */
    public static String formatTextObject(String header, String objectInternal, BracketType brackets, boolean useQuotations, boolean useSpacesOnInner) {
        StringBuilder builder = new StringBuilder(header);
        builder.append(brackets.leftBracket);

        // Spaces sit outside the quotes, so the inside reads left bracket, space, quote, value,
        // quote, space, right bracket.
        if (useSpacesOnInner) builder.append(' ');
        if (useQuotations) builder.append('"');
        builder.append(objectInternal);
        if (useQuotations) builder.append('"');
        if (useSpacesOnInner) builder.append(' ');

        builder.append(brackets.rightBracket);
        return builder.toString();
    }

    /**
     * Formats a dual text object type. i.e. {@code TextObject{"value" - "value"}}<br>
     * Apply formatting on original string after calling this method.
     *
     * @param header             the header of the text-object.
     * @param objectInternal0    the internal string 0 to use.
     * @param objectInternal1    the internal string 1 to use.
     * @param textSeparator      the separator between text obj.
     * @param brackets           the bracket types.
     * @param useQuotations      whether to use quotations.
     *
     * @return the formatted string.
     */
    public static String formatTextObject_Dual(String header, String objectInternal0, String objectInternal1, TextSeparator textSeparator, BracketType brackets, boolean useQuotations) {
        StringBuilder builder = new StringBuilder(header);
        builder.append(brackets.leftBracket);

        if (useQuotations) builder.append('"');
        builder.append(objectInternal0);
        if (useQuotations) builder.append('"');

        // The separator is always padded with one space on each side, whatever useQuotations is.
        builder.append(" ").append(textSeparator.asChar).append(" ");
        if (useQuotations) builder.append('"');
        builder.append(objectInternal1);
        if (useQuotations) builder.append('"');

        builder.append(brackets.rightBracket);
        return builder.toString();
    }



    /**
     * Per-thread scratch buffer for formatFloat. Digits are written from the end toward the front.
     * The result is copied out by new String, so the next call on the same thread may overwrite
     * the buffer, and other threads each get their own array.
     */
    private static final ThreadLocal<char[]> CACHE_CHAR_FORMATTER_BUFFER = ThreadLocal.withInitial(() -> new char[32]);

    /**
     * Index n holds 10^n. The float formatters clamp their scale to 0..17 so it stays a valid
     * index, so a scale of 20 behaves as 17.
     */
    private static final long[] CACHE_SCALARS_BASE_10 = new long[18]; // Cache of the powers of ten.

    private static final BigInteger BI_1000 = new BigInteger("1000"); // Cache for performance optimization.

    public static final CachedNumberFormatter FMT_INT = CachedNumberFormatter.INT;
    public static final CachedNumberFormatter FMT_FLOAT = CachedNumberFormatter.FLOAT;
    public static final CachedNumberFormatter FMT_FLOAT_OPT = CachedNumberFormatter.FLOAT_OPT;
    public static final CachedNumberFormatter FMT_DOLLAR = CachedNumberFormatter.DOLLAR;

    // Populate scalar-Base10 cache.
    static {
        // Fills indices 0..17 with 10^0..10^17, e.g. index 3 holds 1000. This block has to stay
        // below the array's declaration, because static initialisers run in textual order.
        long val = 1L;
        CACHE_SCALARS_BASE_10[0] = val;
        for (int i = 1; i < CACHE_SCALARS_BASE_10.length; i++) {
            val *= 10;
            CACHE_SCALARS_BASE_10[i] = val;
        }
    }
}
