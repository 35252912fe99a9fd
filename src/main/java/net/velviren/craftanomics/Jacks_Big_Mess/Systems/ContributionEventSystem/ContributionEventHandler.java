package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem;

import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling.EconDefaults_ExcludedItems;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems.EconItemSerializer;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.ServerWealthTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public final class ContributionEventHandler {

    /**
     * The avoid list keeps at most this many of the most recent event items.
     */
    public static final int CONTRIBUTION_HISTORY_LIMIT = 4;

    //New Contribution Event Balance Controls
    static final double MAX_GOAL_LIMIT_PER_ACTIVE_PLAYER = 640.0;
    //Default share of the players wealth used for the contribution value when there is no valid last event
    static final double DEFAULT_PLAYER_WEALTH_MULTIPLIER = 0.25;
    // this works off of the completion ratio's difference to 1.0, scaled by this value
    static final double SUCCESS_FAIL_DAMPEN = 0.75;

    /*
    WEALTH_CHANGE_DAMPEN multiplies the calculated wealth influence 0.0..1.0
     1.0 means apply the full observed multiplier (can be large swings)
     0.0 means ignore wealth changes entirely
         */
    static final double WEALTH_CHANGE_DAMPEN = 0.25;

    /**
     * Returns false for a null or invalid event, or for an event item id that does not resolve.
     * Items are compared by identity.
     */
    public static boolean isThisItemTheEventItem(E_ItemAbstract econItem, p_ContributionEvent event) {
        if (event == null || !event.isValid()) {
            return false;
        }
        class_1792 eventItem = JackF.getItemFromId(event.getEventItemId());
        if (eventItem == null) {
            return false;
        }
        return econItem.getItem() == eventItem;
    }

    public static p_ContributionEvent createNewContributionEvent(@Nullable class_1792 preferredItem, @Nullable Integer preferredAmount) {

        // Runs before the item pool is built, because buildAvailableItemPool reads the recorded
        // wealth instead of working it out again.
        ServerWealthTracking.calculateTotalActivePlayerWealth(); // Forcefully update wealth tracking before creating new event
        class_1792 selectedItem = getValidPreferredItem(preferredItem);
        List<String> avoidItems = new ArrayList<>(); //fetch here so available for fallback uses... (two-step operation)
        // Step 1: If preferredItem is null/invalid, generate an event item based on wealth, history,
        // etc...
        if (selectedItem == null) {
            avoidItems = buildAvoidItemList();
            List<String> availablePool = buildAvailableItemPool(avoidItems);

            // Shuffling and then taking index 0 is what makes the pick random among the
            // candidates.
            Collections.shuffle(availablePool); // keeps it fresh
            // With an empty pool, the shuffled avoided items are added first and the fallback item
            // is appended after them. Because index 0 is taken, the fallback item is only chosen
            // when the avoid list is empty too.
            if (availablePool.isEmpty()) {
                Collections.shuffle(avoidItems);
                availablePool.addAll(avoidItems);
                availablePool.add(JackF.getItemStringID(class_1802.field_8833)); //inject a fallback item
            }
            selectedItem = JackF.getItemFromId(availablePool.get(0));
        }

        //We have a valid item as part of a contribution event - we need to generate the event.
        p_ContributionEvent newEvent = new p_ContributionEvent(JackF.getItemStringID(selectedItem));
        //Step 2: Generate the goal...
        // Use the goal if its been manually set
        long finalGoal = 0;
        // A preferred amount of 5 or more is used as is. Null or anything below 5 is replaced by
        // the wealth-based goal below.
        if (preferredAmount != null) {
            finalGoal = preferredAmount;
        }

        //but if preferredAmount is null or < 5 means its in fallback mode and we dont want
        //wacky results so let the wealth-based logic override
        if (preferredAmount == null || preferredAmount < 5) {
            // The event currently held in nextContributionEvent acts as the "last event". This
            // call also writes the initial wealth, multiplier and contribution value onto
            // newEvent.
            p_ContributionEvent lastEvent = ServerEconomyManager.getEconomyData().nextContributionEvent;
            long wealthBasedGoal = tryGenerateAReasonableGoalAmount(
                    selectedItem,
                    lastEvent,
                    newEvent
            );
            finalGoal = wealthBasedGoal;
        }


        //This should automatically be done above... but just for safety fallback and for record keeping.
        E_ItemAbstract econItem = EconItemManager.getOrCreate(selectedItem);
        // Step 3: Create and save the event
        newEvent.setPreviousItemHistory(avoidItems); //avoid items set before generation just in case.

        newEvent.addItemPriceToHistory(econItem.getSellPrice());
        // The goal and the first price entry are set before the prize pools, which read the goal
        // and the event's average sell price.
        newEvent.setEventContributionAmountManually(finalGoal);

        //Generate reward values for cash pooling
        generateTotalPrizeValuePool(newEvent, newEvent.getEventContributionGoal());
        generateCashPoolValues(newEvent, newEvent.getTotalPrizeCashPoolValue());

        EconUtils.ECON_LOGGER.info("[Contribution Event] NEW CONTRIBUTION EVENT GENERATED AND SET WITH:");
        EconUtils.ECON_LOGGER.info("        Item: " + selectedItem);
        EconUtils.ECON_LOGGER.info("        Goal: " + finalGoal);
        EconUtils.ECON_LOGGER.info("        First Sell Price: " + econItem.getSellPrice());
        EconUtils.ECON_LOGGER.info("        Previous Items History: " + avoidItems);
        EconUtils.ECON_LOGGER.info("        Start Time: " + ServerEconomyManager.contributionEventStartTime);
        EconUtils.ECON_LOGGER.info("        End Time: " + ServerEconomyManager.contributionEventEndTime);
        EconUtils.ECON_LOGGER.info("        Announcement Day: " + ServerEconomyManager.contributionEventAnnouncement);
        EconUtils.ECON_LOGGER.info("        Event Day: " + ServerEconomyManager.contributionEventDayOf);

        return newEvent;
    }

    @Nullable
    private static class_1792 getValidPreferredItem(@Nullable class_1792 item) { //try to get a valid item from the preferred item else null.
        // Returns null, so the caller falls back to automatic selection, for null, field_8162,
        // default-excluded items, and items whose economy entry resolves to field_8162.
        if (item == null || item == class_1802.field_8162) return null;
        if (EconDefaults_ExcludedItems.DEFAULT_EXCLUDED_ITEMS.contains(item)) return null;
        if (EconItemManager.getOrCreate(item).getItem() == class_1802.field_8162) return null;
        return item;
    }

    /**
     * The minimum sell price is wealth / (640 * active players). Example: 1,280,000 wealth with 2
     * active players needs a sell price of at least 1,000.
     */
    private static boolean validateContributionItem(class_1792 item) {
        double playerWealth = ServerWealthTracking.getServerWealthTrackingData().lastRecordedTotalActivePlayerWealth;
        double ratio = 1.0 / (MAX_GOAL_LIMIT_PER_ACTIVE_PLAYER * ServerWealthTracking.getActivePlayerCount());

        final double perItemMinValue = ratio * playerWealth;
        return validateContributionItem(item, perItemMinValue);
    }

    private static boolean validateContributionItem(class_1792 item, double perItemMinValue) {
        E_ItemAbstract econItem = EconItemManager.getOrCreate(item);
        if (econItem == null) return false;
        // A sell price exactly equal to the minimum passes.
        if (econItem.getSellPrice() < perItemMinValue) return false;
        return true;
    }

    /**
     * Works out the goal from the previous event's outcome and the change in wealth. Example: last
     * multiplier 0.5 and completion 1.2 give +0.15. Wealth going from 200,000 to 220,000 gives
     * (1.1 - 1) * 0.25 = +0.025. The multiplier becomes 0.675, so 220,000 * 0.675 = 148,500 value,
     * and at a sell price of 25 the raw goal is 5,940 before rounding.
     */
    private static long tryGenerateAReasonableGoalAmount(class_1792 selectedItem, @Nullable p_ContributionEvent lastEvent, p_ContributionEvent newEvent) {
        E_ItemAbstract econItem = EconItemManager.getOrCreate(selectedItem);
        double itemSellPrice = econItem.getSellPrice();


        double currentPlayerWealth = ServerWealthTracking.calculateTotalActivePlayerWealth();
        //starting total contribution value
        double minTotalValue = 5000.0;
        double lastEventMultiplier = DEFAULT_PLAYER_WEALTH_MULTIPLIER; //used when there is no valid last event.

        double successFailInfluence = 0.0;
        double wealthDeltaInfluence = 0.0;
        EconUtils.ECON_LOGGER.info("[ContributionEvent] --------------- Goal Generation ---------------");
        EconUtils.ECON_LOGGER.info("Item: " + selectedItem.method_63680());
        EconUtils.ECON_LOGGER.info("Sell Price: " + itemSellPrice);
        EconUtils.ECON_LOGGER.info(" ");

        // The outcome influences only apply when the last event reached COMPLETED. Any other valid
        // last event passes its multiplier on unchanged.
        if (lastEvent != null && lastEvent.isValid()) {
            lastEventMultiplier = lastEvent.getInitialWealthMultiplier();
            // ---- Influence from last event outcome ----
            if (lastEvent.getEventStage() == EventStage.COMPLETED) {

                // When no wealth was stored, the current wealth is used, so the delta is 1.0 and
                // the wealth influence is zero.
                double lastStoredWealth = ((lastEvent != null) && (lastEvent.getInitialPlayerWealth() > 0)) ? lastEvent.getInitialPlayerWealth() : currentPlayerWealth; //first event
                double wealthDelta = currentPlayerWealth / lastStoredWealth;
// Wealth delta influence (dampened)
                wealthDeltaInfluence = (wealthDelta - 1.0) * WEALTH_CHANGE_DAMPEN;


                double completionRatio = 1.0; //assume success-ish if there is no goal.
                if (lastEvent.getEventContributionGoal() > 0) { //avoid dividing by a zero goal
                    completionRatio = (double) lastEvent.getTotalAmountContributedSoFar() / lastEvent.getEventContributionGoal();
                    // A completion of 5% or less leaves the success/fail influence at zero. There
                    // is no upper cap here: a completion of 3.0 adds +1.5 before the clamp below.
                    if (completionRatio > 0.05) {
                        successFailInfluence = (completionRatio - 1) * SUCCESS_FAIL_DAMPEN;
                    }
                }
                EconUtils.ECON_LOGGER.info("Last Event Completion Ratio: " + completionRatio);
                EconUtils.ECON_LOGGER.info("Last Events Total Player Wealth: " + lastStoredWealth);
                EconUtils.ECON_LOGGER.info("Wealth Delta Between Events: " + wealthDelta);
                EconUtils.ECON_LOGGER.info(" ");

            }
            EconUtils.ECON_LOGGER.info("Last Events Multiplier: " + lastEventMultiplier);
            EconUtils.ECON_LOGGER.info(" ");
        }
        double newEventValueMultiplier = lastEventMultiplier + successFailInfluence + wealthDeltaInfluence;

        // Example: 0.25 - 0.375 + 0.05 = -0.075 is raised to 0.1.
        newEventValueMultiplier = Math.max(0.1, Math.min(4.0, newEventValueMultiplier)); //cap between 0.1 and 4.0

        // The total value never drops below 5,000, however low the wealth or the multiplier.
        double totalContributionValue = Math.max(minTotalValue, (currentPlayerWealth * newEventValueMultiplier));

        //we assume that an item's cost roughly equals its sell value, so the goal is the
        // total contribution value expressed in items.

        long goal = (long) Math.max(1, (totalContributionValue / Math.max(1, itemSellPrice)));

        // These values are stored on the new event so the next generation can read them back as
        // the last event's wealth and multiplier.
        newEvent.setInitialPlayerWealth(currentPlayerWealth);
        newEvent.setInitialWealthMultiplier(newEventValueMultiplier);
        newEvent.setTotalContributionValue(totalContributionValue);

        EconUtils.ECON_LOGGER.info("SuccessFail Influence: " + successFailInfluence);
        EconUtils.ECON_LOGGER.info("Wealth Delta Influence: " + wealthDeltaInfluence);
        EconUtils.ECON_LOGGER.info(" ");
        EconUtils.ECON_LOGGER.info("Current Total Player Wealth: " + currentPlayerWealth);
        EconUtils.ECON_LOGGER.info("This Events Wealth Multiplier: " + newEventValueMultiplier);
        EconUtils.ECON_LOGGER.info(" ");
        EconUtils.ECON_LOGGER.info("Total Contribution Value: " + JackF.moneyFormat(totalContributionValue));
        EconUtils.ECON_LOGGER.info("Goal Raw: " + goal + " (Rounded): " + JackF.roundToNearestScaledValue(goal));
        // The caller gets the rounded goal; the raw value is only logged.
        return JackF.roundToNearestScaledValue(goal);
    }

    /**
     * The total contribution value set during goal generation is replaced here by goal * average
     * sell price. The prize pool is that value times the wealth modifier, rounded to 2 places.
     */
    public static void generateTotalPrizeValuePool(p_ContributionEvent event, long goal) {
        double wealthRatio = ServerWealthTracking.calculateServerToAllActivePlayersWealthRatio();
        double gainPerPlayer = EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.serverBalanceGainPerNewPlayer;
        double totalContributionValue = goal * event.getItemAvgSellPrice();
        event.setTotalContributionValue(totalContributionValue);
        double totalPrizeValuePool = JackF.round2(totalContributionValue * getWealthModifier(wealthRatio));
        event.setTotalPrizeCashPoolValue(totalPrizeValuePool);
        EconUtils.ECON_LOGGER.info("[Contribution Event] Current Server→Player Wealth Ratio: " + Formatters.format("%.2f", wealthRatio));
        if (wealthRatio < 1.0) {
            EconUtils.ECON_LOGGER.warn("§c[Contribution Event] Server wealth ratio below 1! Server economy may be shrinking.");
        }
        EconUtils.ECON_LOGGER.info("[Contribution Event Generation] | Total Cont value: " + JackF.moneyFormat(totalContributionValue) + " | Total Rewards Pool: " + JackF.moneyFormat(totalPrizeValuePool) + " | WealthMod: " + getWealthModifier(wealthRatio));

    }

    /**
     * Each pool is worked out from the total on its own, so the two only add up to the total when
     * the configured splits add up to 1.
     */
    public static void generateCashPoolValues(p_ContributionEvent event, double totalPrizeValuePool) {
        //this way they have the same value, its safer as well this way.
        event.setTotalPrizeCashPoolValue(totalPrizeValuePool);

        // --- Splitting Pools ---
        // The configured splits define how much of the total prize pool goes to participant cash prizes and item rewards.
        var settings = EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS;
        event.setParticipationPrizeCashPool(JackF.round2(totalPrizeValuePool * settings.participationPrizePoolSplit));
        event.setItemRewardsCashPool(JackF.round2(totalPrizeValuePool * settings.itemRewardPoolSplit));
    }

    /**
     * The places take 50/30/20 of the whole prize pool, not of the item rewards pool. Example:
     * 10,000 gives 5,000, 3,000 and 2,000. All three lists are built from the same sorted price
     * map.
     */
    public static void generateItemRewards(p_ContributionEvent event) {
        double totalPrizePoolValue = event.getTotalPrizeCashPoolValue();
        int maxTypes = EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.maxRewardItemTypes;
        double firstPlaceValue = totalPrizePoolValue * 0.50;
        double secondPlaceValue = totalPrizePoolValue * 0.30;
        double thirdPlaceValue = totalPrizePoolValue * 0.20;

        // 1. build ONE sorted item map
        List<String> itemRewardsPool = EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.contributionItemRewardPool;
        LinkedHashMap<class_1792, Double> sortedItemPriceMap = buildSortedItemRewardMap(itemRewardsPool);

        // 2. Generate reward maps from the same source map
        Map<String, Integer> firstPlaceRewards = buildPlaceRewardList(firstPlaceValue, sortedItemPriceMap, maxTypes);
        Map<String, Integer> secondPlaceRewards = buildPlaceRewardList(secondPlaceValue, sortedItemPriceMap, maxTypes);
        Map<String, Integer> thirdPlaceRewards = buildPlaceRewardList(thirdPlaceValue, sortedItemPriceMap, maxTypes);

        // 3. Set into the event
        event.setFirstPlaceRewards(firstPlaceRewards);
        event.setSecondPlaceRewards(secondPlaceRewards);
        event.setThirdPlaceRewards(thirdPlaceRewards);
    }

    /**
     * Duplicate ids collapse into one entry. Prices come from the buy price. When no item passes,
     * the map is empty and every place ends up with an empty reward list. Items with equal prices
     * keep no defined order among themselves.
     */
    private static LinkedHashMap<class_1792, Double> buildSortedItemRewardMap(List<String> rewardPool) {
        Map<class_1792, Double> itemPriceMap = new HashMap<>();

        for (String itemId : rewardPool) {
            class_1792 item = JackF.getItemFromId(itemId);

            // Validate: not AIR
            if (item == class_1802.field_8162) {
                continue;
            }
            E_ItemAbstract econItem = EconItemManager.getOrCreate(item);

            // Filter UNAVAILABLE or LIMITED_SELL_ONLY states
            if (econItem.getMarketState() == MarketState.UNAVAILABLE || econItem.getMarketState() == MarketState.LIMITED_SELL_ONLY) {
                continue;
            }
            double price = econItem.getBuyPrice();
            itemPriceMap.put(item, price);
        }
        if (itemPriceMap.isEmpty()) {
            EconUtils.ECON_LOGGER.error("[RewardBuilder] ⚠ Item map was empty — no items passed the validation checks.");
        }
        // Sort by price DESCENDING (highest first)
        return itemPriceMap.entrySet().stream().sorted(Map.Entry.<class_1792, Double>comparingByValue().reversed()).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
    }

    /**
     * Greedy fill: walks the items from highest price down, takes as many of each as still fit,
     * and stops after maxTypes types. Example: with 1,000 and prices 400, 150 and 30, the result
     * is 2 of the first, 1 of the second, 1 of the third, and 20 is left over. A maxTypes of 0 or
     * less gives an empty map.
     */
    private static Map<String, Integer> buildPlaceRewardList(double placeValue, LinkedHashMap<class_1792, Double> sortedItems, int maxTypes) {

        Map<String, Integer> rewards = new LinkedHashMap<>();
        double remainingValue = placeValue;

        List<Map.Entry<class_1792, Double>> items = new ArrayList<>(sortedItems.entrySet());

        int count = 0;
        for (var entry : items) {
            if (count >= maxTypes) {
                break;
            }

            class_1792 item = entry.getKey();
            double price = entry.getValue();

            if (price <= remainingValue) {
                int itemCount = Math.max(1, (int) Math.floor(remainingValue / price));

                String itemId = JackF.getItemStringID(item);

                rewards.put(itemId, itemCount);
                count++;

                remainingValue -= (price * itemCount);
            }
        }

        return rewards;
    }

    //BROADCAST MESSAGES...
    public static void contributionEventStagePlayerMsg(class_3222 player, p_ContributionEvent event) {
        // Nothing is sent when the player or event is null, events are disabled, or the player has
        // turned off unprompted messages. PENDING_APPROVAL also sends nothing.
        if (player == null || event == null) {
            return;
        }
        if (!EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowContributionEvent) {
            return;
        }
        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
        if (!playerData.isAllowUnpromptedMessages()) {
            return;
        }

        // The player setting is for military time, so the am/pm flag is its inverse.
        boolean useAmPm = !playerData.isUseMilitaryTime();

        // === Create buttons ===
        class_5250 infoBtn = net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils.createButtonCmdRun(class_2561.method_43470("§3[INFO]"), "contribution info", class_2561.method_43470("Click to get event details!"));

        class_5250 rewardsBtn = net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils.createButtonCmdRun(class_2561.method_43470("§a[REWARDS]"), "contribution rewards", class_2561.method_43470("Click to see event rewards!"));

        class_5250 aboutBtn = net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils.createButtonCmdRun(class_2561.method_43470("§b[ABOUT]"), "contribution about", class_2561.method_43470("Click to learn more about the event."));

        // Compose button line for some stages
        class_2561 buttonsLine = class_2561
                .method_43473()
                .method_10852(infoBtn)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(rewardsBtn)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(aboutBtn);

        switch (event.getEventStage()) {
            case PENDING_APPROVAL -> {
                return;
            }

            case ANNOUNCED -> {
                String itemName = JackF.getItemCommonName(event.getEventItemId());
                String itemNamePlural = JackF.getItemCommonNamePlural(event.getEventItemId());
                long goal = event.getEventContributionGoal();

                //chat formatting part
                ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
                java.time.DayOfWeek today = now.getDayOfWeek();
                //Human-friendly message line
                java.time.DayOfWeek eventDay = ServerEconomyManager.contributionEventDayOf;
                String dayPhrase;
                // The comparison is by weekday only, in the server time zone. plus(1) wraps, so
                // Sunday's "tomorrow" is Monday. Other days are title-cased, e.g. FRIDAY becomes
                // "Friday".
                if (eventDay == today) {
                    dayPhrase = "today";
                } else if (eventDay == today.plus(1)) {
                    dayPhrase = "tomorrow";
                } else {
                    // Capitalize first letter of the day name
                    String proper = eventDay.toString().charAt(0) + eventDay.toString().substring(1).toLowerCase(Locale.ROOT);
                    dayPhrase = proper;
                }
                //Hover messages
                String timeUntil = TimeUtil.getTimeUntil(ContributionEventScheduling.getNextContributionEventStart(), ServerEconomyManager.serverTimeZone);
                LocalTime eventStart = ServerEconomyManager.contributionEventStartTime;
                String startTimeStr = TimeUtil.formatTime(eventStart, useAmPm);
                class_5250 startTimeHover = net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils.createHoverText(class_2561.method_43470("§e" + startTimeStr), class_2561.method_43470("§e" + timeUntil + " §ffrom now"));

                //event Stuff...
                class_5250 eventHover = net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils.createHoverText(class_2561.method_43470("§bContribution Event"), class_2561.method_43470("§7Event requires §e" + JackF.formatWholeNumber(goal) + " " + itemNamePlural + "§7 to unlock the item rewards."));

                //SEND THE MESSAGE
                player.method_7353(class_2561.method_43470("§6A ").method_10852(eventHover).method_10852(class_2561.method_43470(" §6will unlock " + dayPhrase + "§6 at ")).method_10852(startTimeHover).method_10852(class_2561.method_43470("  ")).method_10852(infoBtn), false);
            }

            case ACTIVE -> {
                String itemName = JackF.getItemCommonNamePlural(event.getEventItemId());

                player.method_64398(class_2561.method_43470("§a§lCONTRIBUTION EVENT ACTIVE!  ").method_10852(infoBtn).method_10852(class_2561.method_43470("\n§fSell the most §e" + itemName + " §fto win rewards!")));
            }

            case SUCCESS -> {
                // Get formatted reward list lines
                player.method_64398(ContributionEventMessaging.getEventSuccessMsg(event, player));
                player.method_64398(buttonsLine);
            }

            case FAILED -> {
                // A missing event day is shown as "N/A" instead of throwing.
                String dayName = ServerEconomyManager.contributionEventDayOf != null ? ServerEconomyManager.contributionEventDayOf.toString() : "N/A";

                player.method_64398(class_2561.method_43470("§cThe contribution event has ended without reaching its goal."));
                player.method_64398(class_2561.method_43470("§7Scheduled day was: §e" + dayName));
                player.method_64398(buttonsLine);
            }

            case COMPLETED -> {
                player.method_64398(class_2561.method_43470("§7Last event has concluded, no new event scheduled yet."));
                player.method_64398(buttonsLine);
            }

            default -> {
                EconUtils.ECON_LOGGER.error("[ContributionEventHandler] Unhandled event stage in announceContributionEvent(): " + event.getEventStage());
                player.method_64398(class_2561.method_43470("§7Contribution event state unknown."));
            }
        }
    }

    /**
     * Rewards are generated before any message goes out. The stage is set to ANNOUNCED before the
     * loop so players get the announcement (a PENDING_APPROVAL event sends nothing).
     */
    public static void onContributionEventAnnouncement(p_ContributionEvent event) {
        EconUtils.ECON_LOGGER.info("[Sync] Auto-generating rewards and announcing event...");
        generateItemRewards(event);
        event.setEventStage(EventStage.ANNOUNCED);

        // Loop through all online players and send the formatted announcement.
        for (class_3222 player : JackF.getOnlinePlayerList()) {
            contributionEventStagePlayerMsg(player, event);
        }
    }

    /**
     * The stage is set to ACTIVE before the loop so players get the ACTIVE message. The event item
     * is swapped in last.
     */
    public static void onContributionEventStart(p_ContributionEvent event) {
        // Mark event stage as active
        event.setEventStage(EventStage.ACTIVE);

        EconUtils.ECON_LOGGER.info("[CONTRIBUTION EVENT] Event Started, announcing to players: Amount " + JackF.getOnlinePlayerCount());

        // Announce event start to all online players
        for (class_3222 player : JackF.getOnlinePlayerList()) {
            contributionEventStagePlayerMsg(player, event);
        }

        //load the contribution item.... -TODO: Test this at least somewhat for any problems etc
        loadContributionItem(event);
    }

    /**
     * Order matters here. Success or failure is settled first, because distributeItemRewards adds
     * the value of unfilled places to the participation pool, and distributeParticipationRewards
     * reads that pool afterwards. An event already in SUCCESS is not re-checked. A failed event
     * never distributes item rewards.
     */
    public static void onContributionEventEnd(p_ContributionEvent event) {
        //We double check success as sometimes this can be the only place it happens
        if (event.getEventStage() != EventStage.SUCCESS) {
            boolean success = checkContributionEventForSuccess(event);
            if (success) {
                onContributionEventSuccess(event);
            } else {
                onContributionEventFailure(event);
            }
        }

        //Do rewards   //TODO: Keep track of what rewards happen if possible/record it or round it into the event maybe?
        distributeParticipationRewards(event);
        event.setEventStage(EventStage.COMPLETED);

        //Item should unload now
        unloadContributionItem(event);

        //Create the next Event
        if (EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.eventAutoGeneration) {
            createNewContributionEvent(null, null);
        }

        //Resync the schedule
        ContributionEventScheduling.syncContributionEventToSchedule(false);
    }

    /**
     * The stage and success time are set before the messages so players get the SUCCESS text. Item
     * rewards are handed out here, ahead of the participation payout in onContributionEventEnd.
     */
    public static void onContributionEventSuccess(p_ContributionEvent event) {
        event.setEventStage(EventStage.SUCCESS);
        event.timeOfSuccess = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);

        //inform server for immediate success
        for (class_3222 player : JackF.getOnlinePlayerList()) {
            contributionEventStagePlayerMsg(player, event);
        }

        distributeItemRewards(event); // This will add to the participation prize pool...

        //If the event item is a static one, apply the post success bonus to its sell price
        E_ItemAbstract econItemBase = EconItemManager.getOrCreate(JackF.getItemFromId(event.getEventItemId()));
        if (econItemBase instanceof E_ItemStatic econItemStatic) {
            econItemStatic.setSellPrice(event.getItemAvgSellPrice() * EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.postSuccessBonus); //alter to the event sell price...
        } else {
            EconUtils.ECON_LOGGER.error("[Economy] ⚠ Contribution Event item is not of type E_ItemStatic: " + event.getEventItemId());
        }
        ContributionEventScheduling.syncContributionEventToSchedule(false);
    }

    public static void onContributionEventFailure(p_ContributionEvent event) {
        event.setEventStage(EventStage.FAILED);
        //inform of server failure...
        for (class_3222 player : JackF.getOnlinePlayerList()) {
            contributionEventStagePlayerMsg(player, event);
        }
    }

    /**
     * Going over the goal also counts as success.
     */
    public static boolean checkContributionEventForSuccess(p_ContributionEvent event) {
        return event.getRemainingContribution() <= 0;
    }


    //---------- For when someone sells to the server
    public static double getRequestedContributionEventValue(E_ItemAbstract econItem, long amountToSell) {
        // A sale is split: up to the remaining goal it is priced by the item's transaction value
        // (the amount passed negated), and the rest at the post-success price. Example: 30
        // remaining and 50 sold gives 30 at transaction value and 20 * post-success price. With
        // nothing remaining, everything goes at the post-success price.
        p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
        if (event == null || !event.isValid()) {
            return 0.0;
        }
        double postSuccessValue = event.getPostSuccessSellPrice();
        long remainingInEvent = event.getRemainingContribution();
        long amountToGoal = Math.min(amountToSell, remainingInEvent);
        long amountExceedingGoal = amountToSell - amountToGoal;
        double value = 0.0;
        if (amountToGoal > 0) {
            value += econItem.getTransactionValue(-amountToGoal); //TODO it may just be cleaner to hard code this, unsure?
        }
        if (amountExceedingGoal > 0) {
            value += amountExceedingGoal * postSuccessValue;
        }
        return value;
    }

    /**
     * Returns how many of the sold items were not used up by the event. Items only count while the
     * event is ACTIVE or SUCCESS and the item is the event item; otherwise the whole amount comes
     * back. Example: 10 still needed, happy hour multiplier 4, selling 5 gives needed = ceil(10/4)
     * = 3, so 3 items are used, 12 is contributed and 2 are returned.
     */
    public static long handlePotentialItemContribution(UUID playerId, class_1792 item, long amount) { // returns the excess "supply" of items above the contribution needed.

        p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
        if (event == null || !event.isValid() || (event.getEventStage() != EventStage.ACTIVE && event.getEventStage() != EventStage.SUCCESS)) {
            return amount; // no active event relevant to this sale.
        }

        class_1792 eventItem = JackF.getItemFromId(event.getEventItemId());
        if (!(eventItem == item)) {
            return amount; // not the item for this event.
        }

        // Figure out how much we still need
        long remainingInEvent = event.getRemainingContribution();

        long multiplier = ServerEconomyManager.HAPPY_HOUR_ACTIVE ? EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.happyHourBonusContribution : 1; // for integer math
        // Convert remaining event goal into “item count equivalent”
        // e.g. if multiplier = 4, 1 item = 4 contribution
        long effectiveNeededItems = (long) Math.ceil((double) remainingInEvent / multiplier);

        // Use up to what’s needed or to the limit of the sell order
        long actualItemsToUse = Math.min(amount, effectiveNeededItems);

        // Calculate contribution granted
        long contributedValue = Math.round(actualItemsToUse * multiplier);

        // Add contribution to event
        event.addPlayerContribution(playerId, contributedValue);

        EconUtils.ECON_LOGGER.info(Formatters.format(
                "[CONTRIBUTION EVENT] Added %d (from %d items, multiplier %d) to event for player %s", contributedValue, actualItemsToUse, multiplier, playerId
        ));

        // The rest that the player still has to sell normally
        long leftOver = amount - actualItemsToUse;

        // Handle success condition if goal is hit
        if (contributedValue >= remainingInEvent) {
            EconUtils.ECON_LOGGER.info("[CONTRIBUTION EVENT] Event completed — syncing schedule...");
            ContributionEventScheduling.syncContributionEventToSchedule(false);
        }

        if (leftOver == 0) {
            EconUtils.ECON_LOGGER.info("[Economy] All sell amount went to contribution event ");
        }

        return leftOver;
    }

    // --- Helper method to distribute participation prizes ---
    private static void distributeParticipationRewards(p_ContributionEvent event) {
        // A second call does nothing once the flag is set. The early return below leaves the flag
        // unset, so a later call can still pay out.
        if (event.isCashRewardsDistributed()) return;
        // We only distribute the *participation* part of the pool here.
        double totalParticipationReward = event.getParticipationPrizeCashPool();
        int totalContributors = event.getContributorCount();

        if (totalContributors <= 0 || totalParticipationReward <= 0) {
            // Nothing to distribute
            return;
        }

        // Flat split of the participation pool between all contributors
        double perPlayerAward = event.getPerPlayerParticipationPrize();

        // Loop over all players who participated
        for (Map.Entry<UUID, Long> entry : event.getPerPlayerContributionMap().entrySet()) {
            var playerId = entry.getKey();
            long contribution = entry.getValue();

            // Check if the player is ONLINE
            class_3222 player = JackF.getOnlinePlayerFromId(playerId);

            // Online or not, the server balance is debited by the award right away. Offline
            // players get it stored as offline cash rewards instead.
            if (player != null) {
                //TODO: test that this getCurrentBalanceRAW balance works as i think it does
                // user is Online: Give cash immediately
                double currentBal = EconHelper.getPlayerBalance_MainRAW(player);
                EconHelper.setPlayerBalance_Main(player, currentBal + perPlayerAward);
                EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(-perPlayerAward);
                player.method_64398(class_2561.method_43470("§aThanks for contributing! You earned §f" + JackF.moneyFormat(perPlayerAward) + "§a."));
            } else {
                //user is Offline: store the reward in their player data
                p_PlayerData data = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(playerId);
                data.addOfflineCashRewards(perPlayerAward);
                EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(-perPlayerAward);
            }
        }
        event.setCashRewardsDistributed(true);
    }

    // --- Helper method to distribute item prizes ---
    private static void distributeItemRewards(p_ContributionEvent event) {
        // The distributed flag makes a second call do nothing. When fewer than three players
        // contributed, the rewards for the empty places are turned into cash at buy price and
        // added to the participation pool. Example: with one contributor, the second and third
        // place lists are converted.
        if (event.haveItemRewardsBeenDistributed()) return;
        List<UUID> topContributors = event.getTopContributors(3);
        int placements = Math.min(topContributors.size(), 3);
        for (int i = 0; i < placements; i++) {
            UUID playerId = topContributors.get(i);
            //save the rewards online/offline for places
            giveItemRewardsToPlayer(playerId, i, event);
        }

        // Refund behaviour: any *missing* places get their reward value converted and added
        // to the participation pool instead of being stored as offline item rewards.
        for (int i = placements; i < 3; i++) {
            // An index outside 0 to 2 gives an empty map, which converts to 0.
            Map<String, Integer> rewardList = switch (i) {
                case 0 -> event.getFirstPlaceRewards();
                case 1 -> event.getSecondPlaceRewards();
                case 2 -> event.getThirdPlaceRewards();
                default -> new HashMap<>();
            };

            // Convert item rewards to an equivalent reward cash-pool boost
            double convertedValue = convertItemRewardsToCash(rewardList);
            event.addToParticipationCashPool(convertedValue);
        }

        event.setItemRewardsDistributed(true);
    }

    /**
     * Item rewards always go into the player's pending rewards, whether the player is online or
     * not. Only online players get the claim prompt.
     */
    private static void giveItemRewardsToPlayer(UUID playerId, int placement, p_ContributionEvent event) {
        // placement: 0 = first, 1 = second, 2 = third
        Map<String, Integer> rewardsList = switch (placement) {
            case 0 -> event.getFirstPlaceRewards();
            case 1 -> event.getSecondPlaceRewards();
            case 2 -> event.getThirdPlaceRewards();
            default -> new HashMap<>();
        };
        p_PlayerData data = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(playerId);
        data.addPendingItemRewards(rewardsList); // Add to their pending item rewards map

        class_3222 player = net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF.getOnlinePlayerFromId(playerId);
        if (player != null) {
            pingPlayerToCollectRewards(player, placement);
        }
    }

    /**
     * A placement of -1 skips the congratulations line but still sends the claim button. Any other
     * value outside 0 to 2 is congratulated as "Participation".
     */
    public static void pingPlayerToCollectRewards(class_3222 player, int placement) {

        //send the reward message part
        String placeName = switch (placement) {     // Convert placement index to readable name
            case 0 -> "§61st Place";
            case 1 -> "§f2nd Place";
            case 2 -> "§73rd Place";
            default -> "§7Participation";
        };

        if (placement != -1) { //-1 means a non placement reward
            player.method_64398(class_2561.method_43470("§b🎉 Congratulations! You’ve won " + placeName + " §bin the Event!"));
        }

        // Make a clickable button that runs /collectRewards   //todo switch these to use the [COLLECT] btn once done.
        player.method_64398(class_2561.method_43470("§aYou have item rewards to ").method_10852(JackTextUtils.createButtonCmdRun(class_2561.method_43470("§e[CLAIM]"), "collectRewards", class_2561.method_43470("§eClick to claim your rewards!"))));
    }

    private static double convertItemRewardsToCash(Map<String, Integer> rewards) { //for converting item rewards that are not given out.
        double totalValue = 0;

        for (Map.Entry<String, Integer> entry : rewards.entrySet()) {
            String itemId = entry.getKey();
            int amount = entry.getValue();

            //use the buy price here as its needed to buy it.
            E_ItemAbstract econItem = EconItemManager.getEconItemFromId(itemId);
            totalValue += econItem.getBuyPrice() * amount;
        }

        return totalValue;
    }

    /**
     * The list is empty when there is no last event; with an empty history it holds only the last
     * event's item. The list is trimmed to the newest
     * CONTRIBUTION_HISTORY_LIMIT entries, so 4 history entries plus the last item become 4 by
     * dropping the oldest.
     */
    private static List<String> buildAvoidItemList() { //TODO REWORK THIS FOR JSON HERE
        List<String> avoidItems = new ArrayList<>();
        p_ContributionEvent lastEvent = ServerEconomyManager.getEconomyData().nextContributionEvent;

        if (lastEvent != null) {
            // If there's no history at all, skip adding history items — only the last event item
            // is added below
            if (lastEvent.getPreviousItemHistory() != null) {
                // Get previous item avoidance if any and limit to max CONTRIBUTION_HISTORY_LIMIT entries.
                avoidItems.addAll(lastEvent.getPreviousItemHistory());
            }

            // ensure the last event item is also excluded (avoidItems should reflect what we
            // *don't* want)
            class_1792 lastItem = JackF.getItemFromId(lastEvent.getEventItemId());
            if (lastItem != null && lastItem != class_1802.field_8162) {
                // The toString form is used so it matches the mcItem.toString() entries compared
                // in buildAvailableItemPool.
                avoidItems.add(lastItem.toString());
            }

            if (avoidItems.size() > CONTRIBUTION_HISTORY_LIMIT) {
                // subList is a view backed by the list built above, not a separate copy.
                avoidItems = avoidItems.subList(avoidItems.size() - CONTRIBUTION_HISTORY_LIMIT, avoidItems.size());
            }
        }
        return avoidItems;
    }

    // Builds the pool of candidate event items from the happy hour item pool, keeping only items whose
    // sell price is at least the player wealth divided by (MAX_GOAL_LIMIT_PER_ACTIVE_PLAYER * active players).
    private static List<String> buildAvailableItemPool(List<String> avoidItems) {
        List<String> pool = new ArrayList<>();

        double playerWealth = ServerWealthTracking.getServerWealthTrackingData().lastRecordedTotalActivePlayerWealth;

        long activePlayerCount = ServerWealthTracking.getActivePlayerCount();
        double ratio = 1.0 / (MAX_GOAL_LIMIT_PER_ACTIVE_PLAYER * activePlayerCount);
        final double perItemMinValue = ratio * playerWealth;

        EconUtils.ECON_LOGGER.info(Formatters.format("""
                [ContributionEvent] BUILDING AVAILABLE ITEM POOL FOR CONTRIBUTION EVENT
                  - Player Wealth: %,.2f
                  - Active Player Count: %d
                  - Per Item Min Value: %,.2f""", playerWealth, activePlayerCount, perItemMinValue));

        // Checks run in this order: the id must parse, the item must not be field_8162, the price
        // must be high enough, the market state must not be UNAVAILABLE, and the item must not
        // have been used recently. Ids that fail to parse are skipped silently.
        for (String itemIdStr : EconConfigData.INSTANCE.HAPPY_HOUR_SETTINGS.happyHourItemPool) {
            class_2960 id = class_2960.method_12829(itemIdStr); //test parse
            if (id == null) continue; //skip invalid
            class_1792 mcItem = class_7923.field_41178.method_63535(id);
            if (mcItem == class_1802.field_8162) continue;
            if (!validateContributionItem(mcItem, perItemMinValue)) continue; //price valid in relation to player wealth.
            E_ItemAbstract econItem = EconItemManager.getOrCreate(mcItem);

            if (econItem.getMarketState() == MarketState.UNAVAILABLE) continue;
            if (avoidItems.contains(mcItem.toString())) continue; // Skip recently used items
            pool.add(mcItem.toString());
        }

        return pool;
    }

    /**
     * Maps the server-to-player wealth ratio onto a log scale. A ratio of 0.5 gives 0.2, 1.0 gives
     * about 0.62, 10 gives 2.0, and 100 would give about 3.38 but is capped at 3.0. Anything below
     * 0.5 is raised to 0.2.
     */
    public static double getWealthModifier(double wealthRatio) {
        if (wealthRatio <= 0.0) return 0.2; // safety floor

        // Log-scaled modifier based on the wealth ratio
        double mod = 0.2 + (1.8 * (Math.log10(wealthRatio) + 0.301) / 1.301);

        // clamp between 0.2× and 3.0× just for sanity
        return Math.max(0.2, Math.min(mod, 3.0));
    }

    //Swaps the event's static item in, keeping the original item in temp storage
    public static void loadContributionItem(p_ContributionEvent event) {
        // The item data is saved before the swap so what gets saved is the original item. The
        // original is kept in the temp map under the item so unloadContributionItem can restore
        // it.
        class_1792 item = JackF.getItemFromId(event.getEventItemId());

        //  SAVE PHASE: So current changes are saved before we swap state.
        EconItemSerializer.saveAll();
        //  prepare records
        E_ItemAbstract originalItem = EconItemManager.getOrCreate(item);
        E_ItemAbstract eventItem = event.toEItemStatic(); //sync/convert from p_event
        //  store and swap
        if (event != null && originalItem != null) {
            EconItemManager.getTempItemMap().put(item, originalItem);
            EconItemManager.register(eventItem);
        }
        EconUtils.ECON_LOGGER.info("[Economy] ✅ Loaded Contribution Event item: " + net.minecraft.class_7923.field_41178.method_10221(item));
    }

    /**
     * Restores the normal (non-event) item state for the contribution event item, if one was previously overridden.
     * <p>
     * This method swaps the stored original item back into active memory, ensuring no contribution/event bias remains.
     */
    public static void unloadContributionItem(p_ContributionEvent event) {
        // Does nothing when no original was stored for the item, apart from logging an error.
        if (event == null || event.getEventItemId() == null) {
            return; // no valid event to unload
        }


        class_1792 item = JackF.getItemFromId(event.getEventItemId());
        if (item == null) {
            return; // event references a missing/invalid item
        }

        // Fetch the preserved (normal) item
        E_ItemAbstract originalItem = EconItemManager.getTempItemMap().get(item);

        if (originalItem == null) {
            EconUtils.ECON_LOGGER.error("[Economy] ⚠ Could not find normal item data for: " + net.minecraft.class_7923.field_41178.method_10221(item));
            return;
        }
// Swap back in and clear override
        EconItemManager.register(originalItem);
        // The temp entry is removed only after the original has been registered again.
        EconItemManager.getTempItemMap().remove(item);

        EconUtils.ECON_LOGGER.info("[Economy] ✅ Unloaded Contribution Event item, restored normal pricing for: " + net.minecraft.class_7923.field_41178.method_10221(item));
    }

    public static void logTheContributionEvent(p_ContributionEvent newEvent) {
        if (newEvent == null || !newEvent.isValid()) return;

        EconUtils.ECON_LOGGER.info("=== Contribution Event Info ===");
        EconUtils.ECON_LOGGER.info("Event Item ID: " + newEvent.getEventItemId());
        EconUtils.ECON_LOGGER.info("Event Contribution Goal: " + newEvent.getEventContributionGoal());

        // Reward lists are only printed in the ANNOUNCED stage, since they are generated at
        // announcement.
        if (newEvent.eventStage == EventStage.ANNOUNCED) {
            EconUtils.ECON_LOGGER.info("Total Contribution Value: " + JackF.moneyFormat(newEvent.getTotalContributionValue()));
            EconUtils.ECON_LOGGER.info("Rewards Cash Pool: " + JackF.moneyFormat(newEvent.getParticipationPrizeCashPool()));
            EconUtils.ECON_LOGGER.info("=== Reward Pool Items === " + JackF.moneyFormat(newEvent.getItemRewardsCashPool()));
            EconUtils.ECON_LOGGER.info("--- First Place Rewards ---");
            printRewardList(newEvent.getFirstPlaceRewards());
            EconUtils.ECON_LOGGER.info("--- Second Place Rewards ---");
            printRewardList(newEvent.getSecondPlaceRewards());
            EconUtils.ECON_LOGGER.info("--- Third Place Rewards ---");
            printRewardList(newEvent.getThirdPlaceRewards());
        } else {
            if (newEvent.wasEventApproved()) {
                EconUtils.ECON_LOGGER.info("Event has been approved but not announced yet");
            } else {
                EconUtils.ECON_LOGGER.info("Event has NOT been approved or announced!");
            }
            EconUtils.ECON_LOGGER.info("No rewards are generated until announcement");
        }

        EconUtils.ECON_LOGGER.info("=== End of Event Info ===");
    }

    private static void printRewardList(Map<String, Integer> rewards) {
        if (rewards == null || rewards.isEmpty()) {
            EconUtils.ECON_LOGGER.info("(none)");
            return;
        }

        for (Map.Entry<String, Integer> entry : rewards.entrySet()) {
            String itemId = entry.getKey();
            long amount = entry.getValue();
            // The singular name is used only for an amount of exactly 1.
            String itemName = amount > 1 ? JackF.getItemCommonNamePlural(itemId) : JackF.getItemCommonName(itemId);
            EconUtils.ECON_LOGGER.info(amount + "x " + itemName + " (" + itemId + ")");
        }
    }

    /**
     * SUCCESS still counts as active, so sales keep counting toward the event after the goal is
     * reached.
     */
    public static boolean isContributionEventActive() {
        p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
        if (event == null) {
            return false;
        }

        return event.getEventStage() == EventStage.ACTIVE || event.getEventStage() == EventStage.SUCCESS;
    }

    /**
     * The sell price is only added to the price history while the event is waiting for approval.
     */
    public static void tryAddingToPriceHistory() {
        p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
        if (event != null && event.getEventStage() == EventStage.PENDING_APPROVAL) {
            E_ItemAbstract econItem = EconItemManager.getOrCreate(JackF.getItemFromId(event.getEventItemId()));
            event.addItemPriceToHistory(econItem.getSellPrice());
        }
    }
}
