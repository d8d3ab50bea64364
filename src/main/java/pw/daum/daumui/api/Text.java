package pw.daum.daumui.api;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5481;

import pw.daum.daumui.backend.Fonts;

/**
 * 글자마다 속성을 지닌 글 한 덩어리를 담고, 자기 길이를 캐어 두는 상자.
 *
 * <p>문자열({@link #string()})과 속성을 살린 문장({@link #component()})은 처음 쓸 때 한 번만 만든다.</p>
 */
public final class Text {

	/** 글의 재료가 되는 흐름. */
	private final class_5481 sequence;
	/** 캐어 둔 길이. 음수면 아직 재지 않았다. */
	private float width = -1F;
	/** 길이를 잴 때의 눈금 세대. 세대가 바뀌면 다시 잰다. */
	private int metricsRevision = -1;
	/** 속성을 버린 문자열. 처음 쓸 때 만든다. */
	private String string;
	/** 속성을 살린 문장. 처음 쓸 때 만든다. */
	private class_2561 component;

	private Text(class_5481 sequence) {
		this.sequence = sequence;
	}

	/**
	 * 문장 하나에서 곧장 짓는다.
	 *
	 * @param text 감쌀 문장.
	 * @return 그 문장을 쥔 글. 문장은 그대로 {@link #component()}의 값이 된다.
	 */
	public static Text of(class_2561 text) {
		Text t = new Text(text.method_30937());
		// The given component is kept as it is, so component() returns this same object and never
		// rebuilds it from the sequence.
		t.component = text;
		return t;
	}

	/**
	 * 흐름에서 짓는다.
	 *
	 * @param sequence 글자를 내보내는 흐름.
	 * @return 그 흐름을 담은 글.
	 */
	static Text of(class_5481 sequence) {
		return new Text(sequence);
	}

	/** 안의 흐름을 내준다. */
	class_5481 sequence() {
		return sequence;
	}

	/**
	 * 자기 길이(px)를 잰다.
	 *
	 * <p>잰 값을 눈금 세대와 함께 캐어 두고, 세대가 바뀌었을 때만 다시 잰다.</p>
	 */
	public float width() {
		int revision = Fonts.metricsRevision();
		// A width of -1 means not yet measured, so a measured width of 0 still counts as cached.
		// The width is measured again whenever the font revision has moved since the last
		// measurement.
		if (width < 0F || metricsRevision != revision) {
			width = Fonts.width(sequence);
			metricsRevision = revision;
		}
		return width;
	}

	/** 속성은 버리고 글자만 한 줄로 편다. */
	public String string() {
		if (string == null) {
			StringBuilder b = new StringBuilder();
			sequence.accept((index, style, codePoint) -> {
				b.appendCodePoint(codePoint);
				return true;
			});
			string = b.toString();
		}
		return string;
	}

	/**
	 * 속성을 살린 문장으로 편다.
	 *
	 * <p>속성이 바뀔 때마다 조각 하나로 끊어 한 묶음에 잇는다.</p>
	 */
	public class_2561 component() {
		if (component == null) {
			class_5250 out = Fonts.empty();
			StringBuilder run = new StringBuilder();
			// This is a one-slot array so the lambda can update it. Null means no code point has
			// been seen yet.
			class_2583[] style = {null};
			sequence.accept((index, current, codePoint) -> {
				// The pending run is closed when the style changes. Red "ab" followed by blue "c"
				// gives two pieces, "ab" and "c".
				if (style[0] != null && !current.equals(style[0])) {
					out.method_10852(Fonts.literal(run.toString()).method_10862(style[0]));
					run.setLength(0);
				}
				style[0] = current;
				run.appendCodePoint(codePoint);
				return true;
			});
			// An empty sequence leaves the style null, so the result is an empty component with no
			// pieces.
			if (style[0] != null) {
				out.method_10852(Fonts.literal(run.toString()).method_10862(style[0]));
			}
			component = out;
		}
		return component;
	}

	@Override
	public String toString() {
		return string();
	}

}
