/*
 * Performs one auto-buy attempt for a crafter block entity owned by a player. It finds and parses
 * the buy key, then collects the crafter's matching stacks as purchase templates. Market,
 * quantity, price-limit, account-limit and balance checks follow in that order, and the first
 * failure is recorded on the crafter through AutoTradeUtil.setCrafterError. Only after every check
 * passes does it buy through EconItemManager, charge the crafter's cash-generated total, clear the
 * trade error and hand the purchased stack to the caller's deliverItem callback.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TradeOrderType;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.interfaces.mixin.ICrafterOwner;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_8887;

public final class AutoBuyHandler
{

    /**
     * Returns true only when a purchase was made and delivered. It returns false without recording
     * an error when the crafter has no owner or no buy key.
     */
    public static boolean tryAutoBuy(class_8887 crafterEntity,
                                     class_3218 world,
                                     class_2338 pos,
                                     Consumer<class_1799> deliverItem)
    {
        ICrafterOwner iCrafter = (ICrafterOwner) crafterEntity;
        UUID ownerUUID = iCrafter.craftanomics$getOwnerUUID();
        if (ownerUUID == null) return false;

        // 🔎 BUY KEY (false = buy)
        class_1799 key = AutoTradeUtil.findKeyItem(crafterEntity, false);
        if (key == null) return false;

        // The current game time stamps every error recorded below, as well as the cleared error
        // after a successful purchase.
        long curTick = world.method_8401().method_188();

        AutoTradeKey keyData = AutoTradeUtil.parseAutoTradeKey(false, key, ownerUUID);
        if (!keyData.valid)
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, keyData.errorMsg);
            return false;
        }

        List<class_1799> filteredStacks = new ArrayList<>();
        List<class_1799> stacks = new ArrayList<>();

        // Collect Stacks to BUY
        for (class_1799 stack : crafterEntity.method_11282()) {
            // Empty slots and field_8360 items are skipped before filtering, so they are neither
            // bought nor listed as filtered out.
            if (stack.method_7960() || stack.method_7909() == class_1802.field_8360) continue;

            // ANY → all items pass
            if (keyData.itemFilter == class_1802.field_8162) {
                stacks.add(stack);
                continue;
            }

            // SPECIFIC ITEM FILTER
            if (keyData.itemFilter == stack.method_7909()) {
                stacks.add(stack);
                continue;
            }

            // Does not match the filter
            filteredStacks.add(stack);
        }

        // Each matching slot counts as one unit whatever its stack size, so three slots holding
        // the same item request three items.
        long totalStacks = stacks.size();
        if (totalStacks == 0) {
            // An error is recorded only when every non-empty stack was rejected by the filter. If
            // at least one stack matches, the rejected ones are ignored silently, and an empty
            // crafter records nothing.
            if (!filteredStacks.isEmpty()) {
                String error = "Crafter has filtered out the following items:";
                for (class_1799 stack : filteredStacks) {
                    error += "\n";
                    error += stack.method_7909().method_63680().getString();
                }
                AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, error);
            }

            return false;
        }

        // Ensure all buy templates match
        class_1799 template = stacks.get(0);
        for (class_1799 s : stacks) {
            if (s.method_7909() != template.method_7909()) {
                AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, TradeFail.BUY_TEMPLATE_NOT_UNIFORM);
                return false;
            }
        }

        E_ItemAbstract econItem = EconItemManager.getOrCreate(template.method_7909());
        // The error text treats a market entry whose item is field_8162 as an item the market does
        // not recognize.
        if (econItem.getItem() == class_1802.field_8162)
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, "Auto-Buy failed: Item is not recognized in the market.");
            return false;
        }

        // DEEP CHECKS BEFORE BUYING
        TradeFail failure = EconItemManager.isTransactionValid(ownerUUID, econItem, totalStacks, TradeOrderType.AUTO_TRADE);
        if (failure != TradeFail.TRADE_IS_VALID)
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, "Auto-Buy failed: " + econItem.getItemName(1) + " " + failure.getError());
            return false;
        }

        long buyableAmount = EconItemManager.verifyAmountTradable(false, ownerUUID, econItem, totalStacks, TradeOrderType.AUTO_TRADE);
        // The purchase is all or nothing: if the tradable amount is below the requested count,
        // nothing is bought.
        if (buyableAmount < totalStacks)
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, "Auto-Buy failed: Could not buy the full amount of the requested items.");
            return false;
        }

        double totalCost = econItem.getTransactionValue(buyableAmount);
        // priceLimit is a per-unit ceiling compared against the total. Buying 3 items for 45 with
        // a limit of 10 fails because 45 exceeds 30. A limit of 0 or less disables the check.
        if (keyData.priceLimit > 0 && totalCost > (buyableAmount * keyData.priceLimit))
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, "Auto-Buy failed: Price maximum limit met!");
            return false;
        }

        double autoTradeBalance = ServerEconomyManager.getEconomyData()
                .getOrCreatePlayerData(ownerUUID).getAutoTradeBalance();
        // accountLimit is a floor that the balance must still meet after paying: a balance of 100,
        // a cost of 30 and a limit of 80 leave 70, which fails. A limit of 0 or less skips this
        // check, and the plain balance check below still runs.
        if (keyData.accountLimit > 0 && (autoTradeBalance - totalCost) < keyData.accountLimit)
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, "Auto-Buy failed: Account minimum limit reached!");
            return false;
        }
        if (autoTradeBalance < totalCost)
        {
            AutoTradeUtil.setCrafterError(iCrafter, ownerUUID, pos, curTick, "Auto-Buy failed: Not enough money in your AutoTrade account.");
            return false;
        }

        //BUY & SET
        EconItemManager.buyItem(ownerUUID, econItem, totalCost, buyableAmount, TradeOrderType.AUTO_TRADE);
        // The purchase counts against the crafter's cash-generated total as a negative amount.
        iCrafter.craftanomics$addCashGenerated(-totalCost);
        iCrafter.craftanomics$setTradeError("", curTick);

        crafterEntity.method_5431();

        // Create final delivered stack
        class_1799 purchased = new class_1799(econItem.getItem(), (int) buyableAmount);
        deliverItem.accept(purchased);

        return true;
    }
}
