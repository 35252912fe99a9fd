/*
 * Enumerates four trade order kinds as plain constants that carry no data.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Constants;

public enum TradeOrderType
{
    PLAYER_CONFIRM, PLAYER_QUICK, AUTO_TRADE, SHULKER_TRADE
}
