/*
 * Holds one Happy Hour's discounted items and each player's playtime record, with both collections
 * marked @Expose for Gson. Items are matched by their registry id string, and adding replaces any
 * entry with the same id, so the list keeps one entry per item. Playtime records are made per
 * player UUID on first use, and once a record meets its goal the configured bonus is paid and
 * counting stops. clear empties both collections.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class p_HappyHourEvent { // Represents the 'Happy Hour' event data. Contains all the data for the Happy Hour event.


    @Expose
    private final List<p_HappyHourItem> happyHourItems;

    @Expose
    private final Map<UUID, p_HappyHourPlayer> happyHourPlayerData; // Tracks player data for Happy Hour events i.e. playtime etc.

    public p_HappyHourEvent() {
        happyHourItems = new ArrayList<>();
        happyHourPlayerData = new HashMap<>();
    }

    public List<p_HappyHourItem> getHappyHourItemsList() {
        return happyHourItems;
    }

    /**
     * Builds the item's registry id and scans the list in order, so the cost grows with the item
     * count.
     */
    public boolean containsItem(class_1792 item) {
        String id = class_7923.field_41178.method_10221(item).toString();
        for (p_HappyHourItem hhItem : happyHourItems) {
            if (hhItem.getHappyHourItemId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public int getItemCount() {
        return happyHourItems.size();
    }

    /**
     * Null input is ignored; removing by id before adding means re-adding an item replaces its
     * entry instead of duplicating it.
     */
    public void addItem(E_ItemAbstract eItem) {
        if(eItem == null || eItem.getItem() == null) {
            return;
        }

        String id = class_7923.field_41178.method_10221(eItem.getItem()).toString();
        removeItem(eItem.getItem());
        happyHourItems.add(new p_HappyHourItem(id, eItem));
    }

    public void removeItem(class_1792 item) {
        String id = class_7923.field_41178.method_10221(item).toString();
        happyHourItems.removeIf(hhItem -> hhItem.getHappyHourItemId().equals(id));
    }

    /**
     * If newItem is null or has no item, the old entry is still removed and nothing takes its
     * place.
     */
    public void modifyItem(class_1792 item, E_ItemAbstract newItem) {
        removeItem(item);
        addItem(newItem);
    }

    public void clear() {
        happyHourItems.clear();
        happyHourPlayerData.clear();
    }

    /**
     * Once the award flag is set, further ticks are dropped, so the bonus is paid at most once per
     * record; with the 15-minute goal, calls of 20 ticks pay out on the 900th call.
     */
    public void incrementPlayerPlayTime(class_3222 player, long ticks) {
        if (player == null) {
            return;
        }
        UUID playerUUID = player.method_5667();
        p_HappyHourPlayer playerData = happyHourPlayerData.computeIfAbsent(playerUUID, p_HappyHourPlayer::new);

        if (playerData.hasReceivedAward()) {
            return; // Player has already received the award
        }

        playerData.incrementPlayTime(ticks);

        if(playerData.hasMetPlaytimeGoal()) {
            givePlayerPlaytimeReward(player);
            playerData.setPlayerReceivedAward(true);
        }
    }

    /**
     * Reads the raw main balance and writes back that value plus the configured bonus, then tells
     * the player and logs the grant.
     */
    private void givePlayerPlaytimeReward(class_3222 player) {
        if (player == null) {
            return;
        }

        double bonus = EconConfigData.INSTANCE.HAPPY_HOUR_SETTINGS.happyHourBonus;
        double currentBal = EconHelper.getPlayerBalance_MainRAW(player);

        EconHelper.setPlayerBalance_Main(player, (currentBal + bonus));

        player.method_7353(class_2561.method_43470("§a🎉 Congratulations! You earned §e" + JackF.moneyFormat(bonus) + "§a for playing during Happy Hour!"), false);
        EconUtils.ECON_LOGGER.info("✅ Happy Hour playtime reward granted to " + player.method_5477().getString() + " (" + bonus + ")");
    }




    /**
     * Returns the live map, so changes made by callers affect this event directly.
     */
    public Map<UUID, p_HappyHourPlayer> getHappyHourPlayerData() {
        return happyHourPlayerData;
    }
}
