package pw.daum.daumui.api;

/**
 * A time-to-value curve from solved cubic Beziers. The y values pass straight
 * through, so over- and under-shoot both survive.
 */
public final class Ease {
    /** Fast off the mark, soft at arrival. */
    public static final Ease OUT = new Ease(0.20, 0, 0.00, 1);
    public static final Ease LINEAR = new Ease(0, 0, 1, 1);

    // The settle curve's rate, and its value at 1, used to scale it to end exactly at 1.
    private static final double SETTLE = 7;
    /**
     * At t = 1 the unscaled curve is 1 - (1 + 7)e^-7 ≈ 0.9927. Dividing by it lands t = 1 on
     * exactly 1.
     */
    private static final double SETTLE_END = 1 - 8 * Math.exp(-SETTLE);

    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public Ease(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * This is one coordinate of a cubic Bezier whose end values are 0 and 1 and whose control
     * values are a and b.
     */
    private static double curve(double a, double b, double t) {
        double u = 1 - t;
        return 3 * a * t * u * u + 3 * b * t * t * u + t * t * t;
    }

    /** The curve's value at elapsed time t in [0, 1]; clamped outside. */
    public float at(double t) {
        if (t <= 0) {
            return 0f;
        }
        if (t >= 1) {
            return 1f;
        }
        double lo = 0;
        double hi = 1;
        // 24 halvings narrow the parameter to within 2^-24 ≈ 6e-8. This relies on the x coordinate
        // rising with the parameter.
        for (int i = 0; i < 24; i++) {
            double mid = (lo + hi) / 2;
            if (curve(x1, x2, mid) < t) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return (float) curve(y1, y2, (lo + hi) / 2);
    }

    /**
     * A critically damped settle: rises from 0 to exactly 1 at t=1 without
     * overshoot; clamped outside [0, 1].
     */
    public static float settle(double t) {
        if (t <= 0) {
            return 0f;
        }
        if (t >= 1) {
            return 1f;
        }
        return (float) ((1 - (1 + SETTLE * t) * Math.exp(-SETTLE * t)) / SETTLE_END);
    }

    /**
     * {@link #at} for a transition that started at {@code start}, waits
     * {@code delay} and then runs for {@code duration}, all in seconds.
     */
    public float since(double start, double delay, double duration) {
        // During the delay the argument is negative, so the value holds at 0 until the transition
        // starts.
        return at((Clock.now() - start - delay) / duration);
    }
}
