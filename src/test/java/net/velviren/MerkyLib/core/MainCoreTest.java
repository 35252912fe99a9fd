package net.velviren.MerkyLib.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

/**
 * L1: MainCore runs to the end, writes aTESTING/in_place.json (relative to the working folder) and
 * takes its version from props/module_core.properties.
 */
class MainCoreTest {

    @Test
    void mainWritesJsonAndReadsVersion() throws Exception {
        Path json = Path.of("aTESTING/in_place.json");
        Files.deleteIfExists(json);

        MainCore.main(new String[0]);

        JsonNode node = new ObjectMapper().readTree(json.toFile()).get("DummyNode");
        assertEquals("DummyData", node.get("Name").asText());
        assertEquals(37, node.get("Level").asInt());
        assertEquals("TestString", node.get("DummyString").asText());

        Properties props = new Properties();
        try (InputStream in = MainCore.class.getClassLoader().getResourceAsStream("props/module_core.properties")) {
            props.load(in);
        }
        String expected = props.getProperty("vMajor") + "." + props.getProperty("vMinor") + "."
                + props.getProperty("vPatch") + "-" + props.getProperty("vStage");
        assertEquals(expected, MainCore.MODULE_VERSION_STR);
        assertEquals(expected, MainCore.MODULE_INFO.loadModuleVersion());
    }
}
