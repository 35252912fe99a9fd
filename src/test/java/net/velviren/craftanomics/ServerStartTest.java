package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.Main;

/** The mod started by the stand-in server, players joining, leaving, dying and coming back. */
class ServerStartTest {

    @BeforeEach
    void freshWorld() throws Exception {
        ServerConsole.freshWorld();
    }

    @Test
    void firstStartWritesConfigAndGeneratedPricesAndStopSaves() throws Exception {
        String out = ServerConsole.run("econ admin getServerBal", "econ admin mainSettings restrictTradeIfPlayerUnsafe false", "stop");
        assertTrue(out.contains("[Server] "), out);
        Path dir = Path.of("config/craftanomics");
        for (String f : new String[] {"config.json", "econ_items.json", "economy_data.json", "deathbet_data.json"})
            assertTrue(Files.exists(dir.resolve(f)), f);
        String items = Files.readString(dir.resolve("econ_items.json"));
        // Raw prices come from the raw table, others are derived from recipes, linked items follow their base.
        assertTrue(items.contains("\"RAW_INGREDIENT\"") && items.contains("\"DERIVED_FROM_RECIPE\""), items);
        assertTrue(items.contains("\"linkedItemId\" : \"minecraft:iron_ingot\""), items);
        // The setting changed before `stop` was saved by it.
        assertTrue(Files.readString(dir.resolve("config.json")).contains("\"restrictTradeIfPlayerUnsafe\" : false"));
    }

    @Test
    void aMarketFileWithAnUnknownIdAndManyMissingItemsIsBackedUpOnceAndLoads() throws Exception {
        ServerConsole.run("join Alex", "join Bob", "tick 2", "econ admin setBal Bob 1000", "Bob: /econ deathBet Alex diesToMob zombie 100");
        // Edited by hand: an id no item has, and the linked items gone (more than 20 missing).
        Path items = Path.of("config/craftanomics/econ_items.json");
        JsonObject root = JsonParser.parseString(Files.readString(items)).getAsJsonObject();
        JsonObject byType = root.getAsJsonObject("itemsByTypeAndClass");
        byType.remove("E_ItemLinked");
        byType.getAsJsonObject("E_ItemNormal").getAsJsonObject("RAW_INGREDIENT").add("minecraft:no_such_item", new JsonObject());
        Files.writeString(items, root.toString());

        String out = ServerConsole.run("econ admin getServerBal");
        assertTrue(out.contains("Server Balance: $"), out);
        // The rest of the saved data still loads and is saved again: Bob's bet is kept.
        assertTrue(Files.readString(Path.of("config/craftanomics/deathbet_data.json")).contains("\"MOB_minecraft:zombie\""));
        assertTrue(Files.exists(Path.of("config/craftanomics/econ_items_RECOVER.json")));
        assertTrue(Files.readString(items).contains("\"LOAD_FAILURE\""));
    }

    @Test
    void newPlayerGetsDataAndServerBalanceAndKeepsBalanceAndAuraAcrossRestartAndRespawn() throws Exception {
        System.setProperty("console.hovers", "true"); // the join message's balances sit in a hover text
        // Alex's crafter sells a diamond after Alex has left: offline earnings, paid at the next join.
        String first = ServerConsole.run("econ admin getServerBal", "join Alex", "tick 2", "econ admin getServerBal",
                "econ admin setBal Alex 500", "econ admin setAura Alex 10", "Alex: /econ bal", "Alex: /econ makeKey sell",
                "crafter 0 64 0", "use Alex 0 64 0", "put 0 64 0 from Alex 0", "Alex: /econ playerSettings set autoTradeDepositToMain true",
                "leave Alex", "# wait 200", "# copy config/craftanomics/economy_data.json left.json",
                "tick 101", "put 0 64 0 minecraft:diamond 1", "craft 0 64 0");
        String server = ServerConsole.to(first, "Server");
        // A new player adds serverBalanceGainPerNewPlayer (50000) to the server balance.
        assertTrue(server.contains("Server Balance: $0.00") && server.contains("Server Balance: $50,000.00"), server);
        assertTrue(ServerConsole.to(first, "Alex").contains("$500.00"), first);
        // Saved when the last player left, before `stop` saved again.
        assertTrue(Files.readString(Path.of("left.json")).contains("Alex"));

        String second = ServerConsole.run("join Alex", "tick 2", "Alex: /econ bal", "Alex: /econ aura myAura", "kill Alex", "tick 2",
                "Alex: /econ bal", "Alex: /econ aura myAura", "econ admin getServerBal");
        String alex = ServerConsole.to(second, "Alex");
        Matcher earned = Pattern.compile("Offline Earnings: §a\\$([\\d,.]+)").matcher(alex);
        assertTrue(earned.find(), alex);
        String balance = String.format("Main: §6$%,.2f", 500 + Double.parseDouble(earned.group(1).replace(",", "")));
        assertEquals(2, alex.lines().filter(l -> l.contains(balance)).count(), alex);
        assertEquals(2, alex.lines().filter(l -> l.contains("AURA§6: §f10")).count(), alex);
        // A returning player adds nothing more.
        assertFalse(ServerConsole.to(second, "Server").contains("$100,000.00"), second);
    }

    @Test
    void aBalanceInCentsIsKeptExactlyAcrossARestart() {
        ServerConsole.run("join Alex", "tick 2", "econ admin setBal Alex 0.29", "leave Alex");
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "tick 2", "Alex: /econ bal"), "Alex");
        assertTrue(alex.contains("Main: §6$0.29"), alex);
    }

    @Test
    void datagenRunsItsEntrypointWithoutStartingTheServer() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Main.run(new ByteArrayInputStream("econ help\n".getBytes()), new PrintStream(bytes, true), "--datagen");
        assertTrue(bytes.toString().contains("[Datagen] 1 pack(s) created"), bytes.toString());
        assertFalse(bytes.toString().contains("[Server]"));
        assertFalse(Files.exists(Path.of("config/craftanomics/economy_data.json")));
    }
}
