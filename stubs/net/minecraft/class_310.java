// Stand-in for Minecraft's client (intermediary class_310): the one instance, started on first use by
// running the client entrypoints and loading the fonts. It renders nothing; a tick only counts.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    private final class_378 field_1708 = new class_378();
    private final class_1041 window = new class_1041();
    private final class_1060 textures = new class_1060();
    public int ticks;

    private class_310() {
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
            for (ClientModInitializer entry : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
                entry.onInitializeClient();
            }
            instance.field_1708.method_51614(new class_3300());
        }
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1060 method_1531() {
        return textures;
    }

    public void method_1574() {
        ticks++;
    }
}
