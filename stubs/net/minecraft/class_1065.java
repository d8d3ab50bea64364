// Stand-in for Minecraft's client pack source (intermediary class_1065): the vanilla packs are not here,
// so it yields none; its presence is what marks a client pack repository.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1065 implements class_3285 {
    @Override
    public void loadPacks(Consumer<class_3288> out) {
    }
}
