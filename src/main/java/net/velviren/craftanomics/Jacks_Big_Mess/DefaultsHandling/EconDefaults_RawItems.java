package net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemNormal;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * Anchor prices of the raw materials: things that are mined, farmed, dropped or found rather than
 * crafted. EconItemPriceGenerator registers these first and derives recipe prices from them
 * (DefaultRecipesMap), so every ingredient used there is priced here.
 * <p>
 * Each item starts with demand and supply at 0, so its buy price is its anchor price. Common
 * goods are AVAILABLE, with their stability at the stability target for their stack size. Rare
 * loot is LIMITED_BY_SUPPLY and starts below the target, like a new item: it can only be bought
 * once players have sold some, and it opens up when trading has matured its market.
 * <p>
 * An item is named by its class_1802 constant where the linked table uses it as a base, else by
 * its id.
 */
public class EconDefaults_RawItems {
    public static final Map<class_1792, E_ItemNormal> RAW_DEFAULTS = new LinkedHashMap<>();

    static {
        // =============== ORES & METALS ===============
        raw(2.0, class_1802.field_8713);                                    // coal
        raw(2.5, class_1802.field_8725);                                    // redstone
        raw(3.0, class_1802.field_8759);                                    // lapis lazuli
        raw(3.0, class_1802.field_33401);                                   // raw copper
        raw(4.0, class_1802.field_27022);                                   // copper ingot
        raw(8.0, class_1802.field_33400);                                   // raw iron
        raw(10.0, class_1802.field_8620);                                   // iron ingot
        raw(12.0, class_1802.field_33402);                                  // raw gold
        raw(15.0, class_1802.field_8695);                                   // gold ingot
        raw(40.0, class_1802.field_8687);                                   // emerald
        raw(80.0, class_1802.field_8477);                                   // diamond
        raw(6.0, id("minecraft:obsidian"));
        rare(300.0, id("minecraft:netherite_scrap"));
        rare(1250.0, class_1802.field_22020);                               // netherite ingot: 4 scrap + 4 gold

        // =============== STONE, SAND & WOOD ===============
        raw(0.5, id("minecraft:cobblestone"), id("minecraft:sand"), id("minecraft:gravel"));
        raw(0.6, id("minecraft:andesite"), id("minecraft:granite"), id("minecraft:diorite"));
        raw(2.0, id("minecraft:oak_log"), id("minecraft:spruce_log"), id("minecraft:birch_log"),
                id("minecraft:jungle_log"), id("minecraft:acacia_log"), id("minecraft:dark_oak_log"));

        // =============== FARMING ===============
        raw(0.5, class_1802.field_17532);                                   // base of the dried kelp block (x9)
        raw(0.5, id("minecraft:melon_slice"));
        raw(1.0, class_1802.field_8861);                                    // wheat
        raw(1.0, id("minecraft:carrot"), id("minecraft:potato"), id("minecraft:egg"), id("minecraft:sugar"));
        raw(2.0, id("minecraft:apple"), id("minecraft:nether_wart"));
        raw(5.0, id("minecraft:honey_bottle"));

        // =============== MOB DROPS ===============
        raw(0.5, id("minecraft:rotten_flesh"));
        raw(1.0, id("minecraft:feather"));
        raw(0.5, class_1802.field_8606);                                    // base of the bone block (x9)
        raw(1.5, id("minecraft:bone"));
        raw(1.5, id("minecraft:string"));
        raw(2.0, class_1802.field_55037);                                   // base of the resin block (x9)
        raw(3.0, id("minecraft:leather"), id("minecraft:prismarine_shard"));
        raw(4.0, id("minecraft:gunpowder"), id("minecraft:prismarine_crystals"));
        raw(5.0, class_1802.field_8777);                                    // slime ball
        raw(8.0, id("minecraft:magma_cream"));
        raw(20.0, id("minecraft:ender_pearl"));

        // =============== COOKED FOOD ===============
        // The raw meats are not named anywhere in the code, so the cooked ones are priced here.
        raw(2.5, id("minecraft:cooked_cod"));
        raw(3.0, id("minecraft:cooked_chicken"), id("minecraft:cooked_mutton"),
                id("minecraft:cooked_rabbit"), id("minecraft:cooked_salmon"));
        raw(4.0, id("minecraft:cooked_beef"), id("minecraft:cooked_porkchop"),
                id("minecraft:mushroom_stew"), id("minecraft:beetroot_soup"));
        raw(6.0, id("minecraft:suspicious_stew"));

        // =============== RARE LOOT ===============
        rare(30.0, id("minecraft:nautilus_shell"));
        rare(40.0, id("minecraft:wet_sponge"));
        rare(50.0, id("minecraft:shulker_shell"), id("minecraft:name_tag"));
        rare(60.0, id("minecraft:saddle"));
        rare(400.0, id("minecraft:trident"));
        rare(500.0, id("minecraft:totem_of_undying"));
        rare(1500.0, id("minecraft:enchanted_golden_apple"));
    }

    private static class_1792 id(String itemId) {
        return JackF.getItemFromId(itemId);
    }

    private static void raw(double anchorPrice, class_1792... items) {
        put(anchorPrice, MarketState.AVAILABLE, items);
    }

    private static void rare(double anchorPrice, class_1792... items) {
        put(anchorPrice, MarketState.LIMITED_BY_SUPPLY, items);
    }

    /**
     * An id the registry does not know gives air, which is skipped.
     */
    private static void put(double anchorPrice, MarketState state, class_1792... items) {
        for (class_1792 item : items) {
            if (item == class_1802.field_8162) continue;
            final EconConfigData.NormalMarketControls s = EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS;
            double target = E_ItemAbstract.getScaledStackSize(item) * s.stabilityTargetStackX;
            // A market at its target counts as mature, and a mature supply-limited item turns AVAILABLE.
            double stability = state == MarketState.AVAILABLE ? target : target * s.startingStabilityPercent;
            RAW_DEFAULTS.put(item, new E_ItemNormal(item, anchorPrice, 0, 0, stability, state));
        }
    }
}
