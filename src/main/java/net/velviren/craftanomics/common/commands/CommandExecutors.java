/*
 * Holds the shared bodies of the info, raycast-info, buy and sell commands. Each takes a
 * CommandArgumentResolver, which gives the source player and sends replies. They return 1 on
 * success, 0 when a request is refused with a notice, and -1 when a precondition or trade check
 * fails. Buy and sell follow one chain: refuse a PLAYER_CONFIRM order while another request is
 * pending, run EconItemManager.isTransactionValid, clamp the amount with verifyAmountTradable,
 * price the clamped amount with getValidTransactionValue, then pass it to the player buy or sell
 * handler. Sell sends its amounts through that chain negated, so the sign marks the direction of
 * the trade.
 */
package net.velviren.craftanomics.common.commands;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TradeOrderType;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.TradeFail;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.MiscHelperClasses.ShulkerItemsToSellAnalysis;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.common.interfaces.mixin.ICrafterOwner;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.pending.AbstractPendingRequest;
import net.velviren.craftanomics.common.util.pending.PendingRequestHandler;
import net.velviren.craftanomics.common.util.pending.PendingRequestType;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5250;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.jetbrains.annotations.NotNull;

@Deprecated
public final class CommandExecutors {

    /**
     * Sends one message built in order: the gray header, the item name (hovering it shows market
     * info), then the market info text. Both EconItemManager calls get the same isOp flag.
     */
    public static int executeInfo(@NotNull CommandArgumentResolver resolver, @NotNull class_1799 itemStack, boolean isOp) {
        class_1792 item = itemStack.method_7909();
        String itemName = item.method_63680().getString();

        class_5250 headerTxt = class_2561.method_43470("Item Info: ").method_27692(class_124.field_1080);
        class_5250 itemNameInfoTxt = JackTextUtils.createHoverText(
                class_2561.method_43470("§6§o" + itemName),
                EconItemManager.getMarketInfoHover(itemStack, isOp));
        class_5250 marketInfoTxt = EconItemManager.getMarketInfo(itemStack, isOp);
        class_5250 msg = headerTxt.method_10852(itemNameInfoTxt).method_10852(marketInfoTxt);
        resolver.sendMessage(msg);
        return 1;
    }

    public static int executeRaycastInfo(@NotNull CommandArgumentResolver resolver, @NotNull class_3965 blockHit, boolean isOp) {
        class_3222 srcPlayer = resolver.getSourcePlayer(true);
        // Without a source player there is no world to read the block from, so it returns -1 and
        // sends no message.
        if (srcPlayer == null) return -1;

        class_3218 world = srcPlayer.method_51469();
        class_2338 blockPos = blockHit.method_17777();
        class_2680 blockState = world.method_8320(blockPos);
        String blockName = blockState.method_26204().method_9518().getString();

        class_1799 blockStack;
        // When the position has a block entity, the priced stack comes from
        // JackF.getBlockStackFromBlockEntity. Otherwise a fresh stack is made from the block's
        // item.
        class_2586 be = world.method_8321(blockPos);
        if (be != null)
            blockStack = JackF.getBlockStackFromBlockEntity(be);
        else
            blockStack = blockState.method_26204().method_8389().method_7854();

        class_5250 msg = class_2561.method_43470("Block: ").method_27692(class_124.field_1080);
        class_5250 itemNameInfoTxt = JackTextUtils.createHoverText(
                class_2561.method_43470("§6§o" + blockName),
                EconItemManager.getMarketInfoHover(blockStack, isOp));
        msg.method_10852(itemNameInfoTxt);

        // Crafter owners get owner, cash and trade-error details, and the method returns here.
        // Such blocks never get the trailing market info text; their market info appears only in
        // the name hover.
        if (be instanceof ICrafterOwner owner) {
            UUID ownerUUID = owner.craftanomics$getOwnerUUID();
            // A null owner UUID shows "None" and skips the name lookup.
            String ownerName = ownerUUID != null ?
                    EconHelper.getLastKnownName(resolver.getServer(), ownerUUID) : "None";

            msg.method_10852(class_2561.method_43470(" | Owner: ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(ownerName).method_27692(class_124.field_1068));

            double cashValue = owner.craftanomics$getTotalCashGenerated();
            // The sign picks the label and Math.abs drops it. For example, -12.5 is shown as "Cash
            // Spent: " followed by 12.5 formatted. Zero counts as generated.
            String label = cashValue >= 0 ? "Cash Generated: " : "Cash Spent: ";
            String formattedValue = Formatters.formatDollar(Math.abs(cashValue));
            msg.method_10852(class_2561.method_43470(" | " + label).method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(formattedValue).method_27692(class_124.field_1068));

            String errorMsg = owner.craftanomics$getTradeError();
            // A null or empty error adds nothing. Otherwise a new line is added with red ERROR
            // text that shows the message on hover.
            if (errorMsg != null && !errorMsg.isEmpty()) {
                class_5250 errorHover = JackTextUtils.createHoverText(
                        class_2561.method_43470("§c§oERROR"),
                        class_2561.method_43470(errorMsg).method_27692(class_124.field_1061));
                msg.method_10852(class_2561.method_43470("\n§7This crafter encountered an "))
                        .method_10852(errorHover);
            }

            resolver.sendMessage(msg);
            return 1;
        }

        // An empty stack adds no market info, so only the block name line is sent.
        if (!blockStack.method_7960())
            msg.method_10852(EconItemManager.getMarketInfo(blockStack, isOp));

        resolver.sendMessage(msg);
        return 1;
    }

    /**
     * Handles a buy. A positive amount marks the purchase direction in the EconItemManager calls
     * that executeSell also uses.
     */
    public static int executeBuy(@NotNull CommandArgumentResolver resolver,
                                 E_ItemAbstract econItem, TradeOrderType orderType, int amount) {
        class_3222 srcPlayer = resolver.getSourcePlayer(true);
        if (srcPlayer == null) return -1;

        // Only PLAYER_CONFIRM orders are blocked by existing pending requests. The warning is sent
        // once per pending type, with the type name lowercased.
        if (orderType == TradeOrderType.PLAYER_CONFIRM) {
            Map<PendingRequestType, AbstractPendingRequest> pending = PendingRequestHandler.getAll(srcPlayer);
            if (!pending.isEmpty()) {
                pending.forEach((type, request) -> resolver.sendMessageLiteral(
                        "§c⚠ You already have a pending %s request! Please /econ confirm or /econ decline.",
                        type.name().toLowerCase(Locale.ROOT)));
                return 0;
            }
        }

        UUID playerID = srcPlayer.method_5667();
        TradeFail failure = EconItemManager.isTransactionValid(playerID, econItem, amount, orderType);
        if (failure != TradeFail.TRADE_IS_VALID) {
            EconItemManager.sendPlayerTradeFailureMsg(srcPlayer, econItem, failure);
            return -1;
        }

        // The tradable amount may be lower than requested. Zero or less aborts with -1, and this
        // method sends no further message.
        long amountLeft = EconItemManager.verifyAmountTradable(true, playerID, econItem, amount, orderType);
        if (amountLeft <= 0) return -1;

        // The cost is computed for the clamped amountLeft, not for the requested amount.
        double totalCost = EconItemManager.getValidTransactionValue(srcPlayer.method_5667(), econItem, amountLeft);
        EconItemManager.handlePlayerBuyRequest(srcPlayer, econItem, totalCost, amountLeft, orderType);
        return 1;
    }

    public static int executeSell(@NotNull CommandArgumentResolver resolver,
                                  E_ItemAbstract econItem, TradeOrderType orderType, int amount) {
        // Passes false to getSourcePlayer, where executeBuy passes true. The sale is taken from
        // the offhand stack.
        class_3222 srcPlayer = resolver.getSourcePlayer(false);
        if (srcPlayer == null) return -1;

        class_1792 requestItem = econItem.getItem();
        class_1799 offhand = srcPlayer.method_6079();

        if (offhand.method_7960()) {
            resolver.sendErrorLiteral("You must hold the item you want to sell in your offhand.");
            return -1;
        }

        // On a mismatch, a shulker box with items inside is treated as a bulk sale of the
        // requested item. Any other mismatch gets an error that names the requested item in styled
        // text.
        if (!offhand.method_31574(requestItem)) {
            if (EconItemManager.isShulkerBoxWithItemsInside(offhand)) {
                class_9288 container = offhand.method_58694(class_9334.field_49622);
                assert container != null;
                // The analysis picks the matching contents and their total value. That bulk order
                // runs straight away and skips the pending check, isTransactionValid and
                // verifyAmountTradable used below.
                ShulkerItemsToSellAnalysis liveResult = EconItemManager.analyzeShulkerSellableItems(
                        srcPlayer.method_5667(), container, requestItem, amount);
                EconItemManager.executeConfirmedBulkSellOrder(resolver, offhand,
                        liveResult.itemsToSell(), liveResult.totalValue());
                return 1;
            }

            String itemName = requestItem.method_63680().getString();
            class_5250 prefixTxt = class_2561.method_43470("§cOffhand item does not match sell request. Hold ");
            class_5250 suffixTxt = class_2561.method_43470(" in your offhand to sell it.");
            class_5250 itemNameTxt = class_2561.method_43470(itemName)
                    .method_27695(class_124.field_1067, class_124.field_1065);
            prefixTxt.method_10852(itemNameTxt).method_10852(suffixTxt);
            resolver.sendError(prefixTxt);
            return -1;
        }

        // A matching item that is itself a shulker box with items inside is refused with 0 and no
        // sale.
        if (EconItemManager.isShulkerBoxWithItemsInside(offhand)) {
            resolver.sendErrorLiteral("§cThis shulker box has items inside, use §3/econ sell §cinstead.");
            return 0;
        }

        // Any other item with contents is refused as well, before the amount is checked.
        if (EconItemManager.hasContents(offhand)) {
            resolver.sendErrorLiteral("§cThe item in your offhand has contents that would be lost if sold, please empty.");
            return 0;
        }

        int offhandAmount = offhand.method_7947();
        int verifiedAmount = amount;
        // The amount is clamped to the offhand count with a warning. For example, a request for 64
        // with 20 held sells 20.
        if (amount > offhandAmount) {
            srcPlayer.method_7353(class_2561.method_43470("§eRequested to sell " + amount +
                    ", but only have " + offhandAmount + " in offhand. Selling available amount."), false);
            verifiedAmount = offhandAmount;
        }

        // Unlike buy, the pending-request check happens after the offhand checks and the clamp.
        if (orderType == TradeOrderType.PLAYER_CONFIRM) {
            Map<PendingRequestType, AbstractPendingRequest> pending = PendingRequestHandler.getAll(srcPlayer);
            if (!pending.isEmpty()) {
                pending.forEach((type, request) -> srcPlayer.method_7353(class_2561.method_43470(
                        "§c⚠ You already have a pending " + type.name().toLowerCase(Locale.ROOT) +
                                " request! Please /econ confirm or /econ decline."), false));
                return 0;
            }
        }

        // The negated verified amount marks this as a sale for the validation and clamping calls.
        TradeFail failure = EconItemManager.isTransactionValid(srcPlayer.method_5667(), econItem, -verifiedAmount, orderType);
        if (failure != TradeFail.TRADE_IS_VALID) {
            EconItemManager.sendPlayerTradeFailureMsg(srcPlayer, econItem, failure);
            return -1;
        }

        long amountLeft = EconItemManager.verifyAmountTradable(true, srcPlayer.method_5667(), econItem, -verifiedAmount, orderType);
        if (amountLeft <= 0) return -1;

        // The value is computed for -amountLeft, the clamped sell amount.
        double transactionValue = EconItemManager.getValidTransactionValue(srcPlayer.method_5667(), econItem, -amountLeft);

        // When offhand.method_7942() is true, the order is forced to PLAYER_CONFIRM. Validation
        // above used the original type.
        if (offhand.method_7942())
            orderType = TradeOrderType.PLAYER_CONFIRM;

        // If the damageable-item handler takes the sale, it returns 1 and the normal sell request
        // with transactionValue is not made.
        if (EconItemManager.tryHandlingSellingDamageableItem(offhand, srcPlayer)) return 1;
        EconItemManager.handlePlayerSellRequest(srcPlayer, econItem, transactionValue, amountLeft, orderType);
        return 1;
    }
}
