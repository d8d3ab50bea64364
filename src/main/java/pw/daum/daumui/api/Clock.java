package pw.daum.daumui.api;

/** Frame time for the whole mod: live by default, or held and advanced by hand. */
public final class Clock {
    private static final long START = System.nanoTime();
    private static boolean manual;
    private static double manualTime;

    private Clock() {
    }

    /** Seconds since startup, or the held time. */
    public static double now() {
        // Live time counts seconds from when this class loaded, not wall-clock time.
        return manual ? manualTime : (System.nanoTime() - START) / 1e9;
    }

    /** Freezes time at the current instant. */
    public static void hold() {
        // now() is read before the switch, so hold captures live time, or keeps the held time if
        // already held.
        manualTime = now();
        manual = true;
    }

    /** Advances the held time by a fixed amount. */
    public static void step(double seconds) {
        // This only matters while held; release() goes back to live time and ignores the held
        // value.
        manualTime += seconds;
    }

    /** Returns to live time. */
    public static void release() {
        manual = false;
    }
}
