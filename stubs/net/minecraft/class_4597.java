// Stand-in for Minecraft's buffer source (intermediary class_4597): one recording vertex consumer per type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 type);

    final class class_4598 implements class_4597 {
        public final Map<class_1921, class_4588> buffers = new HashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 type) {
            return buffers.computeIfAbsent(type, t -> new class_4588());
        }
    }
}
