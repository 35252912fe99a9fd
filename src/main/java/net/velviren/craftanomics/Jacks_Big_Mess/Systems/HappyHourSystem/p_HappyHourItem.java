package net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem;

import com.google.gson.annotations.Expose;

import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;

/**
 * One discounted item of a Happy Hour event, saved by Gson inside p_HappyHourEvent. It keeps the
 * item as an id string and the Happy Hour prices taken from the item it was built from. The
 * original prices are filled in when the event is applied, so they can be shown next to the
 * discount while it runs.
 */
public class p_HappyHourItem {

    @Expose
    private final String itemId; // Stored as an id String instead of an Item

    @Expose
    private final double buyPrice; // Happy Hour prices
    @Expose
    private final double sellPrice;
    @Expose
    private final MarketState marketState;

    @Expose
    private double originalBuyPrice; // Normal prices, set by HappyHourHandler.loadUpHappyHour
    @Expose
    private double originalSellPrice;

    public p_HappyHourItem(String itemId, E_ItemAbstract item) {
        this.itemId = itemId;
        this.buyPrice = item.getBuyPrice();
        this.sellPrice = item.getSellPrice();
        this.marketState = item.getMarketState();
    }

    public String getHappyHourItemId() {
        return itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getOriginalBuyPrice() {
        return originalBuyPrice;
    }

    public void setOriginalBuyPrice(double originalBuyPrice) {
        this.originalBuyPrice = originalBuyPrice;
    }

    public double getOriginalSellPrice() {
        return originalSellPrice;
    }

    public void setOriginalSellPrice(double originalSellPrice) {
        this.originalSellPrice = originalSellPrice;
    }

    /**
     * A new static item is built from the id on every call, at the Happy Hour prices. A state
     * missing from old saved data is repaired to UNAVAILABLE by the item's getter.
     */
    public E_ItemStatic toEItemStatic() {
        return new E_ItemStatic(JackF.getItemFromId(this.itemId), this.buyPrice, this.sellPrice, this.marketState);
    }
}
