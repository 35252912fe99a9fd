package net.velviren.craftanomics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.Main;

/**
 * Drives the stand-in server the way a person at its console would: each call is one start of the
 * server, fed the given lines, stopped at their end. Returns everything the server printed.
 */
final class ServerConsole {

    private ServerConsole() {}

    static String run(String... lines) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Main.run(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)),
                new PrintStream(bytes, true, StandardCharsets.UTF_8));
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

    /** The lines printed to one receiver, e.g. "Alex" or "Server", without their prefix. */
    static String to(String output, String receiver) {
        StringBuilder sb = new StringBuilder();
        String prefix = "[" + receiver + "] ";
        output.lines().filter(l -> l.startsWith(prefix)).forEach(l -> sb.append(l.substring(prefix.length())).append('\n'));
        return sb.toString();
    }
}
