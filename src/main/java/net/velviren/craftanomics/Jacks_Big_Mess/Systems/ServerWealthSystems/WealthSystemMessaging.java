/*
 * Builds chat text for the McScrooge tax: a general explanation that, given a player, ends with
 * how much that player must spend today, and a one-line summary of a player's current tax with a
 * clickable ABOUT button.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class WealthSystemMessaging {

    public static class_5250 getMcscroogeTaxAboutMsg(@Nullable class_3222 player){
        class_5250 msg = class_2561.method_43470("§6=== McScrooge Tax Info ===")
                .method_10852(class_2561.method_43470("\n§7This system encourages cash circulation to stimulate the economy. " +
                        "§7Hoarding cash isn't healthy, investing IS!. " +
                        "§7Every purchase you make removes that value from your McScrooge Tax. " +
                        "§7At the end of the day, any McScrooge Tax left will be deducted from your account. That means, in your case:\n"));
        // A null player gets only the general explanation; otherwise getOrCreatePlayerData is
        // used, so a player without stored data gets a record created here.
        if(player != null){
            class_5250 lastLine = class_2561.method_43473();
            p_PlayerData data = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
            // The checks split on zero: a tax of 0 gives the no-tax line and 12.5 gives the spend
            // line; a value matching neither keeps the empty component set above.
            if(data.getMcScroogeTax() <= 0) lastLine =  class_2561.method_43470("You owe no tax and don't need to spend any money today.");
            if(data.getMcScroogeTax() > 0) lastLine =  class_2561.method_43470("§cYou need to spend " + JackF.moneyFormat(data.getMcScroogeTax()) + " by the end of the day!");
            msg.method_10852(lastLine).method_10852(class_2561.method_43470("\n§eUse §f\"/econ tax myTax\" §eto check at anytime."));
        }
        return msg;
    }

    /**
     * data must be non-null. The ABOUT button runs "tax about" when clicked.
     */
    public static class_5250 getPlayerTaxesMsg(p_PlayerData data) {
        double tax = data.getMcScroogeTax();
        // Label, amount, a gray space, then the button with its hover hint.
        class_5250 msg = class_2561.method_43470("§6Your current McScrooge Tax: ").method_10852(class_2561.method_43470("§e" + JackF.moneyFormat(tax)))
                .method_10852(class_2561.method_43470(" §7"))
                .method_10852(JackTextUtils.createButtonCmdRun(class_2561.method_43470("§b[ABOUT]"), "tax about", class_2561.method_43470("§aClick for an explanation!")));
        return msg;
    }


}
