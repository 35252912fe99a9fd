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

/**
 * The read and write views store saved data in a gson object written to JSON files, where the
 * game's own views wrap NBT compounds.
 */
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
    public JsonElement getJson(String key) { return json.get(key); }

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
    public void putJson(String key, JsonElement value) { json.add(key, value); }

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
}
