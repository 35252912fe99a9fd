package net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TimeIntervals;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class HappyHourScheduling {

    /**
     * Broadcasts the current countdown warning, then schedules itself for the next lead time (4h,
     * 1h, 30m, 5m before start). This forms one self-rescheduling chain. UNDETERMINED sends
     * nothing and only lines the chain up with the next lead still ahead.
     */
    public static void doHappyHourCountdown(TimeIntervals interval) {
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);

        // Get the nearest upcoming Happy Hour start, regardless of which day
        ZonedDateTime start = now
                .with(TemporalAdjusters.nextOrSame(now.getDayOfWeek()))
                .with(ServerEconomyManager.happyHourStart);

        // Start is inclusive. At exactly the start time the countdown targets today's start with
        // zero time left.
        if (start.isBefore(now)) {
            // Already passed for today, use tomorrow's start
            start = start.plusDays(1);
        }

        ZonedDateTime end = start.with(ServerEconomyManager.happyHourEnd);
        // Overnight window, e.g. 22:00 to 02:00: end rolls to the next day so untilEnd always
        // comes after untilStart.
        if (end.isBefore(start)) {
            end = end.plusDays(1);
        }

        Duration untilStart = Duration.between(now, start);
        Duration untilEnd = Duration.between(now, end);

        boolean undeterminedInterval = false;
        Duration timeUntilNextPing = Duration.ofHours(12);
        class_2561 broadcastMsg = null;
        TimeIntervals nextInterval = TimeIntervals.UNDETERMINED;

        // Schedule based on the passed interval
        switch (interval) {
            case UNDETERMINED:
                undeterminedInterval = true;
                break;
            case FOUR_HOURS:
                broadcastMsg = class_2561.method_43470("§bHappy Hour starts in §f4 hours§b.");
                // At the 4-hour ping untilStart is about 4h, so the next ping lands 3h later, when
                // 1h remains.
                timeUntilNextPing = untilStart.minus(Duration.ofHours(1));
                nextInterval = TimeIntervals.ONE_HOUR;
                break;
            case ONE_HOUR:
                broadcastMsg = class_2561.method_43470("§bHappy Hour starts in §f1 hour§b.");
                timeUntilNextPing = untilStart.minus(Duration.ofMinutes(30));
                nextInterval = TimeIntervals.THIRTY_MINUTES;
                break;
            case THIRTY_MINUTES:
                broadcastMsg = class_2561.method_43470("§eHappy Hour starts in §f30 minutes§e.");
                timeUntilNextPing = untilStart.minus(Duration.ofMinutes(5));
                nextInterval = TimeIntervals.FIVE_MINUTES;
                break;
            case FIVE_MINUTES:
                broadcastMsg = class_2561.method_43470("§6Happy Hour starts in §f5 minutes§6.");
                // After the last warning, wait until this Happy Hour ends, then restart as
                // UNDETERMINED to find the next one's leads.
                timeUntilNextPing = untilEnd;
                nextInterval = TimeIntervals.UNDETERMINED;
                break;
            default:
                undeterminedInterval = true;
                break;
        }

        // Work out the next interval if the passed interval was undetermined.
        if (undeterminedInterval) {
            // Picks the largest lead still ahead. Example: now 10:00, start 18:00 gives untilStart
            // 8h, so FOUR_HOURS is chosen and fires in 4h at 14:00. At exactly 4h left, ONE_HOUR
            // is chosen because the comparisons are strict.
            if (untilStart.compareTo(Duration.ofHours(4)) > 0) nextInterval = TimeIntervals.FOUR_HOURS;
            else if (untilStart.compareTo(Duration.ofHours(1)) > 0) nextInterval = TimeIntervals.ONE_HOUR;
            else if (untilStart.compareTo(Duration.ofMinutes(30)) > 0) nextInterval = TimeIntervals.THIRTY_MINUTES;
            else if (untilStart.compareTo(Duration.ofMinutes(5)) > 0) nextInterval = TimeIntervals.FIVE_MINUTES;
            else nextInterval = TimeIntervals.UNDETERMINED;

            switch (nextInterval) {
                case FOUR_HOURS: timeUntilNextPing = untilStart.minus(Duration.ofHours(4)); break;
                case ONE_HOUR: timeUntilNextPing = untilStart.minus(Duration.ofHours(1)); break;
                case THIRTY_MINUTES: timeUntilNextPing = untilStart.minus(Duration.ofMinutes(30)); break;
                case FIVE_MINUTES: timeUntilNextPing = untilStart.minus(Duration.ofMinutes(5)); break;
                default:
                    // No new interval was detected, so check again once Happy Hour ends.
                    timeUntilNextPing = untilEnd;
                    break;
            }
        }

        // Undetermined runs never broadcast. Messages also need a generated nextHappyHour and the
        // event enabled in config.
        if(broadcastMsg != null && ServerEconomyManager.getEconomyData().nextHappyHour != null && EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowHappyHourEvent) {
            ServerEconomyManager.broadcastMessage(broadcastMsg);
        }

        // Cancel any pending ping so only one countdown chain runs; calling this again replaces
        // the chain instead of doubling it.
        if (ServerEconomyManager.happyHourEventCountdown != null && !ServerEconomyManager.happyHourEventCountdown.isDone()) {
            ServerEconomyManager.happyHourEventCountdown.cancel(true);
        }

        // Variable needs to be effectively final for the lambda expression.
        TimeIntervals intervalToUse = nextInterval;
        // The chain continues by re-entering this method with the interval chosen above, after
        // timeUntilNextPing in milliseconds.
        ServerEconomyManager.happyHourEventCountdown = ServerEconomyManager.SCHEDULER.schedule(() -> {
            doHappyHourCountdown(intervalToUse);
        }, timeUntilNextPing.toMillis());

        EconUtils.ECON_LOGGER.dev(Formatters.format(
                "[HappyHourCountdown] Next countdown in %s (next interval: %s). Start: %s",
                TimeUtil.formatDuration(timeUntilNextPing),
                nextInterval,
                start
        ));
    }

    /**
     * Runs the Happy Hour start/end transition and schedules the next sync check.
     *
     * @param calledFromStart - when this is true, the end transition is skipped if Happy Hour is not active
     */
    public static void scheduleHappyHourSync(boolean calledFromStart) {
        // === Step 0: Determine state and do transition actions ===
        if (isHappyHourActive()) {
            // Start actions run on every call that finds the window open, including one with
            // calledFromStart true.
            onHappyHourStart();
        } else if(!calledFromStart && ServerEconomyManager.HAPPY_HOUR_ACTIVE) {
            // With calledFromStart true, an inactive window gives no end announcement and no
            // regeneration of nextHappyHour.
            onHappyHourEnd();
        }

        // === Step 1: Cancel existing sync future if running ===
        if (ServerEconomyManager.syncHappyHourEventFuture != null && !ServerEconomyManager.syncHappyHourEventFuture.isDone()) {
            // Cancelling first keeps a single sync chain alive.
            ServerEconomyManager.syncHappyHourEventFuture.cancel(true);
        }

        // === Step 2: Calculate next boundary ===
        ZonedDateTime nextTarget = getNextHappyHourTarget(!ServerEconomyManager.HAPPY_HOUR_ACTIVE);

        // === Step 3: Schedule next sync check ===
        // One second past the boundary, as the other syncs do: the delay is cut to whole ms, and a
        // check landing just before the boundary would run the wrong transition and skip a day.
        long delayMillis = TimeUtil.computeDelayUntil(nextTarget) + 1000;

        EconUtils.ECON_LOGGER.dev("[Scheduler] Next Happy Hour check in " +
                TimeUtil.formatDurationFromMillis(delayMillis) +
                " (at " + nextTarget.toLocalTime() + ")");

        // The target follows HAPPY_HOUR_ACTIVE as left by the transition above: active waits for
        // the next end, inactive for the next start. Every later run passes calledFromStart false.
        ServerEconomyManager.syncHappyHourEventFuture = ServerEconomyManager.SCHEDULER.schedule(() -> {
            scheduleHappyHourSync(false);
        }, delayMillis);
    }

    /**
     * Marks the event active, announces it with clickable command buttons, then applies the
     * pending event.
     */
    public static void onHappyHourStart() {
        ServerEconomyManager.HAPPY_HOUR_ACTIVE = true;
        EconUtils.ECON_LOGGER.info("[Happy Hour Event] 🎉 Happy Hour has started!");



        class_5250 infoButton = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§e[View Info]"), "happyHour info",
                class_2561.method_43470("§7Click to view Happy Hour details")
                );

        class_5250 itemsButton = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§a[View Items]"),
                "happyHour items",
                class_2561.method_43470("§aClick to view today's discounted items")
        );

        ServerEconomyManager.broadcastMessage(class_2561.method_43470("§a🎉 Happy Hour has started! ")
                .method_10852(infoButton)
                .method_10852(class_2561.method_43470("  "))
                .method_10852(itemsButton));

        HappyHourHandler.loadUpHappyHour(ServerEconomyManager.getEconomyData().nextHappyHour);
    }

    public static void onHappyHourEnd() {
        ServerEconomyManager.HAPPY_HOUR_ACTIVE = false;

        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm");
        // Announces the configured daily start time in 24-hour HH:mm.
        String startTimeStr = ServerEconomyManager.happyHourStart.format(timeFormatter);

        EconUtils.ECON_LOGGER.info("[Happy Hour Event] 🕒 Happy Hour has ended.");
        class_5250 infoButton = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§e[View Info]"),
                "happyHour info",
                class_2561.method_43470("§7Click to view Happy Hour schedule")
        );

        ServerEconomyManager.broadcastMessage(class_2561.method_43470("§7🕒 Happy Hour has ended. Next one starts at §a"
                + startTimeStr + "§7. ")
                .method_10852(infoButton));

        // Undo must run on the current event before it is replaced below. Once nextHappyHour
        // points to the new event, the old overwrites are no longer reachable from here.
        HappyHourHandler.undoHappyHourOverwrites(ServerEconomyManager.getEconomyData().nextHappyHour);
        // The item ids logged below belong to this newly generated event.
        ServerEconomyManager.getEconomyData().nextHappyHour = HappyHourHandler.generateHappyHour(null);

        EconUtils.ECON_LOGGER.info("[Happy Hour Event] New Happy Hour generated:");
        for (p_HappyHourItem hhItem : ServerEconomyManager.getEconomyData().nextHappyHour.getHappyHourItemsList()) {
            EconUtils.ECON_LOGGER.info("[Happy Hour Event] - " + hhItem.getHappyHourItemId());
        }
    }




    /**
     * Checks if Happy Hour is currently active based on server local time.
     *
     * @return true if Happy Hour is active, false otherwise
     */
    public static boolean isHappyHourActive() {
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        LocalTime currentTime = now.toLocalTime();

        // Handle case where start == end (disable Happy Hour)
        if (ServerEconomyManager.happyHourStart.equals(ServerEconomyManager.happyHourEnd)) {
            // Equal start and end disables the event; it does not mean a full day.
            return false;
        }

        // Start is inclusive and end exclusive in both branches, e.g. 14:00 to 18:00 is active at
        // 14:00 but not at 18:00.
        if (ServerEconomyManager.happyHourStart.isBefore(ServerEconomyManager.happyHourEnd)) {
            // Same-day range, e.g., 14:00 - 18:00
            return !currentTime.isBefore(ServerEconomyManager.happyHourStart) && currentTime.isBefore(ServerEconomyManager.happyHourEnd);
        } else {
            // Overnight range, e.g., 22:00 - 02:00 — active if after start OR before end
            return !currentTime.isBefore(ServerEconomyManager.happyHourStart) || currentTime.isBefore(ServerEconomyManager.happyHourEnd);
        }
    }

    /**
     * Gets the next upcoming Happy Hour target time - either the start or end time.
     *
     * @param forStart If true, gets the next start time; If false, gets the next end time
     * @return The ZonedDateTime of the next boundary
     */
    public static ZonedDateTime getNextHappyHourTarget(boolean forStart) {
        // Returns today's boundary if it is still ahead, otherwise tomorrow's. A boundary equal to
        // now counts as ahead.
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);

        LocalTime targetTime = forStart ? ServerEconomyManager.happyHourStart : ServerEconomyManager.happyHourEnd;

        // Start with today's target
        ZonedDateTime target = now.with(targetTime);

        // If we want the end, but we're in an overnight range...
        if (!forStart && ServerEconomyManager.happyHourStart.isAfter(ServerEconomyManager.happyHourEnd)) {
            if (target.toLocalTime().isBefore(ServerEconomyManager.happyHourStart)) {
                target = target.minusDays(1);
            }
            target = target.plusDays(1);
        }

        // If the target time is in the past, schedule for the next day
        if (target.isBefore(now)) {
            // E.g. asking for an end of 02:00 at 23:00 gives tomorrow's 02:00.
            target = target.plusDays(1);
        }

        return target;
    }
}
