/*
 * Builds the chat text for contribution events: an about page, an info page that depends on the
 * event's stage, a rewards page, reward collection, a success summary and an admin summary. The
 * info, rewards and about pages link to each other through click buttons that run "contribution
 * info", "contribution rewards" and "contribution about". Times come from the schedule fields and
 * time zone in ServerEconomyManager, and each player's choice of 12-hour or 24-hour time comes
 * from their player data. Building the rewards page may generate and store item rewards on the
 * event. Collecting rewards changes the player's inventory, balance and stored rewards.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconHelper;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ContributionEventMessaging {

    /**
     * Fixed text that reads no event or player state, so it looks the same in every stage.
     */
    public static class_5250 eventAboutMsg() {
        class_5250 msg = class_2561.method_43473();

        // Buttons for navigating to different info
        class_5250 infoBtn = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§a[INFO]"), "contribution info",
                class_2561.method_43470("§aClick to view the current event info"));
        class_5250 rewardsBtn = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§b[REWARDS]"), "contribution rewards",
                class_2561.method_43470("§bClick to view rewards"));

        // Each append call changes msg in place, which is why the return values are dropped here.
        msg.method_10852(class_2561.method_43470("\n§b=== ABOUT CONTRIBUTION EVENTS ==="));
        msg.method_10852(class_2561.method_43470("\n§fContribute specific items during the event window to help the server reach its goal."));
        msg.method_10852(class_2561.method_43470("\n§7- Everyone who contributes gets a cash reward."));
        msg.method_10852(class_2561.method_43470("\n§7- Top contributors earn bonus item prizes."));
        msg.method_10852(class_2561.method_43470("\n§7- Oversupplying after success provides a sell bonus."));
        msg.method_10852(class_2561.method_43470("\n§7- Prices are fixed during the event."));
        msg.method_10852(class_2561.method_43470("\n§7- Event starts and ends automatically based on server schedule."));

        // Add buttons at bottom
        msg.method_10852(class_2561.method_43470("\n"));
        msg.method_10852(infoBtn.method_10852(class_2561.method_43470("  ")).method_10852(rewardsBtn));

        return msg;
    }

    /**
     * With a null player the times fall back to 12-hour format and no personal contribution line
     * is added.
     */
    public static class_5250 getEventInfoMsg(@NotNull p_ContributionEvent event, @Nullable class_3222 player) {
        class_5250 msg = class_2561.method_43473();

        // --- Resolve 12-hour / 24-hour preference ---
        boolean useAmPmTime = true; // default fallback
        if (player != null) {
            // use player config to set AmPm or Military Time
            var playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player);
            useAmPmTime = !playerData.isUseMilitaryTime(); // invert for readable toggle
        }

        // --- Compute full event start/end ZonedDateTime ---
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        ZonedDateTime eventStart;
        // While the event is ACTIVE its start has already passed, so the most recent occurrence of
        // the set day and time is used; in any other stage the next occurrence is used.
        if (event.getEventStage() == EventStage.ACTIVE) {
            eventStart = TimeUtil.getMostRecentDateTimeForDayAndTime(
                    ServerEconomyManager.contributionEventDayOf,
                    ServerEconomyManager.contributionEventStartTime
            ).atZone(ServerEconomyManager.serverTimeZone);
        } else {
            eventStart = TimeUtil.getNextDateTimeForDayAndTime(
                    ServerEconomyManager.contributionEventDayOf,
                    ServerEconomyManager.contributionEventStartTime
            ).atZone(ServerEconomyManager.serverTimeZone);
        }
        ZonedDateTime eventEnd = ZonedDateTime.of(eventStart.toLocalDate(), ServerEconomyManager.contributionEventEndTime, ServerEconomyManager.serverTimeZone);
        // Rolls the end forward a day when it would not come after the start: a 20:00 start with a
        // 02:00 end becomes 02:00 the next day, and equal times give a full 24 hours.
        if (!eventEnd.isAfter(eventStart)) eventEnd = eventEnd.plusDays(1);

        // --- Compute "time until" strings ---
        String timeUntilStart = TimeUtil.getTimeUntil(eventStart, ServerEconomyManager.serverTimeZone);
        String timeUntilEnd   = TimeUtil.getTimeUntil(eventEnd, ServerEconomyManager.serverTimeZone);

        // --- Determine if we show full day or just time ---
        String startTime;
        // toHours cuts off the remainder, so 23h59m gives 23 and the short "at <time>" form is
        // shown; an ACTIVE event's past start gives a negative count and also uses the short form.
        long hoursUntilStart = Duration.between(ZonedDateTime.now(ServerEconomyManager.serverTimeZone), eventStart).toHours();
        if (hoursUntilStart >= 24) {
            // event is a day or more away
            startTime = eventStart.getDayOfWeek().toString() + " at " + TimeUtil.formatTime(ServerEconomyManager.contributionEventStartTime, useAmPmTime);

        } else {
            startTime = "at " + TimeUtil.formatTime(ServerEconomyManager.contributionEventStartTime, useAmPmTime);
        }

        // --- Build base info ---
        class_5250 baseEventInfo = class_2561.method_43470("\n§b=== CONTRIBUTION EVENT INFO ===\n")
                .method_10852(class_2561.method_43470("§7Item: §f" + JackF.getItemCommonName(event.getEventItemId()) + "\n"))
                .method_10852(class_2561.method_43470("§7Goal: §f" + event.getEventContributionGoal()));

        // --- Stage-based info ---
        switch (event.getEventStage()) {
            // Only the schedule is shown before approval, with no item, goal or price.
            case PENDING_APPROVAL -> {
                msg = class_2561.method_43470("§7A new contribution event is being set up.")
                        .method_10852(class_2561.method_43470("\n§6Scheduled §e" + startTime + " §6(" + timeUntilStart + " from now)"));
            }

            case ANNOUNCED -> {
                // baseEventInfo itself is extended here and becomes msg, so the buttons added
                // later land on the same object.
                msg = baseEventInfo
                        .method_10852(class_2561.method_43470("\n§7Locked Sell Price: §f" + JackF.moneyFormat(event.getItemAvgSellPrice())))
                        .method_10852(class_2561.method_43470("\n§6Starts §e" + startTime + " §6(" + timeUntilStart + " from now)"));
            }

            case ACTIVE -> {
                msg = baseEventInfo
                        .method_10852(class_2561.method_43470("\n§7Locked Sell Price: §f" + JackF.moneyFormat(event.getItemAvgSellPrice())))
                        .method_10852(class_2561.method_43470("\n§7Progress: §a" + event.getTotalAmountContributedSoFar() + "/" + event.getEventContributionGoal()));
                // Personal progress needs the player's UUID, so it is skipped when no player is
                // given.
                if (player != null) {
                    msg.method_10852(class_2561.method_43470("\n§7Your Contribution: §f" + event.getPerPlayerContributionAmount(player.method_5667())));
                }
                msg.method_10852(class_2561.method_43470("\n§7Time Remaining: §e" + timeUntilEnd));
            }

            case SUCCESS -> {
                // Success summary with top contributors
                msg = baseEventInfo
                        .method_10852(class_2561.method_43470("\n§7Locked Bonus Sell Price: §f" + JackF.moneyFormat(event.getPostSuccessSellPrice())))
                        .method_10852(class_2561.method_43470("\n"))
                        .method_10852(getEventSuccessMsg(event, player));
            }

            // If the stage matches none of these cases, msg stays the empty text and only the
            // buttons are shown.
            case FAILED -> msg = baseEventInfo.method_10852(class_2561.method_43470("\n§cThe contribution event has failed."));

            case COMPLETED -> msg = baseEventInfo.method_10852(class_2561.method_43470("\n§7This contribution event has concluded."));
        }

        // Buttons for navigation
        class_5250 rewardsBtn = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§a[REWARDS]"), "contribution rewards",
                class_2561.method_43470("§aClick to view rewards"));
        class_5250 aboutBtn = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§b[ABOUT]"), "contribution about",
                class_2561.method_43470("§bClick to learn how the event works"));

        msg.method_10852(class_2561.method_43470("\n").method_10852(rewardsBtn).method_10852(class_2561.method_43470("  ")).method_10852(aboutBtn));

        return msg;
    }

    /**
     * Returns a short placeholder for an invalid event, before any rewards can be generated.
     */
    public static class_5250 getEventRewardsMsg(p_ContributionEvent event) {
        if (!event.isValid()) return class_2561.method_43470("§7No event data");

        // Building this message can generate and store rewards on the event when first-place
        // rewards are empty and the event is no longer pending approval.
        if(event.getEventStage() != EventStage.PENDING_APPROVAL && event.getFirstPlaceRewards().isEmpty()) {
            // Generate rewards to display
            ContributionEventHandler.generateItemRewards(event);
        }
        String perPlayerPrize = JackF.moneyFormat(event.getPerPlayerParticipationPrize());
        String totalCashPool  = JackF.moneyFormat(event.getParticipationPrizeCashPool());

        // Hover text just showing the per-player prize
        class_5250 participationPrizeHover = JackTextUtils.createHoverText(
                class_2561.method_43470("§6" + perPlayerPrize),
                class_2561.method_43470("§7Your projected payout: §6" + perPlayerPrize)
                        .method_10852(class_2561.method_43470("\n§7Total Cash Pool: §f" + totalCashPool))
                        .method_10852(class_2561.method_43470("\n§8(Will be split between participants)"))
                        .method_10852(class_2561.method_43470("\n§7(Will be paid out at the end of day)"))
        );

        // Navigation buttons
        class_5250 infoBtn = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§a[INFO]"), "contribution info",
                class_2561.method_43470("§aClick to view current event info"));
        class_5250 aboutBtn = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§b[ABOUT]"), "contribution about",
                class_2561.method_43470("§bClick to learn how it works"));


        // The switch has a default branch, so msg is always assigned before it is returned.
        class_5250 msg = null;
        // Stage-based display
        switch (event.getEventStage()) {
            case PENDING_APPROVAL -> {
                msg = class_2561.method_43470("Next event rewards have not been determined yet.\n")
                        .method_10852(infoBtn.method_10852(class_2561.method_43470("  ")).method_10852(aboutBtn));
            }

            // Every stage after approval, including FAILED and COMPLETED, shows the cash pool and
            // the item reward lists.
            default -> {
                msg = class_2561.method_43470("\n§b=== EVENT REWARDS ===")
                        .method_10852(class_2561.method_43470("\n§7Participation Reward Cash Pool: "))
                        .method_10852(participationPrizeHover)
                        .method_10852(getEventRewardsList(event, false))
                        .method_10852(class_2561.method_43470("\n").method_10852(infoBtn).method_10852(class_2561.method_43470("  ")).method_10852(aboutBtn));
            }
        }
        return msg;
    }

    /**
     * Pays out the stored item and cash rewards and clears what was paid. The reply lists each
     * item given and the cash credited, or says there is nothing to collect.
     */
    public static class_5250 collectRewards(@NotNull p_PlayerData playerData, @NotNull class_3222 player) {
        class_5250 msg = class_2561.method_43473();
        boolean hasRewards = false;

        // Collect item rewards
        if (playerData.getItemRewards() != null && !playerData.getItemRewards().isEmpty()) {

            // Replaces the empty text with a header; if every item entry is then skipped but cash
            // is owed, the header is shown with only the cash lines under it.
            msg = class_2561.method_43470("§b🎁 Contribution Event Item Rewards:");

            List<String> collectedKeys = new ArrayList<>();

            for (var entry : playerData.getItemRewards().entrySet()) {
                String itemId = entry.getKey();
                long amount = entry.getValue();

                class_1799 stack;
                try {
                    // Any exception while looking up the id or building the stack falls back to
                    // field_8037, so one bad entry does not stop the loop.
                    stack = new class_1799(
                            class_7923.field_41178.method_63535(class_2960.method_12829(itemId)),
                            (int) amount
                    );
                } catch (Exception e) {
                    stack = class_1799.field_8037;
                }

                // An entry that yields an empty stack is not given, not listed and not removed, so
                // it stays in the player's data for a later attempt.
                if (!stack.method_7960()) {
                    player.method_31548().method_7398(stack);
                    collectedKeys.add(itemId);
                    hasRewards = true;

                    // Plural names are used for amounts above 1, so 1 gives "1x <singular>" and 5
                    // gives "5x <plural>".
                    String itemName = (amount > 1)
                            ? JackF.getItemCommonNamePlural(itemId)
                            : JackF.getItemCommonName(itemId);

                    msg.method_10852(class_2561.method_43470("\n  §e" + amount + "x " + itemName));
                }
            }

            // Safe removal AFTER iteration
            for (String key : collectedKeys) {
                // Removing map entries while iterating over entrySet would throw
                // ConcurrentModificationException on the standard maps, hence the collected key
                // list.
                playerData.getItemRewards().remove(key);
            }
        }

        // Collect cash rewards
        double cash = playerData.getCashRewards();
        if (cash > 0) {
            // The balance is read, increased and written back, so 100.0 with a 25.0 reward becomes
            // 125.0.
            double currentBalance = EconHelper.getPlayerBalance_MainRAW(player);
            double newBalance     = currentBalance + cash;

            EconHelper.setPlayerBalance_Main(player, newBalance);
            // Zeroing the stored cash after paying means a second call in a row pays nothing more.
            playerData.setCashRewards(0);

            hasRewards = true;

            msg.method_10852(class_2561.method_43470("\n§b💰 Cash Rewards: §f" + JackF.moneyFormat(cash)));
            msg.method_10852(class_2561.method_43470("\n§aNew Balance: §f" + JackF.moneyFormat(newBalance)));
        }

        // Replaces anything built so far when nothing was paid, including a lone item header.
        if (!hasRewards) {
            msg = class_2561.method_43470("§7You have no pending Contribution Event rewards to collect.");
        }

        return msg;
    }




    public static class_5250 getEventSuccessMsg(@NotNull p_ContributionEvent event, @Nullable class_3222 player) {
        // Ranks are refreshed first so that getTopContributors and getContributorRank below read
        // current standings.
        event.updateContributorRanks();
        java.util.List<java.util.UUID> top = event.getTopContributors(3);
        class_5250 msg = class_2561.method_43470("§a🎉 Contribution Event Success! 🎉");

        for (int i = 0; i < top.size(); i++) {
            java.util.UUID id = top.get(i);
            String name = JackF.getPlayerName(id);
            long amt = event.getPerPlayerContributionAmount(id);
            // The stored share is a fraction, so 0.125 becomes 12.5 and is printed as "12.5%".
            double pct = event.getPlayerContributionPercent(id) * 100.0;
            int place = i + 1;
            String suffix = switch (place) {
                case 1 -> "§e1st";
                case 2 -> "§e2nd";
                case 3 -> "§e3rd";
                default -> "§e" + place + "th";
            };
            msg.method_10852(class_2561.method_43470("\n" + suffix + " §7- §b" + name + "§7: §a" + JackF.formatWholeNumber(amt) + " §7items (" + Formatters.format("%.1f", pct) + "%)"));
        }

        if (player != null) {
            int playerRank = event.getContributorRank(player.method_5667());
            long playerAmt = event.getPerPlayerContributionAmount(player.method_5667());
            double playerPercent = event.getPlayerContributionPercent(player.method_5667()) * 100.0;
            // Players ranked 1 to 3 are already in the list above, so only ranks above 3 get their
            // own line.
            if (playerRank > 3) msg.method_10852(class_2561.method_43470("\n§7Your rank: §6#" + playerRank + " §7- §a" + JackF.formatWholeNumber(playerAmt) + " §7items (" + Formatters.format("%.1f", playerPercent) + "%)"));
        }

        long totalContributed = event.getTotalAmountContributedSoFar();
        // The participant count is the number of entries in the per-player map.
        int participantCount = event.getPerPlayerContributionMap().size();

        // Ends the summary with "!" unless the event is in SUCCESS and has a success time, in
        // which case the elapsed time from the event start is shown instead.
        String elapsedStr = "!";
        if(event.getEventStage() == EventStage.SUCCESS && event.timeOfSuccess != null) {
            ZonedDateTime start = TimeUtil.getEventStartDateTime(ServerEconomyManager.contributionEventDayOf, ServerEconomyManager.contributionEventStartTime, ServerEconomyManager.serverTimeZone);
            elapsedStr = " in §e" + TimeUtil.getElapsedTimeFromEventStartToTime(start, event.timeOfSuccess);
        }

        msg.method_10852(class_2561.method_43470("\n§7" + participantCount + " players contributed §a" + JackF.formatWholeNumber(totalContributed) + " §7items" + elapsedStr));

        return msg;
    }

    /**
     * Gives admins the event item, the goal, the total prize pool with its breakdown on hover, and
     * the reward lists on hover. A null or invalid event gets a prompt to create one instead.
     */
    public static class_5250 getEventAdminInfo(@Nullable p_ContributionEvent event) {

        String cmdBase = ("§7Use §3/econ admin contributionEvent ");

        if (event == null || !event.isValid()) {
            return class_2561.method_43470("§cNo event data. " + cmdBase + "createNewEvent");
        }

        class_5250 msg = class_2561.method_43473();

        class_5250 goalHover = JackTextUtils.createHoverText(class_2561.method_43470("§3§oGoal"), class_2561.method_43470(cmdBase + "editGoal §7to modify\nThis the amount of items players must contribute to receive item rewards."));
        class_5250 prizePoolHover = JackTextUtils.createHoverText(class_2561.method_43470("§3§oPrize Pool"), class_2561.method_43470(cmdBase + "editPrizePool §7to modify\nParticipation prize pool is automatically generated and tries to scale with the relative wealth of the server."));

        String totalContributionValueStr = JackF.moneyFormat(event.getTotalContributionValue());
        String totalPrizePoolValueStr = JackF.moneyFormat(event.getTotalPrizeCashPoolValue());
        String itemRewardsPoolStr = JackF.moneyFormat(event.getItemRewardsCashPool());
        String participationPrizePoolStr = JackF.moneyFormat(event.getParticipationPrizeCashPool());


        // The shown total comes from getTotalPrizeCashPoolValue, while the hover lists the
        // item-rewards pool and the participation pool that it is broken into.
        class_5250 prizePoolAmount = JackTextUtils.createHoverText(class_2561.method_43470("§6§o" + totalPrizePoolValueStr),  class_2561.method_43470("§7Item Rewards Pool: §f" + itemRewardsPoolStr + "\n§7Participation Pool: §f" +participationPrizePoolStr));
        // The reward list is built in admin mode, so an empty list shows the pre-generation hint
        // inside this hover.
        class_5250 rewardsHover = JackTextUtils.createHoverText(class_2561.method_43470("§6§oRewards"), getEventRewardsList(event, true));

        msg.method_10852(class_2561.method_43470("§7Event Item: §f" + JackF.getItemNameFromId(event.getEventItemId(), 1)))
                .method_27693("\n").method_10852(goalHover)
                .method_10852(class_2561.method_43470("§7: §f" + event.getEventContributionGoal()))

                .method_10852(class_2561.method_43470("\n§7Total ")).method_10852(prizePoolHover).method_27693(": ").method_10852(prizePoolAmount)

                .method_10852(class_2561.method_43470("\n§7Event Item ")).method_10852(rewardsHover);
        return msg;
    }

    /**
     * Returns empty text for a null or invalid event. When first-place rewards are empty, only
     * admin mode gets a notice; players get nothing, and the second and third lists are not
     * checked.
     */
    public static class_5250 getEventRewardsList(p_ContributionEvent event, boolean adminInfo) {
        class_5250 msg = class_2561.method_43473();
        if (event == null || !event.isValid()) return msg;

        if(event.getFirstPlaceRewards().isEmpty()) {
            if(adminInfo) msg.method_10852(class_2561.method_43470("§cItem Rewards List Empty!\n§7Use §3/econ admin contributionEvent preGenRewards" + "\n§7Rewards do §fNOT §7need to be pre generated, the will generate automatically on announcement. Waiting to generate allows item rewards to more accurately reflect their market cash value."));
            return msg;
        }

        appendRewards(msg, "§6§l1st Place Rewards:", event.getFirstPlaceRewards());
        appendRewards(msg, "§e§l2nd Place Rewards:", event.getSecondPlaceRewards());
        appendRewards(msg, "§d§l3rd Place Rewards:", event.getThirdPlaceRewards());
        return msg;
    }

    /**
     * Each tier prints its header and then one line per reward in the map's iteration order, or
     * "None" for a null or empty map.
     */
    private static void appendRewards(class_5250 msg, String header, Map<String, Integer> rewards) {
        msg.method_10852(class_2561.method_43470("\n" + header));
        if (rewards == null || rewards.isEmpty()) {
            msg.method_27693("\n  §7None");
            return;
        }
        rewards.forEach((itemId, amount) -> {
            // As in collectRewards, an amount above 1 uses the plural name, so 1 gives "1x
            // <singular>".
            String itemName = amount > 1 ? JackF.getItemCommonNamePlural(itemId) : JackF.getItemCommonName(itemId);
            msg.method_27693("\n  §f" + amount + "x " + itemName);
        });
    }
}
