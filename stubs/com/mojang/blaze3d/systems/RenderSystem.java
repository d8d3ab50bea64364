// Stand-in for Minecraft's RenderSystem: records each call that reaches it, in order. Nothing is rendered.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

public final class RenderSystem {
    public static final List<String> CALLS = new ArrayList<>();

    private RenderSystem() {
    }

    public static void enableBlend() {
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        CALLS.add("disableBlend");
    }

    public static void defaultBlendFunc() {
        CALLS.add("defaultBlendFunc");
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        CALLS.add("shaderColor " + r + " " + g + " " + b + " " + a);
    }
}
