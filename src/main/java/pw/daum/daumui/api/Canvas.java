package pw.daum.daumui.api;

import pw.daum.daumui.backend.Target;
import pw.daum.daumui.core.Shapes;

/**
 * An immediate drawing context over a {@link Target}. Shapes, text and icons
 * are handed to the target in call order.
 */
public final class Canvas {
    private final Target target;

    Canvas(Target target) {
        this.target = target;
    }

    Target target() {
        return target;
    }

    /**
     * The pixel size comes from Target itself, so it is the same for every canvas.
     */
    public float pixel() {
        return Target.pixel();
    }

    /** Surface width. */
    public int width() {
        return target.width();
    }

    public int height() {
        return target.height();
    }

    public void push() {
        target.push();
    }

    public void pop() {
        target.pop();
    }

    public void translate(float x, float y) {
        target.translate(x, y);
    }

    public void scale(float s) {
        target.scale(s);
    }

    /** Clips drawing to a rectangle until {@link #unclip}. */
    public void clip(int x0, int y0, int x1, int y1) {
        target.clip(x0, y0, x1, y1);
    }

    public void unclip() {
        target.unclip();
    }

    /** Flushes what has been drawn so far. */
    public void flush() {
        target.flush();
    }

    /**
     * A rounded rectangle with separate top and bottom radii, a fill running
     * from one color to another and an optional border of the given width.
     */
    public void round(float x, float y, float w, float h, float rTop, float rBottom, int fillFrom, int fillTo,
            float border, int borderFrom, int borderTo) {
        // The shape is written into the target's shape buffer first, and only then is the target
        // told a shape was added.
        Shapes.round(target.shapes(), pixel(), x, y, w, h, rTop, rBottom, fillFrom, fillTo, border, borderFrom, borderTo);
        target.shaped();
    }

    /** A rounded rectangle in one color, without a border. */
    public void round(float x, float y, float w, float h, float r, int fill) {
        // A zero border width and zero border colors leave the rectangle without a border.
        round(x, y, w, h, r, r, fill, fill, 0, 0, 0);
    }

    /** A filled polygon through packed x, y pairs. */
    public void polygon(float[] xy, int color) {
        Shapes.polygon(target.shapes(), xy, color);
        target.shaped();
    }

    public void text(Text text, float x, float y, int argb) {
        target.text(text.sequence(), x, y, argb);
    }

    /** Draws an icon at the given size in the given color; nothing when the color is fully transparent. */
    public void icon(Icon icon, float x, float y, float size, int argb) {
        // The top byte is alpha. Returning here also means a hidden icon never triggers the
        // texture lookup.
        if ((argb >>> 24) == 0) {
            return;
        }
        target.icon(icon.texture(), icon.texels, x, y, size, argb);
    }
}
