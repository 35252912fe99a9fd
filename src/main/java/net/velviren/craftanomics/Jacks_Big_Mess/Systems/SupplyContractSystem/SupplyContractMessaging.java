/*
 * Builds the chat text for the supply contract system: a shop listing of newly generated offers, a
 * fixed info panel, and a list of the contracts a player already owns. The shop message first
 * replaces the player's pending offers in EconServerData.pendingPlayerSupplyContracts with a new
 * list from SupplyContractHandler. It then renders from that stored list, so the IDs on the
 * purchase buttons are the ones now pending for that player. Owned contracts come from the economy
 * data that ServerEconomyManager returns, and each rendered line carries a click command naming
 * its contract ID.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconServerData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.minecraft.class_1792;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;

public class SupplyContractMessaging {

    /**
     * Each call generates new offers and replaces the player's pending list, so purchase buttons
     * in an earlier shop message name IDs that are no longer in that list.
     */
    public static class_5250 getSupplyContractsShopMsg(@NotNull class_3222 player) {
        UUID srcPlayerID = player.method_5667();

        List<p_SupplyContract> contractList = SupplyContractHandler.genSupplyContractsForPlayer();
        // The player's old pending offers are cleared before the new list is stored under the same
        // player key.
        EconServerData.clearPendingSupplyContractsAndUnlock(srcPlayerID, null);

        EconServerData.pendingPlayerSupplyContracts.put(srcPlayerID, contractList);

        // Grouped by item
        Map<String, List<p_SupplyContract>> groupedContractMap = new LinkedHashMap<>();
        for (p_SupplyContract contract : contractList) {
            String itemIDStr = contract.getItemId();
            List<p_SupplyContract> list = groupedContractMap.computeIfAbsent(itemIDStr, k -> new ArrayList<>());
            list.add(contract);
        }
        // The list read back here is the same instance stored just above, so rows appear in the
        // order the generator returned them.
        List<p_SupplyContract> masterList = EconServerData.pendingPlayerSupplyContracts.get(srcPlayerID);

        class_5250 msg = class_2561.method_43470("§b§l=== Available Supply Contracts ===");

        // Display contracts; the item name is shown once per run of the same item
        for (int index = 0; index < masterList.size(); index++) {
            p_SupplyContract contract = masterList.get(index);
            class_1792 item = JackF.getItemFromId(contract.getItemId());
            E_ItemAbstract econItem = EconItemManager.getOrCreate(item );
            String readableName = JackF.getItemCommonName(contract.getItemId());
            class_5250 hoverName = JackTextUtils.createHoverText(class_2561.method_43470("\n§l" + readableName), econItem.getItemHoverText(player.method_64475(2)));

            // The item name is added only at the first row or where the item differs from the row
            // before. For items A, A, B it appears at indices 0 and 2, so grouping depends on the
            // generator placing contracts for the same item next to each other.
            if (index == 0 || !contract.getItemId().equals(masterList.get(index - 1).getItemId())) { msg.method_10852(hoverName); }

            // The amount is printed left-justified and padded to four columns further down. For
            // example, 64 renders as "64" plus two spaces, which keeps the price labels aligned
            // for amounts below 10000.
            long amount = contract.getContractAmount();
            String contractPrice = JackF.moneyFormat(contract.getBuyInPrice());
            String lockedSellPrice = JackF.moneyFormat(contract.getLockedSellPrice());
            // The visible label uses the short form, with 1000 passed to moneyFormatShort, while
            // the full formatted price goes into the hover text.
            String lockedSellPriceShort = JackF.moneyFormatShort(contract.getLockedSellPrice(), 1000d);

            // The item's current sell price is fetched live from EconItemManager so the hover can
            // contrast it with the locked price.
            String itemCurrentPrice = JackF.moneyFormat(EconItemManager.getEconItemFromId(contract.getItemId()).getSellPrice());

            // The button runs the select command with this contract's ID, which matches an entry
            // in the pending list stored at the top of this method.
            class_5250 purchaseButton = JackTextUtils.createButtonCmdRun(
                    class_2561.method_43470("§e [PURCHASE]"),
                    "supplyContract select " + contract.getContractId(),
                    class_2561.method_43470("§7Click to buy this contract for §e" + contractPrice)
            );

            // For Amount
            class_5250 amountLine = class_2561.method_43470(" §7Amount: ")
                    .method_10852(JackTextUtils.createHoverText(
                            class_2561.method_43470("§6" + String.format("%-4d", amount)),
                            class_2561.method_43470("§7The amount of items you can sell using this contract")
                    ))
                    .method_10852(class_2561.method_43470(" §7| "));

            class_5250 priceLine = class_2561.method_43470("§7Locked Sell Price: ")
                    .method_10852(JackTextUtils.createHoverText(
                            class_2561.method_43470("§a" + lockedSellPriceShort),
                            class_2561.method_43470("§7This contract allows you to sell items at the locked price of §a" + lockedSellPrice + "\n§7This items current sell price is §e" + itemCurrentPrice)
                    ));

            class_5250 line = class_2561.method_43473().method_10852(purchaseButton).method_10852(amountLine).method_10852(priceLine);

            // Each contract row starts with its own newline, so the header and rows come out on
            // separate lines.
            msg.method_10852(class_2561.method_43470("\n").method_10852(line));
        }

        // Add the info button below the contracts
        class_5250 infoButton = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§4[INFO]"),
                "supplyContract info",
                class_2561.method_43470("§eClick to view supply contract info")
        );

        class_2561 footer =
                class_2561.method_43470("§7(Click a line to select a contract then confirm choice.) ")
                        .method_10852(infoButton);

        // The footer goes after the loop, so it always sits below the last contract row, or right
        // under the header when no contracts were generated.
        msg.method_10852(class_2561.method_43470("\n").method_10852(footer));

        return msg;
    }

    /**
     * The returned text is fixed, including the stated +20.0% profit figure.
     */
    public static class_5250 getSupplyContractInfoMsg() {
        double playerGain = 0.20;

        return class_2561.method_43470("\n§6=== Supply Contract Info ===")
                .method_10852(class_2561.method_43470("\n§7• A Supply Contract guarantees a locked §eSell Price§7 up to the contract §6amount§7."))
                .method_10852(class_2561.method_43470("\n§7• Completing a contract guarantees a §2+20.0%§7 profit after §ebuy-in§7."))
                .method_10852(class_2561.method_43470("\n§c• You cannot buy contract items from the market until the contract is completed or abandoned."))
                .method_10852(class_2561.method_43470("\n§6=============================="));
    }

    /**
     * Returns a single notice line when the player owns no contracts; otherwise it returns a
     * header, one clickable line per contract in the order the data returns them, and a closing
     * hint.
     */
    public static class_5250 getPlayerOwnedContractsMsg(@NotNull class_3222 player) {
        UUID playerId = player.method_5667();
        EconServerData data = ServerEconomyManager.getEconomyData();

        List<p_SupplyContract> contracts = data.getOwnedSupplyContracts(playerId);

        if (contracts.isEmpty()) { return class_2561.method_43470("§7You currently have no owned supply contracts."); }

        class_5250 msg = class_2561.method_43470("§b§l=== Your Owned Supply Contracts ===");

        for (p_SupplyContract contract : contracts) {
            String itemName = JackF.getItemCommonNamePlural(contract.getItemId());
            long amount = contract.getContractAmount();
            long completedSells = contract.getAmountSupplied();
            double price = contract.getLockedSellPrice();
            // For example, an amount of 64, a price of 1.5 and 10 completed renders as "64 <plural
            // name> at $1.50 | Completed: 10". Clicking the line runs "/econ supplyContract
            // remove" with this ID.
            String contractId = contract.getContractId();

            // Create a clickable line
            class_2561 line = class_2561.method_43470(
                    Formatters.format("\n§6%d§r §f%s§r at §a$%.2f§r | Completed: §e%d§r", amount, itemName, price, completedSells))
                    .method_10862(class_2583.field_24360
                            .method_10958(new class_2558.class_10609("/econ supplyContract remove " + contractId))
                            .method_10949(new class_2568.class_10613(class_2561.method_43470("§cClick to cancel/remove this contract")))
                    );

            msg.method_10852(line);
        }

        msg.method_10852(class_2561.method_43470("\n§7Click a line to remove a contract."));

        return msg;
    }
}
