/*
 * Handles a player joining. The Fabric Join callback only logs diagnostics, while onPlayerJoin
 * queues the real join work onto the server thread. That work loads or creates the player's
 * economy record and logs the join. It credits the server balance once for brand-new players, then
 * passes the same record to wealth tracking, the economy manager and the aura system before
 * stamping the last-played date.
 */
package net.velviren.craftanomics.server.events;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.ServerWealthTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.PlayerTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.server.MinecraftServer;

public final class Event_Server_PlayConnection {
    public static final ServerPlayConnectionEvents.Join ON_JOIN_INIT_ECON_DATA = (handler, packetSender, server) -> {
        class_3222 player = handler.method_32311();
        // True when the server's player list already resolves this player's UUID at the moment the
        // Join callback fires.
        boolean isGood = server.method_3760().method_14602(player.method_5667()) != null;
        EconUtils.ECON_LOGGER.dev( "[FABRIC JOIN EVENT] Player in map: " + isGood);
        EconUtils.ECON_LOGGER.dev( "[FABRIC JOIN EVENT] Player joined: "
                    + player.method_5477().getString());
        EconUtils.ECON_LOGGER.dev( "[FABRIC JOIN EVENT] Server player count: "
                    + JackF.getOnlinePlayerCount());
    };

    public static void onPlayerJoin(class_3222 player, MinecraftServer server) {
        // Deferred with execute, so everything below runs later on the server thread rather than
        // inside the caller.
        server.execute(() -> {
            // -----------PLAYER DATA-------------
            p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player);

            // --------WORLD/SERVER DATA----------
            long tick = JackF.getCurrentWorldTick();
            int newPlayerCount = server.method_3760().method_14571().size();

            PlayerTracking.registerJoinEvent(server);

            String playerFmtStr = Formatters.formatTextObject("Player", player.method_5477().getString());
            String tickFmtStr = Formatters.formatNumber(tick);


            String playerCountFmtStr = Formatters.formatNumber(newPlayerCount);

            EconUtils.ECON_LOGGER.dev("%s joined | Tick[%s] | PlayerCount[%s]",
                    playerFmtStr, tickFmtStr, playerCountFmtStr);

            // this ensures a server balance change IF its a new player ONLY.
            int playerPlaytime =  player.method_14248().method_15024(class_3468.field_15419, class_3468.field_33558);

            // The play-time statistic counts ticks, so a value of 0 or 1 marks a first join. A new
            // player adds serverBalanceGainPerNewPlayer once, while a returning player with, say,
            // 24000 ticks skips this block.
            if (playerPlaytime <= 1) {
                double serverBalGained_PerNewPlayer = EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.serverBalanceGainPerNewPlayer;
                EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(serverBalGained_PerNewPlayer);

                String balGainFmtStr = Formatters.formatNumber(serverBalGained_PerNewPlayer);
                EconUtils.ECON_LOGGER.boxed();
                EconUtils.ECON_LOGGER.boxed("New Player detected. Added %s to ServerBalance.", balGainFmtStr);
                EconUtils.ECON_LOGGER.boxed();
            }

            // playerData was fetched or created above, so every handler from here on receives an
            // existing record.
            ServerWealthTracking.onPlayerJoined(player, playerData);

            ServerEconomyManager.onPlayerJoined(player, playerData);


            AuraExecutor.onPlayerJoin(player);

            playerData.updateLastPlayedDate();

        });
    }
}
