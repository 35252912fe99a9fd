/*
 * Holds two shared string constants, one for the auto-buy key and one for the auto-sell key.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem;

public class AutoBuyConstants
{
    //Constants
    public static final String BUY_KEY = "Auto-Buy Key";
    public static final String SELL_KEY = "Auto-Sell Key";
}
