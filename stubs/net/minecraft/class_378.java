// Stand-in for Minecraft's font manager (intermediary class_378): loads the "ttf" providers of every
// assets/namespace/font/name.json and counts its refreshes.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Unlike Minecraft's font manager, which loads every provider type, this stub keeps only ttf
 * providers and skips the rest, such as bitmap and space ones, so a font made only of those ends
 * up with no providers.
 */
public final class class_378 {
    /** The providers of each font, by font id. */
    public final Map<class_2960, List<class_390>> fonts = new LinkedHashMap<>();
    public int refreshes;

    public void method_51614(class_3300 resources) {
        fonts.values().forEach(list -> list.forEach(class_390::close));
        fonts.clear();
        try {
            for (class_2960 id : resources.list("font")) {
                String json = new String(resources.read(class_2960.method_60655(id.namespace(), "font/" + id.path() + ".json")),
                        StandardCharsets.UTF_8);
                List<class_390> providers = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("providers")) {
                    JsonObject p = e.getAsJsonObject();
                    if (!"ttf".equals(p.get("type").getAsString())) continue;
                    String[] file = p.get("file").getAsString().split(":", 2);
                    JsonArray shift = p.has("shift") ? p.getAsJsonArray("shift") : null;
                    providers.add(new class_8557(class_2960.method_60655(file[0], file[1]),
                            p.has("size") ? p.get("size").getAsFloat() : 11,
                            p.has("oversample") ? p.get("oversample").getAsFloat() : 1,
                            shift != null ? shift.get(0).getAsFloat() : 0, shift != null ? shift.get(1).getAsFloat() : 0,
                            p.has("skip") ? p.get("skip").getAsString() : "").method_51759(resources));
                }
                fonts.put(id, providers);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void method_57024(class_315 options) {
        refreshes++;
    }
}
