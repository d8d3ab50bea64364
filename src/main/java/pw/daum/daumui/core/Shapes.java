package pw.daum.daumui.core;

import pw.daum.daumui.api.Palette;

/**
 * Coverage based anti-aliased shapes. Perimeter vertices sit on the rounded outline, with a fringe
 * about one pixel wide straddling it that fades to zero on the outside.
 */
public final class Shapes {

    public interface Sink {
        void vertex(float x, float y, int argb);
    }

    private Shapes() {
    }

    private static final int MAX_SEGMENTS = 16;
    /**
     * Scratch contour shared by every call, so drawing must stay on one thread. Four corners of up
     * to MAX_SEGMENTS + 1 points each fill it exactly.
     */
    private static final float[] PX = new float[(MAX_SEGMENTS + 1) * 4];
    private static final float[] PY = new float[PX.length];
    private static final float[] NX = new float[PX.length];
    private static final float[] NY = new float[PX.length];

    /**
     * Filled rounded rect with a coverage fringe, and an optional inset border ring.
     *
     * @param border border width in pixels; 0 disables.
     */
    public static void round(Sink vc, float pixel, float x, float y, float w, float h,
                             float rTop, float rBottom, int fillFrom, int fillTo,
                             float border, int borderFrom, int borderTo) {
        if (w <= 0 || h <= 0) return;
        // Radii are capped at half the shorter side so that opposite corner arcs never cross.
        rTop = Math.max(0.01f, Math.min(rTop, Math.min(w, h) / 2));
        rBottom = Math.max(0.01f, Math.min(rBottom, Math.min(w, h) / 2));
        int n = contour(pixel, x, y, w, h, rTop, rBottom);
        float half = pixel / 2;
        // The border is drawn only when its width is positive and either border colour has a
        // nonzero alpha byte.
        boolean edged = border > 0 && (borderFrom | borderTo) >>> 24 != 0;
        int edgeFrom = edged ? borderFrom : fillFrom;
        int edgeTo = edged ? borderTo : fillTo;

        // Fringe straddles the true edge; the border bands run inward from it and the fill covers the rest.
        ring(vc, n, x, w, half, -half, edgeFrom, edgeTo, 0f, 1f);
        float inner = -half;
        if (edged) {
            if (border > pixel) {
                // Offsets are negative inward because the normals point out. With pixel 1 and
                // border 3, the fringe runs from +0.5 to -0.5, the solid border to -2.5, the blend
                // into the fill to -3.5, and the fill lies inside that. A border no wider than a
                // pixel skips this solid band.
                ring(vc, n, x, w, -half, -(border - half), edgeFrom, edgeTo, 1f, 1f);
                inner = -(border - half);
            }
            blendRing(vc, n, x, w, inner, -(border + half), borderFrom, borderTo, fillFrom, fillTo);
            inner = -(border + half);
        }
        fan(vc, n, x, y, w, h, inner, fillFrom, fillTo);
    }

    /** Filled convex polygon, as a fan from the first point. */
    public static void polygon(Sink vc, float[] xy, int color) {
        // Needs at least three points. A trailing odd coordinate is ignored, and the fan is only
        // correct for convex input.
        for (int i = 2; i + 3 < xy.length; i += 2) {
            tri(vc, xy[0], xy[1], color, xy[i], xy[i + 1], color, xy[i + 2], xy[i + 3], color);
        }
    }

    private static int segments(float pixel, float r) {
        // About one segment per 1.5 pixels of radius, clamped to 2..16. For example, r 12 at pixel
        // 1 gives 8.
        return Math.max(2, Math.min(MAX_SEGMENTS, (int) Math.ceil(r / pixel / 1.5f)));
    }

    /** Writes the rounded contour starting at the top left corner and going clockwise in screen coordinates. */
    private static int contour(float pixel, float x, float y, float w, float h, float rTop, float rBottom) {
        int n = 0;
        for (int c = 0; c < 4; c++) {
            float r = c < 2 ? rTop : rBottom;
            float cx = (c == 0 || c == 3) ? x + r : x + w - r;
            float cy = c < 2 ? y + r : y + h - r;
            // Each corner sweeps a quarter turn. The straight sides are the steps from the last
            // point of one corner to the first point of the next.
            double from = Math.PI * (c == 0 ? 1.0 : c == 1 ? 1.5 : c == 2 ? 0.0 : 0.5);
            int s = segments(pixel, r);
            for (int i = 0; i <= s; i++) {
                double a = from + Math.PI / 2 * i / s;
                NX[n] = (float) Math.cos(a);
                NY[n] = (float) Math.sin(a);
                PX[n] = cx + NX[n] * r;
                PY[n] = cy + NY[n] * r;
                n++;
            }
        }
        return n;
    }

    /** A band across the contour from {@code out} to {@code in} pixels relative to the edge. */
    private static void ring(Sink vc, int n, float x0, float w, float out, float in,
                             int from, int to, float alphaOut, float alphaIn) {
        for (int i = 0; i < n; i++) {
            // Wrapping j closes the loop from the last contour point back to the first.
            int j = (i + 1) % n;
            float ax = PX[i] + NX[i] * out, ay = PY[i] + NY[i] * out;
            float bx = PX[j] + NX[j] * out, by = PY[j] + NY[j] * out;
            float cx = PX[j] + NX[j] * in, cy = PY[j] + NY[j] * in;
            float dx = PX[i] + NX[i] * in, dy = PY[i] + NY[i] * in;
            quad(vc, ax, ay, at(from, to, x0, w, ax, alphaOut), bx, by, at(from, to, x0, w, bx, alphaOut),
                    cx, cy, at(from, to, x0, w, cx, alphaIn), dx, dy, at(from, to, x0, w, dx, alphaIn));
        }
    }

    /** A band from {@code out} to {@code in} pixels relative to the edge, blending the outer colours into the inner ones. */
    private static void blendRing(Sink vc, int n, float x0, float w, float out, float in,
                                  int outFrom, int outTo, int inFrom, int inTo) {
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float ax = PX[i] + NX[i] * out, ay = PY[i] + NY[i] * out;
            float bx = PX[j] + NX[j] * out, by = PY[j] + NY[j] * out;
            float cx = PX[j] + NX[j] * in, cy = PY[j] + NY[j] * in;
            float dx = PX[i] + NX[i] * in, dy = PY[i] + NY[i] * in;
            quad(vc, ax, ay, at(outFrom, outTo, x0, w, ax, 1f), bx, by, at(outFrom, outTo, x0, w, bx, 1f),
                    cx, cy, at(inFrom, inTo, x0, w, cx, 1f), dx, dy, at(inFrom, inTo, x0, w, dx, 1f));
        }
    }

    private static void fan(Sink vc, int n, float x, float y, float w, float h, float in, int from, int to) {
        float cx = x + w / 2, cy = y + h / 2;
        // The centre vertex takes the gradient colour at the middle of the width.
        int cc = at(from, to, x, w, cx, 1f);
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float ax = PX[i] + NX[i] * in, ay = PY[i] + NY[i] * in;
            float bx = PX[j] + NX[j] * in, by = PY[j] + NY[j] * in;
            tri(vc, cx, cy, cc, ax, ay, at(from, to, x, w, ax, 1f),
                    bx, by, at(from, to, x, w, bx, 1f));
        }
    }

    /** Gradient sampled by horizontal position, then faded by edge coverage. */
    private static int at(int from, int to, float x0, float w, float x, float k) {
        // The gradient runs left to right only. k scales coverage and is 0 on the outer fringe
        // edge.
        float t = Math.max(0f, Math.min(1f, (x - x0) / w));
        return Palette.fade(Palette.mix(from, to, t), k);
    }

    private static void tri(Sink vc, float ax, float ay, int ac, float bx, float by, int bc, float cx, float cy, int cc) {
        // Triangles go out as quads with the last vertex repeated, so the sink always receives
        // vertices in groups of four.
        quad(vc, ax, ay, ac, bx, by, bc, cx, cy, cc, cx, cy, cc);
    }

    /** Emits a quad's four vertices with a consistent winding. */
    private static void quad(Sink vc, float ax, float ay, int ac, float bx, float by, int bc,
                             float cx, float cy, int cc, float dx, float dy, int dc) {
        // Cross product of ab and ac. A positive sign reverses the order, so every quad reaches
        // the sink with the same winding.
        float area = (bx - ax) * (cy - ay) - (cx - ax) * (by - ay);
        if (area > 0) {
            vertex(vc, ax, ay, ac); vertex(vc, dx, dy, dc); vertex(vc, cx, cy, cc); vertex(vc, bx, by, bc);
        } else {
            vertex(vc, ax, ay, ac); vertex(vc, bx, by, bc); vertex(vc, cx, cy, cc); vertex(vc, dx, dy, dc);
        }
    }

    private static void vertex(Sink vc, float x, float y, int argb) {
        vc.vertex(x, y, argb);
    }
}
