/*
 * Runs the example mod's host side step by step. It reads and prints the options file. It sets the
 * GUI scale to 2 and then 3, calling method_1574 after each change and printing Type's metrics
 * revision. It prints each registered font face's pixel size, the font manager's refresh count and
 * the packs a class_3283 scan finds. It then renders three frames of ExampleMod with the clock
 * held and prints what the last frame's graphics recorded: vertices, text, scissors, texture
 * blits, render-system calls and flushes.
 */
package pw.daum.daumui.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1065;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3283;
import net.minecraft.class_332;
import net.minecraft.class_378;
import net.minecraft.class_390;
import net.minecraft.class_395;

import pw.daum.daumui.api.Clock;
import pw.daum.daumui.api.Type;
import pw.daum.daumui.mixin.MinecraftAccessor;

/**
 * Does the host's part, as Minecraft under Fabric Loader would (here their stand-ins): starts the client, changes
 * the GUI scale, builds the pack repository and renders frames of the example mod, then prints what reached the
 * stand-in.
 */
public final class Host {
    private Host() {
    }

    public static void main(String[] args) throws Exception {
        class_310 mc = class_310.method_1551();
        Path options = FabricLoader.getInstance().getConfigDir().resolve("daumui.json");
        // Collapses every run of whitespace so the JSON prints on one line.
        System.out.println("options " + options + ": " + Files.readString(options).replaceAll("\\s+", " "));
        for (double scale : new double[] {2, 3}) {
            mc.method_22683().guiScale = scale;
            // HostTest shows this call is what resizes the daumui faces and moves the metrics
            // revision, once for each real change of scale.
            mc.method_1574();
            System.out.println("GUI scale " + scale + ", tick: metrics revision " + Type.metricsRevision());
        }
        class_378 fonts = ((MinecraftAccessor) mc).daumui$fonts();
        for (Map.Entry<class_2960, List<class_390>> font : fonts.fonts.entrySet()) {
            for (class_390 face : font.getValue()) {
                System.out.println("face " + font.getKey() + ": "
                        + ((class_395) face).face().size().metrics().x_ppem() + " px");
            }
        }
        System.out.println("font manager refreshes: " + fonts.refreshes);
        new class_3283(new class_1065()).scan().keySet().forEach(id -> System.out.println("pack " + id));

        // A list fades in over its first frames, so the clock is held and what the third frame drew is shown.
        Clock.hold();
        // Declared outside the loop so the report below reads the third frame's graphics.
        class_332 graphics = null;
        for (int frame = 0; frame < 3; frame++) {
            // The drawn list lives on the shared client font and CALLS is static. Clearing both
            // each frame leaves only the last frame's text and calls for the report.
            mc.field_1772.drawn.clear();
            RenderSystem.CALLS.clear();
            // A fresh class_332 per frame keeps vertices, scissors, blits and flushes to that
            // frame alone.
            graphics = new class_332(427, 240);
            ExampleMod.render(graphics);
            // The step follows each render, so the frames are drawn 0, 0.125 and 0.25 seconds
            // after the held time.
            Clock.step(0.125);
        }
        System.out.println("vertices " + graphics.method_51450().getBuffer(class_1921.method_51784()).vertices.size());
        for (class_327.Drawn text : mc.field_1772.drawn) {
            System.out.printf("text \"%s\" font %s colour %08x at %.1f, %.1f%n",
                    text.text(), text.style().method_27708(), text.argb(), text.x(), text.y());
        }
        for (int[] s : graphics.scissors) {
            System.out.println("scissor " + s[0] + " " + s[1] + " " + s[2] + " " + s[3]);
        }
        graphics.blits.forEach(blit -> System.out.println("texture " + blit));
        System.out.println("render system " + RenderSystem.CALLS);
        System.out.println("flushes " + graphics.flushes);
    }
}
