package pw.daum.daumui.api;

import net.minecraft.class_332;

import pw.daum.daumui.backend.Target;

/** Hands out the one shared {@link Canvas}, bound to vanilla graphics. */
public final class Canvases {
    /**
     * One target and one canvas serve every caller. Each call to of() rebinds the target, so a
     * canvas obtained earlier draws into the most recently bound graphics.
     */
    private static final Target TARGET = new Target();
    private static final Canvas CANVAS = new Canvas(TARGET);

    private Canvases() {
    }

    /** Binds the given graphics to the shared target and returns the shared Canvas. */
    public static Canvas of(class_332 graphics) {
        TARGET.bind(graphics);
        return CANVAS;
    }
}
