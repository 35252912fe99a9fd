/*
 * Prices an item from a fixed base price and fixed buy and sell percentages, with no supply limit
 * and no price change from trading. The constructor bounds its inputs, updateMarketValues derives
 * the prices from them, and getTransactionValue charges the stored per-unit price times the
 * quantity.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.MarketModels;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.minecraft.class_1792;

public final class E_ItemNenModel extends E_ItemAbstract {

    private final long basePrice;
    private final double baseBuyPercent;
    private final double baseSellPercent;

    private final ClampedDouble buyPercent;
    private final ClampedDouble sellPercent;
    private final ClampedDouble buyMultiplier;
    private final ClampedDouble sellMultiplier;


    public E_ItemNenModel(class_1792 item, long basePrice, double baseBuyPercent, double baseSellPercent) {
        super(item);

        // The base price is at least 1 and both percentages are kept between 0 and 1, so a base of
        // 0 becomes 1 and a percent of 1.5 becomes 1.0.
        this.basePrice = Math.max(1L, basePrice);
        this.baseBuyPercent = MerkyClamps.clamp(0.0, 1.0, baseBuyPercent);
        this.baseSellPercent = MerkyClamps.clamp(0.0, 1.0, baseSellPercent);

        this.buyPercent = new ClampedDouble(false, 0.0, 1.0, this.baseBuyPercent);
        this.sellPercent = new ClampedDouble(false, 0.0, 1.0, this.baseSellPercent);

        this.buyMultiplier = new ClampedDouble(false, 0.125, 25.0, 1.0);
        this.sellMultiplier = new ClampedDouble(false, 0.125, 25.0, 1.0);
    }

    /**
     * Always reports tradable, since there is no supply limit.
     */
    @Override public boolean isAvailableForTrade(double quantity) { return true; }

    @Override
    public double getValidTransactionAmount(double quantity) {
        return Math.abs(quantity);
    }

    @Override
    public double getTransactionValue(double quantity) {
        // Negative quantities are sells paid at sellPrice; for example, -3 at a sell price of 4
        // gives 12. Both prices hold -1 until updateMarketValues first runs.
        if (quantity < 0) {
            return sellPrice * (-quantity);
        } else {
            return buyPrice * quantity;
        }
    }

    @Override
    public void doBuy(double absQuantity) {
        // Trades only recompute prices from fixed inputs, so repeated buys leave the price
        // unchanged.
        updateMarketValues();
    }

    @Override
    public void doSell(double absQuantity) {
        updateMarketValues();
    }

    @Override
    public void updateMarketValues() {

        // For example, a base of 100 and a buy percent of 0.5 give 50, while a sell percent of 0
        // gives 0, which is lifted to the 0.01 floor.
        this.buyPrice = MerkyClamps.clamp(0.02, 100000.0, this.basePrice * this.baseBuyPercent);
        this.sellPrice = MerkyClamps.clamp(0.01, 100000.0, this.basePrice * this.baseSellPercent);
    }


}
