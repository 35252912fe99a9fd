/*
 * Prices an aura effect: getEffectPrice uses a positive customPrice if set, otherwise the fixed
 * price for the tier. The static tier prices are mutable, so changing one affects every instance
 * that relies on its tier.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class _AuraEconomy {
    public static double COMMON_PRICE = 10_000;
    public static double RARE_PRICE = 50_000;
    public static double LEGENDARY_PRICE = 100_000;
    public static double MYTHIC_PRICE = 1_000_000;

    public final ExampleProfile auraEffectMap;
    public double customPrice   = 0;
    public _AuraEconomyTiers tier = _AuraEconomyTiers.COMMON;

    public class_5250 effectDescription = class_2561.method_43470("""
            §7A particle effect that is based on your relative aura to other players""");

    public _AuraEconomy(ExampleProfile auraEffectMap) {
        this.auraEffectMap = auraEffectMap;
    }

    public _AuraEconomy(ExampleProfile auraEffectMap, double price) {
        this.auraEffectMap = auraEffectMap;
        this.customPrice = price;
    }

    public _AuraEconomy(ExampleProfile auraEffectMap, _AuraEconomyTiers tier) {
        this.auraEffectMap = auraEffectMap;
        this.tier = tier;
    }

    /**
     * Zero or negative customPrice falls back to the tier; with customPrice 0 and tier RARE the
     * result is 50,000.
     */
    public double getEffectPrice() {
        return this.customPrice > 0 ? this.customPrice : getEffectPriceFromTier(this.tier);
    }

    public static double getEffectPriceFromTier(_AuraEconomyTiers tier) {
        switch (tier) {
            case COMMON:    return COMMON_PRICE;
            case RARE:      return RARE_PRICE;
            case LEGENDARY: return LEGENDARY_PRICE;
            case MYTHIC:    return MYTHIC_PRICE;

            default: return 69;
        }
    }
}
