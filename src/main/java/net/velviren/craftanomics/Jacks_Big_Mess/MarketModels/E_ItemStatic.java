package net.velviren.craftanomics.Jacks_Big_Mess.MarketModels;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;

/**
 * Item with fixed buy and sell prices; trades never move them.
 */
@SuppressWarnings("ClassCanBeRecord")
public final class E_ItemStatic extends E_ItemAbstract {

    // ===================================
    // [ Specialized methods for fields to be serialized in JSON ]
    // ===================================
    @JsonProperty("staticBuyPrice")
    private double getStaticBuyPrice() {
        // Private getters let Jackson write the inherited prices under the keys the JSON
        // constructor reads back.
        return this.buyPrice;
    }
    @JsonProperty("staticSellPrice")
    private double getStaticSellPrice() {
        return this.sellPrice;
    }


    // ===================================
    // [ Constructors ]
    // ===================================


    /**
     * Builds the item from its JSON data.
     * @param item item the EconItemStatic is linked to.
     * @param node node of the json with the data.
     */
    public E_ItemStatic(class_1792 item, JsonNode node) {
        super(item);

        final String itemId = getItemId();

        // A missing key or unknown marketState name is logged with the node and rethrown wrapped.
        // Prices are stored without clamping.
        try {
            // Validate required fields
            if (!node.has(MarketModelConstants.STATIC_BUY_PRICE)) {
                throw new IllegalArgumentException("Missing required field:"+MarketModelConstants.STATIC_BUY_PRICE);
            }
            if (!node.has(MarketModelConstants.STATIC_SELL_PRICE)) {
                throw new IllegalArgumentException("Missing required field: "+MarketModelConstants.STATIC_SELL_PRICE);
            }
            if (!node.has(MarketModelConstants.MARKET_STATE)) {
                throw new IllegalArgumentException("Missing required field: " + MarketModelConstants.MARKET_STATE);
            }
            this.buyPrice = node.get("staticBuyPrice").asDouble();
            this.sellPrice = node.get("staticSellPrice").asDouble();

            this.marketState = Enum.valueOf(MarketState.class, node.get("marketState").asText());
        } catch (Exception e) {
            // Log details about the failure for debugging
            EconUtils.ECON_LOGGER.error("[" + getClassName() + "] Failed to create instance for item: " + (itemId));
            EconUtils.ECON_LOGGER.error("JSON Node:");
            EconUtils.ECON_LOGGER.error(node.toPrettyString());
            EconUtils.ECON_LOGGER.error("Error: " + e.getMessage());
            // Printing the Stack Trace separately for better clarity
            e.printStackTrace();
            // Rethrow the exception to mark it as a critical failure
            throw new RuntimeException("Critical failure while parsing " + getClassName() + " JSON for item: " + (itemId), e);
        }
    }



    /**
     * Creates the item with the base class defaults.
     * @param item item the EconItemStatic is linked to.
     */
    public E_ItemStatic(@NotNull class_1792 item) {
        // Prices and state come from the base class defaults.
        super(item);
    }

    /**
     * Creates the item with the given prices and market state.
     * @param item item the EconItemStatic is linked to.
     */
    public E_ItemStatic(@NotNull class_1792 item, double buyPrice, double sellPrice, @NotNull MarketState marketState) {
        super(item, buyPrice, sellPrice, marketState);
    }

    /**
     * This method is for setting the static prices of an item.
     * @param staticBuyPrice The buy price.
     * @param staticSellPrice The sell price.
     */
    public void setStaticItemPricing(double staticBuyPrice, double staticSellPrice) {
        this.buyPrice = staticBuyPrice;
        this.sellPrice = staticSellPrice;
    }
    // ===================================
    // [ Getters & Setters ]
    // ===================================
    public void setSellPrice(double price){
        // Stored exactly as given, without the rounding E_ItemNormal applies.
        this.sellPrice = price;
    }
    public void setBuyPrice(double price){
        this.buyPrice = price;
    }

    // ===================================
    // [ Actionable Methods ]
    // ===================================
    @Override
    public double getValidTransactionAmount(double quantity) {
        // Any amount is allowed; only the sign is dropped.
        return Math.abs(quantity);
    }
    /**
     * Linear and unrounded; negative quantity is a sale. Example: -3 at a sell price of 1.50 gives
     * 4.50.
     */
    @Override
    public double getTransactionValue(double quantity) {
        // static items are simple, don't require amount math.
        if (quantity < 0d) {
            return (this.sellPrice * -quantity);
        } else {
            return (this.buyPrice * quantity);
        }
    }
    /**
     * No-op, so prices change only through the setters.
     */
    @Override
    public void updateMarketValues() {}
    @Override
    public void doBuy(double absQuantity) {
        // Static items don't track demand, so there's nothing to record
        // No market impact, purely static pricing
    }
    @Override
    public void doSell(double absQuantity) {
        // Static items don't track supply, so there's nothing to record
        // No market impact, purely static pricing
    }

    // ===================================
    // [ Display Helpers ]
    // ===================================
    @Override
    public class_5250 getItemHoverText(boolean adminInfo) {
        class_5250 hover = class_2561.method_43473();

        hover.method_10852(class_2561.method_43470("§3§oSTATIC §r§8| §6"+this.getItemName(1L)))
                .method_10852(class_2561.method_43470("\n§7Market State: §f" + this.getMarketState().getFriendlyName()))
                .method_10852(this.getBuyPriceHoverText())
                .method_10852(this.getSellPriceHoverText());

        if (adminInfo) {
            hover
                    .method_10852(class_2561.method_43470("\n§8== Admin Info =="))
                    .method_10852(class_2561.method_43470("\n§7Market State: §f" + this.getMarketState().toString()));
        }

        return hover;
    }
}
