// Stand-in for Minecraft's window (intermediary class_1041): only its GUI scale, which the example and tests set.
package net.minecraft;

public final class class_1041 {
    public double guiScale = 2;

    public double method_4495() {
        return guiScale;
    }
}
