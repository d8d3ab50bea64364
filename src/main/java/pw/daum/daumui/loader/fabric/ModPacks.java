package pw.daum.daumui.loader.fabric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModDependency;
import net.minecraft.class_2561;
import net.minecraft.class_3259;
import net.minecraft.class_3281;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_7699;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

/**
 * Contributes the {@code assets/} of DaumUI and of every mod depending on it as a resource pack
 * with a {@code daumui/} pack id prefix. When Fabric Resource Loader is present it provides the
 * mod packs itself, so nothing is contributed here.
 */
public final class ModPacks {

    private ModPacks() {
    }

    /**
     * Packs go to out. Nothing is added when either Fabric Resource Loader id is present, because
     * that loader already serves mod assets.
     */
    public static void load(Consumer<class_3288> out) {
        FabricLoader loader = FabricLoader.getInstance();
        boolean frapi = loader.isModLoaded("fabric-resource-loader-v0")
                || loader.isModLoaded("fabric-resource-loader-v1");
        if (frapi) return; // defer to Fabric Resource Loader's own mod packs
        for (ModContainer mod : loader.getAllMods()) {
            if (!uses(mod)) continue;
            int packs = 0;
            for (Path root : mod.getRootPaths()) {
                // Each root path with its own assets directory becomes a separate pack, and roots
                // without one are skipped.
                if (!Files.isDirectory(root.resolve("assets"))) continue;
                String id = mod.getMetadata().getId();
                if (packs++ > 0) id += "/" + packs;
                String name = mod.getMetadata().getName();
                // The pack id is the mod id under a daumui/ prefix, with /2, /3, ... after it for a
                // mod's later roots so that their ids stay apart, and the pack shows the mod's name.
                class_9224 info = new class_9224(
                        "daumui/" + id, class_2561.method_43470(name), class_5352.field_25348, Optional.empty());
                class_3288.class_7679 meta = new class_3288.class_7679(
                        class_2561.method_43470(name), class_3281.field_14224,
                        class_7699.method_45397(), List.of());
                out.accept(new class_3288(info, new class_3259.class_8619(root), meta,
                        new class_9225(true, class_3288.class_3289.field_14280, false)));
            }
        }
    }

    /** DaumUI itself, or a mod with a required dependency on it. */
    private static boolean uses(ModContainer mod) {
        // Only required dependencies count. Recommends or suggests entries do not bring a mod's
        // assets in.
        if (mod.getMetadata().getId().equals("daumui")) return true;
        for (ModDependency d : mod.getMetadata().getDependencies()) {
            if (d.getKind() == ModDependency.Kind.DEPENDS && d.getModId().equals("daumui")) return true;
        }
        return false;
    }
}
