package pw.daum.daumui.api;

import pw.daum.daumui.backend.Target;

/**
 * A raised surface: a rounded face with a fill running between two colors,
 * an optional rim, and a stack of shaded layers below it that gives it depth.
 */
public final class Slab {
    /** The mod's corner radius. */
    public static final float RADIUS = 6f;
    public static final int STEP_PX = 2;
    public static final int TAPER_PX = 1;
    public static final Slab CARD = new Slab(Palette.CREAM, Palette.CREAM, Palette.SHADE_1, 0);
    public static final Slab OWN = new Slab(Palette.FACE_FROM, Palette.FACE_TO, 0, 0);
    public static final Slab QUIET = new Slab(Palette.CREAM, Palette.CREAM, 0, 0);
    /** The surface under {@link Popover} lists. */
    public static final Slab POPOVER = new Slab(Palette.CREAM, Palette.CREAM, Palette.SHADE_1, 3);

    /** The two ends of the face's fill. */
    public final int fillFrom;

    public final int fillTo;
    /** The rim's color, or 0 for no rim. */
    public final int edge;
    /** The number of shaded layers under the face (0 for flat). */
    public final int layers;

    public Slab(int fillFrom, int fillTo, int edge, int layers) {
        this.fillFrom = fillFrom;
        this.fillTo = fillTo;
        this.edge = edge;
        this.layers = layers;
    }

    /** The fill's middle color. */
    public int surface() {
        return Palette.mix(fillFrom, fillTo, 0.5f);
    }

    /** How far this slab's layers reach below its face. */
    public float depth() {
        return depth(layers, edge != 0);
    }

    /** How far {@code layers} layers reach below a face: two pixels each, plus one for a rim. */
    public static float depth(int layers, boolean edged) {
        if (layers <= 0) {
            return 0f;
        }
        // For example, 3 layers with a rim reach (3 * 2 + 1) = 7 pixels.
        return (layers * STEP_PX + (edged ? 1 : 0)) * Target.pixel();
    }

    /** Draws this slab with one radius for all corners. */
    public void draw(Canvas g, float x, float y, float w, float h, float r, float len, float alpha) {
        draw(g, x, y, w, h, r, r, fillFrom, fillTo, edge, layers, len, alpha);
    }

    /**
     * Draws a slab over arbitrary fills, rim and layer count, with separate
     * top and bottom radii. {@code len} scales how far the layers reach and
     * {@code alpha} fades the whole slab; nothing is drawn when nearly
     * transparent.
     */
    public static void draw(
            Canvas g,
            float x,
            float y,
            float w,
            float h,
            float rTop,
            float rBottom,
            int fillFrom,
            int fillTo,
            int edge,
            int layers,
            float len,
            float alpha) {
        // Nothing is drawn at alpha 0.004 or below.
        if (alpha <= 0.004f) {
            return;
        }
        float px = g.pixel();
        boolean edged = (edge >>> 24) != 0;
        // The cream hairlines and backing fade along with the slab.
        int cream = Palette.fade(Palette.CREAM, alpha);
        // A rim pushes every layer one pixel further down.
        float gap = edged ? px : 0f;
        // Layers from the deepest up: each lower and narrower, with a cream hairline.
        int shown = Math.min(layers, Palette.LONG.length);
        // Layers are drawn from the deepest up, so each paints over the one below and the face
        // lands on top. The count is capped at the 8 shades in Palette.LONG.
        for (int k = shown; k >= 1; k--) {
            // With k = 3, a rim and len 1, this layer sits 7 px down. As len approaches 0, the
            // layers collapse under the face.
            float d = (k * STEP_PX * px + gap) * len;
            // A layer less than 0.05 px below the face would be hidden by it, so it is skipped.
            if (d < px * 0.05f) {
                continue;
            }
            // Each layer is inset k px per side, so deeper layers are narrower.
            float in = k * TAPER_PX * px * len;
            int shade = Palette.fade(Palette.LONG[k - 1], alpha);
            // Each layer has the full height h, shifted down by d, so only a band d tall shows
            // below the face.
            g.round(x + in, y + d, w - 2f * in, h, rTop, rBottom, shade, shade, px, cream, cream);
        }
        // The backing is drawn only when layers and a rim are both present; it fills the one-pixel
        // gap the rim adds.
        if (layers > 0 && edged) {
            // A cream backing between the layers and the rimmed face.
            g.round(x, y + gap * len, w, h, rTop, rBottom, cream, cream, 0, 0, 0);
        }
        int e = Palette.fade(edge, alpha);
        // The rim is one pixel wide and fades with the face.
        g.round(x, y, w, h, rTop, rBottom, Palette.fade(fillFrom, alpha), Palette.fade(fillTo, alpha), edged ? px : 0, e, e);
    }
}
