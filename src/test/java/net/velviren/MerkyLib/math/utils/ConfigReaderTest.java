/*
 * Checks single flag bits set, cleared and read in a long, with the bit index supplied by an
 * IConfigReader, plus the flag encoders that pack Boolean arrays into long, int, short and byte.
 * Bits that do not fit are dropped, and out-of-range indexes read as false.
 */
package net.velviren.MerkyLib.math.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.velviren.MerkyLib.math.interfaces.IConfigReader;

import org.junit.jupiter.api.Test;

/** ConfigReader and FlagsHandler over IConfigReader flags. */
class ConfigReaderTest {

    /**
     * The lambda supplies bit index 5.
     */
    private static final IConfigReader BIT5 = () -> 5;
    private static final IConfigReader BIT63 = () -> 63;

    @Test
    void setsReadsAndClearsOneFlag() {
        // 0b11 | 1<<5 = 0b100011.
        long config = ConfigReader.updateConfigValue(BIT5, 0b11L, true);
        assertEquals(0b100011L, config);
        assertTrue(ConfigReader.readFromConfig(BIT5, config));
        assertEquals(0b11L, ConfigReader.updateConfigValue(BIT5, config, false));
        // Bit 63 is the sign bit, so setting it alone gives Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, ConfigReader.updateConfigValue(BIT63, 0L, true));
        assertTrue(ConfigReader.readFromConfig(BIT63, Long.MIN_VALUE));
        assertTrue(ConfigReader.readFullConfig(Long.MIN_VALUE, 63).get(63));
        assertEquals(0b100001, ConfigReader.updateConfigValue(BIT5, 1, true));
        // The list runs from bit 0 to bit 5, lowest first.
        assertEquals(List.of(true, true, false, false, false, true), ConfigReader.readFullConfig(config, 5));
    }

    @Test
    void encodersRoundTripAndDropWhatDoesNotFit() {
        Boolean[] flags = { true, false, true, true };
        assertEquals(List.of(flags), FlagsHandler.flagsDecoder(FlagsHandler.flagsEncoder(flags), flags.length - 1));
        // Flag i becomes bit i: 1 + 4 + 8 = 13.
        assertEquals(0b1101, FlagsHandler.flagsEncoderI(flags));
        assertEquals((short) 0b1101, FlagsHandler.flagsEncoderS(flags));
        // Nine true flags leave only seven bits set, 0x7F.
        assertEquals((byte) 0x7F, FlagsHandler.flagsEncoderB(true, true, true, true, true, true, true, true, true));
        // Seventy flags keep 63 set bits, giving Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, FlagsHandler.flagsEncoder(java.util.Collections.nCopies(70, true).toArray(new Boolean[0])));
        // Index 64 and index -1 read as false even when every bit is set.
        assertFalse(FlagsHandler.getFlagFromCode(-1L, 64));
        assertFalse(FlagsHandler.getFlagFromCode(-1L, -1));
    }
}
