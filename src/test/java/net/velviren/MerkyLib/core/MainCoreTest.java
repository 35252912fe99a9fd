/*
 * Runs the three module entry points and checks what they leave behind: the JSON file
 * MainCore.main writes, the version strings MainCore exposes, and the ordered log lines from
 * MainMath and MainMC. Expected versions are rebuilt from the same classpath property files, so a
 * version bump needs no change here. printed attaches one appender to the named Log4j loggers only
 * while its Runnable runs, so each test sees only its own lines.
 */
package net.velviren.MerkyLib.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.velviren.MerkyLib.math.MainMath;
import net.velviren.MerkyLib.minecraft.MainMC;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

/**
 * MainCore runs to the end, writes aTESTING/in_place.json (relative to the working folder) and
 * takes its version from props/module_core.properties; MainMath and MainMC run to the end too.
 */
class MainCoreTest {

    /** The version a props file gives: vMajor.vMinor.vPatch-vStage. */
    private static String versionIn(String propsFile) throws IOException {
        Properties props = new Properties();
        // The file is found through MainCore's class loader, so it must be on the test classpath;
        // a missing resource gives a null stream and load throws, which fails the test.
        try (InputStream in = MainCore.class.getClassLoader().getResourceAsStream(propsFile)) {
            props.load(in);
        }
        // A missing key comes back as null and is joined as the text "null", so an absent vStage
        // would give something like "1.2.3-null" rather than an error.
        return props.getProperty("vMajor") + "." + props.getProperty("vMinor") + "."
                + props.getProperty("vPatch") + "-" + props.getProperty("vStage");
    }

    /** What the named Log4j loggers print while run runs, one "LEVEL message" per log call. */
    private static List<String> printed(Runnable run, String... loggers) {
        List<String> lines = new ArrayList<>();
        AbstractAppender app = new AbstractAppender("main-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override public void append(LogEvent event) { lines.add(event.getLevel() + " " + event.getMessage().getFormattedMessage()); }
        };
        // Log4j does not append to an appender that was never started, so without this the list
        // would stay empty.
        app.start();
        for (String name : loggers) {
            // Level.ALL lets DEBUG and the custom DEV level through whatever threshold the logging
            // config sets.
            Configurator.setLevel(name, Level.ALL);
            ((Logger) LogManager.getLogger(name)).addAppender(app);
        }
        run.run();
        // Detaching afterwards stops later tests on the same loggers from adding to this list.
        for (String name : loggers) ((Logger) LogManager.getLogger(name)).removeAppender(app);
        return lines;
    }

    @Test
    void mainWritesJsonAndReadsVersion() throws Exception {
        Path json = Path.of("aTESTING/in_place.json");
        // Deleting first makes sure the file read below was written by this run and not left over
        // from an earlier one.
        Files.deleteIfExists(json);

        MainCore.main(new String[0]);

        JsonNode node = new ObjectMapper().readTree(json.toFile()).get("DummyNode");
        assertEquals("DummyData", node.get("Name").asText());
        assertEquals(37, node.get("Level").asInt());
        assertEquals("TestString", node.get("DummyString").asText());

        String expected = versionIn("props/module_core.properties");
        assertEquals(expected, MainCore.MODULE_VERSION_STR);
        // Both the stored constant and a fresh load of the version must match the props file.
        assertEquals(expected, MainCore.MODULE_INFO.loadModuleVersion());
    }

    @Test
    void mainMathPrintsItsVersionAndRunsToTheEnd() throws Exception {
        List<String> math = printed(() -> MainMath.main(new String[0]), "MerkyLib:MATH");
        // The version banner must be the very first line MainMath logs, and the success line the
        // very last.
        assertEquals("INFO Library Version: " + versionIn("props/module_math.properties"), math.get(0));
        assertEquals("DEBUG [MainMath] --> Success!", math.get(math.size() - 1));
    }

    @Test
    void mainMcRunsCoreThenMathEachToTheEnd() {
        // Only step banners and success lines are kept, so any other output the modules log
        // between them does not affect the order checked.
        List<String> lines = printed(() -> MainMC.main(new String[0]), "MerkyLib:MC", "MerkyLib:CORE", "MerkyLib:MATH");
        // MainMath runs MainCore again before its own steps.
        assertEquals(List.of("DEV [MainMC] || Running MainCore", "DEBUG [MainCore] --> Success!",
                "DEV [MainMC] || Running MainMath", "DEBUG [MainCore] --> Success!", "DEBUG [MainMath] --> Success!"),
                lines.stream().filter(l -> l.contains("|| Running") || l.endsWith("--> Success!")).toList());
    }
}
