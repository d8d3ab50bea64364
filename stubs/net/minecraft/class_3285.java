// Stand-in for Minecraft's pack source (intermediary class_3285): hands its packs to a consumer.
package net.minecraft;

import java.util.function.Consumer;

@FunctionalInterface
public interface class_3285 {
    void loadPacks(Consumer<class_3288> out);
}
