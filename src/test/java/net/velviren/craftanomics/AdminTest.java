/*
 * Drives a scripted server through ServerConsole and checks the messages each recipient receives
 * and the JSON files written under config/craftanomics. Script lines such as "Alex: /econ …" are
 * sent as that player, and the others run at the console. Only Alex is given "op Alex 2", and
 * ServerConsole.to picks out the messages addressed to one recipient. A later run in the same test
 * reads back what an earlier run saved, which is how state across a restart is checked.
 */
package net.velviren.craftanomics;

import static net.velviren.craftanomics.ServerConsole.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The admin branch, its main settings (command groups off and on for everyone) and item editing. */
class AdminTest {

    /**
     * freshWorld is called before every test, so each one starts from its own reset world.
     */
    @BeforeEach
    void freshWorld() throws Exception {
        ServerConsole.freshWorld();
    }

    @Test
    void balancesAuraHistorySetupAndSaveThenReload() {
        // At the console, "setBal 50" names no player and gets "Player not found."; Dave never
        // joins, so Alex's two commands on him each get that reply. zBuyButton with a count of 2
        // is what makes the history show "Total Buys: 2". Bob was never made an operator, so his
        // getServerBal is refused.
        String out = ServerConsole.run("op Alex 2", "join Alex", "join Bob", "tick 2",
                "econ admin setBal 50", "econ admin setBal Bob 250", "econ admin setAura Bob 77", "econ admin getBal Bob",
                "Alex: /econ admin setBal Dave 1", "Alex: /econ admin setAura Dave 5",
                "Alex: /econ admin setBal 60", "Bob: /econ admin getServerBal", "Alex: /econ admin getServerBal", "econ admin setup", "Alex: /econ admin setup",
                "Alex: /econ zBuyButton minecraft:raw_gold false 2", "econ admin marketHistory minecraft:raw_gold",
                "econ admin editItems setMarketState minecraft:dried_kelp UNAVAILABLE", "econ admin reloadAll", "Alex: /econ buy minecraft:dried_kelp",
                "Alex: /econ decline", "econ admin editItems setMarketState minecraft:dried_kelp UNAVAILABLE", "econ admin saveMarket",
                "econ admin saveAll", "econ admin reloadAll", "Alex: /econ buy minecraft:dried_kelp");
        String server = ServerConsole.to(out, "Server");
        assertHas(server, "Player not found.\n", "Set Aura for Bob to 77", "Bob's balances: Main: $250.00 | AutoTrade: $0.00",
                "SourcePlayer not found.", "Raw Gold\nTotal Buys: 2\nTotal Sells: 0",
                "Market data saved successfully.", "Saved ServerEconomy data.", "Fully reloaded all Econ data.");
        // assertHas finds text anywhere, so this separate check makes sure "SourcePlayer not
        // found." is not printed directly before the Set Aura reply.
        assertFalse(server.contains("SourcePlayer not found.\nSet Aura"), server);
        // §6 is a formatting code printed before the amount 77. Bob's "Incorrect argument" reply
        // comes from the admin command he cannot use.
        assertHas(ServerConsole.to(out, "Bob"), "Server set your Aura amount to §677", "Incorrect argument for command");
        // Naming a player who is not online changes nobody. reloadAll reads the files: an unsaved edit is gone, a saved one stays.
        assertHas(ServerConsole.to(out, "Alex"), "Player not found.\nPlayer not found.\nSet Main balance from §6$0.00§r to §6$60.00", "Server Balance: $100,000.00",
                "=== ADMIN SETUP MENU ===", "You would like to buy 1 Dried Kelp", "Dried Kelp §7is not on the market");
    }

    @Test
    void mainSettingsSwitchGroupsForEveryoneAndStaySoAndRestrictUnsafeTradeAndTheSetupMessage() throws Exception {
        // The two arrays are paired by index: each setting is switched off right before a command
        // from its group is tried.
        String[] settings = {"allowHappyHour", "allowContribution", "allowSupplyContracts", "allowMcScroogeTax", "allowDeathBetting",
                "allowAutoTrading", "allowAuraEffects"};
        String[] commands = {"happyHour info", "contribution info", "supplyContract info", "tax about", "deathBet Bob diesToMob zombie 100",
                "makeKey buy", "aura myAura"};
        // With "light 0" the first purchase is expected to be cancelled as unsafe, and after
        // restrictTradeIfPlayerUnsafe is set false the same purchase goes through.
        // zDisableSetupMsg is followed by a rejoin, so the setup warning is shown only at the
        // first join.
        List<String> lines = new ArrayList<>(List.of("op Alex 2", "join Alex", "join Bob", "tick 2", "econ admin setBal Alex 100", "light 0",
                "Alex: /econ buy minecraft:raw_gold", "econ admin mainSettings restrictTradeIfPlayerUnsafe false", "Alex: /econ buy minecraft:raw_gold",
                "Alex: /econ admin mainSettings zDisableSetupMsg", "leave Alex", "join Alex", "tick 2"));
        for (int i = 0; i < settings.length; i++) lines.addAll(List.of("econ admin mainSettings " + settings[i] + " false", "Alex: /econ " + commands[i]));
        String alex = ServerConsole.to(ServerConsole.run(lines.toArray(String[]::new)), "Alex");
        assertHas(alex, "Trade cancelled due to unsafe environment.", "You would like to buy 1 Raw Gold");
        // Exactly one setup warning means the rejoin after zDisableSetupMsg showed none.
        assertEquals(1, alex.lines().filter(l -> l.contains("has not been set up!")).count(), alex);
        // One refusal is expected for each of the seven switched-off groups.
        assertEquals(7, alex.lines().filter(l -> l.equals("Incorrect argument for command")).count(), alex);
        // The names used in commands differ from the stored keys: allowDeathBetting is written as
        // allowDeathBettingSystem, and zDisableSetupMsg as displaySetupMsg false.
        assertHas(Files.readString(Path.of("config/craftanomics/config.json")), "\"restrictTradeIfPlayerUnsafe\" : false",
                "\"displaySetupMsg\" : false", "\"allowDeathBettingSystem\" : false");

        // After a restart the groups are still off, until switched on again.
        alex = ServerConsole.to(ServerConsole.run("join Alex", "join Bob", "tick 2", "Alex: /econ aura myAura", "econ admin mainSettings allowAuraEffects true",
                "Alex: /econ aura myAura", "econ admin mainSettings allowDeathBetting true", "Alex: /econ deathBet Bob diesToMob zombie 100"), "Alex");
        // Only the first aura command, run before its group is switched back on, is refused.
        assertEquals(1, alex.lines().filter(l -> l.equals("Incorrect argument for command")).count(), alex);
        assertHas(alex, "Your current §6§oAURA", "You have placed a §6§oBET");
    }

    @Test
    void editItemsChangesStateResetsAndAddsNormalLinkedAndStaticItems() throws Exception {
        // The bogus state and the item linked to itself are each refused with a message, and
        // resetItem restores the default Raw Gold, which makes it buyable again. The static kelp
        // costs 20 each, so 2 × 20 = $40. It is LIMITED_BUY_ONLY, so selling the three given kelps
        // is refused. "stop" ends the run before econ_items.json is read.
        String out = ServerConsole.run("join Alex", "tick 2", "econ admin setBal Alex 1000",
                "econ admin editItems setMarketState minecraft:raw_gold UNAVAILABLE", "Alex: /econ buy minecraft:raw_gold",
                "econ admin editItems setMarketState minecraft:raw_gold bogus",
                "econ admin editItems resetItem minecraft:raw_gold", "Alex: /econ buy minecraft:raw_gold", "Alex: /econ decline",
                "econ admin editItems addNew STATIC minecraft:dried_kelp LIMITED_BUY_ONLY 20 -1", "Alex: /econ buy minecraft:dried_kelp 2", "Alex: /econ decline",
                "give Alex minecraft:dried_kelp 3", "Alex: /econ sell",
                "econ admin editItems addNew NORMAL minecraft:carrot AVAILABLE 50 0 0 100", "Alex: /econ buy minecraft:carrot", "Alex: /econ decline",
                "econ admin editItems addNew LINKED minecraft:raw_iron_block minecraft:dried_kelp 9", "Alex: /econ buy minecraft:raw_iron_block",
                "econ admin editItems addNew LINKED minecraft:dried_kelp minecraft:dried_kelp 2", "stop");
        assertHas(ServerConsole.to(out, "Server"), "Changed market state from AVAILABLE to UNAVAILABLE for Raw Gold", "Failed to resolve MarketStates \"bogus\"",
                "Replaced the original Raw Gold with the default Raw Gold", "You can not link an item to itself!");
        // The linked item is priced from the static one: 9 x $20.
        assertHas(ServerConsole.to(out, "Alex"), "Raw Gold §7is not on the market", "You would like to buy 1 Raw Gold",
                "buy 2 Dried Kelps for a total of §f$40.00", "Dried Kelp §7can only be purchased", "buy 1 Carrot for a total of §f$50.00",
                "buy 1 Raw Iron Block for a total of §f$180.00");
        // Stripping all whitespace makes the match independent of how the JSON is indented.
        String items = Files.readString(Path.of("config/craftanomics/econ_items.json")).replaceAll("\\s+", "");
        // Added and changed items are expected under EDITED. The static price is stored as 20.0,
        // and the linked item as a multiplier of 9.0 plus the id it links to.
        assertHas(items, "\"EDITED\":{\"minecraft:dried_kelp\":{\"marketState\":\"LIMITED_BUY_ONLY\",\"staticBuyPrice\":20.0",
                "\"minecraft:raw_iron_block\":{\"marketState\":\"AVAILABLE\",\"multiplier\":9.0,\"linkedItemId\":\"minecraft:dried_kelp\"");
    }
}
