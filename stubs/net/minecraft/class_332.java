// Stand-in for Minecraft's GUI graphics (intermediary class_332): a matrix stack and a buffer source, and a
// record of the scissor rectangles, texture blits and flushes that reach it. Nothing is rendered.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    private final int width;
    private final int height;
    private final class_4587 pose = new class_4587();
    private final class_4597.class_4598 buffers = new class_4597.class_4598();
    /** Scissor rectangles as {x0, y0, x1, y1}, in the order they were set. */
    public final List<int[]> scissors = new ArrayList<>();
    /** How many scissors are in force now. */
    public int scissorDepth;
    /** Texture blits: the texture and where it landed after the matrix, as "id x y size". */
    public final List<String> blits = new ArrayList<>();
    public int flushes;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return pose;
    }

    public class_4597.class_4598 method_51450() {
        return buffers;
    }

    public void method_51452() {
        flushes++;
    }

    public void method_44379(int x0, int y0, int x1, int y1) {
        scissors.add(new int[] {x0, y0, x1, y1});
        scissorDepth++;
    }

    public void method_44380() {
        scissorDepth--;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        var m = pose.method_23760().method_23761();
        var at = m.transformPosition(new org.joml.Vector3f(x, y, 0));
        blits.add(texture + " " + at.x + " " + at.y + " " + w * m.m00());
    }
}
