/*
 * Completes a player's confirmation of an earlier pending request, for each of four kinds:
 * removing an owned supply contract, buying a supply contract, buying items, and selling items
 * held in the offhand. Each handler first narrows the AbstractPendingRequest to its own subtype
 * and does nothing when the type differs, so a caller may pass any pending request. Handlers
 * recheck conditions that may have changed since the request was made, apply the trade through the
 * economy managers and report through the CommandArgumentResolver. On most paths they then clear
 * the request from PendingRequestHandler so it cannot be confirmed twice.
 */
package net.velviren.craftanomics.common.commands;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TradeOrderType;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconServerData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.McScroogeTax;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.p_SupplyContract;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.pending.AbstractPendingRequest;
import net.velviren.craftanomics.common.util.pending.PendingBuyRequest;
import net.velviren.craftanomics.common.util.pending.PendingBuySupplyContractRequest;
import net.velviren.craftanomics.common.util.pending.PendingRemoveSupplyContractRequest;
import net.velviren.craftanomics.common.util.pending.PendingRequestHandler;
import net.velviren.craftanomics.common.util.pending.PendingRequestType;
import net.velviren.craftanomics.common.util.pending.PendingSellRequest;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Keeps no fields; each static method reads and writes state held by ServerEconomyManager,
 * EconConfigData, EconServerData and PendingRequestHandler.
 */
public final class PendingRequest_CommandHandler_TEMP {

    public static void handle_PendingRequest_CONFIRM_SupplyContract_Remove(final CommandArgumentResolver resolver, final class_3222 player,
                                                                           final AbstractPendingRequest pendingReq) {
        // CONFIRM_SUPPLY_CONTRACT_REMOVE (Removes the contract)
        if (pendingReq instanceof final PendingRemoveSupplyContractRequest pendingRemove) {
            final p_SupplyContract contract = pendingRemove.contract;
            // A request with no contract cannot be acted on, so it is cleared here rather than
            // left to be confirmed again.
            if (contract == null) {
                resolver.sendMessageLiteral("§cNo contract found to remove.");
                PendingRequestHandler.remove(player, pendingReq.getType());
                return;
            }

            // Removal is matched on the player's method_5667() value and the contract id. A false
            // result is reported as an error below, but the request is still cleared either way.
            final boolean isRemoved = ServerEconomyManager.getEconomyData().removeOwnedSupplyContract(player.method_5667(), contract.getContractId());

            if (isRemoved) {
                resolver.sendMessageLiteral("§aRemoved supply contract for §6%d §b%s.",
                        contract.getContractAmount(),
                        JackF.getItemCommonNamePlural(contract.getItemId()));
            } else resolver.sendErrorLiteral("Failed to remove the supply contract. It may have already been removed.");
            PendingRequestHandler.remove(player, pendingReq.getType());
            return;
        }


    }

    public static void handle_PendingRequest_CONFIRM_SupplyContract_Buy(final CommandArgumentResolver resolver, final class_3222 player,
                                                                        final AbstractPendingRequest pendingReq) {
        // CONFIRM_SUPPLY_CONTRACT_BUY (Buys the contract)
        if (pendingReq instanceof final PendingBuySupplyContractRequest pendingBuy) {
            final p_SupplyContract contract = pendingBuy.contract;
            final double currentBal = EconHelper.getPlayerBalance_MainRAW(player);
            // A balance equal to the price passes this check: with 200 and a buy-in price of 200
            // the purchase goes through and leaves 0.
            if (currentBal < contract.getBuyInPrice()) {
                resolver.sendMessageLiteral("You don't have enough money. Purchase canceled.");
                PendingRequestHandler.remove(player, pendingReq.getType());
                // Called with null here and with the bought contract at the end of the success
                // path, so the pending supply contracts are cleared and unlocked on both outcomes.
                EconServerData.clearPendingSupplyContractsAndUnlock(player.method_5667(), null);
                //TODO: set to ERROR
                return;
            }

            // At this point the contract is still in the pendingBuy object, but we set the current player's name on it.
            contract.setPlayerName(player.method_5477().getString());

            // The buy-in price moves from the player to the server balance. A balance of 500 and a
            // price of 200 adds 200 to the server and leaves the player with 300. Both writes use
            // currentBal read above, so the check and the deduction see the same value.
            EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(contract.getBuyInPrice());
            EconHelper.setPlayerBalance_Main(player, currentBal - contract.getBuyInPrice());

            // Tax handling runs only when the config flag is on, and it receives the same buy-in
            // price just paid.
            if (EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowMcScroogeTax) {
                final p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
                McScroogeTax.handlePlayerContributingTax(playerData, contract.getBuyInPrice());
            }
            // The contract object, now carrying the buyer's name, is recorded as owned by the
            // player before the pending request is cleared.
            ServerEconomyManager.getEconomyData().addOwnedSupplyContract(player.method_5667(), contract);

            final String itemNameStr = JackF.getItemCommonNamePlural(contract.getItemId());
            final String amountStr = Formatters.formatNumber(contract.getContractAmount());
            final String buyInPriceStr = Formatters.formatDollar(contract.getBuyInPrice());
            final String msg = "§aSupply contract purchased successfully!";
            resolver.sendMessageLiteral(msg, itemNameStr, amountStr, buyInPriceStr, contract.getContractId());
            PendingRequestHandler.remove(player, pendingReq.getType());
            EconServerData.clearPendingSupplyContractsAndUnlock(player.method_5667(), contract);
            //TODO: Test this system.
            return;
        }
    }

    public static void handle_PendingRequest_CONFIRM_Buy(final CommandArgumentResolver resolver, final class_3222 player, final AbstractPendingRequest pendingReq) {
        if (pendingReq instanceof final PendingBuyRequest buyReq) {
            final class_1792 item = buyReq.item;
            final E_ItemAbstract econItem = EconItemManager.getOrCreate(item);
            // For an item with no EconItem, the method returns before the removal below, so the
            // pending BUY request stays in place.
            if (econItem == null) {
                final String itemStr = Formatters.formatTextObject("Item", item.method_7876());
                resolver.sendErrorLiteral("%s is not a valid EconItem.", itemStr);
                return;
            }

            // The total cost and amount stored in the request are passed on as the player
            // confirmed them, tagged as a player-confirmed order.
            EconItemManager.processPlayerBuyOrder(player, econItem, buyReq.totalCost, buyReq.amount, TradeOrderType.PLAYER_CONFIRM);
            PendingRequestHandler.remove(player, PendingRequestType.BUY);
        }
    }

    public static void handle_PendingRequest_CONFIRM_Sell(final CommandArgumentResolver resolver, final class_3222 player, final AbstractPendingRequest pendingReq) {
        if (pendingReq instanceof final PendingSellRequest sellReq) {
            // Recheck if the player's item is still in their offhand.
            final class_1799 offhand = player.method_6079();

            // Check if item matches.
            if (offhand.method_7960() || !offhand.method_7909().equals(sellReq.item) || offhand.method_7947() < sellReq.amount) {
                // The check above cancels on any one of three conditions: an empty stack, a
                // different item than the one requested, or a count below the requested amount.
                // For example, 20 in the offhand against a request for 32 cancels the sale.
                resolver.sendMessageLiteral("Your offhand no longer contains enough of the item[%d]! Sell canceled.", sellReq.amount);
                PendingRequestHandler.remove(player, PendingRequestType.SELL);
                return;
            }
            // Check if item contains contents (AKA has child items inside).
            if (EconItemManager.hasContents(offhand)) {
                resolver.sendMessageLiteral("§eThe item you swapped to your offhand has items inside that would be lost, " +
                        "please swap back to the item you originally requested to sell..");
                // Unlike the other failures, this return keeps the request, so the player can swap
                // the original item back and confirm again.
                return;
            }

            //TODO: Add check for item enchantments and trims if equipment, if there's any other special attributes, check that too.
            final class_1792 item = sellReq.item;
            final E_ItemAbstract econItem = EconItemManager.getOrCreate(item);
            if (econItem == null) {
                final String itemStr = Formatters.formatTextObject("Item", item.method_7876());
                resolver.sendErrorLiteral("%s is not a valid EconItem.", itemStr);
                // This return also leaves the SELL request in place, since no removal runs before
                // it.
                return;
            }
            // Cancel the request if the durability changed since the sell request was made.
            if (offhand.method_7963()) {
                final double durability = EconItemManager.getItemDurability(offhand);
                // Durability is scaled to a whole percent before comparing. A value of 0.874
                // becomes 87, so the sale is cancelled only when the rounded value differs from
                // the percent stored with the request.
                final long durabilityPercent = Math.round(durability * 100);
                if (durabilityPercent != sellReq.durabilityPercent) {
                    resolver.sendMessageLiteral("§c⚠ §7Item durability has changed since the sell request was made.§r§7Your request has been §ccancelled§7.");
                    //TODO: ADD LANG ENTRY
                    PendingRequestHandler.remove(player, PendingRequestType.SELL);
                    return;
                }
            }

            // The stored cash value and durability percent from the request are used, not values
            // recomputed from the current stack.
            EconItemManager.processSellOrder(player.method_5667(), econItem, sellReq.totalCashValue, sellReq.amount, sellReq.durabilityPercent, TradeOrderType.PLAYER_CONFIRM);
            // The SELL request is cleared only after the sale order has been processed.
            PendingRequestHandler.remove(player, PendingRequestType.SELL);
            //TODO: Send sell success message.
        }
    }

}
