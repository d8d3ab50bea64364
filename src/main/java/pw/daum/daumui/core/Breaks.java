/*
 * Splits a codepoint array into greedy wrapped lines. lines sums per-codepoint advances until the
 * line limit is passed, remembering the last legal break that breakable allows. A break is allowed
 * after a space or next to a wide-range codepoint, unless the NO_START or NO_END tables forbid it.
 * A newline ends its line and is skipped.
 */
package pw.daum.daumui.core;

import java.util.ArrayList;
import java.util.List;

/** Line wrapping over codepoints, with CJK rules for characters that may not start or end a line. */
public final class Breaks {

    private static final String NO_START = "，。、；：？！）」』】》〉〕｝’”…‥·・〜ー々ゝゞぁぃぅぇぉっゃゅょゎァィゥェォッャュョヮヵヶ！％），．：；？］｝｡｣､･ｰ,.!?;:%)]}";
    private static final String NO_END = "（「『【《〈〔｛‘“([{";

    private Breaks() {
    }

    /** Greedy lines as {@code [startIndex, endIndex)} pairs. {@code w} is per codepoint pixel advance. */
    public static List<int[]> lines(int[] cp, float[] w, float width, float first, boolean strictSpace) {
        List<int[]> out = new ArrayList<>();
        int n = cp.length;
        int start = 0;
        while (start < n) {
            // Only the first line uses first as its limit.
            float limit = out.isEmpty() ? first : width;
            float used = 0f;
            int j = start;
            int brk = -1;
            while (j < n && cp[j] != '\n') {
                if (j > start && breakable(cp, j)) brk = j;
                used += w[j];
                // Overflow never breaks before a line's second codepoint, so one over-wide
                // codepoint still makes a line, and spaces may hang past the limit.
                if (used > limit && j > start && cp[j] != ' ') break;
                j++;
            }
            int end;
            int next;
            if (j >= n || cp[j] == '\n') {
                end = j;
                next = j + 1;
            } else {
                end = brk > start ? brk : j;
                // With no break point, back off so a NO_START codepoint doesn't begin the next
                // line, keeping at least one codepoint.
                if (brk <= start) {
                    while (end > start + 1 && NO_START.indexOf(cp[end]) >= 0) end--;
                }
                next = end;
            }
            int e = end;
            // Trailing spaces are dropped from the reported range but are still consumed.
            if (!strictSpace) while (e > start && cp[e - 1] == ' ') e--;
            out.add(new int[]{start, e});
            start = next;
        }
        // Empty input yields the single line [0, 0].
        if (out.isEmpty()) out.add(new int[]{0, 0});
        return out;
    }

    private static boolean breakable(int[] cp, int j) {
        int a = cp[j - 1];
        int b = cp[j];
        if (b == ' ') return false;
        if (NO_START.indexOf(b) >= 0 || NO_END.indexOf(a) >= 0) return false;
        return a == ' ' || wide(a) || wide(b);
    }

    private static boolean wide(int c) {
        return (c >= 0x2E80 && c < 0xD800) || (c >= 0xF900 && c < 0xFB00) || (c >= 0xFE30 && c < 0xFFF0) || c >= 0x20000;
    }
}
