/*
 * Holds one player's saved state: name, last-played time, display options, pending rewards,
 * balances, taxes and aura effects. Each optional field keeps its default as null, and its getter
 * turns null back into that default: zero for amounts, true for unprompted messages, false for the
 * other flags. Amount setters refuse negative values and store zero as null. The add methods read
 * through the getters and write back through those setters. cleanData turns defaults that were
 * stored explicitly back into null, so safeToEarlyPurgePlayer can treat an all-null record as
 * empty.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.DataContainers;

import com.google.gson.annotations.Expose;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.P_PlayerAuraData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class p_PlayerData {
    // General Information //
    @Expose private String playerName;
    /**
     * Stored as an ISO text string; setDateTimeLastPlayed and getDateTimeLastPlayed convert it
     * through TimeUtil.
     */
    @Expose private String dateTimeLastPlayed;

    // Players may have one, many, or zero opts enabled. //
    @Expose @Nullable private Boolean allowUnpromptedMessages;
    /**
     * Default-off option: null means off, so only true is stored.
     */
    @Expose @Nullable private Boolean useMilitaryTime;

    // Rewards //
    // Pending item rewards, keyed by item id
    @Expose @Nullable private Map<String, Integer> itemRewards;

    // Pending cash rewards
    @Expose @Nullable private Double cashRewards;

    // Accounting //
    //  Cached last known main balance and autoTrade balance
    @Expose @Nullable private Double lastKnownMainBal;
    @Expose @Nullable private Double autoTradeBalance;
    /**
     * Only true is stored; null reads as false.
     */
    @Expose @Nullable private Boolean autoTradeDepositToMain; //Default false
    @Expose @Nullable private Double offlineEarnings;
    @Expose @Nullable private Double McScroogeTax;
    //  Player may owe taxes even after current balance has gone to zero.
    @Expose @Nullable private Double taxesDue;

    /**
     * Kept null while empty; getAuraData creates it on first use.
     */
    @Expose @Nullable private P_PlayerAuraData auraData;

    /**
     * Every other field starts null, which every getter reads as its default.
     */
    public p_PlayerData(String playerName){
        this.playerName = playerName;
    }

    ////|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\\\\
    //||||||||||||||||||||||||G'|'E'|'T'|'T'|'E'|'R'|'S'||||||||||||||||||||||
    ////////////////////////////////////////////////////////////////////////////

    public String getPlayerName() {return playerName;}

    /**
     * The negated check on FALSE makes both null and true read as enabled.
     */
    public boolean isAllowUnpromptedMessages() { return !Boolean.FALSE.equals(allowUnpromptedMessages); }

    public boolean isUseMilitaryTime() { return Boolean.TRUE.equals(useMilitaryTime); }

    public double getOfflineEarnings() { return offlineEarnings != null ? offlineEarnings : 0; }

    public double getCashRewards() { return cashRewards != null ? cashRewards : 0;}

    public double getLastKnownMainBal() { return lastKnownMainBal != null ? lastKnownMainBal : 0;}

    public double getMcScroogeTax() { return McScroogeTax != null ? McScroogeTax : 0;}

    public double getTaxesDue() { return taxesDue != null ? taxesDue : 0;}

    ////|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\\\\
    //||||||||||||||||||||||||R'E'T'R'I'E'V'E'R'S'||||||||||||||||||||||||
    ///////////////////////////////////////////////////////////////////////

    public double getPlayerWealth() {
        // Pending cash rewards and McScroogeTax are left out. Example: main 100, auto-trade 20,
        // offline 5, taxes due 30 gives 95. Taxes larger than the other three make the result
        // negative.
        return getLastKnownMainBal() + getAutoTradeBalance() + getOfflineEarnings() - getTaxesDue();
    }

    /**
     * The empty map returned for null is not stored, so writing into it alone changes nothing.
     */
    public Map<String, Integer> getItemRewards() { return itemRewards != null ? itemRewards : new HashMap<>();}

    ////|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\|\\\\
    //||||||||||||||||||||||||S'E'T'T'E'R'S'|'N'U'L'L'|'S'A'F'E'||||||||||||||
    ////////////////////////////////////////////////////////////////////////////

    public void setPlayerName(String val) {   playerName = val;   }

    /**
     * Stored inverted: true clears the field to null, and false stores false.
     */
    public void setAllowUnpromptedMessages(boolean val) { allowUnpromptedMessages = val ? null : false;    }

    public void setUseMilitaryTime(boolean val) { useMilitaryTime = val ? true : null;   }

    /**
     * Same pattern as the setters below: a negative value returns false and leaves the field
     * unchanged. Zero is stored as null so that cleanData and safeToEarlyPurgePlayer see it as
     * empty.
     */
    public boolean setOfflineEarnings(double val) {
        if (val < 0) {
            return false;
        }
        offlineEarnings = (val == 0) ? null : val;
        return true;
    }

    public boolean setCashRewards(double val) {
        if (val < 0) {
            return false;
        }
        cashRewards = (val == 0) ? null : val;
        return true;
    }


    public boolean setPlayerBalance(double val) {
        if (val < 0) {
            return false;
        }
        lastKnownMainBal = (val == 0) ? null : val;
        return true;
    }

    public boolean setMcScroogeTax(double val) {
        if (val < 0) {
            return false;
        }
        McScroogeTax = (val == 0) ? null : val;
        return true;
    }

    public boolean setTaxesDue(double val) {
        if (val < 0) {
            return false;
        }
        taxesDue = (val == 0) ? null : val;
        return true;
    }

    public double getAutoTradeBalance() { return autoTradeBalance != null ? autoTradeBalance : 0; }

    public boolean setAutoTradeBalance(double val) {
        if (val < 0) {
            return false;
        }
        autoTradeBalance = (val == 0) ? null : val;
        return true;
    }

    /**
     * A negative val withdraws. Example: a balance of 10 plus -15 gives -5, so the call returns
     * false and the balance stays 10.
     */
    public boolean addToAutoTradeBalance(double val) { return setAutoTradeBalance(getAutoTradeBalance() + val); }

    public boolean isAutoDepositToMain() { return Boolean.TRUE.equals(autoTradeDepositToMain); }
    public void setAutoDepositToMain(boolean val) { autoTradeDepositToMain = val ? true : null; }



    /**
     * Goes through setOfflineEarnings, so a total below zero is refused with false.
     */
    public boolean addOfflineEarnings(double amt) { return setOfflineEarnings(getOfflineEarnings() + amt); }

    /**
     * Adds to cashRewards, the same field that getCashRewards and notifyPendingRewards read.
     */
    public boolean addOfflineCashRewards(double amt) { return setCashRewards(getCashRewards() + amt); }

    /**
     * A negative amount lowers the debt; reaching exactly zero clears the field to null.
     */
    public boolean addToTaxesDue(double amt) { return setTaxesDue(getTaxesDue() + amt); }

    /**
     * Does nothing for a null or empty input map.
     */
    public void addPendingItemRewards(Map<String, Integer> rewards) {
        if (rewards == null || rewards.isEmpty()) return;

        // When itemRewards is null this is a fresh map, which is why the assignment at the end is
        // needed.
        Map<String, Integer> map = getItemRewards();

        for (Map.Entry<String, Integer> entry : rewards.entrySet()) {
            String itemId = entry.getKey();
            int amount = entry.getValue();
            // Amounts for the same id are summed. Example: existing {a=3} plus {a=2, b=1} gives
            // {a=5, b=1}.
            map.merge(itemId, amount, Integer::sum);
        }

        this.itemRewards = map.isEmpty() ? null : map;
    }

    public void notifyPendingRewards(class_3222 onlinePlayer, int placement) {

        // Reads the field directly rather than through getItemRewards, which would build an empty
        // map when the field is null.
        boolean hasItems = itemRewards != null && !itemRewards.isEmpty();
        boolean hasCash = getCashRewards() > 0;

        if (hasItems || hasCash) {
            // The ping goes out only when items or cash are pending; placement is passed through
            // unchanged.
            ContributionEventHandler.pingPlayerToCollectRewards(onlinePlayer, placement);
        }
    }

    /**
     * Uses the server's configured time zone, not the system default.
     */
    public void updateLastPlayedDate() { setDateTimeLastPlayed(ZonedDateTime.now(ServerEconomyManager.serverTimeZone)); }

    public void setDateTimeLastPlayed(ZonedDateTime dateTime) {dateTimeLastPlayed = TimeUtil.toIsoString(dateTime);}

    public ZonedDateTime getDateTimeLastPlayed() { return TimeUtil.fromIsoString(dateTimeLastPlayed); }


    /**
     * Returns the player's aura data, lazily initialized.
     * Never returns null.
     */
    public P_PlayerAuraData getAuraData() {
        if (this.auraData != null) return this.auraData;
        // Once created, even an empty instance keeps safeToEarlyPurgePlayer false until cleanData
        // clears it.
        this.auraData = new P_PlayerAuraData();
        return this.auraData;
    }

    /**
     * Returns the aura data without lazy-loading. May return null.
     */
    @Nullable
    public P_PlayerAuraData getAuraDataNullable() {
        return auraData;
    }

    /**
     * Sets the aura data. If null or empty, the reference is cleared.
     */
    public void setAuraData(@Nullable P_PlayerAuraData data) {
        this.auraData = (data == null || data.isEmpty()) ? null : data;
    }

    /// ====================== ///
    /// -- Nullifiers -- ///
    /// ====================== ///

    public void cleanData() {
        // Stored zeros can arrive from loaded data, because only the setters apply the
        // zero-to-null rule.
        if (offlineEarnings != null && offlineEarnings == 0) offlineEarnings = null;

        if (cashRewards != null && cashRewards == 0) cashRewards = null;

        if (lastKnownMainBal != null && lastKnownMainBal == 0) lastKnownMainBal = null;

        if (McScroogeTax != null && McScroogeTax == 0) McScroogeTax = null;

        if (autoTradeBalance != null && autoTradeBalance == 0) autoTradeBalance = null;

        if (taxesDue != null && taxesDue == 0) taxesDue = null;

        // For this option, true is the default, so true is what gets cleared.
        if (allowUnpromptedMessages != null && allowUnpromptedMessages) allowUnpromptedMessages = null;

        // For these two flags false is the default, so false is cleared.
        if (useMilitaryTime != null && !useMilitaryTime) useMilitaryTime = null;

        if (autoTradeDepositToMain != null && !autoTradeDepositToMain) autoTradeDepositToMain = null;

        if (auraData != null && auraData.isEmpty()) auraData = null;

        if (itemRewards != null && itemRewards.isEmpty()) itemRewards = null;
    }

    /**
     * playerName and dateTimeLastPlayed are not part of this check.
     */
    public boolean safeToEarlyPurgePlayer() {
        // True only when all of these fields are null. Run cleanData first so stored zeros and
        // default flags count as empty. Aura data that cleanData kept holds bought effects.
        return lastKnownMainBal == null && useMilitaryTime == null && auraData == null &&
                allowUnpromptedMessages == null && cashRewards == null && itemRewards == null &&
                offlineEarnings == null && McScroogeTax == null && autoTradeBalance == null &&
                taxesDue == null && autoTradeDepositToMain == null;
    }

}
