/*
 * Drives a scripted server through the supply-contract commands, then checks the chat sent to Alex
 * and the saved economy JSON. Each test starts from freshWorld with the unsafe-player trade
 * restriction switched off. buyFirstContract sets Alex's balance to $100,000, runs find, clicks
 * [PURCHASE] and confirms, then asserts the success line. ownedContract then reads the saved
 * contract to get its item, amount and prices, so a test must buy before it reads, and read before
 * it builds a sell script from those values. The later scripts start with "join Alex" again and
 * act on that saved item.
 */
package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Supply contracts found, selected by their [PURCHASE] button, confirmed, sold into, removed; the hourly sync. */
class SupplyContractTest {

    @BeforeEach
    void freshServer() throws Exception {
        ServerConsole.freshWorld();
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.restrictTradeIfPlayerUnsafe", false);
    }

    /** Alex (with $100,000) buys the first contract offered, then runs the further lines; returns the output. */
    private static String buyFirstContract(String... moreLines) {
        // One script in one run: Alex joins, a tick passes, the admin sets the balance, then find,
        // click and confirm buy whichever contract the list offers first.
        List<String> lines = new ArrayList<>(List.of("join Alex", "tick 1", "econ admin setBal Alex 100000",
                "Alex: /econ supplyContract find", "click Alex [PURCHASE]", "Alex: /econ confirm"));
        // The caller's extra lines run in the same session, after the confirm.
        lines.addAll(List.of(moreLines));
        String out = ServerConsole.run(lines.toArray(String[]::new));
        // The test fails here with the whole output when the purchase line is missing, so callers
        // can count on a saved contract.
        assertTrue(ServerConsole.to(out, "Alex").contains("Supply contract purchased successfully!"), out);
        return out;
    }

    /** Alex's contract as saved. */
    private static JsonObject ownedContract() throws Exception {
        // Takes the first owner under ownedPlayerSupplyContracts and the first contract in that
        // owner's array; with one player and one purchase, that is Alex's contract. It throws when
        // the file, the key or the entry is missing.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("config/craftanomics/economy_data.json"))).getAsJsonObject();
        return data.getAsJsonObject("ownedPlayerSupplyContracts").entrySet().iterator().next().getValue()
                .getAsJsonArray().get(0).getAsJsonObject();
    }

    private static String money(double value) {
        // Groups thousands and keeps two decimals in the default locale: 97500 gives $97,500.00.
        return String.format("$%,.2f", value);
    }

    @Test
    void boughtContractIsKeptSoldIntoAtItsLockedPriceAndRemoved() throws Exception {
        // The balance check and a second [PURCHASE] click run after the confirm, in the same
        // script as the purchase.
        String first = ServerConsole.to(buyFirstContract("Alex: /econ bal", "click Alex [PURCHASE]"), "Alex");
        JsonObject contract = ownedContract();
        // The balance must be exactly 100,000 minus the saved buyInPrice; a buy-in of 2500 would
        // show "Main: §6$97,500.00".
        assertTrue(first.contains("Main: §6" + money(100000 - contract.get("buyInPrice").getAsDouble())), first);
        // Buying one contract lets the other offers of that list expire.
        assertTrue(first.contains("No valid pending contracts found."), first);

        String id = contract.get("itemId").getAsString();
        // Alex gets 9 of the contract's item and sells all 9 through zSellButton; buy and owned
        // then show the contract still open, and Completed with confirm removes it.
        String out = ServerConsole.run("join Alex", "give Alex " + id + " 9", "tick 1", "Alex: /econ zSellButton " + id + " false 9",
                "Alex: /econ buy " + id, "Alex: /econ supplyContract owned", "click Alex Completed", "Alex: /econ confirm",
                "Alex: /econ supplyContract owned");
        String alex = ServerConsole.to(out, "Alex");
        // Nine items at the locked price: with a lockedSellPrice of 12.5, the chat reads "for
        // §6$112.50".
        assertTrue(alex.contains("for §6" + money(9 * contract.get("lockedSellPrice").getAsDouble())), alex);
        assertTrue(alex.contains("You currently have a contract to supply this item."), alex);
        // This needs 9 to be below contractAmount, because a sale that fills the contract
        // completes it at once (see the next test).
        assertTrue(alex.contains("Completed: §e9") && alex.contains("Removed supply contract"), alex);
        assertTrue(alex.endsWith("You currently have no owned supply contracts.\n"), alex);
    }

    @Test
    void aSaleThatFillsTheContractCompletesItAtOnce() throws Exception {
        buyFirstContract();
        JsonObject contract = ownedContract();
        String id = contract.get("itemId").getAsString();
        // Selling exactly contractAmount items fills the contract; an amount of 64 gives "give
        // Alex <id> 64" and a sale of 64.
        long amount = contract.get("contractAmount").getAsLong();
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "give Alex " + id + " " + amount, "tick 1",
                "Alex: /econ zSellButton " + id + " false " + amount, "Alex: /econ supplyContract owned"), "Alex");
        assertTrue(alex.contains("You have completed the supply contract"), alex);
        assertTrue(alex.endsWith("You currently have no owned supply contracts.\n"), alex);
    }

    @Test
    void everyFallbackContractItemIsOnTheMarket() throws Exception {
        ServerConsole.run("join Alex");
        String items = Files.readString(Path.of("config/craftanomics/econ_items.json"));
        for (String id : EconConfigData.INSTANCE.MISC.FALLBACK_SUPPLY_CONTRACT_LIST) {
            // This checks only that the id appears in quotes somewhere in the file text, not where
            // it appears.
            assertTrue(items.contains('"' + id + '"'), id);
        }
    }

    @Test
    void unknownOrExpiredIdsAndTooLittleMoneyBuyNothing() {
        // Before any find, SC-0000000000AA is not a pending contract; after find, selecting it
        // still fails, and the balance was never raised, so the confirm is refused.
        String out = ServerConsole.run("join Alex", "tick 1", "Alex: /econ supplyContract select SC-0000000000AA",
                "Alex: /econ supplyContract remove SC-0000000000AA", "Alex: /econ supplyContract find",
                "Alex: /econ supplyContract select SC-0000000000AA", "click Alex [PURCHASE]", "Alex: /econ confirm",
                "Alex: /econ supplyContract owned");
        String alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("No valid pending contracts found.") && alex.contains("You do not own any supply contracts."), alex);
        assertTrue(alex.contains("That contract has expired or was not found."), alex);
        assertTrue(alex.contains("You don't have enough money. Purchase canceled."), alex);
        assertTrue(alex.contains("You currently have no owned supply contracts."), alex);
    }

    @Test
    void hourlySyncRunsAtFiveSecondsPastTheHour() throws Exception {
        buyFirstContract();
        // The remaining amount is read before the sync, so the second pool log can be matched
        // against it.
        long remaining = ownedContract().get("contractAmount").getAsLong();
        // The hourly tasks rebuild the contracts' locked pools (at start too), then take an hour's aura decay.
        System.setProperty("fabric.development", "true"); // the rebuild logs each pool at the DEV level
        List<String> log = new ArrayList<>();
        AbstractAppender appender = new AbstractAppender("pools", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Only the rebuild messages are kept, so the count below ignores all other
                // logging.
                if (event.getMessage().getFormattedMessage().startsWith("[RebuildLockedContracts]")) log.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        ((org.apache.logging.log4j.core.Logger) LogManager.getRootLogger()).addAppender(appender);
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", ServerConsole.zoneWhere("12:00", 2));
        // The 7.5-second wait spans the hourly run at five seconds past the hour, so one decay
        // takes the aura from 10 to 9.
        String out = ServerConsole.run("join Alex", "tick 1", "econ admin setAura Alex 10", "# wait 7500", "Alex: /econ aura myAura");
        // Cleared right after the run, so the DEV-level logging does not reach later tests.
        System.clearProperty("fabric.development");
        assertTrue(ServerConsole.to(out, "Alex").contains("AURA§6: §f9"), out);
        // Two rebuild logs are expected, one at start and one at the hourly run; the second shows
        // the locked pool equal to the amount still owed.
        assertEquals(2, log.size(), log.toString());
        assertTrue(log.get(1).endsWith("| Locked Pool: " + remaining), log.toString());
    }
}
