// Stand-in for Minecraft's class_7923 (Registries): the item, entity-type, particle-type and component-type registries.
package net.minecraft;

import java.util.regex.Pattern;

public final class class_7923 {
    /** Items; unknown ids give air. */
    public static final class_2378<class_1792> field_41178 = new class_2378<>("minecraft:air");
    /** Entity types (filled by class_1299); the default id is minecraft:pig. */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>("minecraft:pig");
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>(null);
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(null);

    /** The "minecraft:*" item ids that the mod names only as strings (its config lists). */
    private static final String[] NAMED_ITEMS = {
        "netherite_scrap", "netherite_ingot", "diamond", "emerald", "gold_ingot", "iron_ingot", "copper_ingot", "obsidian",
        "coal", "redstone", "lapis_lazuli", "gunpowder", "slime_ball", "enchanted_golden_apple", "totem_of_undying",
        "shulker_shell", "nautilus_shell", "trident", "saddle", "name_tag", "wet_sponge", "torchflower", "stone",
        "cobblestone", "sand", "gravel", "oak_log", "spruce_log", "birch_log", "jungle_log", "acacia_log", "dark_oak_log",
        "stone_bricks", "mossy_stone_bricks", "andesite", "granite", "diorite", "smooth_stone", "glass", "iron_sword",
        "iron_pickaxe", "iron_shovel", "iron_axe", "iron_hoe", "golden_sword", "golden_pickaxe", "golden_shovel", "golden_axe",
        "golden_hoe", "diamond_sword", "diamond_pickaxe", "diamond_shovel", "diamond_axe", "diamond_hoe", "iron_helmet",
        "iron_chestplate", "iron_leggings", "iron_boots", "golden_helmet", "golden_chestplate", "golden_leggings", "golden_boots",
        "diamond_helmet", "diamond_chestplate", "diamond_leggings", "diamond_boots", "bow", "crossbow", "shield", "arrow",
        "torch", "campfire", "furnace", "crafting_table", "water_bucket", "lava_bucket", "milk_bucket", "cauldron",
        "stone_sword", "stone_pickaxe", "stone_shovel", "stone_axe", "stone_hoe", "bread", "apple", "golden_apple",
        "cooked_beef", "cooked_chicken", "cooked_porkchop", "cooked_mutton", "cooked_cod", "cooked_salmon", "egg", "wheat",
        "leather", "feather", "string", "ender_pearl", "magma_cream", "prismarine_crystals", "prismarine_shard", "bone",
        "rotten_flesh", "gold_nugget", "nether_wart", "sugar", "repeater", "comparator", "observer", "piston",
        "sticky_piston", "dropper", "dispenser", "hopper", "barrel", "bookshelf", "lantern", "shulker_box", "white_banner",
        "painting", "item_frame", "anvil", "blast_furnace", "smoker", "grindstone", "cartography_table", "fletching_table",
        "loom", "stonecutter", "smithing_table", "brewing_stand", "fishing_rod", "firework_rocket", "cooked_rabbit",
        "carrot", "golden_carrot", "potato", "baked_potato", "pumpkin_pie", "cookie", "cake", "suspicious_stew",
        "mushroom_stew", "beetroot_soup", "honey_bottle", "melon_slice", "glistering_melon_slice"
    };
    /** Paths that name a block: their items are block items. */
    private static final Pattern BLOCK = Pattern.compile(".*_(block|box|log|slab|stairs|door|trapdoor|grate|bulb|anvil|table|bricks|stone|cobblestone"
            + "|deepslate|spawner|furnace|piston|amethyst|lightning_rod)|.*(exposed|weathered|oxidized|cut|chiseled)_copper|stone|cobblestone|sand|gravel|andesite|granite|diorite"
            + "|obsidian|glass|wet_sponge|torch|campfire|cauldron|repeater|comparator|observer|piston|dropper|dispenser|hopper|barrel"
            + "|bookshelf|lantern|anvil|smoker|grindstone|loom|stonecutter|brewing_stand|cake|bedrock|farmland|dirt_path|spawner|vault"
            + "|jigsaw|light|barrier|structure_void|decorated_pot|end_portal_frame|lightning_rod|shulker_box");

    static {
        item("minecraft:air");
        for (String path : NAMED_ITEMS) item("minecraft:" + path);
        // The constant holders register their entries when they load; load them now so lookups and iteration see them.
        for (String holder : new String[] {"class_1802", "class_2398", "class_1299"}) {
            try {
                Class.forName("net.minecraft." + holder, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private class_7923() { }

    /**
     * The item registered under the id, created and registered first if it is new: a block item when the id names a block
     * (with a class_2480 block for shulker boxes), a class_1826 for spawn eggs, else a plain item.
     */
    static synchronized class_1792 item(String id) {
        class_2960 key = class_2960.method_60654(id);
        if (field_41178.method_10250(key)) return field_41178.method_63535(key);
        String path = key.method_12832();
        class_1792 item = path.endsWith("shulker_box") ? new class_1747(new class_2480(id))
                : BLOCK.matcher(path).matches() ? new class_1747(new class_2248(id))
                : path.endsWith("_spawn_egg") ? new class_1826() : new class_1792();
        return class_2378.method_10230(field_41178, key, item);
    }
}
