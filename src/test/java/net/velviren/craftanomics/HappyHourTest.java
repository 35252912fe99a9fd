/*
 * Checks Happy Hour scheduling by picking a time-zone offset in which 12:00 or 13:00 falls a few
 * seconds after launch. firstStartAt starts the server once so it draws and saves the next Happy
 * Hour items. A later start reads those saved items and checks that sales use their prices while
 * Happy Hour is on and drop them after the end or a reset. salePrices and money turn the sale
 * messages and the saved prices into the same "$1,234.50" text, so the two can be compared.
 */
package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Happy Hour from 12:00 to 13:00 in a time zone where that start or end falls a few seconds ahead. */
class HappyHourTest {

    @BeforeEach
    void freshServer() throws Exception {
        ServerConsole.freshWorld();
        // Turns off the unsafe-player trade restriction so sales go through, and sets Happy Hour
        // to run from 12:00 to 13:00.
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.restrictTradeIfPlayerUnsafe", false,
                "HAPPY_HOUR_SETTINGS.happyHourStart", "12:00", "HAPPY_HOUR_SETTINGS.happyHourEnd", "13:00");
    }

    /** Starts the server once at local time `time` (so it draws the next Happy Hour) and returns its items. */
    private static List<JsonObject> firstStartAt(String time) throws Exception {
        // The draw is saved under nextHappyHour in economy_data.json, which happyHourItems reads
        // back.
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", ServerConsole.zoneWhere(time, 0));
        ServerConsole.run("stop");
        return happyHourItems();
    }

    private static List<JsonObject> happyHourItems() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("config/craftanomics/economy_data.json"))).getAsJsonObject();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("nextHappyHour").getAsJsonArray("happyHourItems")) items.add(e.getAsJsonObject());
        return items;
    }

    /** What each "Sold ... for $X" line paid, in order. */
    private static List<String> salePrices(String out) {
        List<String> prices = new ArrayList<>();
        // Captures the dollar amount at the end of each sale line Alex received, e.g. "$1,234.50".
        Matcher m = Pattern.compile("Sold .* for §6(\\$[\\d,]+\\.\\d\\d)").matcher(ServerConsole.to(out, "Alex"));
        while (m.find()) prices.add(m.group(1));
        return prices;
    }

    private static String money(double value) {
        // Grouping commas and two decimals, so 1234.5 becomes "$1,234.50", the same form as in the
        // sale lines.
        return String.format("$%,.2f", value);
    }

    @Test
    void scheduledStartAppliesTheHappyHourPrices() throws Exception {
        JsonObject item = firstStartAt("11:00").get(0);
        String id = item.get("itemId").getAsString();
        // Two seconds before the start: the first info shows 00h 00m, and the 4000 ms wait lets
        // Happy Hour begin before the sale.
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", ServerConsole.zoneWhere("12:00", 2));
        String out = ServerConsole.run("join Alex", "give Alex " + id + " 1", "tick 1", "Alex: /econ happyHour info", "# wait 4000",
                "Alex: /econ happyHour info", "Alex: /econ zSellButton " + id + " false 1");
        String alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("Next Happy Hour starts in §b00h 00m"), alex);
        assertTrue(alex.contains("Happy Hour has started!") && alex.contains("Happy Hour is ACTIVE right now!"), alex);
        assertEquals(List.of(money(item.get("sellPrice").getAsDouble())), salePrices(out));
    }

    @Test
    void scheduledEndRestoresThePricesAndDrawsTheNextHappyHour() throws Exception {
        List<JsonObject> items = firstStartAt("11:00");
        String id = items.get(0).get("itemId").getAsString();
        String happyPrice = money(items.get(0).get("sellPrice").getAsDouble());
        // Two seconds before the end: the first sale still gets the Happy Hour price, and the
        // second comes after the end has fired.
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", ServerConsole.zoneWhere("13:00", 2));
        String out = ServerConsole.run("join Alex", "give Alex " + id + " 2", "tick 1", "Alex: /econ zSellButton " + id + " false 1",
                "# wait 4000", "Alex: /econ zSellButton " + id + " false 1", "Alex: /econ happyHour info");
        String alex = ServerConsole.to(out, "Alex");
        // 13:00 to 12:00 the next day is 23h, less the seconds already past 13:00, shown as 22h
        // 59m.
        assertTrue(alex.contains("Happy Hour has ended. Next one starts at §a12:00") && alex.contains("Next Happy Hour starts in §b22h 59m"), alex);
        List<String> prices = salePrices(out);
        assertEquals(happyPrice, prices.get(0));
        assertNotEquals(happyPrice, prices.get(1));
        assertNotEquals(items, happyHourItems());
    }

    @Test
    void adminResetDrawsNewItemsAndUndoesTheRunningOnes() throws Exception {
        // Starting at 12:30 puts the server inside Happy Hour at once.
        JsonObject item = firstStartAt("12:30").get(0);
        String id = item.get("itemId").getAsString();
        String out = ServerConsole.run("join Alex", "give Alex " + id + " 2", "tick 1", "Alex: /econ zSellButton " + id + " false 1",
                "econ admin happyHour resetHappyHour", "Alex: /econ zSellButton " + id + " false 1");
        assertTrue(ServerConsole.to(out, "Server").contains("You reset the Happy Hour Items"), out);
        List<String> prices = salePrices(out);
        assertEquals(money(item.get("sellPrice").getAsDouble()), prices.get(0));
        // The old items sell at their normal price again, unless drawn anew.
        JsonObject drawnAgain = happyHourItems().stream().filter(i -> i.get("itemId").getAsString().equals(id)).findFirst().orElse(null);
        // An item not drawn again must have left its Happy Hour price; one drawn again sells at
        // its new drawn price.
        if (drawnAgain == null) assertNotEquals(prices.get(0), prices.get(1));
        else assertEquals(money(drawnAgain.get("sellPrice").getAsDouble()), prices.get(1));
    }

    @Test
    void playingFifteenMinutesDuringHappyHourPaysTheBonusOnce() throws Exception {
        firstStartAt("12:00");
        // A happy hour playtime tick comes every 121 ticks and counts 120; 15 minutes are 18000.
        String out = ServerConsole.run("join Alex", "tick 18150", "Alex: /econ bal", "tick 18150", "Alex: /econ bal");
        String alex = ServerConsole.to(out, "Alex");
        assertEquals(1, alex.lines().filter(l -> l.contains("You earned §e$500.00§a for playing during Happy Hour!")).count(), alex);
        assertEquals(2, alex.lines().filter(l -> l.contains("Main: §6$500.00")).count(), alex);
    }
}
