/*
 * Keeps server-wide wealth statistics: a rolling map of players active within the last 14 days,
 * the top 10% of stored players by wealth, and snapshot values (server wealth, total active-player
 * wealth, their ratio, richest, average and median wealth) held in a shared WealthTrackingData
 * instance. start loads saved data and then refreshes; end refreshes and then saves. Join and
 * leave events copy one player's live balance into their stored data and stamp them active.
 * refreshAllWealthTrackingValues prunes stale activity, rebuilds the top list and records a logged
 * snapshot. Per-item buy and sell counters live in the same data instance.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TradeOrderType;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class ServerWealthTracking {

    /**
     * WealthTrackingData.loadFromFile swaps this out through setServerWealthTrackingData, so a
     * reference taken before start may point to the discarded instance.
     */
    private static WealthTrackingData wealthTrackingData = new WealthTrackingData();

    private static final int ACTIVE_PLAYER_WINDOW_DAYS = 14;
    private static final double WEALTHIEST_PLAYERS_PERCENT = 0.1; // Top 10%

    /**
     * Player id to last activity time in the server time zone; WealthTrackingData turns it into
     * strings on save and parses them back on load.
     */
    public static final Map<UUID, ZonedDateTime> rollingActivePlayers = new HashMap<>();
    /**
     * Ids of the top players in descending wealth order, each mapped to the time of the rebuild
     * that picked them; refilled whole by updateWealthiestPlayersMap.
     */
    public static final Map<UUID, ZonedDateTime> wealthiestPlayersMap = new LinkedHashMap<>();
    public static double topPercentWealthiestPlayersThreshold;

    public static void start() {
        // Loading comes first so the refresh prunes and snapshots the saved activity times rather
        // than an empty map.
        wealthTrackingData.loadFromFile();
        refreshAllWealthTrackingValues();
    }

    public static void end(){
        // Refreshing before saving puts the latest snapshot values and the pruned activity map
        // into the file.
        refreshAllWealthTrackingValues();
        wealthTrackingData.saveToFile();
    }

    public static void refreshAllWealthTrackingValues(){
        // ZonedDateTime.now throws on a null zone, so the whole refresh is skipped while no server
        // time zone is set.
        if(ServerEconomyManager.serverTimeZone == null) return;
        // Pruning runs first so the snapshot counts only players active within the window.
        pruneInactivePlayers();
        updateWealthiestPlayersMap();
        recordSnapshot();
    }

    public static void onPlayerJoined(class_3222 player, p_PlayerData pData){
        refreshThisPlayersTracking(player);
    }

    public static void onPlayerLeft(class_3222 player){
        refreshThisPlayersTracking(player);
    }

    public static void refreshThisPlayersTracking(class_3222 player){
        if(player == null) return;
        UUID playerId = player.method_5667();
        p_PlayerData data = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(playerId);
        // The live balance overwrites the stored one and the player is stamped active now; join
        // and leave both take this path, so a leaving player's 14 days start from the moment they
        // left.
        double liveBalance = EconHelper.getPlayerBalance_MainRAW(player);
        data.setPlayerBalance(liveBalance);
        updatePlayerActivity(playerId);
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        EconUtils.ECON_LOGGER.info(
                Formatters.format(
                        "[WealthTracking] Refreshed player: %s (%s) | Balance: %s | Timestamp: %s",
                        player.method_5477().getString(),
                        playerId,
                        JackF.moneyFormat(liveBalance), TimeUtil.toIsoString(now)
                )
        );
    }

    public static WealthTrackingData getServerWealthTrackingData(){
        return wealthTrackingData;
    }

    public static void setServerWealthTrackingData(WealthTrackingData data){
        wealthTrackingData = data;
    }

    public static void updatePlayerActivity(UUID playerId) {
        rollingActivePlayers.put(playerId, ZonedDateTime.now(ServerEconomyManager.serverTimeZone));
    }

    public static void pruneInactivePlayers() {
        ZonedDateTime cutoff = ZonedDateTime.now(ServerEconomyManager.serverTimeZone).minusDays(ACTIVE_PLAYER_WINDOW_DAYS);
        // With the 14-day window, a player last seen 15 days before now is removed, while one seen
        // 13 days ago stays.
        rollingActivePlayers.entrySet().removeIf(entry -> entry.getValue().isBefore(cutoff));
    }

    public static Set<UUID> getActivePlayers() {
        pruneInactivePlayers();
        // This is the map's live key view, not a copy, so removing an id from it also removes that
        // player's activity entry.
        return rollingActivePlayers.keySet();
    }

    public static long getActivePlayerCount() {
        // No prune happens here, so the count covers entries as of the last prune.
        return rollingActivePlayers.size();
    }

    public static double calculateTotalActivePlayerWealth() {
        double total = 0.0;
        // Online players are refreshed first, so each one counts as active and has a stored
        // balance matching their live one before summing.
        for(class_3222 player : JackF.getOnlinePlayerList()){
            refreshThisPlayersTracking(player);
        }
        // Sum wealth of all rolling active players
        for (UUID id : getActivePlayers()) {
            p_PlayerData data = ServerEconomyManager.getEconomyData().getPlayerData(id);
            // Active ids with no stored player data add nothing.
            if (data == null) continue;
            double playerWealth = data.getPlayerWealth();
            total += playerWealth;
        }
        total = JackF.round2(total);
        // Kept as the value that recordSnapshot logs and saveToFile persists.
        wealthTrackingData.lastRecordedTotalActivePlayerWealth = total;
        return total;
    }

    public static double calculateServerWealth() {
        double serverWealth = JackF.round2(EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.getTheServerBalance_RAW());
        wealthTrackingData.lastRecordedServerWealth = serverWealth;
        return serverWealth;
    }

    public static double calculateServerToAllActivePlayersWealthRatio() {
        // Ratio of the server wealth to all active player wealth
        double serverWeatlh = calculateServerWealth();
        double totalActivePlayerWealth = calculateTotalActivePlayerWealth();
        // Example: server wealth 5000 against active-player wealth 2000 gives 2.5. The total is
        // computed after server wealth, so online players get refreshed during this call.
        double ratio = JackF.round2(serverWeatlh / totalActivePlayerWealth);
        wealthTrackingData.lastServerToAllActivePlayersWealthRatio = ratio;
        return ratio;
    }

    public static void calculatePlayerWealthDistribution(){
        // Missing data counts as 0, then every non-positive value is dropped, and the rest are
        // sorted ascending so the last element is the richest.
        List<Double> wealthValues = getActivePlayers().stream()
                .map(id -> {
                    p_PlayerData data = ServerEconomyManager.getEconomyData().getPlayerData(id);
                    if (data == null) return 0.0;
                    return data.getPlayerWealth();
                })
                .filter(w -> w > 0)
                .sorted()
                .collect(Collectors.toList());

        // With no positive wealth, the previously recorded richest, average and median values stay
        // as they were.
        if(wealthValues.isEmpty()) return;

        double richest = wealthValues.get(wealthValues.size() - 1);
        double average = wealthValues.stream().mapToDouble(Double::doubleValue).average().orElse(0.0);
        // Index size/2 is the middle of an odd count and the upper of the two middle values of an
        // even one: for [10, 20, 30, 40] it is index 2, giving 30.
        double median = wealthValues.get(wealthValues.size() / 2);

        //Record the data we can currently track:
        wealthTrackingData.lastRecordedRichestPlayerWealth = JackF.round2(richest);
        wealthTrackingData.lastRecordedAveragePlayerWealth = JackF.round2(average);
        wealthTrackingData.lastRecordedMedianPlayerWealth = JackF.round2(median);
    }

    public static void updateWealthiestPlayersMap() {
        // Unlike the distribution, this ranks every stored player, not only active ones.
        Map<UUID, p_PlayerData> allPlayers = ServerEconomyManager.getEconomyData().PLAYER_DATA_MAP;
        if (allPlayers == null || allPlayers.isEmpty()) {
            wealthiestPlayersMap.clear();
            return;
        }

        // Create a sortable list of all players with non-zero wealth
        List<Map.Entry<UUID, Double>> playerWealthList = new ArrayList<>();
        for (var entry : allPlayers.entrySet()) {
            p_PlayerData data = entry.getValue();
            if (data == null) continue;

            double balance = data.getPlayerWealth();
            if (balance > 0) {
                playerWealthList.add(Map.entry(entry.getKey(), balance));
            }
        }

        if (playerWealthList.isEmpty()) {
            wealthiestPlayersMap.clear();
            return;
        }

        // Sort descending by wealth
        playerWealthList.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));

        // Determine how many players are in the top 10%
        int totalPlayers = playerWealthList.size();
        // Example: 25 players give ceil(2.5) = 3 entries; 5 players give ceil(0.5) = 1, and
        // Math.max keeps at least one for any non-empty list.
        int topCount = Math.max(1, (int) Math.ceil(totalPlayers * WEALTHIEST_PLAYERS_PERCENT));

        // Take those top players and store them
        Map<UUID, ZonedDateTime> newWealthiestMap = new LinkedHashMap<>();
        // Every selected player gets this same timestamp.
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        for (int i = 0; i < topCount && i < totalPlayers; i++) {
            var e = playerWealthList.get(i);
            newWealthiestMap.put(e.getKey(), now);
        }

        // Replace the old map atomically
        synchronized (wealthiestPlayersMap) {
            wealthiestPlayersMap.clear();
            wealthiestPlayersMap.putAll(newWealthiestMap);
        }
    }

    // GETTERS AND SETTERS - FOR ITEM DATA; BUYS, SELLS

    public static ItemMarketHistoryData getOrCreateItemHistory(String itemId) {
        // The first lookup of an item id stores an empty record, so callers can always add to the
        // returned object; the map is saved with WealthTrackingData.
        ItemMarketHistoryData data = wealthTrackingData.itemMarketHistoryDataMap.get(itemId);
        if (data == null) {
            data = new ItemMarketHistoryData();
            wealthTrackingData.itemMarketHistoryDataMap.put(itemId, data);
        }
        return data;
    }

    public static void addBuys(E_ItemAbstract econItem, long amount, TradeOrderType orderType) {
        ItemMarketHistoryData data = getOrCreateItemHistory(econItem.getItemId());
        // Every buy raises totalBuys; auto-trade buys also go to addAutoTradeBuys, so they count
        // both in the total and on their own.
        data.totalBuys = data.totalBuys + amount;
        if(orderType == TradeOrderType.AUTO_TRADE) data.addAutoTradeBuys(amount);
    }

    public static void addSells(E_ItemAbstract econItem, long amount, TradeOrderType orderType) {
        ItemMarketHistoryData data = getOrCreateItemHistory(econItem.getItemId());
        // Same pattern as addBuys: totals include auto-trade sells, which are also counted
        // separately.
        data.totalSells = data.totalSells + amount;
        if(orderType == TradeOrderType.AUTO_TRADE) data.addAutoTradeSells(amount);
    }

    public static class_5250 getItemHistoryHoverText(class_1792 item) {
        String itemName = JackF.getItemCommonName(JackF.getItemStringID(item));
        class_5250 msg = class_2561.method_43470("§7No data for " + itemName);
        // A plain lookup, not getOrCreateItemHistory, so showing hover text for an unseen item
        // adds no entry and the gray no-data message is returned.
        ItemMarketHistoryData data = wealthTrackingData.itemMarketHistoryDataMap.get(JackF.getItemStringID(item));
        if (data == null) return msg;

        msg = class_2561.method_43470("§3" + itemName);
        msg.method_10852(class_2561.method_43470("\n§7Total Buys: §f" + data.totalBuys))
                .method_10852(class_2561.method_43470("\n§7Total Sells: §f" + data.totalSells));

        // Auto-trade lines appear only when their count is positive.
        if (data.getAutoTradeBuys() > 0) {
            msg.method_10852(class_2561.method_43470("\n§7Auto Buys: §f" + data.getAutoTradeBuys()));
        }
        if (data.getAutoTradeSells() > 0) {
            msg.method_10852(class_2561.method_43470("\n§7Auto Sells: §f" + data.getAutoTradeSells()));
        }

        return msg;
    }

    public static void recordSnapshot() {
        //Calculate wealth distro
        calculatePlayerWealthDistribution();
        //calculate server wealth:
        calculateServerWealth();
        //Calculate server to all active players wealth ratio:
        calculateServerToAllActivePlayersWealthRatio();

        EconUtils.ECON_LOGGER.info("[WealthTracking] Daily Snapshot Recorded:");
        EconUtils.ECON_LOGGER.info("  - ServerToPlayerWealthRatio: " + wealthTrackingData.lastServerToAllActivePlayersWealthRatio);
        EconUtils.ECON_LOGGER.info("  - Server Wealth: " + JackF.moneyFormat(wealthTrackingData.lastRecordedServerWealth));
        EconUtils.ECON_LOGGER.info("  - Total Player Wealth: " + JackF.moneyFormat(wealthTrackingData.lastRecordedTotalActivePlayerWealth));
        EconUtils.ECON_LOGGER.info("  - Richest Player: " + JackF.moneyFormat(wealthTrackingData.lastRecordedRichestPlayerWealth));
        EconUtils.ECON_LOGGER.info("  - Average Wealth: " + JackF.moneyFormat(wealthTrackingData.lastRecordedAveragePlayerWealth));
        EconUtils.ECON_LOGGER.info("  - Median Wealth: " + JackF.moneyFormat(wealthTrackingData.lastRecordedMedianPlayerWealth));
    }

}
