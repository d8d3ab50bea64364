package pw.daum.daumui.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5481;

import pw.daum.daumui.backend.Fonts;
import pw.daum.daumui.core.Breaks;

/**
 * 글을 재고, 다시 꾸미고, 줄로 나누는 관문.
 */
public final class Type {

	private Type() {}

	/** 벡터 글꼴이 켜져 있으면 {@code true}. */
	public static boolean vector() {
		return Settings.vectorFont();
	}

	/** 글꼴 눈금 세대. 캐어 둔 길이는 이 수가 바뀌면 다시 재야 한다. */
	public static int metricsRevision() {
		return Fonts.metricsRevision();
	}

	/** 한 줄의 높이. 벡터 글꼴이면 10, 아니면 9. */
	public static float line() {
		return vector() ? 10F : 9F;
	}

	/**
	 * 문장을 조각마다 다시 꾸민다.
	 *
	 * <p>벡터 글꼴이 켜져 있으면 기본 글꼴을 쓰는 조각을 {@code face}로 바꾸고, 색이 있는 조각은 판 색 위에서 읽히는 색으로 고친다.</p>
	 *
	 * @param text 글.
	 * @param slab 글이 놓이는 판의 색.
	 * @param face 기본 글꼴 대신 얹을 글꼴.
	 */
	public static class_2561 restyle(class_2561 text, int slab, Face face) {
		class_5250 out = Fonts.empty();
		text.method_27658((style, part) -> {
			// Empty parts are dropped so the output holds no empty literal pieces.
			if (!part.isEmpty()) {
				out.method_10852(Fonts.literal(part).method_10862(restyle(style, slab, face)));
			}
			// Returning empty tells the visitor to continue, so every part is visited.
			return Optional.empty();
		}, class_2583.field_24360);
		return out;
	}

	/** 위와 같으나 {@link Text}를 글자마다 다시 꾸민다. */
	public static Text restyle(Text text, int slab, Face face) {
		class_5481 seq = text.sequence();
		// Nothing is copied here. The styles are rewritten again each time the returned sequence
		// is visited.
		return Text.of(sink -> seq.accept((index, style, codePoint) -> sink.accept(index, restyle(style, slab, face), codePoint)));
	}

	/**
	 * The font is swapped first and the colour is adjusted after. A style with no colour keeps its
	 * own.
	 */
	private static class_2583 restyle(class_2583 style, int slab, Face face) {
		// 기본 글꼴만 바꾸고, 따로 정해진 글꼴은 그대로 둔다.
		if (vector() && Fonts.defaultFace(style)) {
			style = Fonts.face(style, face);
		}
		class_5251 color = style.method_10973();
		if (color != null) {
			style = style.method_27703(readable(color.method_27716(), slab));
		}
		return style;
	}

	/**
	 * 글자 스타일을 얹은 문장.
	 * 비트맵일 때는 기본 글꼴을 그대로 두고, 벡터일 때만 글꼴을 얹는다.
	 */
	public static class_2561 face(String text, Face face) {
		class_5250 c = Fonts.literal(text);
		return vector() ? c.method_10862(Fonts.face(class_2583.field_24360, face)) : c;
	}

	/** {@link #face(String, Face)}로 지은 문장을 담은 글. */
	public static Text plain(String text, Face face) {
		return Text.of(face(text, face));
	}

	/** 글자 색과 판 색의 쌍마다 읽히도록 고친 색을 캐어 둔다. */
	private static final Map<Long, class_5251> READABLE = new HashMap<>();

	private static class_5251 readable(int rgb, int slab) {
		// The key puts the 24-bit text colour in the high bits and the 24-bit slab colour in the
		// low bits. For example, 0x123456 on 0xABCDEF gives the key 0x123456ABCDEF. Alpha bits are
		// not part of the key.
		long key = (long) (rgb & 0xFFFFFF) << 24 | slab & 0xFFFFFF;
		return READABLE.computeIfAbsent(key, k -> class_5251.method_27717(Readable.on(rgb, slab)));
	}

	/**
	 * 글을 {@code width} 안에 들도록 줄로 나눈다.
	 *
	 * @param text  나눌 글.
	 * @param width 한 줄의 폭(px).
	 */
	public static List<Text> wrap(class_2561 text, float width) {
		return wrap(text, width, 0F);
	}

	/**
	 * 글을 {@code width} 안에 들도록 줄로 나눈다.
	 *
	 * @param text        나눌 글.
	 * @param width       한 줄의 폭(px). 1보다 작으면 1로 본다.
	 * @param indentFirst 들여쓰기 폭. 그만큼 좁힌 폭도 함께 나누기에 넘긴다.
	 */
	public static List<Text> wrap(class_2561 text, float width, float indentFirst) {
		width = Math.max(1F, width);
		// 글자마다의 속성과 길이를 편다.
		List<class_2583> styles = new ArrayList<>();
		StringBuilder chars = new StringBuilder();
		text.method_27658((style, part) -> {
			part.codePoints().forEach(codePoint -> {
				chars.appendCodePoint(codePoint);
				styles.add(style);
			});
			return Optional.empty();
		}, class_2583.field_24360);
		// cp, styles and w line up index for index, because all three are filled once per code
		// point.
		int[] cp = chars.codePoints().toArray();
		float[] w = new float[cp.length];
		for (int i = 0; i < cp.length; i++) {
			w[i] = Fonts.width(cp[i], styles.get(i));
		}
		List<Text> out = new ArrayList<>();
		// Both the full width and the width narrowed by the indent are passed. The narrowed width
		// is floored at 1, so width 100 with indent 20 gives 80, and indent 150 gives 1.
		for (int[] r : Breaks.lines(cp, w, width, Math.max(1F, width - indentFirst), false)) {
			int start = r[0], end = r[1];
			// Each line is a view over the shared arrays. Its indexes restart at 0, and it stops
			// early when the sink returns false.
			out.add(Text.of(sink -> {
				for (int k = start; k < end; k++) {
					if (!sink.accept(k - start, styles.get(k), cp[k])) return false;
				}
				return true;
			}));
		}
		return out;
	}

	/**
	 * 글을 {@code width} 안에 들도록 나눈 줄마다 문자열 안의 자리를 낸다.
	 *
	 * @return 줄마다 {@code {시작, 끝}} 쌍. {@code char} 단위의 자리다.
	 */
	public static List<int[]> field(String text, Face face, float width) {
		// This uses the same style that face() applies, so the measured widths match what is
		// drawn.
		class_2583 style = vector() ? Fonts.face(class_2583.field_24360, face) : class_2583.field_24360;
		// 코드 포인트마다 길이와, 코드 포인트 자리를 char 자리로 옮기는 표를 함께 만든다.
		int[] cp = text.codePoints().toArray();
		float[] w = new float[cp.length];
		// This maps code point positions to char offsets. For "a😀b" it gives {0, 1, 3, 4}, so a
		// surrogate pair is never split.
		int[] index = new int[cp.length + 1];
		for (int i = 0; i < cp.length; i++) {
			w[i] = Fonts.width(cp[i], style);
			index[i + 1] = index[i] + Character.charCount(cp[i]);
		}
		List<int[]> out = new ArrayList<>();
		for (int[] r : Breaks.lines(cp, w, width, width, true)) {
			out.add(new int[] {index[r[0]], index[r[1]]});
		}
		return out;
	}

	/** 글의 길이(px). */
	public static float width(Text text) {
		return text.width();
	}

	/** 문장의 길이(px). */
	public static float width(class_2561 text) {
		return Fonts.width(text);
	}

	/**
	 * 글의 {@code from} 이상 {@code to} 미만 글자들이 차지하는 길이(px).
	 * {@code to}가 {@code from} 이하이면 0이다.
	 */
	public static float width(String text, int from, int to, Face face) {
		// This returns before substring, so reversed or equal bounds never reach it. The bounds
		// are char offsets.
		if (to <= from) {
			return 0F;
		}
		return Fonts.width(face(text.substring(from, to), face));
	}

}
