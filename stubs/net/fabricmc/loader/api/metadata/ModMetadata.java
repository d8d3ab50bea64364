// Stand-in for Fabric Loader's mod metadata, read from a fabric.mod.json: id, name, dependencies,
// entrypoints and mixin configs.
package net.fabricmc.loader.api.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Unlike Fabric Loader, which rejects a fabric.mod.json lacking an id at load, this stub fails
 * only when getId is called, and it drops each dependency's version range.
 */
public final class ModMetadata {
    private final JsonObject json;
    private final List<ModDependency> dependencies = new ArrayList<>();

    public ModMetadata(JsonObject json) {
        this.json = json;
        for (ModDependency.Kind kind : ModDependency.Kind.values()) {
            JsonObject deps = json.getAsJsonObject(kind.name().toLowerCase());
            if (deps != null) deps.keySet().forEach(id -> dependencies.add(new ModDependency(kind, id)));
        }
    }

    public String getId() {
        return json.get("id").getAsString();
    }

    public String getName() {
        return json.has("name") ? json.get("name").getAsString() : getId();
    }

    public Collection<ModDependency> getDependencies() {
        return dependencies;
    }

    /** The class names listed under entrypoints.key. */
    public List<String> entrypoints(String key) {
        return names(json.has("entrypoints") ? json.getAsJsonObject("entrypoints").getAsJsonArray(key) : null, "value");
    }

    /** The mixin config files listed under mixins. */
    public List<String> mixinConfigs() {
        return names(json.getAsJsonArray("mixins"), "config");
    }

    private static List<String> names(Iterable<JsonElement> list, String field) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (JsonElement e : list) out.add(e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString());
        }
        return out;
    }
}
