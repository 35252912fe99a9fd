/*
 * Holds the state of one contribution event for a single item: its approval stage, price samples
 * and the sell price they produce, the contribution goal, each player's contributed amount, cash
 * pools and the place reward maps. Fields marked @Expose carry the persisted state, while
 * sortedContributors is a ranking rebuilt from perPlayerContribution by updateContributorRanks.
 * Contributions come in through addPlayerContribution, which updates both the per-player map and
 * the running total; ranks, counts and the per-player participation prize are read off that map.
 * Price samples are only taken while the stage is PENDING_APPROVAL, and isValid checks the item
 * and goal.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem;

import com.google.gson.annotations.Expose;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

@SuppressWarnings("all")
public class p_ContributionEvent {
    // Config/References
    @Expose
    EventStage eventStage;

    //Event Info
    @Expose
    private final String eventItemId; // Stored as an id String instead of an Item
    @Expose
    private List<String> previousItemHistory = new ArrayList<>();
    @Expose
    private long eventContributionGoal;

    /**
     * Every accepted price sample; addItemPriceToHistory re-averages the whole list on each
     * addition, so all samples weigh equally.
     */
    @Expose
    private List<Double> itemPriceHistory = new ArrayList<>();

    /**
     * Mean of itemPriceHistory times SELL_PRICE_MULTIPLIER unless overwritten by
     * setItemSellPriceManually; it is also the sell price used by toEItemStatic and the base of
     * getPostSuccessSellPrice.
     */
    @Expose
    private double itemAvgSellPrice;

    // ------SETTINGS---------
    @Expose
    private boolean eventWasApproved;
    // ------SETTINGS---------

    @Expose
    private double totalContributionValue;
    @Expose
    private double initialPlayerWealth;
    @Expose
    private double initialEventGoalMultiplier;
    @Expose
    private double totalPrizeCashPoolValue;

    @Expose
    private double participationPrizeCashPool;
    @Expose
    private double itemRewardsCashPool;

    @Expose
    private Map<String, Integer> firstPlaceRewards;
    @Expose
    private Map<String, Integer> secondPlaceRewards;
    @Expose
    private Map<String, Integer> thirdPlaceRewards;

    // --- USER GUI VARIABLES ---
    @Expose
    private long totalItemsContributed;
    /**
     * Its key set is the contributor list: rank and count are built from it, so a player appears
     * once however many times they contribute.
     */
    @Expose
    private Map<UUID, Long> perPlayerContribution = new HashMap<>(); // UUID -> Amount Contributed

    @Expose
    private boolean itemRewardsDistributed;
    @Expose
    private boolean cashRewardsDistributed;

    // Cache of contributors sorted by amount contributed, highest first
    private List<UUID> sortedContributors;

    public ZonedDateTime timeOfSuccess;

    /**
     * Applied to the averaged price history: an average of 20 becomes 21 before rounding.
     */
    private static final double SELL_PRICE_MULTIPLIER = 1.05;
    /**
     * Floor on the divisor in getPerPlayerParticipationPrize, so a pool is never split into fewer
     * than three shares.
     */
    private static final int MIN_PARTICIPANTS = 3;

    public p_ContributionEvent(String eventItemId) {
        this.eventItemId = eventItemId;
        this.eventStage = EventStage.PENDING_APPROVAL;
        // Starting sell price that stands until the first accepted price sample or a manual set
        // replaces it.
        this.itemAvgSellPrice = 69;
        this.eventWasApproved = false;
        this.itemRewardsDistributed = false;

        // With the contribution map still empty, this leaves sortedContributors as an empty list
        // rather than null, so getTopContributors works before any contribution.
        updateContributorRanks();
    }

    // --- ITEM ID ---
    public String getEventItemId() {
        return eventItemId;
    }

    // --- HISTORY ---
    public List<String> getPreviousItemHistory() {
        return previousItemHistory;
    }

    public void setPreviousItemHistory(List<String> previousItemHistory) {
        this.previousItemHistory = previousItemHistory;
    }


    // --- ITEM SELL PRICE  ---
    public double getPostSuccessSellPrice() {
        // Scales the current average by the postSuccessBonus read from the config at call time: an
        // average of 10 with a bonus of 1.5 gives 15.
        return itemAvgSellPrice * EconConfigData.INSTANCE.CONTRIBUTION_EVENT_SETTINGS.postSuccessBonus;
    }


    // --- ITEM PRICE HISTORY ---
    public List<Double> getItemPriceHistory() {
        return itemPriceHistory;
    }

    public void addItemPriceToHistory(double price) {
        // Samples are only accepted while the event awaits approval, so the average stops changing
        // once the stage moves on.
        if (this.eventStage != EventStage.PENDING_APPROVAL) return;
        if (!wasEventApproved()) {}
        // Guards a null history, such as on an instance whose list was never initialised, before
        // appending.
        if (itemPriceHistory == null) {
            itemPriceHistory = new ArrayList<>();
        }
        itemPriceHistory.add(price);

        //Calculate item sell price
        double sum = 0;
        for (double p : itemPriceHistory) {
            sum += p;
        }
        // The size is at least one because a price was just appended. Example: samples 10 and 20
        // average 15, times 1.05 gives 15.75, which is then passed to JackF.round2.
        double rawSellPrice = sum / itemPriceHistory.size();
        this.itemAvgSellPrice = JackF.round2(rawSellPrice * SELL_PRICE_MULTIPLIER);
    }


    public void approveEvent() {
        this.eventWasApproved = true;
    }

    public boolean wasEventApproved() {
        return this.eventWasApproved;
    }


    // --- ITEM SELL PRICE ---
    public double getItemAvgSellPrice() {
        return itemAvgSellPrice;
    }

    public void setItemSellPriceManually(double itemSellPrice) {
        // Overrides the average directly; a later accepted price sample recomputes it from the
        // history and discards this value.
        this.itemAvgSellPrice = itemSellPrice;
    }


    // --- CONTRIBUTION AMOUNT ---
    public long getEventContributionGoal() {
        return eventContributionGoal;
    }

    public void setEventContributionAmountManually(long eventContributionAmount) {
        // Sets the target that getRemainingContribution, getPlayerContributionPercent and isValid
        // measure against.
        this.eventContributionGoal = eventContributionAmount;
    }


    // --- CASH PRIZE POOLS ---
    public void setParticipationPrizeCashPool(Double cash) {
        this.participationPrizeCashPool = cash;
    }

    public double getParticipationPrizeCashPool() {
        return participationPrizeCashPool;
    }

    // Pool is split across at least MIN_PARTICIPANTS shares
    public double getPerPlayerParticipationPrize() {
        // Refreshes the ranking cache as a side effect before counting contributors.
        int participants = getContributorCount();
        int safeParticipants = Math.max(participants, MIN_PARTICIPANTS);

        // Example: a pool of 300 with two contributors is divided by three, giving 100 each; with
        // five contributors each gets 60. The divisor is never zero.
        return this.getParticipationPrizeCashPool() / safeParticipants;
    }

    public void setItemRewardsCashPool(Double cash) {
        this.itemRewardsCashPool = cash;
    }

    public double getItemRewardsCashPool() {
        return itemRewardsCashPool;
    }

    // --- TOTAL PROGRESS ---
    public long getTotalAmountContributedSoFar() {
        return totalItemsContributed;
    }

    public Map<UUID, Long> getPerPlayerContributionMap() {
        return perPlayerContribution;
    }

    public long getRemainingContribution() {
        // Clamped at zero so an overshoot reads as complete: a goal of 100 with 130 contributed
        // returns 0.
        long remaining = eventContributionGoal - totalItemsContributed;
        return Math.max(remaining, 0);
    }

    // --- PER PLAYER ---
    public void addPlayerContribution(java.util.UUID playerId, long amount) {
        // Creates the map if absent so contributions also work on instances where it was null.
        if (perPlayerContribution == null) perPlayerContribution = new HashMap<>();
        long current = perPlayerContribution.getOrDefault(playerId, 0L);
        // Adds to any earlier amount from the same player rather than replacing it. The ranking
        // cache is not refreshed here; getContributorRank and getContributorCount rebuild it on
        // demand.
        perPlayerContribution.put(playerId, current + amount);
        totalItemsContributed += amount;
    }

    public long getPerPlayerContributionAmount(java.util.UUID playerId) {
        return perPlayerContribution.getOrDefault(playerId, 0L);
    }

    /**
     * Returns a fraction from 0 to 1, not a percentage: 50 against a goal of 200 gives 0.25, and
     * any amount at or above the goal gives 1.0.
     */
    public double getPlayerContributionPercent(java.util.UUID playerId) {
        // A goal of zero or below returns 0 and avoids dividing by zero.
        if (eventContributionGoal <= 0) return 0.0;
        long playerAmount = perPlayerContribution.getOrDefault(playerId, 0L);
        return Math.min(1.0, (double) playerAmount / eventContributionGoal);
    }

    // --- REWARDS PER PLACE ---
    public Map<String, Integer> getFirstPlaceRewards() {
        // Created lazily as an insertion-ordered map and kept in the field, so callers can add
        // rewards straight into the returned map.
        if (firstPlaceRewards == null) {
            firstPlaceRewards = new LinkedHashMap<>();
        }
        return firstPlaceRewards;
    }

    public void setFirstPlaceRewards(Map<String, Integer> firstPlaceRewards) {
        this.firstPlaceRewards = firstPlaceRewards;
    }

    public Map<String, Integer> getSecondPlaceRewards() {
        // Same lazy creation as the first-place map.
        if (secondPlaceRewards == null) {
            secondPlaceRewards = new LinkedHashMap<>();
        }
        return secondPlaceRewards;
    }

    public void setSecondPlaceRewards(Map<String, Integer> secondPlaceRewards) {
        this.secondPlaceRewards = secondPlaceRewards;
    }

    public Map<String, Integer> getThirdPlaceRewards() {
        // Same lazy creation as the first-place map.
        if (thirdPlaceRewards == null) {
            thirdPlaceRewards = new LinkedHashMap<>();
        }
        return thirdPlaceRewards;
    }

    public void setThirdPlaceRewards(Map<String, Integer> thirdPlaceRewards) {
        this.thirdPlaceRewards = thirdPlaceRewards;
    }

    // --- WEALTH ---
    public double getTotalContributionValue() {
        return totalContributionValue;
    }

    public void setTotalContributionValue(double totalContributionValue) {
        this.totalContributionValue = totalContributionValue;
    }

    // --- EVENT STAGE ---
    public EventStage getEventStage() {
        return eventStage;
    }

    public void setEventStage(EventStage eventStage) {
        this.eventStage = eventStage;
    }

    // --- STARTING STATS ---
    public double getInitialPlayerWealth() {
        return initialPlayerWealth;
    }

    public void setInitialPlayerWealth(double initialPlayerWealth) {
        this.initialPlayerWealth = initialPlayerWealth;
    }

    public double getInitialWealthMultiplier() {
        return initialEventGoalMultiplier;
    }

    public void setInitialWealthMultiplier(double initialEventGoalMultiplier) {
        this.initialEventGoalMultiplier = initialEventGoalMultiplier;
    }

    // --- CONTRIBUTOR ORDER ---
    public void updateContributorRanks() {
        // An absent or empty map yields an empty list, never null.
        if (perPlayerContribution == null || perPlayerContribution.isEmpty()) {
            sortedContributors = new ArrayList<>();
            return;
        }

        // Sorts by amount, highest first; players with equal amounts keep whatever order the
        // HashMap yields, so tie order is not fixed. The list from Stream.toList cannot be
        // modified.
        sortedContributors = perPlayerContribution.entrySet().stream()
                .sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                .map(Map.Entry::getKey)
                .toList();
    }

    /**
     * Returns a 1-based position after rebuilding the ranking, or -1 if the player has not
     * contributed: with A at 50 and B at 80, B is rank 1 and A rank 2.
     */
    public int getContributorRank(UUID playerId) {
        updateContributorRanks();
        if (sortedContributors == null || sortedContributors.isEmpty()) return -1;
        int index = sortedContributors.indexOf(playerId);
        return index >= 0 ? index + 1 : -1;
    }

    public List<UUID> getTopContributors(int limit) {
        // Reads the cached ranking without rebuilding it, so it reflects contributions only up to
        // the last updateContributorRanks, getContributorRank or getContributorCount call;
        // Stream.limit throws on a negative limit.
        if (sortedContributors == null || sortedContributors.isEmpty()) return List.of();
        return sortedContributors.stream()
                .limit(limit)
                .toList();
    }

    public int getContributorCount() {
        // Rebuilds the ranking, then counts every player key in the contribution map.
        updateContributorRanks();
        return sortedContributors.size();
    }

    // --- ITEM REWARD STATE ---

    public void setItemRewardsDistributed(boolean rewardsDistributed) {
        itemRewardsDistributed = rewardsDistributed;
    }

    public boolean haveItemRewardsBeenDistributed() {
        return itemRewardsDistributed;
    }

    // Add money to participation pool
    public void addToParticipationCashPool(double cash) {
        // Adds to the existing pool, whereas setParticipationPrizeCashPool replaces it.
        this.participationPrizeCashPool += cash;
    }

    /**
     * The event passes only with a non-empty item id that resolves to an item other than null or
     * the one the log calls AIR, and a goal of at least 5.
     */
    public boolean isValid() {
        //check event item
        if (eventItemId == null || eventItemId.isEmpty()) {
            EconUtils.ECON_LOGGER.info("[DEBUG] isValid fail: eventItemId is null or empty " + eventItemId + " || " + getEventItemId());
            return false;
        }
        class_1792 testItem = JackF.getItemFromId(eventItemId);
        if (testItem == null || testItem == class_1802.field_8162) {
            EconUtils.ECON_LOGGER.info("[DEBUG] isValid fail: item not found or AIR - eventItemId=" + eventItemId + ", item=" + testItem);
            return false;
        }
        //check amount
        if (this.eventContributionGoal < 5) {
            EconUtils.ECON_LOGGER.info("[DEBUG] isValid fail: contribution amount too low - " + this.eventContributionGoal);
            return false;
        }

        return true;
    }

    public E_ItemAbstract toEItemStatic() {
        // Wraps the event item as a static market entry with buy price -1, the current average as
        // sell price, and LIMITED_SELL_ONLY state.
        return new E_ItemStatic(JackF.getItemFromId(this.eventItemId), -1, this.itemAvgSellPrice, MarketState.LIMITED_SELL_ONLY);
    }

    public boolean isCashRewardsDistributed() {
        return cashRewardsDistributed;
    }

    public void setCashRewardsDistributed(boolean cashRewardsDistributed) {
        this.cashRewardsDistributed = cashRewardsDistributed;
    }

    public double getTotalPrizeCashPoolValue() {
        return totalPrizeCashPoolValue;
    }

    public void setTotalPrizeCashPoolValue(double totalPrizeCashPoolValue) {
        this.totalPrizeCashPoolValue = totalPrizeCashPoolValue;
    }

}
