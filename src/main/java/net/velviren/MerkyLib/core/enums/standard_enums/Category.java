/*
 * Maps category names and integer indexes to enum constants so logger messages can be tagged by
 * category, with lookups falling back to GENERIC. Each constant carries an index, a lowercase name
 * and an enabled flag. The static maps are filled once by initialize. That call either happens at
 * startup or is made lazily, with debug logging, by the first lookup.
 */
package net.velviren.MerkyLib.core.enums.standard_enums;

import java.util.HashMap;
import java.util.Map;

import net.velviren.MerkyLib.core.interfaces.IStringConvertible;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

//Supplies an index along with a category name, used for categorizing logger messages (event, error, skill, item, etc..)
public enum Category implements IStringConvertible {
    /**
     * DEV is the only disabled constant, so both lookups hand back GENERIC instead of it; its
     * index of -1 is also what pulls INDEX_MIN below zero.
     */
    DEV(-1, "dev", false),
    GENERIC(0, "generic", true),
    ITEM_GROUP(1, "item_group", true),
    ITEM(2, "item", true),
    BLOCK(3, "block", true),
    BLOCK_ENTITY(4, "block_entity", true),
    TOOL_TIP(5, "tool_tip", true),
    INFORM(6, "inform", true),
    LOOT_TABLE(7, "loot_table", true),
    KEY(8, "key", true),
    SKILL(9, "skill", true),
    STAT(10, "stat", true),
    EVENT(11, "event", true),
    NETWORKING(12, "networking", true),
    DICTIONARY(13, "dictionary", true),
    REQUIREMENT(14, "requirement", true);

    private final int index;
    private final String categoryName;
    private final boolean isEnabled;

    //SECTION: INITIALIZATION
    public static final MessageSignifier<Category> Signifier = new MessageSignifier<>(Category.class);
    /**
     * Static fields initialize in textual order after the constants, so this message can use
     * Signifier only because Signifier is declared above it.
     */
    private static final String TEXT_NOT_INITIALIZED = Formatters.format("%s class was not initialized before calling. Initializing...", Signifier.getName());
    private static final Map<Integer, Category> INDEX_MAP = new HashMap<>();
    private static final Map<String, Category> NAME_MAP = new HashMap<>();
    private static boolean isInitialized = false;
    /**
     * These track the smallest and largest index seen by initialize; here they are only logged,
     * ending at -1 and 14 for the current constants.
     */
    private static Integer INDEX_MIN = 0;
    private static Integer INDEX_MAX = 0;

    Category(final int index, final String categoryName, final boolean isEnabled) {
        this.index = index;
        this.categoryName = categoryName;
        this.isEnabled = isEnabled;
    }

    /**
     * An unknown index logs an error and falls back to GENERIC, and a found but disabled category
     * also yields GENERIC. For example, 99 gives GENERIC after one error, and -1 finds DEV, which
     * is disabled, so GENERIC again after an error.
     */
    public static Category getFromIndex(int index) {
        if (!isInitialized) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, TEXT_NOT_INITIALIZED);
            Category.initialize(true);
        }

        if (!INDEX_MAP.containsKey(index))
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Index[%d] does not exist in %s", index, Signifier.getName());
        final Category category = INDEX_MAP.getOrDefault(index, Category.GENERIC);
        if(!category.isEnabled()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Category %s is not enabled.", category.getName());
            return Category.GENERIC;
        }

        return category;
    }

    /**
     * Same fallback rules as getFromIndex, keyed by the lowercase name, so "ITEM" is not found
     * while "item" gives ITEM; a null name is not found either and gives GENERIC.
     */
    public static Category getFromName(String name) {
        if (!isInitialized) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, TEXT_NOT_INITIALIZED);
            Category.initialize(true);
        }
        if (!NAME_MAP.containsKey(name))
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Name(%s) does not exist in %s", name, Signifier.getName());
        final Category category = NAME_MAP.getOrDefault(name, Category.GENERIC);
        if(!category.isEnabled()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Category %s is not enabled.", category.getName());
            return Category.GENERIC;
        }

        return category;
    }

    public static void initialize(boolean doLogDebug) {
        HelperMethods.isInitialized(MerkyLoggers.MerkyLOGGER_CORE, Signifier, isInitialized);
        if(isInitialized) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "%s class is already initialized.", Signifier.getName());
            return;
        }
        // Setting the flag before filling the maps means a second call, including the lazy one
        // from a lookup, is refused with an error instead of scanning again.
        isInitialized = true;

        final MessageSignifier<Category> sig = doLogDebug ? Signifier.createWithMethodName() : Signifier;
        MerkyLoggers.MerkyLOGGER_CORE.debugIf(doLogDebug, sig, "Creating mappings");
        for (Category category : Category.values()) {
            final String categoryName = category.getName();
            final int categoryIndex = category.getIndex();
            // When two constants share a name or index, the first in declaration order keeps the
            // map entry and the later one only produces an error.
            if (NAME_MAP.containsKey(categoryName))
                MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Duplicate name found: \"%s\"", categoryName);
            else
                NAME_MAP.put(categoryName, category);

            if (INDEX_MAP.containsKey(categoryIndex))
                MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Duplicate index found: %d", categoryIndex);
            else
                INDEX_MAP.put(categoryIndex, category);

            // Because of the else-if, one index moves at most one bound; from 0 and 0, DEV lowers
            // the minimum to -1, GENERIC moves neither, and each later index raises the maximum up
            // to 14.
            if (categoryIndex < INDEX_MIN)
                INDEX_MIN = categoryIndex;
            else if (categoryIndex > INDEX_MAX)
                INDEX_MAX = categoryIndex;
            MerkyLoggers.MerkyLOGGER_CORE.debugIf(doLogDebug, sig, "%s", category.asStringConvertible());
        }
        MerkyLoggers.MerkyLOGGER_CORE.debugIf(doLogDebug, sig, "minIndex[%d], maxIndex[%d]", INDEX_MIN, INDEX_MAX);
    }

    //SECTION: GETTERS
    public int getIndex() {
        return index;
    }

    public String getName() {
        return categoryName;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    //SECTION: OVERRIDES
    @Override
    public @NotNull String asStringConvertible() {
        return Formatters.asStringConvertible(Signifier, "Index[%d], Name(\"%s\"), isEnabled?(%b)",
                index,
                categoryName,
                isEnabled);
    }
}
