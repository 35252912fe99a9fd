/*
 * Price tiers that _AuraEconomy maps to fixed prices.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

public enum _AuraEconomyTiers {
    COMMON,
    RARE,
    LEGENDARY,
    MYTHIC
}
