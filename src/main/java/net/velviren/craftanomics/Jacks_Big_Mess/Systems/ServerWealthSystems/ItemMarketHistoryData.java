package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems;

import com.google.gson.annotations.Expose;

public class ItemMarketHistoryData {

    @Expose
    public long totalBuys = 0;

    @Expose
    public long totalSells = 0;

    /**
     * Counts of buys and sells made through auto trade; null until the first one is recorded.
     * Only changed through the methods below.
     */
    @Expose
    private Long buysFromAutoTrade = null;

    @Expose
    private Long sellsFromAutoTrade = null;

    /**
     * The first call replaces null with the amount, and later calls add to it. The other counter
     * follows the same rule.
     */
    public void addAutoTradeBuys(long amount) {
        if (buysFromAutoTrade == null) {
            buysFromAutoTrade = amount;
        } else {
            buysFromAutoTrade += amount;
        }
    }

    public void addAutoTradeSells(long amount) {
        if (sellsFromAutoTrade == null) {
            sellsFromAutoTrade = amount;
        } else {
            sellsFromAutoTrade += amount;
        }
    }

    /**
     * A counter that was never set reads as zero, so callers need no null check.
     */
    public long getAutoTradeBuys() {
        return buysFromAutoTrade == null ? 0 : buysFromAutoTrade;
    }

    public long getAutoTradeSells() {
        return sellsFromAutoTrade == null ? 0 : sellsFromAutoTrade;
    }
}
