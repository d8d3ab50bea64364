// Stand-in for Fabric Loader's mod container: a mod's metadata and the folder or jar holding it.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class ModContainer {
    private final ModMetadata metadata;
    private final List<Path> roots;

    public ModContainer(ModMetadata metadata, List<Path> roots) {
        this.metadata = metadata;
        this.roots = roots;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    public List<Path> getRootPaths() {
        return roots;
    }
}
