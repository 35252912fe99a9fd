/*
 * Runs scripted console sessions on a freshly cleared world and checks the lines sent to the
 * console ("Server") and to Alex, using ServerConsole.to and assertHas. One session walks the help
 * pages, an out-of-range page, page zero and each named topic. The other sets three player
 * settings, gives an invalid boolean, uses the suggest button with and without arguments, and
 * leaves and rejoins. It then reads the saved economy data file to confirm the three settings were
 * written with their new values.
 */
package net.velviren.craftanomics;

import static net.velviren.craftanomics.ServerConsole.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Help pages and topics (and the console's help), player settings, the suggest button. */
class HelpAndSettingsTest {

    @BeforeAll
    static void showClicks() {
        // The property is never cleared here, so it stays set for any later test class in the same
        // JVM; texts such as "runs /econ help 3" and "> suggests ..." are only present because of
        // it.
        System.setProperty("console.hovers", "true"); // what the buttons do is printed too
    }

    @BeforeEach
    void freshWorld() throws Exception {
        // Both tests start from deleted config and world folders, so a setting saved by one cannot
        // reach the other, and the welcome count below sees only this session's joins.
        ServerConsole.freshWorld();
    }

    @Test
    void helpPagesTopicsAndConsoleHelp() {
        // The first "econ help" has no player prefix, so it is typed at the console and yields the
        // console help checked below. "help 0" is sent to hit the argument parser's lower bound of
        // 1.
        String out = ServerConsole.run("econ help", "join Alex", "tick 2", "Alex: /econ help", "Alex: /econ help 2", "Alex: /econ help 6",
                "Alex: /econ help 0", "Alex: /econ help about", "Alex: /econ help economy", "Alex: /econ help howbuy",
                "Alex: /econ help howsell", "Alex: /econ help autoTrading");
        assertHas(ServerConsole.to(out, "Server"), "=== CRAFTANOMICS (console) ===\nMost /econ commands need a player.");
        String alex = ServerConsole.to(out, "Alex");
        assertHas(alex, "Page 1/4", "runs /econ help 3", "Integer must not be less than 1, found 0", "=== ABOUT CRAFTANOMICS ===",
                "=== THE ECONOMY ===", "=== HOW TO BUY ===", "=== HOW TO SELL ===", "=== HOW TO AUTO TRADE ===");
        // Page 6 of 4 wraps around to page 2.
        assertEquals(2, alex.lines().filter(l -> l.startsWith("§ePage 2/4")).count(), alex);
    }

    @Test
    void playerSettingsAreSavedAndSuggestPutsTheCommandInTheChatBar() throws Exception {
        // "maybe" is rejected by the boolean argument, and suggestCMD with no arguments is
        // incomplete. The closing leave and join show whether allowUnpromptedMessages=false holds
        // for a later welcome.
        String out = ServerConsole.run("join Alex", "tick 2", "Alex: /econ playerSettings set useMilitaryTime true",
                "Alex: /econ playerSettings set autoTradeDepositToMain true", "Alex: /econ playerSettings set allowUnpromptedMessages false",
                "Alex: /econ playerSettings set useMilitaryTime maybe", "Alex: /econ zMisc suggestCMD buy minecraft:dried_kelp 3",
                "Alex: /econ zMisc suggestCMD", "leave Alex", "join Alex", "tick 2");
        String alex = ServerConsole.to(out, "Alex");
        assertHas(alex, "Using military time: §ftrue", "Auto-deposit to main account set to: §ftrue", "Unprompted messages are now set to: §ffalse",
                "Invalid bool, expected true or false but found 'maybe'", "§3[SUGGEST]§7 the command to your text bar\n  > suggests /econ buy minecraft:dried_kelp 3",
                "Unknown or incomplete command");
        // With unprompted messages off, the second join sends no welcome.
        assertEquals(1, alex.lines().filter(l -> l.startsWith("Craftanomics welcomes you")).count(), alex);
        // This relative path points into the working folder that freshWorld clears, so it holds
        // only this test's data.
        String data = Files.readString(Path.of("config/craftanomics/economy_data.json"));
        // "(?s)" lets ".*" cross line breaks. The pattern also fixes the order of the three keys,
        // so reordering those fields in the saved JSON fails the test even when the values are
        // right.
        assertTrue(data.matches("(?s).*\"allowUnpromptedMessages\": false,\\s*\"useMilitaryTime\": true,\\s*\"autoTradeDepositToMain\": true.*"), data);
    }
}
