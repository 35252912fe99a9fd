package net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemLinked;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

public class EconDefaults_LinkedItems {
    public static final Map<class_1792, E_ItemLinked> LINKED_DEFAULTS = new LinkedHashMap<>();

    //DO NOT EDIT THESE
    public static final float EXPOSED_MUL = 0.90f;
    public static final float WEATHERED_MUL = 0.80f;
    public static final float OXIDIZED_MUL = 0.70f;
    public static final float BLOCK_MUL = 9.0f;
    public static final float NUGGET_MUL = 0.1111f;

    static {
        // =============== MAIN BLOCKS ===============
        LINKED_DEFAULTS.put(class_1802.field_8773, new E_ItemLinked(class_1802.field_8773, class_1802.field_8620, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8494, new E_ItemLinked(class_1802.field_8494, class_1802.field_8695, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8603, new E_ItemLinked(class_1802.field_8603, class_1802.field_8477, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8733, new E_ItemLinked(class_1802.field_8733, class_1802.field_8687, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_22018, new E_ItemLinked(class_1802.field_22018, class_1802.field_22020, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8797, new E_ItemLinked(class_1802.field_8797, class_1802.field_8713, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8055, new E_ItemLinked(class_1802.field_8055, class_1802.field_8759, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8793, new E_ItemLinked(class_1802.field_8793, class_1802.field_8725, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8242, new E_ItemLinked(class_1802.field_8242, class_1802.field_8606, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_17528, new E_ItemLinked(class_1802.field_17528, class_1802.field_8861, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_17533, new E_ItemLinked(class_1802.field_17533, class_1802.field_17532, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_33505, new E_ItemLinked(class_1802.field_33505, class_1802.field_33400, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_33506, new E_ItemLinked(class_1802.field_33506, class_1802.field_33401, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_33507, new E_ItemLinked(class_1802.field_33507, class_1802.field_33402, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8828, new E_ItemLinked(class_1802.field_8828, class_1802.field_8777, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_55038, new E_ItemLinked(class_1802.field_55038, class_1802.field_55037, BLOCK_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27071, new E_ItemLinked(class_1802.field_27071, class_1802.field_27022, BLOCK_MUL));

        // =============== NUGGETS ===============
        LINKED_DEFAULTS.put(class_1802.field_8675, new E_ItemLinked(class_1802.field_8675, class_1802.field_8620, NUGGET_MUL));
        LINKED_DEFAULTS.put(class_1802.field_8397, new E_ItemLinked(class_1802.field_8397, class_1802.field_8695, NUGGET_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61349, new E_ItemLinked(class_1802.field_61349, class_1802.field_27022, NUGGET_MUL));

        // =============== REFINED MATERIALS ===============
        LINKED_DEFAULTS.put(class_1802.field_8750, new E_ItemLinked(class_1802.field_8750, class_1802.field_8782, 0.6666f));
        LINKED_DEFAULTS.put(class_1802.field_8427, new E_ItemLinked(class_1802.field_8427, class_1802.field_8782, 0.3333f));

        // Copper Variants: exposed, weathered and oxidized forms linked to their base
        LINKED_DEFAULTS.put(class_1802.field_61897.comp_4569(), new E_ItemLinked(class_1802.field_61897.comp_4569(), class_1802.field_61897.comp_4568(), EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61897.comp_4570(), new E_ItemLinked(class_1802.field_61897.comp_4570(), class_1802.field_61897.comp_4568(), WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61897.comp_4571(), new E_ItemLinked(class_1802.field_61897.comp_4571(), class_1802.field_61897.comp_4568(), OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61897.comp_4573(), new E_ItemLinked(class_1802.field_61897.comp_4573(), class_1802.field_61897.comp_4572(), EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61897.comp_4574(), new E_ItemLinked(class_1802.field_61897.comp_4574(), class_1802.field_61897.comp_4572(), WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61897.comp_4575(), new E_ItemLinked(class_1802.field_61897.comp_4575(), class_1802.field_61897.comp_4572(), OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61898.comp_4569(), new E_ItemLinked(class_1802.field_61898.comp_4569(), class_1802.field_61898.comp_4568(), EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61898.comp_4570(), new E_ItemLinked(class_1802.field_61898.comp_4570(), class_1802.field_61898.comp_4568(), WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61898.comp_4571(), new E_ItemLinked(class_1802.field_61898.comp_4571(), class_1802.field_61898.comp_4568(), OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61898.comp_4573(), new E_ItemLinked(class_1802.field_61898.comp_4573(), class_1802.field_61898.comp_4572(), EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61898.comp_4574(), new E_ItemLinked(class_1802.field_61898.comp_4574(), class_1802.field_61898.comp_4572(), WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61898.comp_4575(), new E_ItemLinked(class_1802.field_61898.comp_4575(), class_1802.field_61898.comp_4572(), OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61900.comp_4569(), new E_ItemLinked(class_1802.field_61900.comp_4569(), class_1802.field_61900.comp_4568(), EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61900.comp_4570(), new E_ItemLinked(class_1802.field_61900.comp_4570(), class_1802.field_61900.comp_4568(), WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61900.comp_4571(), new E_ItemLinked(class_1802.field_61900.comp_4571(), class_1802.field_61900.comp_4568(), OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61900.comp_4573(), new E_ItemLinked(class_1802.field_61900.comp_4573(), class_1802.field_61900.comp_4572(), EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61900.comp_4574(), new E_ItemLinked(class_1802.field_61900.comp_4574(), class_1802.field_61900.comp_4572(), WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61900.comp_4575(), new E_ItemLinked(class_1802.field_61900.comp_4575(), class_1802.field_61900.comp_4572(), OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46992, new E_ItemLinked(class_1802.field_46992, class_1802.field_46991, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46993, new E_ItemLinked(class_1802.field_46993, class_1802.field_46991, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46994, new E_ItemLinked(class_1802.field_46994, class_1802.field_46991, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46996, new E_ItemLinked(class_1802.field_46996, class_1802.field_46995, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46997, new E_ItemLinked(class_1802.field_46997, class_1802.field_46995, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46998, new E_ItemLinked(class_1802.field_46998, class_1802.field_46995, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61331, new E_ItemLinked(class_1802.field_61331, class_1802.field_27051, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61332, new E_ItemLinked(class_1802.field_61332, class_1802.field_27051, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61333, new E_ItemLinked(class_1802.field_61333, class_1802.field_27051, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61335, new E_ItemLinked(class_1802.field_61335, class_1802.field_61334, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61336, new E_ItemLinked(class_1802.field_61336, class_1802.field_61334, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61337, new E_ItemLinked(class_1802.field_61337, class_1802.field_61334, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46983, new E_ItemLinked(class_1802.field_46983, class_1802.field_46982, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46984, new E_ItemLinked(class_1802.field_46984, class_1802.field_46982, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46985, new E_ItemLinked(class_1802.field_46985, class_1802.field_46982, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46987, new E_ItemLinked(class_1802.field_46987, class_1802.field_46986, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46988, new E_ItemLinked(class_1802.field_46988, class_1802.field_46986, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46990, new E_ItemLinked(class_1802.field_46990, class_1802.field_46986, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27072, new E_ItemLinked(class_1802.field_27072, class_1802.field_27071, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27073, new E_ItemLinked(class_1802.field_27073, class_1802.field_27071, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27074, new E_ItemLinked(class_1802.field_27074, class_1802.field_27071, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27040, new E_ItemLinked(class_1802.field_27040, class_1802.field_27039, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27041, new E_ItemLinked(class_1802.field_27041, class_1802.field_27039, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_33403, new E_ItemLinked(class_1802.field_33403, class_1802.field_27039, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47010, new E_ItemLinked(class_1802.field_47010, class_1802.field_47009, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47011, new E_ItemLinked(class_1802.field_47011, class_1802.field_47009, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47012, new E_ItemLinked(class_1802.field_47012, class_1802.field_47009, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47014, new E_ItemLinked(class_1802.field_47014, class_1802.field_47013, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47015, new E_ItemLinked(class_1802.field_47015, class_1802.field_47013, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47017, new E_ItemLinked(class_1802.field_47017, class_1802.field_47013, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47019, new E_ItemLinked(class_1802.field_47019, class_1802.field_47018, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47020, new E_ItemLinked(class_1802.field_47020, class_1802.field_47018, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47021, new E_ItemLinked(class_1802.field_47021, class_1802.field_47018, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47023, new E_ItemLinked(class_1802.field_47023, class_1802.field_47022, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47024, new E_ItemLinked(class_1802.field_47024, class_1802.field_47022, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_47025, new E_ItemLinked(class_1802.field_47025, class_1802.field_47022, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27076, new E_ItemLinked(class_1802.field_27076, class_1802.field_27075, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27077, new E_ItemLinked(class_1802.field_27077, class_1802.field_27075, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27030, new E_ItemLinked(class_1802.field_27030, class_1802.field_27075, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27043, new E_ItemLinked(class_1802.field_27043, class_1802.field_27042, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27044, new E_ItemLinked(class_1802.field_27044, class_1802.field_27042, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_33404, new E_ItemLinked(class_1802.field_33404, class_1802.field_27042, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27032, new E_ItemLinked(class_1802.field_27032, class_1802.field_27031, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27033, new E_ItemLinked(class_1802.field_27033, class_1802.field_27031, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27034, new E_ItemLinked(class_1802.field_27034, class_1802.field_27031, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27046, new E_ItemLinked(class_1802.field_27046, class_1802.field_27045, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27047, new E_ItemLinked(class_1802.field_27047, class_1802.field_27045, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_33405, new E_ItemLinked(class_1802.field_33405, class_1802.field_27045, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27036, new E_ItemLinked(class_1802.field_27036, class_1802.field_27035, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27037, new E_ItemLinked(class_1802.field_27037, class_1802.field_27035, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27038, new E_ItemLinked(class_1802.field_27038, class_1802.field_27035, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27049, new E_ItemLinked(class_1802.field_27049, class_1802.field_27048, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_27050, new E_ItemLinked(class_1802.field_27050, class_1802.field_27048, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_33406, new E_ItemLinked(class_1802.field_33406, class_1802.field_27048, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61312, new E_ItemLinked(class_1802.field_61312, class_1802.field_61311, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61313, new E_ItemLinked(class_1802.field_61313, class_1802.field_61311, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61314, new E_ItemLinked(class_1802.field_61314, class_1802.field_61311, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61316, new E_ItemLinked(class_1802.field_61316, class_1802.field_61315, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61317, new E_ItemLinked(class_1802.field_61317, class_1802.field_61315, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61318, new E_ItemLinked(class_1802.field_61318, class_1802.field_61315, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61304, new E_ItemLinked(class_1802.field_61304, class_1802.field_61303, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61305, new E_ItemLinked(class_1802.field_61305, class_1802.field_61303, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61306, new E_ItemLinked(class_1802.field_61306, class_1802.field_61303, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61308, new E_ItemLinked(class_1802.field_61308, class_1802.field_61307, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61309, new E_ItemLinked(class_1802.field_61309, class_1802.field_61307, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_61310, new E_ItemLinked(class_1802.field_61310, class_1802.field_61307, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46975, new E_ItemLinked(class_1802.field_46975, class_1802.field_46974, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46976, new E_ItemLinked(class_1802.field_46976, class_1802.field_46974, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46977, new E_ItemLinked(class_1802.field_46977, class_1802.field_46974, OXIDIZED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46979, new E_ItemLinked(class_1802.field_46979, class_1802.field_46978, EXPOSED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46980, new E_ItemLinked(class_1802.field_46980, class_1802.field_46978, WEATHERED_MUL));
        LINKED_DEFAULTS.put(class_1802.field_46981, new E_ItemLinked(class_1802.field_46981, class_1802.field_46978, OXIDIZED_MUL));
    }
}
