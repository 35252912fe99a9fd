/*
 * Maps names and indexes to four constants, with lookups that log an error and fall back to the
 * lowest-index constant rather than a fixed one. initialize fills both maps and the index bounds
 * once, and the lookups call it with debug logging when it has not run. getMin and getMax read the
 * bounds through the index map, so they depend on initialize having run.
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

public enum MerkyStandardEnum implements IStringConvertible {
    /**
     * Each stored name is the string written here, so getFromName("constant_zero") returns
     * CONSTANT_ONE.
     */
    CONSTANT_ONE("constant_zero"),
    CONSTANT_TWO("constant_one"),
    CONSTANT_THREE("constant_two"),
    CONSTANT_FOUR("constant_three");

    //SECTION: INITIALIZATION
    public static final MessageSignifier<MerkyStandardEnum> Signifier = new MessageSignifier<>(MerkyStandardEnum.class);
    private static final String TEXT_NOT_INITIALIZED = Formatters.format("%s enum was not initialized before calling. Initializing...", Signifier.getName());
    private static final Map<Integer, MerkyStandardEnum> INDEX_MAP = new HashMap<>();
    private static final Map<String, MerkyStandardEnum> NAME_MAP = new HashMap<>();
    private static final Random RAND = new Random();
    private static boolean isInitialized = false;
    /**
     * The bounds start at the extremes so that the first index seen becomes the minimum; after
     * initialize they are 0 and 3.
     */
    private static int INDEX_MIN = Integer.MAX_VALUE;
    private static int maxIndex = Integer.MIN_VALUE;

    private final int index;
    private final String name;

    MerkyStandardEnum(final String name) {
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
     * Before initialize the index map is empty, so these return null; afterwards they return
     * CONSTANT_ONE and CONSTANT_FOUR.
     */
    public static MerkyStandardEnum getMin() {
        return INDEX_MAP.get(INDEX_MIN);
    }

    public static MerkyStandardEnum getMax() {
        return INDEX_MAP.get(maxIndex);
    }

    /**
     * The bounds check goes through getMin and getMax, which is why initialization must come
     * first. An index of 7 is logged with Min(0), Max(3) and replaced by MerkyClamps.clampI over
     * those bounds. Any index still missing from the map falls back to the minimum constant.
     */
    public static MerkyStandardEnum getFromIndex(int index) {
        if (!isInitialized) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, TEXT_NOT_INITIALIZED);
            MerkyStandardEnum.initialize(true);
        }
        if(index < getMin().getIndex() || index > getMax().getIndex()) {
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
        return INDEX_MAP.getOrDefault(index, MerkyStandardEnum.getMin());
    }

    public static MerkyStandardEnum getFromName(String name) {
        if (!isInitialized) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, TEXT_NOT_INITIALIZED);
            MerkyStandardEnum.initialize(true);
        }
        if (!NAME_MAP.containsKey(name))
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Name(%s) does not exist in %s", name, Signifier.getName());
        // Unknown or null names fall back to getMin(), which is CONSTANT_ONE once initialized.
        return NAME_MAP.getOrDefault(name, MerkyStandardEnum.getMin());
    }

    public static void initialize(boolean doLogDebug) {
        // A true result from HelperMethods.isInitialized stops here, so the maps are filled only
        // once.
        if(HelperMethods.isInitialized(MerkyLoggers.MerkyLOGGER_CORE, Signifier, isInitialized)) return;
        isInitialized = true;

        final MessageSignifier<MerkyStandardEnum> sig = doLogDebug ? Signifier.createWithMethodName() : Signifier;
        MerkyLoggers.MerkyLOGGER_CORE.debugIf(doLogDebug, sig, "Creating mappings");
        for (MerkyStandardEnum enumType : MerkyStandardEnum.values()) {
            final String nameOf = enumType.getName();
            final int indexOf = enumType.getIndex();
            if (NAME_MAP.containsKey(nameOf))
                MerkyLoggers.MerkyLOGGER_CORE.error(sig, "Duplicate name found: \"%s\"", nameOf);
            else
                NAME_MAP.put(nameOf, enumType);

            if (INDEX_MAP.containsKey(indexOf))
                MerkyLoggers.MerkyLOGGER_CORE.error(sig, "Duplicate index found: %d", indexOf);
            else
                INDEX_MAP.put(indexOf, enumType);

            // The else-if means the first index only sets the minimum: 0 lowers it from
            // Integer.MAX_VALUE while maxIndex stays at Integer.MIN_VALUE until 1 arrives, then
            // rises through 2 to 3.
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
