package pw.daum.daumui.backend;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5225;
import net.minecraft.class_5250;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

import pw.daum.daumui.api.Face;
import pw.daum.daumui.mixin.StringSplitterAccessor;

/**
 * 글꼴 이름과 길이 재기를 한곳에 모은 자리.
 */
public final class Fonts {

	/** 본문 글꼴. */
	private static final class_2960 BODY = class_2960.method_60655("daumui", "body");

	/** 라벨 글꼴. */
	private static final class_2960 LABEL = class_2960.method_60655("daumui", "label");

	private Fonts() {}

	/** 스타일에 {@code face}에 맞는 글꼴을 얹는다. */
	public static class_2583 face(class_2583 style, Face face) {
		// Any face other than LABEL, including null, gets BODY.
		return style.method_27704(face == Face.LABEL ? LABEL : BODY);
	}

	/** 스타일이 기본 글꼴을 쓰면 {@code true}. */
	public static boolean defaultFace(class_2583 style) {
		// Only the font id is compared. Colour and other attributes have no effect.
		return class_2583.field_24359.equals(style.method_27708());
	}

	/** 글꼴 눈금 세대. 캐어 둔 길이는 이 수와 함께 매긴다. */
	public static int metricsRevision() {
		return Glyphs.metricsRevision();
	}

	/** 글자 렌더러의 길이 재개. */
	private static class_5225 splitter() {
		// This is looked up on every call, so it needs the client and its text renderer to exist
		// already.
		return class_310.method_1551().field_1772.method_27527();
	}

	/** {@code codePoint}를 이 스타일로 썼을 때의 길이(px). */
	public static float width(int codePoint, class_2583 style) {
		// This gives the width of a single code point, reached through the accessor on the
		// splitter's width table.
		return ((StringSplitterAccessor) splitter()).daumui$widths().getWidth(codePoint, style);
	}

	/** 흐름으로 받은 글의 길이(px). */
	public static float width(class_5481 text) {
		return splitter().method_30875(text);
	}

	/** 글의 길이(px). */
	public static float width(class_5348 text) {
		return splitter().method_27488(text);
	}

	public static class_5250 literal(String text) {
		return class_2561.method_43470(text);
	}

	public static class_5250 empty() {
		return class_2561.method_43473();
	}

}
