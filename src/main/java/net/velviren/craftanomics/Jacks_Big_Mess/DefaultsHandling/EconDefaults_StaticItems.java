/*
 * Holds the default static-priced entries, filled once by a static initializer when the class
 * first loads. Each entry is keyed by the same item it wraps, so a lookup by item returns its
 * E_ItemStatic.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling;

import java.util.HashMap;
import java.util.Map;

import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

public class EconDefaults_StaticItems {
    public static final Map<class_1792, E_ItemStatic> STATIC_DEFAULTS = new HashMap<>();
    //PLACEHOLDER item
    static {
        // The key and the item given to E_ItemStatic must match, and a second put with the same
        // key replaces the first.
        STATIC_DEFAULTS.put(
                class_1802.field_54624,
                new E_ItemStatic(
                        class_1802.field_54624,
                        //change use variables to determine the multiplier.
                        10000.0,
                        -1.0,
                        MarketState.LIMITED_BUY_ONLY
                )
        );
    }
}
