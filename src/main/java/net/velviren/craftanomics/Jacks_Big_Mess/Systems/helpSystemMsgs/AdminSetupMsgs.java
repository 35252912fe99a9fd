/*
 * Builds the admin setup menu as one chat message from the values in EconConfigData.INSTANCE.
 * After a header, each toggle helper returns a line that starts with a newline and holds a
 * clickable button, a gray label and an INFO hover. The button runs CMD_FIRST plus a setting key
 * and the opposite of that setting's current value. Menu order follows the appends in
 * getAdminSetupMenuMsg, and the disable-message line always comes last.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.helpSystemMsgs;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class AdminSetupMsgs {
    /**
     * The trailing space lets each helper append its key directly, e.g. "admin mainSettings
     * allowAuraEffects true".
     */
    public static final String CMD_FIRST = "admin mainSettings ";

    /**
     * Settings are read once per call, so a menu already sent keeps its old buttons after a
     * toggle. To show the new state, call this again.
     */
    public static class_5250 getAdminSetupMenuMsg(){


        class_5250 msg = class_2561.method_43470("§b=== ADMIN SETUP MENU ===");

        EconConfigData.CraftanomicsSettings settings = EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS;

        //AutoTrading
        msg.method_10852(getAutoTradingLine(settings.allowAutoTradingSystem));
        // Each helper takes one boolean and returns its own line, so lines appear in exactly this
        // append order. Adding a feature means writing a new helper and adding another append
        // here.
        msg.method_10852(getAuraEffectsLine(settings.allowAuraEffectSystem));
        msg.method_10852(getHappyHourLine(settings.allowHappyHourEvent));
        msg.method_10852(getContributionLine(settings.allowContributionEvent));
        msg.method_10852(getSupplyContractsLine(settings.allowSupplyContractSystem));
        msg.method_10852(getMcScroogeTaxLine(settings.allowMcScroogeTax));
        msg.method_10852(getDeathBettingLine(settings.allowDeathBettingSystem));

        // When displaySetupMsg is false, this appends only a newline, so the menu ends with no
        // disable button.
        msg.method_10852(getDisableLine(settings.displaySetupMsg));


        return msg;
    }


    /**
     * This line is not a toggle. It only offers a way to turn the message off, and its command
     * key, zDisableSetupMsg, takes no true/false argument.
     */
    private static class_5250 getDisableLine(boolean enabled) {
        class_5250 line = class_2561.method_43470("\n");
        if (!enabled) return line;


        // append returns line itself, so the chained trailing text lands after the button on the
        // same line, outside the button's click area.
        line.method_10852(JackTextUtils.createButtonCmdRun(class_2561.method_43470("§c[DISABLE]"),
                        CMD_FIRST + "zDisableSetupMsg",
                    class_2561.method_43470("§7Click to disable the on join setup msg\nUse §3/econ admin setup §7 to set up again later!")
                    )).method_10852(class_2561.method_43470("§7 the on join setup msg..."));


        return line;
    }

    private static class_5250 getHappyHourLine(boolean enabled) {
        class_5250 line = class_2561.method_43470("\n");

        // The button offers the opposite of the current state. With enabled true it is a red
        // [DISABLE] that runs "admin mainSettings allowHappyHour false"; with enabled false it is
        // a green [ENABLE] that runs the same key with true.
        String buttonLabel = enabled ? "§c[DISABLE]" : "§a[ENABLE]";
        String command = CMD_FIRST + (enabled ? "allowHappyHour false" : "allowHappyHour true");
        class_5250 hover = enabled
                ? class_2561.method_43470("§7Click to disable Happy Hour")
                : class_2561.method_43470("§7Click to enable Happy Hour");

        line.method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470(buttonLabel),
                command,
                hover
        ));

        // The INFO hover repeats the same string that AdminHelpMsgs builds, so changing one leaves
        // the other unchanged.
        line.method_10852(class_2561.method_43470("§7 Happy Hour Event ")).method_10852(
                JackTextUtils.createHoverText(
                        class_2561.method_43470("§3§oINFO"),
                        class_2561.method_43470("§7Happy hour event is an even that encourages playtime within a set window of the day,during which players get access to a special market.")
                )
        );


        return line;
    }

    private static class_5250 getContributionLine(boolean enabled) {
        class_5250 line = class_2561.method_43470("\n");

        String buttonLabel = enabled ? "§c[DISABLE]" : "§a[ENABLE]";
        // The command key allowContribution is not the same text as the settings field
        // allowContributionEvent, so renaming one does not rename the other.
        String command = CMD_FIRST + (enabled ? "allowContribution false" : "allowContribution true");
        class_5250 hover = enabled
                ? class_2561.method_43470("§7Click to disable Contribution Events")
                : class_2561.method_43470("§7Click to enable Contribution Events");

        line.method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470(buttonLabel),
                command,
                hover
        ));

        line.method_10852(class_2561.method_43470("§7 Contribution Event ")).method_10852(
                JackTextUtils.createHoverText(
                        class_2561.method_43470("§3§oINFO"),
                        class_2561.method_43470("§7The Contribution Event encourages players to participate in §7group goals allowing them to win rewards!")
                )
        );


        return line;
    }

    private static class_5250 getSupplyContractsLine(boolean enabled) {
        class_5250 line = class_2561.method_43470("\n");

        String buttonLabel = enabled ? "§c[DISABLE]" : "§a[ENABLE]";
        // Here too the key, allowSupplyContracts, differs from its settings field,
        // allowSupplyContractSystem.
        String command = CMD_FIRST + (enabled ? "allowSupplyContracts false" : "allowSupplyContracts true");
        class_5250 hover = enabled
                ? class_2561.method_43470("§7Click to disable Supply Contracts")
                : class_2561.method_43470("§7Click to enable Supply Contracts");

        line.method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470(buttonLabel),
                command,
                hover
        ));

        // The label and INFO are appended after the button in that order; §3§o makes INFO dark
        // aqua and italic.
        line.method_10852(class_2561.method_43470("§7 Supply Contracts ")).method_10852(
                JackTextUtils.createHoverText(
                        class_2561.method_43470("§3§oINFO"),
                        class_2561.method_43470("§7Supply Contracts allow players purchase the right to sell an item for a fixed price, encouraging production of goods!")
                )
        );


        return line;
    }


    private static class_5250 getMcScroogeTaxLine(boolean enabled) {
        class_5250 line = class_2561.method_43470("\n");

        String buttonLabel = enabled ? "§c[DISABLE]" : "§a[ENABLE]";
        String command = CMD_FIRST + (enabled ? "allowMcScroogeTax false" : "allowMcScroogeTax true");
        // The hover is chosen with the same enabled flag as the label and command, so all three
        // describe the same action. This key matches its settings field name exactly.
        class_5250 hover = enabled
                ? class_2561.method_43470("§7Click to disable the McScrooge Tax")
                : class_2561.method_43470("§7Click to enable the McScrooge Tax");

        line.method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470(buttonLabel),
                command,
                hover
        ));

        line.method_10852(class_2561.method_43470("§7 McScrooge Tax ")).method_10852(
                JackTextUtils.createHoverText(
                        class_2561.method_43470("§3§oINFO"),
                        class_2561.method_43470("§7The McScrooge Tax is an optional wealth-based tax applied to §7high-balance players. It encourages spending, item circulation, §7and keeps the economy active, preventing extreme hoarding.")
                )
        );


        return line;
    }



    private static class_5250 getDeathBettingLine(boolean enabled) {
        class_5250 line = class_2561.method_43470("\n");

        String buttonLabel = enabled ? "§c[DISABLE]" : "§a[ENABLE]";
        // The key allowDeathBetting differs from its settings field, allowDeathBettingSystem.
        String command = CMD_FIRST + (enabled ? "allowDeathBetting false" : "allowDeathBetting true");
        class_5250 hover = enabled
                ? class_2561.method_43470("§7Click to disable Death Betting")
                : class_2561.method_43470("§7Click to enable Death Betting");

        line.method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470(buttonLabel),
                command,
                hover
        ));

        line.method_10852(class_2561.method_43470("§7 Death Betting ")).method_10852(
                JackTextUtils.createHoverText(
                        class_2561.method_43470("§3§oINFO"),
                        class_2561.method_43470("§7Death Betting allows players to wager money on how other players will meet their demise!")
                )
        );


        return line;
    }



    /**
     * This is the first helper appended, so Auto Trading is the top line under the header. Its
     * key, allowAutoTrading, differs from the field allowAutoTradingSystem.
     */
    private static class_5250 getAutoTradingLine(boolean enabled) {
        class_5250 line = class_2561.method_43470("\n");

        String buttonLabel = enabled ? "§c[DISABLE]" : "§a[ENABLE]";
        String command = CMD_FIRST + (enabled ? "allowAutoTrading false" : "allowAutoTrading true");
        class_5250 hover = enabled
                ? class_2561.method_43470("§7Click to disable Auto Trading")
                : class_2561.method_43470("§7Click to enable Auto Trading");

        line.method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470(buttonLabel),
                command,
                hover
        ));

        line.method_10852(class_2561.method_43470("§7 Auto Trading ")).method_10852(
            JackTextUtils.createHoverText(
                    class_2561.method_43470("§3§oINFO"),
                    class_2561.method_43470("§7Auto Trading allows players to set up automated market trades using the crafter block")
            )
        );


        return line;
    }

    /**
     * The key is plural, allowAuraEffects, while the settings field is singular,
     * allowAuraEffectSystem.
     */
    private static class_5250 getAuraEffectsLine(boolean enabled) {
        class_5250 line = class_2561.method_43470("\n");

        String buttonLabel = enabled ? "§c[DISABLE]" : "§a[ENABLE]";
        String command = CMD_FIRST + (enabled ? "allowAuraEffects false" : "allowAuraEffects true");
        class_5250 hover = enabled
                ? class_2561.method_43470("§7Click to disable Aura Effects")
                : class_2561.method_43470("§7Click to enable Aura Effects");

        line.method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470(buttonLabel),
                command,
                hover
        ));

        // The §b near the end of the hover turns only the final word, AURA!, aqua.
        line.method_10852(class_2561.method_43470("§7 Aura Effects ")).method_10852(
                JackTextUtils.createHoverText(
                        class_2561.method_43470("§3§oINFO"),
                        class_2561.method_43470("§7Aura Effects are special effects purchasable by players. The intensity of these effects is dynamically determined by which player has the most §bAURA!")
                )
        );


        return line;
    }



}
