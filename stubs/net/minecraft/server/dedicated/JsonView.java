// Host helper (no Minecraft counterpart): the saved-data read/write views (class_11368, class_11372) over a gson JSON object.
package net.minecraft.server.dedicated;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class JsonView implements class_11368, class_11372 {
    public final JsonObject json;

    public JsonView(JsonObject json) { this.json = json; }

    @Override
    public boolean contains(String key) { return json.has(key); }

    @Override
    public String method_71428(String key, String fallback) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
    }

    @Override
    public long method_71425(String key, long fallback) {
        try {
            return Long.parseLong(method_71428(key, Long.toString(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public class_11368 method_71434(String key) {
        JsonElement e = json.get(key);
        return new JsonView(e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
    }

    @Override
    public void method_71469(String key, String value) { json.addProperty(key, value); }

    @Override
    public void method_71466(String key, long value) { json.addProperty(key, value); }

    @Override
    public class_11372 method_71461(String key) {
        JsonObject child = new JsonObject();
        json.add(key, child);
        return new JsonView(child);
    }

    /** Reads a JSON object file (an empty object when the file is missing). */
    public static JsonObject read(Path file) throws IOException {
        return Files.exists(file) ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
    }

    public static void write(Path file, JsonObject json) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json), StandardCharsets.UTF_8);
    }

    /** A stack as "id count" (its components are not kept). */
    public static String stackText(class_1799 stack) { return stack.method_7909() + " " + stack.method_7947(); }

    /** Reads "id count" (or "id", count 1); an unknown id gives air, that is an empty stack. */
    public static class_1799 readStack(String text) {
        String[] parts = text.trim().split("\\s+");
        int count = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(parts[0])), count);
    }
}
