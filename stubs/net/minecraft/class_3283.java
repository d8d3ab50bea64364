// Stand-in for Minecraft's pack repository (intermediary class_3283): made from its sources, which it scans
// into pack profiles by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_3283 {
    private final Set<class_3285> field_14227;

    public class_3283(class_3285... sources) {
        this.field_14227 = Set.of(sources);
    }

    public Map<String, class_3288> scan() {
        Map<String, class_3288> packs = new LinkedHashMap<>();
        for (class_3285 source : field_14227) source.loadPacks(pack -> packs.put(pack.info().id(), pack));
        return packs;
    }
}
