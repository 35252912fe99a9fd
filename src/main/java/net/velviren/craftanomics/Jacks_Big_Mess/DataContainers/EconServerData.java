/*
 * Holds the server-wide economy state that is saved to a JSON file under config/craftanomics: the
 * current day, the next happy-hour and contribution events, per-player records keyed by UUID, and
 * each player's owned supply contracts. Gson writes only @Expose fields, so the static
 * pending-contract map, the potential-item maps and the balance counter exist only in memory.
 * Loading replaces the instance held by ServerEconomyManager. A missing file gets a fresh instance
 * that is saved at once, while an unreadable one is renamed aside and replaced in memory only.
 * Removing or abandoning contracts passes their amounts to unlockAmount on the matching entry in
 * allPotentialSupplyContractItems, and cleanAndPruneData drops stale players and empty contract
 * lists while totalling player wealth.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.DataContainers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.p_ContributionEvent;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem.HappyHourHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem.p_HappyHourEvent;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.ServerWealthTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.p_SupplyContract;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.r_PotentialSupplyContractItem;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.MiscHelperClasses.StringLongThing;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EconServerData {
    /**
     * Relative path, so it resolves against the server's working directory; loadEconomyData and
     * backupFailedFile both key off this one File.
     */
    private static final File dataFile = new File("config/craftanomics/economy_data.json");
    private static final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setPrettyPrinting()
            .registerTypeAdapter(StringLongThing.class, new JsonSerializer<StringLongThing>() {
                @Override
                public JsonElement serialize(StringLongThing src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("item_id", src.getString());
                    obj.addProperty("quantity", src.getaLong());
                    return obj;
                }
            })
            .registerTypeAdapter(StringLongThing.class, new JsonDeserializer<StringLongThing>() {
                @Override
                public StringLongThing deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    JsonObject obj = json.getAsJsonObject();
                    // A missing or JSON-null field does not throw. It falls back to an empty id or
                    // a quantity of 0, so a partial entry still loads.
                    String itemId = (obj.has("item_id") && !obj.get("item_id").isJsonNull())
                            ? obj.get("item_id").getAsString()
                            : "";
                    long quantity = (obj.has("quantity") && !obj.get("quantity").isJsonNull())
                            ? obj.get("quantity").getAsLong()
                            : 0L;
                    return new StringLongThing(itemId, quantity);
                }
            })
            .create();

    public EconServerData() {}

    /**
     * Players whose last-played time is older than this many days are removed by
     * cleanAndPruneData.
     */
    private static final long DAYS_TILL_PLAYER_DATA_PURGED = 90;

    /**
     * Kept as an ISO string rather than a ZonedDateTime, so Gson needs no adapter for it; read
     * back through getDateTimeCurrentDay.
     */
    @Expose public String currentDay;
    @Expose public p_HappyHourEvent nextHappyHour = new p_HappyHourEvent();
    @Expose public p_ContributionEvent nextContributionEvent;
    /**
     * Saved to disk, unlike pendingPlayerSupplyContracts. Lists here are created lazily by
     * addOwnedSupplyContract and removed again by cleanAndPruneData once empty.
     */
    @Expose public final Map<UUID, List<p_SupplyContract>> ownedPlayerSupplyContracts = new HashMap<>();

    @Expose public Map<UUID, p_PlayerData> PLAYER_DATA_MAP = new HashMap<>();

    /**
     * Recomputed from zero on each cleanAndPruneData pass. It counts kept players whose last known
     * main balance is above 0.
     */
    public static long playersWithABalance = 0L;
    public static Map<class_1792, r_PotentialSupplyContractItem> availablePotentialSupplyContractItems = new HashMap<>();
    /**
     * Keyed by item; the remove and clear methods look up contracts here to return amounts through
     * unlockAmount.
     */
    public static final Map<class_1792, r_PotentialSupplyContractItem> allPotentialSupplyContractItems = new HashMap<>();

    public void setCurrentDay(ZonedDateTime dateTime) {
        this.currentDay = TimeUtil.toIsoString(dateTime);
    }

    /**
     * Any null, empty or unparsable stored value falls back to the current time in the server time
     * zone, so callers always get a date.
     */
    public ZonedDateTime getDateTimeCurrentDay() {
        try {
            if (currentDay != null && !currentDay.isEmpty()) return TimeUtil.fromIsoString(currentDay);
        } catch (Exception ignored) {}
        return ZonedDateTime.now(ServerEconomyManager.serverTimeZone); // fallback
    }

    /**
     * Returns null for a player with no record; use getOrCreatePlayerData when a record must
     * exist.
     */
    @Nullable
    public p_PlayerData getPlayerData(class_3222 player) {
        return getPlayerData(player.method_5667());
    }

    @Nullable
    public p_PlayerData getPlayerData(UUID playerID) {
        return PLAYER_DATA_MAP.get(playerID);
    }

    /**
     * This player-object path is the one that fires ServerEconomyManager.onVeryFirstJoin, once per
     * UUID that has no record yet.
     */
    @NotNull
    public p_PlayerData getOrCreatePlayerData(@NotNull class_3222 player) {
        if (PLAYER_DATA_MAP.containsKey(player.method_5667())) {
            return PLAYER_DATA_MAP.get(player.method_5667());
        }

        return createPlayerData(player);
    }

    /**
     * onVeryFirstJoin runs before the record is inserted. computeIfAbsent then keeps any record
     * that already exists by that point instead of overwriting it.
     */
    @NotNull
    private p_PlayerData createPlayerData(@NotNull class_3222 player) {
        String playerName = player.method_5477().getString();
        ServerEconomyManager.onVeryFirstJoin(player);
        return PLAYER_DATA_MAP.computeIfAbsent(player.method_5667(), k -> new p_PlayerData(playerName));
    }

    @NotNull
    public p_PlayerData getOrCreatePlayerData(UUID playerID) {
        if (PLAYER_DATA_MAP.containsKey(playerID)) {
            return PLAYER_DATA_MAP.get(playerID);
        }

        return createPlayerData(playerID);
    }

    /**
     * Unlike the player-object overload, this path does not call onVeryFirstJoin. It can create
     * records for offline players, under a placeholder name.
     */
    @NotNull
    private p_PlayerData createPlayerData(UUID playerID) {
        class_3222 player = JackF.getOnlinePlayerFromId(playerID); // could be null if offline
        String playerName = player != null ? player.method_5477().getString() : "Player Was Offline When Data Created";
        return PLAYER_DATA_MAP.computeIfAbsent(playerID, k -> new p_PlayerData(playerName));
    }

    public void removePlayerData(class_3222 player) {
        removePlayerData(player.method_5667());
    }

    public void removePlayerData(UUID playerID) {
        PLAYER_DATA_MAP.remove(playerID);
    }

    /**
     * In-memory only. Contracts a player is still choosing between are parked here until one is
     * kept and the rest are released.
     */
    public static final Map<UUID, List<p_SupplyContract>> pendingPlayerSupplyContracts = new HashMap<>();

    /**
     * Stores the new empty list in the map, so the caller gets the live list and anything it adds
     * persists in the map.
     */
    public static List<p_SupplyContract> getPendingSupplyContracts(UUID playerId) {
        List<p_SupplyContract> list = pendingPlayerSupplyContracts.get(playerId);

        if (list == null) {
            list = new ArrayList<>();
            pendingPlayerSupplyContracts.put(playerId, list);
        }

        return list;
    }

    public static void clearPendingSupplyContracts(UUID playerId) {
        pendingPlayerSupplyContracts.remove(playerId);
    }

    /**
     * When the player has no entry, the returned empty list is not stored in the map; adding to it
     * directly is lost, so go through addOwnedSupplyContract.
     */
    public List<p_SupplyContract> getOwnedSupplyContracts(UUID playerId) {
        List<p_SupplyContract> list = ownedPlayerSupplyContracts.get(playerId);

        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * Puts the list into the map when it is empty, which covers the fresh unstored list from
     * getOwnedSupplyContracts; a list already in the map is re-put as itself.
     */
    public void addOwnedSupplyContract(UUID playerId, p_SupplyContract contract) {
        List<p_SupplyContract> list = getOwnedSupplyContracts(playerId);

        if (list.isEmpty()) {
            ownedPlayerSupplyContracts.put(playerId, list);
        }

        list.add(contract);
    }

    /**
     * Removes only the first contract whose id matches, ignoring case. It returns that contract's
     * remaining amount, not its original amount, to the item's pool through unlockAmount. Returns
     * false when the player has no contracts or none match.
     */
    public boolean removeOwnedSupplyContract(UUID playerId, String contractId) {
        JackF.getOnlinePlayerFromId(playerId);

        List<p_SupplyContract> list = ownedPlayerSupplyContracts.get(playerId);
        if (list == null || list.isEmpty()) {
            return false;
        }

        Iterator<p_SupplyContract> iterator = list.iterator();
        while (iterator.hasNext()) {
            p_SupplyContract contract = iterator.next();

            if (contract.getContractId().equalsIgnoreCase(contractId)) {
                r_PotentialSupplyContractItem potentialItem = allPotentialSupplyContractItems.get(JackF.getItemFromId(contract.getItemId()));
                if (potentialItem != null) {
                    potentialItem.unlockAmount(contract.getRemaining());
                }

                iterator.remove();
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the map directly; 0 covers both a missing entry and an empty list.
     */
    public int getOwnedSupplyContractCount(UUID playerId) {
        List<p_SupplyContract> list = ownedPlayerSupplyContracts.get(playerId);
        return (list == null) ? 0 : list.size();
    }

    /**
     * Returns -1 when the item or player is null or no contract matches. Otherwise it returns the
     * remaining amount of the first matching contract in list order, which can be 0, and sends the
     * player a message naming the item.
     */
    public long checkIfPlayerHasSupplyContractAndReturnAmount(E_ItemAbstract eItem, class_3222 player) {
        if (eItem == null || player == null) return -1;

        UUID playerId = player.method_5667();

        List<p_SupplyContract> contracts = getOwnedSupplyContracts(playerId);
        if (contracts == null || contracts.isEmpty()) {
            return -1;
        }

        class_1792 targetItem = eItem.getItem();

        for (p_SupplyContract contract : contracts) {
            if (contract == null) continue;

            // Contracts store an item id string, so each one is resolved to an item before
            // comparing; ids that resolve to null never match.
            class_1792 contractItem = JackF.getItemFromId(contract.getItemId());
            if (contractItem != null && contractItem.equals(targetItem)) {
                long remaining = contract.getRemaining();

                // Notify the player about the matching contract
                player.method_7353(
                        class_2561.method_43470("§7Active supply contract found for §e" +
                                targetItem + "§7. Remaining: §6" + remaining),
                        false
                );

                return remaining;
            }
        }

        return -1;
    }

    /**
     * Collects every contract for the item, ordered by remaining ascending: remaining values 20,
     * 5, 12 come back as 5, 12, 20. The early returns give Collections.emptyList(), which rejects
     * add, so callers must not modify that case.
     */
    public List<p_SupplyContract> getPlayerContractsForItem(UUID playerId, E_ItemAbstract eItem) {
        if (playerId == null || eItem == null) {
            return Collections.emptyList();
        }

        List<p_SupplyContract> allContracts = getOwnedSupplyContracts(playerId);
        if (allContracts == null || allContracts.isEmpty()) {
            return Collections.emptyList();
        }

        class_1792 targetItem = eItem.getItem();
        List<p_SupplyContract> result = new ArrayList<>();

        for (p_SupplyContract contract : allContracts) {
            if (contract == null) continue;

            class_1792 contractItem = JackF.getItemFromId(contract.getItemId());
            if (contractItem != null && contractItem.equals(targetItem)) {
                result.add(contract);
            }
        }

        // Sort by remaining amount, smallest first
        result.sort(Comparator.comparingLong(p_SupplyContract::getRemaining));

        return result;
    }

    /**
     * Each pending contract except contractKeep returns its full contract amount to the item's
     * pool, because a pending contract has not been filled. contractKeep is matched by reference,
     * not by id. The whole pending list, including the kept contract, is then removed, so the
     * caller must already hold the kept contract elsewhere.
     */
    public static void clearPendingSupplyContractsAndUnlock(@NotNull UUID playerId, @Nullable p_SupplyContract contractKeep) {
        List<p_SupplyContract> pending = getPendingSupplyContracts(playerId);

        if (pending.isEmpty()) return;

        for (p_SupplyContract pendingItem : pending) {
            // Skip the contract being kept (if !null)
            if (contractKeep != null && pendingItem == contractKeep) {
                continue;
            }

            class_1792 mcItem = JackF.getItemFromId(pendingItem.getItemId());
            // An id that no longer resolves to an item has no pool entry, so there is nothing to
            // unlock.
            if (mcItem == null) {
                continue;
            }

            r_PotentialSupplyContractItem potentialItem = allPotentialSupplyContractItems.get(mcItem);

            if (potentialItem != null) {
                potentialItem.getLockedPool();
                potentialItem.unlockAmount(pendingItem.getContractAmount());
            }
        }

        // Drop this player's pending contracts
        clearPendingSupplyContracts(playerId);
    }

    /**
     * Order per player: drop null records, drop records past the age limit, add wealth, call
     * cleanData, then either early-purge or count a positive balance. Wealth is added before the
     * early-purge check, so early-purged players still count toward the total.
     */
    public void cleanAndPruneData() {
        if (PLAYER_DATA_MAP == null || PLAYER_DATA_MAP.isEmpty()) {
            return;
        }
        // 1000 × 60 × 60 × 24 × 90 = 7,776,000,000 ms. The 1000L literal keeps the product in long
        // arithmetic, since it exceeds the int range.
        final long DAYS_TO_MS = 1000L * 60L * 60L * 24L * DAYS_TILL_PLAYER_DATA_PURGED;
        long now = System.currentTimeMillis();

        Iterator<Map.Entry<UUID, p_PlayerData>> iterator = PLAYER_DATA_MAP.entrySet().iterator();

        double totalPlayerWealthOfServer = 0;
        playersWithABalance = 0L;

        while (iterator.hasNext()) {
            Map.Entry<UUID, p_PlayerData> entry = iterator.next();
            p_PlayerData playerData = entry.getValue();

            if (playerData == null) {
                iterator.remove();
                continue;
            }

            // If reading the last-played time throws, the exception is swallowed and the player is
            // kept, as with a null time.
            try {
                ZonedDateTime lastPlayed = playerData.getDateTimeLastPlayed();
                if (lastPlayed != null) {
                    long lastPlayedMillis = lastPlayed.toInstant().toEpochMilli();
                    long age = now - lastPlayedMillis;

                    if (age > DAYS_TO_MS) {
                        iterator.remove();
                        continue;
                    }
                }
            } catch (Exception ignored) {}

            totalPlayerWealthOfServer += playerData.getPlayerWealth();

            playerData.cleanData();

            if (playerData.safeToEarlyPurgePlayer()) {
                iterator.remove();
            } else {
                if (playerData.getLastKnownMainBal() > 0) playersWithABalance++;
            }
        }

        // Null contracts are removed first. A player entry is dropped when its list was null or
        // empty, or became empty after that removal.
        if (ownedPlayerSupplyContracts != null && !ownedPlayerSupplyContracts.isEmpty()) {
            Iterator<Map.Entry<UUID, List<p_SupplyContract>>> contractIterator = ownedPlayerSupplyContracts.entrySet().iterator();

            while (contractIterator.hasNext()) {
                Map.Entry<UUID, List<p_SupplyContract>> entry = contractIterator.next();
                List<p_SupplyContract> contracts = entry.getValue();

                if (contracts == null || contracts.isEmpty()) {
                    contractIterator.remove();
                    continue;
                }

                contracts.removeIf(contract -> contract == null);

                if (contracts.isEmpty()) {
                    contractIterator.remove();
                }
            }
        }

        // The total only covers records that survived the age check, so it reflects players seen
        // within the purge window.
        ServerWealthTracking.getServerWealthTrackingData().lastRecordedTotalPlayerWealthOfServer = totalPlayerWealthOfServer;
    }

    /**
     * Serialises whatever instance ServerEconomyManager currently holds. It overwrites the file in
     * full, and an IOException is logged rather than thrown.
     */
    public static void saveEconomyData() {
        try {
            EconServerData economyData = ServerEconomyManager.getEconomyData();

            try (FileWriter writer = new FileWriter(dataFile)) {
                gson.toJson(economyData, writer);
                EconUtils.ECON_LOGGER.info("[EconomyData] Saved server economy data to " + dataFile.getAbsolutePath());
            }

        } catch (IOException e) {
            EconUtils.ECON_LOGGER.error("[EconomyData] Failed to save economy data: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Must run before anything reads ServerEconomyManager.getEconomyData(); every branch leaves an
     * instance set there.
     */
    public static void loadEconomyData() {
        if (!dataFile.exists()) {
            EconUtils.ECON_LOGGER.warn("[EconomyData] No existing economy data found. Creating a new blank file...");
            createNewServerEconData();
            saveEconomyData();
            return;
        }

        try (FileReader reader = new FileReader(dataFile)) {
            EconServerData loaded = gson.fromJson(reader, EconServerData.class);

            // Gson returns null for an empty file. This path and the exception path rename the
            // file away and build new data in memory, but do not save; the next saveEconomyData
            // writes a fresh file at the original path.
            if (loaded == null) {
                EconUtils.ECON_LOGGER.error("[EconomyData] ⚠ Failed to parse economy data file (returned null). Creating new blank data!");
                backupFailedFile();
                createNewServerEconData();

                ServerEconomyManager.notifyServerOwner("[EconomyData] Economy data file was invalid — a new blank file was created.");
            } else {
                ServerEconomyManager.setEconomyData(loaded);
                EconUtils.ECON_LOGGER.info("[EconomyData] Successfully loaded existing economy data.");
            }

        } catch (Exception e) {
            EconUtils.ECON_LOGGER.error("[EconomyData] Error reading economy data file: " + e.getMessage());
            backupFailedFile();
            createNewServerEconData();

            ServerEconomyManager.notifyServerOwner("[EconomyData] Error loading economy data — a new blank file was created. Check console for details.");
        }
    }

    private static void backupFailedFile() {
        EconUtils.ECON_LOGGER.warn("====================================================");
        EconUtils.ECON_LOGGER.warn("[EconomyData] ⚠ CRITICAL WARNING ⚠");
        EconUtils.ECON_LOGGER.warn("[EconomyData] A NEW economy data file has been created!");
        EconUtils.ECON_LOGGER.warn("[EconomyData] If you are seeing this on an existing world:");
        EconUtils.ECON_LOGGER.warn("[EconomyData] ➤ The previous economy data failed to load.");
        EconUtils.ECON_LOGGER.warn("[EconomyData] ➤ All player and event economy data has been lost for this session.");
        EconUtils.ECON_LOGGER.warn("[EconomyData] ➤ Check the server folder for a file named:");
        EconUtils.ECON_LOGGER.warn("[EconomyData]     server_economy_data_FAILED.json");
        EconUtils.ECON_LOGGER.warn("[EconomyData] This file contains your previous data and may be recoverable.");
        EconUtils.ECON_LOGGER.warn("[EconomyData] Once data in file is corrected, simply rename file to original format and restart.");
        EconUtils.ECON_LOGGER.warn("====================================================");

        try {
            // For economy_data.json the first name tried is economy_data_FAILED.json, then
            // economy_data_FAILED_1.json, economy_data_FAILED_2.json and so on, so earlier backups
            // are never overwritten.
            String baseName = dataFile.getName().replace(".json", "_FAILED");
            File parentDir = dataFile.getParentFile();

            File backupFile = new File(parentDir, baseName + ".json");
            int counter = 1;
            while (backupFile.exists()) {
                backupFile = new File(parentDir, baseName + "_" + counter + ".json");
                counter++;
            }

            // renameTo reports failure by returning false instead of throwing, hence the separate
            // error log.
            if (dataFile.renameTo(backupFile)) {
                EconUtils.ECON_LOGGER.warn("[EconomyData] ⚠ Renamed corrupt economy file to: " + backupFile.getName());
            } else {
                EconUtils.ECON_LOGGER.error("[EconomyData] ⚠ Failed to rename corrupt economy file!");
            }

        } catch (Exception ex) {
            EconUtils.ECON_LOGGER.error("[EconomyData] ⚠ Exception while renaming failed data file: " + ex.getMessage());
        }
    }

    /**
     * The instance must be set before getEconomyData() is called on the next line. The generated
     * happy hour replaces the default p_HappyHourEvent from the field initializer.
     */
    private static void createNewServerEconData() {
        ServerEconomyManager.setEconomyData(new EconServerData());

        ServerEconomyManager.getEconomyData().nextHappyHour = HappyHourHandler.generateHappyHour(null);
    }
}
