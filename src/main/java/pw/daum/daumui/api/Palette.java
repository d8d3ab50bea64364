package pw.daum.daumui.api;

/** The mod's packed ARGB colors, and helpers to mix and fade them. */
public final class Palette {
    public static final int CREAM = 0xFFFCFAF6;
    public static final int INK = 0xFF44403C;
    public static final int DIM = 0xFF78716C;
    public static final int AMBER = 0xFFF59E0B;
    public static final int ORANGE = 0xFFFB923C;
    /** The two ends of {@link #face}. */
    public static final int FACE_FROM = 0xFFFACA79;
    public static final int FACE_TO = 0xFFFDC394;

    public static final int SHADE_1 = 0xFFFBD7AA;
    public static final int SHADE_2 = 0xFFFBE4C8;
    public static final int SHADE_3 = 0xFFFCEEDD;

    /** The layer shades, from the topmost down. */
    public static final int[] LONG = {
        0xFFFBD7AA, 0xFFFBDAB1, 0xFFFBDDB7, 0xFFFBE0BE, 0xFFFBE3C5, 0xFFFBE6CB, 0xFFFBE9D2, 0xFFFBECD9
    };

    /** The chosen-row highlight. */
    public static final int AMBER_SOFT = 0xFFFBEFDA;
    public static final int SELECTION = 0xFFFAE3BB;

    private Palette() {
    }

    /** {@link #FACE_FROM} mixed toward {@link #FACE_TO} by t. */
    public static int face(float t) {
        return mix(FACE_FROM, FACE_TO, t);
    }

    /** Mixes two packed colors channel by channel, with t clamped to [0, 1]. */
    public static int mix(int from, int to, float t) {
        // All four bytes, alpha included, are mixed. For example, mix(0xFF000000, 0xFFFFFFFF,
        // 0.5f) rounds 127.5 to 128, giving 0xFF808080.
        t = Math.max(0, Math.min(1, t));
        int r = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            float a = from >>> shift & 0xFF;
            float b = to >>> shift & 0xFF;
            // Shifting into bit 24 can set the sign bit; the result is still the intended packed
            // color.
            r |= Math.round(a + (b - a) * t) << shift;
        }
        return r;
    }

    /** A packed color at a share of its own alpha. */
    public static int fade(int argb, float k) {
        // k is clamped to [0, 1]. Alpha 0xFF at k = 0.5 rounds 127.5 up to 0x80.
        int a = Math.round((argb >>> 24 & 0xFF) * Math.max(0, Math.min(1, k)));
        return a << 24 | argb & 0xFFFFFF;
    }
}
