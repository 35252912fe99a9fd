/*
 * Receives Fabric's after-death event for every living entity and ignores anything that is not a
 * server player. Player deaths, together with their damage source, go to the death-bet handler
 * through the shared INSTANCE.
 */
package net.velviren.craftanomics.server.events;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.DeathBetHandler;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

/**
 * Handles executing stuff when a player dies.
 *
 * [ PLAYER EVENT ] : [ LIVING DEATH EVENT ]
 */
public final class Event_Server_onPlayerDeath implements ServerLivingEntityEvents.AfterDeath {

    public static final Event_Server_onPlayerDeath INSTANCE = new Event_Server_onPlayerDeath();

    private Event_Server_onPlayerDeath() {}


    @Override
    public void afterDeath(class_1309 entity, class_1282 source) {
        if (!(entity instanceof class_3222 player)) return;

        DeathBetHandler.handlePlayerDeath(player, source);
    }
}
