/*
 * Supplies Brigadier tab-completion providers for item ids, online player names, balance accounts,
 * mob names, environment causes, command names, enum constants and boolean settings. The three
 * economy-item providers and the offhand provider lower-case the typed text and keep the ids that
 * start with it, sorted. The other providers apply no prefix filter of their own.
 * suggestOppositeBoolean builds providers that read a per-player setting and suggest its inverse.
 */
package net.velviren.craftanomics.common.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.Function;

import net.velviren.TO_MERKY_LIB.MCUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.DeathBetUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.EnvironmentActor;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.commands.enums.LoadableCommand_WIP;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.velviren.craftanomics.common.enums.MarketModel;
import net.minecraft.class_1311;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class CmdSuggestions {

    public static final int DEFAULT_SUGGESTIONS_SIZE_LIMIT = 30;
    public static final int MAX_SUGGESTIONS_SIZE_LIMIT = 100;

    public static final SuggestionProvider<class_2168> SUGGEST_ECON_ITEMS = (context, builder) -> {
        // getRemaining is the text typed so far for this argument. For example, "Minecraft:Di"
        // becomes "minecraft:di", and only ids beginning with that are suggested, in alphabetical
        // order.
        String typedInChars = builder.getRemaining().toLowerCase(Locale.ROOT);
        EconItemManager.getEconItemsMap().keySet()
                .stream()
                .map(MCUtils.MAPPER_ITEM_TO_ID)
                .filter(idStr -> idStr.startsWith(typedInChars))
                .sorted()
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    /**
     * Same matching as SUGGEST_ECON_ITEMS, but over the map left after filtering out
     * MarketState.UNAVAILABLE.
     */
    public static final SuggestionProvider<class_2168> SUGGEST_ECON_ITEMS_FILTER_OUT_UNAVAILABLE = (context, builder) -> {
        String typedInChars = builder.getRemaining().toLowerCase(Locale.ROOT);
        EconItemManager.getEconItemsMapFilteredOut(MarketState.UNAVAILABLE)
                .keySet()
                .stream()
                .map(MCUtils.MAPPER_ITEM_TO_ID)
                .filter(idStr -> idStr.startsWith(typedInChars))
                .sorted()
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    /**
     * Same matching again, this time over what getAvailableEconItemsForPurchase returns.
     */
    public static final SuggestionProvider<class_2168> SUGGEST_ECON_ITEMS_ONLY_AVAILABLE_TO_BUY = (context, builder) -> {
        String typedInChars = builder.getRemaining().toLowerCase(Locale.ROOT);
        EconItemManager.getAvailableEconItemsForPurchase()
                .keySet()
                .stream()
                .map(MCUtils.MAPPER_ITEM_TO_ID)
                .filter(idStr -> idStr.startsWith(typedInChars))
                .sorted()
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_OFFHAND_CONTENTS = (context, builder) -> {
        String typedInChars = builder.getRemaining().toLowerCase(Locale.ROOT);
        // Can be null for a source that is not a player; in that case no suggestions are offered.
        @Nullable class_3222 srcPlayer = context.getSource().method_44023();
        if(srcPlayer == null) {
            return builder.buildFuture();
        }

        class_1799 offhand = srcPlayer.method_6079();
        // A null stack, or one for which method_7960 is true, yields no suggestions, so
        // getItemsInStack only sees stacks that passed both checks.
        if(offhand == null || offhand.method_7960()) {
            return builder.buildFuture();
        }

        EconItemManager.getItemsInStack(offhand, true)
                .keySet()
                .stream()
                .map(MCUtils.MAPPER_ITEM_TO_ID)
                .filter(idStr -> idStr.startsWith(typedInChars))
                .sorted()
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_ONLINE_PLAYERS = (context, builder) -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        MinecraftServer server = resolver.getServer();

        // Each online player is mapped to method_5477().getString(), and that string is suggested;
        // null is passed as the third and fifth arguments.
        MCUtils.forEach_OnlinePlayers(server
                , true
                , null
                , (player) -> player.method_5477().getString()
                , null
                , builder::suggest
        );

        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_ONLINE_PLAYERS_NOT_SELF = (context, builder) -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        MinecraftServer server = resolver.getServer();

        // The filter compares by reference with resolver.getSourcePlayer(), which drops only the
        // source player's own entity.
        MCUtils.forEach_OnlinePlayers(server
                , true
                , player -> (player != resolver.getSourcePlayer())
                , (player) -> player.method_5477().getString()
                , null
                , builder::suggest
        );

        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_TRANSFER_BAL = (ctx, builder) -> {
        BalanceAccount.toStream()
                .map(BalanceAccount::getName)
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_MOBS = (context, builder) -> {
        // Keeps types from class_7923.field_41177 that pass the spawn-group check and turns each
        // into a name via DeathBetUtils.toSimpleName. Null or blank names are dropped, and
        // duplicates are not removed.
        class_7923.field_41177.method_10220()
                .filter(type -> type.method_5891() == class_1311.field_6302) //MONSTER spawn group
                .map(DeathBetUtils::toSimpleName)
                .filter(name -> name != null && !name.isBlank())
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_ENVIRONMENT = (context, builder) -> {
        // Suggests each constant's name() except UNKNOWN, in declaration order.
        for(EnvironmentActor cause : EnvironmentActor.values()) {
            if(cause != EnvironmentActor.UNKNOWN) {
                builder.suggest(cause.name());
            }
        }
        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_COMMANDS = (context, builder) -> {
        LoadableCommand_WIP.toStream()
                .map(LoadableCommand_WIP::getName)
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_MARKET_MODELS = (context, builder) -> {
        Arrays.stream(MarketModel.values())
                .map(Enum::name)
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    public static final SuggestionProvider<class_2168> SUGGEST_MARKET_STATES = (context, builder) -> {
        Arrays.stream(MarketState.values())
                .map(Enum::name)
                .forEach(builder::suggest);

        return builder.buildFuture();
    };

    /**
     * <b>Provides a suggestion that is the opposite of the current value.</b>
     * @param currentValueGetter The function used to obtain the corresponding, relevant-to-this-suggestion value from a player.
     * @return The SuggestionProvider to use
     */
    public static SuggestionProvider<class_2168> suggestOppositeBoolean(Function<class_3222, Boolean> currentValueGetter) {
        // The value is read each time suggestions are requested, not when the provider is built. A
        // non-player source or a null from the getter gets both "true" and "false"; otherwise only
        // the inverse is offered, so a current true suggests "false".
        return (context, builder) -> {
            class_3222 srcPlayer = context.getSource().method_44023();
            Boolean currentValue = srcPlayer == null ? null : currentValueGetter.apply(srcPlayer);
            if (currentValue != null) {
                builder.suggest(Boolean.toString(!currentValue)); //Opposite of the current value
            } else {
                builder.suggest("true");
                builder.suggest("false");
            }

            return builder.buildFuture();
        };
    }

    /**
     * Each of these reads one flag through getOrCreatePlayerData on the economy data.
     */
    public static final SuggestionProvider<class_2168> SUGGEST_AUTO_DEPOSIT = suggestOppositeBoolean(
            player -> ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player).isAutoDepositToMain()
    );

    public static final SuggestionProvider<class_2168> SUGGEST_USE_MILITARY_TIME = suggestOppositeBoolean(
            player -> ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player).isUseMilitaryTime()
    );

    public static final SuggestionProvider<class_2168> SUGGEST_ALLOW_UNPROMPTED = suggestOppositeBoolean(
            player -> ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player).isAllowUnpromptedMessages()
    );

}
