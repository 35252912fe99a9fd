package net.velviren.craftanomics.Jacks_Big_Mess.Utils.MiscHelperClasses;

import java.util.Map;

import net.minecraft.class_1792;

/**
 * This holds the items to sell, the values of the items to sell, all the items that failed and the total price of all items.
 */
public record ShulkerItemsToSellAnalysis(
        Map<class_1792, Integer> itemsToSell,
        Map<class_1792, Double> itemsValues,
        Map<class_1792, String> failedItems,
        double totalValue
) {
}
