package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The McScrooge tax and wealth tracking. Alex holds $100,000 against the server's $50,000, so the
 * start of a day asks 14% of it ($14,000, the daily cap) and its end takes what is left unspent.
 */
class McScroogeTaxTest {

    @BeforeEach
    void richAlex() throws Exception {
        ServerConsole.freshWorld();
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.restrictTradeIfPlayerUnsafe", false);
        ServerConsole.run("join Alex", "tick 2", "econ admin setBal Alex 100000", "leave Alex");
    }

    @Test
    void midnightAssignsTheTaxAndSpendingLowersIt() throws Exception {
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", ServerConsole.zoneWhere("0:00", 2));
        String out = ServerConsole.run("join Alex", "tick 1", "Alex: /econ tax myTax", "# wait 4000", "Alex: /econ tax myTax",
                "Alex: /econ tax about", "Alex: /econ supplyContract find", "click Alex [PURCHASE]", "Alex: /econ confirm",
                "Alex: /econ tax myTax");
        String alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("Your current McScrooge Tax: §e$0.00"), alex);
        assertTrue(alex.contains("You owe a McScrooge Tax of §e$14,000.00") && alex.contains("Your current McScrooge Tax: §e$14,000.00"), alex);
        assertTrue(alex.contains("You need to spend $14,000.00 by the end of the day!"), alex);
        // A contract's buy-in is spending: it comes off the tax.
        Matcher cost = Pattern.compile("contract§7 that costs §6\\$([\\d,.]+)").matcher(alex);
        assertTrue(cost.find(), alex);
        double buyIn = Double.parseDouble(cost.group(1).replace(",", ""));
        assertTrue(alex.contains(String.format("Your current McScrooge Tax: §e$%,.2f", 14000 - buyIn)), alex);

        // Written by `stop`: the server's wealth (now with the buy-in), the players' and who owes tax.
        JsonObject tracking = JsonParser.parseString(Files.readString(Path.of("config/craftanomics/server_wealth_tracking.json"))).getAsJsonObject();
        assertEquals(50000 + buyIn, tracking.get("lastRecordedServerWealth").getAsDouble(), 0.01);
        assertEquals(100000, tracking.get("lastRecordedTotalPlayerWealthOfServer").getAsDouble());
        assertEquals(class_3222.uuidFor("Alex").toString(), tracking.getAsJsonArray("taxedPlayers").get(0).getAsString());
    }

    @Test
    void moneyGotOnlineIsTaxedAtMidnightAndTheDeductionLowersTheNextTax() throws Exception {
        // On a new world Alex gets his money online and stays on past midnight and the next end of day.
        ServerConsole.freshWorld();
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", ServerConsole.zoneWhere("0:00", 3));
        System.setProperty("fabric.development", "true");
        try {
            String alex = ServerConsole.to(ServerConsole.run("op Alex 2", "join Alex", "tick 1", "econ admin setBal Alex 100000",
                    "# wait 6000", "Alex: /econ dev triggerTaxEndOfDay"), "Alex");
            assertTrue(alex.contains("You owe a McScrooge Tax of §e$14,000.00") && alex.contains("New Main Balance: §a$86,000.00"), alex);
            assertTrue(alex.contains("You owe a McScrooge Tax of §e$12,040.00"), alex);
        } finally {
            System.clearProperty("fabric.development");
        }
    }

    @Test
    void unpaidTaxIsTakenWhenTheOfflinePlayerJoins() {
        System.setProperty("fabric.development", "true");
        try {
            // Bob's first join adds $50,000 to the server; each trigger ends a day and starts the next.
            String out = ServerConsole.run("op Bob 2", "join Bob", "tick 1", "Bob: /econ dev triggerTaxEndOfDay",
                    "Bob: /econ dev triggerTaxEndOfDay", "join Alex", "tick 1", "Alex: /econ bal");
            String alex = ServerConsole.to(out, "Alex");
            assertTrue(alex.contains("Your outstanding taxes of §e$14,000.00 §fwere automatically deducted. New Main Balance: §a$86,000.00"), alex);
            assertTrue(alex.contains("You owe a McScrooge Tax of §e$12,040.00") && alex.contains("Main: §6$86,000.00"), alex);
        } finally {
            System.clearProperty("fabric.development");
        }
    }
}
