/*
 * Checks the behaviour the mixins add to the host's classes. Each target class must load with no
 * errors in MixinAgent.ERRORS. Font reloads and GUI-scale changes must move Type's metrics
 * revision and resize only daumui faces. A class_3283 built with a class_1065 source must gain one
 * pack for each asset root of every mod that depends on daumui. Tests that add mods to
 * FabricLoader's shared mod list remove them in a finally block, because the list outlives the
 * test.
 */
package pw.daum.daumui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_1065;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3300;
import net.minecraft.class_378;
import net.minecraft.class_395;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pw.daum.daumui.api.Type;
import pw.daum.daumui.backend.Glyphs;
import pw.daum.daumui.mixin.MinecraftAccessor;

/** The mixins, applied by the stand-in host's agent. */
class HostTest {
    @Test
    void everyMixinApplied() throws ClassNotFoundException {
        class_310 mc = class_310.method_1551();
        assertInstanceOf(MinecraftAccessor.class, mc);
        new class_3283(new class_1065()).scan();
        for (String target : List.of("class_5225", "class_378", "class_8557", "class_395", "class_3283")) {
            // Loading each target class by name applies its mixins, so any failure to apply is
            // recorded in ERRORS, which is checked next.
            Class.forName("net.minecraft." + target);
        }
        assertEquals(List.of(), MixinAgent.ERRORS, "no mixin failed to apply");
    }

    private static int pixels(class_378 fonts, String namespace, String name) {
        // Reads the first face registered under the given font id, cast to class_395, and returns
        // its pixels per em.
        return ((class_395) fonts.fonts.get(class_2960.method_60655(namespace, name)).get(0)).face().size().metrics().x_ppem();
    }

    @Test
    void daumuiFacesFollowTheGuiScale() {
        class_310 mc = class_310.method_1551();
        class_378 fonts = ((MinecraftAccessor) mc).daumui$fonts();
        int before = Type.metricsRevision();
        // A reload with a fresh class_3300 must move the revision. The sample font must come back
        // as a Glyphs.Scalable face.
        fonts.method_51614(new class_3300());
        assertTrue(Type.metricsRevision() > before, "a reload moves the revision");
        assertInstanceOf(Glyphs.Scalable.class, fonts.fonts.get(class_2960.method_60655("sample", "plain")).get(0));

        // The scale is set to 2 first, so the change to 3 below is one real change that can be
        // counted.
        mc.method_22683().guiScale = 2;
        mc.method_1574();
        int revision = Type.metricsRevision(), refreshes = fonts.refreshes;
        mc.method_22683().guiScale = 3;
        mc.method_1574();
        // At scale 3, body is 27 px and label is 24 px, that is 9 and 8 per GUI unit. The sample
        // face stays at 10.
        assertEquals(27, pixels(fonts, "daumui", "body"));
        assertEquals(24, pixels(fonts, "daumui", "label"));
        assertEquals(10, pixels(fonts, "sample", "plain"), "only daumui faces are registered");
        assertEquals(refreshes + 1, fonts.refreshes);
        assertEquals(revision + 1, Type.metricsRevision());
        mc.method_1574();
        assertEquals(refreshes + 1, fonts.refreshes, "the same scale changes nothing");
        assertEquals(revision + 1, Type.metricsRevision());
    }

    @Test
    void clientPackRepositoryGainsModPacks() {
        Map<String, class_3288> packs = new class_3283(new class_1065()).scan();
        // Pack ids take the form "daumui/<mod id>": one for daumui itself and one for the test's
        // sample mod.
        assertEquals(Set.of("daumui/daumui", "daumui/sample"), packs.keySet());
        assertTrue(Files.isDirectory(packs.get("daumui/sample").resources().root().resolve("assets/sample")));
        assertTrue(new class_3283().scan().isEmpty(), "no client pack source, no mod packs");
    }

    @Test
    void onlyRequiringModsAndNoneUnderFabricResourceLoader(@TempDir Path root) throws Exception {
        Files.createDirectories(root.resolve("assets"));
        List<ModContainer> mods = FabricLoader.getInstance().getAllMods();
        // This mod only recommends daumui. It has an assets folder, yet it gets no pack.
        ModContainer friend = mod("{\"id\": \"friend\", \"recommends\": {\"daumui\": \"*\"}}", root);
        ModContainer frl = mod("{\"id\": \"fabric-resource-loader-v0\"}", root);
        try {
            mods.add(friend);
            assertFalse(new class_3283(new class_1065()).scan().containsKey("daumui/friend"), "recommends does not count");
            mods.add(frl);
            // Once fabric-resource-loader-v0 is present, the scan adds no packs at all, not even
            // daumui's own.
            assertTrue(new class_3283(new class_1065()).scan().isEmpty());
        } finally {
            mods.removeAll(List.of(friend, frl));
        }
    }

    @Test
    void everyRootWithAssetsIsServed(@TempDir Path dir) throws Exception {
        // getParent returns the classes directory itself, which is the root that holds assets.
        Path classes = Files.createDirectories(dir.resolve("classes/assets")).getParent();
        Path resources = Files.createDirectories(dir.resolve("resources/assets")).getParent();
        List<ModContainer> mods = FabricLoader.getInstance().getAllMods();
        ModContainer split = mod("{\"id\": \"split\", \"depends\": {\"daumui\": \"*\"}}", classes, resources);
        try {
            mods.add(split);
            Map<String, class_3288> packs = new class_3283(new class_1065()).scan();
            // The first root keeps the plain id and the second gets a "/2" suffix, so both roots
            // are served.
            assertEquals(classes, packs.get("daumui/split").resources().root());
            assertEquals(resources, packs.get("daumui/split/2").resources().root());
        } finally {
            mods.remove(split);
        }
    }

    private static ModContainer mod(String json, Path... roots) {
        // Builds a mod from JSON metadata with the given roots, in the order given.
        return new ModContainer(new ModMetadata(JsonParser.parseString(json).getAsJsonObject()), List.of(roots));
    }
}
