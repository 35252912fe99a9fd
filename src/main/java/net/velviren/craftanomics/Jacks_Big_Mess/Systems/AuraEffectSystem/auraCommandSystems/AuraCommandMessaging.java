/*
 * Builds chat components for the aura system without sending them: a summary of the player's aura
 * with trade buttons, and hover texts about aura, aura effects and effect intensity. Other code
 * attaches them to its own messages, as AuraCommandExecutors does for the shop header and the
 * intensity line. Each call builds a new component.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.common.util.EconHelper;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;

public class AuraCommandMessaging {

    /**
     * Shows the aura balance cut to a whole number by the long cast, e.g. 12.9 shows as 12,
     * followed by a row of cash buttons and a row of experience buttons. The amounts in the labels
     * are display text; this method performs no trade and only sets up the "aura trade cash" and
     * "aura trade exp" commands the buttons run.
     */
    public static class_5250 getPlayerAuraAmountMsg(@NotNull class_3222 player){
        long aura = (long) EconHelper.getPlayerAura_RAW(player);

        // Cash trade buttons
        class_5250 cash10 = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§a[10 → $100]"),
                "aura trade cash 10",
                class_2561.method_43470("§aTrade 10 AURA for $100")
        );
        class_5250 cash50 = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§a[50 → $500]"),
                "aura trade cash 50",
                class_2561.method_43470("§aTrade 50 AURA for $500")
        );
        class_5250 cash100 = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§a[100 → $1000]"),
                "aura trade cash 100",
                class_2561.method_43470("§aTrade 100 AURA for $1000")
        );

        // Experience trade buttons
        class_5250 exp10 = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§b[10 → 1 lvl]"),
                "aura trade exp 10",
                class_2561.method_43470("§bTrade 10 AURA for 1 level")
        );
        class_5250 exp50 = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§b[50 → 5 lvls]"),
                "aura trade exp 50",
                class_2561.method_43470("§bTrade 50 AURA for 5 levels")
        );
        class_5250 exp100 = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§b[100 → 10 lvls]"),
                "aura trade exp 100",
                class_2561.method_43470("§bTrade 100 AURA for 10 levels")
        );

        // The word AURA carries the explanation from getAuraHoverAbout as its hover.
        class_5250 auraHover = JackTextUtils.createHoverText(
                class_2561.method_43470("§6§oAURA"),
                getAuraHoverAbout()
        );

        // Layout: balance line, a prompt, the cash row, then the experience row, with two spaces
        // between buttons in each row.
        class_5250 msg = class_2561.method_43470("§b✨ Your current ")
                .method_10852(auraHover)
                .method_10852(class_2561.method_43470("§6: §f"+aura))
                .method_10852(class_2561.method_43470("\n§7You can trade AURA for cash or experience:"))
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(
                        cash10.method_10852(class_2561.method_43470("  "))
                                .method_10852(cash50).method_10852(class_2561.method_43470("  "))
                                .method_10852(cash100)
                )
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(
                        exp10.method_10852(class_2561.method_43470("  "))
                                .method_10852(exp50).method_10852(class_2561.method_43470("  "))
                                .method_10852(exp100)
                );
        return msg;
    }

    public static class_5250 getAuraHoverAbout() {
        class_5250 hover = class_2561.method_43473();
        hover.method_10852(class_2561.method_43470("§3Aura §7is a resource gained only through play time. You can trade aura for exp levels or cash. You can purchase an §bAura Effect §7to show off your aura!\n" +
                "§7Use §3/econ aura shop §7to view options!"));
        // The decay note is added only when auraDecay is on, with the hourly rate written using
        // the "%.1f" pattern.
        if (EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.auraDecay) {
            String decayRate = Formatters.format("%.1f", EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.auraDecayPerHour);
            hover.method_10852(class_2561.method_43470("\n§8(Aura decays at a rate of §f" + decayRate +"§7 per hour§8)"));
        }
        return hover;
    }

    public static class_5250 getAuraEffectsHoverInfo(){
        class_5250 hover = class_2561.method_43473();
        // Fixed text; the 60-aura threshold here is only stated to the player, and this class does
        // not compute intensity.
        hover.method_10852(class_2561.method_43470("§3Aura Effects §7are special particles you can purchase. Effect intensity is §f§orelative§r§7 to your balance vs other players. To hit " +
                "full intensity, you must have atleast §660 §baura §7AND have the most in the server!\n" +
                "§7Use§3/econ §3aura myEffects §7to view!"));
        return hover;
    }

    public static class_5250 getAuraIntensityHoverInfo(){
        class_5250 hover = class_2561.method_43473();
        hover.method_10852(class_2561.method_43470("§7This is your §fEffect's §7relative intensity.\n" +
                "It is based on your aura balance vs other player balances.\n" +
                "§7Use§3/econ §3aura myEffects customIntensity\n" +
                "§7to set a maximum intensity for yourself."));
        return hover;
    }
}
