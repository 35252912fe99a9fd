/*
 * Checks FractionFormatter by capturing what its main prints and by calling format on a tie
 * between fractions and on a negative value.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** FractionFormatter's main, and its format (the multiplier in linked-item texts). */
class FractionFormatterTest {

    @Test
    void mainPrintsItsExamples() {
        PrintStream previous = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The finally block restores the real System.out even if main throws, so later tests still
        // print normally.
        System.setOut(new PrintStream(bytes, true));
        try {
            FractionFormatter.main(new String[0]);
        } finally {
            System.setOut(previous);
        }
        // The trailing empty string makes the join end with a separator, which matches the newline
        // after the last printed example.
        assertEquals(String.join(System.lineSeparator(), "9x", "9.25x", "1/3rd", "2/3rd", "4/9th", "1/9th", "5/9th", ""), bytes.toString());
    }

    @Test
    void tiedFractionsAndNegativePercentages() {
        // Within 0.01 of both 4/9 and 3/7: the fraction added first wins.
        assertEquals("4/9th", FractionFormatter.format(0.436));
        // A negative share is shown as a signed whole percentage rather than as a fraction.
        assertEquals("-25%", FractionFormatter.format(-0.25));
    }
}
