/*
 * Builds, once when the class loads, a fixed and ordered map from each help topic key to a
 * clickable button. Clicking a button runs "help " plus that same key, e.g. "help howbuy". Callers
 * get the map read-only through getPlayerHelpMap.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.helpSystemMsgs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class HelperMainEntries {

    /**
     * This initializer runs before MSG_CMD_PREFIX is declared. It works only because that field is
     * a compile-time constant; a non-constant value would read as null while the map is built.
     */
    private static final Map<String, class_5250> PLAYER_HELP_MAP = Collections.unmodifiableMap(buildHelpMap());
    private static final String MSG_CMD_PREFIX = "help ";


    // Outside access
    public static Map<String, class_5250> getPlayerHelpMap() {return PLAYER_HELP_MAP;}


    private static Map<String, class_5250> buildHelpMap() {
        // Insertion order is the display order for anyone iterating the map: about, economy,
        // howbuy, howsell, autoTrading.
        Map<String, class_5250> map = new LinkedHashMap<>(); // preserves order

        map.put("about", JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("» §3[INFO]§f About the Mod"),
                MSG_CMD_PREFIX + "about",
                class_2561.method_43470("Learn what Craftanomics is and how it works.")));


        map.put("economy", JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("» §3[INFO]§f The Economy System"),
                MSG_CMD_PREFIX + "economy",
                class_2561.method_43470("Understand price fluctuation, linked items, and static goods.")));

        map.put("howbuy", JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("» §3[INFO]§f How To Buy"),
                MSG_CMD_PREFIX + "howbuy",
                class_2561.method_43470("Learn how to purchase items using the market system.")));

        map.put("howsell", JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("» §3[INFO]§f How To Sell"),
                MSG_CMD_PREFIX + "howsell",
                class_2561.method_43470("Learn how to sell items and earn cash.")));

        map.put("autoTrading", JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("» §3[INFO]§f How To Auto Trade"),
                MSG_CMD_PREFIX + "autoTrading",
                class_2561.method_43470("Learn how auto trading works.")));




        return map;
    }


}
