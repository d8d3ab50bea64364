// Stand-in for Minecraft's texture manager (intermediary class_1060): one texture object per id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1060 {
    public final Map<class_2960, class_1044> textures = new LinkedHashMap<>();

    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, k -> new class_1044());
    }
}
