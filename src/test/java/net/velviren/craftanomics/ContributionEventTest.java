/*
 * Checks the contribution event schedule against the real clock by choosing a time-zone offset in
 * which a start or end falls a few seconds after launch. Each test first sets event hours of
 * 12:00–13:00, then clockAt sets the offset and the announcement and event day, so the event falls
 * on the local date. Most tests create and approve an event in one start and check its run in a
 * later start on the same saved data. Lines like "# wait 4000" keep the server running long enough
 * for a scheduled change to fire while the player is online.
 */
package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A contribution event on today's date from 12:00 to 13:00, in a time zone where a stage change falls a few seconds ahead. */
class ContributionEventTest {

    /** A first start in this JVM is slow; the timed ones then start within their two seconds. */
    @BeforeAll
    static void warmUp() {
        // Only starts and stops the server, with no assertion.
        ServerConsole.run("stop");
    }

    @BeforeEach
    void freshServer() throws Exception {
        ServerConsole.freshWorld();
        // Trade restrictions for unsafe players are turned off, so test sales are not refused.
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.restrictTradeIfPlayerUnsafe", false,
                "CONTRIBUTION_EVENT_SETTINGS.eventStartTime", "12:00", "CONTRIBUTION_EVENT_SETTINGS.eventEndTime", "13:00");
    }

    /** Announcement and event fall on the local date at which the clock reads `time` `seconds` from now. */
    private static void clockAt(String time, double seconds) throws Exception {
        // The offset is passed to ZoneOffset.of, so it is an offset id; the day is taken in that
        // zone, `seconds` ahead, so a clock at Tuesday 23:59:59 with seconds 2 gives WEDNESDAY.
        String zone = ServerConsole.zoneWhere(time, seconds);
        String day = ZonedDateTime.now(ZoneOffset.of(zone)).plusSeconds((long) seconds).getDayOfWeek().name();
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", zone,
                "CONTRIBUTION_EVENT_SETTINGS.dayOfAnnouncement", day, "CONTRIBUTION_EVENT_SETTINGS.dayOfEvent", day);
    }

    /** An approved event for 10 oak logs, made by the operator Alex before it starts. */
    private static String approvedOakLogEvent() throws Exception {
        // An hour before the start, so the event is made and approved before it can run.
        clockAt("11:00", 0);
        return ServerConsole.run("op Alex 4", "join Alex", "tick 1", "Alex: /econ contribution info",
                "Alex: /econ admin contributionEvent createNewEvent minecraft:oak_log 10", "Alex: /econ admin contributionEvent approve");
    }

    @Test
    void approvedEventStartsOnScheduleAndSucceedsWithRewards() throws Exception {
        String alex = ServerConsole.to(approvedOakLogEvent(), "Alex");
        assertTrue(alex.contains("A new contribution event is being set up.") && alex.contains("approved successfully with a goal of 10"), alex);

        // The start falls two seconds after launch; the 4000 ms wait lets it fire before the info,
        // sale and forced completion that follow.
        clockAt("12:00", 2);
        String out = ServerConsole.run("join Alex", "give Alex minecraft:oak_log 10", "tick 1", "# wait 4000",
                "Alex: /econ contribution info", "Alex: /econ zSellButton minecraft:oak_log false 10",
                "Alex: /econ admin contributionEvent forceComplete 0", "Alex: /econ collectRewards", "Alex: /econ contribution info");
        alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("CONTRIBUTION EVENT ACTIVE!") && alex.contains("Progress: §a0/10"), alex);
        assertTrue(alex.contains("Contribution Event Success!") && alex.contains("You’ve won §61st Place"), alex);
        assertTrue(alex.contains("Event already succeeded.") && alex.contains("Thanks for contributing! You earned"), alex);
        assertTrue(alex.contains("Contribution Event Item Rewards:") && alex.contains("This contribution event has concluded."), alex);
    }

    @Test
    void activeEventEndsOnScheduleAndTheNextIsDrafted() throws Exception {
        approvedOakLogEvent();
        // Started when the server starts inside the event's hours, ended by the schedule at 13:00.
        clockAt("13:00", 2);
        // Alex sells 5 of the 10 before the end fires, so the event ends short of its goal while
        // still crediting him.
        String out = ServerConsole.run("join Alex", "give Alex minecraft:oak_log 5", "tick 1",
                "Alex: /econ zSellButton minecraft:oak_log false 5", "# wait 4000", "Alex: /econ contribution info");
        String alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("CONTRIBUTION EVENT ACTIVE!"), alex);
        assertTrue(alex.contains("ended without reaching its goal.") && alex.contains("Thanks for contributing! You earned"), alex);
        // The next one is drafted for the same hours a week later.
        assertTrue(alex.contains("A new contribution event is being set up.") && alex.contains("(6d 22h from now)"), alex);
        // The 6d 22h is 13:00 to 12:00 a week later, 6d 23h, less the seconds already past 13:00;
        // that draft is saved as awaiting approval.
        assertTrue(Files.readString(Path.of("config/craftanomics/economy_data.json")).contains("\"eventStage\": \"PENDING_APPROVAL\""));
    }

    @Test
    void aSalePastTheGoalCountsOnlyWhatTheGoalNeeded() throws Exception {
        approvedOakLogEvent();
        // Inside the event hours, so this start begins the approved event.
        clockAt("12:30", 0);
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "give Alex minecraft:oak_log 15", "tick 1",
                "Alex: /econ zSellButton minecraft:oak_log false 15"), "Alex");
        // Of the 15 logs sold, only the 10 the goal needed count, which is 100%.
        assertTrue(alex.contains("§bAlex§7: §a10 §7items (100.0%)"), alex);
    }

    @Test
    void announcedEventIsCountedDownTo() throws Exception {
        // One hour and two seconds before the start, the countdown's first ping is two seconds away.
        clockAt("11:00", 2);
        // Announced an hour and two seconds before the start; the 3000 ms wait lets the first
        // countdown message arrive.
        String out = ServerConsole.run("join Alex", "tick 1", "econ admin contributionEvent forceAnnounce", "# wait 3000");
        String alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("will unlock today§6 at §e12:00 PM"), alex);
        assertTrue(alex.contains("Contribution Event starts in §f1 hour"), alex);
    }

    @Test
    void adminCommandsNeedAnEventAndThenEditIt() throws Exception {
        clockAt("11:00", 0);
        // With auto-generation off, no event exists until createNewEvent, so every command before
        // it reports that none is there.
        ServerConsole.setConfig("CONTRIBUTION_EVENT_SETTINGS.eventAutoGeneration", false);
        String out = ServerConsole.run("op Alex 4", "join Alex", "tick 1", "Alex: /econ contribution info", "Alex: /econ contribution rewards",
                "Alex: /econ collectRewards", "econ admin contributionEvent editGoal 50", "econ admin contributionEvent approve",
                "econ admin contributionEvent forceAnnounce", "econ admin contributionEvent getEventDetails",
                "Alex: /econ admin contributionEvent createNewEvent minecraft:iron_ingot 20",
                "econ admin contributionEvent editGoal 50", "econ admin contributionEvent editPrizePool 2000",
                "econ admin contributionEvent preGenRewards", "Alex: /econ contribution rewards", "Alex: /econ contribution about");
        String alex = ServerConsole.to(out, "Alex"), server = ServerConsole.to(out, "Server");
        assertTrue(alex.contains("No Contribution Event is currently scheduled.") && alex.contains("No Contribution Event rewards to display."), alex);
        assertTrue(alex.contains("You have no pending Contribution Event rewards to collect."), alex);
        assertTrue(server.contains("No valid ContributionEvent active.") && server.contains("No available Contribution Event available to approve.")
                && server.contains("No Contribution Event available to announce."), server);
        // After creation the goal moves from 20 to 50 and the prize pool to $2,000.
        assertTrue(server.contains("Changed Event goal from 20 to 50") && server.contains("to $2,000.00")
                && server.contains("Generated item rewards!"), server);
        // Players see rewards only once the event is announced.
        assertTrue(alex.contains("Next event rewards have not been determined yet.") && alex.contains("ABOUT CONTRIBUTION EVENTS"), alex);
    }
}
