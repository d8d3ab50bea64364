package pw.daum.daumui.api;

/**
 * Darkens an ink along its OKLch lightness, chroma and hue held fixed, until
 * its WCAG contrast ratio against a surface's color reaches 4.5:1.
 */
public final class Readable {
    /** WCAG AA for body text. */
    private static final double TARGET = 4.5;

    private Readable() {
    }

    /**
     * Returns {@code rgb} unchanged when its contrast against {@code slab}
     * already reaches {@link #TARGET}; otherwise the lightest color of the
     * same chroma and hue, no lighter than {@code rgb}, that does.
     */
    public static int on(int rgb, int slab) {
        // Alpha is dropped; every result, including an unchanged ink, comes back with alpha 0.
        rgb &= 0xFFFFFF;
        double bg = luminance(slab & 0xFFFFFF);
        if (contrast(luminance(rgb), bg) >= TARGET) {
            return rgb;
        }
        double[] lch = toOklch(rgb);
        // Bisect lightness between black and the ink's own for the lightest step that reads.
        double lo = 0;
        // The search runs from black up to the ink's own lightness. If no step reaches the target,
        // lo stays 0 and the darkest step is returned.
        double hi = lch[0];
        // 20 halvings narrow the lightness to within 2^-20 ≈ 1e-6.
        for (int i = 0; i < 20; i++) {
            double mid = (lo + hi) / 2;
            if (contrast(luminance(fromOklch(mid, lch[1], lch[2])), bg) >= TARGET) {
                // lo only ever moves to lightnesses that passed, so the result reads whenever any
                // step does.
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // Out-of-gamut channels are clamped in gamma, so the returned color's chroma and hue can
        // drift slightly.
        return fromOklch(lo, lch[1], lch[2]);
    }

    // WCAG 2.x relative luminance and contrast ratio (sRGB linearization).
    private static double contrast(double a, double b) {
        // The ratio runs from 1 for equal luminances to 21 for white on black: (1 + 0.05) / (0 +
        // 0.05).
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double linear(int c) {
        double v = c / 255.0;
        return v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    private static int gamma(double v) {
        v = Math.max(0, Math.min(1, v));
        double c = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
        return (int) Math.round(c * 255);
    }

    private static double luminance(int rgb) {
        return 0.2126 * linear(rgb >> 16 & 0xFF)
            + 0.7152 * linear(rgb >> 8 & 0xFF)
            + 0.0722 * linear(rgb & 0xFF);
    }

    // OKLab conversion with the reference matrices, in polar form.
    private static double[] toOklch(int rgb) {
        double r = linear(rgb >> 16 & 0xFF);
        double g = linear(rgb >> 8 & 0xFF);
        double b = linear(rgb & 0xFF);
        double l = Math.cbrt(0.4122214708 * r + 0.5363325363 * g + 0.0514459929 * b);
        double m = Math.cbrt(0.2119034982 * r + 0.6806995451 * g + 0.1073969566 * b);
        double s = Math.cbrt(0.0883024619 * r + 0.2817188376 * g + 0.6299787005 * b);
        double L = 0.2104542553 * l + 0.7936177850 * m - 0.0040720468 * s;
        double A = 1.9779984951 * l - 2.4285922050 * m + 0.4505937099 * s;
        double B = 0.0259040371 * l + 0.7827717662 * m - 0.8086757660 * s;
        // The hue is in radians, as returned by atan2.
        return new double[] {L, Math.hypot(A, B), Math.atan2(B, A)};
    }

    private static int fromOklch(double L, double C, double h) {
        double A = C * Math.cos(h);
        double B = C * Math.sin(h);
        double l = Math.pow(L + 0.3963377774 * A + 0.2158037573 * B, 3.0);
        double m = Math.pow(L - 0.1055613458 * A - 0.0638541728 * B, 3.0);
        double s = Math.pow(L - 0.0894841775 * A - 1.2914855480 * B, 3.0);
        int r = gamma(4.0767416621 * l - 3.3077115913 * m + 0.2309699292 * s);
        int g = gamma(-1.2684380046 * l + 2.6097574011 * m - 0.3413193965 * s);
        int b = gamma(-0.0041960863 * l - 0.7034186147 * m + 1.7076147010 * s);
        return r << 16 | g << 8 | b;
    }
}
