/*
 * Reads and updates boolean settings stored as bits of a long or int config word, with each
 * IConfigReader giving its bit position through getIndex. Reads go through FlagsHandler. Updates
 * return a new word that the caller must store, because the config argument is passed by value.
 */
package net.velviren.MerkyLib.math.utils;

import java.util.List;

import net.velviren.MerkyLib.core.utils.BitManipulator;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.interfaces.IConfigReader;

public final class ConfigReader {
    public static final MessageSignifier<ConfigReader> Signifier = new MessageSignifier<>(ConfigReader.class);

    /**
     * Returns false when the reader's index lies outside 0 to 63, as well as when its bit is
     * clear.
     */
    public static boolean readFromConfig(final IConfigReader reader, final long config) {
        return FlagsHandler.getFlagFromCode(config, reader.getIndex());
    }

    /**
     * maxLength is passed as the decoder depth, so the list holds maxLength + 1 flags: maxLength 3
     * gives bits 0 to 3.
     */
    public static List<Boolean> readFullConfig(final long config, final int maxLength) {
        return FlagsHandler.flagsDecoder(config, maxLength);
    }

    public static long updateConfigValue(final IConfigReader reader, long config, final boolean newValue) {
        return updateConfigValue(reader.getIndex(), config, newValue);
    }

    /**
     * Sets or clears bit readerIndex. Setting index 1 in config 5 gives 7, and clearing index 0 in
     * config 5 gives 4.
     */
    public static long updateConfigValue(final int readerIndex, long config, final boolean newValue) {
        if (newValue) {
            config = BitManipulator.OR(config, BitManipulator.SHIFT_LEFT(1L, readerIndex));
        } else {
            // Clearing ANDs with the inverted one-bit mask, so every other bit keeps its value.
            config = BitManipulator.AND(config, BitManipulator.NOT(BitManipulator.SHIFT_LEFT(1L, readerIndex)));
        }
        return config;
    }

    /**
     * The int counterpart of the update builds its mask from an int 1 rather than 1L.
     */
    public static int updateConfigValue(final IConfigReader reader, int config, final boolean newValue) {
        if (newValue) {
            config = BitManipulator.OR(config, BitManipulator.SHIFT_LEFT(1, reader.getIndex()));
        } else {
            config = BitManipulator.AND(config, BitManipulator.NOT(BitManipulator.SHIFT_LEFT(1, reader.getIndex())));
        }
        return config;
    }
}
