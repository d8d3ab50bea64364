// Stand-in for Minecraft's resource manager (intermediary class_3300): reads assets/ from every mod's roots.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Unlike Minecraft's resource manager, where the top enabled pack wins, read takes the first mod
 * root in class-path order that holds the file, and list may repeat an id that two roots share.
 */
public final class class_3300 {
    /** The bytes of assets/namespace/path, from the first mod that has it. */
    public byte[] read(class_2960 id) throws IOException {
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            for (Path root : mod.getRootPaths()) {
                Path file = root.resolve("assets").resolve(id.namespace()).resolve(id.path());
                if (Files.isRegularFile(file)) return Files.readAllBytes(file);
            }
        }
        throw new IOException("no resource " + id);
    }

    /** Every assets/namespace/dir/name.json as namespace:name. */
    public List<class_2960> list(String dir) throws IOException {
        List<class_2960> out = new ArrayList<>();
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            for (Path root : mod.getRootPaths()) {
                Path assets = root.resolve("assets");
                if (!Files.isDirectory(assets)) continue;
                try (Stream<Path> files = Files.list(assets)) {
                    for (Path ns : files.toList()) {
                        Path d = ns.resolve(dir);
                        if (!Files.isDirectory(d)) continue;
                        try (Stream<Path> jsons = Files.list(d)) {
                            for (Path f : jsons.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                                String name = f.getFileName().toString();
                                out.add(class_2960.method_60655(ns.getFileName().toString(),
                                        name.substring(0, name.length() - 5)));
                            }
                        }
                    }
                }
            }
        }
        return out;
    }
}
