/*
 * Drives Clock, Ease and Motion with the clock held, so now() moves only through step and every
 * value can be checked at exact times. Each test releases the clock afterwards.
 */
package pw.daum.daumui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pw.daum.daumui.api.Clock;
import pw.daum.daumui.api.Ease;
import pw.daum.daumui.api.Motion;

/** Springs, curves and the held clock. */
class MotionTest {
    @BeforeEach
    void hold() {
        Clock.hold();
    }

    @AfterEach
    void release() {
        Clock.release();
    }

    @Test
    void clockHoldsStepsAndReleases() throws InterruptedException {
        double t = Clock.now();
        Thread.sleep(5);
        assertEquals(t, Clock.now());
        Clock.step(0.5);
        assertEquals(t + 0.5, Clock.now(), 1e-9);
        Clock.release();
        // Once released, now() follows real time again and no longer equals the stepped value.
        assertNotEquals(t + 0.5, Clock.now());
    }

    @Test
    void easeCurves() {
        assertEquals(0f, Ease.OUT.at(-1));
        assertEquals(1f, Ease.OUT.at(2));
        assertTrue(Ease.OUT.at(0.3) > 0.6f, "fast off the mark");
        assertEquals(0.3f, Ease.LINEAR.at(0.3), 1e-4);
        double start = Clock.now();
        Clock.step(0.1);
        // The arguments are start, a 0.2 s delay and a 1 s duration. At 0.1 s the delay is not yet
        // over, so the result is 0. At 0.7 s the progress is (0.7 − 0.2) / 1 = 0.5.
        assertEquals(0f, Ease.LINEAR.since(start, 0.2, 1), "still waiting out the delay");
        Clock.step(0.6);
        assertEquals(0.5f, Ease.LINEAR.since(start, 0.2, 1), 1e-4);
        assertEquals(1f, Ease.settle(1));
        assertTrue(Ease.settle(0.25) < Ease.settle(0.5) && Ease.settle(0.5) < 1f);
    }

    @Test
    void goGlidesAfterItsDelayAndParks() {
        Motion m = new Motion();
        m.go(0f, 0.12);
        assertEquals(0f, m.value(), "the first go lands at once");
        // The third argument delays the glide. At 0.4 s, inside the 0.5 s delay, the value has not
        // moved. At 0.56 s it is under way, and one second later it is parked at 1.
        m.go(1f, 0.12, 0.5);
        Clock.step(0.4);
        assertEquals(0f, m.value());
        assertEquals(1f, m.target());
        Clock.step(0.16);
        float mid = m.value();
        assertTrue(mid > 0.1f && mid < 1f, "gliding: " + mid);
        Clock.step(1);
        assertEquals(1f, m.value());
        assertFalse(m.moving());
    }

    @Test
    void queueOfFourFiresTheEarliestToMakeRoom() {
        Motion m = new Motion();
        m.jump(0f);
        // Five delayed goes are queued. Per the test's name the queue holds four, so the fifth
        // makes the earliest one fire at once.
        for (int i = 1; i <= 5; i++) m.go(i, 0.1, i);
        assertEquals(5f, m.target());
        Clock.step(0.05);
        assertTrue(m.value() > 0f, "the first retarget fired at once");
        Clock.step(10);
        assertEquals(5f, m.value());
        m.go(9f, 0.1, 1);
        // A go with no delay drops the waiting 9 and heads straight for 2.
        m.go(2f, 0.1);
        Clock.step(5);
        assertEquals(2f, m.value(), "a go without delay drops the waiting ones");
    }

    @Test
    void mirrorReflectsValueAndTargets() {
        Motion m = new Motion();
        m.jump(0f);
        m.go(1f, 0.12);
        m.go(0.5f, 0.12, 5);
        Clock.step(0.05);
        float v = m.value();
        m.mirror();
        // Mirroring maps the value v to 1 − v. The glide toward 1 becomes a glide toward 0, where
        // the value rests a second later, while the waiting 0.5 target is kept.
        assertEquals(1 - v, m.value(), 1e-5);
        assertEquals(0.5f, m.target());
        Clock.step(1);
        assertEquals(0f, m.value(), 1e-4);
        m.jump(0.25f);
        assertFalse(m.moving(), "jump drops the waiting retarget");
        Motion copy = new Motion();
        // follow copies the other motion's current value.
        copy.follow(m);
        assertEquals(0.25f, copy.value());
    }
}
