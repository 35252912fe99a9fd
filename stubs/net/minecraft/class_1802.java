// Stand-in for Minecraft's class_1802 (Items): the item constants the mod names, each the registered item of its id.
package net.minecraft;

public final class class_1802 {
    /** A family of eight block items: a base with its exposed, weathered and oxidized forms (comp_4568..4571), then a second base with its three (comp_4572..4575). */
    public record Family(class_1792 comp_4568, class_1792 comp_4569, class_1792 comp_4570, class_1792 comp_4571,
                         class_1792 comp_4572, class_1792 comp_4573, class_1792 comp_4574, class_1792 comp_4575) { }

    /**
     * Constants such as field_8087 get their own field name as id, for example
     * minecraft:field_8087, where the game's constant holds the item with its real id.
     */
    public static final class_1792
            field_8055 = i("lapis_block"), field_8060 = i("petrified_oak_slab"), field_8077 = i("barrier"), field_8087 = i("field_8087"),
            field_8148 = i("infested_chiseled_stone_bricks"), field_8150 = i("field_8150"), field_8162 = i("air"), field_8204 = i("field_8204"),
            field_8220 = i("field_8220"), field_8225 = i("infested_stone"), field_8238 = i("structure_block"), field_8242 = i("bone_block"),
            field_8292 = i("infested_cracked_stone_bricks"), field_8360 = i("written_book"), field_8361 = i("field_8361"), field_8365 = i("farmland"),
            field_8397 = i("gold_nugget"), field_8401 = i("infested_cobblestone"), field_8427 = i("damaged_anvil"), field_8436 = i("field_8436"),
            field_8450 = i("field_8450"), field_8468 = i("repeating_command_block"), field_8477 = i("diamond"), field_8494 = i("gold_block"),
            field_8519 = i("dirt_path"), field_8541 = i("infested_stone_bricks"), field_8542 = i("bedrock"), field_8574 = i("field_8574"),
            field_8596 = i("infested_mossy_stone_bricks"), field_8598 = i("field_8598"), field_8603 = i("diamond_block"), field_8606 = i("bone_meal"),
            field_8615 = i("structure_void"), field_8620 = i("iron_ingot"), field_8675 = i("iron_nugget"), field_8687 = i("emerald"),
            field_8688 = i("field_8688"), field_8695 = i("gold_ingot"), field_8713 = i("coal"), field_8725 = i("redstone"),
            field_8733 = i("emerald_block"), field_8750 = i("chipped_anvil"), field_8759 = i("lapis_lazuli"), field_8766 = i("field_8766"),
            field_8773 = i("iron_block"), field_8777 = i("slime_ball"), field_8782 = i("anvil"), field_8793 = i("redstone_block"),
            field_8797 = i("coal_block"), field_8799 = i("chain_command_block"), field_8827 = i("end_portal_frame"), field_8828 = i("slime_block"),
            field_8833 = i("field_8833"), field_8849 = i("spawner"), field_8861 = i("wheat"), field_8866 = i("command_block"),
            field_16538 = i("jigsaw"), field_17528 = i("hay_block"), field_17532 = i("dried_kelp"), field_17533 = i("dried_kelp_block"),
            field_22018 = i("netherite_block"), field_22020 = i("netherite_ingot"), field_27022 = i("copper_ingot"), field_27030 = i("oxidized_cut_copper"),
            field_27031 = i("cut_copper_stairs"), field_27032 = i("exposed_cut_copper_stairs"), field_27033 = i("weathered_cut_copper_stairs"), field_27034 = i("oxidized_cut_copper_stairs"),
            field_27035 = i("cut_copper_slab"), field_27036 = i("exposed_cut_copper_slab"), field_27037 = i("weathered_cut_copper_slab"), field_27038 = i("oxidized_cut_copper_slab"),
            field_27039 = i("waxed_copper_block"), field_27040 = i("waxed_exposed_copper"), field_27041 = i("waxed_weathered_copper"), field_27042 = i("waxed_cut_copper"),
            field_27043 = i("waxed_exposed_cut_copper"), field_27044 = i("waxed_weathered_cut_copper"), field_27045 = i("waxed_cut_copper_stairs"), field_27046 = i("waxed_exposed_cut_copper_stairs"),
            field_27047 = i("waxed_weathered_cut_copper_stairs"), field_27048 = i("waxed_cut_copper_slab"), field_27049 = i("waxed_exposed_cut_copper_slab"), field_27050 = i("waxed_weathered_cut_copper_slab"),
            field_27051 = i("lightning_rod"), field_27065 = i("budding_amethyst"), field_27071 = i("copper_block"), field_27072 = i("exposed_copper"),
            field_27073 = i("weathered_copper"), field_27074 = i("oxidized_copper"), field_27075 = i("cut_copper"), field_27076 = i("exposed_cut_copper"),
            field_27077 = i("weathered_cut_copper"), field_29213 = i("infested_deepslate"), field_30904 = i("light"), field_33400 = i("raw_iron"),
            field_33401 = i("raw_copper"), field_33402 = i("raw_gold"), field_33403 = i("waxed_oxidized_copper"), field_33404 = i("waxed_oxidized_cut_copper"),
            field_33405 = i("waxed_oxidized_cut_copper_stairs"), field_33406 = i("waxed_oxidized_cut_copper_slab"), field_33505 = i("raw_iron_block"), field_33506 = i("raw_copper_block"),
            field_33507 = i("raw_gold_block"), field_38418 = i("reinforced_deepslate"), field_42699 = i("decorated_pot"), field_46974 = i("chiseled_copper"),
            field_46975 = i("exposed_chiseled_copper"), field_46976 = i("weathered_chiseled_copper"), field_46977 = i("oxidized_chiseled_copper"), field_46978 = i("waxed_chiseled_copper"),
            field_46979 = i("waxed_exposed_chiseled_copper"), field_46980 = i("waxed_weathered_chiseled_copper"), field_46981 = i("waxed_oxidized_chiseled_copper"), field_46982 = i("copper_door"),
            field_46983 = i("exposed_copper_door"), field_46984 = i("weathered_copper_door"), field_46985 = i("oxidized_copper_door"), field_46986 = i("waxed_copper_door"),
            field_46987 = i("waxed_exposed_copper_door"), field_46988 = i("waxed_weathered_copper_door"), field_46990 = i("waxed_oxidized_copper_door"), field_46991 = i("copper_trapdoor"),
            field_46992 = i("exposed_copper_trapdoor"), field_46993 = i("weathered_copper_trapdoor"), field_46994 = i("oxidized_copper_trapdoor"), field_46995 = i("waxed_copper_trapdoor"),
            field_46996 = i("waxed_exposed_copper_trapdoor"), field_46997 = i("waxed_weathered_copper_trapdoor"), field_46998 = i("waxed_oxidized_copper_trapdoor"), field_47009 = i("copper_grate"),
            field_47010 = i("exposed_copper_grate"), field_47011 = i("weathered_copper_grate"), field_47012 = i("oxidized_copper_grate"), field_47013 = i("waxed_copper_grate"),
            field_47014 = i("waxed_exposed_copper_grate"), field_47015 = i("waxed_weathered_copper_grate"), field_47017 = i("waxed_oxidized_copper_grate"), field_47018 = i("copper_bulb"),
            field_47019 = i("exposed_copper_bulb"), field_47020 = i("weathered_copper_bulb"), field_47021 = i("oxidized_copper_bulb"), field_47022 = i("waxed_copper_bulb"),
            field_47023 = i("waxed_exposed_copper_bulb"), field_47024 = i("waxed_weathered_copper_bulb"), field_47025 = i("waxed_oxidized_copper_bulb"), field_47314 = i("trial_spawner"),
            field_48847 = i("vault"), field_54624 = i("field_54624"), field_55037 = i("field_55037"), field_55038 = i("field_55038"),
            field_55979 = i("field_55979"), field_55980 = i("field_55980"), field_61303 = i("field_61303"), field_61304 = i("field_61304"),
            field_61305 = i("field_61305"), field_61306 = i("field_61306"), field_61307 = i("field_61307"), field_61308 = i("field_61308"),
            field_61309 = i("field_61309"), field_61310 = i("field_61310"), field_61311 = i("field_61311"), field_61312 = i("field_61312"),
            field_61313 = i("field_61313"), field_61314 = i("field_61314"), field_61315 = i("field_61315"), field_61316 = i("field_61316"),
            field_61317 = i("field_61317"), field_61318 = i("field_61318"), field_61331 = i("exposed_lightning_rod"), field_61332 = i("weathered_lightning_rod"),
            field_61333 = i("oxidized_lightning_rod"), field_61334 = i("field_61334"), field_61335 = i("field_61335"), field_61336 = i("field_61336"),
            field_61337 = i("field_61337"), field_61349 = i("copper_nugget");
    public static final Family field_61897 = family("field_61897"), field_61898 = family("field_61898"), field_61900 = family("field_61900");

    private class_1802() { }

    private static class_1792 i(String path) { return class_7923.item("minecraft:" + path); }

    /** The members get the ids "<field>_comp_4568" ... "<field>_comp_4575". */
    private static Family family(String field) {
        class_1792[] m = new class_1792[8];
        // Members get ids built from the field name, for example minecraft:field_61897_comp_4568,
        // which are not the game's item ids.
        for (int k = 0; k < 8; k++) m[k] = i(field + "_comp_" + (4568 + k));
        return new Family(m[0], m[1], m[2], m[3], m[4], m[5], m[6], m[7]);
    }
}
