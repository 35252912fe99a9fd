/*
 * Drives periodic server work from the end of each server tick and hands the stopping event to the
 * economy manager. Three static counters, one per interval, are each advanced once per tick and
 * reset to zero once they pass their threshold. Within a tick the six-second, one-minute and
 * ten-minute blocks are checked in that order and fire independently of one another. Both
 * callbacks are reached through the single INSTANCE, and the counters are static state shared by
 * it.
 */
package net.velviren.craftanomics.server.events;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconHelper;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server end-tick interval timers and server shutdown handling.
 */
@Deprecated
public final class Event_Server_Handle_BaseEvents implements ServerTickEvents.EndTick,
                                                             ServerLifecycleEvents.ServerStopping {

    public static final Event_Server_Handle_BaseEvents INSTANCE = new Event_Server_Handle_BaseEvents();

    private Event_Server_Handle_BaseEvents() { }

    //---------------------------------SECTION: TIMER INTERVAL TICK COUNT START-----------------------------------------
    private static final int SIX_SECOND_INTERVAL_TICKS = 20 * 6;
    private static final int ONE_MIN_INTERVAL_TICKS = 20 * 60;
    private static final int TEN_MIN_INTERVAL_TICKS = 20 * 60 * 10;

    /**
     * Ticks counted since each interval last fired; they start at zero and are reset only inside
     * onEndTick.
     */
    private static int counterSixSecond = 0;
    private static int counterOneMin = 0;
    private static int counterTenMin = 0;
    //----------------------------------END SECTION: TIMER INTERVAL TICK COUNT END-----------------------------------------

    @Override
    public void onEndTick(MinecraftServer minecraftServer) {
        // Runs on every tick, before any counter advances, and is not gated by the aura setting
        // that the one-minute block checks.
        AuraExecutor.onEndTick();

        //----------------------------------------------------
        //                  SIX SECOND TICK                 <br>
        //      While Happy Hour is active, give 0.1 of     <br>
        //      the boosted Aura gain per minute            <br>
        //              every six seconds                   <br>
        //----------------------------------------------------
        ++counterSixSecond;
        // Strict greater-than means the block fires when the counter reaches 121, so once every
        // 121 ticks; the one-minute and ten-minute checks likewise fire at 1201 and 12001.
        if (counterSixSecond > SIX_SECOND_INTERVAL_TICKS) {
            counterSixSecond = 0;

            if (EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowHappyHourEvent &&
                    ServerEconomyManager.HAPPY_HOUR_ACTIVE) {

                boolean allowAura = EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowAuraEffectSystem;

                // Each fire grants every online player a tenth of the boosted per-minute aura
                // gain, so ten fires add up to one minute's worth. It also credits 120 ticks of
                // Happy Hour playtime, even when aura is disabled.
                for (class_3222 player : JackF.getOnlinePlayerList()) {
                    // - Give Player Aura w/ Happy Hour
                    if (allowAura) {
                        EconHelper.addPlayerAura(player,
                                0.1D * EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.boostedAuraGainPerMinute);
                    }
                    // - Increment player playtime (for Happy Hour event)
                    ServerEconomyManager.getEconomyData().nextHappyHour
                            .incrementPlayerPlayTime(player, SIX_SECOND_INTERVAL_TICKS);
                }
            }
        }

        //----------------------------------------------------
        //                  ONE MINUTE TICK
        //----------------------------------------------------
        ++counterOneMin;
        if (counterOneMin > ONE_MIN_INTERVAL_TICKS) {
            counterOneMin = 0;

            if (EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowAuraEffectSystem) {
                AuraExecutor.atOneMinuteIntervalTick();
            }
        }

        //----------------------------------------------------
        //                  TEN MINUTE TICK
        //----------------------------------------------------
        ++counterTenMin;
        if (counterTenMin > TEN_MIN_INTERVAL_TICKS) {
            counterTenMin = 0;

            ServerEconomyManager.atTenMinuteIntervalTick();
        }
    }

    @Override
    public void onServerStopping(MinecraftServer minecraftServer) {
        // Gives the economy manager its shutdown handling while the server is stopping.
        ServerEconomyManager.serverShuttingDown();
    }
}
