package pw.daum.daumui.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Mod options persisted to daumui.json in the config dir: the glyph face and the amount of motion. */
public final class Settings {
    private static final Logger LOGGER = LoggerFactory.getLogger("daumui");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Settings current = new Settings();
    private static Path file;

    /** The glyph face: "vector" or "vanilla". */
    public String font = "vector";

    /** How much motion to keep: "full" or "reduced". */
    public String motion = "full";

    public static Settings get() {
        return current;
    }

    /** True unless the player chose the vanilla font. */
    public static boolean vectorFont() {
        // Any value but "vanilla", including a null read from the file, selects the vector font.
        return !"vanilla".equals(current.font);
    }

    /** True unless the player asked for reduced motion. */
    public static boolean fullMotion() {
        return !"reduced".equals(current.motion);
    }

    /** Reads {@code daumui.json} from the config dir, falling back to an older {@code daumchat.json}, then writes the options back. */
    public static void load(Path configDir) {
        file = configDir.resolve("daumui.json");
        Path old = configDir.resolve("daumchat.json");
        try {
            // The new file wins over the old one. The old file is only read, never deleted, and
            // save writes under the new name.
            Path from = Files.exists(file) ? file : Files.exists(old) ? old : null;
            if (from != null) {
                // Gson builds the object through the no-arg constructor, so fields missing from
                // the file keep their defaults. An empty file reads as null.
                Settings read = GSON.fromJson(Files.readString(from, StandardCharsets.UTF_8), Settings.class);
                if (read != null) {
                    current = read;
                }
            }
            // Writing back creates the file on first run and fills in any missing fields.
            save();
        } catch (IOException | JsonParseException e) {
            // On failure, current stays as it was and nothing is written. file is already set, so
            // a later save() overwrites the unreadable file.
            LOGGER.warn("daumui: cannot read {}, using the defaults", file, e);
        }
    }

    /** Persists the current options. */
    public static void save() {
        // Before load() has run, there is nowhere to save.
        if (file == null) {
            return;
        }
        try {
            Files.writeString(file, GSON.toJson(current), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.warn("daumui: cannot write {}", file, e);
        }
    }
}
