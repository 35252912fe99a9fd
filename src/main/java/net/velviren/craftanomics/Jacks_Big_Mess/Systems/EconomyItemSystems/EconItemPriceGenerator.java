/*
 * Builds default market entries and their classifications for items. deriveAllDefaultAnchorPrices
 * registers raw defaults first, then repeatedly prices every other item from its recipe through
 * DeriveAnchorPrice, which only reads anchor prices of items already registered in
 * EconItemManager, so items become priceable as their ingredients get registered. Items still
 * unpriced are registered as excluded, egg or unavailable entries, and linked and static defaults
 * are added last. Each step records an EItemOrder in EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.
 * generateDefaultItem applies a similar precedence to one item on demand but returns the entry
 * without registering it.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling.DefaultRecipesMap;
import net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling.EconDefaults_ExcludedItems;
import net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling.EconDefaults_LinkedItems;
import net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling.EconDefaults_RawItems;
import net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling.EconDefaults_StaticItems;
import net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling.ItemRecipe;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemLinked;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemNormal;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_7923;

public final class EconItemPriceGenerator {
    /**
     * Each pass retries only the items that came back not ready in the pass before; all ten passes
     * run even when nothing is left.
     */
    private static final int MAX_LOOPS_TO_DERIVE_PRICES = 10; // Passes over not-yet-derived items
    /**
     * Sentinel returned by DeriveAnchorPrice when an item has no recipe; compared by exact
     * equality to tell that case apart from an unpriced ingredient.
     */
    private static final double MISSING_RECIPE_FAIL_VALUE = -420;
    /**
     * Anchor price marking an item that could not be priced; every check here treats any value at
     * or below zero as unpriced.
     */
    private static final double NOT_READY_VALUE = -1.0;

    ///////////////////////////
    // Normal item generation
    ///////////////////////////

    public static double generateItemAnchorPrice(class_1792 advancedItem) {
        // Folds both failure sentinels into NOT_READY_VALUE, so callers cannot tell a missing
        // recipe from an unpriced ingredient and must check the recipe map themselves, as
        // generateDefaultItem does.
        double derivedPrice = DeriveAnchorPrice(advancedItem);
        if (derivedPrice > 0) return derivedPrice; // Successfully derived

        //NOT_READY
        return NOT_READY_VALUE;
    }

    ///////////////////////////
    // Defaults Loading
    ///////////////////////////

    //Get all defaults tracked
    public static void deriveAllDefaultAnchorPrices() {
        List<class_1792> rawItems = new ArrayList<>(); // Track predefined items
        List<class_1792> derivedItems = new ArrayList<>(); //Successfully derived prices of these items
        List<class_1792> noRecipeItems = new ArrayList<>(); // Track items that did not have valid recipes
        // Collects the no-recipe and never-priced items after the passes so each is classified
        // once.
        Set<class_1792> leftOverItems = new HashSet<>();

        //Step 1: Raw / defined items
        for (Map.Entry<class_1792, E_ItemNormal> entry : EconDefaults_RawItems.RAW_DEFAULTS.entrySet()) {
            class_1792 item = entry.getKey();
            E_ItemNormal raw = entry.getValue();
            // Registers a fresh copy built from the default's fields rather than the default
            // object itself.
            E_ItemNormal econItem = new E_ItemNormal(
                    raw.getItem(),
                    raw.getAnchorPrice(),
                    raw.getDemand(),
                    raw.getSupply(),
                    raw.getMarketStability(),
                    raw.getMarketState()
            );
            EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.RAW_INGREDIENT);
            rawItems.add(item);

            // Raw items must be registered before Step 2 because DeriveAnchorPrice only reads
            // prices through EconItemManager.
            EconItemManager.register(econItem);
        }

        //Step 2: Derive everything else
        List<class_1792> remainingItems = new ArrayList<>();
        //Populate list
        for (class_1792 item : class_7923.field_41178) {
            // Skips raw items so their defined prices are never replaced by derived ones.
            if (!rawItems.contains(item)) {
                remainingItems.add(item);
            }
        }
        //Order list by recipe order helps with some items
        Map<class_1792, Integer> recipeOrder = IntStream.range(0, DefaultRecipesMap.RECIPES.size())
                .boxed().collect(Collectors.toMap(i -> new ArrayList<>(DefaultRecipesMap.RECIPES.keySet()).get(i), i -> i));
        // Orders items by their position in the recipe map's key order, with items that have no
        // recipe last; List.sort is stable, so ties keep registry order. Putting recipes early can
        // let an ingredient be priced before an item that uses it within the same pass.
        remainingItems.sort(Comparator.comparingInt(item -> recipeOrder.getOrDefault(item, Integer.MAX_VALUE)));

        //Repeat passes so items whose ingredients get priced in a later pass can still derive
        for (int loopCount = 0; loopCount < MAX_LOOPS_TO_DERIVE_PRICES; loopCount++) {
            List<class_1792> failuresThisLoop = new ArrayList<>();
            for (class_1792 candidate : remainingItems) {
                //try derive price for this item
                double price = DeriveAnchorPrice(candidate);
                //price derived
                if (price > 0 && !EconDefaults_ExcludedItems.DEFAULT_EXCLUDED_ITEMS.contains(candidate)) {
                    // Registered at once, so candidates later in this same pass can already use
                    // the price: if planks come before sticks both price in pass one, otherwise
                    // sticks wait for pass two.
                    derivedItems.add(candidate);
                    createDefaultDerivedItem(candidate, price);
                }
                //if price returns no recipe flag (no set recipe found for this item)
                else if (price == MISSING_RECIPE_FAIL_VALUE) {
                    // Dropped from further passes, since retrying cannot produce a recipe.
                    noRecipeItems.add(candidate);
                }
                //Price not derivable yet, assume NOT_READY status
                else {
                    // Holds both items with an unpriced ingredient and excluded items that did
                    // price, so excluded items are retried each pass and end up in remainingItems.
                    failuresThisLoop.add(candidate);
                }
            }
            remainingItems.clear();
            // After the last pass, remainingItems holds only the items that never priced.
            remainingItems.addAll(failuresThisLoop);
        }

        leftOverItems.addAll(noRecipeItems);
        leftOverItems.addAll(remainingItems);

        //Step 3 Generation Logging & sorting items & failures
        int noRecipeItemsCount = 0, missingIngredient = 0, excludedItemsCount = 0, failedItemsCount = 0, eggItemsCount = 0;

        for (class_1792 leftover : leftOverItems) {
            //Excluded items become unavailable static items
            if (EconDefaults_ExcludedItems.DEFAULT_EXCLUDED_ITEMS.contains(leftover)) {
                // Checked first, so an excluded item becomes EXCLUDED even if it also had no
                // recipe or never priced.
                createDefaultExcludedItem(leftover);
                excludedItemsCount++;
                continue;
            }
            //No recipe item check
            if (noRecipeItems.contains(leftover)) {
                // Items of type class_1826 without a recipe become EGG static entries instead of
                // failed ones.
                if (leftover instanceof class_1826) {
                    createDefaultEggItem(leftover, EItemOrder.EGG);
                    eggItemsCount++;
                } else {
                    createDefaultFailedItem(leftover, EItemOrder.NO_RECIPE);
                    noRecipeItemsCount++;
                }
                continue;
            }
            //Ingredient not ready check
            if (remainingItems.contains(leftover)) {
                // Still unpriced after every pass, because some ingredient never had a positive
                // registered anchor or the recipe price came out at or below zero.
                createDefaultFailedItem(leftover, EItemOrder.INGREDIENT_NOT_READY);
                missingIngredient++;
                continue;
            }
            //unknown fail
            createDefaultFailedItem(leftover, EItemOrder.FAILED);
            failedItemsCount++;
        }

        //Logging
        int rawItemsCount = rawItems.size(), derivedItemsCount = derivedItems.size();
        // Totals only raw, derived and leftover outcomes; the linked and static items loaded below
        // are logged separately.
        int totalItems = rawItemsCount + derivedItemsCount + noRecipeItemsCount + missingIngredient + excludedItemsCount + failedItemsCount + eggItemsCount;
        EconUtils.ECON_LOGGER.info("[EconItemsGen] Default generation complete for " + totalItems + " items | Raw=" + rawItemsCount + " | Derived=" + derivedItemsCount + " | NoRecipe=" + noRecipeItemsCount + " | Missing Ingredient=" + missingIngredient + " | Eggs=" + eggItemsCount + " | Excluded=" + excludedItemsCount + " | ItemsFailed=" + failedItemsCount);

        //Step 4: Linked items
        int linkedCount = 0;
        for (Map.Entry<class_1792, E_ItemLinked> entry : EconDefaults_LinkedItems.LINKED_DEFAULTS.entrySet()) {
            // Registered after derivation; DeriveAnchorPrice only reads anchors from E_ItemNormal
            // entries, so linked entries never feed a recipe price.
            createDefaultLinkedItem(entry.getValue());
            linkedCount++;
        }
        EconUtils.ECON_LOGGER.info("[EconItemsGen] Loaded " + linkedCount + " linked items from defaults.");

        //Step 5 Static items
        int staticCount = 0;
        for (Map.Entry<class_1792, E_ItemStatic> entry : EconDefaults_StaticItems.STATIC_DEFAULTS.entrySet()) {
            E_ItemStatic raw = entry.getValue();
            // Static defaults are classified MAIN and registered as fresh copies, the last step of
            // all.
            EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(entry.getKey(), EItemOrder.MAIN);
            E_ItemStatic econItem = new E_ItemStatic(
                    raw.getItem(),
                    raw.getBuyPrice(),
                    raw.getSellPrice(),
                    raw.getMarketState()
            );
            EconItemManager.register(econItem);
            staticCount++;
        }
        EconUtils.ECON_LOGGER.info("[EconItemsGen] Loaded " + staticCount + " static items from defaults.");

    }

    /**
     * Prices an item as the total anchor cost of its ingredients per crafted unit plus the
     * crafting method's value. Example: 4 of an ingredient anchored at 2.5 cost 10, divided over
     * an output of 4 gives 2.5, plus a method value of 0.5 gives 3.0 before JackF.round2.
     */
    public static double DeriveAnchorPrice(class_1792 advancedItem) {
        ItemRecipe recipeData = DefaultRecipesMap.getRecipe(advancedItem);
        if (recipeData == null) {
            return MISSING_RECIPE_FAIL_VALUE; // flag for no recipe
        }

        double sum = 0.0;

        for (Map.Entry<class_1792, Integer> entry : recipeData.getIngredients().entrySet()) {
            class_1792 ingredient = entry.getKey();
            int count = entry.getValue();

            double anchor = NOT_READY_VALUE;

            // An ingredient counts only if it is already registered as an E_ItemNormal with a
            // positive anchor; static or linked ingredients leave anchor at NOT_READY_VALUE.
            if (EconItemManager.contains(ingredient)) {
                E_ItemAbstract econIng = EconItemManager.getOrCreate(ingredient);
                if (econIng instanceof E_ItemNormal normalItem) {
                    anchor = normalItem.getAnchorPrice();
                }
            }

            if (anchor <= 0) {
                // Returns on the first unpriced ingredient without looking at the rest.
                return NOT_READY_VALUE; // Ingredient not ready
            }

            sum += anchor * count;
        }

        int outputCount = recipeData.getOutputCount();
        // An output count of zero or less is treated as 1, so the division below never divides by
        // zero.
        outputCount = Math.max(outputCount, 1);

        sum /= outputCount;
        // With an empty ingredient list the price is just the method value; a result at or below
        // zero is treated by callers as not ready.
        sum += recipeData.getCraftingMethod().getValue();

        sum = JackF.round2(sum);

        return sum;
    }

    //////////////////////////////
    //Create Default Manager Methods
    //////////////////////////////
    // Create default EItems, add them to the Item Classification map and register them with the manager

    private static void createDefaultDerivedItem(class_1792 item, double anchorPrice) {
        // Classified DERIVED_FROM_RECIPE and registered as a normal item given only its anchor
        // price.
        EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.DERIVED_FROM_RECIPE);
        E_ItemNormal econItem = new E_ItemNormal(item, anchorPrice);
        EconItemManager.register(econItem);
    }

    private static void createDefaultLinkedItem(E_ItemLinked defaultLinked) {
        EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(defaultLinked.getItem(), EItemOrder.MAIN);
        E_ItemLinked raw = defaultLinked;
        E_ItemLinked econItem = new E_ItemLinked(
                raw.getItem(),
                raw.getLinkedItem(),
                raw.getMultiplier()
        );
        // Forced to AVAILABLE whatever state the default had.
        econItem.setMarketState(MarketState.AVAILABLE);
        EconItemManager.register(econItem);
    }

    private static void createDefaultExcludedItem(class_1792 item) {
        // Buy and sell price both -1 with UNAVAILABLE state.
        E_ItemStatic econItem = new E_ItemStatic(item, -1.0, -1.0, MarketState.UNAVAILABLE);
        EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.EXCLUDED);
        EconItemManager.register(econItem);
    }

    private static void createDefaultEggItem(class_1792 item, EItemOrder order) {
        // Buy price 100, sell price -1, UNAVAILABLE; the caller passes EItemOrder.EGG.
        E_ItemStatic econItem = new E_ItemStatic(item, 100.0, -1, MarketState.UNAVAILABLE);
        EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, order);
        EconItemManager.register(econItem);

    }

    private static void createDefaultFailedItem(class_1792 item, EItemOrder order) {
        // A normal item anchored at NOT_READY_VALUE and set UNAVAILABLE, classified with the
        // reason the caller passes.
        E_ItemNormal econItem = new E_ItemNormal(item, NOT_READY_VALUE);
        econItem.setMarketState(MarketState.UNAVAILABLE);
        EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, order);
        EconItemManager.register(econItem);
    }

    ///////////////////////////
    // EconItem Generation
    ///////////////////////////

    public static E_ItemAbstract generateDefaultItem(class_1792 item) {
        // Provisional MAIN classification; later branches overwrite it with a more specific one,
        // while static and linked items keep MAIN.
        EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.MAIN);

        //If item is excluded. return unavailable static item
        if (EconDefaults_ExcludedItems.DEFAULT_EXCLUDED_ITEMS.contains(item)) {
            // Exclusion wins over every other default and yields a fresh unavailable static entry.
            E_ItemAbstract econItem = new E_ItemStatic(item, -1.0, -1.0, MarketState.UNAVAILABLE);
            EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.EXCLUDED);
            return econItem;
        }

        //static item (overwrites all)
        E_ItemAbstract econItem = EconDefaults_StaticItems.STATIC_DEFAULTS.get(item);
        if (econItem != null) {
            // Returns the object held in the defaults map itself, not a copy as
            // deriveAllDefaultAnchorPrices builds.
            return econItem;
        }
        //Linked EItem
        econItem = EconDefaults_LinkedItems.LINKED_DEFAULTS.get(item);
        if (econItem != null) {
            // Sets the state on the shared default instance, so the defaults map entry changes
            // too.
            econItem.setMarketState(MarketState.AVAILABLE);
            return econItem;
        }
        //Raw item use that value &return
        econItem = EconDefaults_RawItems.RAW_DEFAULTS.get(item);
        if (econItem != null) {
            EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.RAW_INGREDIENT);
            return econItem;
        }
        //Spawn eggs no recipe no trade
        if (item instanceof class_1826) {
            // Checked after the defaults maps, so a static, linked or raw default for the item
            // takes precedence.
            EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.EGG);
            econItem = new E_ItemStatic(item);
            return econItem;
        }

        //Derive price from recipe; item is unavailable if no price could be derived
        double anchorPrice = generateItemAnchorPrice(item);

        // Built as a normal item even when unpriced, from a single derivation attempt against
        // current registrations only.
        econItem = new E_ItemNormal(item, anchorPrice);
        if (anchorPrice > 0) {
            EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.DERIVED_FROM_RECIPE);
        } else {
            // Re-checks the recipe map because generateItemAnchorPrice returns NOT_READY_VALUE for
            // both failure kinds.
            EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, DefaultRecipesMap.getRecipe(item) == null ? EItemOrder.NO_RECIPE : EItemOrder.INGREDIENT_NOT_READY);
            econItem.setMarketState(MarketState.UNAVAILABLE);
        }
        return econItem;
    }

}
