/*
 * Maps exception-type names and indexes to enum constants, with lookups that log errors and fall
 * back to GENERIC. Each index is the constant's declaration position, so indexes run 0 to 5 with
 * no gaps. initialize fills the name and index maps and the min/max bounds once. A lookup made
 * before that logs an error and initializes with debug logging first.
 */
package net.velviren.MerkyLib.core.enums.standard_enums;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.velviren.MerkyLib.core.interfaces.IStringConvertible;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public enum ExceptionType implements IStringConvertible {
    GENERIC("generic"),
    ARGUMENT("argument"),
    ARITHMETIC("arithmetic"),
    STATE("state"),
    REGISTRY("registry"),
    NOOP("no-such-operation");

    //SECTION: INITIALIZATION
    public static final MessageSignifier<ExceptionType> Signifier = new MessageSignifier<>(ExceptionType.class);
    private static final String TEXT_NOT_INITIALIZED = Formatters.format("%s enum was not initialized before calling. Initializing...", Signifier.getName());
    private static final Map<Integer, ExceptionType> INDEX_MAP = new HashMap<>();
    private static final Map<String, ExceptionType> NAME_MAP = new HashMap<>();
    private static final Random RAND = new Random();
    private static boolean isInitialized = false;
    /**
     * Both bounds start at 0, so after initialize they are 0 and 5; getFromIndex relies on them
     * being set before it range-checks.
     */
    private static int INDEX_MIN = 0;
    private static int maxIndex = 0;

    private final int index;
    private final String name;

    ExceptionType(final String name) {
        // ordinal() is already assigned by the Enum constructor before this body runs, so the
        // index always equals the declaration position.
        this.index = this.ordinal();
        this.name = name;
    }

    //SECTION: GETTERS
    public static int getMinIndex() {
        return INDEX_MIN;
    }

    public static int getMaxIndex() {
        return maxIndex;
    }

    /**
     * An out-of-range index is logged and replaced by the result of MerkyClamps.clampI over the
     * bounds, so with bounds 0 and 5 an index of 9 is reported with Max(5) before the map lookup.
     * The GENERIC default covers an index that is still not in the map.
     */
    public static ExceptionType getFromIndex(int index) {
        if (!isInitialized) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, TEXT_NOT_INITIALIZED);
            ExceptionType.initialize(true);
        }
        if(index < getMinIndex() || index > getMaxIndex()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier,
                    "Attempted to get %s from index, but given index was out of bounds! Clamping. Min(%d), Max(%d), Given(%d)",
                    Signifier.getName(),
                    INDEX_MIN,
                    maxIndex,
                    index);
            index = MerkyClamps.clampI(INDEX_MIN, maxIndex, index);
        }
        if (!INDEX_MAP.containsKey(index))
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Index[%d] does not exist in %s", index, Signifier.getName());
        return INDEX_MAP.getOrDefault(index, ExceptionType.GENERIC);
    }

    /**
     * Lookup is by the display name, so NOOP is found with "no-such-operation", while "noop" or
     * null fall back to GENERIC after an error.
     */
    public static ExceptionType getFromName(String name) {
        if (!isInitialized) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, TEXT_NOT_INITIALIZED);
            ExceptionType.initialize(true);
        }
        if (!NAME_MAP.containsKey(name))
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Name(%s) does not exist in %s", name, Signifier.getName());
        return NAME_MAP.getOrDefault(name, ExceptionType.GENERIC);
    }

    public static void initialize(boolean doLogDebug) {
        // A true result from HelperMethods.isInitialized ends the call here, so repeated calls
        // leave the maps and bounds as they are.
        if(HelperMethods.isInitialized(MerkyLoggers.MerkyLOGGER_CORE, Signifier, isInitialized)) return;
        isInitialized = true;

        final MessageSignifier<ExceptionType> sig = doLogDebug ? Signifier.createWithMethodName() : Signifier;
        MerkyLoggers.MerkyLOGGER_CORE.debugIf(doLogDebug, sig, "Creating mappings");
        for (ExceptionType enumType : ExceptionType.values()) {
            final String nameOf = enumType.getName();
            final int indexOf = enumType.getIndex();
            // A duplicate name or index keeps the first constant's entry and only logs an error.
            if (NAME_MAP.containsKey(nameOf))
                MerkyLoggers.MerkyLOGGER_CORE.error(sig, "Duplicate name found: \"%s\"", nameOf);
            else
                NAME_MAP.put(nameOf, enumType);

            if (INDEX_MAP.containsKey(indexOf))
                MerkyLoggers.MerkyLOGGER_CORE.error(sig, "Duplicate index found: %d", indexOf);
            else
                INDEX_MAP.put(indexOf, enumType);

            if (indexOf < INDEX_MIN)
                INDEX_MIN = indexOf;
            else if (indexOf > maxIndex)
                maxIndex = indexOf;
            MerkyLoggers.MerkyLOGGER_CORE.debugIf(doLogDebug, sig, "%s", enumType.asStringConvertible());
        }
        MerkyLoggers.MerkyLOGGER_CORE.debugIf(doLogDebug, sig, "minIndex[%d], maxIndex[%d]", INDEX_MIN, maxIndex);
    }

    //SECTION: GETTERS
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public @NotNull String asStringConvertible() {
        return Formatters.asStringConvertible(Signifier, "Index[%d], Name(\"%s\")",
                index,
                name);
    }
}
