// Stand-in for Minecraft's text renderer (intermediary class_327): a plain advance per code point, and a
// record of each text drawn, with its style, colour and place. Nothing is rendered.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class class_327 {
    /** The advance of every code point, in GUI pixels. */
    public float advance = 6;
    private final class_5225 splitter = new class_5225((cp, style) -> advance);
    /** What reached {@link #method_22942}, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(String text, class_2583 style, int argb, float x, float y) {
    }

    public class_5225 method_27527() {
        return splitter;
    }

    public int method_22942(class_5481 text, float x, float y, int argb, boolean shadow, Matrix4f matrix,
            class_4597 buffers, class_6415 mode, int background, int light) {
        StringBuilder b = new StringBuilder();
        class_2583[] style = {class_2583.field_24360};
        text.accept((index, s, cp) -> {
            if (b.length() == 0) style[0] = s;
            b.appendCodePoint(cp);
            return true;
        });
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0));
        drawn.add(new Drawn(b.toString(), style[0], argb, at.x, at.y));
        return (int) (x + splitter.method_30875(text));
    }

    public enum class_6415 {
        field_33993
    }
}
