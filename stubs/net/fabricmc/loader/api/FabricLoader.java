// Stand-in for Fabric Loader: the mods are read from every fabric.mod.json on the class path, the folder or
// jar holding each being its root; the config dir is config/ under the game folder (-Dfabric.gameDir,
// else the working folder).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private List<ModContainer> mods;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The mods found, in class path order. The list may be changed, as a test's way to load a mod. */
    public synchronized List<ModContainer> getAllMods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                    URI uri = url.toURI();
                    Path file = "jar".equals(uri.getScheme())
                            ? FileSystems.newFileSystem(uri, Map.of()).getPath("/fabric.mod.json") : Path.of(uri);
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        mods.add(new ModContainer(new ModMetadata(JsonParser.parseReader(in).getAsJsonObject()),
                                List.of(file.getParent())));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the mods", e);
            }
        }
        return mods;
    }

    public boolean isModLoaded(String id) {
        return getAllMods().stream().anyMatch(mod -> mod.getMetadata().getId().equals(id));
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (ModContainer mod : getAllMods()) {
            for (String name : mod.getMetadata().entrypoints(key)) {
                try {
                    out.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make entrypoint " + name, e);
                }
            }
        }
        return out;
    }
}
