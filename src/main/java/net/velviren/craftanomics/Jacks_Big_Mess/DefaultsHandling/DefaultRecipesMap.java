package net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * The recipes EconItemPriceGenerator derives default prices from: the sum of the ingredients'
 * anchor prices divided by the output count, plus the Method value. Ingredients must be raw items
 * (EconDefaults_RawItems) or items derived here; linked items are not priced yet at that point.
 * <p>
 * Insertion order is the derivation order, so ingredients come before the items made from them.
 * Ingredients that no code names (sticks, planks, flint, ...) are folded into the nearest named
 * item: a log stands for its planks and sticks, gravel for flint.
 */
public class DefaultRecipesMap {
    public static final Map<class_1792, ItemRecipe> RECIPES = new LinkedHashMap<>();

    /**
     * Returns null when the item has no recipe.
     */
    public static ItemRecipe getRecipe(class_1792 item) {
        return RECIPES.get(item);
    }

    static {
        final class_1792 cobblestone = id("minecraft:cobblestone");
        final class_1792 stone = id("minecraft:stone");
        final class_1792 oakLog = id("minecraft:oak_log");
        final class_1792 iron = id("minecraft:iron_ingot");
        final class_1792 gold = id("minecraft:gold_ingot");
        final class_1792 diamond = id("minecraft:diamond");
        final class_1792 redstone = id("minecraft:redstone");
        final class_1792 string = id("minecraft:string");

        // =============== SMELTED & BASIC BLOCKS ===============
        recipe(stone, 1).add(cobblestone, 1).how(Method.SMELTING);
        recipe(id("minecraft:smooth_stone"), 1).add(stone, 1).how(Method.SMELTING);
        recipe(id("minecraft:stone_bricks"), 4).add(stone, 4);
        recipe(id("minecraft:mossy_stone_bricks"), 1).add(id("minecraft:stone_bricks"), 1);
        recipe(id("minecraft:glass"), 1).add(id("minecraft:sand"), 1).how(Method.SMELTING);
        recipe(id("minecraft:gold_nugget"), 9).add(gold, 1);

        // =============== FOOD ===============
        recipe(id("minecraft:baked_potato"), 1).add(id("minecraft:potato"), 1).how(Method.SMELTING);
        recipe(id("minecraft:bread"), 1).add(id("minecraft:wheat"), 3);
        recipe(id("minecraft:cookie"), 8).add(id("minecraft:wheat"), 2);
        recipe(id("minecraft:pumpkin_pie"), 1).add(id("minecraft:egg"), 1).add(id("minecraft:sugar"), 1);
        recipe(id("minecraft:cake"), 1).add(id("minecraft:wheat"), 3).add(id("minecraft:sugar"), 2).add(id("minecraft:egg"), 1);
        recipe(id("minecraft:golden_apple"), 1).add(gold, 8).add(id("minecraft:apple"), 1);
        recipe(id("minecraft:golden_carrot"), 1).add(gold, 1).add(id("minecraft:carrot"), 1);
        recipe(id("minecraft:glistering_melon_slice"), 1).add(gold, 1).add(id("minecraft:melon_slice"), 1);

        // =============== BUCKETS ===============
        recipe(id("minecraft:water_bucket"), 1).add(iron, 3);
        recipe(id("minecraft:lava_bucket"), 1).add(iron, 3);
        recipe(id("minecraft:milk_bucket"), 1).add(iron, 3);

        // =============== TOOLS, WEAPONS & ARMOR ===============
        recipe(id("minecraft:stone_sword"), 1).add(cobblestone, 2).how(Method.TOOL);
        recipe(id("minecraft:stone_pickaxe"), 1).add(cobblestone, 3).how(Method.TOOL);
        recipe(id("minecraft:stone_axe"), 1).add(cobblestone, 3).how(Method.TOOL);
        recipe(id("minecraft:stone_shovel"), 1).add(cobblestone, 1).how(Method.TOOL);
        recipe(id("minecraft:stone_hoe"), 1).add(cobblestone, 2).how(Method.TOOL);

        recipe(id("minecraft:iron_sword"), 1).add(iron, 2).how(Method.TOOL);
        recipe(id("minecraft:iron_pickaxe"), 1).add(iron, 3).how(Method.TOOL);
        recipe(id("minecraft:iron_axe"), 1).add(iron, 3).how(Method.TOOL);
        recipe(id("minecraft:iron_shovel"), 1).add(iron, 1).how(Method.TOOL);
        recipe(id("minecraft:iron_hoe"), 1).add(iron, 2).how(Method.TOOL);
        recipe(id("minecraft:iron_helmet"), 1).add(iron, 5).how(Method.TOOL);
        recipe(id("minecraft:iron_chestplate"), 1).add(iron, 8).how(Method.TOOL);
        recipe(id("minecraft:iron_leggings"), 1).add(iron, 7).how(Method.TOOL);
        recipe(id("minecraft:iron_boots"), 1).add(iron, 4).how(Method.TOOL);

        recipe(id("minecraft:diamond_sword"), 1).add(diamond, 2).how(Method.TOOL);
        recipe(id("minecraft:diamond_pickaxe"), 1).add(diamond, 3).how(Method.TOOL);
        recipe(id("minecraft:diamond_axe"), 1).add(diamond, 3).how(Method.TOOL);
        recipe(id("minecraft:diamond_shovel"), 1).add(diamond, 1).how(Method.TOOL);
        recipe(id("minecraft:diamond_hoe"), 1).add(diamond, 2).how(Method.TOOL);
        recipe(id("minecraft:diamond_helmet"), 1).add(diamond, 5).how(Method.TOOL);
        recipe(id("minecraft:diamond_chestplate"), 1).add(diamond, 8).how(Method.TOOL);
        recipe(id("minecraft:diamond_leggings"), 1).add(diamond, 7).how(Method.TOOL);
        recipe(id("minecraft:diamond_boots"), 1).add(diamond, 4).how(Method.TOOL);

        recipe(id("minecraft:bow"), 1).add(string, 3).how(Method.TOOL);
        recipe(id("minecraft:crossbow"), 1).add(string, 2).add(iron, 1).how(Method.TOOL);
        recipe(id("minecraft:shield"), 1).add(iron, 1).add(oakLog, 2).how(Method.TOOL);
        recipe(id("minecraft:fishing_rod"), 1).add(string, 2).add(oakLog, 1).how(Method.TOOL);
        recipe(id("minecraft:arrow"), 4).add(id("minecraft:feather"), 1).add(id("minecraft:gravel"), 1);
        recipe(id("minecraft:firework_rocket"), 3).add(id("minecraft:gunpowder"), 1);

        // =============== LIGHT, STATIONS & STORAGE ===============
        recipe(id("minecraft:torch"), 4).add(id("minecraft:coal"), 1);
        recipe(id("minecraft:lantern"), 1).add(iron, 1).add(id("minecraft:torch"), 1);
        recipe(id("minecraft:campfire"), 1).add(oakLog, 3).add(id("minecraft:coal"), 1);
        recipe(id("minecraft:crafting_table"), 1).add(oakLog, 1);
        recipe(id("minecraft:furnace"), 1).add(cobblestone, 8);
        recipe(id("minecraft:smoker"), 1).add(id("minecraft:furnace"), 1).add(oakLog, 4);
        recipe(id("minecraft:blast_furnace"), 1).add(id("minecraft:furnace"), 1).add(iron, 5).add(id("minecraft:smooth_stone"), 3);
        recipe(id("minecraft:cauldron"), 1).add(iron, 7);
        // 3 iron blocks + 4 ingots. Also the base the linked table prices the worn anvils from (x0.6666, x0.3333).
        recipe(id("minecraft:anvil"), 1).add(iron, 31);
        recipe(id("minecraft:grindstone"), 1).add(stone, 1).add(oakLog, 1);
        recipe(id("minecraft:cartography_table"), 1).add(oakLog, 2);
        recipe(id("minecraft:fletching_table"), 1).add(id("minecraft:gravel"), 2).add(oakLog, 1);
        recipe(id("minecraft:loom"), 1).add(string, 2).add(oakLog, 1);
        recipe(id("minecraft:stonecutter"), 1).add(iron, 1).add(stone, 3);
        recipe(id("minecraft:smithing_table"), 1).add(iron, 2).add(oakLog, 1);
        recipe(id("minecraft:brewing_stand"), 1).add(cobblestone, 3).how(Method.BREWING);
        recipe(id("minecraft:barrel"), 1).add(oakLog, 2);
        recipe(id("minecraft:bookshelf"), 1).add(oakLog, 2).add(id("minecraft:leather"), 3);
        recipe(id("minecraft:shulker_box"), 1).add(id("minecraft:shulker_shell"), 2).add(oakLog, 2);
        recipe(id("minecraft:painting"), 1).add(oakLog, 1).add(string, 4);
        recipe(id("minecraft:item_frame"), 1).add(oakLog, 1).add(id("minecraft:leather"), 1);

        // =============== REDSTONE ===============
        recipe(id("minecraft:repeater"), 1).add(stone, 3).add(redstone, 3);
        recipe(id("minecraft:comparator"), 1).add(stone, 3).add(redstone, 3);
        recipe(id("minecraft:observer"), 1).add(cobblestone, 6).add(redstone, 2);
        recipe(id("minecraft:piston"), 1).add(oakLog, 1).add(cobblestone, 4).add(iron, 1).add(redstone, 1);
        recipe(id("minecraft:sticky_piston"), 1).add(id("minecraft:piston"), 1).add(id("minecraft:slime_ball"), 1);
        recipe(id("minecraft:dropper"), 1).add(cobblestone, 7).add(redstone, 1);
        recipe(id("minecraft:dispenser"), 1).add(cobblestone, 7).add(redstone, 1).add(id("minecraft:bow"), 1);
        recipe(id("minecraft:hopper"), 1).add(iron, 5).add(oakLog, 2);

        // =============== COPPER FAMILIES ===============
        // The unweathered bases the linked table ages (x0.9 / x0.8 / x0.7). The copper block is
        // linked (9 ingots) and not priced yet here, so a recipe that takes blocks takes their
        // ingots. A waxed item is its unwaxed form plus a honeycomb, which has no price.
        final class_1792 copper = class_1802.field_27022;
        final class_1792 waxedBlock = class_1802.field_27039, cutCopper = class_1802.field_27075, waxedCutCopper = class_1802.field_27042;
        recipe(waxedBlock, 1).add(copper, 9);
        recipe(cutCopper, 4).add(copper, 36);                                       // 4 copper blocks
        recipe(waxedCutCopper, 4).add(waxedBlock, 4);
        recipe(class_1802.field_27031, 4).add(cutCopper, 6);                        // stairs
        recipe(class_1802.field_27045, 4).add(waxedCutCopper, 6);
        recipe(class_1802.field_27035, 6).add(cutCopper, 3);                        // slabs
        recipe(class_1802.field_27048, 6).add(waxedCutCopper, 3);
        recipe(class_1802.field_46974, 1).add(class_1802.field_27035, 2);           // chiseled copper
        recipe(class_1802.field_46978, 1).add(class_1802.field_27048, 2);
        recipe(class_1802.field_27051, 1).add(copper, 3);                           // lightning rod
        recipe(class_1802.field_46982, 3).add(copper, 6);                           // doors
        recipe(class_1802.field_46986, 1).add(class_1802.field_46982, 1);
        recipe(class_1802.field_46991, 2).add(copper, 6);                           // trapdoors
        recipe(class_1802.field_46995, 1).add(class_1802.field_46991, 1);
        recipe(class_1802.field_47009, 4).add(copper, 36);                          // grates: 4 copper blocks
        recipe(class_1802.field_47013, 4).add(waxedBlock, 4);
        recipe(class_1802.field_47018, 4).add(copper, 27).add(redstone, 1);         // bulbs: 3 blocks, a blaze rod, redstone
        recipe(class_1802.field_47022, 1).add(class_1802.field_47018, 1);
        // The code names these only by field, so each is priced as four copper ingots, a middle
        // value for the family.
        for (class_1792 copperBase : new class_1792[] {
                class_1802.field_61897.comp_4568(), class_1802.field_61897.comp_4572(),
                class_1802.field_61898.comp_4568(), class_1802.field_61898.comp_4572(),
                class_1802.field_61900.comp_4568(), class_1802.field_61900.comp_4572(),
                class_1802.field_61303, class_1802.field_61307, class_1802.field_61311, class_1802.field_61315, class_1802.field_61334}) {
            recipe(copperBase, 1).add(copper, 4);
        }
    }

    private static class_1792 id(String itemId) {
        return JackF.getItemFromId(itemId);
    }

    /**
     * Adds the recipe and returns it for chaining. An id the registry does not know gives air,
     * which is not added.
     */
    private static ItemRecipe recipe(class_1792 item, int outputCount) {
        ItemRecipe recipe = new ItemRecipe(item, outputCount);
        if (item != class_1802.field_8162) RECIPES.put(item, recipe);
        return recipe;
    }
}
