/*
 * Defines the player-facing aura commands as Brigadier Command lambdas, each built around a
 * CommandArgumentResolver over the command context. Each lambda first resolves the source player
 * and stops with -1 when there is none. It then reads its arguments and either hands off to
 * AuraCommandExecutors or AuraCommandMessaging, or edits the player's aura data or balances
 * directly through ServerEconomyManager and EconHelper. Lambdas return -1 when they stop before
 * acting, but the two trade commands return 1 even when the player lacks aura. None of them holds
 * state of its own, so they can be registered in any order.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.P_PlayerAuraData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.commands.CommandArgumentResolver;
import net.velviren.craftanomics.common.util.EconHelper;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class AuraPlayerCommands
{
    /**
     * Only checks that the effectName argument is present. Whether the effect exists or can be
     * bought is left to AuraCommandExecutors.buyAuraEffect, and this lambda sends no message of
     * its own when that call returns false.
     */
    public static final Command<class_2168> CMD_AURA_BUY_EFFECT = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        String effectName = resolver.getString_OrNull("effectName");
        if (effectName == null)
        {
            resolver.sendErrorLiteral("Invalid Aura-effect name.");
            return -1;
        }

        boolean wasBought = AuraCommandExecutors.buyAuraEffect(srcPlayer, effectName);
        if (wasBought) return 1;

        return -1;
    };
    /**
     * Overwrites the player's customMaxIntensity with the Intensity argument, using the fallback 1
     * passed to getDouble_OrElse, and applies no range check here. The reply prints both values to
     * two decimals, so a change from 0.5 to 1.25 shows 0.50 and 1.25.
     */
    public static final Command<class_2168> CMD_AURA_SET_CUSTOM_INTENSITY = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        double customIntensity = resolver.getDouble_OrElse("Intensity", 1);
        P_PlayerAuraData playerData = ServerEconomyManager.getEconomyData()
                .getOrCreatePlayerData(srcPlayer).getAuraData();

        // The old value is captured before the assignment so the confirmation can report both the
        // old and the new value.
        double orgIntensity = playerData.customMaxIntensity;
        playerData.customMaxIntensity = customIntensity;
        resolver.sendMessageLiteral("§7Changed custom intensity from §f" +
                "%.2f §7to §b%.2f", orgIntensity, customIntensity);

        return 1;
    };
    /**
     * When AuraCommandExecutors.addActiveAura returns false, the player gets a generic error
     * naming the effect, without the cause.
     */
    public static final Command<class_2168> CMD_AURA_ADD_EFFECT_TO_ACTIVE = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        String effectName = resolver.getString_OrNull("effectName");
        if (effectName == null)
        {
            resolver.sendErrorLiteral("Invalid Aura-effect name.");
            return -1;
        }

        boolean wasAdded = AuraCommandExecutors.addActiveAura(srcPlayer, effectName);
        if (wasAdded)
        {
            return 1;
        }

        resolver.sendErrorLiteral("Could not add Aura-effect \"%s\" to active Auras.", effectName);
        return -1;
    };
    /**
     * Mirrors the add command: a false result from removeActiveAura produces a generic error that
     * names the effect.
     */
    public static final Command<class_2168> CMD_AURA_REMOVE__EFFECT_FROM_ACTIVE = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        String effectName = resolver.getString_OrNull("effectName");
        if (effectName == null)
        {
            resolver.sendErrorLiteral("Invalid Aura-effect name.");
            return -1;
        }

        boolean wasRemoved = AuraCommandExecutors.removeActiveAura(srcPlayer, effectName);
        if (wasRemoved)
        {
            return 1;
        }

        resolver.sendErrorLiteral("Could not remove Aura-effect \"%s\" from active Auras.", effectName);
        return -1;
    };
    public static final Command<class_2168> CMD_AURA_SHOW_EFFECTS = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        P_PlayerAuraData auraData = ServerEconomyManager.getEconomyData()
                .getOrCreatePlayerData(srcPlayer).getAuraData();
        // This null check means showPlayersAuraEffects is only reached when aura data exists.
        if (auraData == null)
        {
            resolver.sendErrorLiteral("Could not get AuraData.");
            return -1;
        }
        AuraCommandExecutors.showPlayersAuraEffects(srcPlayer, auraData);

        return 1;
    };
    public static final Command<class_2168> CMD_AURA_OPEN_SHOP = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        P_PlayerAuraData auraData = ServerEconomyManager.getEconomyData()
                .getOrCreatePlayerData(srcPlayer).getAuraData();
        if (auraData == null)
        {
            resolver.sendErrorLiteral("Could not get AuraData.");
            return -1;
        }
        // Page falls back to 1 when the argument is not supplied; any bounds handling for the page
        // number is left to sendAuraShopMessage.
        int page = resolver.getInt_OrElse("Page", 1);
        AuraCommandExecutors.sendAuraShopMessage(srcPlayer, auraData, page);

        return 1;
    };
    public static final Command<class_2168> CMD_AURA_EMOTE_EFFECT = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        // The cooldown gate runs after the name check and before any emote starts. When it
        // refuses, the player gets a notice whose hover text includes the wait returned by
        // getSmallestCooldown, and no emote is started.
        String effectName = resolver.getString_OrNull("effectName");
        if (effectName == null)
        {
            resolver.sendErrorLiteral("Invalid Aura-effect name.");
            return -1;
        }

        //Only certain amount
        if (!AuraExecutor.canPlayerEmote(srcPlayer.method_5667()))
        {
            String waitTime = AuraExecutor.getSmallestCooldown(srcPlayer.method_5667());
            class_5250 infoHover = JackTextUtils.createHoverText(
                    class_2561.method_43470("§3§o[INFO]"),
                    class_2561.method_43470("§7You have used up your §f5 §7emotes, each having its own " +
                            "§f3§7 minute cooldown.\n§7You must wait §f" + waitTime + "§7 to emote again.")
            );
            resolver.sendMessage(class_2561.method_43470("§eYour free emotes are on cooldown. ").method_10852(infoHover));

            return -1;
        }

        int emoteAuraCost = 10; //Aura required to emote
        // 20 * 30 gives 600 ticks, which is 30 seconds at Minecraft's standard 20 ticks per
        // second.
        int emoteTickDuration = 20 * 30; //How long the emote lasts
        AuraCommandExecutors.startPlayerEmote(srcPlayer, effectName, emoteTickDuration);

        return 1;
    };
    /**
     * Only sends the message built by AuraCommandMessaging.getPlayerAuraAmountMsg and always
     * returns 1 once a player is found.
     */
    public static final Command<class_2168> CMD_AURA_GET_PLAYER_AMOUNT = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        resolver.sendMessage(AuraCommandMessaging.getPlayerAuraAmountMsg(srcPlayer));

        return 1;
    };


    /**
     * Converts aura into main balance at 10 cash per aura point, so 25 aura becomes 250.0. The
     * aura total is truncated to a long only for the comparison. The deduction re-reads the raw
     * value, and the balance is read immediately before it is written back.
     */
    public static final Command<class_2168> CMD_AURA_TRADE_FOR_CASH = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        int amount = IntegerArgumentType.getInteger(context, "Amount");
        long aura = (long)EconHelper.getPlayerAura_RAW(srcPlayer);

        // When aura falls short, the player sees both figures and the command still returns 1,
        // with aura and balance left unchanged.
        if (aura < amount)
        {
            srcPlayer.method_64398(class_2561.method_43470("§cYou don’t have enough AURA! Need " + amount + ", have " + aura + "."));
            return 1;
        }

        double cashValue = amount * 10;

        //Transfer balance
        EconHelper.setPlayerAura(srcPlayer, EconHelper.getPlayerAura_RAW(srcPlayer) - amount);
        double playerBal = EconHelper.getPlayerBalance_MainRAW(srcPlayer);
        EconHelper.setPlayerBalance_Main(srcPlayer, playerBal + cashValue);

        srcPlayer.method_64398(class_2561.method_43470("§a💵 Traded " + amount + " AURA for $" + cashValue + "!"));
        return 1;
    };

    // ⚙️ Trade AURA → EXP Levels
    public static final Command<class_2168> CMD_AURA_TRADE_FOR_EXP = (context)->
    {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        int amount = IntegerArgumentType.getInteger(context, "Amount");
        long aura = (long)EconHelper.getPlayerAura_RAW(srcPlayer);

        if (aura < amount)
        {
            srcPlayer.method_64398(class_2561.method_43470("§cYou don’t have enough AURA! Need " + amount + ", have " + aura + "."));
            return 1;
        }

        int levels = amount / 10; // 10 AURA = 1 level

        EconHelper.setPlayerAura(srcPlayer, EconHelper.getPlayerAura_RAW(srcPlayer) - amount);
        srcPlayer.method_7316(levels);

        srcPlayer.method_64398(class_2561.method_43470("§b✨ Traded " + amount + " AURA for " + levels + " levels!"));
        return 1;
    };
}
