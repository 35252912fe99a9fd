/*
 * Each test scripts a console session, takes Alex's lines with ServerConsole.to, and extracts
 * dollar figures with money to compare quotes with balances and the server balance. Since money
 * returns amounts in printed order, tests can compare a first quote with a later one, or an
 * undamaged quote with a damaged one. Some tests also read saved files after the session, the
 * player file and econ_items.json, to check that items and market demand were stored.
 */
package net.velviren.craftanomics;

import static net.velviren.craftanomics.ServerConsole.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Market info, balance, buy and sell with confirm and decline, bulk sell from a shulker box.
 * The items are outside the Happy Hour pool, so their prices do not depend on the time of day.
 */
class MarketTest {

    @BeforeAll
    static void showHovers() {
        // Never cleared, so it also stays on for test classes that run later in the same JVM.
        System.setProperty("console.hovers", "true"); // prices sit in hover texts
    }

    @BeforeEach
    void freshWorld() throws Exception {
        // Clearing the world gives each test a new player, so Alex starts with no money and the
        // server with only the join bonus.
        ServerConsole.freshWorld();
    }

    /** Every dollar amount right after a match of `before`, in order. */
    static List<Double> money(String out, String before) {
        // `before` is inserted into the pattern unescaped, so callers pass regex text such as
        // "\\d" or "\\n". Only amounts with exactly two decimals match; "$1,234.56" is read as
        // 1234.56 after the commas are removed.
        List<Double> found = new ArrayList<>();
        Matcher m = Pattern.compile(before + "\\$([\\d,]+\\.\\d\\d)").matcher(out);
        while (m.find()) found.add(Double.parseDouble(m.group(1).replace(",", "")));
        return found;
    }

    @Test
    void buyQuotesTheMarketAndConfirmMovesMoneyItemAndPrice() throws Exception {
        // In order: buy 3 and confirm; buy 3 by the short id and decline; confirm with nothing
        // pending; buy 2 through the button; try an unknown id and a zero count; then drop to $1
        // so a default-count buy fails on confirm.
        String out = ServerConsole.run("join Alex", "tick 2", "econ admin setBal Alex 1000",
                "Alex: /econ buy minecraft:raw_gold 3", "Alex: /econ confirm", "Alex: /econ bal", "econ admin getServerBal",
                "Alex: /econ buy raw_gold 3", "Alex: /econ decline", "Alex: /econ confirm", "Alex: /econ zBuyButton minecraft:raw_gold false 2",
                "Alex: /econ buy minecraft:nope", "Alex: /econ buy minecraft:raw_gold 0",
                "econ admin setBal Alex 1", "Alex: /econ buy minecraft:raw_gold", "Alex: /econ confirm", "stop");
        String alex = ServerConsole.to(out, "Alex");
        // "Golds?" takes both singular and plural, and "\\d" admits a single-digit count. get(0)
        // is the first quote and get(1) is the second 3-item quote.
        List<Double> quotes = money(alex, "buy \\d Raw Golds? for a total of §f");
        // The first quote was paid from exactly $1000; for example, a quote of 30.00 should leave
        // Main at 970.00. The 0.011 tolerance allows one cent of rounding.
        assertEquals(1000 - quotes.get(0), money(alex, "Main: §6").get(0), 0.011);
        // The money paid for the purchase is added to the server's 50000.
        assertEquals(50000 + quotes.get(0), money(out, "Server Balance: ").get(0), 0.011);
        assertTrue(quotes.get(1) > quotes.get(0), "buying raised the price: " + quotes);
        assertHas(alex, "Bought 3 §6Raw Golds", "Bought §f2 §b§6Raw Golds", "All pending requests have been canceled.", "No pending requests to confirm.",
                "not found in Registry", "Integer must not be less than 1, found 0", "You don't have enough money. Purchase canceled.");
        // Any exception trace printed during the session would show in the output and fail the
        // test.
        assertFalse(out.contains("Exception"), out);
        // The items are in the inventory and the market's demand is saved.
        assertHas(Files.readString(Path.of("world/playerdata/" + UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes()) + ".json")).replaceAll("\\s", ""),
                "\"id\":\"minecraft:raw_gold\",\"count\":5");
        // "[^}]*" keeps the search inside the raw_gold entry up to its first closing brace, so
        // demand must appear there and be followed by a comma.
        Matcher demand = Pattern.compile("\"minecraft:raw_gold\" : \\{[^}]*\"demand\" : ([^,]+),").matcher(Files.readString(Path.of("config/craftanomics/econ_items.json")));
        // find() runs first, and "&&" skips group(1) when nothing matched, so a missing entry
        // fails with the message instead of throwing.
        assertTrue(demand.find() && Double.parseDouble(demand.group(1)) > 4.9, "demand saved");
    }

    @Test
    void sellFromOffhandConfirmChecksTheOffhandAndShulkerSellsInBulk() {
        // "sell 30" while six kelp are held is quoted as six. The two button presses show that a
        // mismatched item (carrot) is refused and that a matching one sells. The box holds raw
        // gold and carrots for the two bulk sells.
        String out = ServerConsole.run("join Alex", "tick 2", "Alex: /econ sell",
                "give Alex minecraft:dried_kelp 10", "Alex: /econ sell 4", "Alex: /econ confirm",
                "Alex: /econ sell 30", "give Alex minecraft:dried_kelp 2", "Alex: /econ confirm",
                "Alex: /econ zSellButton minecraft:carrot false 2", "Alex: /econ zSellButton minecraft:dried_kelp false 2",
                "give Alex minecraft:dried_kelp 3", "Alex: /econ sell 3",
                "give Alex minecraft:shulker_box 1 minecraft:raw_gold 4 minecraft:carrot 5",
                "Alex: /econ sell 2 minecraft:raw_gold", "Alex: /econ confirm",
                "Alex: /econ sell", "Alex: /econ confirm", "Alex: /econ info", "Alex: /econ bal", "econ admin getServerBal");
        String alex = ServerConsole.to(out, "Alex");
        // Confirm re-checks the offhand (it holds fewer than quoted); a dried kelp sale and a bulk sale pending at once are confirmed together.
        assertHas(alex, "You must hold the item you want to sell in your offhand.", "Sold 4 §6Dried Kelps", "sell 6 Dried Kelps",
                "no longer contains enough of the item[6]! Sell canceled.", "Offhand item does not match sell request. Hold Carrot",
                "Sold §f2 §b§6Dried Kelps", "no longer contains enough of the item[3]!", "Bulk sell completed for §f2 §aRaw Golds!",
                "sell §e2§7 item types", "Bulk sell completed for §f2 §aitem types!");
        // Both item types in the box were sold, so no later listing calls anything in it bulk
        // sellable.
        assertFalse(alex.contains("bulk sellable"), "the box is empty now: " + alex);
        // What the player was paid came out of the server balance (50000 from the new player).
        double balance = money(alex, "Main: §6").get(0);
        assertTrue(balance > 0, alex);
        // This holds only if all of Alex's Main balance came from these sales, with the server
        // paying each one.
        assertEquals(50000 - balance, money(out, "Server Balance: ").get(0), 0.011);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void twoStacksOfOneItemInABoxAreQuotedAsOneSale() {
        // The same 64 carrots, first as one stack and then as two stacks of 32; decline clears the
        // first request before the second box is quoted.
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "tick 2", "give Alex minecraft:shulker_box 1 minecraft:carrot 64",
                "Alex: /econ sell", "Alex: /econ decline", "give Alex minecraft:shulker_box 1 minecraft:carrot 32 minecraft:carrot 32",
                "Alex: /econ sell"), "Alex");
        List<Double> quotes = money(alex, "for a total value of §6");
        assertEquals(2, quotes.size(), alex);
        // Splitting the stack must not change the quote beyond floating-point noise.
        assertEquals(quotes.get(0), quotes.get(1), 0.001);
    }

    @Test
    void aBulkSellConfirmedWithoutTheBoxIsCancelled() {
        // The kelp given before confirm leaves Alex without the box, so confirm cancels the bulk
        // sell; the last sell then quotes the single kelp.
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "tick 2", "give Alex minecraft:shulker_box 1 minecraft:raw_gold 10",
                "Alex: /econ sell", "give Alex minecraft:dried_kelp 1", "Alex: /econ confirm", "Alex: /econ sell"), "Alex");
        assertHas(alex, "no longer contains a shulker box for the bulk sell request", "You would like to sell 1 Dried Kelp");
    }

    @Test
    void infoShowsMarketPricesAndALinkedItemFollowsItsBase() {
        String out = ServerConsole.run("join Alex", "tick 2", "econ admin setBal Alex 100000", "Alex: /econ info",
                "give Alex minecraft:raw_iron_block 1", "Alex: /econ info", "Alex: /econ info search minecraft:raw_iron",
                "Alex: /econ zBuyButton minecraft:raw_iron false 20", "Alex: /econ info getAvailable minecraft:raw_iron", "Alex: /econ info",
                "Alex: /econ info lookingAt", "Alex: /econ info search minecraft:nope",
                "Alex: /econ info listByPrice descending 2");
        String alex = ServerConsole.to(out, "Alex");
        assertHas(alex, "You are not looking at a block or holding an item in your off-hand.", "Item Info: §6§oRaw Iron Block §7is §3§oLinked",
                "Multiplier: §f9x", "You are not looking at a block or it is out of reach.", "not found in Registry", "Page 2/");
        // Block, base, base after buying 20 of it, block again: the block is 9 times its base both times.
        List<Double> buy = money(alex.replaceAll("Bought §f20[^\\n]*(\\n  > [^\\n]*)*", ""), "Buy Price: §e");
        // Each figure is rounded to cents before it is compared, so 9 times a rounded base can
        // differ from the block by a few cents; 0.1 covers that.
        assertEquals(9 * buy.get(1), buy.get(0), 0.1);
        assertTrue(buy.get(2) > buy.get(1), buy.toString());
        assertEquals(9 * buy.get(2), buy.get(3), 0.1);
        // Starting at "(DESC)" limits the search to the listing; each entry's price follows a
        // newline and "§6".
        List<Double> desc = money(alex.substring(alex.indexOf("(DESC)")), "\\n§6");
        assertEquals(7, desc.size(), alex);
        // The check is non-increasing rather than strictly decreasing, so equal prices next to
        // each other are allowed.
        for (int i = 1; i < 7; i++) assertTrue(desc.get(i - 1) >= desc.get(i), desc.toString());
    }

    @Test
    void aDamagedToolIsQuotedAtItsDurabilityShare() {
        // The first, undamaged sword is quoted and declined, so the second quote is for the
        // damaged one alone.
        String out = ServerConsole.run("join Alex", "tick 2", "give Alex minecraft:iron_sword 1", "Alex: /econ sell 1", "Alex: /econ decline",
                "give Alex minecraft:iron_sword 1 damage 125/250", "Alex: /econ sell 1");
        String alex = ServerConsole.to(out, "Alex");
        // 125 of 250 damage taken: 50% durability, half the undamaged quote.
        assertEquals(money(alex, "sell 1 Iron Sword for a total of §f").get(0) * 0.5, money(alex, "sell a used Iron Sword for ").get(0), 0.006);
    }

    @Test
    void anEnchantedStackMustBeConfirmedAndStaysOutOfABulkSell() {
        // The enchant argument after the carrots applies to the carrot stack, which is then kept
        // out of the bulk sell.
        String out = ServerConsole.run("join Alex", "tick 2", "give Alex minecraft:iron_sword 1 enchant minecraft:sharpness 2",
                "Alex: /econ zSellButton minecraft:iron_sword false 1", "Alex: /econ decline",
                "give Alex minecraft:shulker_box 1 minecraft:raw_gold 4 minecraft:carrot 5 enchant minecraft:mending 1",
                "Alex: /econ sell", "Alex: /econ confirm", "Alex: /econ sell");
        String alex = ServerConsole.to(out, "Alex");
        // The quick sale turns into a confirm; the bulk sale takes the raw gold only, and the carrots stay in the box.
        assertHas(alex, "You would like to sell 1§b enchanted§7 Iron Sword", "Bulk sell completed for §f4 §aRaw Golds!");
        // Searching only after the completion message makes sure the carrot line comes from the
        // box listing printed after the sale.
        assertHas(alex.substring(alex.indexOf("Bulk sell completed")), "§cx5 Carrot §7| §bEnchanted");
    }
}
