// Stand-in for Minecraft's text colour (intermediary class_5251): a 24-bit RGB value.
package net.minecraft;

public record class_5251(int rgb) {
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb & 0xFFFFFF);
    }

    public int method_27716() {
        return rgb;
    }
}
