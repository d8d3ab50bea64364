/*
 * Draws one example panel per call: a card slab, a Korean and English paragraph wrapped inside it,
 * a star icon with an orange triangle beside it, and a three-row dropdown list to its right. All
 * drawing goes through one Canvas made from the given class_332. Popover.endFrame follows the list
 * call in the same frame, and flush is called last, after every shape has been queued.
 */
package pw.daum.daumui.example;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;

import pw.daum.daumui.api.Canvas;
import pw.daum.daumui.api.Canvases;
import pw.daum.daumui.api.Face;
import pw.daum.daumui.api.Icon;
import pw.daum.daumui.api.Palette;
import pw.daum.daumui.api.Popover;
import pw.daum.daumui.api.Slab;
import pw.daum.daumui.api.Text;
import pw.daum.daumui.api.Type;

/** A mod that requires DaumUI: its panel, drawn each frame the way a screen's render would draw it. */
public final class ExampleMod {
    private static final Icon STAR = new Icon("daumui_example", "textures/star.png", 16);
    /**
     * Passed as the list's owner on every frame. DrawTest shows that a list's glide and highlight
     * carry over between calls with the same owner, so this must stay one object for the life of
     * the mod.
     */
    private static final Object MENU = new Object();
    private static final List<Text> ROWS = List.of(
            Type.plain("Small", Face.BODY), Type.plain("Medium", Face.BODY), Type.plain("Large", Face.BODY));

    private ExampleMod() {
    }

    public static void render(class_332 graphics) {
        Canvas c = Canvases.of(graphics);
        Slab.CARD.draw(c, 20, 20, 200, 110, Slab.RADIUS, 1, 1);
        class_2561 paragraph = class_2561.method_43470(
                "다음 UI는 어떤 화면 눈금에서도 선명한 글꼴을 씁니다. Vector fonts stay sharp at every GUI scale.");
        float y = 30;
        // The paragraph is restyled against the card's surface colour and then wrapped to 180.
        // Lines start at x 30, so they end by 210, inside the card that spans x 20 to 220.
        for (Text line : Type.wrap(Type.restyle(paragraph, Slab.CARD.surface(), Face.BODY), 180)) {
            c.text(line, 30, y, Palette.INK);
            y += Type.line();
        }
        c.icon(STAR, 30, y + 4, 16, Palette.AMBER);
        // Draws a right-pointing triangle 16 tall, level with the 16 px star at x 30 to 46.
        c.polygon(new float[] {56, y + 4, 72, y + 12, 56, y + 20}, Palette.ORANGE);
        // Row 1, "Medium", is the chosen row.
        Popover.list(c, MENU, 240, 24, Popover.width(ROWS), ROWS, 1, false, true);
        Popover.endFrame(c);
        c.flush();
    }
}
