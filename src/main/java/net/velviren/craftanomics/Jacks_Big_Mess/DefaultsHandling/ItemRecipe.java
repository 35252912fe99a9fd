/*
 * Describes one recipe: an output item and count, a map of ingredient items to quantities, and a
 * Method that defaults to CRAFTING. add and how return this, so a recipe can be built as one
 * chain. The count-only constructor fixes the item to field_8162 and is filled through
 * addIngredient.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

public class ItemRecipe {
    private final class_1792 item;
    private final int outputCount;
    private final Map<class_1792, Integer> ingredients;
    private Method craftingMethod = Method.CRAFTING;  // Default method

    public ItemRecipe(class_1792 item, int outputCount)
    {
        this.item = item;
        this.outputCount = outputCount;
        this.ingredients = new HashMap<>();
    }

    public ItemRecipe add(class_1792 item, int count)
    {
        // A repeated item overwrites its count rather than summing, so add(x, 2).add(x, 3) leaves
        // 3.
        ingredients.put(item, count);
        return this;
    }

    public ItemRecipe how(Method method)
    {
        this.craftingMethod = method;
        return this;
    }

    // Getters
    public class_1792 getItem()
    {
        return item;
    }

    public int getOutputCount()
    {
        return outputCount;
    }

    public Map<class_1792, Integer> getIngredients()
    {
        // Returns the live map, so a caller's changes alter this recipe.
        return ingredients;
    }

    public Method getCraftingMethod() {
        return craftingMethod;
    }

    // Constructor with output count only
    public ItemRecipe(int outputCount) {
        this.item = class_1802.field_8162;
        this.ingredients = new HashMap<>();
        this.outputCount = outputCount;
    }
    /**
     * Adds an ingredient with quantity to the recipe.
     * @param ingredient The input item (raw material)
     * @param quantity The quantity required
     */
    public void addIngredient(class_1792 ingredient, int quantity) {
        this.ingredients.put(ingredient, quantity);
    }

}
