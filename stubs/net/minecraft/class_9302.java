// Stand-in for Minecraft's class_9302 (WrittenBookContentComponent): a written book's title, author, generation and pages.
package net.minecraft;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public record class_9302(class_9262<String> comp_2419, String author, int generation, List<class_9262<class_2561>> pages, boolean resolved) {
    public class_9302 {
        pages = List.copyOf(pages);
    }

    /** Host-only: the saved form, as the game's: "title" and each page as {"raw": value}, "author", "generation", "resolved". */
    JsonObject toJson() {
        JsonObject json = new JsonObject(), title = new JsonObject();
        JsonArray saved = new JsonArray();
        title.addProperty("raw", comp_2419.comp_2369());
        for (class_9262<class_2561> page : pages) {
            JsonObject raw = new JsonObject();
            raw.add("raw", class_5250.toJson(page.comp_2369()));
            saved.add(raw);
        }
        json.add("title", title);
        json.addProperty("author", author);
        json.addProperty("generation", generation);
        json.add("pages", saved);
        json.addProperty("resolved", resolved);
        return json;
    }

    /**
     * Every key must be present here, so a missing generation, pages or resolved fails, whereas
     * the game's codec defaults them to 0, no pages and false.
     */
    static class_9302 fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        List<class_9262<class_2561>> pages = json.getAsJsonArray("pages").asList().stream()
                .map(p -> class_9262.<class_2561>method_57137(class_5250.fromJson(p.getAsJsonObject().get("raw")))).toList();
        return new class_9302(class_9262.method_57137(json.getAsJsonObject("title").get("raw").getAsString()), json.get("author").getAsString(),
                json.get("generation").getAsInt(), pages, json.get("resolved").getAsBoolean());
    }
}
