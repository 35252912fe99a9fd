/*
 * Records a timeline of online player counts, each stamped with the current world tick, whenever a
 * join or leave is registered. Both register methods read the server's current count and append
 * through one shared helper. Readers get a read-only view, and the history can be cleared.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.aManagers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.MiscHelperClasses.JoinEvent;
import net.minecraft.server.MinecraftServer;

/**
 * Keeps track of player joins/leaves as a timeline of player counts.
 */
public final class PlayerTracking {

    /**
     * Index 0 holds the newest event, since entries are added at the front.
     */
    private static final List<JoinEvent> ACTIVE_PLAYERS_TIMELINE_LIST = new ArrayList<>();

    public static List<JoinEvent> getActivePlayersTimelineList() {
        // The view is live: it reflects later additions and clears but rejects changes.
        return Collections.unmodifiableList(ACTIVE_PLAYERS_TIMELINE_LIST);
    }

    /**
     * Tracks how many players are on the server at a given world tick.
     */
    public static void registerJoinEvent(MinecraftServer server) {
        long tick = JackF.getCurrentWorldTick();
        int newPlayerCount = server.method_3760().method_14571().size();
        addConnectionEvent(tick, newPlayerCount);
    }

    public static void registerLeaveEvent(MinecraftServer server) {
        long tick = JackF.getCurrentWorldTick();
        int playerCount = server.method_3760().method_14571().size();
        addConnectionEvent(tick, playerCount);
    }

    private static void addConnectionEvent(long worldTick, int playerCount) {
        ACTIVE_PLAYERS_TIMELINE_LIST.addFirst(new JoinEvent(worldTick, playerCount));
    }

    public static void clearJoinEventHistory() {
        ACTIVE_PLAYERS_TIMELINE_LIST.clear();
    }



}
