/*
 * Performs one auto-sell pass over a player-owned crafter block entity. After parsing the sell
 * key, it checks the owner's auto-trade balance against the key's cap. It then walks every slot,
 * validates each stack through tryExecuteAutoSell and isAutoSellValid, and sells exactly one item
 * from each stack that passes. Failures are collected by item name and reported on the crafter as
 * one message, and the pass's earnings are added to the crafter's cash-generated total.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TradeOrderType;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.interfaces.mixin.ICrafterOwner;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_8887;

public final class AutoSellHandler
{
    /**
     * Returns false only when there is no owner, no sell key, an invalid key or a balance above
     * the cap. Once the loop runs, it returns true whether or not anything sold.
     */
    public static boolean tryAutoSell(class_8887 crafterEntity, class_3218 world, class_2338 pos)
    {
        ICrafterOwner iCrafter = (ICrafterOwner) crafterEntity;
        UUID ownerUUID = iCrafter.craftanomics$getOwnerUUID();
        if (ownerUUID == null) return false;

        class_1799 key = AutoTradeUtil.findKeyItem(crafterEntity, true);
        if (key == null) return false;

        long curTick = world.method_8401().method_188();

        AutoTradeKey keyData = AutoTradeUtil.parseAutoTradeKey(true, key, ownerUUID);
        if (!keyData.valid)
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, keyData.errorMsg);
            return false;
        }

        // Check account limit
        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(ownerUUID);
        // For selling, accountLimit is a cap: with a limit of 500 and a balance of 520, the pass
        // stops before selling anything. A limit of 0 or less disables the check.
        if (playerData.getAutoTradeBalance() > keyData.accountLimit && keyData.accountLimit > 0)
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, TradeFail.SELL_ACCOUNT_LIMIT_REACHED);
            return false;
        }

        //Actually the main part.
        Map<String, TradeFail> failedItems = new HashMap<>();
        double totalCrafterEarnings = 0;
        int itemsSold = 0;

        // Process each item individually
        for (class_1799 stack : crafterEntity.method_11282())
        {
            // Empty slots and field_8360 items are skipped without being counted as failures.
            if (stack.method_7960() || stack.method_7909() == class_1802.field_8360) continue;

            E_ItemAbstract econItem = EconItemManager.getOrCreate(stack.method_7909());

            // Try to sell this item
            TradeFail failure = tryExecuteAutoSell(ownerUUID, stack, econItem, keyData);
            if (failure != TradeFail.TRADE_IS_VALID)
            {
                // Did not pass! Remember specific error
                failedItems.put(stack.method_7964().getString(), failure);
                continue;
            }

            // Execute sale
            double value = EconItemManager.getValidTransactionValue(ownerUUID, econItem, -1);
            EconItemManager.processSellOrder(ownerUUID, econItem, value, 1, 100, TradeOrderType.AUTO_TRADE);

            // Sold! Update stack
            stack.method_7934(1);
            itemsSold++;

            //Update $ owned afterwards.
            totalCrafterEarnings += value;
        }

        // If we had any failures, set an error
        if (!failedItems.isEmpty())
        {
            StringBuilder failedMsg = new StringBuilder("Failed to sell items:");
            failedItems.forEach((itemName, failType) ->
            {
                failedMsg.append("\n").append("- ").append(itemName).append(": ").append(failType.getError());
            });
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, failedMsg.toString());
        }

        // Apply earnings if any items were sold
        if (itemsSold > 0)
        {
            // Add earnings if action generated any
            iCrafter.craftanomics$addCashGenerated(totalCrafterEarnings);
            crafterEntity.method_5431();

            // The stored trade error is cleared only when something sold and nothing failed. A
            // pass that neither sells nor fails leaves the previous error in place.
            if (failedItems.isEmpty()) iCrafter.craftanomics$setTradeError("", curTick); //No errors, we wiped them out!
            return true;
        }

        return true;
    }

    /**
     * Rejects stacks with contents, stacks with enchantments and damaged damageable items, in that
     * order, before asking the market whether an auto trade of this item is valid.
     */
    private static TradeFail isAutoSellValid(UUID playerId, class_1799 stack)
    {
        if (EconItemManager.hasContents(stack)) return TradeFail.SELL_ITEM_HAS_CONTENTS;
        if (stack.method_7942()) return TradeFail.SELL_ITEM_HAS_ENCHANTMENTS;
        if (stack.method_7963() && stack.method_7919() > 0) return TradeFail.SELL_ITEM_HAS_DAMAGE;

        E_ItemAbstract econItem = EconItemManager.getOrCreate(stack.method_7909());
        return EconItemManager.isTransactionValid(playerId, econItem, -1, TradeOrderType.AUTO_TRADE);
    }

    /**
     * Returns the first failure from a fixed order of checks: filter, item state, remaining
     * tradable quantity, positive value, then price floor. A filter of field_8162 lets every item
     * through. priceLimit acts as a minimum unit price here, so a value of 4 against a limit of 5
     * fails, and a limit of 0 or less disables it.
     */
    private static TradeFail tryExecuteAutoSell(UUID ownerUUID, class_1799 stack,
                                                E_ItemAbstract econItem, AutoTradeKey key)
    {
        // Check item filter
        if (key.itemFilter != class_1802.field_8162 && stack.method_7909() != key.itemFilter) return TradeFail.ITEM_DOES_NOT_MATCH_FILTER;

        //can we sell x asking?
        TradeFail failure = isAutoSellValid(ownerUUID, stack);
        if (failure != TradeFail.TRADE_IS_VALID) return failure;

        long amountLeft = EconItemManager.verifyAmountTradable(false, ownerUUID, econItem, -1, TradeOrderType.AUTO_TRADE);
        if (amountLeft <= 0) return TradeFail.NO_TRADE_QUANTITY;

        double value = EconItemManager.getValidTransactionValue(ownerUUID, econItem, -1);
        if (value <= 0) return TradeFail.NO_TRADE_VALUE;

        // Price range check
        if (key.priceLimit > 0 && value < key.priceLimit) return TradeFail.SELL_PRICE_LIMIT_REACHED;

        //yay, good to go.
        return TradeFail.TRADE_IS_VALID;
    }
}
