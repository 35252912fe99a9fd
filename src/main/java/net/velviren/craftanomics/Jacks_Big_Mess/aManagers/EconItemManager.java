/*
 * Holds the registry of market items, keyed by game item, and runs player trades against it from
 * the first check to the payout. A trade is checked by isTransactionValid and verifyAmountTradable
 * and priced by getValidTransactionValue. It is then either stored as a pending request to be
 * confirmed or carried out at once by processPlayerBuyOrder or processSellOrder, which call
 * buyItem or sellItem to move the item's market, the server balance and the player's balance.
 * Selling a shulker box's contents has its own path: analyzeShulkerSellableItems prices the box,
 * validateConfirmedBulkSellOrder checks that quote against the live box on confirmation, and
 * executeConfirmedBulkSellOrder sells each type and removes the items. Every member is static, so
 * ECON_ITEMS_MAP is one registry shared by the trade, hover text, market info, randomization and
 * price listing code.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.aManagers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TradeOrderType;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemNormal;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.TradeFail;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.McScroogeTax;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.ServerWealthTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.MiscHelperClasses.ShulkerItemsToSellAnalysis;
import net.velviren.craftanomics.common.commands.CommandArgumentResolver;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.pending.AbstractPendingRequest;
import net.velviren.craftanomics.common.util.pending.PendingBulkSellRequest;
import net.velviren.craftanomics.common.util.pending.PendingBuyRequest;
import net.velviren.craftanomics.common.util.pending.PendingRequestHandler;
import net.velviren.craftanomics.common.util.pending.PendingRequestType;
import net.velviren.craftanomics.common.util.pending.PendingSellRequest;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_9276;
import net.minecraft.class_9288;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static net.velviren.MerkyLib.core.strings.Formatters.format;
import static net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventHandler.handlePotentialItemContribution;
import static net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventHandler.isContributionEventActive;
import static net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.SupplyContractHandler.doesPlayerHaveAContractForThisItem;
import static net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.SupplyContractHandler.getContractSellTransactionValue;
import static net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.SupplyContractHandler.getPlayerTradeCancellationMsg;
import static net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.SupplyContractHandler.getValidContractAmount;
import static net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.SupplyContractHandler.processContractSell;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF.getItemNameFromId;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF.getItemStringID;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF.getOnlinePlayerFromId;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF.moneyFormat;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF.moneyFormatShort;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF.moneyFormatWhole;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils.buildPaginationBar;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils.createHoverText;
import static net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils.normalizePage;
import static net.velviren.craftanomics.common.util.EconHelper.addPlayerBalance_Main;
import static net.velviren.craftanomics.common.util.EconHelper.getPlayerBalance_MainRAW;
import static net.velviren.craftanomics.common.util.EconUtils.ECON_LOGGER;
import static net.velviren.craftanomics.common.util.pending.PendingRequestHandler.sendConfirmLine;
import static net.velviren.craftanomics.common.util.pending.PendingRequestHandler.sendConfirmLineTradeAgain;

public final class EconItemManager {
    public static final MessageSignifier<EconItemManager> Signifier = new MessageSignifier<>(EconItemManager.class);
    /**
     * Insertion-ordered, so recalculateAllPrices, getAllEconItems and the price listing walk items
     * in registration order; register overwrites the entry for an item that is already present
     * without changing its position.
     */
    private static final Map<class_1792, E_ItemAbstract> ECON_ITEMS_MAP = new LinkedHashMap<>();
    /**
     * Returned by reference from getTempItemMap and emptied together with the registry in
     * clearAll.
     */
    public static final Map<class_1792, E_ItemAbstract> ECON_ITEMS_TEMP_NOT_MODIFIED_MAP = new HashMap<>();

    public static Map<class_1792,E_ItemAbstract> getTempItemMap() {
        return ECON_ITEMS_TEMP_NOT_MODIFIED_MAP;
    }

    // Clear All Econ Items
    public static void clearAll() {
        // Both maps are emptied in one call, so after clearAll every lookup through getOrCreate
        // misses and falls back to createBlankEconItem until items are registered again.
        ECON_ITEMS_MAP.clear();
        ECON_ITEMS_TEMP_NOT_MODIFIED_MAP.clear();
    }

    // Get The Econ Items Map
    public static Map<class_1792, E_ItemAbstract> getEconItemsMap() {
        // This is the live registry, not a copy: a caller that puts or removes through this map
        // changes what every other method here sees.
        return ECON_ITEMS_MAP;
    }
    /**
     * Builds a new HashMap snapshot, so registration order is lost and later edits to it do not
     * reach the registry. Only an exact state match is skipped: passing UNAVAILABLE drops
     * unavailable items but keeps every limited state.
     */
    public static Map<class_1792, E_ItemAbstract> getEconItemsMapFilteredOut(MarketState exclude) {
        Map<class_1792, E_ItemAbstract> filteredMap = new HashMap<>();

        for (Map.Entry<class_1792, E_ItemAbstract> entry : ECON_ITEMS_MAP.entrySet()) {
            E_ItemAbstract econItem = entry.getValue();
            if (econItem.getMarketState() == exclude) {continue;}

            filteredMap.put(entry.getKey(), econItem);
        }
        return filteredMap;
    }
    /**
     * Looks at the registry only, without creating the blank fallback entry that getOrCreate would
     * register on a miss.
     */
    public static boolean contains(class_1792 item) {
        return ECON_ITEMS_MAP.containsKey(item);
    }


    // Get All Econ Items
    public static Collection<E_ItemAbstract> getAllEconItems() {
        // A live view of the registry's values. register calls made while iterating it replace
        // values under existing keys, and a LinkedHashMap in insertion order does not count that
        // as a structural change, so iteration carries on.
        return ECON_ITEMS_MAP.values();
    }

    // Get Econ Item From An Item Id
    @NotNull
    public static E_ItemAbstract getEconItemFromId(String itemId) {
        // Goes through getOrCreate, so an id that maps to an unregistered item yields the blank
        // fallback entry instead of null, which is how the NotNull promise is kept.
        class_1792 item = JackF.getItemFromId(itemId);
        return getOrCreate(item);
    }

    // Register A New Econ Item
    @Nullable
    public static E_ItemAbstract register(E_ItemAbstract econItem) {
        // The key is taken from econItem.getItem(), so registering a second object for the same
        // item replaces the first and returns it; null comes back when the item was new.
        return ECON_ITEMS_MAP.put(econItem.getItem(), econItem);
    }

    // get, or just creates based on if it exists or not
    @NotNull
    public static E_ItemAbstract getOrCreate(class_1792 item) {
        E_ItemAbstract eItem = ECON_ITEMS_MAP.get(item);
        if (eItem == null) {
            // A miss never returns null; the caller gets the shared blank entry and a warning in
            // the log.
            return createBlankEconItem(item);
        }
        return eItem;
    }

    // Create a Blank Static Econ Item keyed to air, shouldn't be needed, but here as a fail safe.
    public static E_ItemAbstract createBlankEconItem(class_1792 item) {
        // The blank entry is an E_ItemStatic for class_1802.field_8162 rather than for the
        // requested item, so every miss lands under that one key and replaces the previous blank
        // entry instead of adding another. Callers detect the fallback by comparing getItem()
        // against class_1802.field_8162, as isTransactionValid, getMarketInfo, getMarketInfoHover
        // and randomizeAllItems do.
        E_ItemAbstract newEconItem = new E_ItemStatic(class_1802.field_8162);

        register(newEconItem);
        ECON_LOGGER.warn(" Created a new blank econ item, this shouldn't happen... Item tried to acquire: " + item.method_63680().getString());
        return newEconItem;
    }

    /**
     * Because it uses getOrCreate, asking for an unregistered item recalculates the blank fallback
     * entry instead of failing.
     */
    public static void recalculatePrice(class_1792 item) {
        E_ItemAbstract econItem = getOrCreate(item);
        econItem.updateMarketValues();
    }

    /**
     * Walks the live registry and has each entry refresh its own market values; no step here
     * depends on the order between items.
     */
    public static void recalculateAllPrices() {
        for (E_ItemAbstract item : ECON_ITEMS_MAP.values()) {
            item.updateMarketValues();
        }
    }

// ------------------------------------------------ Tracking & Trading  ---------------------------------------------

    public static void buyItem(UUID playerId, E_ItemAbstract eItem, double transactionValue, long quantity, TradeOrderType orderType) {
        // Moves the item's market first, then records the buy, credits the server with what the
        // player pays, and only then debits the player. PLAYER_CONFIRM and PLAYER_QUICK charge the
        // main balance of an online player. AUTO_TRADE charges the auto-trade balance and works
        // for offline players. Any other order type changes no player balance here. No
        // affordability check is made in this method; processPlayerBuyOrder checks the main
        // balance before it calls in.
        eItem.doBuy(quantity);
        ServerWealthTracking.addBuys(eItem, quantity, orderType);

        // The server side receives the full transactionValue, mirroring sellItem, which takes the
        // same amount back on sales.
        EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(transactionValue);

        // The way it works is. If a player is online, we directly adjust the main balance in real time.
        class_3222 player = getOnlinePlayerFromId(playerId);
        // Player data is fetched by id rather than through the online player, which is what lets
        // AUTO_TRADE purchases go through while the player is offline.
        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(playerId);

        String playerName = playerData.getPlayerName();
        String itemName = eItem.getItemName(quantity);
        String formattedValue = moneyFormat(transactionValue);

        switch (orderType) {
            case PLAYER_CONFIRM:
            case PLAYER_QUICK:
                if (player != null) {
                    // Passing a negative amount to addPlayerBalance_Main is what turns the credit
                    // helper into a debit.
                    addPlayerBalance_Main(player, -transactionValue);
                } else ECON_LOGGER.error("[BUY-ERROR] " + playerName + " attempted purchase while offline: " + quantity + "x " + itemName + " for " + formattedValue);
                break;

            case AUTO_TRADE:
                playerData.addToAutoTradeBalance(-transactionValue);
                break;
        }

        // The tax hook runs for every order type, on the full transactionValue, after the balances
        // have moved.
        if (EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowMcScroogeTax) {McScroogeTax.handlePlayerContributingTax(playerData, transactionValue);}

    }


    /**
     * Mirrors buyItem in reverse: it records the sale on the market, debits the server by what the
     * player receives, then credits the player. durability is a percentage, so the market records
     * quantity scaled by it: 1 item at 45 calls doSell(0.45), and 3 items at 100 call doSell(3.0).
     * PLAYER_CONFIRM and PLAYER_QUICK pay an online player's main balance and otherwise fall back
     * to offline earnings. AUTO_TRADE pays main or the auto-trade balance, depending on the
     * player's auto-deposit flag.
     */
    public static void sellItem(UUID playerId,E_ItemAbstract eItem, double transactionValue, long quantity, double durability, TradeOrderType orderType) {
        eItem.doSell(quantity * (durability / 100.0));
        ServerWealthTracking.addSells(eItem, quantity, orderType);

        // Negative because the server pays the player; buyItem adds the same amount back on
        // purchases.
        EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(-transactionValue);

        // The way it works is. If a player is online, we directly adjust the main balance in real time.
        class_3222 player = ServerEconomyManager.SERVER.method_3760().method_14602(playerId);
        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(playerId);

        String playerName = playerData.getPlayerName();
        eItem.getItemName(quantity);
        String formattedValue = moneyFormat(transactionValue);

        switch (orderType) {
            case PLAYER_CONFIRM:
            case PLAYER_QUICK:
                if (player != null) {
                    double currentBal = EconHelper.getPlayerBalance_MainRAW(player);
                    EconHelper.setPlayerBalance_Main(player, currentBal + transactionValue);
                } else if (!playerData.addOfflineEarnings(transactionValue)) {
                    ECON_LOGGER.error("[SELL-OFFLINE-ERROR] Failed to add offline earnings for " + playerName + " (" + formattedValue + "), current offline=" + moneyFormat(playerData.getOfflineEarnings()));
                }
                break;

            case AUTO_TRADE:
                // The auto-deposit flag picks the destination. When true, the main balance is
                // paid, or offline earnings if the player is not online. When false, the
                // auto-trade balance is paid whether or not the player is online.
                if (playerData.isAutoDepositToMain()) {
                    // Deposit to Main Balance
                    if (player != null) {
                        double currentBal = EconHelper.getPlayerBalance_MainRAW(player);
                        EconHelper.setPlayerBalance_Main(player, currentBal + transactionValue);
                    } else if (!playerData.addOfflineEarnings(transactionValue)) {
                        ECON_LOGGER.error("[AUTO-SELL-OFFLINE-ERROR] Failed to add offline earnings for " + playerName + " (" + formattedValue + ")");
                    }
                } else {
                    // Deposit to AutoTrade Balance
                    if (!playerData.addToAutoTradeBalance(transactionValue)) {
                        ECON_LOGGER.error("[AUTO-SELL-ERROR] Failed to add AutoTrade balance for " + playerName + " (" + formattedValue + ")");
                    }
                }
                break;
        }
    }

        /**
         * Checks the MAIN account before anything changes, so a refused purchase leaves the
         * market, the server balance and the inventory untouched. After buyItem charges the
         * player, the stack is built and handed over. The message depends on the order type:
         * PLAYER_CONFIRM sends a chat line with a hover breakdown, PLAYER_QUICK sends a short line
         * through method_7353 with its flag set to true, and any other type sends nothing.
         */
        public static void processPlayerBuyOrder(@NotNull class_3222 player, E_ItemAbstract econItem, double transactionValue, long quantity, TradeOrderType orderType) {

            double startingBal = EconHelper.getBalance_FromAccountRaw(player, BalanceAccount.MAIN);
            // Make sure player can afford purchase
            if (startingBal < transactionValue) {
                player.method_64398(class_2561.method_43470("You don't have enough money. Purchase canceled."));
                return;
            }

            // buyItem looks the player up again by UUID; for these two order types it finds the
            // same online player and debits the main balance.
            buyItem(player.method_5667(), econItem, transactionValue, quantity, orderType);

            // The long quantity is narrowed to int for the stack's count.
            class_1799 stack = new class_1799(econItem.getItem(), (int) quantity);
            // When the inventory insert reports false, the same stack object is dropped at the
            // player, so the bought items are not lost.
            if (!player.method_31548().method_7394(stack)) {player.method_7328(stack, false);}

            class_5250 itemName = createHoverText(class_2561.method_43470("§6" + econItem.getItemName(quantity)), econItem.getItemHoverText(false));

            // Read after buyItem has debited, so this is the new balance, while startingBal still
            // holds the old one for the breakdown.
            String currentBal = moneyFormat(getPlayerBalance_MainRAW(player));

            switch (orderType) {
                case PLAYER_CONFIRM: {
                    class_5250 transactionInfo = createHoverText(class_2561.method_43470("§3§oTransaction Info"),
                    class_2561.method_43470("§7Original Bal: §f" + moneyFormat(startingBal) +
                    "\n§7 - Items Value: §c" + moneyFormat(transactionValue))
                    .method_10852(class_2561.method_43470("\n§7New Balance: §6" + currentBal)));

                    class_5250 msg = class_2561.method_43470("§7Bought " + quantity + " ")
                        .method_10852(itemName)
                        .method_10852(class_2561.method_43470(" §8| "))
                        .method_10852(transactionInfo);
                    player.method_64398(msg);
                    break;
                }
                case PLAYER_QUICK: {
                    class_5250 msg = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470("§aBought §f" + quantity +" §b"))
                            .method_10852(itemName)
                            .method_10852(class_2561.method_43470("§7 for §6" + moneyFormat(transactionValue) + "§8 | §7New Bal: §f" + currentBal));
                    player.method_7353(msg, true);
                    break;
                }
            }
        }


        /**
         * A negative quantity means selling and a positive one buying, and the result is an amount
         * of money either way. A sell is split in order: the player's supply contract takes its
         * valid share at the contract price, then the remainder is priced by the active
         * contribution event if this is its item, or else by the market with a negative amount.
         * Example: selling -10 when the contract accepts 4 prices 4 at the contract rate and 6 at
         * the event or market rate, and adds them. A buy prices the whole quantity at market.
         */
        public static double getValidTransactionValue(UUID playerId, E_ItemAbstract econItem, long quantity) {
            boolean selling = quantity < 0;
            long contractAmount;
            double transactionValue = 0d;
            long amountForMarket = Math.abs(quantity);

            if (selling) {
                // Handle Supply Contracts
                if (doesPlayerHaveAContractForThisItem(playerId, econItem)) {
                    // The contract helper decides how many of the requested units the contract can
                    // absorb, which may be fewer than amountForMarket.
                    contractAmount = getValidContractAmount(ServerEconomyManager.getEconomyData(), playerId, econItem, amountForMarket);
                    double contractValue = getContractSellTransactionValue(ServerEconomyManager.getEconomyData(),playerId, econItem, contractAmount);

                    // Adjust amount for market calculations
                    amountForMarket -= contractAmount;
                    // The contract's units are subtracted before the event or market step sees the
                    // amount, so a contractAmount of 0 leaves the whole quantity for that step.
                    transactionValue += contractValue;
                }

                // Handle Contribution Events
                if (ContributionEventHandler.isContributionEventActive() && ContributionEventHandler.isThisItemTheEventItem(econItem, ServerEconomyManager.getEconomyData().nextContributionEvent)) {
                    // Note, order matters here. This should always be below supply contracts.
                    // Also note that this allows players to sell items to contribution events even if they
                    // can't be sold on the market.
                    transactionValue += ContributionEventHandler.getRequestedContributionEventValue(econItem, amountForMarket);
                } else {transactionValue += econItem.getTransactionValue(-amountForMarket);}
            }
            // If Buying
            else {transactionValue = econItem.getTransactionValue(amountForMarket);}

            return transactionValue;
        }

        /**
         * PLAYER_CONFIRM only quotes: it tells the player the total, sends the trade-again confirm
         * line and stores a PendingBuyRequest holding the price computed now. PLAYER_QUICK buys on
         * the spot through processPlayerBuyOrder. Other order types do nothing in the switch. The
         * volatility warning after the switch is sent in either case, so a quick buy can be
         * followed by a warning about a trade that has already happened.
         */
        public static void handlePlayerBuyRequest(@NotNull class_3222 player, E_ItemAbstract econItem, double totalCost, long quantity, TradeOrderType orderType) {
            switch (orderType) {
                case PLAYER_CONFIRM: {
                    // Inform player of buy request
                    player.method_64398(class_2561.method_43470("§7You would like to buy " + quantity + " " + econItem.getItemName(quantity) + " for a total of §f" + moneyFormat(totalCost) ));
                    sendConfirmLineTradeAgain(player, econItem, quantity);
                    PendingRequestHandler.add(player, new PendingBuyRequest(econItem.getItem(), totalCost, quantity));
                    break;
                }
                case PLAYER_QUICK: {
                    // Purchase the item.
                    processPlayerBuyOrder(player, econItem, totalCost, quantity, orderType);
                    break;
                }
            }


            // Check For Volatility
            if (quantity > 3 && player != null) {
                // The ratio compares the quoted total with what the same quantity would fetch at
                // the current sell price; above 4 the buy price has run far ahead of it. Example:
                // sell price 2, quantity 10, total 100 gives 100 / 20 = 5, which warns; a total of
                // 60 gives 3, which does not. A sell price of 0 makes the ratio infinite for any
                // positive total, so that warns too.
                double volatility = totalCost / (econItem.getSellPrice() * quantity);

                // Warn Player About Volatility
                if (volatility > 4d) {
                    player.method_7353(
                            class_2561.method_43470(
                                    "⚠ Warning: This market is extremely volatile, consider buying only a few at a time."
                            ).method_27692(class_124.field_1061),
                            false
                    );
                }
            }
        }

        /**
         * quantity arrives positive; the sell direction is encoded as -quantity only for the
         * trade-again line. PLAYER_CONFIRM quotes, sends a confirm line and stores a
         * PendingSellRequest at durability 100. PLAYER_QUICK sells at once through
         * processSellOrder, also at 100, which takes the units from the offhand. The volatility
         * check afterwards warns when the quote is far below the current sell price for that
         * quantity.
         */
        public static void handlePlayerSellRequest(@NotNull class_3222 player, E_ItemAbstract econItem, double transactionValue, long quantity, TradeOrderType orderType) {
            switch (orderType) {
                case PLAYER_CONFIRM: {
                    // Flag enchanted items held in the offhand
                    boolean enchanted = false;
                    String enchStr = "";
                    // The offhand is read because processSellOrder later removes the sold units
                    // from the offhand stack.
                    class_1799 offhand = player.method_6079();
                    if (offhand != null && offhand.method_7942()) {
                        enchanted = true;
                        enchStr = "§b enchanted§7";
                    }

                    // Inform player of sell request
                    player.method_7353(class_2561.method_43470("§7You would like to sell " + quantity + enchStr + " " + econItem.getItemName(quantity) + " for a total of §f" + moneyFormat(transactionValue)), false);
                    // An enchanted offhand gets only the plain confirm line, without the
                    // trade-again shortcut that would repeat the same sell.
                    if (enchanted) {sendConfirmLine(player);}
                    else {sendConfirmLineTradeAgain(player, econItem, -quantity);}
                    // A durability of 100 is the value processSellOrder tests before it consumes
                    // supply contracts and contribution events.
                    PendingRequestHandler.add(player, new PendingSellRequest(econItem.getItem(), transactionValue, quantity, 100));
                    break;
                }
                case PLAYER_QUICK: {
                    // Sell the item.
                    processSellOrder(player.method_5667(), econItem, transactionValue, quantity, 100, orderType);
                    break;
                }
            }


            // Check For Volatility
            if (quantity > 3 && player != null) {
                // Same ratio as the buy check but with the opposite limit: below 0.25 the quote is
                // under a quarter of the current sell price for that quantity. Example: sell price
                // 8, quantity 10, quote 15 gives 15 / 80 = 0.1875, which warns; a quote of 40
                // gives 0.5, which does not.
                double volatility = transactionValue / (econItem.getSellPrice() * quantity);

                // Warn Player About Volatility
                if (volatility < 0.25) {
                    player.method_7353(
                            class_2561.method_43470(
                                    "⚠ Warning: This market is extremely volatile, consider selling only a few at a time."
                            ).method_27692(class_124.field_1061),
                            false
                    );
                }
            }
        }



        /**
         * Executes a sell whose transactionValue was priced beforehand, normally by
         * getValidTransactionValue, so it already includes contract and event value. This method
         * consumes those shares, shrinking amountForMarket so the market records only the rest,
         * while the player is paid transactionValue plus any discovery bonus. Messages and removal
         * from the offhand happen only for PLAYER_CONFIRM and PLAYER_QUICK, and only while the
         * player is online.
         */
        public static void processSellOrder(UUID playerId, E_ItemAbstract econItem, double transactionValue, long quantity, long durabilityPercent, TradeOrderType orderType) {
            // Starts as the full quantity; contracts and the contribution event can only lower it.
            long amountForMarket = quantity;

            // Handle Supply Contract & Contribution event item, should already be confirmed if active or not before calling this
            if (durabilityPercent == 100) {
                // Process any supply contract amounts for the item
                amountForMarket = processContractSell(ServerEconomyManager.getEconomyData(),playerId, econItem, amountForMarket);

                // Process any extra contributions for the contribution event
                if (amountForMarket > 0 && isContributionEventActive()) {
                    // Only units the contract did not take reach the event, and its return value
                    // is what remains for the market.
                    amountForMarket = handlePotentialItemContribution(playerId, econItem.getItem(), amountForMarket);
                }
            }

            // Stays 0 unless the item is still undiscovered, so only the sale that flips its state
            // earns a bonus.
            double discoverBonus = 0d;
            // Is this item discoverable?
            if (econItem.getMarketState() == MarketState.LIMITED_BY_SUPPLY_DISCOVER_BONUS) {
                // Read while the state is still LIMITED_BY_SUPPLY_DISCOVER_BONUS.
                // handleAutomaticMarketStateChange right after this switches it to
                // LIMITED_BY_SUPPLY, so swapping the two steps would pay the first sale without a
                // bonus.
                discoverBonus = getDiscoveryBonus(econItem);
            }

            // AutoUpdate the Market State of the econItem
            handleAutomaticMarketStateChange(econItem, true);

            // Total value of the transaction.
            double totalCashValue = transactionValue + discoverBonus;

            // Used to access original main balance.
            class_3222 player = getOnlinePlayerFromId(playerId);
            // Captured before sellItem credits the sale, for the Original Bal line; an offline
            // player gets 0, and no message is sent to them anyway.
            double startingBal = player != null ? EconHelper.getPlayerBalance_MainRAW(player) : 0;

            // The market is told amountForMarket, not quantity, and durabilityPercent goes in as
            // sellItem's percentage. Example: one item at 45 with no contract reaches doSell as
            // 0.45; ten full items of which a contract took 4 reach it as 6.
            sellItem(playerId, econItem, totalCashValue, amountForMarket, durabilityPercent, orderType);

            switch (orderType) {
                case PLAYER_CONFIRM:
                case PLAYER_QUICK: {
                    // Send msg to player
                    if (player != null) {
                        // Read after sellItem, so it already includes totalCashValue.
                        String currentBal = moneyFormat(EconHelper.getPlayerBalance_MainRAW(player));
                        // The name and the Sold count use the full quantity the player handed
                        // over, including units that went to a contract or an event.
                        class_5250 itemName = createHoverText(class_2561.method_43470("§6" + econItem.getItemName(quantity)), econItem.getItemHoverText(false));

                        if (orderType == TradeOrderType.PLAYER_CONFIRM) {
                            class_5250 discoverText = class_2561.method_43473();
                            if (discoverBonus > 0) {discoverText = class_2561.method_43470("\n§7 + Discover Bonus: §b" + moneyFormatWhole(discoverBonus));}

                            class_5250 transactionInfo = createHoverText(class_2561.method_43470("§3§oTransaction Info"),
                                    class_2561.method_43470("§7Original Bal: §f" + moneyFormat(startingBal) +
                                            "\n§7 + Items Value: §e" + moneyFormat(transactionValue))
                                            .method_10852(discoverText)
                                            .method_10852(class_2561.method_43470("\n§7New Balance: §6" + currentBal)));

                            class_5250 msg = class_2561.method_43470("§7Sold " + quantity + " ")
                                    .method_10852(itemName)
                                    .method_10852(class_2561.method_43470(" §8| "))
                                    .method_10852(transactionInfo);
                            player.method_64398(msg);
                        } else {
                            // The quick message shows transactionValue without the discovery
                            // bonus; only the confirm breakdown lists the bonus.
                            class_5250 msg = class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470("§aSold §f" + quantity +" §b"))
                                    .method_10852(itemName)
                                    .method_10852(class_2561.method_43470("§7 for §6" + moneyFormat(transactionValue) + "§8 | §7New Bal: §f" + currentBal));
                            player.method_7353(msg, true);
                        }

                        // Remove Items
                        class_1799 stack = player.method_6079();
                        stack.method_7934((int) quantity);
                    }
                    break;
                }
            }
        }

        // Try selling an item with lower durability
        public static boolean tryHandlingSellingDamageableItem(class_1799 stack, class_3222 player) {
            if (!stack.method_7963()) return false;

            double durability = getItemDurability(stack);
            long durabilityPercent = Math.round(durability * 100);

            // A rounded percent of 99 or 100 counts as undamaged: 0.99 remaining rounds to 99 and
            // returns false.
            if (durabilityPercent > 98) return false;

            E_ItemAbstract econItem = getOrCreate(stack.method_7909());
            double fullSellPrice = econItem.getSellPrice();

            durabilityPercent = Math.max(10, durabilityPercent);
            // Dividing by 100 turns the whole percent back into a fraction: a sell price of 120 at
            // 35 percent gives 42.
            double transactionValue = (econItem.getSellPrice() * durabilityPercent) / 100;

            player.method_64398(class_2561.method_43470(
                    format("§e⚠ Item durability is at §6%d%%§e reducing its value from %s.",
                            durabilityPercent, fullSellPrice)
            ));

            player.method_64398(class_2561.method_43470("You would like to sell a used " + econItem.getItemName(1) + " for "+ moneyFormat(transactionValue)));
            sendConfirmLine(player);

            // The quantity is 1 however many items the stack holds, and the floored durability
            // percent is stored with the request.
            PendingRequestHandler.add(player, new PendingSellRequest(econItem.getItem(), transactionValue, 1, durabilityPercent));

            return true;
        }

    /**
     * The fraction of durability left, from 1 when undamaged down to 0 when fully worn; items that
     * cannot be damaged report 1. Example: max 100 with 25 damage gives 1 - 25/100 = 0.75.
     */
    public static double getItemDurability(class_1799 itemStack) {
        if (!itemStack.method_7963()) return 1d; // item isn't damageable

        int maxDurability = itemStack.method_7936();
        int currentDamage = itemStack.method_7919();

        return 1.0 - ((double) currentDamage / maxDurability);
    }

    /**
     * Checks in a fixed order and returns the first failure: the blank item, a zero quantity, the
     * market state, a supply contract on buys, then the player's surroundings. A negative quantity
     * means selling. An offline player skips the surroundings check, and AUTO_TRADE skips it even
     * while online.
     */
    public static TradeFail isTransactionValid(UUID playerId, E_ItemAbstract econItem, long quantity, TradeOrderType orderType) {
        boolean selling = quantity < 0;
        long absQuantity = Math.abs(quantity);

        // The blank fallback entry from createBlankEconItem is keyed to class_1802.field_8162,
        // which is how an unknown item is caught before any pricing.
        if (econItem.getItem() == class_1802.field_8162) return TradeFail.ITEM_UNREGISTERED;
        if (absQuantity == 0) {return TradeFail.NO_TRADE_QUANTITY;}

        // Check Market Availability
        MarketState marketState = econItem.getMarketState();
        // UNAVAILABLE blocks both directions, LIMITED_BUY_ONLY blocks sells, and LIMITED_SELL_ONLY
        // and LIMITED_BY_SUPPLY_DISCOVER_BONUS block buys; states without a case fall through and
        // pass.
        switch (marketState) {
            case UNAVAILABLE: return TradeFail.ITEM_UNAVAILABLE;
            case LIMITED_BUY_ONLY:
                if (selling) return TradeFail.ITEM_BUY_ONLY;
                break;
            case LIMITED_SELL_ONLY:
                if (!selling) return TradeFail.ITEM_SELL_ONLY;
                break;
            case LIMITED_BY_SUPPLY_DISCOVER_BONUS:
                if (!selling) return TradeFail.ITEM_UNDISCOVERED;
                break;
        }

        // If not selling, make sure player does not have a supply contract on the item.
        if (!selling && doesPlayerHaveAContractForThisItem(playerId, econItem)) {return TradeFail.HAS_SUPPLY_CONTRACT;}

        // Only check player-related conditions if player is online
        class_3222 player = getOnlinePlayerFromId(playerId);
        // SHULKER_TRADE is not exempted, so an online player in an unsafe spot fails this check
        // for every bulk-sell type, and analyzeShulkerSellableItems marks those types Off Market.
        if (player != null && (!isPlayerInSafeEnvironment(player) && orderType != TradeOrderType.AUTO_TRADE)) {
            return TradeFail.UNSAFE_ENVIRONMENT;
        }

        // Trade is good.
        return TradeFail.TRADE_IS_VALID;
    }

    /**
     * Turns a TradeFail into one chat message. TRADE_IS_VALID returns before anything is sent, and
     * failures without their own case use failure.getError() after the item name. The item name
     * with its hover text is built once and used by the contract, undiscovered and default
     * messages.
     */
    public static void sendPlayerTradeFailureMsg(class_3222 player, E_ItemAbstract econItem, TradeFail failure) {
        class_5250 msg = class_2561.method_43473();
        class_5250 itemName = createHoverText(class_2561.method_43470("§3§o" + econItem.getItemName(1)), econItem.getItemHoverText(player.method_64475(2)));

        switch (failure) {
            case TRADE_IS_VALID: { return; }
            case UNSAFE_ENVIRONMENT: {
                // Reuses getUnsafeEnvironmentMsg so the reason shown matches the tests
                // isPlayerInSafeEnvironment made.
                msg = getUnsafeEnvironmentMsg(player).method_10852(class_2561.method_43470("\n§c⚠ §7Trade cancelled due to unsafe environment."));
                break;
            }
            case HAS_SUPPLY_CONTRACT: {
                msg = getPlayerTradeCancellationMsg(econItem, itemName);
                break;
            }
            case ITEM_UNDISCOVERED: {
                msg = class_2561.method_43470("§c⚠ §7").method_10852(itemName).method_10852(class_2561.method_43470(" has §cnot yet been discovered§7!" + "§r\n" + "§7You §ccannot purchase§7 until someone supplies it!"));
                break;
            }
            default: {
                msg = class_2561.method_43470("§c⚠ ").method_10852(itemName).method_10852(class_2561.method_43470(" §7" + failure.getError()));
                break;
            }
        }
        player.method_64398(msg);
    }

    /** Called to verify and return max possible quantity tradable */
    public static long verifyAmountTradable(boolean doMsg, UUID playerId, E_ItemAbstract eItem, long quantity, TradeOrderType orderType) {
        // Returns the absolute quantity in every case except LIMITED_BY_SUPPLY, which returns the
        // item's own cap for the signed request. LIMITED_BY_SUPPLY_DISCOVER_BONUS sells also
        // announce the bonus. Messages go out only when doMsg is true and the player is online.
        // Example: buying 64 with 20 in supply returns 20 with a reduced-amount warning; with 1
        // left it gives the singular warning; with 0 left it gives a cancellation notice and
        // returns 0.
        boolean selling = quantity < 0;
        long posQuantity = Math.abs(quantity);
        class_3222 player = getOnlinePlayerFromId(playerId);
        String itemName = eItem.getItemName(1);
        String itemNamePlural = eItem.getItemName(3);
        MarketState marketState = eItem.getMarketState();

        // Wraps both conditions, so each message site below can send without its own checks.
        Consumer<class_5250> sendMsg = msg -> {if (player != null && doMsg) {player.method_64398(msg);}};

        switch (marketState) {
            case LIMITED_BY_SUPPLY_DISCOVER_BONUS:
                if (selling) {
                    String discoveryBonus = moneyFormatWhole(getDiscoveryBonus(eItem));
                    // PLAYER_QUICK gets a plain statement of the bonus and PLAYER_CONFIRM a hover
                    // explaining it; SHULKER_TRADE and AUTO_TRADE get no message.
                    if (orderType == TradeOrderType.PLAYER_QUICK) {
                        sendMsg.accept(class_2561.method_43470(format("§7You discovered " + itemName + " granting you a §aBonus§7 of §a%s§7!§r", discoveryBonus)));
                    }
                    if (orderType == TradeOrderType.PLAYER_CONFIRM) {
                        class_5250 discoverText = createHoverText(class_2561.method_43470("§aDiscovery Bous!"), class_2561.method_43470("§7Bonus: §a" + discoveryBonus + "\n§6" + itemName + " §7has §bnever§7 been sold before!"));
                        class_5250 text = class_2561.method_43470("§b★ §7Selling now may grant you a ").method_10852(discoverText);
                        sendMsg.accept(text);
                    }
                    // Returning here skips the supply cap. Buys of an undiscovered item break out
                    // and return the absolute quantity, since isTransactionValid is what rejects
                    // them.
                    return posQuantity;
                }
                break;
            case LIMITED_BY_SUPPLY: {
                // The signed quantity is passed so the item can tell a buy from a sell, and the
                // cast drops any fractional part of the result.
                long validQuantity = (long) eItem.getValidTransactionAmount(quantity);

                // Only show warning messages if validQuantity is actually less than requested
                if (validQuantity < posQuantity) {
                    // Inform Player if supply is too low for their request.
                    if (!selling) {
                        // Warnings are only for buys; a capped sell returns the lower count
                        // without a message.
                        if (validQuantity <= 0) {
                            sendMsg.accept(class_2561.method_43470("§c⚠ §7There are currently §cno§7 " + itemNamePlural + " available for sale!" + "§r\n" + "§7Your request has been §ccancelled§7 due to insufficient supply." + "§r"));
                        } else if (validQuantity == 1) {
                            sendMsg.accept(class_2561.method_43470("§e⚠ §7There is only §6one§7 " + itemName + " for sale right now!" + "§r\n" + "§7Purchase amount has been §creduced§7 to match available supply." + "§r"));
                        } else {
                            sendMsg.accept(class_2561.method_43470(format("§e⚠ §7There are only §6%d§7 " + itemNamePlural + " for sale right now!" + "§r\n" + "§7Purchase amount has been §creduced§7 to match available supply." + "§r", validQuantity)));
                        }
                    }
                }
                return validQuantity; // Always return the corrected validQuantity that was calculated
            }
        }
        return posQuantity;
    }

    /**
     * Builds the player-facing reason for a failed surroundings check, using the same two tests as
     * isPlayerInSafeEnvironment. With the restriction off it returns a notice instead, and when
     * both tests pass it returns a safe notice rather than the built text. Example: a player
     * outside the Overworld in the dark gets the dimension clause followed by the light clause,
     * joined by "and".
     */
    public static class_5250 getUnsafeEnvironmentMsg(class_3222 player) {
        int safeLightLevel = EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.minSafeLightLevel;
        if (!EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.restrictTradeIfPlayerUnsafe) {
            return class_2561.method_43470("§7No safe environment restriction!");
        }

        boolean inOverworld = true;
        boolean inSafeLight = true;
        StringBuilder msg = new StringBuilder("§c⚠ §7You are ");

        // Check the dimension
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            inOverworld = false;
            msg.append("§cnot in the Overworld§7");
        }

        // Check the light level
        class_2338 pos = player.method_24515();
        int lightLevel = player.method_51469().method_22339(pos);
        if (lightLevel < safeLightLevel) {
            inSafeLight = false;
            // The joining "and" is needed only when the dimension clause came first, so a player
            // in the Overworld gets the light clause alone.
            if (inOverworld) {
                msg.append(format("§cnot in a safe light level (≥%d)§7", safeLightLevel));
            } else {
                msg.append(format(" §7and §cnot in a safe light level (≥%d)§7", safeLightLevel));
            }
        }

        // Both tests passed, so the accumulated text is discarded.
        if (inOverworld && inSafeLight) {return class_2561.method_43470("§7Player is safe to trade!");}
        msg.append("§r!");

        return class_2561.method_43470(msg.toString());
    }

    /**
     * Runs the same two tests as getUnsafeEnvironmentMsg, so the two methods have to be kept in
     * step. The light check is strict less-than, so a level equal to minSafeLightLevel passes:
     * with a minimum of 8, level 8 is safe and 7 is not. With restrictTradeIfPlayerUnsafe off,
     * every player is safe.
     */
    public static boolean isPlayerInSafeEnvironment(class_3222 player) {
        int safeLightLevel = EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.minSafeLightLevel;
        if (!EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.restrictTradeIfPlayerUnsafe) {return true;}
        boolean inOverworld = true;
        boolean inSafeLight = true;

        // Check the dimension
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            inOverworld = false;
        }

        // Check the light level
        class_2338 pos = player.method_24515();
        int lightLevel = player.method_51469().method_22339(pos);
        if (lightLevel < safeLightLevel) {
            inSafeLight = false;
        }
        return inOverworld && inSafeLight;
    }


    /**
     * The only transition made here is an undiscovered item becoming LIMITED_BY_SUPPLY on a sell.
     * With selling false, or in any other state, nothing changes. Both sell paths read
     * getDiscoveryBonus before calling this.
     */
    public static void handleAutomaticMarketStateChange(E_ItemAbstract eItem, boolean selling) {
        MarketState marketState = eItem.getMarketState();

        switch (marketState) {
            // Change to normal limitation if a discoverable item is selling for its first time.
            case LIMITED_BY_SUPPLY_DISCOVER_BONUS:
                if (selling) {eItem.setMarketState(MarketState.LIMITED_BY_SUPPLY);}
                break;
        }
    }

    /**
     * Half the sell price rounded to a whole amount, with a floor of 5. Example: a sell price of
     * 37 gives 18.5, rounded to 19; a sell price of 6 gives 3, raised to 5.
     */
    public static double getDiscoveryBonus(E_ItemAbstract eItem) {
        double sellPrice = eItem.getSellPrice();
        double discPrice = Math.round(sellPrice * 0.5);
        return Math.max(discPrice, 5);
    }

    /**
     * Returns the item's hover text, or a short notice for an empty stack or an unregistered item.
     */
    public static class_5250 getMarketInfoHover(class_1799 stack, boolean extraInfo) {
        if (stack == null || stack.method_7960()) {
            return class_2561.method_43470("§7No market info.§r");
        }

        class_1792 item = stack.method_7909();
        // Uses getOrCreate, so hovering an unregistered item registers or replaces the blank
        // fallback entry and logs the warning before the check below catches it.
        E_ItemAbstract econItem = EconItemManager.getOrCreate(item);

        if (econItem.getItem() == class_1802.field_8162) {
            return class_2561.method_43470("§7No market data registered.§r");
        }
        return econItem.getItemHoverText(extraInfo);
    }

    /**
     * Builds the market line shown for a stack: short notices for empty, unregistered and
     * unavailable items, and otherwise the item's market info, a discovery note and, for a stack
     * with contents, a container note. Prices are refreshed first, so calling it updates the
     * item's market values as a side effect.
     */
    public static class_5250 getMarketInfo(class_1799 stack, boolean extraInfo) {
        class_5250 info = class_2561.method_43473();

        if (stack == null || stack.method_7960()) {
            return class_2561.method_43470(" | §7No market info.§r");
        }

        // Find the market info from the item stack.
        class_1792 item = stack.method_7909();
        E_ItemAbstract econItem = EconItemManager.getOrCreate(item);

        // Display if no valid market data is present
        if (econItem.getItem() == class_1802.field_8162) {
            return class_2561.method_43470( " | §7No market data registered.§r");
        }

        // Inform the user if the item is not available in the market
        if (econItem.getMarketState() == MarketState.UNAVAILABLE) {
            return class_2561.method_43470(" | §7Item is not available in the market.§r");
        }

        // Refreshing here makes the info reflect current values; getMarketInfoHover does not
        // refresh.
        econItem.updateMarketValues();
        info.method_10852(econItem.getItemMarketInfo(extraInfo));
        switch (econItem.getMarketState()) {
            case LIMITED_BY_SUPPLY_DISCOVER_BONUS: {

                class_5250 discovered = createHoverText(class_2561.method_43470("§bdiscovered"), class_2561.method_43470("§7Be the first to sell it and get a discovery bonus of §b" + moneyFormatWhole(getDiscoveryBonus(econItem))));
                class_5250 purchaesd = createHoverText(class_2561.method_43470("§cpurchased!"), class_2561.method_43470("§7You §ccannot purchase§7 until someone supplies it."));
                class_5250 text = class_2561.method_43470("§c⚠ §7This item hasn't been ").method_10852(discovered).method_10852(class_2561.method_43470("§7 and can't be ")).method_10852(purchaesd);
                info.method_10852(class_2561.method_43470("\n").method_10852(text));
                break;
            }
            default:
                break;
        }



        // Container-specific sell calculations
        if (hasContents(stack)) {
            // A shulker box with items gets a bulk-sell summary; any other stack with contents,
            // such as a bundle, gets only a generic note.
            class_5250 containerInfo = class_2561.method_43473();

            // Shulker Box
            if (isShulkerBoxWithItemsInside(stack)) {

                // For a shulker box that holds items, itemStackDataHoverText returns the shulker
                // summary, so hover is never null on this path.
                class_5250 hover = itemStackDataHoverText(stack);
                if (hover != null) {
                    // Runs the sell analysis a second time, without filters, only to get the
                    // total; the hover above ran its own.
                    double totalVal = getContainerTotalVal(stack);
                    class_5250 inside = createHoverText(class_2561.method_43470("§3inside"), hover);

                    class_5250 bulk_sellable = createHoverText(
                            class_2561.method_43470("§3§obulk sellable"),
                            class_2561.method_43470("§7Items that are §benchanted §7or have §edamage §7are not sellable in bulk but may still have value and be sold manually.\nSome items may simply be off the market."));

                    // A total of zero or less means no stack inside passed the bulk-sell checks,
                    // so the wording switches to "not bulk sellable".
                    if (totalVal <= 0) {
                        containerInfo.method_10852(class_2561.method_43470(" §8| §7The items "))
                                .method_10852(inside)
                                .method_10852(class_2561.method_43470("§7 are not "))
                                .method_10852(bulk_sellable);
                    } else {
                        containerInfo.method_10852(class_2561.method_43470(" §8| §7There are "))
                                .method_10852(bulk_sellable)
                                .method_10852(class_2561.method_43470(" §7items "))
                                .method_10852(inside)
                                .method_10852(class_2561.method_43470("§7!"));
                    }
                }

            }
            // Other / Bundles
            else {containerInfo.method_10852(class_2561.method_43470(" §8| §eThis has items inside!"));}
            info.method_10852(containerInfo);
        }

        return info;
    }

    /**
     * Collects items whose isAvailableForTrade accepts a quantity of 1.0 into a new HashMap, so
     * the result is unordered and detached from the registry.
     */
    public static Map<class_1792, E_ItemAbstract> getAvailableEconItemsForPurchase() {
        Map<class_1792, E_ItemAbstract> availableItems = new HashMap<>();
        for (Map.Entry<class_1792, E_ItemAbstract> entry : getEconItemsMap().entrySet()) {
            E_ItemAbstract econItem = entry.getValue();

            // Check if the item is available under max capacity
            if (econItem.isAvailableForTrade(1.0d)) {
                availableItems.put(entry.getKey(), econItem);
            }
        }
        return availableItems;
    }

    /**
     * Returns false when there is no source player, the offhand is not a shulker box, or the box
     * is empty, telling the caller no bulk sell was handled. Otherwise it prices the contents with
     * the command's optional item and Amount filters and reports the quote. If anything can be
     * sold, it sends a confirm line and stores a PendingBulkSellRequest with per-type counts,
     * per-type values and the total. A box with nothing sellable still returns true, with a
     * message and no pending request.
     */
    public static boolean handlePotentialBulkSell(CommandArgumentResolver resolver, class_1799 offhand) {

        class_3222 player = resolver.getSourcePlayer(false);
        if (player == null) {return false;}

        // A shulker box is recognised as a block item whose block is a class_2480;
        // validateConfirmedBulkSellOrder, removeItemsFromShulkerBox and the hover helpers repeat
        // the same test.
        if (offhand.method_7909() instanceof class_1747 blockItem &&
                blockItem.method_7711() instanceof class_2480) {

            class_9288 shulkerContents = offhand.method_58694(class_9334.field_49622);
            // An iterator with no first element counts as an empty box.
            if (shulkerContents == null || !shulkerContents.method_59714().iterator().hasNext()) return false;

            class_1792 itemFilter = resolver.getItem();
            // A missing Amount leaves the filter null, which analyzeShulkerSellableItems treats as
            // no cap.
            Integer amountFilter = resolver.getInt_OrNull("Amount");

            // Analyze the shulker box contents
            ShulkerItemsToSellAnalysis result = analyzeShulkerSellableItems(player.method_5667(), shulkerContents, itemFilter, amountFilter);

            // Both counts are of item types, not items. A type can be in both maps, for example
            // when one of its stacks was counted and another hit the limit or was damaged, so the
            // two counts can overlap.
            int successCount = result.itemsToSell().size();
            int failCount = result.failedItems().size();
            double totalTransactionValue = result.totalValue();

            // Container part of message
            class_5250 shulkerHoverText = shulkerBoxDataHoverText(offhand, itemFilter, amountFilter);
            class_5250 shulkerHover = class_2561.method_43473();
            if (shulkerHoverText != null) {
                shulkerHover = createHoverText(class_2561.method_43470("§b§oshulker box"), shulkerHoverText);
            }

            // Not allowed hover
            class_5250 notAllowedHoverText = class_2561.method_43470("§7Items that are §benchanted §7or have §edamage §7are not sellable in bulk but may still have value and be sold manually.\nSome items may simply be off the market.");


            // Case Nothing Was To Be Sold
            if (result.itemsToSell().isEmpty()) {
                class_5250 able = createHoverText(class_2561.method_43470("§c§oable"), notAllowedHoverText);
                resolver.sendMessage(
                        class_2561.method_43470("§7No items were ")
                                .method_10852(able)
                                .method_10852(class_2561.method_43470(" §7to be sold within this "))
                                .method_10852(shulkerHover)
                );
                return true;
            }

            // Without an item filter, the quote gives how many types will sell and, when nonzero,
            // how many types failed.
            if (itemFilter == null){
                class_5250 fromHover = createHoverText(class_2561.method_43470("§3§ofrom"), class_2561.method_43470("§7The shulker box itself will §3not §7be sold."));
                class_5250 msg = class_2561.method_43470("§7You would like to sell")
                        .method_10852(class_2561.method_43470(" §e" + successCount + "§7 item types "))
                        .method_10852(fromHover)
                        .method_10852(class_2561.method_43470(" §7this "))
                        .method_10852(shulkerHover)
                        .method_10852(class_2561.method_43470("§7 for a total value of §6" + moneyFormat(totalTransactionValue)));

                if (failCount > 0) {
                    class_5250 not = createHoverText(class_2561.method_43470("§c§onot"), notAllowedHoverText);
                    msg.method_10852(class_2561.method_43470(" | §c" + failCount + "§7 of which will "))
                            .method_10852(not)
                            .method_10852(class_2561.method_43470("§7 be sold."));
                }

                resolver.sendMessage(msg);
            } else {
                // This branch has an item filter; a command that named an item but no amount lands
                // here and returns false without queuing anything.
                if (itemFilter == null || amountFilter == null) {
                    resolver.sendMessageLiteral("oopsies im bad at coding!");
                    return false;
                }
                String itemName = getItemNameFromId(getItemStringID(itemFilter), amountFilter);
                class_5250 msg = class_2561.method_43470("§7You requested to sell §f" + amountFilter + "§7 " + itemName);

                if (result.itemsToSell().isEmpty()) {
                    msg.method_10852(class_2561.method_43470("§7 but none were available in this "))
                            .method_10852(shulkerHover);
                } else {
                    // With an item filter, only that one type can be in itemsToSell, so the first
                    // value is its count. Example: a request for 40 when the box holds 25 sellable
                    // reports that only 25 were found and quotes those 25.
                    int count = result.itemsToSell().values().iterator().next();
                    if (count < amountFilter) {
                        msg.method_10852(class_2561.method_43470("§7 but found only §f" + count + "§7 to sell"));
                    }
                    msg.method_10852(class_2561.method_43470("§7 for a total of §6" + moneyFormat(totalTransactionValue) + "§7 from this "))
                            .method_10852(shulkerHover);
                }

                resolver.sendMessage(msg);
            }

            // Add the bulk sell request.
            sendConfirmLine(player);
            // The stored values are the prices at quote time; validateConfirmedBulkSellOrder
            // compares them with the live box when the player confirms.
            PendingRequestHandler.add(player, new PendingBulkSellRequest(result.itemsToSell(), result.itemsValues(), totalTransactionValue));
            return true;
        }
        return false;
    }


    // Shulke box has been confirmed at this point to be sellable. Check to see if the shulker is still there
    public static void validateConfirmedBulkSellOrder(CommandArgumentResolver resolver, AbstractPendingRequest pendingRequest) {
        // Runs when a bulk sell is confirmed, and drops the request if the offhand no longer holds
        // a shulker box with contents. The live box is analysed again and each quoted type is
        // checked. If enough units remain, the quoted count and value are kept; otherwise the live
        // count and live value are used and the shortfall is listed. If nothing can be sold the
        // request is cancelled; otherwise it is removed and executeConfirmedBulkSellOrder runs
        // with the recomputed total. Requests of other types are ignored.
        class_3222 player = resolver.getSourcePlayer();
        if (player == null) {return;}

        if (pendingRequest instanceof PendingBulkSellRequest req) {
            // Check if the shulker is still there
            class_1799 offhand = player.method_6079();
            if (!(offhand.method_7909() instanceof class_1747 blockItem) || !(blockItem.method_7711() instanceof class_2480)) {
                resolver.sendErrorLiteral("§cYour offhand no longer contains a shulker box for the bulk sell request");
                PendingRequestHandler.remove(player, pendingRequest.getType());
                return;
            }

            // Check if the shulker box still contains the items
            class_9288 shulkerContents = offhand.method_58694(class_9334.field_49622);
            if (shulkerContents == null || !shulkerContents.method_59714().iterator().hasNext()) {
                resolver.sendMessageLiteral("§eThis shulker box is empty. Cancelling bulk sell request");
                PendingRequestHandler.remove(player, pendingRequest.getType());
                return;
            }

            // Current shulker box analysis
            ShulkerItemsToSellAnalysis liveResult = analyzeShulkerSellableItems(player.method_5667(), shulkerContents, null, null);

            // Create new maps for actually gathered items to use later. Some stuff may have been lost
            Map<class_1792, Integer> actualItemsToSell = new HashMap<>();
            Map<class_1792, Double> actualItemsValues = new HashMap<>();
            double actualTransactionTotal = 0;

            // Missing item text
            class_5250 itemLostLines = class_2561.method_43473();
            double totalValueLost = 0;
            // Up to seven shortfall lines are listed in the hover; the rest are only summed into
            // the "...and N more" line.
            int maxLines = 7;
            int currentLine = 0;

            // Extra item text rest
            int leftOversCount = 0;
            double leftOverValueLost = 0;

            // Iterate over the potential items to sell to see what actually can be gathered
            for (Map.Entry<class_1792, Integer> entry : req.itemsToSell.entrySet()) {
                class_1792 item = entry.getKey();
                int required = entry.getValue();
                // A type no longer in the box counts as 0 available.
                int available = liveResult.itemsToSell().getOrDefault(item, 0);
                double originalValue = req.itemsValues.getOrDefault(item, 0d);


                // Starts at the quoted amount and is lowered only on a shortfall.
                int finalAmount = (int) req.itemsToSell.get(item);
                double valueToUse;

                // Case original items can't be gathered
                if (available < required) {

                    // Example: a quote of 64 worth 32 against 40 live worth 20 sells 40 for 20 and
                    // records 12 as lost. A type that is gone entirely sells 0 for 0 and loses its
                    // whole quoted value.
                    finalAmount = available;
                    double liveValue = liveResult.itemsValues().getOrDefault(item, 0d);
                    valueToUse = liveValue;
                    double valueLost = originalValue - liveValue;
                    totalValueLost += valueLost;

                    // Adds to list of lines
                    currentLine++;
                    // totalValueLost includes every shortfall, listed or summarized, so the
                    // hover's total covers both.
                    if (currentLine <= maxLines) {
                        // Display the entry of unhandleable items
                        itemLostLines.method_10852(class_2561.method_43470("(" + available + "/" + required + ") §7" + item.method_63680().getString() + " §e-" + JackF.moneyFormatShort(valueLost, 1000) + "\n"));
                    }
                    // Case too many to show
                    else {
                        // Case just adds numbers for iteration, ex: (...and 9 more)
                        leftOverValueLost += valueLost;
                        leftOversCount++;
                    }

                } else {valueToUse = req.itemsValues.get(item);}

                // Add to the updated maps
                if (available > 0) {
                    // Types with nothing left stay out of these maps, so they are neither sold nor
                    // removed, and their live value of 0 from getOrDefault adds nothing.
                    actualItemsToSell.put(item, finalAmount);
                    actualItemsValues.put(item, valueToUse);
                }

                // A type with enough units keeps its quoted value, so a price change between quote
                // and confirm does not alter its payout; only short types are repriced.
                actualTransactionTotal += valueToUse;
            }

            // If the user can't sell anything anymore, cancel the bulk sell request
            if (actualItemsToSell.isEmpty()) {
                // Removes by type here, while the earlier exits remove by
                // pendingRequest.getType(); both drop the bulk-sell request.
                resolver.sendMessage(class_2561.method_43470("§cNo items could be sold, cancelling bulk sell request!"));
                PendingRequestHandler.remove(player, PendingRequestType.BULK_SELL);
                return;
            }

            // Inform user it failed / can't gather all items un-hoverable part
            if (totalValueLost > 0) {
                // The hover warning appears only when value was lost; a confirm with every type
                // intact goes straight to the sale.
                class_5250 tooManyLine = class_2561.method_43473();
                // Add hanging line data
                if (leftOversCount > 0) {
                    tooManyLine = class_2561.method_43470("§7....and §f" + leftOversCount + "§7 more (§6-" + moneyFormat(leftOverValueLost) + "§7)\n");
                }
                // Hover text version of message
                class_5250 missing = class_2561.method_43473();
                missing = createHoverText(class_2561.method_43470("§c§omissing"),
                class_2561.method_43470("§7Partial or Missing items:\n")
                .method_10852(itemLostLines)
                .method_10852(tooManyLine)
                .method_10852(class_2561.method_43470("§7Total Value Lost: §c" + JackF.moneyFormat(totalValueLost))));

                resolver.sendMessage(class_2561.method_43470("§eSome items were ").method_10852(missing).method_10852(class_2561.method_43470("§e, bulk sell completed with available.")));
            }

            // Remove the pending request
            PendingRequestHandler.remove(player, PendingRequestType.BULK_SELL);
            // Receives the offhand stack that was just validated; the request was removed first,
            // so it does not stay pending after the sale.
            executeConfirmedBulkSellOrder(resolver, offhand, actualItemsToSell, actualTransactionTotal);
        }
    }

    /**
     * Sells each type in turn: its supply contract and any contribution event take their share, an
     * undiscovered item adds its discovery bonus and becomes LIMITED_BY_SUPPLY, and the market
     * records the rest as a SHULKER_TRADE. Only after every type is processed are the items
     * removed from the box and the player credited once with the total plus bonuses, and the
     * server is then debited the same amount. The market is moved through doSell directly rather
     * than through sellItem.
     */
    public static void executeConfirmedBulkSellOrder(CommandArgumentResolver resolver, class_1799 offhand, Map<class_1792, Integer> actualItemsToSell, double actualTransactionValue) {
        class_3222 player = resolver.getSourcePlayer();
        if (player == null) {return;}
        UUID playerId = player.method_5667();
        // Counted before removeItemsFromShulkerBox, which empties this map as it removes items.
        int itemsSold = actualItemsToSell.size();

        // Start the response messages
        if (!actualItemsToSell.isEmpty()) {
            // The first entry of a HashMap has no defined order; it is only used in the message
            // when exactly one type was sold.
            Map.Entry<class_1792, Integer> firstEntry = actualItemsToSell.entrySet().iterator().next();
            E_ItemAbstract firstEconItem = getOrCreate(firstEntry.getKey());
            // Also read before the removal below changes the map's values.
            int firstItemAmount = firstEntry.getValue();

            assert firstEconItem != null;
            // The total comes from the confirmed quote, which already includes contract and event
            // value as priced by getValidTransactionValue.
            double finalTransactionValue = actualTransactionValue;
            double totalDiscoverBonuses = 0;

            // Go over each item and sell it on the market
            for (Map.Entry<class_1792, Integer> entry : actualItemsToSell.entrySet()) {
                class_1792 item = entry.getKey();
                long amountForMarket = entry.getValue();
                E_ItemAbstract econItem = getOrCreate(item);
                if (econItem == null) {continue;}

                // Handle Supply Contract
                amountForMarket = processContractSell(ServerEconomyManager.getEconomyData(),playerId, econItem, amountForMarket);

                // Process any extra contributions for the contribution event
                if (amountForMarket > 0 && isContributionEventActive()) {
                    amountForMarket = handlePotentialItemContribution(playerId, econItem.getItem(), amountForMarket);
                }

                // Is this item discoverable?
                double discoverBonus = 0d;
                // Read before handleAutomaticMarketStateChange flips the state, as in
                // processSellOrder.
                if (econItem.getMarketState() == MarketState.LIMITED_BY_SUPPLY_DISCOVER_BONUS) {
                    discoverBonus = getDiscoveryBonus(econItem);
                }

                // AutoUpdate the Market State of the econItem
                handleAutomaticMarketStateChange(econItem, true);

                totalDiscoverBonuses += discoverBonus;

                // Sell the amount on the market.
                econItem.doSell(amountForMarket);
                // No durability scaling is needed, since the analysis only admits undamaged
                // stacks.
                ServerWealthTracking.addSells(econItem, amountForMarket, TradeOrderType.SHULKER_TRADE);
            }
            // Remove items from shulker
            removeItemsFromShulkerBox(player, offhand, actualItemsToSell);

            // Give money at the end and not throughout the process, in case something goes wrong
            double startingBal = EconHelper.getPlayerBalance_MainRAW(player);
            double totalToAdd = finalTransactionValue + totalDiscoverBonuses;
            EconHelper.addPlayerBalance_Main(player, totalToAdd);

            // Make message
            class_5250 discoverText = class_2561.method_43473();
            if (totalDiscoverBonuses > 0) {discoverText = class_2561.method_43470("\n§7 + Discover Bonuses: §b" + moneyFormatWhole(totalDiscoverBonuses));}
            class_5250 transactionInfo = createHoverText(class_2561.method_43470("§3§oTransaction Info"),
                    class_2561.method_43470("§7Original Bal: §f" + moneyFormat(startingBal) +
                                    "\n§7 + Items Value: §e" + moneyFormat(finalTransactionValue))
                            .method_10852(discoverText)
                            .method_10852(class_2561.method_43470("\n§7New Balance: §6" + moneyFormat(EconHelper.getPlayerBalance_MainRAW(player)))));

            class_5250 msg = class_2561.method_43473();

            // More than one type reports the type count; a single type reports its unit count and
            // name.
            if (itemsSold > 1) {msg = class_2561.method_43470("§aBulk sell completed for §f" + itemsSold + " §aitem types! ");}
            else {msg = class_2561.method_43470("§aBulk sell completed for §f" + firstItemAmount + " §a" + firstEconItem.getItemName(firstItemAmount) + "! ");}

            resolver.sendMessage(msg.method_10852(transactionInfo));


            // Remove balance from server
            EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(-totalToAdd);

        } else {resolver.sendMessageLiteral("§eBulk sell was attempted but no items were sellable!");}
    }

    /**
     * Walks the box's stacks in order and sorts each into sellable or failed. A stack with
     * contents, damage or enchantments, or of a type excluded by the item filter, fails with a
     * reason; the rest are summed per type, each type's growing count is priced as one sale, and
     * totalValue gains only the increase. Example: two stacks of 64 priced at 100 for 64 and at
     * 180 for 128 add 100 and then 80, for 180. failedItems keeps one reason per type, the last
     * one written.
     */
    public static ShulkerItemsToSellAnalysis analyzeShulkerSellableItems(UUID playerId, class_9288 shulkerContents, @Nullable class_1792 itemFilter, @Nullable Integer amountFilter) {
        Map<class_1792, Integer> itemsToSell = new HashMap<>();
        Map<class_1792, Double> itemsValues = new HashMap<>();
        Map<class_1792, String> failedItems = new HashMap<>();
        double totalValue = 0.0;

        // The cap applies only when both filters are given; an amount without an item is ignored.
        int remainingAllowed = (itemFilter != null && amountFilter != null) ? amountFilter : Integer.MAX_VALUE;

        for (class_1799 stack : shulkerContents.method_59714()) {
            class_1792 item = stack.method_7909();

            // Filter if needed
            if (itemFilter != null && item != itemFilter) {
                // Filtered-out types are recorded as failed, so they count toward the unsellable
                // types in the hover.
                failedItems.put(item, "§3Filtered Out");
                continue;
            }

            // Check if it contains items
            if (hasContents(stack)) {
                failedItems.put(item, "§cContains Items");
                continue;
            }

            // Check if it is damaged
            if (stack.method_7963() && stack.method_7919() > 0) {
                failedItems.put(item, "§eDamaged");
                continue;
            }

            // Check if it is enchanted
            if (stack.method_7942()) {
                failedItems.put(item, "§bEnchanted");
                continue;
            }

            int stackCount = stack.method_7947();
            // Example: a filter with amount 40 over two stacks of 32 takes 32, then 8, and marks
            // the second stack "Limit Reached" for its 24 left over. Once the limit reaches 0,
            // further matching stacks add nothing and are marked "Limit Reached".
            int countToProcess = Math.min(stackCount, remainingAllowed);
            int prevCount = itemsToSell.getOrDefault(item, 0);
            double prevVal = itemsValues.getOrDefault(item, 0d);

            // The running total of each type is priced as one sale against the current market.
            double val = getItemStackValueForBulkSell(playerId, item, prevCount + countToProcess);
            // A failed price skips only this stack; earlier stacks of the same type stay counted.
            // An amount filter of 0 prices a count of 0, which isTransactionValid rejects as
            // NO_TRADE_QUANTITY, so that stack is marked Off Market rather than Limit Reached.
            if (val <= 0) {
                failedItems.put(item, "Off Market");
                continue;
            }

            itemsToSell.put(item, prevCount + countToProcess);
            itemsValues.put(item, val);
            // Adding only the difference from the type's previous value keeps totalValue equal to
            // the sum of the final per-type values.
            totalValue += val - prevVal;
            remainingAllowed -= countToProcess;

            int leftover = stackCount - countToProcess;
            if (leftover > 0) {
                // Marks the type even though part of the stack was counted, which is how a type
                // can be both sellable and failed.
                failedItems.put(item, "§3Limit Reached");
            }
        }

        return new ShulkerItemsToSellAnalysis(itemsToSell, itemsValues, failedItems, totalValue);
    }

    /**
     * Runs the same gates as a player sell, with a negative amount and the SHULKER_TRADE order
     * type, and returns -1 for any failure. SHULKER_TRADE gets no discovery message and supply
     * warnings are only for buys, so passing doMsg true below sends nothing.
     */
    private static double getItemStackValueForBulkSell(UUID playerId, class_1792 item, long amount) {
        E_ItemAbstract econItem = getOrCreate(item);

        // Check market validity (fail if item is unavailable) !!Allow this even on supply contracts
        TradeFail failure = isTransactionValid(playerId, econItem, -amount, TradeOrderType.SHULKER_TRADE);
        if (failure != TradeFail.TRADE_IS_VALID) { return -1.0; }

        // Require valid quantities (must meet max capacity or throw errorish stuff)
        long amountLeft = verifyAmountTradable(true, playerId, econItem, -amount, TradeOrderType.SHULKER_TRADE);
        if (amountLeft <= 0) {return -1.0;}

        // Calculate transaction value
        double value = getValidTransactionValue(playerId, econItem, -amount);
        // The value includes contract and event shares, as getValidTransactionValue prices them.
        if (value > 0) {return value;}

        return -1.0; // something went wrong
    }


    /**
     * True only for a shulker box whose container component holds at least one stack.
     */
    public static boolean isShulkerBoxWithItemsInside(class_1799 offhand) {
        if (!(offhand.method_7909() instanceof class_1747 blockItem) ||
                !(blockItem.method_7711() instanceof class_2480)) {
            return false;
        }

        class_9288 container = offhand.method_58694(class_9334.field_49622);

        return container != null && container.method_59714().iterator().hasNext();
    }


    // Broad general check if item has items inside, will be filtered out of the market
    public static boolean hasContents(class_1799 itemStack) {
        // Counts a filled container component or a non-empty bundle as contents; bulk sells skip
        // such stacks so that nested items never go out with their container.
        if (itemStack.method_7960()) {return false;}

        // Check container component (shulker box, chests, hoppers, etc.)
        class_9288 container = itemStack.method_58694(class_9334.field_49622);
        if (container != null && container.method_59714().iterator().hasNext()) {return true;}

        // Check bundle contents
        class_9276 bundle = itemStack.method_58694(class_9334.field_49650);
        return bundle != null && !bundle.method_57429();
    }

    /**
     * Removes up to the requested count of each type from the box, skipping the same stacks
     * analyzeShulkerSellableItems rejects, so only clean stacks are taken. It decrements and
     * removes entries in the map it is given, then writes a new container component onto the same
     * stack and notifies the player's inventory and open handler.
     */
    public static void removeItemsFromShulkerBox(class_3222 player, class_1799 shulkerStack, Map<class_1792, Integer> itemsToRemove) {
        if (!(shulkerStack.method_7909() instanceof class_1747 blockItem) ||
                !(blockItem.method_7711() instanceof class_2480)) {
            return;
        }

        // Get the current shulker box contents
        class_9288 shulkerContents = shulkerStack.method_58694(class_9334.field_49622);
        if (shulkerContents == null) {return;}

        // Convert to mutable list for manipulation
        class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);
        shulkerContents.method_57492(items);

        for (int slot = 0; slot < items.size(); slot++) {
            class_1799 stack = items.get(slot);

            if (stack.method_7960()) {continue;}

            class_1792 item = stack.method_7909();

            // Skip items not in our removal list or items with custom qualities
            if (!itemsToRemove.containsKey(item) ||
                    hasContents(stack) ||
                    (stack.method_7963() && stack.method_7919() > 0) ||
                    stack.method_7942()) {
                continue;
            }

            // Entries drop out of the map once fully removed, so later slots of that type are
            // skipped by the containsKey test above.
            int toRemove = itemsToRemove.get(item);
            if (toRemove <= 0) {continue;}

            int count = stack.method_7947();

            // Example: removing 40 from two slots of 32 empties the first and leaves 8 to remove,
            // then lowers the second to 24 and drops the entry.
            if (count <= toRemove) {
                // Remove entire stack
                items.set(slot, class_1799.field_8037);
                itemsToRemove.put(item, toRemove - count);
            } else {
                // Reduce stack size
                stack.method_7939(count - toRemove);
                itemsToRemove.put(item, 0); // Fully removed
            }

            // Drop the entry once everything for this item type is removed
            if (itemsToRemove.get(item) <= 0) {
                itemsToRemove.remove(item);
            }
        }

        // Update the shulker box with modified contents
        shulkerStack.method_57379(class_9334.field_49622, class_9288.method_57493(items));

        // Inventory syncing
        player.method_31548().method_5431();
        // Marking the inventory changed and pushing the handler's updates is what lets the client
        // see the edited box.
        player.field_7512.method_7623();
    }

    // Hover Text
    @Nullable
    public static class_5250 itemStackDataHoverText(class_1799 itemStack) {
        // Check for shulker box
        class_5250 hoverText = shulkerBoxDataHoverText(itemStack, null, null);

        // The shulker summary takes precedence; otherwise the hover lists custom name, durability
        // and enchantments, and null is returned when the stack has none of the three.
        if (hoverText != null) {
            return hoverText;
        }

        // Check for Enchanted Items
        boolean hasEnchants = itemStack.method_7942();
        // Any item with a maximum damage counts, even when it is undamaged.
        boolean hasDurability = itemStack.method_7936() > 0;

        // Check For Custom Name
        boolean hasCustomName = !itemStack.method_7964().getString()
                .equals(itemStack.method_7909().method_7864(itemStack).getString());

        // Return Info & Null if Neither
        if (hasCustomName || hasEnchants || hasDurability) {

            // A custom name is detected by comparing the stack's displayed name with the item's
            // default name for that stack.
            class_5250 hover = class_2561.method_43470("");

            if (hasCustomName) {
                hover.method_10852(class_2561.method_43470("§o§6" + itemStack.method_7964().getString() + "§r")); // custom name
                if (hasDurability) {
                    hover.method_10852(class_2561.method_43470("\n"));
                }
            }

            if (hasDurability) {
                int max = itemStack.method_7936();
                // Holds the remaining durability despite its name: max 250 with 50 damage shows
                // 200/250.
                int dmg = max - itemStack.method_7919();

                hover.method_10852(class_2561.method_43470("§bDurability: §7" + dmg + "§8/§7" + max));
            }

            if (hasEnchants) {
                class_9304 enchComp = itemStack.method_58657();
                hover.method_10852(class_2561.method_43470("\n§bEnchantments:"));

                // An empty enchantment component still prints the Enchantments heading, with no
                // entries under it.
                if (!enchComp.method_57543()) {
                    enchComp.method_57539().forEach(entry -> {
                        class_6880<class_1887> ench = entry.getKey();
                        int level = entry.getIntValue();
                        hover.method_10852(class_2561.method_43470("\n §7"+ class_1887.method_8179(ench,level).getString()));
                    });
                }
            }
            return hover;
        }
        return null;
    }

    /**
     * Returns null for anything but a shulker box with a container component, and a short notice
     * for an empty box. Otherwise it analyses the box with the given filters and builds a header
     * with the box name and total value, the counts of sellable and unsellable types, and at most
     * ten detail lines: unsellable types first, then sellable ones from highest value down, then a
     * more-line for the rest.
     */
    @Nullable
    public static class_5250 shulkerBoxDataHoverText(class_1799 itemStack, @Nullable class_1792 itemFilter, @Nullable Integer amountFilter) {
        // Block check
        if (!(itemStack.method_7909() instanceof class_1747 blockItem) ||
                !(blockItem.method_7711() instanceof class_2480)) {
            return null;
        }

        // Checks Shulker Box Container
        class_9288 container = itemStack.method_58694(class_9334.field_49622);
        if (container == null) {return null;}

        // Quick check if its empty
        if (!container.method_59714().iterator().hasNext()) {
            return class_2561.method_43470("§7Shulker Box is empty");
        }

        // Analyze
        UUID fakeUUID = new UUID(0L, 0L);
        ShulkerItemsToSellAnalysis analysis = analyzeShulkerSellableItems(fakeUUID, container, itemFilter, amountFilter);
        Map<class_1792, Integer> sellable = analysis.itemsToSell();
        Map<class_1792, Double> values = analysis.itemsValues();
        Map<class_1792, String> unsellable = analysis.failedItems();

        class_5250 hover = class_2561.method_43470("");
        class_5250 lowerSection = class_2561.method_43473();

        // Check for custom name
        boolean hasCustomName = !itemStack.method_7964().getString()
                .equals(itemStack.method_7909().method_7864(itemStack).getString());

        // A custom box name is shown in place of the default one.
        String boxName = hasCustomName ? "§o" + itemStack.method_7964().getString() : "Shulker Box";
        hover.method_10852(class_2561.method_43470("§b" + boxName + " §r§bContains:"));

        // Summary
        class_5250 summaryLine = class_2561.method_43470("\n§fTypes ");
        if (!sellable.isEmpty()) {
            summaryLine.method_10852(class_2561.method_43470("§fSellable: §a" + sellable.size()));
        }
        if (!sellable.isEmpty() && !unsellable.isEmpty()) {
            summaryLine.method_10852(class_2561.method_43470(" §7| "));
        }

        if (!unsellable.isEmpty()) {
            summaryLine.method_10852(class_2561.method_43470("§fUnsellable: §c" + unsellable.size()));
        }

        lowerSection.method_10852(summaryLine);

        // Counts types from both maps, so a type that is both sellable and failed takes two lines.
        int totalToShow = unsellable.size() + sellable.size();
        int limit = 10;
        int shown = 0;

        // Check for unsellable items first
        if (!unsellable.isEmpty()) {
            for (Map.Entry<class_1792, String> entry : unsellable.entrySet()) {
                class_1792 item = entry.getKey();
                String reason = entry.getValue();
                // Calculate what was sold (if any)
                int soldCount = sellable.getOrDefault(item, 0);

                // Calculate the total count of this item in the shulker box
                int rawCount = 0;
                // Rescans the whole box for every failed type to total its units.
                for (class_1799 st : container.method_59714()) {
                    if (st.method_7909() == item) {
                        rawCount += st.method_7947();
                    }
                }
                // Failed count = total in shulker - amount that would be sold
                int failedCount = Math.max(rawCount - soldCount, 0);

                // The failed count is the type's total in the box minus what would be sold,
                // floored at 0: 40 in the box with 32 sold under a limit shows x8.
                lowerSection.method_10852(class_2561.method_43470("\n§cx" + failedCount + " " + item.method_63680().getString() + " §7| " + reason));
                shown++;

                if (shown >= limit) {break;}
            }
            // The blank separator line is added only if the unsellable section left room for more
            // lines.
            if (shown < limit) {
                lowerSection.method_10852(class_2561.method_43470("\n"));
            }
        }

        // Show sellable items if there's still capacity
        double totalValue = 0;
        if (shown < limit && !sellable.isEmpty()) {
            // Sort by value (highest first)
            List<Map.Entry<class_1792, Double>> sorted = values.entrySet().stream()
                    .sorted((a, b) -> Double.compare(b.getValue(), a.getValue()))
                    .toList();

            // Show remaining space with sellable items
            for (Map.Entry<class_1792, Double> entry : sorted) {
                if (shown >= limit) {
                    break;
                }
                class_1792 item = entry.getKey();
                double itemValue = entry.getValue();
                // Only the values of the sellable lines shown are summed here; the more-line adds
                // its estimate below.
                totalValue += itemValue;
                int count = sellable.getOrDefault(item, 0);

                lowerSection.method_10852(class_2561.method_43470("\n§fx" + count + " §7" + item.method_63680().getString() + " §8| §6" + moneyFormatShort(itemValue, 1000)));
                shown++;
            }
        }

        // More button
        if (shown < totalToShow) {
            // remaining counts the types that got no line of their own.
            int remaining = totalToShow - shown;

            double remainingValue = 0;
            if (!values.isEmpty()) {
                // Sort values descending
                List<Map.Entry<class_1792, Double>> sortedValues = values.entrySet().stream()
                        .sorted((a, b) -> Double.compare(b.getValue(), a.getValue()))
                        .toList();

                // Take the bottom 'remaining' items (the cheapest ones at the end of the list)
                for (int i = 0; i < remaining && i < sortedValues.size(); i++) {
                    // Takes the cheapest values from the end of the sorted list. Example: 12
                    // sellable types and no failed ones show the top 10, and the 2 cheapest values
                    // added here are exactly the two not shown.
                    remainingValue += sortedValues.get(sortedValues.size() - 1 - i).getValue();
                }
            }

            class_5250 more = class_2561.method_43470("\n§7... and " + remaining + " more");
            if (remainingValue > 0) {
                more.method_10852(class_2561.method_43470(" §8(§e" + moneyFormatShort(remainingValue, 1000) + "§8)"));
                totalValue += remainingValue;
            }
            lowerSection.method_10852(more);
        }

        // Add the total value to the header
        if (totalValue > 0) {
            // The header total is the shown values plus the more-line's estimate.
            hover.method_10852(class_2561.method_43470(" §6" + moneyFormatShort(totalValue, 1000) ));
        }
        hover.method_10852(lowerSection);

        return hover;
    }


    /**
     * Returns -1 when the stack is not a shulker box or has no container component, 0 for an empty
     * box, and otherwise the unfiltered sell-analysis total.
     */
    public static double getContainerTotalVal(class_1799 offhand) {
        if (!(offhand.method_7909() instanceof class_1747 blockItem) ||
                !(blockItem.method_7711() instanceof class_2480)) {return -1;}

        // Checks Shulker Box Container
        class_9288 container = offhand.method_58694(class_9334.field_49622);
        if (container == null) {return -1;}

        if (!container.method_59714().iterator().hasNext()) {
            return 0;
        }

        // Analyze
        UUID fakeUUID = new UUID(0L, 0L);
        ShulkerItemsToSellAnalysis analysis = analyzeShulkerSellableItems(fakeUUID, container, null, null);
        return analysis.totalValue();
    }

    /**
     * Collects the registry entries for the stack itself and for each item directly inside its
     * container component or bundle; stacks nested further in are not opened. Types of inner
     * stacks that hold contents are removed at the end, and with minusContainer the stack's own
     * type is removed too when it has contents. A null or empty stack gives an empty map.
     */
    public static Map<class_1792, E_ItemAbstract> getItemsInStack(@NotNull class_1799 stack, boolean minusContainer) {
        Map<class_1792, E_ItemAbstract> result = new HashMap<>();

        // If empty just return an empty map
        if (stack == null || stack.method_7960()) {return result;}

        // Get A Copy Of All Items
        Map<class_1792, E_ItemAbstract> econMap = getEconItemsMap();
        Set<class_1792> removeIfPresent = new HashSet<>();

        // Main Stack
        // Adds itself if it has econ data
        E_ItemAbstract selfEcon = econMap.get(stack.method_7909());
        // Uses the registry map directly instead of getOrCreate, so unregistered types are skipped
        // without creating the blank fallback entry.
        if ((selfEcon) != null) {result.put(stack.method_7909(), selfEcon);}

        // Container (Shulker box / Chests / Barrels / etc.)
        class_9288 container = stack.method_58694(class_9334.field_49622);
        if (container != null) {
            for (class_1799 inside : container.method_59714()) {
                if (inside == null || inside.method_7960()) {continue;}

                // Remove itself if it has items inside
                if (hasContents(inside)) {removeIfPresent.add(inside.method_7909()); continue;}

                // Add inside items
                E_ItemAbstract econ = econMap.get(inside.method_7909());
                if (econ != null) {
                    result.put(inside.method_7909(), econ);
                }
            }
        }

        // Bundles
        class_9276 bundle = stack.method_58694(class_9334.field_49650);
        if (bundle != null) {
            for (class_1799 inside : bundle.method_57421()) {
                if (inside == null || inside.method_7960()) {continue;}

                // Remove itself if it has items inside
                if (hasContents(inside)) {removeIfPresent.add(inside.method_7909()); continue;}

                // Add inside items
                E_ItemAbstract econ = econMap.get(inside.method_7909());
                if (econ != null) {
                    result.put(inside.method_7909(), econ);
                }
            }
        }

        // Remove self if it contains items
        if (minusContainer && hasContents(stack)) {result.remove(stack.method_7909());}
        // Remove all mentioned remove items
        for (class_1792 removeItem : removeIfPresent) {result.remove(removeItem);}
        // By this point any type marked by a nested container has been removed, even if a clean
        // stack of the same type had been added from either the container or the bundle.
        return result;
    }




    // ----------------------------------------------------- Randomization ------------------------------------------------

    // Randomize all items around their anchor prices within a scale value
    public static void randomizeAllItems(double randomScale) {
        // Replaces each non-blank entry with the output of createRandomNormalItem, then
        // recalculates every price. register only replaces values under keys already present, so
        // iterating the live values while registering keeps going and keeps the order. Non-normal
        // items come back unchanged, because doNonNormals is false.
        for (E_ItemAbstract original : getAllEconItems()) {
            class_1792 item = original.getItem();
            if (item == class_1802.field_8162) {continue;}
            // The result carries the same item as the original entry, so register puts it back
            // under the key that entry already had.
            E_ItemAbstract econItem = createRandomNormalItem(original, item, randomScale, false);
            register(econItem);
        }
        recalculateAllPrices();
    }

    /**
     * Builds a new E_ItemNormal whose anchor price, demand, supply and stability are each drawn by
     * JackF.randomDouble, with a lower argument of 0.1 and an upper argument of the base value
     * times randomScale. Example: an anchor of 40 at a scale of 1.5 gives an upper argument of 60.
     * The result is AVAILABLE whatever the original state was. A non-normal item is returned as it
     * is when doNonNormals is false.
     */
    public static E_ItemAbstract createRandomNormalItem(E_ItemAbstract original, class_1792 item, double randomScale, boolean doNonNormals) {
        // A non-positive anchor, demand, supply or stability on a normal item is raised to this
        // baseline before randomizing. Non-normal items are converted only when doNonNormals is true,
        // starting from the baseline for all four values.
        double baseline = 10.0;

        E_ItemNormal container;
        if (original instanceof E_ItemNormal norm) {
            // The copy is only a working base; just its four values reach the result, not its
            // market state.
            container = new E_ItemNormal(norm.getItem(), norm.getAnchorPrice() > 0 ? norm.getAnchorPrice() : baseline,
                    norm.getDemand(), norm.getSupply(), norm.getMarketStability(), norm.getMarketState());

            // Ensure minimum values when normalize was last applied
            if (container.getDemand() <= 0) {container.setDemand(baseline);}
            if (container.getSupply() <= 0) {container.setSupply(baseline);}
            if (container.getMarketStability() <= 0) {container.setMarketStability(baseline);}

        } else {
            if (!doNonNormals) {return original;}
            container = new E_ItemNormal(item,
                    baseline, baseline, baseline, baseline, MarketState.AVAILABLE);
        }

        // Corrections for if used the random item commands without "normalize"
        double randomPrice = JackF.randomDouble(0.1, container.getAnchorPrice() * randomScale);
        double randomDemand = JackF.randomDouble(0.1, container.getDemand() * randomScale);
        double randomSupply = JackF.randomDouble(0.1, container.getSupply() * randomScale);
        double randomStability = JackF.randomDouble(0.1, container.getMarketStability() * randomScale);

        return new E_ItemNormal(
                item,
                randomPrice,
                randomDemand,
                randomSupply,
                randomStability,
                MarketState.AVAILABLE
        );
    }

// -------------------------------------------- List Sorting -------------------------------------------
        // Sort the econ items map by price
        public static List<E_ItemAbstract> getEconItemsSortedByPrice(boolean ascending) {
            // Copies the registry values into a new list, drops items whose buy price is under
            // 0.01, and sorts by buy price in the requested direction, leaving the registry itself
            // untouched.
            List<E_ItemAbstract> list = new ArrayList<>(ECON_ITEMS_MAP.values());
            list.removeIf(item -> item.getBuyPrice() < 0.01);

            list.sort((a, b) -> {
                double priceA = a.getBuyPrice();
                double priceB = b.getBuyPrice();
                return ascending ? Double.compare(priceA, priceB) : Double.compare(priceB, priceA);
            });

            return list;
        }


        /**
         * Pages of seven items from the price-sorted list, each line showing the short buy price
         * and a hoverable item name, followed by a pagination bar. Example: 20 items give 3 pages,
         * and page 3 shows indexes 14 to 19, which is six lines.
         */
        public static class_5250 getEconItemsSortedByPriceMsg(boolean ascending, int pageInput, boolean adminInfo) {
            int ITEMS_PER_PAGE = 7;

            List<E_ItemAbstract> sorted = getEconItemsSortedByPrice(ascending);

            if (sorted.isEmpty()) {
                return class_2561.method_43470("§cNo economic items are registered.");
            }

            // Example: ceil(20 / 7.0) = 3 pages.
            int totalPages = (int) Math.ceil(sorted.size() / (double) ITEMS_PER_PAGE);
            int page = normalizePage(pageInput, totalPages);

            class_5250 msg = class_2561.method_43470("\n§e=== ITEMS SORTED BY PRICE "
                    + (ascending ? "§c(ASC)" : "§a(DESC)") + " §e===");

            int start = (page - 1) * ITEMS_PER_PAGE;
            int end = Math.min(start + ITEMS_PER_PAGE, sorted.size());

            class_5250 newline = class_2561.method_43470("\n");
            class_5250 sep = class_2561.method_43470(" §7- ");

            for (int i = start; i < end; i++) {
                E_ItemAbstract item = sorted.get(i);
                msg.method_10852(newline)
                        .method_10852(class_2561.method_43470("§6" + JackF.moneyFormatShort(item.getBuyPrice(), 1000)))
                        .method_10852(sep)
                        .method_10852(createHoverText(
                                class_2561.method_43470("§3§o" + item.getItemName(1)),
                                item.getItemHoverText(adminInfo)
                        ));
            }

            // The command text for the page links depends on the sort direction, so moving between
            // pages keeps the same order.
            msg.method_10852(buildPaginationBar(page, totalPages, ascending ? "info listByPrice ascending" : "info listByPrice descending"));

            return msg;
        }


}
