package net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TradeOrderType;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconServerData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemNormal;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generates supply contracts, keeps the server's list of candidate contract items, rebuilds locked
 * pools from owned contracts, and values and consumes contracts when a player sells.
 */
public class SupplyContractHandler {
    public static final double SUPPLY_CONTRACT_VALUE_PERCENT_INCREASE = 0.20;
    private static final double SUPPLY_CONTRACT_BUY_IN_PERCENT = 0.5;
    /**
     * This is the number of available candidate items that a refresh tries to reach before
     * searching for more.
     */
    private static final int HIGH_DEMAND_LIST_TARGET = 20;

    private static final Random RANDOM = new Random();

    //
    // Supply Contract Generation Methods
    ////
    public static List<p_SupplyContract> genSupplyContractsForPlayer() {
        List<p_SupplyContract> generatedContracts = new ArrayList<>();
        List<r_PotentialSupplyContractItem> potentialItems = getEPotentialSupplyContractItems();
        if (potentialItems.isEmpty()) {
            return generatedContracts;
        }
        EconUtils.ECON_LOGGER.dev("Potential Supply Contract Items Total: " + potentialItems.size());
        // Pick 3 random potential items from the list to work with
        List<r_PotentialSupplyContractItem> chosenItems = getRandomSubset(potentialItems, 3);
        // For each chosen item, generate one contract per contract amount
        for (r_PotentialSupplyContractItem potentialItem : chosenItems) {
            class_1792 item = potentialItem.getItem();
            E_ItemAbstract econItem = EconItemManager.getOrCreate(item);
            double currentSellPrice = econItem.getSellPrice();
            // Every amount is compared against this value, which is read once before any amount is
            // locked in the loop below.
            long availablePool = potentialItem.getAvailablePool();
            EconUtils.ECON_LOGGER.dev("Contract Item: " + potentialItem);
            boolean firstIteration = true;
            for (Integer integer : potentialItem.getContractAmounts()) {
                long contractAmount = integer.intValue();
                EconUtils.ECON_LOGGER.dev("Contract Item: " + econItem.getItemName(1L) + " Contract amount: " + contractAmount);

                if (availablePool < contractAmount) {
                    // The first listed amount is always offered, even when the pool cannot cover
                    // it, so every chosen item yields at least one contract. Later amounts are
                    // skipped when the pool is smaller than they are.
                    if (firstIteration) {
                        ;
                    } else {
                        continue;
                    }
                }
                // Calculate buy-in price
                double buyIn = (currentSellPrice * contractAmount) * SUPPLY_CONTRACT_BUY_IN_PERCENT;
                // Calculate locked sell price
                double lockedSellPrice = ((currentSellPrice * contractAmount + buyIn) * (1 + SUPPLY_CONTRACT_VALUE_PERCENT_INCREASE)) / (double) contractAmount;

                // Create the p_SupplyContract with a generated contractId
                p_SupplyContract contract = new p_SupplyContract(
                        p_SupplyContract.generateContractId(econItem.getItem().toString(), lockedSellPrice, (int) contractAmount),
                        class_7923.field_41178.method_10221(econItem.getItem()).toString(),
                        buyIn,
                        contractAmount,
                        lockedSellPrice);

                generatedContracts.add(contract);

                // Decrease the available pool by the contract amount and put it in a locked buffer
                potentialItem.lockAmount(contractAmount);
                firstIteration = false;
            }
        }
        return generatedContracts;
    }

    @NotNull
    private static List<r_PotentialSupplyContractItem> getEPotentialSupplyContractItems() {
        // This works on a copy, so removing invalid items does not change the server map.
        List<r_PotentialSupplyContractItem> potentialItems = new ArrayList<>(EconServerData.availablePotentialSupplyContractItems.values());
        List<r_PotentialSupplyContractItem> invalidItems = new ArrayList<>();

        Iterator<r_PotentialSupplyContractItem> iterator = potentialItems.iterator();
        while (iterator.hasNext()) {
            r_PotentialSupplyContractItem item = iterator.next();
            long availablePool = item.getAvailablePool();

            // Check if item is invalid (supply pool more than a stack plus buffer below zero)
            boolean invalid = (availablePool + item.getStackSize() + 10) < 0;

            if (invalid) {
                iterator.remove();
                invalidItems.add(item);
                EconUtils.ECON_LOGGER.dev("[SupplyContractGenerator] Invalid item removed: " + item.getItem().method_63680());
            }
        }

        // Check if there are enough potential items
        if (potentialItems.size() < 3) {
            EconUtils.ECON_LOGGER.dev("[SupplyContractGenerator] Not enough valid potential supply items found. Refreshing list...");
            refreshPotentialContractItemsList(invalidItems);

            // Reload potentialItems after refresh
            potentialItems = new ArrayList<>(EconServerData.availablePotentialSupplyContractItems.values());

            // Final check after refresh
            if (potentialItems.size() < 3) {
                EconUtils.ECON_LOGGER.dev("[SupplyContractGenerator] After refresh, still not enough items for contract generation!");
                return new ArrayList<>(); // Return an empty list if still insufficient
            }
        }

        return potentialItems;
    }

    //
    // Contract Item refresh methods
    ////

    public static void refreshPotentialContractItemsList(@Nullable List<r_PotentialSupplyContractItem> avoidItems) {
        // Temporary maps for filtering
        Map<class_1792, r_PotentialSupplyContractItem> newAvailableMap = new HashMap<>();
        Map<class_1792, r_PotentialSupplyContractItem> newUnavailableMap = new HashMap<>();

        // If no avoid items given, create an empty list
        if (avoidItems == null) {
            avoidItems = new ArrayList<>();
        }

        // 1. Go through all known items again
        for (Map.Entry<class_1792, r_PotentialSupplyContractItem> entry : EconServerData.allPotentialSupplyContractItems.entrySet()) {
            r_PotentialSupplyContractItem potItem = entry.getValue();
            E_ItemAbstract econItem = EconItemManager.getOrCreate(entry.getKey());

            if (econItem instanceof E_ItemNormal normal) {
                // The cast truncates toward zero, so a demand of 10.9 against a supply of 3.0
                // gives a pool of 7.
                long availablePool = (long) (normal.getDemand() - normal.getSupply());
                long lockedPool = potItem.getLockedPool(); // Use getter method

                // Checks
                boolean isHigherSupply = (normal.getSupply() >= normal.getDemand());
                boolean isNewItem = (normal.getSupply() <= 0);
                boolean isInvalid = (availablePool + potItem.getStackSize() + 10) < 0;
                boolean isOverLocked = (lockedPool > availablePool);

                // Is this item in the avoid list?
                boolean isAvoided = avoidItems != null && avoidItems.contains(potItem);

                // Set supplyPool
                if (!isInvalid && !isAvoided && !isNewItem && !isHigherSupply) {
                    potItem.setSupplyPool(availablePool);

                    // An item stays available only while its pool is strictly larger than what is
                    // already locked. For example, a pool of 40 with 39 locked stays available,
                    // but with 40 locked it becomes unavailable.
                    if (!isOverLocked && availablePool >= (lockedPool + 1)) {
                        newAvailableMap.put(econItem.getItem(), potItem);
                    } else {
                        newUnavailableMap.put(econItem.getItem(), potItem);
                    }
                } else if (lockedPool > 0) {
                    newUnavailableMap.put(econItem.getItem(), potItem);
                }
            }
        }

        // 2. Check if we need more items
        if (newAvailableMap.size() < HIGH_DEMAND_LIST_TARGET) {
            // Generate more items if needed
            List<r_PotentialSupplyContractItem> newItems =
                    findMorePotentialSupplyItems(newUnavailableMap, newAvailableMap, avoidItems);

            // Add the new items to the available map
            for (r_PotentialSupplyContractItem newItem : newItems) {
                newAvailableMap.put(newItem.getItem(), newItem);
            }
        }

        // 3. Update server data
        EconServerData.availablePotentialSupplyContractItems.clear();
        EconServerData.availablePotentialSupplyContractItems.putAll(newAvailableMap);

        // Update allPotentialSupplyContractItems
        EconServerData.allPotentialSupplyContractItems.clear();
        EconServerData.allPotentialSupplyContractItems.putAll(newAvailableMap);
        EconServerData.allPotentialSupplyContractItems.putAll(newUnavailableMap);

        EconUtils.ECON_LOGGER.dev("[SupplyContractGenerator] Available items after refresh: " + EconServerData.availablePotentialSupplyContractItems.size());
    }

    private static List<r_PotentialSupplyContractItem> findMorePotentialSupplyItems(
            Map<class_1792, r_PotentialSupplyContractItem> unavailableItems,
            Map<class_1792, r_PotentialSupplyContractItem> availableMap,
            List<r_PotentialSupplyContractItem> avoidItems) {

        List<r_PotentialSupplyContractItem> newItems = new ArrayList<>();

        // Step 1: Build excluded item list using available, unavailable and avoidItems
        List<class_1792> excludedItems = new ArrayList<>();
        // The set removes items that are both unavailable and avoided, so each one appears only
        // once in the exclusion list.
        Set<class_1792> tempSet = new HashSet<>();

        tempSet.addAll(unavailableItems.keySet());
        tempSet.addAll(availableMap.keySet());

        for (r_PotentialSupplyContractItem avoid : avoidItems) {
            class_1792 item = avoid.getItem();
            tempSet.add(item);
        }

        excludedItems.addAll(tempSet);

// Now excludedItems contains all unique items that should be skipped

        // Step 2: Categorize items by demand
        List<E_ItemAbstract> excessiveDemand = new ArrayList<>();
        List<E_ItemAbstract> highDemand = new ArrayList<>();
        List<E_ItemAbstract> lowDemand = new ArrayList<>();
        List<E_ItemAbstract> presetDemand = new ArrayList<>();

        for (E_ItemAbstract econObj : EconItemManager.getAllEconItems()) {
            if (!(econObj instanceof E_ItemNormal econItem)) continue;

            E_ItemAbstract itemBase = econItem;

            // Skip excluded items
            if (excludedItems.contains(econItem.getItem())) continue;

            // Skip unavailable items or zero supply items
            if (econItem.getMarketState() == MarketState.UNAVAILABLE ||
                    econItem.getSupply() <= 0) {
                continue;
            }

            double demandFactor = econItem.getDemandFactor();

            // Categorize by demand
            if (demandFactor > 1.0) {
                excessiveDemand.add(itemBase);
            } else if (demandFactor > 0.5) {
                highDemand.add(itemBase);
            } else if (demandFactor > 0.01) {
                lowDemand.add(itemBase);
            }
        }

        EconUtils.ECON_LOGGER.dev("[SupplyDebug] Excessive demand items: " + excessiveDemand.size());
        EconUtils.ECON_LOGGER.dev("[SupplyDebug] High demand items: " + highDemand.size());
        EconUtils.ECON_LOGGER.dev("[SupplyDebug] Low demand items: " + lowDemand.size());

        // Step 3: Add preset fallback items into presetDemand
        for (String presetItemId : EconConfigData.INSTANCE.MISC.FALLBACK_SUPPLY_CONTRACT_LIST) {
            E_ItemAbstract presetItem = EconItemManager.getEconItemFromId(presetItemId);
            if (presetItem == null) continue;

            if (excludedItems.contains(presetItem.getItem())) continue;

            if (presetItem instanceof E_ItemNormal econItem) {

                // Skip unavailable items
                if (econItem.getMarketState() == MarketState.UNAVAILABLE) continue;

                presetDemand.add(presetItem);
            }
        }

        EconUtils.ECON_LOGGER.dev("[SupplyDebug] Preset demand items: " + presetDemand.size());

        // Step 4: Fill the target number of items
        Random rand = new Random();

        // Calculate how many items we still need
        int remainingSlots = HIGH_DEMAND_LIST_TARGET - availableMap.size();
        EconUtils.ECON_LOGGER.dev("[SupplyDebug] Remaining slots: " + remainingSlots);

        if (remainingSlots <= 0) {
            return newItems; // Already have enough items
        }

        // First prioritize excessive demand (up to half of remaining items)
        int pick = Math.min(remainingSlots / 2, excessiveDemand.size());
        Collections.shuffle(excessiveDemand, rand);
        for (int i = 0; i < pick; i++) {
            newItems.add(createPotentialItem(excessiveDemand.get(i)));
        }
        remainingSlots -= pick;

        // Then high demand items (up to 30% of the remaining slots)
        pick = Math.min((int)(remainingSlots * 0.3), highDemand.size());
        Collections.shuffle(highDemand, rand);
        for (int i = 0; i < pick && remainingSlots > 0; i++) {
            newItems.add(createPotentialItem(highDemand.get(i)));
            remainingSlots--;
        }

        EconUtils.ECON_LOGGER.dev("[SupplyDebug] Remaining slots after high demand: " + remainingSlots);

        // Fill remaining slots with a mix of low demand items and preset items
        List<E_ItemAbstract> fallback = new ArrayList<>(lowDemand);
        fallback.addAll(presetDemand);
        Collections.shuffle(fallback, rand);

        for (int i = 0; i < fallback.size() && remainingSlots > 0; i++) {
            E_ItemAbstract econItem = fallback.get(i);

            // Skip if available pool is already non-positive
            if (econItem instanceof E_ItemNormal normal) {
                if (normal.getDemand() <= normal.getSupply()) continue;
            }

            r_PotentialSupplyContractItem newItem = createPotentialItem(econItem);
            newItems.add(newItem);
            remainingSlots--;
        }

        EconUtils.ECON_LOGGER.dev("[SupplyDebug] Finished generating potential supply items. Total new items: " + newItems.size());

        return newItems;
    }

    private static r_PotentialSupplyContractItem createPotentialItem(E_ItemAbstract econItem) {
        long availablePool = 256;
        long stackSize = econItem.getItem().method_7882();
        long lockedPool = 0;

        List<Integer> contractAmounts;
        // The contract sizes depend on the item's max stack size. Unstackable items get small
        // counts, stacks of 16 get multiples of 16, and everything else gets multiples of 64.
        if (stackSize == 1) {
            contractAmounts = Arrays.asList(10, 50, 100, 500);
        } else if (stackSize == 16) {
            contractAmounts = Arrays.asList(16, 64, 128, 256);
        } else {
            contractAmounts = Arrays.asList(64, 256, 512, 1024);
        }

        // Non-normal items keep a default pool of 256. Normal items use demand minus supply,
        // truncated toward zero.
        if (econItem instanceof E_ItemNormal normal) {
            availablePool = (long) (normal.getDemand() - normal.getSupply());
        }

        return new r_PotentialSupplyContractItem(
                econItem.getItem(),
                availablePool,
                0L,
                contractAmounts);
    }

    public static void rebuildLockedSupplyContracts() {
        // Get all player contracts
        // Get the economy data
        EconServerData economyData = ServerEconomyManager.getEconomyData();
        Set<class_1792> rebuiltItems = new HashSet<>();

        for (Map.Entry<UUID, List<p_SupplyContract>> playerEntry
                : economyData.ownedPlayerSupplyContracts.entrySet()) {
            List<p_SupplyContract> playerContracts = playerEntry.getValue();

            if (playerContracts == null) {
                continue;
            }

            for (p_SupplyContract contract : playerContracts) {
                if (contract == null) {
                    continue;
                }
                long lockedAmount = contract.getRemaining();

                // Skip contracts whose item can't be resolved
                class_1792 mcItem = JackF.getItemFromId(contract.getItemId());

                // Contracts whose item id no longer resolves are left out of the locked pools.
                if (mcItem == null) {
                    continue;
                }

                r_PotentialSupplyContractItem potentialItem = EconServerData.allPotentialSupplyContractItems.get(mcItem);
                if (potentialItem == null) {
                    // Get or create E_ItemAbstract
                    E_ItemAbstract econItem = EconItemManager.getOrCreate(mcItem);

                    // Create potential contract item
                    potentialItem = createPotentialItem(econItem);
                    EconServerData.allPotentialSupplyContractItems.put(mcItem, potentialItem);
                }

                // The locked pool is set from the sum of what the item's contracts still have left
                // to deliver, so it can be rebuilt from the saved contracts after a restart.
                long previousLocked = rebuiltItems.add(mcItem) ? 0L : potentialItem.getLockedPool();
                potentialItem.setLockedPool(previousLocked + lockedAmount);
                EconUtils.ECON_LOGGER.dev("[RebuildLockedContracts] Item: " + mcItem.method_63680() + " | Locked Pool: " + potentialItem.getLockedPool());
            }
        }

        // Refresh potential supply item list
        refreshPotentialContractItemsList(null);
    }

    // Method to pick a random subset of items without repeats
    private static List<r_PotentialSupplyContractItem> getRandomSubset(List<r_PotentialSupplyContractItem> list, int count) {
        // Shuffling a copy leaves the caller's list order untouched. The result holds at most
        // count items, with no repeats.
        List<r_PotentialSupplyContractItem> copy = new ArrayList<>(list);
        Collections.shuffle(copy, RANDOM);
        return copy.subList(0, Math.min(count, copy.size()));
    }

    public static boolean doesPlayerHaveAContractForThisItem(UUID playerId, E_ItemAbstract econItem) {
        // Check if player has any active contracts for this item
        List<p_SupplyContract> contracts = ServerEconomyManager
                .getEconomyData()
                .getPlayerContractsForItem(playerId, econItem);

        return !contracts.isEmpty();
    }

    public static class_5250 getPlayerTradeCancellationMsg(E_ItemAbstract econItem, class_5250 itemName) {
        class_5250 viewContractsButton = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§b[HERE]"),
                "supplyContract owned",
                class_2561.method_43470("§eClick to view your supply contracts")
        );

        // The clickable part runs the command that lists the player's owned supply contracts.
        return class_2561.method_43470("§cYou currently have a contract to supply this item.\n" +
                        "You must complete or abandon your contract to purchase!\n" +
                        "Click ")
                .method_10852(viewContractsButton)
                .method_10852(class_2561.method_43470(" §cto view your contracts."));
    }

    /**
     * Determines how much of the requested amount can be sold using a player's active supply contracts.
     * This is a read-only operation that simply calculates how many items would be eligible for contract selling
     * without actually consuming any contract capacity.
     *
     * @param economyData Server economy data
     * @param playerId    The player UUID
     * @param eItem       The economic item
     * @param amount      The amount the player wants to sell
     * @return The portion of the amount that can be sold using contracts
     */
    public static long getValidContractAmount(EconServerData economyData, UUID playerId, E_ItemAbstract eItem, long amount) {
        if (eItem == null || amount <= 0) {
            return 0;
        }

        // Get all contracts for this player and item
        List<p_SupplyContract> contracts = economyData.getPlayerContractsForItem(playerId, eItem);
        if (contracts == null || contracts.isEmpty()) {
            return 0;
        }

        long remainingToUse = amount;
        long totalUsed = 0;

        // Check each contract to see how much can be used
        // This is a READ-ONLY operation - no contracts are modified
        for (p_SupplyContract contract : contracts) {
            long contractRemaining = contract.getRemaining();
            if (contractRemaining <= 0) continue;

            // How much of this contract capacity would be used
            long useAmount = Math.min(contractRemaining, remainingToUse);

            totalUsed += useAmount;
            remainingToUse -= useAmount;

            if (remainingToUse <= 0) break;
        }

        return totalUsed;
    }

    public static double getContractSellTransactionValue(EconServerData economyData, UUID playerId, E_ItemAbstract eItem, long amount) {
        if (eItem == null || amount <= 0) return 0.0;

        List<p_SupplyContract> contracts = economyData.getPlayerContractsForItem(playerId, eItem);
        if (contracts.isEmpty()) return 0.0;

        double totalValue = 0.0;
        long remainingToSell = amount;

        // Units are valued in contract list order at each contract's own locked price. For
        // example, remaining amounts of 30 at 3.6 and 50 at 4.0 with an amount of 60 give 30 × 3.6
        // + 30 × 4.0 = 228.
        for (p_SupplyContract contract : contracts) {
            long contractRemaining = contract.getRemaining();
            if (contractRemaining <= 0) continue;

            // How much of this contract can be used
            long usedAmount = Math.min(contractRemaining, remainingToSell);

            double lockedPrice = contract.getLockedSellPrice();
            totalValue += usedAmount * (lockedPrice);

            remainingToSell -= usedAmount;

            if (remainingToSell <= 0) break;
        }

        // Any units not covered by contracts add nothing to the value and are only logged.
        if (remainingToSell > 0) {
            EconUtils.ECON_LOGGER.info(Formatters.format("[Econ Warning] Player %s tried to sell %d × %s, but only %d were covered by contracts. %d remaining.",
                    JackF.getPlayerName(playerId),
                    amount,
                    eItem.getItem().toString(),
                    amount - remainingToSell,
                    remainingToSell));
        }

        return totalValue;
    }

    /**
     * Processes the contract selling part of an item sale.
     * This method consumes contract capacity based on how much was actually sold.
     *
     * @param economyData Server economy data
     * @param playerId    The player UUID
     * @param eItem       The economic item
     * @param amount      The amount to sell with contracts
     * @return The portion of the amount that can be sold normally after using contracts
     */
    public static long processContractSell(EconServerData economyData, UUID playerId, E_ItemAbstract eItem, long amount) {
        if (playerId == null || eItem == null || amount <= 0) {
            return amount;
        }

        // Get all contracts for this player and item
        List<p_SupplyContract> contracts = economyData.getPlayerContractsForItem(playerId, eItem);
        if (contracts.isEmpty()) {
            return amount;
        }

        long remainingToSell = amount;

        // Process each contract until the amount is used up
        for (Iterator<p_SupplyContract> iterator = contracts.iterator(); iterator.hasNext() && remainingToSell > 0; ) {
            p_SupplyContract contract = iterator.next();
            long contractRemaining = contract.getRemaining();
            long usedAmount = Math.min(contractRemaining, remainingToSell);
            if (usedAmount > 0) {
                contract.addSupplied(usedAmount);

                // Record the contract sale with the economy
                EconItemManager.sellItem(playerId, eItem, 0.0, usedAmount, 100.0, TradeOrderType.PLAYER_QUICK);

                // Free up contract space in potential supply items
                r_PotentialSupplyContractItem potentialItem = EconServerData.allPotentialSupplyContractItems.get(eItem.getItem());
                if (potentialItem != null) {
                    potentialItem.unlockAmount(usedAmount);
                }

                remainingToSell -= usedAmount;
                if (remainingToSell <= 0) {
                    EconUtils.ECON_LOGGER.info("[Economy] All sell amount went to supply contracts");
                }
            }
            // A contract is removed and announced as soon as it has nothing left to deliver,
            // whether it was already at zero when reached or was emptied by this call.
            if (contract.getRemaining() <= 0) {
                economyData.removeOwnedSupplyContract(playerId, contract.getContractId());
                class_3222 player = JackF.getOnlinePlayerFromId(playerId);
                if (player != null) {
                    player.method_7353(
                            class_2561.method_43470(Formatters.format("§aCongratulations! You have completed the supply contract §b%s§a for §e%s§a.",
                                            contract.getContractId(),
                                            eItem.getItem().method_63680().getString()
                                    )
                            ),
                            false
                    );
                }

            }
        }

        // Whatever the contracts did not absorb is returned, so it can be sold normally. Null or
        // non-positive input returns the amount unchanged.
        return remainingToSell;
    }
}
