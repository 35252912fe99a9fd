package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Aura balance, trades, the effect shop, active effects, emotes, passive gain and the particles they spawn. */
class AuraTest {

    @BeforeEach
    void freshWorld() throws Exception {
        ServerConsole.freshWorld();
    }

    /** The "[World] particles N" counts in the order printed. */
    private static List<Integer> particles(String out) {
        return out.lines().filter(l -> l.startsWith("[World] particles ")).map(l -> Integer.parseInt(l.substring(18))).toList();
    }

    @Test
    void tradesShopEffectsParticlesAndPassiveGain() throws Exception {
        // An admin edits the config between starts: a passive gain of 600 per hour is 10 a minute; no Happy Hour boost.
        ServerConsole.run("stop");
        Path config = Path.of("config/craftanomics/config.json");
        Files.writeString(config, Files.readString(config).replace("\"passiveAuraGainPerHour\" : 1.0", "\"passiveAuraGainPerHour\" : 600.0")
                .replace("\"allowHappyHourEvent\" : true", "\"allowHappyHourEvent\" : false"));

        String out = ServerConsole.run("join Alex", "tick 2", "econ admin setAura Alex 500", "econ admin setBal Alex 100000",
                "Alex: /econ aura trade cash 7", "Alex: /econ aura trade exp 25", "Alex: /econ aura myAura", "Alex: /econ bal",
                "Alex: /econ aura shop", "Alex: /econ aura buy CRIT", "Alex: /econ aura buy FLAME",
                "Alex: /econ aura myEffects remove FLAME", "Alex: /econ aura myEffects add FLAME", "Alex: /econ aura myEffects remove FLAME",
                "particles", "tick 20", "particles",
                "Alex: /econ aura myEffects customIntensity 0.01", "particles", "tick 20", "particles",
                "Alex: /econ aura emote END_ROD", "tick 20", "particles",
                "Alex: /econ aura myEffects customIntensity 1", "tick 1201", "Alex: /econ aura myAura", "Alex: /econ aura myEffects");
        String alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("Traded 7 AURA for $70.0!") && alex.contains("Traded 25 AURA for 2 levels!"), alex);
        assertTrue(alex.contains("AURA§6: §f468") && alex.contains("Main: §6$100,070.00"), alex);
        assertTrue(alex.contains("=== Aura Effects Shop ===") && alex.contains("Page 1/3"), alex);
        assertTrue(alex.contains("Successfully purchased aura: Crit for $10,000.00") && alex.contains("Aura effect is now active: Flame"), alex);
        assertTrue(alex.contains("Aura effect removed from active list: Flame") && alex.contains("Aura effect added to active list: Flame"), alex);
        // Crit at intensity 1 spawns one particle a tick; under 0.05 nothing; an emote spawns alongside.
        List<Integer> counts = particles(out);
        assertTrue(counts.get(1) - counts.get(0) >= 20, counts.toString());
        assertEquals(counts.get(2), counts.get(3), counts.toString());
        assertTrue(counts.get(4) - counts.get(3) >= 20, counts.toString());
        assertTrue(alex.contains("Emoting§7 with §6End Rod§7 for §f30 §7seconds."), alex);
        // 1201 ticks: one passive gain of 10.
        assertTrue(alex.contains("AURA§6: §f478"), alex);
        assertTrue(alex.contains("Active Aura Effects (1/4)\n§c[REMOVE]§8 | §7Crit"), alex);
        assertTrue(alex.contains("§a[ADD]§8 | §7Flame"), alex);
    }

    @Test
    void tradingAuraKeepsItsFraction() throws Exception {
        // A passive gain of 30 an hour is half an aura a minute; no decay, no Happy Hour boost.
        ServerConsole.setConfig("AURA_SYSTEM_SETTINGS.passiveAuraGainPerHour", 30.0, "AURA_SYSTEM_SETTINGS.auraDecay", false,
                "CRAFTANOMICS_SETTINGS.allowHappyHourEvent", false);
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "tick 2", "econ admin setAura Alex 20", "tick 1201",
                "Alex: /econ aura trade cash 10", "tick 1201", "Alex: /econ aura myAura"), "Alex");
        // 20.5 less 10 keeps its half, and the next half makes 11.
        assertTrue(alex.contains("Traded 10 AURA for $100.0!") && alex.contains("AURA§6: §f11"), alex);
    }

    @Test
    void timeOnlineIsNotDecayedAgainAtTheNextJoin() throws Exception {
        // A decay of 60 an hour takes 1 a minute; at 12:10 no hourly deduction falls in the minute Alex is online.
        ServerConsole.setConfig("AURA_SYSTEM_SETTINGS.auraDecayPerHour", 60.0,
                "CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", ServerConsole.zoneWhere("12:10", 0));
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "tick 2", "econ admin setAura Alex 500", "# wait 62000",
                "leave Alex", "join Alex", "tick 1", "Alex: /econ aura myAura"), "Alex");
        assertTrue(alex.contains("AURA§6: §f500"), alex);
    }

    @Test
    void refusedPurchasesTradesAndEmotes() {
        String out = ServerConsole.run("join Alex", "tick 2", "econ admin setAura Alex 5", "econ admin setBal Alex 10000",
                "Alex: /econ aura buy NO_SUCH_EFFECT", "Alex: /econ aura buy CRIT", "Alex: /econ aura buy CRIT", "Alex: /econ aura buy FLAME",
                "Alex: /econ aura myEffects add FLAME", "Alex: /econ aura myEffects add CRIT", "Alex: /econ aura myEffects remove FLAME",
                "Alex: /econ aura trade cash 6", "Alex: /econ aura myAura",
                "Alex: /econ aura emote NO_SUCH_EFFECT", "Alex: /econ aura emote FLAME", "Alex: /econ aura emote FLAME",
                "Alex: /econ aura emote FLAME", "Alex: /econ aura emote FLAME", "Alex: /econ aura emote FLAME", "Alex: /econ aura emote FLAME",
                "Alex: /econ bal", "leave Alex");
        String alex = ServerConsole.to(out, "Alex");
        // An unknown effect is refused without a word; CRIT costs all 10,000 and a second one is refused.
        assertFalse(alex.contains("No Such Effect"), alex);
        assertTrue(alex.contains("You already own this aura effect: Crit") && alex.contains("Not enough money to purchase: Flame"), alex);
        assertTrue(alex.contains("You do not own this aura effect: Flame") && alex.contains("This effect is already active: Crit"), alex);
        assertTrue(alex.contains("This aura effect is not currently active: Flame"), alex);
        assertTrue(alex.contains("You don’t have enough AURA! Need 6, have 5.") && alex.contains("AURA§6: §f5"), alex);
        // Five free emotes (the unknown one used none), then the cooldown.
        assertEquals(5, alex.lines().filter(l -> l.contains("Emoting§7 with")).count(), alex);
        assertTrue(alex.contains("§c§oEmoting") && alex.contains("Your free emotes are on cooldown."), alex);
        assertTrue(alex.contains("Main: §6$0.00"), alex);

        // The bought effect is kept across a restart, though its owner left with no money.
        String again = ServerConsole.to(ServerConsole.run("join Alex", "tick 2", "Alex: /econ aura myEffects"), "Alex");
        assertTrue(again.contains("Active Aura Effects (1/4)\n§c[REMOVE]§8 | §7Crit"), again);
    }
}
