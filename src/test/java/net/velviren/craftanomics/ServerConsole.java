package net.velviren.craftanomics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.Main;

/**
 * Drives the stand-in server the way a person at its console would: each call is one start of the
 * server, fed the given lines, stopped at their end. Returns everything the server printed.
 */
final class ServerConsole {

    private ServerConsole() {}

    /**
     * A line "# wait MS" (a comment to the server) holds the next lines back for MS ms of real time, while the server ticks on;
     * a line "# copy FILE TO" copies a file as the lines before it left it.
     */
    static String run(String... lines) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Iterator<String> next = List.of(lines).iterator();
        Main.run(new SequenceInputStream(new Enumeration<InputStream>() {
            public boolean hasMoreElements() { return next.hasNext(); }

            public InputStream nextElement() {
                String line = next.next();
                if (line.startsWith("# wait ")) {
                    try {
                        Thread.sleep(Long.parseLong(line.substring(7).strip()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (line.startsWith("# copy ")) {
                    String[] copy = line.split(" ");
                    try {
                        Files.copy(Path.of(copy[2]), Path.of(copy[3]), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                return new ByteArrayInputStream((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Removes what earlier starts saved in the working folder, so a test class starts on a new server. */
    static void freshWorld() throws IOException {
        for (String dir : new String[] {"config", "world"}) {
            Path path = Path.of(dir);
            if (!Files.exists(path)) continue;
            try (Stream<Path> files = Files.walk(path)) {
                for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }
    }

    /** Sets values of config/craftanomics/config.json, given as "SECTION.key", value, ...; the mod keeps the rest at start. */
    static void setConfig(Object... keysAndValues) throws IOException {
        Path file = Path.of("config/craftanomics/config.json");
        JsonObject root = Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String[] key = ((String) keysAndValues[i]).split("\\.");
            if (!root.has(key[0])) root.add(key[0], new JsonObject());
            root.getAsJsonObject(key[0]).add(key[1], new Gson().toJsonTree(keysAndValues[i + 1]));
        }
        Files.createDirectories(file.getParent());
        Files.writeString(file, root.toString());
    }

    /** The UTC offset (as the config's serverTimeZoneOffset) in which the clock reads `time` (H:mm) `seconds` from now. */
    static String zoneWhere(String time, double seconds) {
        double utcSecond = (System.currentTimeMillis() / 1000.0 + seconds) % 86400;
        long offset = Math.floorMod(Math.round(LocalTime.parse(time, DateTimeFormatter.ofPattern("H:mm")).toSecondOfDay() - utcSecond), 86400);
        return ZoneOffset.ofTotalSeconds((int) (offset > 64800 ? offset - 86400 : offset)).getId();
    }

    /** Fails unless the text holds every part; the message shows the text. */
    static void assertHas(String text, String... parts) {
        for (String part : parts) org.junit.jupiter.api.Assertions.assertTrue(text.contains(part), () -> "no \"" + part + "\" in:\n" + text);
    }

    /** The lines printed to one receiver, e.g. "Alex" or "Server", without their prefix. */
    static String to(String output, String receiver) {
        StringBuilder sb = new StringBuilder();
        String prefix = "[" + receiver + "] ";
        output.lines().filter(l -> l.startsWith(prefix)).forEach(l -> sb.append(l.substring(prefix.length())).append('\n'));
        return sb.toString();
    }
}
