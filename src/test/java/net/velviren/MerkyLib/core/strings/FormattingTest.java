/*
 * Checks text formatting helpers against exact expected strings: grouped and rounded numbers,
 * dollar and percent text, concise magnitude suffixes, plurals, title case, binary dumps, the
 * per-scale cache of number formatters, and the validation done by StringPattern and StringKey.
 * The @BeforeAll method runs byte-count formatting before any other test, so every later call
 * finds those classes already loaded. Most tests call static methods only; the cache test reads
 * hit and miss counters from a formatter it gets for scale 2.
 */
package net.velviren.MerkyLib.core.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;

import net.velviren.MerkyLib.core.enums.BracketType;
import net.velviren.MerkyLib.core.enums.TextObjFormatter;
import net.velviren.MerkyLib.core.enums.TextSeparator;
import net.velviren.MerkyLib.math.utils.math_utils.MathFormatters;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Formatters, CachedNumberFormatter, MathFormatters, StringKey(s), StringPattern, TextObjFormatter. */
class FormattingTest {

    /** Loading CachedNumberFormatter before Formatters once left Formatters' number formatters null. */
    @BeforeAll
    static void formatterClassFirst() {
        // 1536 / 1024 = 1.5, shown with two decimals and the KiB unit.
        assertEquals("1.50 KiB", MathFormatters.formatByteCount(1536));
        // Below 1024 the count stays in Bytes with no decimals.
        assertEquals("512 Bytes", MathFormatters.formatByteCount(512));
    }

    @Test
    void formatsNumbersAndText() {
        assertEquals("1,234,567", Formatters.formatNumber(1234567L));
        // Without a scale, the single decimal of 1234.5 is kept rather than padded.
        assertEquals("1,234.5", Formatters.formatNumber(1234.5));
        // Scale 2 rounds 1234.567 to 1234.57.
        assertEquals("1,234.57", Formatters.formatNumber(2, 1234.567));
        assertEquals("$5.00", Formatters.formatDollar(5));
        assertEquals("T{\"v\"}", Formatters.formatTextObject("T", "v"));
        assertEquals("test?(false)", Formatters.wrapBooleanObject("test", false));
        // The true flag quotes both parts; CARROT gives < and > and FORWARD_SLASH puts " / "
        // between them.
        assertEquals("H<\"a\" / \"b\">", Formatters.formatTextObject_Dual("H", "a", "b", TextSeparator.FORWARD_SLASH, BracketType.CARROT, true));
        assertEquals("P[ \"a\", \"b\" ]", TextObjFormatter.SQR_QUOTE_SPCE.format("P", "a", "b"));
        // 50 of 200 is 25%, placed in parentheses before the bracketed pair.
        assertEquals("Mem(25.00%)[50 / 200]", MathFormatters.wrapTextNumbersWithPercent("Mem", 1, 50, 200));
    }

    @Test
    void formatFloatRoundsTrimsAndGroups() {
        // Trailing zeros are dropped, so 1.050 at scale 3 prints as 1.05.
        assertEquals("1.05", Formatters.formatFloat(3, 1.05));
        assertEquals("-1,234,567.89", Formatters.formatFloat(2, -1234567.891));
        // 0.04 rounds to 0.0 at one decimal, and one zero digit is kept.
        assertEquals("0.0", Formatters.formatFloat(1, 0.04));
        // -0.5 at scale 0 rounds away from zero to -1.
        assertEquals("-1", Formatters.formatFloat(0, -0.5));
        // The float overload trims 12.50 to 12.5.
        assertEquals("12.5", Formatters.formatFloat(2, 12.5f));
        // Same grouped and trimmed text as formatFloat: 1234567.050 keeps only .05.
        assertEquals("1,234,567.05", Formatters.formatFloat_strBuf(3, 1234567.05));
    }

    @Test
    void conciseSuffixesAndPercentBounds() {
        // 123456789 is 123.456789 million; the integer form drops the fraction, giving 123M.
        assertEquals("123M", Formatters.toConciseStringINT(123456789L));
        // -1500 is -1.5 thousand, truncated to -1K.
        assertEquals("-1K", Formatters.toConciseStringINT(-1500));
        assertEquals("2B", Formatters.toConciseStringINT(new BigInteger("2000000000")));
        // The BigInteger form stops at the Dec suffix (10^33), so the remaining factor 10^21 is
        // written out in full with grouping.
        assertEquals("1,000,000,000,000,000,000,000Dec", Formatters.toConciseStringINT(BigInteger.TEN.pow(54)));
        assertEquals("123.46K", Formatters.toConciseStringFLOAT(2, 123456.789));
        assertEquals("TriDec", Formatters.generatePowerSuffix(39));
        // Powers too small for any suffix, such as 2, give no suffix.
        assertEquals("", Formatters.generatePowerSuffix(2));
        // 0.000001 is 0.0001%, which is raised to 0.01% rather than rounded down to zero.
        assertEquals("0.01%", Formatters.formatPercent_100(0.000001));
        // 0.99999 is 99.999%, held at 99.99% rather than rounded up to 100%.
        assertEquals("99.99%", Formatters.formatPercent_100(0.99999));
    }

    @Test
    void pluralsTitlesBinaryAndBadPatterns() {
        // Plural rules checked here: x adds es, consonant plus y becomes ies, f becomes ves.
        assertEquals("boxes", Formatters.formatPlural("box", 2));
        assertEquals("cities", Formatters.formatPlural("city", 2));
        assertEquals("leaves", Formatters.formatPlural("leaf", 2));
        // A count of -1 leaves the word singular.
        assertEquals("cat", Formatters.formatPlural("cat", -1));
        // Each word is lowercased and then capitalized, and the hyphen also starts a new word.
        assertEquals("Hello World-Foo", Formatters.toTitleCase("hELLO wORLD-foo"));
        // Each byte of 0x28FF43F0 is bracketed with an underscore between its two nibbles, high
        // byte first.
        assertEquals("[0010_1000]-[1111_1111]-[0100_0011]-[1111_0000]", Formatters.toBinaryString(0x28FF43F0));
        // a pattern that does not fit its args comes back as written
        assertEquals("%d", Formatters.format("%d", "x"));
    }

    @Test
    void cachedFormatterCountsHitsAndSharesByScale() {
        CachedNumberFormatter fmt = CachedNumberFormatter.getScale_SKIP_PRE_BUILT_CHECK(false, 2);
        assertEquals("1,000.50", fmt.format(1000.5));
        assertEquals("1,000.50", fmt.format(1000.5));
        // The first format of 1000.5 is a miss and the repeat a hit, so each counter reads 1.
        assertEquals(1, fmt.getCacheHits());
        assertEquals(1, fmt.getCacheMisses());
        // getFromScale hands back the same instance for the same flag and scale, and a different
        // one when only the flag differs.
        assertSame(CachedNumberFormatter.getFromScale(false, 5), CachedNumberFormatter.getFromScale(false, 5));
        assertNotSame(CachedNumberFormatter.getFromScale(true, 5), CachedNumberFormatter.getFromScale(false, 5));
        // A negative scale formats like scale 0, so 3.2 prints as 3.
        assertEquals("3", CachedNumberFormatter.getFromScale(false, -4).format(3.2));
    }

    @Test
    void keysAndPatternsRejectBadText() {
        // The escaped hyphen and the underscore join the lowercase letters as allowed characters.
        StringPattern names = new StringPattern.Builder().useLowerCase().appendExtraCharacters("\\-_").build();
        assertTrue(names.isValid("a-b_c"));
        // Uppercase B is outside the allowed set.
        assertFalse(names.isValid("aB"));
        // A space is rejected as well, also with the extra true argument.
        assertFalse(names.isValid("a b", true));

        // Surrounding spaces are trimmed from the key.
        assertEquals("abc", new StringKey("  abc  ").get());
        // Disallowed characters, and null as well, produce a generated key starting with
        // invalidKey_.
        assertTrue(new StringKey("bad key!").get().startsWith("invalidKey_"));
        assertTrue(new StringKey(null).get().startsWith("invalidKey_"));
        // A max length of 10 keeps the first 7 characters and adds three dots.
        assertEquals("abcdefg...", new StringKey("abcdefghijkl", 10).get());
        // getTrimmedKey(2) keeps the first two characters.
        assertEquals("ab", new StringKey("abcdef").getTrimmedKey(2));
    }
}
