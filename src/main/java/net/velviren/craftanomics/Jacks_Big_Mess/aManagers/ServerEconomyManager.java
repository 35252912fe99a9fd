package net.velviren.craftanomics.Jacks_Big_Mess.aManagers;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TimeIntervals;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconServerData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventScheduling;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems.EconItemSerializer;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem.HappyHourHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem.HappyHourScheduling;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.McScroogeTax;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.ServerWealthTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.SupplyContractHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem.DeathBetManager;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * The economy manager, this handles updating systems and storing data.
 */
public final class ServerEconomyManager {

    /**
     * Must be assigned before init(). Otherwise getMainWorld fails on a null server and the
     * scheduler has no server to hand tasks to.
     */
    public static MinecraftServer SERVER;
    public static class_3218 MAIN_WORLD;
    private static EconServerData economyData;

    public static EconServerData getEconomyData() {
        if (economyData != null) {
            return economyData;
        }
        // The field is read again after loading, so this still returns null if loading did not set
        // it.
        EconServerData.loadEconomyData();
        return economyData;
    }

    public static void setEconomyData(EconServerData data) {
        economyData = data;
    }


    // Helpful values pulled from the config values.
    public static ZoneId serverTimeZone;
    public static LocalTime happyHourStart;
    public static LocalTime happyHourEnd;
    public static DayOfWeek contributionEventDayOf;
    public static DayOfWeek contributionEventAnnouncement;
    public static LocalTime contributionEventStartTime;
    public static LocalTime contributionEventEndTime;

    /**
     * Created when the class loads, before any server exists. Tasks scheduled before init() run on
     * the scheduler thread.
     */
    public static JorkScheduledExecutor SCHEDULER = JorkScheduledExecutor.createPooled();


    /**
     * We keep track of all scheduler tasks so we can cancel them if the server shuts down.
     */
    private static final List<ScheduledFuture<?>> ALL_SCHEDULED_TASKS = new ArrayList<>();

    private static ScheduledFuture<?> dailySync;
    private static ScheduledFuture<?> hourlySync;
    public static ScheduledFuture<?> syncHappyHourEventFuture;
    public static ScheduledFuture<?> syncContributionEventFuture;

    /**
     * Ticks down until the next contribution event.
     */
    public static ScheduledFuture<?> contributionEventCountdown;

    /**
     * Ticks down until the next happy hour event.
     */
    public static ScheduledFuture<?> happyHourEventCountdown;

    /** This is to track if happy hour is a thing right now! **/
    public static boolean HAPPY_HOUR_ACTIVE = false;

    // ========================= //
    // ========================= //
    // === MANAGER SYSTEMS === //
    // ========================= //
    // ========================= //

    public static void init () {
        // Set first so every task scheduled afterwards is handed to the server.
        SCHEDULER.setServer(SERVER);
        MAIN_WORLD = getMainWorld(SERVER);
        // Load some data and do cleaning
        loadAll();
        AuraExecutor.british(); // Set all the players aura levels.
        // This uses the field directly, so loadAll() above must have filled economyData.
        economyData.cleanAndPruneData(); // Clean and prune data.

    }

    public static void start () {
        startScheduledSystems();
        SupplyContractHandler.rebuildLockedSupplyContracts(); // Sync supply contract items.
        ContributionEventHandler.logTheContributionEvent(getEconomyData().nextContributionEvent); // It should tell them in console when the last event stuff was.

    }

    /**
     * Start all the scheduler systems and track their tasks.
     */
    public static void startScheduledSystems () {
        EconUtils.ECON_LOGGER.info("[Scheduler] Initializing scheduled systems...");


        // Ensure that we have the next contribution event planned and set. Then update the tracker for it.
        ContributionEventScheduling.syncContributionEventToSchedule(true); // This will trigger if the event should be happening, or needs to happen now.
        // track reads the static future after the call, so the scheduling method has to assign it
        // first. If it stays null, it is skipped.
        track(syncContributionEventFuture);

        // Update the Contribution event tracker. Will create new if missing.
        ContributionEventScheduling.doContributionEventCountdown(TimeIntervals.UNDETERMINED); // Undetermined so it gets it itself.
        track(contributionEventCountdown);

        // Manage the Happy Hour schedule
        HappyHourScheduling.scheduleHappyHourSync(true); // This will trigger if the event should be happening, or needs to happen now.
        track(syncHappyHourEventFuture);

        // Update the Happy Hour tracker. Will create new if missing.
        HappyHourScheduling.doHappyHourCountdown(TimeIntervals.UNDETERMINED); // Undetermined so it gets it itself.
        track(happyHourEventCountdown);

        // These need to happen, regardless.
        scheduleNextHourlySync(true);

        scheduleNextDailySync(true);



    }

    /**
     * Null futures are ignored, so systems that schedule nothing leave no entry.
     */
    private static void track(ScheduledFuture<?> f) {
        ALL_SCHEDULED_TASKS.removeIf(ScheduledFuture::isDone);
        if (f != null) ALL_SCHEDULED_TASKS.add(f);
    }

    /**
     * Happens every ten minute tick.
     * <p>
     * While happy hour is active this updates all online players aura intensities. Then it saves all data.
     */
    public static void atTenMinuteIntervalTick() {
        if (HAPPY_HOUR_ACTIVE) {
            AuraExecutor.updateOnlinePlayerAuraIntensities();

            // TODO: Add adverts for happy hour?  / new contribution event.
        }

        // This also clears the join timeline, via saveAll.
        saveAll();
    }

    // ================================== //
    // === SYNC TASKS AND UPDATERS === //
    // ================================== //

    private static void scheduleNextHourlySync(boolean calledFromStart) {
        try {
            // From start() the jobs are skipped and only the next run is scheduled.
            if (!calledFromStart) {
                EconUtils.ECON_LOGGER.info("[Hourly Sync] Running hourly sync tasks...");

                // Hourly jobs go here
                SupplyContractHandler.rebuildLockedSupplyContracts(); // Collect supply contract prices and items

                AuraExecutor.hourlyAuraDeductionForAllPlayers(); // Update all players aura stats.

                ContributionEventHandler.tryAddingToPriceHistory(); // Update items price history.

                EconUtils.ECON_LOGGER.info("[Hourly Sync] Hourly sync completed successfully.");
            }

        } catch (Exception e) {
            EconUtils.ECON_LOGGER.error("[Hourly Sync] ERROR during hourly sync: " + e.getMessage());
            e.printStackTrace();
        } finally {

            // Cancel old scheduled task because otherwise we might get duplicates.
            if (hourlySync != null && !hourlySync.isDone()) {
                // Cancels a still-pending run, so calling from start while one is queued does not
                // leave two hourly chains.
                hourlySync.cancel(true);
                EconUtils.ECON_LOGGER.dev("[Scheduler] Canceled old hourly sync task.");
            }

            // Now, schedule next run (5 seconds past the next full hour)

            ZonedDateTime now = ZonedDateTime.now(serverTimeZone);
            // Needs serverTimeZone from loadRuntimeVars. ZonedDateTime.now throws on a null zone.
            ZonedDateTime nextHour = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
            // Example: at 14:37:20 the next hour is 15:00:00. That is 22m40s plus 5s, or 1,365,000
            // ms.
            long initialDelay = Duration.between(now, nextHour).plusSeconds(5).toMillis();

            EconUtils.ECON_LOGGER.dev(Formatters.format("[Scheduler] Next hourly sync scheduled in %s (at %s)",
                    TimeUtil.formatDurationFromMillis(initialDelay), nextHour.toLocalTime()));

            // This runs from finally, so a failing job still schedules the next hour.
            hourlySync = SCHEDULER.schedule(() -> scheduleNextHourlySync(false), initialDelay);
            track(hourlySync);

        }
    }

    /**
     * Runs the daily sync tasks once the day has changed, then schedules the next run just after midnight
     * in the server time zone.
     * <p>
     * The tasks are skipped when called from start, or when they already ran today.
     */
    private static void scheduleNextDailySync(boolean calledFromStart) {
        // A step that throws is logged by the catch, and finally still schedules the next midnight.
        try {
            // Get current date
            ZonedDateTime today = ZonedDateTime.now(serverTimeZone);
            // A new server has no day stored yet: today is its first day, so the next midnight
            // finds a different day and runs the daily tasks.
            if (economyData.currentDay == null) economyData.setCurrentDay(today);
            // Get the day the daily sync last ran.
            ZonedDateTime lastUpdateDay = economyData.getDateTimeCurrentDay();

            // Only execute part of this if necessary:
            boolean sameDay =
                    today.getYear() == lastUpdateDay.getYear() &&
                            today.getMonth() == lastUpdateDay.getMonth() &&
                            today.getDayOfMonth() == lastUpdateDay.getDayOfMonth();

            // Skipped from start. A day missed across a restart then runs at the next midnight,
            // because the stored date differs. If any step throws, setCurrentDay is never reached
            // and all steps repeat on the next run.
            if ((!calledFromStart) && (!sameDay)) {

                EconUtils.ECON_LOGGER.info("[Daily Sync] Running daily sync");


                // ====================================== //
                // ====================================== //
                // === end of day econ actions go here === //
                // ====================================== //
                // ====================================== //

                // Run cleaner and pruning, on the online players' current balances
                for (class_3222 player : JackF.getOnlinePlayerList()) ServerWealthTracking.refreshThisPlayersTracking(player);
                economyData.cleanAndPruneData();

                // Run the end of day wealth tracking stuff!
                ServerWealthTracking.end();

                // If we're allowing tax bois, deduct all the taxes. Then assess tax thresholds and tax rate for the day!
                if (EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowMcScroogeTax) {
                    // The old day's taxes are settled before the new day's thresholds and rate are
                    // set.
                    McScroogeTax.endOfDayMcScroogeTax();
                    McScroogeTax.startOfDayMcScroogeTax();
                }

                // Update last touched daily sync to today.
                economyData.setCurrentDay(ZonedDateTime.now(serverTimeZone));

                EconUtils.ECON_LOGGER.info("[Daily Sync] Daily sync completed successfully.");

            }
        } catch (Exception e) {
            EconUtils.ECON_LOGGER.error("[Daily Sync] ERROR during daily rollover: " + e.getMessage());
            e.printStackTrace();
        } finally {

            // Cancel old scheduled task. The reason we are doing this here is to ensure we only have ONE scheduled task, to avoid duplications
            if (dailySync != null && !dailySync.isDone()) {
                // Keeps only one pending daily run.
                dailySync.cancel(true);
                EconUtils.ECON_LOGGER.dev("[Scheduler] Canceled old daily sync task.");
            }

            // Now, schedule next run

            ZonedDateTime now = ZonedDateTime.now(serverTimeZone);

            // Calculate next midnight in serverTimeZone
            ZonedDateTime nextMidnight = now.truncatedTo(ChronoUnit.DAYS).plusDays(1);

            // Calculate delay in milliseconds until next midnight
            long initialDelay = Duration.between(now, nextMidnight).toMillis();
            // Example: at 23:59:30, midnight is 30,000 ms away, so the delay is 31,000 ms.
            initialDelay += 1000; // add an additional 1 second to prevent it from running early.

            // Log the likely execution time
            EconUtils.ECON_LOGGER.dev(Formatters.format("[Scheduler] Next daily sync scheduled in %s (at %s)",
                    TimeUtil.formatDurationFromMillis(initialDelay),
                    nextMidnight.toLocalDate() + " " + nextMidnight.toLocalTime()));

            // Schedule next execution
            dailySync = SCHEDULER.schedule(() -> scheduleNextDailySync(false), initialDelay);
            track(dailySync);

        }
    }

    // ============================== //
    // === PLAYER / SERVER JOINING === //
    // ============================== //

    public static void broadcastMessage(class_2561 text) {
        // Null entries in the online list are skipped.
        for (class_3222 player : JackF.getOnlinePlayerList()) {
            if (player != null ) {
                player.method_7353(text, false);
            }
        }
    }

    public static void notifyServerOwner(String message) {
        // ANSI code 33 colours the console line yellow. Code 0 resets it so later lines keep the
        // default colour.
        EconUtils.ECON_LOGGER.info("\u001B[33m" + message + "\u001B[0m");
    }

    public static class_3218 getMainWorld(MinecraftServer server) {
        // Try to get the main Overworld first
        class_3218 world = server.method_3847(class_1937.field_25179);
        if (world != null) {
            return world;
        }

        // If not found, scan for any loaded dimension
        for (class_3218 alt : server.method_3738()) {
            // Falls back to the first non-null world if field_25179 gives none.
            if (alt != null) {
                return alt;
            }
        }

        // Reached only when method_3738 yields no non-null world.
        throw new IllegalStateException("No valid ServerWorlds found \u2014 server has no loaded dimensions!");
    }

    /**
     * Saves the config, economy items, economy data and death bets, then clears the join event history.
     */
    public static void saveAll() {
        // The join timeline is cleared only after every save call has returned.
        EconUtils.ECON_LOGGER.info("[CRAFTANOMICS MANAGER] Saving all data....");
        EconConfigData.saveConfig();
        EconItemSerializer.saveAll();
        EconServerData.saveEconomyData();
        DeathBetManager.save();
        PlayerTracking.clearJoinEventHistory();

    }

    public static void loadAll() {
        // Config loads first because loadRuntimeVars reads EconConfigData.INSTANCE.
        EconConfigData.loadConfig();
        loadRuntimeVars();
        EconItemSerializer.loadAll();
        EconServerData.loadEconomyData();
        DeathBetManager.load();
        ServerWealthTracking.start(); // Start tracking server wealth
    }

    /** Parses the time zone, times and days from the config values. **/
    public static void loadRuntimeVars() {
        // Every scheduler delay and the daily date check use this zone.
        serverTimeZone = TimeUtil.parseZoneId(EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.serverTimeZoneOffset);

        happyHourStart = TimeUtil.parseLocalTime(EconConfigData.INSTANCE.HAPPY_HOUR_SETTINGS.happyHourStart);
        happyHourEnd = TimeUtil.parseLocalTime(EconConfigData.INSTANCE.HAPPY_HOUR_SETTINGS.happyHourEnd);

        contributionEventDayOf = TimeUtil.parseDayOfWeek(EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.dayOfEvent);
        contributionEventAnnouncement = TimeUtil.parseDayOfWeek(EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.dayOfAnnouncement);
        contributionEventStartTime = TimeUtil.parseLocalTime(EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.eventStartTime);
        contributionEventEndTime = TimeUtil.parseLocalTime(EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.eventEndTime);


        // == SHOW SOME INFO == //
        LocalDateTime systemTime = LocalDateTime.now();
        // Logged next to the JVM default-zone time, so a mismatch between the two zones shows in
        // the console.
        ZonedDateTime systemZoned = ZonedDateTime.now(serverTimeZone);

        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] =======================");
        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] Economy Manager started");
        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] Time Zone: " + serverTimeZone);
        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] System Time: " + systemTime);
        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] System ZonedDateTime: " + systemZoned);
        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] == Happy Hour Times ==");
        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] Happy Hour Start: " + happyHourStart);
        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] Happy Hour End: " + happyHourEnd);
        EconUtils.ECON_LOGGER.info("[SERVER CONFIG] =======================");

    }

    /**
     * Does all the things for when someone joins!
     */
    public static void onPlayerJoined(class_3222 player, p_PlayerData playerData) {
        // Send them the message regarding their balance, offline earnings and auto-trade money.
        pingPlayerAndHandleOfflineEarnings(player, playerData);

        // if a Happy hour is happening send them a little message about it.
        HappyHourHandler.happyHourPlayerJoinMessage(player, playerData);

        // Ping them about the current contribution event.
        ContributionEventHandler.contributionEventStagePlayerMsg(player, economyData.nextContributionEvent);

        // Notify them about any pending rewards!
        playerData.notifyPendingRewards(player, -1);

        // Ping player about tax matters.
        if (EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowMcScroogeTax) {
            // Runs after the welcome message, so the balance shown there is from before any tax
            // deducted here.
            McScroogeTax.pingPlayerAndDeductTaxes(player, playerData);
            McScroogeTax.pingPlayerAboutMcScroogeTax(player, playerData);
        }

        // Send operators a setup message if it is enabled in the config.
        if (player.method_64475(2) && EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.displaySetupMsg) {
            // Only shown when method_64475(2) holds and displaySetupMsg is on.
            class_5250 setup = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§e[SETUP]"), "admin setup", class_2561.method_43470("Click to get setup menu and enable parts of the mod!"));
            player.method_64398(class_2561.method_43470("§cCRAFTANOMICS has not been set up! ").method_10852(setup));
        }
    }

    /**
     * Saves the manager and does anything else we might want to do if the last player leaves the server.
     */
    public static void lastPlayerOnServerHasLeft() {
        // Called when the last player leaves, so data is saved with nobody online.
        EconUtils.ECON_LOGGER.info("[Craftanomics] All players left. Economy updated and saved.");
        saveAll();
    }

    /**
     * If the player allows unprompted messages, pays out the money they earned while offline
     * and sends them a message showing their balances.
     */
    public static void pingPlayerAndHandleOfflineEarnings (class_3222 player, p_PlayerData playerData) {

        // Do they actually have unprompted messages on?
        if (playerData.isAllowUnpromptedMessages()) {

            // How much money they have
            double playerBal = EconHelper.getPlayerBalance_MainRAW(player);

            // How much money they should collect from stocks and stuff.
            double offlineEarned = playerData.getOfflineEarnings();
            // Only displayed, never added to the main balance.
            double autoBal = playerData.getAutoTradeBalance(); // Auto-trade isn't an amount we just deposit.

            // Give them the money, handle and record the fact we gave them that money.
            double updatedBal = playerBal;
            // Zero or negative earnings leave the balance and the stored value untouched. Players
            // with unprompted messages off are never paid here, so their earnings stay stored.
            // Example: a balance of 100 and earnings of 25.5 give 125.5.
            if (offlineEarned > 0) {
                EconHelper.setPlayerBalance_Main(player, playerBal + offlineEarned);
                updatedBal = playerBal + offlineEarned;
                // Reset after paying, so the next join does not pay the same earnings again.
                playerData.setOfflineEarnings(0);
            }

            // Send message to them in chat!

            class_5250 msg = class_2561.method_43470("Craftanomics welcomes you back! Your ");

            // ==== CREATE BUTTON COMPONENT ==== //

            JackTextUtils.createButtonCmdRun(
                    class_2561.method_43470("§b[INFO]"),
                    "zPlayerJoinInfo",
                    class_2561.method_43470("§7Click to get extended info about your balances and what happened since you were last online."));

            // Hover text listing the balances
            class_5250 infoHoverText =
                    class_2561.method_43470("§7Main Balance: §6" + JackF.moneyFormat(updatedBal))
                            .method_10852(class_2561.method_43470("\n§7Auto-Trade Balance: §e" + JackF.moneyFormat(autoBal)));

            // The earnings line is added only when something was paid.
            if (offlineEarned > 0) {
                infoHoverText
                        .method_10852(class_2561.method_43470("\n§7Offline Earnings: §a" + JackF.moneyFormat(offlineEarned)));
            }

            class_5250 infoHover = JackTextUtils.createHoverText(class_2561.method_43470("§b§oBALANCE"), infoHoverText);

            // Final add to msg.
            msg.method_10852(infoHover);

            // Send msg!
            player.method_7353(msg, false);
        }
    }

    /**
     * Does nothing.
     */
    public static void onVeryFirstJoin(class_3222 player) { }


    /**
     * Handles server shutdowns.
     */
    public static void serverShuttingDown() {
        // Saves before the schedulers are cancelled and the item map is cleared, so the cleared
        // data is not what gets written.
        saveAll();

        // Cancelling a future does not remove work already passed to server.execute.
        clearAllSchedulers();

        // End the server wealth tracking.
        ServerWealthTracking.end();

        // Clear economy items from memory.
        EconItemManager.getEconItemsMap().clear();

        // Ensure happy hour is no longer recognized as active
        HAPPY_HOUR_ACTIVE = false;
    }

    /**
     * Loop through all scheduled tasks and cancel them. Then, clear the list.
     */
    private static void clearAllSchedulers() {
        // The event chains replace their futures on every run, so their current ones are added here.
        track(syncContributionEventFuture);
        track(contributionEventCountdown);
        track(syncHappyHourEventFuture);
        track(happyHourEventCountdown);
        // cancel(true) can interrupt a task that is running. Futures that are already done are
        // skipped.
        for (ScheduledFuture<?> future : ALL_SCHEDULED_TASKS) {
            if (future != null && !future.isDone()) {
                future.cancel(true);
                EconUtils.ECON_LOGGER.info("[Scheduler] Canceled scheduled task: " + future);
            }
        }
        // Cleared so a later startScheduledSystems starts from an empty list.
        ALL_SCHEDULED_TASKS.clear();
        EconUtils.ECON_LOGGER.info("[Scheduler] All scheduled tasks cleared.");
    }

}
