/*
 * Points Fabric Loader's game directory at a temporary folder through the fabric.gameDir property,
 * writes an options file into its config folder, and runs DaumUiFabric's client start to see
 * Settings, Type and Popover respond. Settings is shared between tests, so teardown restores the
 * property, puts font back to vector and motion back to full, and releases the clock.
 */
package pw.daum.daumui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_2583;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pw.daum.daumui.api.Canvas;
import pw.daum.daumui.api.Canvases;
import pw.daum.daumui.api.Clock;
import pw.daum.daumui.api.Face;
import pw.daum.daumui.api.Popover;
import pw.daum.daumui.api.Settings;
import pw.daum.daumui.api.Type;
import pw.daum.daumui.loader.fabric.DaumUiFabric;

/** The client start reads the options, and the options change behaviour. */
class OptionsTest {
    @TempDir
    Path game;
    private String gameDir;
    private Path config;

    @BeforeEach
    void pointTheLoaderHere() throws IOException {
        // The previous value is saved so that teardown can restore it for the other test classes.
        gameDir = System.getProperty("fabric.gameDir");
        System.setProperty("fabric.gameDir", game.toString());
        config = Files.createDirectories(game.resolve("config"));
    }

    @AfterEach
    void back() {
        System.setProperty("fabric.gameDir", gameDir);
        Settings.get().font = "vector";
        Settings.get().motion = "full";
        Clock.release();
    }

    private void start(String file, String json) throws IOException {
        Files.writeString(config.resolve(file), json);
        // Each start reads the files in config afresh.
        new DaumUiFabric().onInitializeClient();
    }

    @Test
    void startReadsTheOptionsAndWritesThemBack() throws IOException {
        // Only daumchat.json exists. Its font is read, and daumui.json is written with every
        // field, including the missing motion field.
        start("daumchat.json", "{\"font\": \"vanilla\"}");
        assertFalse(Settings.vectorFont());
        JsonObject written = JsonParser.parseString(Files.readString(config.resolve("daumui.json"))).getAsJsonObject();
        assertEquals("vanilla", written.get("font").getAsString());
        assertEquals("full", written.get("motion").getAsString(), "a missing field is filled");

        // daumchat.json still says vanilla, but daumui.json now exists and has no font field. The
        // default vector font applies, which shows that daumui.json takes precedence.
        start("daumui.json", "{\"motion\": \"reduced\"}");
        assertTrue(Settings.vectorFont(), "daumui.json wins over daumchat.json");
        assertFalse(Settings.fullMotion());
    }

    @Test
    void unreadableOptionsKeepTheDefaults() throws IOException {
        start("daumui.json", "{\"font\": ");
        assertTrue(Settings.vectorFont());
        assertTrue(Settings.fullMotion());
        // A malformed file is left exactly as written.
        assertEquals("{\"font\": ", Files.readString(config.resolve("daumui.json")), "nothing written over it");
    }

    @Test
    void vanillaFontAndReducedMotion() throws IOException {
        // The line height is 10 with the vector font and 9 with vanilla.
        assertEquals(10f, Type.line());
        start("daumui.json", "{\"font\": \"vanilla\", \"motion\": \"reduced\"}");
        assertEquals(9f, Type.line());
        // With the vanilla font, the face Type gives for BODY carries the font id
        // class_2583.field_24359.
        Type.face("a", Face.BODY).method_27658((style, part) -> {
            assertEquals(class_2583.field_24359, style.method_27708());
            return java.util.Optional.empty();
        }, class_2583.field_24360);

        // The list moved to x 60, so its row sits at 61 at once when it cuts instead of gliding.
        assertEquals(61f, secondFrameRowX(), "reduced motion cuts to the new place");
        Settings.get().motion = "full";
        float gliding = secondFrameRowX();
        assertTrue(gliding > 11f && gliding < 61f, "full motion glides: " + gliding);
    }

    /** Where a list's row lands one frame after the list moved from x 10 to x 60. */
    static float secondFrameRowX() {
        class_332 g = new class_332(320, 240);
        Canvas c = Canvases.of(g);
        Object owner = new Object();
        List<pw.daum.daumui.api.Text> rows = List.of(Type.plain("one", Face.BODY));
        Clock.hold();
        var drawn = DrawTest.font().drawn;
        float at = 0;
        // Two frames at x 10, then two at 60. The value kept is from the fourth frame, the second
        // one after the move.
        for (float x : new float[] {10, 10, 60, 60}) {
            int n = drawn.size();
            Popover.list(c, owner, x, 20, 40, rows, 0, false, false);
            // Records the x of the first text this call drew. If nothing was drawn, the previous
            // value is kept.
            if (drawn.size() > n) at = drawn.get(n).x();
            Popover.endFrame(c);
            Clock.step(0.02);
        }
        return at;
    }
}
