/*
 * Keeps a weekly contribution event in step with the clock in the server time zone, using two
 * chains of tasks that reschedule themselves. The countdown chain (doContributionEventCountdown)
 * broadcasts reminders at 4 hours, 1 hour, 30 minutes and 5 minutes before the start, and each run
 * queues the next one. The sync chain (syncContributionEventToSchedule) works out from the clock
 * alone which window of the week it is in (computeScheduledStage). It then brings the stored
 * event's own stage into line through a handle method that delegates to ContributionEventHandler,
 * and requeues itself through scheduleNextSync. Both chains keep their pending future in a
 * ServerEconomyManager field and cancel an unfinished one before storing the new one. Both read
 * the shared event day, announcement day, start and end times, and time zone from
 * ServerEconomyManager, plus the nextContributionEvent held in the economy data.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Constants.TimeIntervals;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class ContributionEventScheduling {

    /**
     * Schedules countdown pings for the upcoming contribution event.
     * Always uses simple interval scheduling based on time remaining.
     */
    public static void doContributionEventCountdown(TimeIntervals interval) {
    // Both targets roll forward a week once passed, so untilStart is never negative; during a
    // running event it measures to next week's start.
    ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
    ZonedDateTime eventStart = getNextContributionEventStart();
    ZonedDateTime eventEnd = getNextContributionEventEnd();

    Duration untilStart = Duration.between(now, eventStart);
    // untilEnd is used as the delay after the 5-minute ping and whenever no threshold is left, so
    // the chain next wakes once the event has ended.
    Duration untilEnd = Duration.between(now, eventEnd);

    boolean undeterminedInterval = false;
    Duration timeUntilNextPing = Duration.ofHours(12);
    class_5250 broadcastMsg = null;
    TimeIntervals nextInterval = TimeIntervals.UNDETERMINED;

    // A known interval means this run was scheduled to land on that threshold, so it broadcasts
    // and aims the next run at the following one; for example, FOUR_HOURS arriving with untilStart
    // at 4h sets the delay to 4h − 1h = 3h, landing on the 1-hour ping.
    switch (interval) {
        case UNDETERMINED :
            undeterminedInterval = true;
            break;
        case FOUR_HOURS :
            broadcastMsg = class_2561.method_43470("§bContribution Event starts in §f4 hours§b.");
            timeUntilNextPing = untilStart.minus(Duration.ofHours(1));
            nextInterval = TimeIntervals.ONE_HOUR;
            break;
        case ONE_HOUR :
            broadcastMsg = class_2561.method_43470("§bContribution Event starts in §f1 hour§b.");
            timeUntilNextPing = untilStart.minus(Duration.ofMinutes(30));
            nextInterval = TimeIntervals.THIRTY_MINUTES;
            break;
        case THIRTY_MINUTES:
            broadcastMsg = class_2561.method_43470("§eContribution Event starts in §f30 minutes§e.");
            timeUntilNextPing = untilStart.minus(Duration.ofMinutes(5));
            nextInterval = TimeIntervals.FIVE_MINUTES;
            break;
        case FIVE_MINUTES:
            broadcastMsg = class_2561.method_43470("§6Contribution Event starts in §f5 minutes§6.");
            // After the final ping the chain waits past the end time and re-enters as
            // UNDETERMINED, which picks thresholds against next week's start.
            timeUntilNextPing = untilEnd;
            nextInterval = TimeIntervals.UNDETERMINED;
            break;
        default:
            undeterminedInterval = true;
            break;
    }
    // An UNDETERMINED entry never broadcasts, because broadcastMsg stays null; it only finds the
    // nearest threshold still ahead. For example, untilStart of 2h30m is not over 4h but is over
    // 1h, so it picks ONE_HOUR with a delay of 2h30m − 1h = 1h30m.
    if (undeterminedInterval){
        if (untilStart.compareTo(Duration.ofHours(4)) > 0) {
            nextInterval = TimeIntervals.FOUR_HOURS;
        } else if (untilStart.compareTo(Duration.ofHours(1)) > 0) {
            nextInterval = TimeIntervals.ONE_HOUR;
        } else if (untilStart.compareTo(Duration.ofMinutes(30)) > 0) {
            nextInterval = TimeIntervals.THIRTY_MINUTES;
        } else if (untilStart.compareTo(Duration.ofMinutes(5)) > 0) {
            nextInterval = TimeIntervals.FIVE_MINUTES;
        } else {
            // Only reached with 5 minutes or less before the start, so no reminder is pending and
            // the chain waits for the end.
            nextInterval = TimeIntervals.UNDETERMINED;
        }

        // Use the determined interval to decide how long until the next ping
        switch (nextInterval) {
            case FOUR_HOURS:
                timeUntilNextPing = untilStart.minus(Duration.ofHours(4));
                break;
            case ONE_HOUR:
                timeUntilNextPing = untilStart.minus(Duration.ofHours(1));
                break;
            case THIRTY_MINUTES:
                timeUntilNextPing = untilStart.minus(Duration.ofMinutes(30));
                break;
            case FIVE_MINUTES:
                timeUntilNextPing = untilStart.minus(Duration.ofMinutes(5));
                break;
            default:
                timeUntilNextPing = untilEnd;
                break;
        }
    }

    p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;

    // Broadcasting needs a valid event in the ANNOUNCED stage with the feature on; rescheduling
    // below runs regardless, so the chain keeps ticking while there is no event or the feature is
    // disabled.
    if (broadcastMsg != null && event != null && event.isValid() && event.eventStage == EventStage.ANNOUNCED && EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowContributionEvent) ServerEconomyManager.broadcastMessage(broadcastMsg);

    // Cancelling an unfinished countdown before overwriting the field keeps a second chain from
    // starting when this method is invoked from outside the chain.
    if (ServerEconomyManager.contributionEventCountdown != null && !ServerEconomyManager.contributionEventCountdown.isDone()) {
        ServerEconomyManager.contributionEventCountdown.cancel(true);
    }

    // Use a lambda expression instead of creating a new Runnable class
    // This allows us to capture the nextInterval value
    TimeIntervals intervalToUse = nextInterval;
    // The delay is passed in milliseconds; the lambda needs the effectively final copy
    // intervalToUse because nextInterval is reassigned above.
    ServerEconomyManager.contributionEventCountdown =
        ServerEconomyManager.SCHEDULER.schedule(
            () -> doContributionEventCountdown(intervalToUse),
            timeUntilNextPing.toMillis()
        );

    EconUtils.ECON_LOGGER.dev(Formatters.format("[ContributionCountdown] Next countdown scheduled in %s (next interval: %s). Event start: %s", TimeUtil.formatDuration(timeUntilNextPing), nextInterval, eventStart));
    }

    /** This method serves to ensure the contribution event lifecycle is |in check| with scheduling
     * as well as ensures things stay in sync if the server goes down when it shouldnt
     */
    public static void syncContributionEventToSchedule(boolean calledFromStart) {

        if (!EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowContributionEvent) {

            EconUtils.ECON_LOGGER.info("[ContributionSync] Contribution event systems have been disabled in the config");
            // No stage is handled while disabled, but the hourly sync keeps running so the event
            // resumes once the setting is switched back on.
            scheduleNextSync(EventTimeStage.COMPLETED, EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS);
            return;

        }

        EconConfigData.ContributionEventSettings settings = EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS;
        p_ContributionEvent currentEvent = ServerEconomyManager.getEconomyData().nextContributionEvent;
        // The scheduled stage comes from the clock and config only; the handlers compare it with
        // the stage stored on the event.
        EventTimeStage scheduledStage = computeScheduledStage(settings);

        EconUtils.ECON_LOGGER.info("[ContributionSync] Current scheduled stage: " + scheduledStage);
        EconUtils.ECON_LOGGER.info("[ContributionSync] Current event stage: " + (currentEvent != null ? currentEvent.getEventStage() : "NONE"));

        // A replacement is generated only in the drafting window, which computeScheduledStage
        // returns only with auto-generation on. Both return paths skip scheduleNextSync, so this
        // call queues no further sync.
        if (currentEvent == null|| !currentEvent.isValid()) {
            EconUtils.ECON_LOGGER.warn("================= !!! ATTENTION !!! =================");
            EconUtils.ECON_LOGGER.warn("[ContributionEventSync] Current Contribution Event is MISSING or INVALID!");
            EconUtils.ECON_LOGGER.warn("  → Scheduled Stage: " + scheduledStage);
            EconUtils.ECON_LOGGER.warn("  → Auto-generation Enabled: " + settings.eventAutoGeneration);
            EconUtils.ECON_LOGGER.warn("==========================================================");
            if (scheduledStage == EventTimeStage.DRAFTING_EVENT && EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.eventAutoGeneration) {
                // The result is stored before it is checked, so even a null or invalid result
                // replaces the stored event.
                currentEvent = ContributionEventHandler.createNewContributionEvent(null, null);
                EconUtils.ECON_LOGGER.info("[ContributionSync] Generated new event");
                ServerEconomyManager.getEconomyData().nextContributionEvent = currentEvent;

                if (currentEvent == null || !currentEvent.isValid()) {
                    EconUtils.ECON_LOGGER.error("[ContributionSync] Something went wrong, event " + (currentEvent != null ? currentEvent.getEventItemId() : "null") + " was not successfully generated to use");
                    return;
                }
            } else {
                EconUtils.ECON_LOGGER.warn("[ContributionSync] Schedule or config settings do not allow event to be created. Do it manually with commands or turn on autogen and adjust schedule and restart.");
                return;
            }
        }

        // All four EventTimeStage values have a case, so every reconciled path ends by queuing the
        // next sync.
        switch (scheduledStage) {
            case DRAFTING_EVENT:
                handlePreviewPendingStage(currentEvent, settings);
                break;
            case ANNOUNCED:
                handleAnnouncedStage(currentEvent);
                break;
            case ACTIVE:
                handleActiveStage(currentEvent, settings);
                break;
            case COMPLETED:
                handleCompletedStage(currentEvent, settings);
                break;
        }

        scheduleNextSync(scheduledStage, settings);
    }

    /**
     * Places now against this week's event via nextOrSame. On the event day after the end,
     * eventStart is still today, so the last branch applies. From the next day onward, next week's
     * event and its announcement are used.
     */
    private static EventTimeStage computeScheduledStage(EconConfigData.ContributionEventSettings settings) {
    ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);

    // Cache these values
    DayOfWeek eventDay = ServerEconomyManager.contributionEventDayOf;
    DayOfWeek announcementDay = ServerEconomyManager.contributionEventAnnouncement;
    LocalTime eventStartTime = ServerEconomyManager.contributionEventStartTime;
    LocalTime eventEndTime = ServerEconomyManager.contributionEventEndTime;

    // Calculate all needed dates at once
    ZonedDateTime eventStart = now.with(TemporalAdjusters.nextOrSame(eventDay)).with(eventStartTime);
    // The end is built on the same date as the start; an end time not after the start time is read
    // as running past midnight, so a day is added.
    ZonedDateTime eventEnd = now.with(TemporalAdjusters.nextOrSame(eventDay)).with(eventEndTime);

    // Ensure proper event duration
    if (eventEnd.isBefore(eventStart) || eventEnd.isEqual(eventStart)) {
        eventEnd = eventEnd.plusDays(1);
    }

    // Calculate announcement date once
    int daysBetweenAnnouncement = (eventDay.getValue() - announcementDay.getValue() + 7) % 7;
    // The announcement keeps the event's start time of day, matching the start time that
    // scheduleNextSync uses for the announcement day.
    ZonedDateTime announcementTime = eventStart.minusDays(daysBetweenAnnouncement);

    // Return appropriate stage based on current time
    if (now.isBefore(announcementTime)) {
        // Before the announcement and after the end both count as between events; auto-generation
        // decides whether that is drafting time or idle time.
        return settings.eventAutoGeneration ? EventTimeStage.DRAFTING_EVENT : EventTimeStage.COMPLETED;
    } else if (!now.isBefore(announcementTime) && now.isBefore(eventStart)) {
        return EventTimeStage.ANNOUNCED;
    } else if (!now.isBefore(eventStart) && now.isBefore(eventEnd)) {
        return EventTimeStage.ACTIVE;
    } else {
        return settings.eventAutoGeneration ? EventTimeStage.DRAFTING_EVENT : EventTimeStage.COMPLETED;
    }
}

    /**
     * In the drafting window a pending or already announced event is left alone. A running or
     * finished stage means the event outlived its window, so it is ended. A COMPLETED event is
     * replaced only when auto-generation is on.
     */
    private static void handlePreviewPendingStage(p_ContributionEvent event, EconConfigData.ContributionEventSettings settings) {
        switch (event.getEventStage()) {
            case PENDING_APPROVAL:
                EconUtils.ECON_LOGGER.info("[Sync] PREVIEW_PENDING in sync. Waiting for announcement day...");
                break;
            case ANNOUNCED:
                EconUtils.ECON_LOGGER.info("[Sync] Event ahead of schedule. May have been early approval; keeping annoucned for now.");
                break;
            case ACTIVE, SUCCESS, FAILED:
                EconUtils.ECON_LOGGER.info("[Sync] Server may have gone offline during event and came online after. Cleaning up...");
                ContributionEventHandler.onContributionEventEnd(event);
                break;
            case COMPLETED:
                EconUtils.ECON_LOGGER.info("[Sync] Event schedule is in draft mode and an event has been completed, auto gens new one if autogen true!.");
                if (settings.eventAutoGeneration) {
                    ServerEconomyManager.getEconomyData().nextContributionEvent = ContributionEventHandler.createNewContributionEvent(null, null);
                }
                break;
            default:
                EconUtils.ECON_LOGGER.info("[Sync] PREVIEW_PENDING — no valid state match.");
                break;
        }
    }

    // Handles the event while the schedule is between announcement and event start
    public static void handleAnnouncedStage(p_ContributionEvent event) {
        // Inside the announcement window a pending event is announced through the handler; every
        // other stage is only logged and left unchanged.
        switch (event.getEventStage()) {
            case PENDING_APPROVAL:
                ContributionEventHandler.onContributionEventAnnouncement(event);
                break;
            case ANNOUNCED:
                EconUtils.ECON_LOGGER.info("[Sync] Event already announced. Waiting for event start...");
                break;
            case ACTIVE, SUCCESS, FAILED:
                EconUtils.ECON_LOGGER.info("[Sync] Event stage active, succes or failed.... misaligned with ANNOUNCED schedule. Manual review recommended.");
                break;
            case COMPLETED:
                EconUtils.ECON_LOGGER.info("[Sync] Event stage completed misaligned with ANNOUNCED schedule. Manual review recommended.");
                break;
            default:
                EconUtils.ECON_LOGGER.info("[Sync] Event stage misaligned with ANNOUNCED schedule. Manual review recommended.");
                break;
        }
    }

    /**
     * Inside the event window an approved pending event is first announced and then started, in
     * that order. An ACTIVE event is checked for success on each sync, so success is noticed at
     * most about an hour plus a second after it happens. FAILED falls to the default log line.
     */
    private static void handleActiveStage(p_ContributionEvent event, EconConfigData.ContributionEventSettings settings) {
        switch (event.getEventStage()) {
            case PENDING_APPROVAL:
                if (event.wasEventApproved()) {
                    EconUtils.ECON_LOGGER.info("[Sync] Genning rewards and starting contribution event...");
                    ContributionEventHandler.onContributionEventAnnouncement(event);
                    ContributionEventHandler.onContributionEventStart(event);

                } else {
                    EconUtils.ECON_LOGGER.info("[Sync] Event not yet approved so event not auto starting, approve it first");
                }
                break;
            case ANNOUNCED:
                EconUtils.ECON_LOGGER.info("[Sync] Starting contribution event...");
                ContributionEventHandler.onContributionEventStart(event);
                break;
            case ACTIVE:
                EconUtils.ECON_LOGGER.info("[Sync] Event ACTIVE and in sync.");
                boolean success = ContributionEventHandler.checkContributionEventForSuccess(event);
                if (success) {
                    ContributionEventHandler.onContributionEventSuccess(event);
                }
                break;
            case SUCCESS:
                EconUtils.ECON_LOGGER.info("[Sync] Event succeeded early. Awaiting end for finalization.");
                break;
            default:
                EconUtils.ECON_LOGGER.info("[Sync] Active period but invalid stage — revalidation required.");
                break;
        }
    }

    /**
     * Only running or finished stages trigger cleanup here: the event is ended first, and a new
     * one is created only if auto-generation is on at this point. Any other stage is left as is.
     */
    private static void handleCompletedStage(p_ContributionEvent event, EconConfigData.ContributionEventSettings settings) {
        switch (event.getEventStage()) {
            case ACTIVE, SUCCESS, FAILED:
                EconUtils.ECON_LOGGER.info("[Sync] Event scheduling is |event completed| , so auto gen is off, event was found to be active so ending it");
                ContributionEventHandler.onContributionEventEnd(event);
                if (settings.eventAutoGeneration) {
                    ServerEconomyManager.getEconomyData().nextContributionEvent = ContributionEventHandler.createNewContributionEvent(null, null);
                }
                break;
            default:
                EconUtils.ECON_LOGGER.info("[Sync] No schedule for event, doing nothing for now.");
                break;
        }
    }

    /**
     * Aims the next sync at the next boundary for the current window, clamps it to at most one
     * hour, and adds one second so a run aimed at a boundary lands just after it. For example, 20
     * minutes before the start in ANNOUNCED gives 20m 1s, and that run sees ACTIVE; 3 hours before
     * gives 1h 1s.
     */
    private static void scheduleNextSync(EventTimeStage stage, EconConfigData.ContributionEventSettings settings) {
        Duration delay;

        switch (stage) {
            case DRAFTING_EVENT:
                // Drafting waits for the announcement day at the event start time, the same
                // instant computeScheduledStage treats as the announcement.
                delay = TimeUtil.computeDurationUntilNextEvent(
                    ServerEconomyManager.contributionEventAnnouncement,
                    ServerEconomyManager.contributionEventStartTime,
                    ServerEconomyManager.serverTimeZone
                );
                break;
            case ANNOUNCED:
                delay = TimeUtil.computeDurationUntilNextEvent(
                    ServerEconomyManager.contributionEventDayOf,
                    ServerEconomyManager.contributionEventStartTime,
                    ServerEconomyManager.serverTimeZone
                );
                break;
            case ACTIVE:
                // The active window measures from the current time of day to the configured end
                // time, so the next sync can observe the window closing.
                delay = TimeUtil.getWrappedDuration(
                    LocalTime.now(ServerEconomyManager.serverTimeZone), ServerEconomyManager.contributionEventEndTime);
                break;
            default:
                // COMPLETED, and the disabled-config path, simply poll hourly.
                delay = Duration.ofHours(1);
        }

        Duration maxDelay = Duration.ofHours(1);
        Duration originalDelay = delay;
        if (delay.compareTo(maxDelay) > 0) {
            delay = maxDelay;
        }

        // The pending sync is cancelled before the field is replaced, so the field holds only the
        // latest queued run.
        if (ServerEconomyManager.syncContributionEventFuture != null && !ServerEconomyManager.syncContributionEventFuture.isDone()) {
            ServerEconomyManager.syncContributionEventFuture.cancel(true);
        }

        ServerEconomyManager.syncContributionEventFuture = ServerEconomyManager.SCHEDULER.schedule(
            () -> syncContributionEventToSchedule(false),
            delay.plusSeconds(1).toMillis() // Add 1-second buffer
        );
    }


    /**
     * nextOrSame yields today when today is the event day; a start that is already past moves a
     * week on. For example, a Saturday 18:00 start checked on Saturday at 19:00 returns the
     * following Saturday at 18:00.
     */
    public static ZonedDateTime getNextContributionEventStart() {
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        ZonedDateTime eventStart = now.with(TemporalAdjusters.nextOrSame(ServerEconomyManager.contributionEventDayOf)).with(ServerEconomyManager.contributionEventStartTime);
        if (eventStart.isBefore(now)) eventStart = eventStart.plusWeeks(1);
        return eventStart;
    }

    /**
     * Computed independently of the start. While an event is running this returns today's end,
     * whereas the start method already returns next week's start.
     */
    public static ZonedDateTime getNextContributionEventEnd() {
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        ZonedDateTime eventEnd = now.with(TemporalAdjusters.nextOrSame(ServerEconomyManager.contributionEventDayOf)).with(ServerEconomyManager.contributionEventEndTime);
        if (eventEnd.isBefore(now)) eventEnd = eventEnd.plusWeeks(1);
        return eventEnd;
    }
}
