/*
 * Implements the player-facing economy commands as Brigadier callbacks. Each one wraps its context
 * in a CommandArgumentResolver, reads the source player and named arguments, and rejects bad input
 * before handing off to CommandExecutors, DirectItemStackTrade, DeathBetHandler, the messaging
 * classes or the economy data. Payments and account transfers do their balance arithmetic inline.
 * CMD_CONFIRM and CMD_DECLINE act on the per-player requests held by PendingRequestHandler, such
 * as the BUY, SELL and BULK_SELL entries they switch over. This class keeps no state of its own;
 * player settings and balances are read and written through ServerEconomyManager, EconHelper and
 * EconServerData.
 */
package net.velviren.craftanomics.common.commands;

import com.mojang.brigadier.Command;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TradeOrderType;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconServerData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.AutoTradeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventMessaging;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem.HappyHourHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem.HappyHourMessaging;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.PlayerTrading.DirectItemStackTrade;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.WealthSystemMessaging;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.SupplyContractMessaging;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.ActorEnv;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.ActorMob;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.ActorPlayer;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.DeathBetHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.DeathBetUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.EnvironmentActor;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.helpSystemMsgs.InfoAboutChatMsgs;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.WIP.translations.EconTranslations;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.velviren.craftanomics.common.util.pending.PendingRequestHandler;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

/**
 * Every member is a static final Command, and each builds a fresh resolver per call. Most failed
 * checks return -1, often with no message. Confirm and decline return 0 when nothing is pending.
 * Other paths return 1 or the executor's own result.
 */
public final class PlayerCommands {
    /**
     * Shows info for an item named by argument. Unlike the commands below, it never asks for a
     * source player. Permission level 2 decides whether the op view is passed on.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_INFO_SEARCH = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var item = resolver.getItem();
        // A missing item or the one excluded item constant ends the command with -1 and no
        // message, so the executor only sees a usable item.
        if (item == null || item == class_1802.field_8162) return -1;

        // executeInfo works on a stack, so the bare item is wrapped in a new one.
        final var itemStack = new class_1799(item);

        final var isOp = resolver.hasPermissionLevel(2);

        //noinspection CodeBlock2Expr
        return CommandExecutors.executeInfo(resolver, itemStack, isOp);
    };

    /**
     * Shows info for the block the player is aiming at, found by a ray cast out to
     * DEFAULT_RAYCAST_SEARCH_DISTANCE.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_INFO_LOOKING = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var isOp = resolver.hasPermissionLevel(2);

        final var hit = srcPlayer.method_5745(CmdConstants.DEFAULT_RAYCAST_SEARCH_DISTANCE, 0f, false);
        // Only a block hit passes. Any other hit type, a miss included, gets the grey message and
        // -1, and that check is what makes the cast below sound.
        if (hit.method_17783() != class_239.class_240.field_1332) {
            resolver.sendMessageLiteral("§7You are not looking at a block or it is out of reach.");
            return -1;
        }

        return CommandExecutors.executeRaycastInfo(resolver, (class_3965) hit, isOp);
    };

    // Extended drop-in replacement for INFO_LOOKING
    //  - Checks your offhand first, then does RayCasting
    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_INFO = context -> {
        // Needs a player source, because both the off-hand and the ray cast read the player.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var isOp = resolver.hasPermissionLevel(2);

        // Check OffHand information
        final var offhand = srcPlayer.method_6079();
        // A non-empty off-hand wins outright. The ray cast runs only when the off-hand is empty,
        // so holding anything there hides the block info.
        if (!(offhand.method_7960())) {
            return CommandExecutors.executeInfo(resolver, offhand, isOp);
        }

        // Check RayTrace information (is there a block in front of you?)
        final var hit = srcPlayer.method_5745(CmdConstants.DEFAULT_RAYCAST_SEARCH_DISTANCE, 0f, false);
        if (hit.method_17783() != class_239.class_240.field_1332) {
            resolver.sendMessageLiteral("§7You are not looking at a block or holding an item in your off-hand.");
            return -1;
        }

        return CommandExecutors.executeRaycastInfo(resolver, (class_3965) hit, isOp);
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_BUY = context -> {
        // Always builds a PLAYER_CONFIRM order, so this path goes through confirmation, unlike the
        // quick order CMD_BUY_BUTTON can request.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        // -Item
        final var item = resolver.getItem();
        if (item == null || item == class_1802.field_8162) return -1;

        // -Amount (clamped between 1 and 1280)
        final var amountRaw = resolver.getInt_OrElse("Amount", 1);
        // With no Amount the value is 1. For example, 0 or -5 becomes 1, and anything above
        // MAX_ITEM_TRANSFER becomes that cap.
        final var amountClamped = MerkyClamps.clamp(1, CmdConstants.MAX_ITEM_TRANSFER, amountRaw);

        // Get corresponding EconItem
        final var econItem = EconItemManager.getOrCreate(item);
        // getOrCreate can still yield null. The player then sees the item's method_7876 text
        // wrapped by formatTextObject, and the command fails with -1.
        if (econItem == null) {
            final var itemStr = Formatters.formatTextObject("Item", item.method_7876());
            resolver.sendErrorLiteral("%s is not a valid EconItem.", itemStr);
            return -1;
        }

        //noinspection CodeBlock2Expr
        return CommandExecutors.executeBuy(resolver, econItem, TradeOrderType.PLAYER_CONFIRM, amountClamped);
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_BUY_BUTTON = context -> {
        // Same as CMD_BUY, except that RequireConfirm picks the order type. An absent flag
        // defaults to true, which gives the same PLAYER_CONFIRM order; false gives PLAYER_QUICK.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        // -Item
        final var item = resolver.getItem();
        if (item == null || item == class_1802.field_8162) return -1;

        // -Require Confirm
        final boolean doesRequireConfirm = resolver.getBool_OrElse("RequireConfirm", true);
        final var orderType = doesRequireConfirm
            ? TradeOrderType.PLAYER_CONFIRM
            : TradeOrderType.PLAYER_QUICK
            ;

        // -Amount (clamped between 1 and 1280)
        final var amount_Raw = resolver.getInt_OrElse("Amount", 1);
        final var amountClamped = MerkyClamps.clamp(1, CmdConstants.MAX_ITEM_TRANSFER, amount_Raw);

        // Get corresponding EconItem
        final var econItem = EconItemManager.getOrCreate(item);
        if (econItem == null) {
            final var itemStr = Formatters.formatTextObject("Item", item.method_7876());
            resolver.sendErrorLiteral("%s is not a valid EconItem.", itemStr);
            return -1;
        }

        return CommandExecutors.executeBuy(resolver, econItem, orderType, amountClamped);
    };


    /**
     * Sells what the player holds in the off-hand rather than a named item, so it cannot run
     * without a player.
     */
    public static final Command<class_2168> CMD_SELL = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        // Get Held Item
        final var offhand = srcPlayer.method_6079();
        if (offhand.method_7960()) {
            resolver.sendErrorLiteral("You must hold the item you want to sell in your offhand.");
            return -1;
        }

        // Get corresponding EconItem
        final var econItem = EconItemManager.getOrCreate(offhand.method_7909());

        if (econItem == null) {
            final var itemStr = Formatters.formatTextObject("Item", offhand.method_7909().method_7876());
            resolver.sendErrorLiteral("%s is not a valid EconItem.", itemStr);
            return -1;
        }

        // When handlePotentialBulkSell returns true it has taken over, and the command returns 1
        // without a single-stack sale. It runs before Amount is read, so Amount plays no part in a
        // bulk sale.
        if (EconItemManager.handlePotentialBulkSell(resolver, offhand)) {
            return 1;
        }
        
        // -Amount (clamped between 1 and 1280, then limited to the held stack size)
        int amountRawMax = resolver.getInt_OrElse("Amount", Integer.MAX_VALUE);
        amountRawMax = MerkyClamps.clamp(1, CmdConstants.MAX_ITEM_TRANSFER, amountRawMax);

        final var amountClamped = Math.min(offhand.method_7947(), amountRawMax);

        return CommandExecutors.executeSell(resolver, econItem, TradeOrderType.PLAYER_CONFIRM, amountClamped);
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_SELL_BUTTON = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        // -Item
        final var item = resolver.getItem();
        if (item == null || item == class_1802.field_8162) return -1;

        // -Amount (clamped between 1 and 1280)
        final var amountRaw = resolver.getInt_OrElse("Amount", 1);
        final var amountClamped = MerkyClamps.clamp(1, CmdConstants.MAX_ITEM_TRANSFER, amountRaw);

        // Get corresponding EconItem
        final var econItem = EconItemManager.getOrCreate(item);
        if (econItem == null) {
            final var itemStr = Formatters.formatTextObject("Item", item.method_7876());
            resolver.sendErrorLiteral("%s is not a valid EconItem.", itemStr);
            return -1;
        }

        // -Require Confirm
        final boolean doesRequireConfirm = resolver.getBool_OrElse("RequireConfirm", true);
        final var orderType = doesRequireConfirm
            ? TradeOrderType.PLAYER_CONFIRM
            : TradeOrderType.PLAYER_QUICK
            ;

        return CommandExecutors.executeSell(resolver, econItem, orderType, amountClamped);
    };

    @SuppressWarnings("DataFlowIssue")
    @Deprecated
    public static final Command<class_2168> CMD_CONFIRM = context -> {
        // Confirms all pending requests of the player at once; there is no way to pick one.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var requests = PendingRequestHandler.getAll(srcPlayer);
        // Having nothing pending is not an error: it sends a plain message and returns 0.
        if (requests.isEmpty()) {
            resolver.sendMessageLiteral("No pending requests to confirm.");
            return 0;
        }

        // Every pending request of the player is confirmed in one pass, whatever its type. Types
        // not listed fall into the empty default and are not acted on here. The handlers remove
        // their request from the live map, so the pass runs over a copy.
        for (final var pendingReq : List.copyOf(requests.values())) {
            switch (pendingReq.getType()) {
                case SELL -> {
                    PendingRequest_CommandHandler_TEMP.handle_PendingRequest_CONFIRM_Sell(resolver, srcPlayer, pendingReq);
                }
                case BUY -> {
                    PendingRequest_CommandHandler_TEMP.handle_PendingRequest_CONFIRM_Buy(resolver, srcPlayer, pendingReq);
                }
                case BUY_SUPPLY_CONTACT -> {
                    PendingRequest_CommandHandler_TEMP.handle_PendingRequest_CONFIRM_SupplyContract_Buy(resolver, srcPlayer, pendingReq);
                }
                case REMOVE_SUPPLY_CONTRACT -> {
                    PendingRequest_CommandHandler_TEMP.handle_PendingRequest_CONFIRM_SupplyContract_Remove(resolver, srcPlayer, pendingReq);
                }
                case DIRECT_TRADE -> {
                    DirectItemStackTrade.acceptDirectTrade(resolver, pendingReq);
                }
                case BULK_SELL -> {
                    EconItemManager.validateConfirmedBulkSellOrder(resolver, pendingReq);
                }
                default -> {
                }
            }
        }

        // Returns 1 whatever the handlers did, even when every request fell into the empty
        // default.
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_DECLINE = context -> {
        // Cancels every pending request of the player, then clears the player's pending supply
        // contracts.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var requests = PendingRequestHandler.getAll(srcPlayer);
        if (requests.isEmpty()) {
            resolver.sendMessageLiteral("No pending requests to cancel.");
            return 0;
        }

        // Every pending request is removed, whatever its type (over a copy of the live key set).
        for (final var key : List.copyOf(requests.keySet())) {
            // Removal goes through PendingRequestHandler by key. The loop runs over a copy of the
            // keys so each removal cannot disturb the iteration.
            PendingRequestHandler.remove(srcPlayer, key);
        }

        // Runs only when at least one request existed, because the empty case returned above. It
        // is keyed by the player's UUID and gets null as its second argument.
        EconServerData.clearPendingSupplyContractsAndUnlock(srcPlayer.method_5667(), null);

        resolver.sendMessageLiteral("All pending requests have been canceled.");
        return 1;
    };

    // Direct Trading Offering
    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_DIRECT_TRADE_OFFER = context -> {
        // Offers a trade to another player at a price, and hands the offer itself to
        // offerDirectTrade.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var trgPlayer = resolver.getTargetPlayer();
        if (trgPlayer == null) return -1;

        // Offering to yourself fails with -1 and no message.
        if (srcPlayer.method_5667().equals(trgPlayer.method_5667())) return -1;

        // A missing Price reads as 0.0, so it fails the same positive-price check as an explicit
        // zero or a negative price.
        final var price = resolver.getDouble_OrElse("Price", 0.0);
        if (price <= 0) {
            resolver.sendErrorLiteral(EconUtils.ERR_MSG_DOLLAR_AMOUNT_GREATER_THAN_ZERO);
            return -1;
        }

        DirectItemStackTrade.offerDirectTrade(srcPlayer, trgPlayer, price);
        return 1;
    };

    // Direct Trading Offer Cancel
    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_DIRECT_TRADE_OFFER_CANCEL = context -> {
        // Cancels an offer made to the target player. The result of cancelDirectTradeOffer is
        // returned as the command result, and no self-target check is made here.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var trgPlayer = resolver.getTargetPlayer();
        if (trgPlayer == null) return -1;

        //noinspection CodeBlock2Expr
        return DirectItemStackTrade.cancelDirectTradeOffer(srcPlayer, trgPlayer);
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_HELP = context -> {
        final var resolver = new CommandArgumentResolver(context);

        // A server source gets the console help and the Page argument is ignored. Players get the
        // page they name, or page 1 by default.
        if (resolver.isSourceServer()) {
            final var consoleText = InfoAboutChatMsgs.consoleHelp();
            resolver.sendMessage(consoleText);
            return 1;
        }

        final var page = resolver.getInt_OrElse("Page", 1);

        final var helpPageText = InfoAboutChatMsgs.playerHelp(page);
        resolver.sendMessage(helpPageText);
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_HELP_ABOUT = context -> {
        // This and the four help commands after it each send one fixed message from
        // InfoAboutChatMsgs and return 1, with no player needed.
        final var resolver = new CommandArgumentResolver(context);

        final var helpAboutText = InfoAboutChatMsgs.helpAboutMod();
        resolver.sendMessage(helpAboutText);
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_HELP_ECONOMY = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var helpAboutText = InfoAboutChatMsgs.helpEconomy();
        resolver.sendMessage(helpAboutText);
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_HELP_BUY = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var helpAboutText = InfoAboutChatMsgs.helpBuy();
        resolver.sendMessage(helpAboutText);
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_HELP_SELL = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var helpAboutText = InfoAboutChatMsgs.helpSell();
        resolver.sendMessage(helpAboutText);
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_HELP_AUTO_TRADING = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var helpAboutText = InfoAboutChatMsgs.helpAutoTrading();
        resolver.sendMessage(helpAboutText);
        return 1;
    };


    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_PAY = context -> {
        // Moves money from the source player's main balance to the target player's main balance.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var trgPlayer = resolver.getTargetPlayer();
        if (trgPlayer == null) return -1;

        // Paying yourself is refused before any balance is read.
        if (srcPlayer.method_5667().equals(trgPlayer.method_5667())) {
            resolver.sendErrorTranslatable(EconTranslations.CMD_PAY_CANNOT_PAY_SELF);
            return -1;
        }

        final var srcPlayerBal = EconHelper
            .getPlayerBalance_Main(srcPlayer)
            .copy()
            ;

        final var amount = resolver.getDouble_OrElse("Amount", 0.0);
        // A missing Amount reads as 0.0. The value is wrapped with the player-balance bounds, and
        // that wrapped amount is what the funds check and the subtraction use.
        final var payAmount = new ClampedDouble(false, EconUtils.BOUNDS_PLAYER_BALANCE, amount);

        // Guard Clause for Insufficient Funds
        if (srcPlayerBal.compareTo(payAmount) < 0) {
            final var srcPlayerBalStr = Formatters.formatDollar(srcPlayerBal.get());
            final var payAmountStr = Formatters.formatDollar(payAmount.get());
            resolver.sendErrorTranslatable(EconTranslations.CMD_PAY_INSUFFICIENT_FUNDS, srcPlayerBalStr, payAmountStr);
            return -1;
        }

        final var trgPlayerBal = EconHelper
            .getPlayerBalance_Main(trgPlayer)
            .copy()
            ;

        // Perform Transfer
        final var startBalanceSrc = srcPlayerBal.get();
        final var startBalanceTrg = trgPlayerBal.get();

        final var remainingBalanceRaw = srcPlayerBal.sub(payAmount).get();
        var remainingBalance = remainingBalanceRaw;

        // Transferred Amount would be potential difference from SRC ENDING balance to BEFORE TRG Transfer Balance
        // (We do this in case we are destroying a lot of money in the Clamping process)
        var amountPaid = Math.max(0.0, (startBalanceSrc - remainingBalance));
        trgPlayerBal.add(amountPaid);

        // If we reached the maximum balance, we need to add the overflow back to the srcPlayer
        if (trgPlayerBal.isMax()) {
            amountPaid = trgPlayerBal.get() - startBalanceTrg;
            remainingBalance = startBalanceSrc - amountPaid;
        }

        // The source is written before the target. Both chat messages quote amountPaid after any
        // overflow correction, not the requested Amount.
        EconHelper.setPlayerBalance_Main(srcPlayer, remainingBalance);
        EconHelper.setPlayerBalance_Main(trgPlayer, trgPlayerBal.get());

        // Message to SRC and TRG Players
        final var amountPaidStr = Formatters.formatDollar(amountPaid);
        final var trgPlayerMsg = Formatters.format(
            "You received %s from %s.",
            amountPaidStr,
            srcPlayer.method_5477().getString()
        );

        resolver.sendMessageLiteral("You paid %s to %s.", amountPaidStr, trgPlayer.method_5477().getString());
        // The target's notice is a literal built with Formatters.format and sent straight to the
        // target player object.
        trgPlayer.method_64398(class_2561.method_43470(trgPlayerMsg));

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    @Deprecated
    public static final Command<class_2168> CMD_REQUEST = context -> {
        // Only sends messages. It reads no balance and stores no pending request, and it points
        // the target to /econ pay. Error messages are switched on before any argument is read.
        final var resolver = new CommandArgumentResolver(context);
        resolver.setDoErrMsg(true);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var trgPlayer = resolver.getTargetPlayer();
        if (trgPlayer == null) return -1;

        if (srcPlayer.method_5667().equals(trgPlayer.method_5667())) {
            resolver.sendErrorTranslatable(EconTranslations.CMD_PAY_CANNOT_PAY_SELF);
            return -1;
        }

        final var amount = resolver.getDouble_OrElse("Amount", 0.0);
        final var requestAmount = new ClampedDouble(false, EconUtils.BOUNDS_PLAYER_BALANCE, amount);

        final var reqAmountStr = Formatters.formatDollar(requestAmount.get());

        final var toTargetPlayerMsg = Formatters.format(
            "%s has requested %s from you\nUse [/econ pay <amount>] to send.",
            srcPlayer.method_5477().getString(),
            reqAmountStr
        );

        resolver.sendMessageLiteral("Request for %s sent to %s", reqAmountStr, trgPlayer.method_5477().getString());
        trgPlayer.method_64398(class_2561.method_43470(toTargetPlayerMsg));

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    @Deprecated
    public static final Command<class_2168> CMD_TRANSFER = context -> {
        // Moves money between two accounts of the same player, chosen by name.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) {
            return -1;
        }

        // Parse "from" argument

        final var fromBalTarget = resolver.getString_OrElse("from", "").toLowerCase(Locale.ROOT);
        if (fromBalTarget.isBlank()
            || !(CmdConstants.PLAYER_BALANCE_ACCOUNT_NAMES_LC.contains(fromBalTarget))
        ) {
            resolver.sendErrorLiteral("Invalid \"from\" target: %s", fromBalTarget);
            return -1;
        }

        // Parse "to" argument

        final var toBalTarget = resolver.getString_OrElse("to", "").toLowerCase(Locale.ROOT);
        if (toBalTarget.isBlank()
            || !(CmdConstants.PLAYER_BALANCE_ACCOUNT_NAMES_LC.contains(toBalTarget))
        ) {
            resolver.sendErrorLiteral("Invalid \"to\" target: %s", toBalTarget);
            return -1;
        }

        // Check if "from" and "to" differ
        final var XOR = !(fromBalTarget.equals(toBalTarget));
        if (!XOR) {
            resolver.sendErrorLiteral("Cannot transfer money to the same account: %s", toBalTarget.toUpperCase());
            return -1;
        }

        final var fromAccount = BalanceAccount.getFromName(fromBalTarget);
        final var toAccount = BalanceAccount.getFromName(toBalTarget);

        // A name that passed the list check can still map to no BalanceAccount, so each side gets
        // its own null check and message.
        if (fromAccount == null) {
            final var accFmtStr = Formatters.formatTextObject("Account", fromBalTarget.toUpperCase());
            resolver.sendErrorLiteral("Could not get \"from\" %s.", accFmtStr);
            return -1;
        }

        if (toAccount == null) {
            final var accFmtStr = Formatters.formatTextObject("Account", toBalTarget.toUpperCase());
            resolver.sendErrorLiteral("Could not get \"to\" %s.", accFmtStr);
            return -1;
        }

        // Check if amount is greater than 0
        final var amount = resolver.getDouble_OrElse("Amount", 0.0);
        // Unlike CMD_PAY, zero and negative amounts are refused up front with the shared error.
        if (amount <= 0) {
            resolver.sendErrorLiteral(EconUtils.ERR_MSG_DOLLAR_AMOUNT_GREATER_THAN_ZERO);
            return -1;
        }

        // Perform Transfer

        final var fromBal = EconHelper
            .getBalance_FromAccount(srcPlayer, fromAccount)
            .copy();
        final var toBal = EconHelper
            .getBalance_FromAccount(srcPlayer, toAccount)
            .copy();

        final var startBalanceFrom = fromBal.get();
        final var startBalanceTo = toBal.get();

        // Pre-Transfer Logic
        final var transferAmount = new ClampedDouble(false, EconUtils.BOUNDS_PLAYER_BALANCE, amount);
        final var remainingBalanceRaw = fromBal.sub(transferAmount).get();
        var remainingBalance = remainingBalanceRaw;

        // Transferred Amount would be potential difference from SRC ENDING balance to BEFORE TRG Transfer Balance
        // (We do this in case we are destroying a lot of money in the Clamping process)
        var transferredAmount = Math.max(0.0, (startBalanceFrom - remainingBalance));
        toBal.add(transferredAmount);

        // If we reached the maximum balance, we need to add the overflow back to the "from" account
        if (toBal.isMax()) {
            transferredAmount = toBal.get() - startBalanceTo;
            remainingBalance = startBalanceFrom - transferredAmount;
        }

        EconHelper.setBalance_ToAccount(srcPlayer, fromAccount, remainingBalance);
        EconHelper.setBalance_ToAccount(srcPlayer, toAccount, toBal.get());

        // Msg: Transaction Completed

        final var fromAccountNewBal = EconHelper.getBalance_FromAccountRaw(srcPlayer, fromAccount);
        final var toAccountNewBal = EconHelper.getBalance_FromAccountRaw(srcPlayer, toAccount);

        final var fromAccBalStr = Formatters.formatDollar(fromAccountNewBal);
        final var toAccBalStr = Formatters.formatDollar(toAccountNewBal);
        final var transferAmountStr = Formatters.formatDollar(transferredAmount);

        // Each account name in the message carries a hover with its new balance, followed by the
        // account's own hover text.
        final class_5250 fromAccountTxt = JackTextUtils.createHoverText(
            fromAccount.getStyledName(),
            class_2561.method_43470("§7New Bal: §6" + fromAccBalStr + "\n")
                .method_10852(fromAccount.getAccountHover())
        );

        final class_5250 toAccountTxt = JackTextUtils.createHoverText(
            toAccount.getStyledName(),
            class_2561.method_43470("§7New Bal: §6" + toAccBalStr + "\n")
                .method_10852(toAccount.getAccountHover())
        );

        final var transferSuccessText = class_2561.method_43470("§7Transferred §6" + transferAmountStr + " §7from ")
            .method_10852(fromAccountTxt)
            .method_27693(" §7to ");
        transferSuccessText.method_10852(toAccountTxt);

        resolver.sendMessage(transferSuccessText);

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    @Deprecated
    public static final Command<class_2168> CMD_CHECK_BAL = context -> {
        // Read-only. It shows the main and auto-trade balances, each with an explanatory hover on
        // its label.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var mainBalance = EconHelper.getPlayerBalance_Main(srcPlayer);
        final var autoBalance = EconHelper.getPlayerBalance_AutoTrade(srcPlayer);

        final class_5250 main = JackTextUtils.createHoverText(
            class_2561.method_43470("§3§oMain: "),
            class_2561.method_43470("§7Your main account is used for all in game trading. Try §3/econ transfer")
        );

        final class_5250 autoTrade = JackTextUtils.createHoverText(
            class_2561.method_43470("§b§oAutoTrade: "),
            class_2561.method_43470("§7Your auto-trade account allows for offline purchases.\nUse §3/econ help autoTrading §7for info!")
        );

        final var mainBalanceStr = Formatters.formatDollar(mainBalance.get());
        final var autoBalanceStr = Formatters.formatDollar(autoBalance.get());

        resolver.sendMessage(
            class_2561.method_43470("§7Balances: ")
                .method_10852(main)
                .method_27693("§6" + mainBalanceStr)
                .method_27693(" §7| ")
                .method_10852(autoTrade)
                .method_27693("§e" + autoBalanceStr));

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_DEATH_BET_KILLER_PLAYER = context -> {
        // Places a bet that Killer will kill Victim. Blank or unresolvable names return -1 without
        // a message.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var victimPlayerName = resolver.getString_OrElse("Victim", "");
        if (victimPlayerName.isBlank()) return -1;
        final var victimPlayer = resolver.getPlayer(victimPlayerName);
        if (victimPlayer == null) return -1;

        final var killerPlayerName = resolver.getString_OrElse("Killer", "");
        if (killerPlayerName.isBlank()) return -1;
        final var killerPlayer = resolver.getPlayer(killerPlayerName);
        if (killerPlayer == null) return -1;

        final UUID srcPlayerID = srcPlayer.method_5667();
        final UUID killerPlayerID = killerPlayer.method_5667();
        final UUID victimPlayerID = victimPlayer.method_5667();

        // The bettor may be neither the victim nor the killer
        if (srcPlayerID.equals(victimPlayerID)
            || srcPlayerID.equals(killerPlayerID)) {
            resolver.sendErrorLiteral("Cannot place a bet where you are involved.");
            return -1;
        }

        // The killer is recorded by UUID only, not by name.
        final var actor = new ActorPlayer(killerPlayerID);

        // A missing Amount bets 100.0. The value is passed on unchecked, and addDeathBet's result
        // becomes the command result.
        final var amount = resolver.getDouble_OrElse("Amount", 100.0);

        //noinspection CodeBlock2Expr
        return DeathBetHandler.addDeathBet(srcPlayer, victimPlayerID, actor, amount);
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_DEATH_BET_KILLER_MOB = context -> {
        // Places a bet that a mob type will kill Victim, with Amount defaulting to 100.0.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var victimPlayerName = resolver.getString_OrElse("Victim", "");
        if (victimPlayerName.isBlank()) return -1;
        final var victimPlayer = resolver.getPlayer(victimPlayerName);
        if (victimPlayer == null) return -1;

        final var mobName = resolver.getString_OrElse("mob", "");
        final class_1299<?> mobType = DeathBetUtils.fromSimpleName(mobName);

        if (mobType == null) {
            // A blank mob name is shown as the KEY_UNKNOWN text, and an unknown non-blank name is
            // echoed back.
            resolver.sendErrorLiteral("Unknown mob: %s", mobName.isBlank() ? EconUtils.KEY_UNKNOWN.get() : mobName);
            return -1;
        }

        final class_2960 mobID = class_7923.field_41177.method_10221(mobType);

        // The mob actor is keyed by the mobID string rather than by the simple name the player
        // typed.
        final var actor = new ActorMob(mobID.toString());
        final var amount = resolver.getDouble_OrElse("Amount", 100.0);

        return DeathBetHandler.addDeathBet(srcPlayer, victimPlayer.method_5667(), actor, amount);
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_DEATH_BET_KILLER_ENV = context -> {
        // Places a bet that an environment cause will kill Victim, with Amount defaulting to
        // 100.0.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var victimPlayerName = resolver.getString_OrElse("Victim", "");
        if (victimPlayerName.isBlank()) return -1;
        final var victimPlayer = resolver.getPlayer(victimPlayerName);
        if (victimPlayer == null) return -1;
        final UUID victimPlayerID = victimPlayer.method_5667();

        final var envName = resolver.getString_OrElse("environment", "");
        EnvironmentActor envType;

        try {
            // valueOf needs the exact enum constant name, so casing matters. A blank or misspelled
            // name throws and is reported as an unknown type.
            envType = EnvironmentActor.valueOf(envName);
        } catch (Exception ex) {
            resolver.sendErrorLiteral("Unknown Environment type: %s", envName);
            return -1;
        }

        final var actor = new ActorEnv(envType);
        final var amount = resolver.getDouble_OrElse("Amount", 100.0);

        //noinspection CodeBlock2Expr
        return DeathBetHandler.addDeathBet(srcPlayer, victimPlayerID, actor, amount);
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_MAKE_KEY_BUY = context -> {
        // Builds an auto-trade key; false as the first argument selects the buy side. Absent
        // optional arguments come through as null.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final Double priceLimit = resolver.getDouble_OrNull("MaxAutoBuyPrice");
        final Double accountLimit = resolver.getDouble_OrNull("MinAutoTradeBalance");
        final class_1792 itemFilter = resolver.getItem("ItemFilter");

        final var autoKeyTest = AutoTradeUtil
            .createAutoTradeKey(false, srcPlayer, priceLimit, accountLimit, itemFilter);

        final class_5250 keyHover = JackTextUtils.createHoverText(
            class_2561.method_43470("§3KEY"),
            AutoTradeUtil.getAutoTradeKeyHoverText(autoKeyTest)
        );

        // If adding the key to the inventory reports failure, it is passed to method_7328 with
        // false instead.
        if (!(srcPlayer.method_31548().method_7394(autoKeyTest))) {
            srcPlayer.method_7328(autoKeyTest, false);
        }

        resolver.sendMessage(class_2561
            .method_43470("§7A ")
            .method_10852(keyHover)
            .method_10852(class_2561.method_43470("§7 was made!"))
        );

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_MAKE_KEY_SELL = context -> {
        // Mirrors CMD_MAKE_KEY_BUY with true as the first argument, a minimum sell price and a
        // maximum account balance.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final Double priceLimit = resolver.getDouble_OrNull("MinAutoSellPrice");
        final Double accountLimit = resolver.getDouble_OrNull("MaxAutoTradeBalance");
        final class_1792 itemFilter = resolver.getItem("ItemFilter");

        final var autoKeyTest = AutoTradeUtil
            .createAutoTradeKey(true, srcPlayer, priceLimit, accountLimit, itemFilter);

        final class_5250 keyHover = JackTextUtils.createHoverText(
            class_2561.method_43470("§3KEY"),
            AutoTradeUtil.getAutoTradeKeyHoverText(autoKeyTest)
        );

        if (!(srcPlayer.method_31548().method_7394(autoKeyTest))) {
            srcPlayer.method_7328(autoKeyTest, false);
        }

        resolver.sendMessage(class_2561
            .method_43470("§7A ")
            .method_10852(keyHover)
            .method_10852(class_2561.method_43470("§7 was made!"))
        );

        return 1;
    };

    @Deprecated
    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_SUPPLY_CONTRACTS_FIND = context -> {
        // Sends the supply-contract shop message built for the source player.
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        //noinspection CodeBlock2Expr
        resolver.sendMessage(SupplyContractMessaging.getSupplyContractsShopMsg(srcPlayer));

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_SET_AUTODEPOSIT = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        p_PlayerData playerData = ServerEconomyManager
            .getEconomyData()
            .getOrCreatePlayerData(srcPlayer);

        // An absent Boolean turns auto-deposit off rather than leaving it unchanged.
        boolean value = resolver.getBool_OrElse("Boolean", false);

        playerData.setAutoDepositToMain(value);
        resolver.sendMessageLiteral("§aAuto-deposit to main account set to: §f" + value);

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_SET_MILITARYTIME = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        p_PlayerData playerData = ServerEconomyManager
            .getEconomyData()
            .getOrCreatePlayerData(srcPlayer);

        // An absent Boolean sets military time to false.
        boolean value = resolver.getBool_OrElse("Boolean", false);

        playerData.setUseMilitaryTime(value);
        resolver.sendMessageLiteral("§aTime display updated. Using military time: §f" + value);

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_SET_ALLOW_UNPROMPTED = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        p_PlayerData playerData = ServerEconomyManager
            .getEconomyData()
            .getOrCreatePlayerData(srcPlayer);

        // Unlike the two settings above, an absent Boolean defaults to true.
        boolean value = resolver.getBool_OrElse("Boolean", true);

        playerData.setAllowUnpromptedMessages(value);
        resolver.sendMessageLiteral("§aUnprompted messages are now set to: §f" + value);

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_CONTRIBUTION_INFO = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var event = ServerEconomyManager.getEconomyData().nextContributionEvent;

        // No event, or an invalid one, is reported in red but still returns 1. The source player
        // can be null for a non-player source and is passed on as is.
        if (event == null || !event.isValid()) {
            resolver.sendMessage(class_2561.method_43470("§cNo Contribution Event is currently scheduled."));
            return 1;
        }

        //noinspection CodeBlock2Expr
        resolver.sendMessage(ContributionEventMessaging.getEventInfoMsg(event, resolver.getSourcePlayer()));
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_CONTRIBUTION_REWARDS = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var event = ServerEconomyManager.getEconomyData().nextContributionEvent;
        // Same event check as the info command, with its own message.
        if (event == null || !event.isValid()) {
            resolver.sendMessage(class_2561.method_43470("§cNo Contribution Event rewards to display."));
            return 1;
        }

        //noinspection CodeBlock2Expr
        resolver.sendMessage(ContributionEventMessaging.getEventRewardsMsg(event));
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_CONTRIBUTION_ABOUT = context -> {
        final var resolver = new CommandArgumentResolver(context);

        //noinspection CodeBlock2Expr
        resolver.sendMessage(ContributionEventMessaging.eventAboutMsg());
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_REWARDS_COLLECT = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final var playerId = srcPlayer.method_5667();
        // Player data is fetched or created by UUID, and collectRewards builds the message that is
        // sent.
        final var data = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(playerId);

        //noinspection CodeBlock2Expr
        resolver.sendMessage(ContributionEventMessaging.collectRewards(data, srcPlayer));
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_MCSCROOGE_MYTAX = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        // Read-only. It shows the tax message built from the player's data.
        final var data = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(srcPlayer.method_5667());

        //noinspection CodeBlock2Expr
        resolver.sendMessage(WealthSystemMessaging.getPlayerTaxesMsg(data));
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_MCSCROOGE_ABOUT = context -> {
        final var resolver = new CommandArgumentResolver(context);

        resolver.sendMessage(WealthSystemMessaging.getMcscroogeTaxAboutMsg(resolver.getSourcePlayer()));
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_HAPPY_HOUR_INFO = context -> {
        final var resolver = new CommandArgumentResolver(context);

        // The source player is passed unchecked, so a non-player source reaches
        // getHappyHourInfoMsg with null.
        resolver.sendMessage(HappyHourMessaging.getHappyHourInfoMsg(resolver.getSourcePlayer()));
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_HAPPY_HOUR_ITEMS = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var event = ServerEconomyManager.getEconomyData().nextHappyHour;

        // Only a missing event is refused. Unlike the contribution commands, no validity check is
        // made.
        if (event == null) {
            resolver.sendMessage(class_2561.method_43470("§cNext Happy Hour event has not been set up."));
            return 1;
        }

        resolver.sendMessage(HappyHourHandler.getHappyHourItemsMsg(event, resolver.getSourcePlayer()));
        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_GET_ITEMS_BY_PRICE_MSG_ASC = context -> {
        final var resolver = new CommandArgumentResolver(context);

        // Ascending order is selected by true. Page defaults to 1, and the op flag is passed so
        // the listing can differ for operators.
        final int page = resolver.getInt_OrElse("Page", 1);

        resolver.sendMessage(EconItemManager.getEconItemsSortedByPriceMsg(true, page, resolver.isOp()));

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_GET_ITEMS_BY_PRICE_MSG_DES = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final int page = resolver.getInt_OrElse("Page", 1);

        // Same listing in descending order, selected by false.
        resolver.sendMessage(EconItemManager.getEconItemsSortedByPriceMsg(false, page, resolver.isOp()));

        return 1;
    };

    @SuppressWarnings("DataFlowIssue")
    public static final Command<class_2168> CMD_SUGGEST_CMD = context -> {
        final var resolver = new CommandArgumentResolver(context);

        final var srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        final String cmdStr = resolver.getString_OrElse("CommandName", "");
        // An empty CommandName returns -1 without a message. Otherwise the string is offered as a
        // clickable button that places it in the chat bar.
        if (cmdStr.isEmpty()) return -1;

        final var btn = JackTextUtils.createButtonCmdSuggest(class_2561.method_43470("§3[SUGGEST]"), cmdStr, class_2561.method_43470("§7Suggest the cmd string to your text bar"));

        //noinspection CodeBlock2Expr
        resolver.sendMessage(class_2561.method_43473().method_10852(btn).method_10852(class_2561.method_43470("§7 the command to your text bar")));

        return 1;
    };
}
