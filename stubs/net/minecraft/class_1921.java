// Stand-in for Minecraft's render type (intermediary class_1921): only the GUI type, by name.
package net.minecraft;

public record class_1921(String name) {
    private static final class_1921 GUI = new class_1921("gui");

    public static class_1921 method_51784() {
        return GUI;
    }
}
