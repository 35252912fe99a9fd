package net.velviren.craftanomics.server.events;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.ServerWealthTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.PlayerTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/**
 * Handles executing stuff when a player leaves server.
 */
@Deprecated
public final class Event_Server_onPlayerLeave implements ServerPlayConnectionEvents.Disconnect {

    public static final Event_Server_onPlayerLeave INSTANCE = new Event_Server_onPlayerLeave();

    private Event_Server_onPlayerLeave() { }

    @Override
    public void onPlayDisconnect(class_3244 handler, MinecraftServer server) {
        // Queued to run later on the server, so the player list is read when the task runs.
        server.execute(() -> {
            class_3222 player = handler.method_32311();
            long tick = JackF.getCurrentWorldTick();
            // The player that is being disconnected, is still a part of the players list, which is
            // why we do the calculation to subtract 1 from players size, except when player count
            // is 0 (already).
            int playerCount = Math.max(0, server.method_3760().method_14571().size()-1);

            // The wealth, tracking and aura leave handlers run for every leave, before the
            // last-player check.
            ServerWealthTracking.onPlayerLeft(player);
            ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player).updateLastPlayedDate();

            PlayerTracking.registerLeaveEvent(server);
            AuraExecutor.onPlayerLeave(player);

            // lastPlayerOnServerHasLeft runs only when the adjusted count is 0, that is, when the
            // leaving player was the only one listed.
            if (playerCount == 0) {
                ServerEconomyManager.lastPlayerOnServerHasLeft();
            }

            // - DEV MSG | TESTING -
            EconUtils.ECON_LOGGER.dev("[Craftanomics] Player disconnected. Tick=" + tick + ", players=" + playerCount);
        });
    }

}
