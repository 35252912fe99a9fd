/*
 * Counts one player's Happy Hour playtime in ticks and records whether the reward was paid, with
 * all three fields exposed for Gson; the caller adds ticks and then checks hasMetPlaytimeGoal.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem;

import com.google.gson.annotations.Expose;

import java.util.UUID;

public class p_HappyHourPlayer {
    @Expose
    private final UUID playerUUID;

    @Expose
    private long playTimeTicks;

    @Expose
    private boolean playerReceivedAward;

    // This is the amount of time (in minutes) a player has to play before getting a reward
    public static final Double happyHourPlayTimeForReward = 15.0;

    public p_HappyHourPlayer(UUID playerUUID) {
        this.playerUUID = playerUUID;
        playTimeTicks = 0;
        playerReceivedAward = false;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public long getPlayTimeTicks() {
        return playTimeTicks;
    }

    public boolean hasReceivedAward() {
        return playerReceivedAward;
    }

    public void setPlayTimeTicks(long ticks) {
        playTimeTicks = ticks;
    }

    public void setPlayerReceivedAward(boolean received) {
        playerReceivedAward = received;
    }

    public void incrementPlayTime(long ticks) {
        playTimeTicks += ticks;
    }

    /**
     * Converts the minute threshold to ticks at 20 per second: 15.0 × 60 × 20 = 18000, and exactly
     * 18000 ticks already counts as met.
     */
    public boolean hasMetPlaytimeGoal() {
        return playTimeTicks >= happyHourPlayTimeForReward * 60 * 20;
    }
}
