/*
 * Drives a scripted server through ServerConsole to check auto-trading crafters end to end. Each
 * test feeds console lines that place crafters, hand them keys and items and craft, then reads
 * player messages, balances and the saved world file. State carries from one ServerConsole.run to
 * the next within a test, so a later run sees the crafters, owners and cash of an earlier one.
 * Every test waits 101 ticks before its first trade, so the trade is not caught by the cooldown
 * that a new world starts in.
 */
package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Key books, crafter owners, auto-sell and auto-buy in the craft step, the failure cooldown, the crafter's
 * saved data. A new world starts inside the cooldown (no failure reads as one at tick 0): each test lets 101 ticks pass.
 */
class AutoTradeCrafterTest {

    @BeforeEach
    void freshWorld() throws Exception {
        // Resets the world before every test, so no crafter, key or balance leaks between tests.
        ServerConsole.freshWorld();
    }

    /**
     * Finds the label followed by "$" and a number, drops the grouping commas and parses it, e.g.
     * "Cash Generated: $1,234.50" gives 1234.5; a missing label fails the calling test.
     */
    private static double dollars(String text, String label) {
        Matcher m = Pattern.compile(Pattern.quote(label) + "\\$([0-9,.]+)").matcher(text);
        assertTrue(m.find(), label + " in " + text);
        return Double.parseDouble(m.group(1).replace(",", ""));
    }

    @Test
    void keysInOwnedCraftersSellAndBuyAndTheCrafterKeepsItsOwnerAndCash() {
        // Alex owns both crafters by using them and funds AutoTrade with 1000, then each crafter
        // gets one of his keys plus an item to trade and crafts once.
        String out = ServerConsole.run("join Alex", "tick 2", "Alex: /econ makeKey buy", "Alex: /econ makeKey sell",
                "crafter 0 64 0", "crafter 2 64 0", "use Alex 0 64 0", "use Alex 2 64 0",
                "econ admin setBal Alex 1000", "Alex: /econ transfer Main AutoTrade 1000", "tick 101",
                "put 0 64 0 from Alex 1", "put 0 64 0 minecraft:diamond 2", "craft 0 64 0",
                "put 2 64 0 from Alex 0", "put 2 64 0 minecraft:iron_ingot 1", "craft 2 64 0");
        // One ownership message per crafter Alex used, and no more.
        assertEquals(2, ServerConsole.to(out, "Alex").lines().filter(l -> l.equals("You now own this crafter!")).count(), out);
        // The bought iron goes out of the crafter's face (no inventory there).
        assertTrue(out.contains("[World] dropped 1 minecraft:iron_ingot"), out);

        // A second start on the saved world: Bea looks at both crafters, which must stay Alex's.
        out = ServerConsole.run("join Bea", "join Alex", "tick 2", "use Bea 0 64 0", "Bea: /econ info lookingAt",
                "use Bea 2 64 0", "Bea: /econ info lookingAt", "Alex: /econ bal");
        String bea = ServerConsole.to(out, "Bea");
        assertFalse(bea.contains("You now own"), bea);
        assertTrue(bea.contains("Owner: Alex | Cash Generated: ") && bea.contains("Owner: Alex | Cash Spent: "), bea);
        double sold = dollars(bea, "Cash Generated: "), spent = dollars(bea, "Cash Spent: ");
        assertTrue(sold > 0 && spent > 0, bea);
        // AutoTrade holds the 1000 put in plus what the sell crafter earned less what the buy
        // crafter paid, e.g. 1000 + 50 − 30 = 1020, within half a cent.
        assertEquals(1000 + sold - spent, dollars(ServerConsole.to(out, "Alex"), "AutoTrade: §e"), 0.005, out);
    }

    @Test
    void aKeyLeftInACrafterStillSellsAfterARestart() {
        ServerConsole.run("join Alex", "tick 2", "Alex: /econ makeKey sell", "crafter 0 64 0", "use Alex 0 64 0", "tick 101", "put 0 64 0 from Alex 0");
        // A separate start, so the sale proves the key and its owner were saved with the crafter.
        String out = ServerConsole.run("join Alex", "tick 2", "put 0 64 0 minecraft:diamond 2", "craft 0 64 0", "Alex: /econ bal");
        assertTrue(dollars(ServerConsole.to(out, "Alex"), "AutoTrade: §e") > 0, out);
    }

    @Test
    void failedTradesCoolDownAndCraftersWithoutKeysTradeNothing() throws Exception {
        // Crafter 0 fails its first buy for lack of money, fails again right after funding because
        // it is still cooling down, and buys only after another 101 ticks.
        String out = ServerConsole.run("join Alex", "join Bea", "tick 2", "Alex: /econ makeKey buy", "Bea: /econ makeKey sell",
                "crafter 0 64 0", "crafter 2 64 0", "crafter 4 64 0", "use Alex 0 64 0", "use Alex 2 64 0", "use Alex 4 64 0", "tick 101",
                // No money in the auto-trade account: the buy fails and the crafter cools down.
                "put 0 64 0 from Alex 0", "put 0 64 0 minecraft:iron_ingot 1", "craft 0 64 0",
                "econ admin setBal Alex 1000", "Alex: /econ transfer Main AutoTrade 1000", "craft 0 64 0", "tick 101", "craft 0 64 0",
                // A key made by someone else.
                "put 2 64 0 from Bea 0", "put 2 64 0 minecraft:iron_ingot 1", "craft 2 64 0",
                // Empty, then items without a key.
                "craft 4 64 0", "put 4 64 0 minecraft:iron_ingot 3", "craft 4 64 0");
        // Exactly one iron drop: from crafter 0's last craft, not from the foreign-key crafter or
        // the keyless one.
        assertEquals(1, out.lines().filter(l -> l.startsWith("[World] dropped 1 minecraft:iron_ingot")).count(), out);
        String alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("Your Auto-Crafter at [0, 64, 0] encountered an ") && alex.contains("Your Auto-Crafter at [2, 64, 0] encountered an "), alex);
        assertFalse(alex.contains("[4, 64, 0]"), alex);

        // The crafters' saved data: the error kept on the second, nothing traded by the third.
        JsonArray crafters = JsonParser.parseString(Files.readString(Path.of("world/level.json"))).getAsJsonObject().getAsJsonArray("crafters");
        JsonObject second = crafters.get(1).getAsJsonObject().getAsJsonObject("data"), third = crafters.get(2).getAsJsonObject().getAsJsonObject("data");
        assertTrue(second.get("TradeError").getAsString().startsWith("Owner mismatch"), second.toString());
        // The keyless crafter keeps all 3 iron in slot "0", records no error and has generated no
        // cash.
        assertEquals("{\"id\":\"minecraft:iron_ingot\",\"count\":3}", third.getAsJsonObject("Items").get("0").toString(), third.toString());
        assertEquals("", third.get("TradeError").getAsString());
        assertEquals("0.0", third.get("TotalCashGenerated").getAsString());
    }
}
