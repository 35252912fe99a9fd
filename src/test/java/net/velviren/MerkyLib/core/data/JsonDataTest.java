/*
 * Writes records through MerkyData into a JSON file in the working folder, then parses that file
 * with Jackson and reads it back through JsonDataManager and JsonReader to check every value type.
 * A second test builds a tree in memory to show that JsonReader returns the caller's fallback, or
 * null for containers, when a key is missing or holds the wrong kind of value. The last test
 * checks that MerkyData.create returns null for unusable paths and that unreadable file contents
 * are logged as errors on the generic logger rather than thrown.
 */
package net.velviren.MerkyLib.core.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import net.velviren.MerkyLib.core.data.interfaces.IJsonData;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

/** MerkyData files, JsonDataManager, JsonWriter/JsonArrayWriter and JsonReader (files go in the working folder). */
class JsonDataTest {

    /**
     * A fixed UUID with distinct high and low halves, so the four ints it is written as can be
     * checked exactly.
     */
    private static final UUID ID = new UUID(0x123456789ABCDEF0L, -2L);

    /** One item that writes every kind of value under its own node. */
    private record Item(String name) implements IJsonData {
        /**
         * Each Item writes one object named after itself; put returns the same writer, so the
         * whole chain lands in that object.
         */
        @Override
        public void writeJson(JsonWriter w) {
            JsonWriter node = w.putObject(name);
            node.put("Name", name).put("ID", ID).put("Count", 7).put("Ratio", 0.5).put("On", true)
                    .put("Bytes", new byte[] { 1, -2, 3 }).put("Tags", List.of("a", "b"));
            // addObject returns a writer for a new object appended to the array, so "k" goes
            // inside the array's last element, not into node.
            node.putArray("Mixed").addString("s").addByte((byte) -1).addUuid(ID).addObject().put("k", 1L);
        }
    }

    @Test
    void writesFileThenReadsItBack() throws Exception {
        // create gives null for a path it refuses; the test below covers those cases.
        MerkyData<Item> data = MerkyData.create("json-test/items.json");
        assertNotNull(data);
        data.add(new Item("first")).add(new Item("second")).writeToFile();
        // No assertion follows this call, so it only fails the test if reading the file just
        // written throws.
        data.readFromFile();

        Path file = Path.of("json-test/items.json");
        // Items are written in the order they were added, with newlines and tab indentation.
        assertTrue(Files.readString(file).startsWith("{\n\t\"first\": {\n\t\t\"Name\": \"first\","));

        ObjectMapper mapper = new ObjectMapper();
        JsonDataManager manager = new JsonDataManager(mapper);
        // The file's top-level fields are copied under the manager's root node, which toReader
        // then reads by the name "root".
        manager.getRoot().setAll((ObjectNode) mapper.readTree(file.toFile()));
        JsonReader second = manager.toReader("root").getObject("second");
        assertEquals("second", second.getString("Name", "?"));
        assertEquals(ID, second.getUuid("ID", null));
        assertEquals(7, second.getInt("Count", -1));
        assertEquals(0.5f, second.getFloat("Ratio", -1f));
        assertTrue(second.getBoolean("On", false));
        assertArrayEquals(new byte[] { 1, -2, 3 }, second.getBytes("Bytes", null));
        assertEquals("[\"a\",\"b\"]", second._getRaw("Tags").toString());
        // addUuid writes the UUID as four ints, high bits first: 0x123456789ABCDEF0 splits into
        // 0x12345678 (305419896) and 0x9ABCDEF0 (-1698898192), and -2L into -1 and -2. addByte
        // keeps the sign, so (byte) -1 is stored as -1.
        assertEquals("[\"s\",-1,[305419896,-1698898192,-1,-2],{\"k\":1}]", second._getRaw("Mixed").toString());

        // rewriting replaces the file's content rather than appending to it
        data.clear().add(new Item("only")).writeToFile();
        // One top-level key means only "only" is left after clear and rewrite.
        assertEquals(1, mapper.readTree(file.toFile()).size());
    }

    @Test
    void readerFallsBackOnMissingOrWrongValues() {
        JsonDataManager manager = new JsonDataManager(new ObjectMapper());
        // 70000 is stored as a plain int; putUuid with null still adds the key "Id3", but with a
        // value that does not read as a UUID.
        manager.toWriter().put("Text", "abc").put("Short", 70000).putUuid("Id3", null)
                .putArray("Three").addInt(1).addInt(2).addInt(3);
        JsonReader r = manager.toReader("root");

        // "abc" is text, not a number, so the fallback 5 comes back.
        assertEquals(5, r.getInt("Text", 5));
        assertEquals(9L, r.getLong("Missing", 9L));
        // getShort narrows the stored int instead of falling back: 70000 - 65536 = 4464.
        assertEquals((short) 4464, r.getShort("Short", (short) 0));
        // A three-int array is not a UUID, so the fallback is returned; the null written under Id3
        // gives the fallback the same way.
        assertEquals(ID, r.getUuid("Three", ID));
        assertEquals(ID, r.getUuid("Id3", ID));
        // Containers have no fallback argument: a key holding a string, or no key at all, gives
        // null.
        assertNull(r.getArray("Text"));
        assertNull(r.getObject("Missing"));
        assertNotNull(r.getArray("Three"));
    }

    @Test
    void createRejectsBadPaths() throws Exception {
        assertNull(MerkyData.create(" "));
        // Files without a .json extension are refused, and so is a directory whose name ends in
        // .json.
        assertNull(MerkyData.create("json-test/notes.txt"));
        Files.createDirectories(Path.of("json-test/dir.json"));
        assertNull(MerkyData.create("json-test/dir.json"));

        // an empty or non-object file is reported as an error, not thrown
        MerkyData<Item> empty = MerkyData.create("json-test/empty.json");
        List<String> errors = new ArrayList<>();
        AbstractAppender app = new AbstractAppender("json-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override public void append(LogEvent event) { errors.add(event.getLevel() + " " + event.getMessage().getFormattedMessage()); }
        };
        app.start();
        // The appender goes on the Log4j logger behind the generic Merky logger, which is where
        // MerkyData reports read failures.
        Logger log = (Logger) MerkyLoggers.MerkyLOGGER_GENERIC.getInternalLogger();
        log.addAppender(app);
        Files.writeString(Path.of("json-test/empty.json"), "");
        empty.readFromFile();
        Files.writeString(Path.of("json-test/empty.json"), "[1]");
        empty.readFromFile();
        log.removeAppender(app);
        assertTrue(errors.get(0).startsWith("ERROR [MerkyData] Cannot read data from empty File{\"json-test/empty.json\"}."), errors.get(0));
        // The second message names the file only by its name, not by its full relative path, and
        // quotes the content that was read.
        assertTrue(errors.get(1).startsWith("ERROR [MerkyData] Couldn't read JSON data for File{\"empty.json\"}: Expected Node{\"OBJECT\"} root, got Node{\"ARRAY\"} \"[1]\"."), errors.get(1));
        // Each bad read logs exactly one error.
        assertEquals(2, errors.size());
    }
}
