/*
 * Sets up the mod's common side once. After a repeat-call guard, it initializes string keys, logs
 * an intro and environment details, and registers commands and server event callbacks. It then
 * logs how long that took. Most work is left to the registered callbacks: the SERVER_STARTED
 * callback is where the economy manager receives the server and is initialized and started.
 */
package net.velviren.craftanomics.common;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.velviren.MerkyLib.core.logger.MerkySigLogger;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.strings.StringKeys;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.scalable.time.MerkyStopWatch;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.registry.EconRegistries;
import net.velviren.craftanomics.common.util.EconUtils;
import net.velviren.craftanomics.server.events.Event_Server_HandleCrafterBlockOwnership;
import net.velviren.craftanomics.server.events.Event_Server_Handle_BaseEvents;
import net.velviren.craftanomics.server.events.Event_Server_PlayConnection;
import net.velviren.craftanomics.server.events.Event_Server_PlayerEvents;
import net.velviren.craftanomics.server.events.Event_Server_onPlayerDeath;
import net.velviren.craftanomics.server.events.Event_Server_onPlayerLeave;

public final class CraftanomicsMain implements ModInitializer {

    /**
     * Identifies this class both to the shared initialization check and to the per-class logger
     * built in onInitialize.
     */
    public static final MessageSignifier<CraftanomicsMain> Signifier = new MessageSignifier<>(CraftanomicsMain.class);

    private static final boolean DO_BOOT_TEST = false;

    private static boolean IS_INIT_COMMON = false;

    @Override
    public void onInitialize() {
        // The flag is set only after isInitialized reports it unset, so a second call returns
        // before any callback is registered twice.
        if(HelperMethods.isInitialized(EconUtils.ECON_LOGGER, Signifier, IS_INIT_COMMON)) {
            return;
        } else {
            IS_INIT_COMMON = true;
        }
        // Must run before INTRO_PHRASES is read for the intro log.
        StringKeys.init();
        MerkyStopWatch stopWatch_CommonInit = MerkyStopWatch.startNew();
        // Messages from this logger are tagged with Signifier, while the SERVER_STARTED callback
        // logs through ECON_LOGGER directly.
        MerkySigLogger<CraftanomicsMain> mainLogger = EconUtils.ECON_LOGGER.toSigLogger(Signifier);

        //<editor-fold desc="Intro Log">
        mainLogger.info("\"%s\"...Hehe.",
                StringKeys.INTRO_PHRASES.getRandom_OrElse(() -> StringKeys.NAME_NULL).get()
        );
        mainLogger.info("%s v%s", "Craftanomics", EconUtils.MOD_VERSION);
        mainLogger.dev("JVM-Version: %s", System.getProperty("java.version"));
        mainLogger.dev(Formatters.formatBoolean("isDevMode", EconUtils.isDevMode));
        mainLogger.dev(Formatters.formatBoolean("doInfoLogDebug",  EconUtils.ECON_LOGGER.doInfoLogDebug()));
        mainLogger.dev(EconUtils.ECON_LOGGER.doInfoLogDebug() ? "Logging <Debug> in `/INFO/`!" : "Staying quiet.");
        //</editor-fold>

        //<editor-fold desc="Registry">
        mainLogger.info("Registering Commands.");
        EconRegistries.registerCommands();
        mainLogger.info("Registering Events.");
        ServerPlayConnectionEvents.JOIN.register(Event_Server_PlayConnection.ON_JOIN_INIT_ECON_DATA);
        ServerPlayConnectionEvents.DISCONNECT.register(Event_Server_onPlayerLeave.INSTANCE);
        UseBlockCallback.EVENT.register(Event_Server_HandleCrafterBlockOwnership.INSTANCE);
        // One Event_Server_Handle_BaseEvents instance handles both end-of-tick and
        // server-stopping, so any state it holds is shared by the two events.
        ServerTickEvents.END_SERVER_TICK.register(Event_Server_Handle_BaseEvents.INSTANCE);
        ServerLifecycleEvents.SERVER_STOPPING.register(Event_Server_Handle_BaseEvents.INSTANCE);
        ServerLivingEntityEvents.AFTER_DEATH.register(Event_Server_onPlayerDeath.INSTANCE);
        ServerPlayerEvents.COPY_FROM.register(Event_Server_PlayerEvents.COPY_MODDED_DATA);
        // Runs when the server has started, long after onInitialize returns; SERVER is assigned
        // first so init() and start() run with it set, and init() precedes start().
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            EconUtils.ECON_LOGGER.info("Server started, initializing economy...");
            ServerEconomyManager.SERVER = server;
            ServerEconomyManager.init();
            ServerEconomyManager.start();
            EconUtils.ECON_LOGGER.info("Economy initialization complete.");
        });
        //</editor-fold>

        stopWatch_CommonInit.stop();
        // The logged time covers key setup, logging and registration, but not economy startup,
        // which happens later in the SERVER_STARTED callback.
        String elapsedTimeStr = stopWatch_CommonInit.toString();
        mainLogger.info("END Common initialization || [Time: %s]", elapsedTimeStr);

        mainLogger.lineBreak();
    }

}
