package pw.daum.daumui.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_310;
import net.minecraft.class_390;

import pw.daum.daumui.mixin.MinecraftAccessor;

/**
 * 화면 눈금과 이 모드의 글꼴을 이어 주는 자리. 눈금이 바뀌면 글꼴을 다시 맞춘다.
 */
public final class Glyphs {

	/** 이 모드가 불러온 글꼴. 약하게 쥐어 버려진 글꼴은 저절로 빠진다. */
	private static final Set<class_390> OURS = Collections.newSetFromMap(new WeakHashMap<>());

	/** 마지막으로 맞춘 화면 눈금. 0이면 다음 {@link #follow(class_310)}에서 다시 맞춘다. */
	private static float scale;

	/** 글꼴의 눈금·길이 값이 바뀐 세대. 캐어 둔 길이는 이 수가 바뀌면 다시 잰다. */
	private static volatile int metricsRevision;

	private Glyphs() {}

	/** 글꼴 하나를 불러왔다. 쥐어 두고 눈금을 다시 맞추게 한다. */
	public static synchronized void loaded(class_390 font) {
		OURS.add(font);
		// Clearing the scale makes the next follow() see a change and readjust the fonts,
		// including the one just added.
		scale = 0;
		metricsRevision++;
	}

	/** 글꼴을 다시 불러왔다. 눈금을 다시 맞추게 한다. */
	public static synchronized void reloaded() {
		scale = 0;
		metricsRevision++;
	}

	/**
	 * 화면 눈금을 따라 글꼴을 맞춘다.
	 *
	 * <p>눈금이 그대로면 아무것도 하지 않는다. 바뀐 글꼴이 하나라도 있으면 글꼴을 새로 고치고 세대를 올린다.</p>
	 */
	public static void follow(class_310 mc) {
		float now = (float) mc.method_22683().method_4495();
		List<class_390> faces;
		// The set is copied under the lock, so the scaling and the refresh run outside the lock
		// while loaded() can still add fonts from another thread.
		synchronized (Glyphs.class) {
			if (now == scale) {
				return;
			}
			scale = now;
			faces = new ArrayList<>(OURS);
		}
		boolean changed = false;
		for (class_390 face : faces) {
			// Fonts that do not implement Scalable are skipped.
			if (face instanceof Scalable scalable && scalable.daumui$scale(now)) {
				changed = true;
			}
		}
		if (changed) {
			refresh(mc);
			synchronized (Glyphs.class) {
				// This increments under the lock because ++ on a volatile field is not atomic.
				metricsRevision++;
			}
		}
	}

	/** 글꼴 눈금 세대. */
	public static int metricsRevision() {
		return metricsRevision;
	}

	/** 글꼴 관리자에 현재 설정으로 글꼴을 새로 고치게 한다. */
	private static void refresh(class_310 mc) {
		((MinecraftAccessor) mc).daumui$fonts().method_57024(mc.field_1690);
	}

	/** 화면 눈금에 맞출 수 있는 글꼴. */
	public interface Scalable {
		/**
		 * 글꼴을 {@code scale} 눈금에 맞춘다.
		 *
		 * @return 글꼴이 바뀌었으면 {@code true}.
		 */
		boolean daumui$scale(float scale);
	}

}
