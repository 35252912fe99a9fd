/*
 * Wraps the Happy Hour description for admins in a new literal chat component, made gray by its §7
 * code.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.helpSystemMsgs;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class AdminHelpMsgs {

    public static class_5250 getAdminHappyHourInfoMsg() {
        String s = "§7Happy hour event is an even that encourages playtime within a set window of the day,during which players get access to a special market.";

        return class_2561.method_43470(s);
    }
}
