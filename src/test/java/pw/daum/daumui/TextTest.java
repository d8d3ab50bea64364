/*
 * Checks text layout against the client font, which advances 6 px per character ("abc" measures
 * 18). It covers wrapping under CJK line-break rules, Breaks.lines on unit-width code points,
 * char-offset ranges from Type.field, restyling that gives default parts a daumui face and
 * readable colours, cached widths that are measured again when the metrics revision moves, and
 * splitting a wrapped line back into styled runs.
 */
package pw.daum.daumui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3300;
import net.minecraft.class_5251;

import org.junit.jupiter.api.Test;

import pw.daum.daumui.api.Face;
import pw.daum.daumui.api.Palette;
import pw.daum.daumui.api.Text;
import pw.daum.daumui.api.Type;
import pw.daum.daumui.core.Breaks;
import pw.daum.daumui.mixin.MinecraftAccessor;

/** Restyling, wrapping and measuring text, every width read through the StringSplitterAccessor mixin. */
class TextTest {
    private static final class_327 FONT = class_310.method_1551().field_1772;

    @Test
    void wrapKeepsTheCjkRules() {
        String p = "다음은 글꼴 예시다。 Sharp text (at every scale) 日本語の「文章」です。끝";
        List<String> lines = Type.wrap(class_2561.method_43470(p), 60, 0).stream().map(Text::string).toList();
        // Spaces are removed before comparing because wrapping may drop them at breaks. Every
        // other character must survive, in order.
        assertEquals(p.replace(" ", ""), String.join("", lines).replace(" ", ""));
        for (String line : lines) {
            // 60 px at 6 px per character allows at most 10 characters on a line.
            assertTrue(line.length() <= 10, line);
            assertFalse("。」)".indexOf(line.charAt(0)) >= 0, "no line opens with a no-start mark: " + lines);
            assertFalse("(「".indexOf(line.charAt(line.length() - 1)) >= 0, "no line ends on an opening bracket: " + lines);
        }
        List<Text> indented = Type.wrap(class_2561.method_43470(p), 60, 30);
        // The third argument limits the first line's width. The first line stays within 30, while
        // later lines use the full 60.
        assertTrue(indented.get(0).width() <= 30 && indented.get(1).width() > 30);
    }

    @Test
    void breakRules() {
        // With width 4, "가나다라" would fit, but "。" cannot open a line. The break steps back before
        // "라", which carries the mark down with it.
        assertEquals(List.of("가나다", "라。마"), cut("가나다라。마", 4, false));
        assertEquals(List.of("abc", "def", "gh"), cut("abcdefgh", 3, false), "no opportunity: cut where it overflows");
        // "abc" fits in 3, but "." cannot start the next line, so the break steps back to leave
        // "ab".
        assertEquals(List.of("ab", "c.d"), cut("abc.d", 3, false), "stepped back off a no-start mark");
        assertEquals(List.of("ab", "(cd"), cut("ab (cd", 4, false), "trailing spaces trimmed");
        assertEquals(List.of("ab ", "(cd"), cut("ab (cd", 4, true));
        // Two newlines in a row give an empty line between "a" and "b". An empty input gives one
        // empty line.
        assertEquals(List.of("a", "", "b"), cut("a\n\nb", 9, false));
        assertEquals(List.of(""), cut("", 9, false));
    }

    private static List<String> cut(String s, int width, boolean strictSpace) {
        int[] cp = s.codePoints().toArray();
        float[] w = new float[cp.length];
        java.util.Arrays.fill(w, 1f);
        List<String> out = new ArrayList<>();
        // Each range is a start and end in code points, end exclusive, and is copied out of cp.
        for (int[] r : Breaks.lines(cp, w, width, width, strictSpace)) out.add(new String(cp, r[0], r[1] - r[0]));
        return out;
    }

    @Test
    void fieldRangesAreCharOffsets() {
        // "a😀b" is four chars, because the emoji is a surrogate pair, but three code points. At 12
        // px, two code points fit, so the first line covers chars 0 to 3.
        List<int[]> lines = Type.field("a😀b", Face.BODY, 12);
        assertArrayEquals(new int[] {0, 3}, lines.get(0));
        assertArrayEquals(new int[] {3, 4}, lines.get(1));
        // Chars 1 to 3 hold only the emoji, one code point, which measures 6.
        assertEquals(6f, Type.width("a😀b", 1, 3, Face.BODY), "the surrogate pair is one code point");
        // A start past the end gives width 0.
        assertEquals(0f, Type.width("ab", 2, 1, Face.BODY));
    }

    @Test
    void restyleFacesDefaultPartsAndMakesColoursReadable() {
        class_2960 uniform = class_2960.method_60655("minecraft", "uniform");
        class_2561 text = class_2561.method_43470("plain")
                .method_10852(class_2561.method_43470("pale").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFBD7AA))))
                .method_10852(class_2561.method_43470("own").method_10862(class_2583.field_24360.method_27704(uniform)))
                .method_10852(class_2561.method_43470(""));
        List<class_2583> styles = new ArrayList<>();
        Type.restyle(text, Palette.CREAM, Face.LABEL).method_27658((style, part) -> {
            styles.add(style);
            return Optional.empty();
        }, class_2583.field_24360);
        class_2960 label = class_2960.method_60655("daumui", "label");
        // Index 0 is the empty root. Then "plain" and "pale" get the label face, while "own" keeps
        // its explicit uniform font.
        assertEquals(List.of(label, label, uniform), styles.subList(1, 4).stream().map(class_2583::method_27708).toList());
        // The pale 0xFBD7AA part is darkened until it reaches 4.5:1 against CREAM.
        assertTrue(ColourTest.contrast(styles.get(2).method_10973().method_27716(), Palette.CREAM) >= 4.5);
        assertEquals(4, styles.size(), "the empty root and no empty part");

        Text restyled = Type.restyle(Text.of(text), Palette.CREAM, Face.BODY);
        assertEquals(class_2960.method_60655("daumui", "body"), first(restyled.component()).method_27708());
    }

    private static class_2583 first(class_2561 text) {
        return text.method_27658((style, part) -> part.isEmpty() ? Optional.empty() : Optional.of(style), class_2583.field_24360).orElseThrow();
    }

    @Test
    void widthIsMeasuredAgainWhenTheRevisionMoves() {
        Text t = Type.plain("abc", Face.BODY);
        assertEquals(18f, t.width());
        // The advance is changed on the shared font, and the finally block puts it back to 6 for
        // the other tests.
        FONT.advance = 7;
        try {
            assertEquals(18f, t.width(), "cached");
            ((MinecraftAccessor) class_310.method_1551()).daumui$fonts().method_51614(new class_3300());
            // The reload moves the metrics revision, so the cached 18 is measured again as 3 × 7 =
            // 21.
            assertEquals(21f, t.width());
            assertEquals(21f, Type.width(class_2561.method_43470("abc")));
        } finally {
            FONT.advance = 6;
        }
    }

    @Test
    void componentSplitsIntoRunsByStyle() {
        class_2583 red = class_2583.field_24360.method_27703(class_5251.method_27717(0xFF0000));
        class_2583 blue = class_2583.field_24360.method_27703(class_5251.method_27717(0x0000FF));
        class_2561 text = class_2561.method_43470("ab").method_10862(red).method_10852(class_2561.method_43470("c").method_10862(blue));
        Text line = Type.wrap(text, 100).get(0);
        assertEquals("abc", line.string());
        List<String> runs = new ArrayList<>();
        line.component().method_27658((style, part) -> {
            if (!part.isEmpty()) runs.add(part + "/" + Integer.toHexString(style.method_10973().method_27716()));
            return Optional.empty();
        }, class_2583.field_24360);
        // Blue 0x0000FF prints as "ff" because toHexString drops leading zeros.
        assertEquals(List.of("ab/ff0000", "c/ff"), runs);
    }
}
