package pw.daum.daumui.api;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling dropdown list drawn on a {@link Slab#POPOVER}. Each owner has
 * its own animated state: the box glides to its place and size, the rows
 * scroll, and the chosen row carries a highlight that slides between rows.
 * A list not drawn in a frame fades out in {@link #endFrame}.
 */
public final class Popover {
    /** Row height. */
    public static final float ROW = 12f;
    /** Padding around the rows. */
    public static final float PAD = 3f;
    /** A gap between draws this long starts the list afresh. */
    private static final double AWAY = 0.25;

    /**
     * There is one state per owner, matched by identity with a linear scan. Entries leave only in
     * endFrame.
     */
    private static final List<State> STATES = new ArrayList<>();
    /**
     * endFrame increments this counter. A state whose drawn differs from it was not drawn this
     * frame.
     */
    private static int frame;

    /** Per-owner list state. */
    private static final class State {
        /**
         * The reference is weak so the list does not keep its owner alive.
         */
        final WeakReference<Object> owner;
        final Motion shown = new Motion();
        final Motion x = new Motion();
        final Motion y = new Motion();
        final Motion w = new Motion();
        final Motion h = new Motion();
        final Motion first = new Motion();
        final Motion chosen = new Motion();
        final Motion marked = new Motion();
        /**
         * Starting at -1 means the state never matches the frame counter before its first draw.
         */
        int drawn = -1;
        /**
         * Starting far in the past makes the first draw count as a fresh start.
         */
        double seen = -10;
        List<Text> rows = List.of();
        int firstRow;
        List<Text> before = List.of();
        int beforeFirst;
        boolean above;
        boolean below;

        State(Object owner) {
            this.owner = new WeakReference<>(owner);
            shown.jump(0f);
        }
    }

    private Popover() {
    }

    /** The list width that fits the widest row. */
    public static float width(List<Text> rows) {
        float w = 0f;
        for (Text row : rows) {
            w = Math.max(w, row.width());
        }
        // This allows one unit of margin on each side; rows are drawn at x + 1.
        return w + 2f;
    }

    /** Draws a list whose first row is place 0. */
    public static void list(Canvas g, Object owner, float x, float y, float w, List<Text> rows, int chosen,
            boolean above, boolean below) {
        list(g, owner, x, y, w, rows, 0, chosen, above, below);
    }

    /**
     * Draws the owner's list with its top-left at (x, y). {@code rows} are the
     * visible rows starting at place {@code first}; {@code chosen} is the
     * highlighted row within them, or negative for none; {@code above} and
     * {@code below} mark more rows beyond either end. A list drawn again soon
     * glides from its last state; a jump of more than a window's worth of
     * rows cuts straight to the new place, while a smaller scroll lets the
     * previous rows slide out.
     */
    public static void list(Canvas g, Object owner, float x, float y, float w, List<Text> rows, int first,
            int chosen, boolean above, boolean below) {
        double now = Clock.now();
        boolean full = Settings.fullMotion();
        State s = state(owner);
        float h = rows.size() * ROW;
        // After a gap longer than AWAY, or when nearly hidden, everything jumps into place and
        // shown restarts from 0, so the list fades in rather than gliding from a stale spot.
        if (now - s.seen > AWAY || s.shown.value() < 0.05f) {
            s.shown.jump(0f);
            s.x.jump(x);
            s.y.jump(y);
            s.w.jump(w);
            s.h.jump(h);
            s.first.jump(first);
            // chosen is tracked as an absolute place (first + index). With none chosen, it parks
            // on the first row and marked at 0 hides it.
            s.chosen.jump(first + Math.max(0, chosen));
            s.marked.jump(chosen >= 0 ? 1f : 0f);
            s.before = List.of();
        } else {
            // A jump of more than the visible row count leaves no overlap to slide through, so the
            // list cuts.
            if (Math.abs(first - s.firstRow) > rows.size()) {
                s.first.jump(first);
                s.chosen.jump(first + Math.max(0, chosen));
                s.before = List.of();
            } else if (first != s.firstRow) {
                // The old rows are kept so they can slide out while first glides to the new place.
                s.before = s.rows;
                s.beforeFirst = s.firstRow;
            }
        }
        // Reduced motion uses 1 ms, which Motion turns into a near-instant cut.
        double d = full ? 0.12 : 1e-3;
        s.shown.go(1f, full ? 0.14 : 1e-3);
        s.x.go(x, d);
        s.y.go(y, d);
        s.w.go(w, d);
        s.h.go(h, d);
        s.first.go(first, d);
        // With no row chosen, the highlight stays where it was while marked fades it out.
        if (chosen >= 0) {
            s.chosen.go(first + chosen, full ? 0.10 : 1e-3);
        }
        s.marked.go(chosen >= 0 ? 1f : 0f, d);
        s.seen = now;
        s.drawn = frame;
        s.rows = rows;
        s.firstRow = first;
        s.above = above;
        s.below = below;
        draw(g, s);
    }

    /**
     * Fades out and draws every list not drawn this frame, dropping the state
     * of one that has faded out and whose owner is gone. Call once per frame,
     * after all lists have been drawn.
     */
    public static void endFrame(Canvas g) {
        boolean full = Settings.fullMotion();
        // The loop runs backward so that remove(i) does not skip the next entry.
        for (int i = STATES.size() - 1; i >= 0; i--) {
            State s = STATES.get(i);
            if (s.drawn == frame) {
                continue;
            }
            // After the first frame this repeats a target already set, so the call does nothing.
            s.shown.go(0f, full ? 0.10 : 1e-3);
            // A state is dropped only once it has faded and its owner has been collected; a live
            // owner keeps its state.
            if (s.shown.value() <= 0.004f && s.owner.get() == null) {
                STATES.remove(i);
                continue;
            }
            draw(g, s);
        }
        frame++;
    }

    private static State state(Object owner) {
        for (int i = 0; i < STATES.size(); i++) {
            if (STATES.get(i).owner.get() == owner) {
                return STATES.get(i);
            }
        }
        State s = new State(owner);
        STATES.add(s);
        return s;
    }

    private static void draw(Canvas g, State s) {
        float t = clamp(s.shown.value());
        if (t <= 0.004f) {
            return;
        }
        // The list rises into place from 3 px below as it shows.
        float rise = (1f - t) * 3f;
        float x = s.x.value();
        float y = s.y.value() + rise;
        float w = s.w.value();
        float h = s.h.value();
        // The slab extends PAD beyond the rows on each side. t serves as both len and alpha, so
        // the layers grow in as the list fades in.
        Slab.POPOVER.draw(g, x - PAD, y - PAD, w + 2f * PAD, h + 2f * PAD, 5f, t, t);
        // The slab must be drawn before the rows are clipped.
        g.flush();
        // Clip one pixel inside the slab, rounded outward.
        g.clip(
                (int) Math.floor(x - PAD + 1f),
                (int) Math.floor(y - PAD + 1f),
                (int) Math.ceil(x + w + PAD - 1f),
                (int) Math.ceil(y + h + PAD - 1f));
        // first and chosen are animated, fractional places; rows sit at (place - first) * ROW
        // below y.
        float first = s.first.value();
        float chosen = s.chosen.value();
        float marked = clamp(s.marked.value());
        if (marked > 0.004f) {
            // The highlight is placed relative to the animated first, so it scrolls along with the
            // rows.
            g.round(
                    x - 1f,
                    y + (chosen - first) * ROW,
                    w + 2f,
                    ROW,
                    3.5f,
                    Palette.fade(Palette.AMBER_SOFT, t * marked));
            g.flush();
        }
        // With a skip range of [-1, -1), no place is skipped.
        rows(g, s.rows, s.firstRow, -1, -1, x, y, first, chosen, marked, t);
        // Old rows are drawn only while the scroll is still in flight, and only at places the
        // current rows do not cover, so no place is drawn twice.
        if (!s.before.isEmpty() && Math.abs(first - s.firstRow) > 0.002f) {
            rows(
                    g,
                    s.before,
                    s.beforeFirst,
                    s.firstRow,
                    s.firstRow + s.rows.size(),
                    x,
                    y,
                    first,
                    chosen,
                    marked,
                    t);
        }
        // The rows are flushed while the clip is still set, so they are cut at the slab's edge.
        g.flush();
        g.unclip();
        // Dots on the top or bottom edge mark more rows beyond the list.
        if (s.above) {
            dots(g, x + w / 2f, y - PAD + 1.2f, t);
        }
        if (s.below) {
            dots(g, x + w / 2f, y + h + PAD - 1.2f, t);
        }
    }

    /**
     * Draws one batch of rows at their absolute places, skipping places in
     * [{@code skipFrom}, {@code skipTo}). A row shades from dim to ink by how
     * close it stands to the chosen row.
     */
    private static void rows(
            Canvas g,
            List<Text> rows,
            int at,
            int skipFrom,
            int skipTo,
            float x,
            float y,
            float first,
            float chosen,
            float marked,
            float alpha) {
        for (int i = 0; i < rows.size(); i++) {
            int place = at + i;
            if (place < skipFrom || place >= skipTo) {
                // k is 1 at the chosen place and falls off linearly to 0 one row away. With chosen
                // at 3.25, row 3 gets 0.75 and row 4 gets 0.25.
                float k = marked * Math.max(0f, 1f - Math.abs(chosen - place));
                g.text(
                        rows.get(i),
                        x + 1f,
                        y + (place - first) * ROW + 2f,
                        Palette.fade(Palette.mix(Palette.DIM, Palette.INK, k), alpha));
            }
        }
    }

    /** Three small dots centered on (cx, cy). */
    private static void dots(Canvas g, float cx, float cy, float alpha) {
        for (int i = -1; i <= 1; i++) {
            // The dots sit 3 units apart, each 1.5 wide with radius 0.75, which makes them
            // circles.
            g.round(
                    cx + i * 3f - 0.75f,
                    cy - 0.75f,
                    1.5f,
                    1.5f,
                    0.75f,
                    Palette.fade(Palette.SHADE_1, alpha));
        }
        g.flush();
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
