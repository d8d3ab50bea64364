/*
 * Checks Palette's mix and fade on packed ARGB ints, and checks that Readable.on darkens a pale
 * ink just enough to reach 4.5:1 contrast against CREAM. The contrast is measured with a local
 * copy of the WCAG relative-luminance and contrast-ratio formulas, which TextTest reuses.
 */
package pw.daum.daumui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import pw.daum.daumui.api.Palette;
import pw.daum.daumui.api.Readable;

/** Mixing, fading and readable inks. */
class ColourTest {
    @Test
    void mixAndFade() {
        assertEquals(0xFF808080, Palette.mix(0xFF000000, 0xFFFFFFFF, 0.5f));
        assertEquals(0x00FFFFFF, Palette.mix(0xFF000000, 0x00FFFFFF, 7f), "t is clamped");
        assertEquals(0x80123456, Palette.fade(0xFF123456, 0.5f));
        // A negative factor gives zero alpha, and the RGB bytes stay the same.
        assertEquals(0x00123456, Palette.fade(0xFF123456, -1f));
        assertEquals(Palette.FACE_FROM, Palette.face(0));
    }

    @Test
    void readableInkOnALightSlab() {
        int pale = 0xFBD7AA;
        int ink = Readable.on(pale, Palette.CREAM);
        double ratio = contrast(ink, Palette.CREAM);
        assertTrue(ratio >= 4.5 && ratio < 4.8, "darkened just enough: " + ratio);
        assertEquals(Palette.INK & 0xFFFFFF, Readable.on(Palette.INK, Palette.CREAM), "already readable");
    }

    static double contrast(int a, int b) {
        double x = luminance(a), y = luminance(b);
        return (Math.max(x, y) + 0.05) / (Math.min(x, y) + 0.05);
    }

    private static double luminance(int rgb) {
        // The weights run blue, green, red because i = 0 reads the lowest byte, which is blue in
        // 0xRRGGBB.
        double[] k = {0.0722, 0.7152, 0.2126};
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            double v = (rgb >> (8 * i) & 0xFF) / 255.0;
            // This is the piecewise sRGB linearisation: a linear part up to 0.04045, and the 2.4
            // power curve above it.
            sum += k[i] * (v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return sum;
    }
}
