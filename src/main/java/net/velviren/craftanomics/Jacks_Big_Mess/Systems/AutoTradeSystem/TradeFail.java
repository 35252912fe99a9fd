/*
 * Lists the reasons an auto-trade can fail, each holding the text that setCrafterError(…,
 * TradeFail) stores on the crafter and sends to its owner. TRADE_IS_VALID holds an empty string,
 * which that method treats as no error. The earlier values are full sentences, most with a § color
 * prefix. From SELL_PRICE_LIMIT_REACHED on, most are bare predicates such as "is enchanted".
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem;

public enum TradeFail {
    TRADE_IS_VALID(""),
    UNTRADABLE_ITEM("§7An item inside the crafter is untradable!"),
    BUY_TEMPLATE_MISSMATCH("§7The template item differs from the designated buy key item!"),
    BUY_TEMPLATE_NOT_UNIFORM("§7Auto-Buy failed: All template items must be the same type!"),
    BUY_NOT_ENOUGH_CASH("§7Not enough cash in your auto trade account!"),
    BUY_PRICE_LIMIT_REACHED("§7The price of the item you're trying to purchase is above the set limit in your buy key, purchase refused!"),
    BUY_SUPPLY_LIMIT_REACHED("§7Item has run out of supply!"),
    SELL_PRICE_LIMIT_REACHED("price is less than the set threshold"),
    SELL_ITEM_HAS_CONTENTS("contains items"),
    SELL_ITEM_HAS_ENCHANTMENTS("is enchanted"),
    SELL_ITEM_HAS_DAMAGE("is damaged"),
    SELL_ACCOUNT_LIMIT_REACHED("Selling any items would put your account balance over the set limit!"),
    // these enums are for getting detailed info on these errors
    ITEM_UNREGISTERED("is not registered in the market"),
    ITEM_UNAVAILABLE("is not on the market"),
    ITEM_BUY_ONLY("can only be purchased"),
    ITEM_SELL_ONLY("can only be sold"),
    ITEM_UNDISCOVERED("has yet to be discovered"),
    ITEM_DOES_NOT_MATCH_FILTER("does not match the set filter"),
    UNSAFE_ENVIRONMENT("in unsafe environment"),
    HAS_SUPPLY_CONTRACT("is locked by a supply contract"),
    NO_TRADE_QUANTITY("has no valid quantity"),
    NO_TRADE_VALUE("has no value");
    /**
     * Each value's text is fixed at declaration, and getError returns it unchanged.
     */
    TradeFail(final String error) {this.error = error;}
    public String getError() {return error;}

    private final String error;
}
