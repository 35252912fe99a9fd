// Stand-in for Minecraft's class_5250 (MutableText): a text that is built in place (append, format, style).
package net.minecraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Holds either a literal string or a translation key with its arguments, plus the appended texts
 * and a style, and resolves keys against every en_us.json found on the classpath. The static
 * shown, clickCommand, toJson and fromJson are helpers for this host only and have no counterpart
 * in Minecraft's MutableText.
 */
public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final String literal;   // null for a translatable text
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    /** Appends a text; returns this. */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(Objects.requireNonNull(text));
        return this;
    }

    /** Appends a literal string; returns this. */
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) method_27692(f);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = Objects.requireNonNull(style);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : translate());
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    /** The translation with its %s / %1$s arguments filled in; without a lang entry an item./block. key reads as its path (diamond_block: "Diamond Block"), any other key as itself. */
    private String translate() {
        String format = Lang.EN_US.get(key);
        // Minecraft shows a key with no lang entry unchanged, as this stub does for every other
        // key.
        if (format == null) return key.matches("(item|block)\\.[^.]+\\..+") ? readableName(key.split("\\.", 3)[2]) : key;
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { out.append('%'); continue; }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!m.group(2).equals("s") || index < 0 || index >= args.length) return format;
            Object arg = args[index];
            out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
        }
        return out.append(format.substring(last)).toString();
    }

    private static String readableName(String path) {
        StringBuilder out = new StringBuilder();
        for (String word : path.split("[._]")) {
            if (!word.isEmpty()) out.append(out.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && siblings.equals(t.siblings) && style.equals(t.style);
    }

    @Override
    public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), siblings, style); }

    /**
     * Gives the plain string here, unlike Minecraft's MutableText, whose toString prints its
     * content, style and siblings in a debug form.
     */
    @Override
    public String toString() { return getString(); }

    /** Host-only: the text as printed; with -Dconsole.hovers=true followed by what clicking and hovering over its parts do, each line as "  > line". */
    public static String shown(class_2561 text) {
        StringBuilder out = new StringBuilder(text.getString());
        if (Boolean.getBoolean("console.hovers") && text instanceof class_5250 t) t.appendHovers(out);
        return out.toString();
    }

    /** Host-only: the command that clicking the first part of the text reading `label` runs, or null if none does. */
    public static String clickCommand(class_2561 text, String label) {
        if (!(text instanceof class_5250 t)) return null;
        // The label is matched against the whole string with its siblings appended, so a parent
        // with a run click wins over the sibling that actually shows the label.
        if (t.style.click() instanceof class_2558.class_10609 run && t.getString().contains(label)) return run.command();
        for (class_2561 sibling : t.siblings) {
            String command = clickCommand(sibling, label);
            if (command != null) return command;
        }
        return null;
    }

    /** Host-only: the saved form, as the game's JSON text: "text", or "translate" with its "with" arguments; the style's keys; "extra" for the appended texts. */
    static JsonObject toJson(class_2561 text) {
        class_5250 t = (class_5250) text;
        JsonObject json = new JsonObject();
        if (t.key == null) json.addProperty("text", t.literal);
        else json.addProperty("translate", t.key);
        JsonArray with = new JsonArray(), extra = new JsonArray();
        for (Object arg : t.args) with.add(arg instanceof class_2561 a ? toJson(a) : new JsonPrimitive(String.valueOf(arg)));
        if (!with.isEmpty()) json.add("with", with);
        t.style.write(json);
        for (class_2561 sibling : t.siblings) extra.add(toJson(sibling));
        if (!extra.isEmpty()) json.add("extra", extra);
        return json;
    }

    /** Host-only: reads what toJson wrote (arguments that are not texts come back as strings). */
    static class_5250 fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        Object[] args = json.has("with") ? json.getAsJsonArray("with").asList().stream().map(a -> a.isJsonObject() ? fromJson(a) : a.getAsString()).toArray() : null;
        class_5250 text = new class_5250(json.has("text") ? json.get("text").getAsString() : null, json.has("text") ? null : json.get("translate").getAsString(), args);
        text.style = class_2583.read(json);
        if (json.has("extra")) json.getAsJsonArray("extra").forEach(e -> text.siblings.add(fromJson(e)));
        return text;
    }

    private void appendHovers(StringBuilder out) {
        if (style.click() instanceof class_2558.class_10609 run) out.append("\n  > runs ").append(run.command());
        if (style.click() instanceof class_2558.class_10610 suggest) out.append("\n  > suggests ").append(suggest.command());
        if (style.hover() instanceof class_2568.class_10613 h) {
            for (String line : h.value().getString().split("\n", -1)) out.append("\n  > ").append(line);
        }
        for (class_2561 sibling : siblings) if (sibling instanceof class_5250 t) t.appendHovers(out);
    }

    /** Every assets/<namespace>/lang/en_us.json on the classpath, read once. */
    private static final class Lang {
        static final Map<String, String> EN_US = load();

        private static Map<String, String> load() {
            Map<String, String> map = new HashMap<>();
            try {
                Enumeration<URL> roots = class_5250.class.getClassLoader().getResources("assets");
                for (URL root : Collections.list(roots)) {
                    if (root.getProtocol().equals("jar")) {
                        JarURLConnection connection = (JarURLConnection) root.openConnection();
                        connection.setUseCaches(false);
                        try (JarFile jar = connection.getJarFile()) {
                            for (JarEntry entry : Collections.list(jar.entries())) {
                                if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                                    try (InputStream in = jar.getInputStream(entry)) { read(in, map); }
                                }
                            }
                        }
                    } else if (root.getProtocol().equals("file")) {
                        try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                            for (Path ns : namespaces.toList()) {
                                Path file = ns.resolve("lang/en_us.json");
                                if (Files.isRegularFile(file)) {
                                    try (InputStream in = Files.newInputStream(file)) { read(in, map); }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("Could not read the lang files: " + e);
            }
            return map;
        }

        private static void read(InputStream in, Map<String, String> map) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
