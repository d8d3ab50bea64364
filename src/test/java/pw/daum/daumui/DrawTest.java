/*
 * Draws through a Canvas over a 320 by 240 class_332 and reads back what was recorded: the
 * vertices in the buffer for class_1921.method_51784(), the text entries on the shared client
 * font, texture blits, scissors and RenderSystem calls. Each test starts with the font's drawn
 * list cleared and the clock held, so lists animate only through explicit Clock.step calls, and
 * the clock is released afterwards. The frame helper draws a list, ends the frame and then steps
 * the clock. The row helper returns the newest drawing of a given text.
 */
package pw.daum.daumui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4588.Vertex;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pw.daum.daumui.api.Canvas;
import pw.daum.daumui.api.Canvases;
import pw.daum.daumui.api.Clock;
import pw.daum.daumui.api.Face;
import pw.daum.daumui.api.Icon;
import pw.daum.daumui.api.Palette;
import pw.daum.daumui.api.Popover;
import pw.daum.daumui.api.Slab;
import pw.daum.daumui.api.Text;
import pw.daum.daumui.api.Type;

/** The canvas, raised slabs and dropdown lists, read back from the stand-in graphics. */
class DrawTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty graphics and
     * buffer.
     */
    private final class_332 g = new class_332(320, 240);
    private final Canvas c = Canvases.of(g);

    /**
     * Static so that OptionsTest can reuse it to read drawn text.
     */
    static class_327 font() {
        return class_310.method_1551().field_1772;
    }

    private List<Vertex> vertices() {
        return g.method_51450().getBuffer(class_1921.method_51784()).vertices;
    }

    @BeforeEach
    void clear() {
        font().drawn.clear();
        Clock.hold();
    }

    @AfterEach
    void release() {
        Clock.release();
    }

    @Test
    void shapesReachTheGuiBufferAfterTheMatrix() {
        c.round(10, 10, 40, 20, 4, 0xFF0000FF);
        List<Vertex> v = vertices();
        // Shapes go out as quads, so the count is always a multiple of four.
        assertEquals(0, v.size() % 4);
        // The rectangle spans 10 to 50 by 10 to 30. The one-pixel slack on each side allows for
        // the anti-aliased fringe.
        assertTrue(v.stream().allMatch(p -> p.x() >= 9 && p.x() <= 51 && p.y() >= 9 && p.y() <= 31));
        assertTrue(v.stream().anyMatch(p -> p.argb() == 0xFF0000FF));
        assertTrue(v.stream().anyMatch(p -> p.argb() >>> 24 == 0), "an anti-aliased fringe");

        v.clear();
        c.round(0, 0, 100, 20, 4, 4, 0xFFFF0000, 0xFF0000FF, 2, 0xFF00FF00, 0xFF00FF00);
        assertTrue(v.stream().anyMatch(p -> p.argb() == 0xFF00FF00), "the border");
        // Keeps opaque vertices whose green byte is zero. This drops the green border and the
        // transparent fringe, leaving only the red-to-blue fill.
        List<Vertex> fill = v.stream().filter(p -> p.argb() >>> 24 == 0xFF && (p.argb() & 0xFF00) == 0).toList();
        Vertex left = fill.stream().min((a, b) -> Float.compare(a.x(), b.x())).orElseThrow();
        Vertex right = fill.stream().max((a, b) -> Float.compare(a.x(), b.x())).orElseThrow();
        assertTrue((left.argb() >> 16 & 0xFF) > (left.argb() & 0xFF), "red on the left of the gradient");
        assertTrue((right.argb() >> 16 & 0xFF) < (right.argb() & 0xFF), "blue on the right");

        v.clear();
        c.push();
        c.translate(100, 50);
        c.scale(2);
        c.polygon(new float[] {0, 0, 10, 0, 10, 10}, 0xFFFFFFFF);
        c.pop();
        assertEquals(4, v.size(), "a triangle goes out as a quad");
        // The corner (10, 10) is scaled by 2 to (20, 20) and then moved by (100, 50) to (120, 70).
        // The translate applies outside the scale, in the order they were pushed.
        assertTrue(v.stream().anyMatch(p -> p.x() == 120 && p.y() == 70));
        // After push and pop the matrix stack's depth is back to its base of 1.
        assertEquals(1, g.method_51448().depth());
        c.flush();
        assertEquals(1, g.flushes);
    }

    @Test
    void textIconsAndClipsReachTheGraphics() {
        c.text(Type.plain("hi", Face.LABEL), 5, 6, 0xFF112233);
        c.text(Type.plain("faint", Face.BODY), 5, 6, 0x03FFFFFF);
        // The second text has alpha 0x03, which falls below the drawing threshold.
        assertEquals(1, font().drawn.size(), "nearly transparent text is skipped");
        class_327.Drawn hi = font().drawn.get(0);
        assertEquals("hi", hi.text());
        assertEquals(0xFF112233, hi.argb());
        assertEquals(class_2960.method_60655("daumui", "label"), hi.style().method_27708());

        Icon icon = new Icon("daumui", "textures/dot.png", 16);
        c.icon(icon, 0, 0, 8, 0x00FFFFFF);
        assertTrue(g.blits.isEmpty(), "a fully transparent icon is not drawn");
        RenderSystem.CALLS.clear();
        c.icon(icon, 4, 4, 8, 0x80FF0000);
        assertEquals(List.of("daumui:textures/dot.png 4.0 4.0 8.0"), g.blits);
        assertTrue(class_310.method_1551().method_1531().textures.get(class_2960.method_60655("daumui", "textures/dot.png")).blur);
        // The tint 0x80FF0000 becomes shader colour channels in 0 to 1: red 1, green 0, blue 0,
        // alpha 128/255. It is the third call made by the icon draw.
        assertEquals("shaderColor 1.0 0.0 0.0 " + 128 / 255F, RenderSystem.CALLS.get(2));
        // After the blit the shader colour returns to white and blending is turned off.
        assertEquals(List.of("shaderColor 1.0 1.0 1.0 1.0", "disableBlend"), RenderSystem.CALLS.subList(3, 5));

        c.clip(1, 2, 3, 4);
        c.unclip();
        assertArrayEquals(new int[] {1, 2, 3, 4}, g.scissors.get(0));
        // unclip brings the scissor depth back to zero.
        assertEquals(0, g.scissorDepth);
    }

    @Test
    void slabLayersDeepestFirstThenTheFace() {
        float px = c.pixel();
        Slab.POPOVER.draw(c, 10, 10, 100, 40, 5, 1, 1);
        List<Integer> colours = vertices().stream().map(Vertex::argb).toList();
        // Shadow layers use Palette.LONG from the deepest, index 2, to index 0. The index checks
        // prove they are emitted in that order.
        int third = colours.indexOf(Palette.LONG[2]), second = colours.indexOf(Palette.LONG[1]);
        assertTrue(third >= 0 && third < second && second < colours.indexOf(Palette.LONG[0]));
        Vertex last = vertices().get(vertices().size() - 1);
        assertEquals(Palette.CREAM, last.argb(), "the face comes last");
        float bottom = (float) vertices().stream().mapToDouble(Vertex::y).max().orElseThrow();
        assertEquals(7 * px, Slab.POPOVER.depth());
        // The slab's bottom is at 10 + 40 = 50. The lowest vertex sits at 50 plus the 7 px depth
        // plus half a pixel of fringe.
        assertEquals(50 + Slab.POPOVER.depth() + px / 2, bottom, 1e-4);
        assertEquals(0f, Slab.CARD.depth());

        vertices().clear();
        // With a final factor of 0.004, no vertices are emitted at all.
        Slab.CARD.draw(c, 0, 0, 10, 10, 2, 1, 0.004f);
        assertTrue(vertices().isEmpty());
    }

    @Test
    void listGlidesHighlightFollowsAndUndrawnListFades() {
        Object owner = new Object();
        List<Text> rows = List.of(Type.plain("uno", Face.BODY), Type.plain("dos", Face.BODY), Type.plain("tres", Face.BODY));
        // "tres", the longest row, has four characters at 6 px each, plus 2, which gives 26.
        assertEquals(4 * 6 + 2, Popover.width(rows));
        // Two frames at x 10 with row 0 chosen settle the list. The next two move it to x 40 with
        // row 2 chosen, so the check below catches it mid-glide.
        frame(owner, 10, rows, 0);
        frame(owner, 10, rows, 0);
        frame(owner, 40, rows, 2);
        frame(owner, 40, rows, 2);
        float x = row("uno").x();
        // Row text sits at list x + 1, so a settled row would be at 11 or 41. A value strictly
        // between them means the box is still moving.
        assertTrue(x > 11 && x < 41, "the box glides: " + x);
        int three = row("tres").argb();
        assertTrue(three != Palette.INK && three != Palette.DIM, "the highlight is on its way");
        // Ten more 0.03 s frames, 0.3 s in all, let both the position and the highlight settle.
        for (int i = 0; i < 10; i++) frame(owner, 40, rows, 2);
        assertEquals(41f, row("uno").x());
        assertEquals(Palette.INK, row("tres").argb());
        assertEquals(Palette.DIM, row("uno").argb());

        font().drawn.clear();
        // When a frame ends without the list being drawn, endFrame draws it itself while fading
        // it. The first call starts the fade; after 0.03 s the text is partly transparent, and
        // after a further second nothing is drawn.
        Popover.endFrame(c);
        Clock.step(0.03);
        Popover.endFrame(c);
        int alpha = row("uno").argb() >>> 24;
        assertTrue(alpha > 0 && alpha < 0xFF, "fading out: " + alpha);
        Clock.step(1);
        font().drawn.clear();
        Popover.endFrame(c);
        assertTrue(font().drawn.isEmpty());
    }

    @Test
    void scrollSlidesOldRowsOutAndDotsMarkMoreRows() {
        Object owner = new Object();
        List<Text> first = List.of(Type.plain("a0", Face.BODY), Type.plain("a1", Face.BODY));
        List<Text> next = List.of(Type.plain("b1", Face.BODY), Type.plain("b2", Face.BODY));
        frame(owner, 0, first, 0);
        frame(owner, 0, first, 0);
        // The rows change from a0, a1 to b1, b2 while the list stays in place, so the old rows
        // slide out as the new ones come in.
        Popover.list(c, owner, 0, 20, 40, next, 1, 0, false, true);
        Popover.endFrame(c);
        Clock.step(0.03);
        font().drawn.clear();
        int before = vertices().size();
        Popover.list(c, owner, 0, 20, 40, next, 1, 0, false, true);
        assertTrue(row("a0").y() > 20 - 12 && row("a0").y() < 22, "the old row slides out");
        assertTrue(font().drawn.stream().noneMatch(d -> d.text().equals("a1")), "a place is drawn once");
        int withDots = vertices().size() - before;
        before = vertices().size();
        Popover.list(c, owner, 0, 20, 40, next, 1, 0, false, false);
        // The only difference between these two calls is the final flag. The true call emitted
        // more vertices, which are the dots marking further rows.
        assertTrue(withDots > vertices().size() - before, "dots below");

        font().drawn.clear();
        Popover.list(c, owner, 0, 20, 40, next, 9, 0, false, false);
        // Choosing row 9, far past the window, skips the slide. b1 lands at once at y 22, the list
        // top of 20 plus 2.
        assertEquals(22f, row("b1").y(), 0.5f, "a jump past the window cuts");
    }

    private void frame(Object owner, float x, List<Text> rows, int chosen) {
        font().drawn.clear();
        Popover.list(c, owner, x, 20, 40, rows, chosen, false, false);
        Popover.endFrame(c);
        Clock.step(0.03);
    }

    private static class_327.Drawn row(String text) {
        // reduce keeps the last match, which is the most recent drawing of that text.
        return font().drawn.stream().filter(d -> d.text().equals(text)).reduce((a, b) -> b).orElseThrow();
    }
}
