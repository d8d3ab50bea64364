package pw.daum.daumui.api;

/**
 * A value gliding toward a target on a critically damped spring, read back in
 * closed form from the clock. Up to four delayed retargets can wait, turning
 * in time order.
 */
public final class Motion {
    /**
     * A glide's rate is K / seconds. With 0.12 s, the rate is 50 per second.
     */
    private static final double K = 6;
    /**
     * A glide parks once rate * t reaches 12, which is twice the nominal duration. From rest, the
     * leftover offset is then (1 + 12)e^-12 ≈ 8e-5 of the starting gap.
     */
    private static final double DONE = 12;
    private static final int MOST = 4;
    private boolean set;
    private boolean still = true;
    private float to;
    private double from;
    private double speed;
    private double since;
    private double rate;
    private int waiting;
    private final float[] laterTo = new float[MOST];
    private final double[] laterAt = new double[MOST];
    private final double[] laterRate = new double[MOST];

    /**
     * The value now, after firing any retargets that have come due. A glide
     * that has run long enough parks at its target.
     */
    public float value() {
        double now = Clock.now();
        setOff(now);
        if (still) {
            return to;
        }
        double t = now - since;
        if (rate * t >= DONE) {
            still = true;
            return to;
        }
        double a = from - to;
        // This is the closed-form critically damped spring: a is the offset and speed the velocity
        // at the pivot.
        return (float) (to + (a + (speed + rate * a) * t) * Math.exp(-rate * t));
    }

    /** The last target this will head for, counting waiting retargets. */
    public float target() {
        // The waiting retargets are kept sorted by due time, so the last one is the final target.
        return waiting > 0 ? laterTo[waiting - 1] : to;
    }

    public boolean placed() {
        return set;
    }

    /** Whether it is still moving or has retargets waiting. */
    public boolean moving() {
        // value() is called for its side effects: it fires due retargets and parks a finished
        // glide.
        value();
        return !still || waiting > 0;
    }

    /**
     * Jumping drops every waiting retarget and marks the motion as placed.
     */
    public void jump(float v) {
        to = v;
        still = true;
        waiting = 0;
        set = true;
    }

    /** Copies another motion's whole state. */
    public void follow(Motion other) {
        set = other.set;
        still = other.still;
        to = other.to;
        from = other.from;
        speed = other.speed;
        since = other.since;
        rate = other.rate;
        waiting = other.waiting;
        System.arraycopy(other.laterTo, 0, laterTo, 0, MOST);
        System.arraycopy(other.laterAt, 0, laterAt, 0, MOST);
        System.arraycopy(other.laterRate, 0, laterRate, 0, MOST);
    }

    /**
     * Reflects the glide as v becomes 1 - v: its current value, its speed and
     * every target, waiting ones included.
     */
    public void mirror() {
        double now = Clock.now();
        setOff(now);
        // This re-pivots at the current position and speed with the same target, so from and speed
        // describe this instant before they are reflected.
        turn(now, to, rate);
        from = 1 - from;
        speed = -speed;
        to = 1 - to;
        for (int i = 0; i < waiting; i++) {
            laterTo[i] = 1 - laterTo[i];
        }
        still = from == to && speed == 0;
    }

    /** Glides to the target over about the given seconds, starting now. */
    public void go(float target, double seconds) {
        go(target, seconds, 0);
    }

    /**
     * Glides to the target after {@code delay} more seconds. Asking for the
     * target already headed for does nothing; with no delay, waiting
     * retargets are dropped; when four already wait, the earliest fires at
     * once to make room.
     */
    public void go(float target, double seconds, double delay) {
        if (!set) {
            // The first go on an unplaced motion lands at once, ignoring seconds and delay.
            jump(target);
            return;
        }
        // This is compared against the final target, waiting ones included. A request for that
        // target is ignored even if its timing differs.
        if (target == target()) {
            return;
        }
        double now = Clock.now();
        // Seconds are floored at 1 ms, so zero or negative durations give a rate of 6000 per
        // second, which parks within about 2 ms.
        double r = K / Math.max(1e-3, seconds);
        // Due retargets fire first, so they shape the current state before the queue is cleared or
        // added to.
        setOff(now);
        if (delay <= 0) {
            waiting = 0;
            turn(now, target, r);
            return;
        }
        // With the queue full, the earliest retarget fires now, ahead of its due time.
        if (waiting == MOST) {
            turn(now, laterTo[0], laterRate[0]);
            drop(1);
        }
        double at = now + delay;
        int i = waiting;
        // This is an insertion sort keeping laterAt ascending. The strict > keeps equal times in
        // call order.
        while (i > 0 && laterAt[i - 1] > at) {
            laterTo[i] = laterTo[i - 1];
            laterAt[i] = laterAt[i - 1];
            laterRate[i] = laterRate[i - 1];
            i--;
        }
        laterTo[i] = target;
        laterAt[i] = at;
        laterRate[i] = r;
        waiting++;
    }

    /** Fires every retarget due by now, in time order. */
    private void setOff(double now) {
        int n = 0;
        while (n < waiting && laterAt[n] <= now) {
            // The spring turns at each retarget's due time, not now, so reading late does not
            // shift the curve.
            turn(laterAt[n], laterTo[n], laterRate[n]);
            n++;
        }
        if (n > 0) {
            drop(n);
        }
    }

    private void drop(int n) {
        waiting -= n;
        System.arraycopy(laterTo, n, laterTo, 0, waiting);
        System.arraycopy(laterAt, n, laterAt, 0, waiting);
        System.arraycopy(laterRate, n, laterRate, 0, waiting);
    }

    /** Re-pivots the spring from where it stands at the given time toward a new target and rate. */
    private void turn(double at, float target, double r) {
        double x = to;
        double v = 0;
        // A parked motion, or one past DONE, sits at its target with zero speed.
        if (!still) {
            double t = at - since;
            if (rate * t < DONE) {
                double a = from - to;
                double b = speed + rate * a;
                double e = Math.exp(-rate * t);
                x = to + (a + b * t) * e;
                // This is the derivative of the position formula above: (speed - rate * b *
                // t)e^(-rate * t).
                v = (speed - rate * b * t) * e;
            }
        }
        from = x;
        speed = v;
        since = at;
        to = target;
        rate = r;
        // The motion parks only on exact equality with the target and exactly zero speed.
        still = x == target && v == 0;
    }
}
