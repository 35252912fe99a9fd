package net.velviren.craftanomics.common.commands.enums;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.craftanomics.common.commands.CmdConstants;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2168;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Work-In-Progress
@ApiStatus.Experimental
public enum LoadableCommand_WIP {
    /**
     * Every command starts with the enabled predicate. Only enable() and disable() change it
     * later.
     */
    INFO("INFO", CmdConstants.CMD_REQ_IS_ENABLED),
    INFO_LOOKING_AT("INFO_LOOKING_AT", CmdConstants.CMD_REQ_IS_ENABLED),
    INFO_SEARCH("INFO_SEARCH", CmdConstants.CMD_REQ_IS_ENABLED),
    INFO_GET_AVAILABLE("INFO_GET_AVAILABLE", CmdConstants.CMD_REQ_IS_ENABLED),
    AUTO_TRADING("AUTO_TRADING", CmdConstants.CMD_REQ_IS_ENABLED),
    AURA_SYSTEM("AURA_SYSTEM", CmdConstants.CMD_REQ_IS_ENABLED),
    DEATH_BETTING("DEATH_BETTING", CmdConstants.CMD_REQ_IS_ENABLED),
    SUPPLY_CONTRACT("SUPPLY_CONTRACT", CmdConstants.CMD_REQ_IS_ENABLED),
    HAPPY_HOUR("HAPPY_HOUR", CmdConstants.CMD_REQ_IS_ENABLED),
    CONTRIBUTION_EVENT("CONTRIBUTION_EVENT", CmdConstants.CMD_REQ_IS_ENABLED),
    MC_SCROOGE_TAX("MC_SCROOGE_TAX", CmdConstants.CMD_REQ_IS_ENABLED)
    ;

    private final String name;
    private final String nameLC;
    /**
     * Not final, and shared enum state, so enable() and disable() affect every caller of get().
     */
    private Predicate<class_2168> condition;

    LoadableCommand_WIP(final String name, final Predicate<class_2168> isEnabledCondition) {
        this.name = name;
        // Locale.ROOT keeps lowercasing independent of the default locale, so lookups behave the
        // same on every system.
        this.nameLC = name.toLowerCase(Locale.ROOT);
        this.condition = isEnabledCondition;
    }

    /**
     * @return The {@link Stream} of all {@link LoadableCommand_WIP} values.
     */
    public static Stream<LoadableCommand_WIP> toStream() {
        return Arrays.stream(values());
    }

    /**
     * Gets the {@link LoadableCommand_WIP} value from the specified name.
     *
     * @param name The name of the command. Not case-sensitive.
     * @return A {@link LoadableCommand_WIP} value.
     */
    public static @Nullable LoadableCommand_WIP getFromName(final @NotNull String name) {
        // Returns null whenever isNotNull reports false for the name.
        final boolean isValid = HelperMethods.isNotNull("name", name);
        if (!isValid)
            return null;

        // Whitespace-only names count as blank. They are logged and yield null.
        if (name.isBlank()) {
            EconUtils.ECON_LOGGER.error(true, "Cannot get name from blank String.");
            return null;
        }
        final String nameLC = name.toLowerCase(Locale.ROOT);

        // Case-insensitive linear match against the cached lowercase names. An unknown name yields
        // null.
        for (final LoadableCommand_WIP cmd : LoadableCommand_WIP.values()) {
            if (cmd.nameLC.equals(nameLC))
                return cmd;
        }
        return null;
    }

    /**
     * @return The {@link LoadableCommand_WIP} name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return The {@link LoadableCommand_WIP} name in lowercase.
     */
    public String getNameLC() {
        return this.nameLC;
    }

    /**
     * @param src The {@link class_2168} to pass to the {@link #condition} {@link Predicate}.
     * @return True if the {@link #condition} {@link Predicate} evaluated the given {@link class_2168} to true, else false.
     */
    public boolean get(final class_2168 src) {
        // The result reflects whichever predicate is currently set, so it can change after
        // enable() or disable().
        return this.condition.test(src);
    }

    /**
     * Sets the {@link #condition} to always return true for the {@link LoadableCommand_WIP}.
     */
    public void enable() {
        EconUtils.ECON_LOGGER.warn("Enabling command: %s", this.name);
        // Replaces the condition outright. Whatever predicate was set before is not kept.
        this.condition = CmdConstants.CMD_REQ_IS_ENABLED;
    }

    /**
     * Sets the {@link #condition} to always return false for the {@link LoadableCommand_WIP}.
     */
    public void disable() {
        EconUtils.ECON_LOGGER.warn("Disabling command: %s", this.name);
        // Stays disabled until enable() is called.
        this.condition = CmdConstants.CMD_REQ_IS_DISABLED;
    }


}
