/*
 * Holds the JSON key names that the market model constructors check with node.has before reading
 * values. A key changed here must still match the names used in the JsonProperty annotations and
 * node.get calls.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.MarketModels;

public class MarketModelConstants {
    // ===================================
    // [ Keys for JSON serialization ]
    // ===================================

    public final static String MARKET_STATE = "marketState";

    // E_ItemStatic
    public final static String STATIC_BUY_PRICE = "staticBuyPrice";
    public final static String STATIC_SELL_PRICE = "staticSellPrice";

    // E_ItemNormal
    public final static String ANCHOR_PRICE = "anchorPrice";
    public final static String DEMAND = "demand";
    public final static String SUPPLY = "supply";
    public final static String MARKET_STABILITY = "marketStability";

    // Linked items
    public final static String LINKED_ITEM_ID = "linkedItemId";
    public final static String MULTIPLIER = "multiplier";

}
