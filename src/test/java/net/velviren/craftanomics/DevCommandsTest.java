/*
 * Checks the dev commands, which need fabric.development set before the server starts and an
 * operator to run them. Most tests use ServerConsole.run; runAndWait feeds the lines to Main.run
 * directly and keeps the console open for timed output. anchorPrice reads prices from the saved
 * item file, so the market must be saved before it is read. The property stays set in the JVM
 * until cleared, and the last test clears it.
 */
package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.Main;

/** The dev commands, present when the server runs with -Dfabric.development=true. */
class DevCommandsTest {

    @BeforeEach
    void freshWorldInDevelopment() throws Exception {
        // Set before the start, since the dev commands need it when the server starts.
        System.setProperty("fabric.development", "true");
        ServerConsole.freshWorld();
    }

    /** Like ServerConsole.run, but the console stays open for pauseMillis after the lines, so timed work can reach players. */
    private static String runAndWait(long pauseMillis, String... lines) {
        // The stream read after the script lines: its read sleeps for the pause and then returns
        // -1, ending the console only after the wait.
        InputStream pause = new InputStream() {
            @Override
            public int read() {
                try { Thread.sleep(pauseMillis); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return -1;
            }
        };
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The trailing newline makes the last command a complete line.
        byte[] text = (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8);
        Main.run(new SequenceInputStream(new ByteArrayInputStream(text), pause), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static double anchorPrice(String itemId) throws Exception {
        String items = Files.readString(Path.of("config/craftanomics/econ_items.json"));
        // Relies on "marketState" coming right before "anchorPrice" in the pretty-printed entry;
        // the capture allows a minus sign and exponents, e.g. "anchorPrice" : -1.0 gives -1.0.
        Matcher m = Pattern.compile("\"" + itemId + "\" : \\{\\s*\"marketState\" : \"\\w+\",\\s*\"anchorPrice\" : ([-0-9.E]+)").matcher(items);
        assertTrue(m.find(), itemId);
        return Double.parseDouble(m.group(1));
    }

    @Test
    void triggerTestAnimatesTextToThePlayerOverTime() {
        String alex = ServerConsole.to(runAndWait(1500, "join Alex", "op Alex 4", "tick 2", "Alex: /econ dev triggerTest"), "Alex");
        List<String> lines = alex.lines().toList();
        // Scans back to the last animation header, so only frames after it are counted.
        int header = lines.size() - 1;
        while (header >= 0 && !lines.get(header).contains(" Animation]")) header--;
        assertTrue(header >= 0, alex);
        // Frames every 150-300 ms: several have arrived after 1.5 s.
        assertTrue(lines.size() - header - 1 >= 3, alex);
    }

    @Test
    void triggerTaxEndOfDayAssessesThenDeductsTheTax() {
        // The first start gives Alex 1,000,000 and saves it; the second runs the end-of-day tax
        // twice, first assessing, then deducting.
        ServerConsole.run("join Alex", "tick 2", "econ admin setBal Alex 1000000", "leave Alex");
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "op Alex 4", "tick 2", "Alex: /econ dev triggerTaxEndOfDay",
                "Alex: /econ dev triggerTaxEndOfDay", "Alex: /econ bal"), "Alex");
        assertTrue(alex.contains("You owe a McScrooge Tax of") && alex.contains("were automatically deducted"), alex);
        assertFalse(alex.contains("Main: §6$1,000,000.00"), alex);
    }

    @Test
    void devAuraSpawnsTheTestProfileUntilToggledOff() {
        String out = ServerConsole.run("join Alex", "op Alex 4", "tick 2", "Alex: /econ dev aura", "Alex: /econ dev aura cycleEffect",
                "Alex: /econ dev aura set ParticlesPerTick 3", "Alex: /econ dev aura setTestIntensity 1", "particles", "tick 20", "particles",
                "Alex: /econ dev aura toggle", "particles", "tick 20", "particles");
        String alex = ServerConsole.to(out, "Alex");
        assertTrue(alex.contains("No active aura found.") && alex.contains("Cycled to: §fHAPPY_VILLAGER"), alex);
        assertTrue(alex.contains("Updated §fParticlesPerTick §ato 3.0") && alex.contains("Aura disabled."), alex);
        // "[World] particles " is 18 characters, so the rest of the line is the running count.
        List<Integer> counts = out.lines().filter(l -> l.startsWith("[World] particles ")).map(l -> Integer.parseInt(l.substring(18))).toList();
        // Twenty ticks at 3 particles per tick add at least 60 between the first two readings.
        assertTrue(counts.get(1) - counts.get(0) >= 60, counts.toString());
        // Once the aura is toggled off, 20 more ticks add nothing.
        assertEquals(counts.get(2), counts.get(3), counts.toString());
    }

    @Test
    void editItemsRandomizesOneItemOrAll() throws Exception {
        // Starting and stopping once writes the item file that anchorPrice reads.
        ServerConsole.run("stop");
        // At noon, outside Happy Hour (17:00-22:00): its items (iron and diamonds among them) are kept aside and not randomized.
        ServerConsole.setConfig("CRAFTANOMICS_SETTINGS.serverTimeZoneOffset", ServerConsole.zoneWhere("12:00", 0));
        double iron = anchorPrice("minecraft:iron_ingot"), diamond = anchorPrice("minecraft:diamond");
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "op Alex 4", "tick 2",
                "Alex: /econ dev editItems randomizeItem minecraft:iron_ingot 10", "econ admin saveMarket"), "Alex");
        assertTrue(alex.contains("§eReplaced §7the original"), alex);
        assertNotEquals(iron, anchorPrice("minecraft:iron_ingot"));
        // Only the named item was randomized.
        assertEquals(diamond, anchorPrice("minecraft:diamond"));

        alex = ServerConsole.to(ServerConsole.run("join Alex", "tick 2", "Alex: /econ dev editItems randomizeAllItems 5", "econ admin saveMarket"), "Alex");
        assertTrue(alex.contains("Randomized all normal items..."), alex);
        assertNotEquals(diamond, anchorPrice("minecraft:diamond"));
        // Items with no anchor yet (-1, e.g. minecraft:golden_sword) are randomized from the baseline, not below zero.
        assertFalse(Files.readString(Path.of("config/craftanomics/econ_items.json")).contains("\"anchorPrice\" : -"));
    }

    @Test
    void devCommandsNeedDevelopmentModeAndOperators() {
        String alex = ServerConsole.to(ServerConsole.run("join Alex", "tick 2", "Alex: /econ dev aura toggle"), "Alex");
        assertFalse(alex.contains("[AURA]"), alex);
        // Cleared so the next start runs without development mode; the before-each method sets it
        // again for later tests.
        System.clearProperty("fabric.development");
        alex = ServerConsole.to(ServerConsole.run("join Alex", "op Alex 4", "tick 2", "Alex: /econ dev aura toggle"), "Alex");
        assertFalse(alex.contains("[AURA]"), alex);
        // Without development mode, even an operator gets a command syntax error.
        assertTrue(alex.contains("Incorrect argument for command"), alex);
    }
}
