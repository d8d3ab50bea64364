// Stand-in for Fabric Loader's mod dependency: its kind and the mod it names.
package net.fabricmc.loader.api.metadata;

public final class ModDependency {
    private final Kind kind;
    private final String modId;

    public ModDependency(Kind kind, String modId) {
        this.kind = kind;
        this.modId = modId;
    }

    public Kind getKind() {
        return kind;
    }

    public String getModId() {
        return modId;
    }

    /** Named after the fabric.mod.json keys: "depends" is DEPENDS. */
    public enum Kind {
        DEPENDS, RECOMMENDS, SUGGESTS, CONFLICTS, BREAKS
    }
}
