// Stand-in for Minecraft's FreeType util (intermediary class_9111): the lock around FreeType, its library
// and the vector setter in 26.6 fixed point.
package net.minecraft;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.freetype.FT_Vector;
import org.lwjgl.util.freetype.FreeType;

public final class class_9111 {
    public static final Object field_51483 = new Object();
    private static long library;

    private class_9111() {
    }

    /** The FreeType library, started on first use. */
    public static long library() {
        synchronized (field_51483) {
            if (library == 0) {
                try (MemoryStack s = MemoryStack.stackPush()) {
                    PointerBuffer p = s.mallocPointer(1);
                    check(FreeType.FT_Init_FreeType(p), "FT_Init_FreeType");
                    library = p.get(0);
                }
            }
            return library;
        }
    }

    public static void check(int error, String what) {
        if (error != 0) throw new IllegalStateException(what + " failed: " + FreeType.FT_Error_String(error));
    }

    public static FT_Vector method_56147(FT_Vector vector, float x, float y) {
        return vector.x(Math.round(x * 64)).y(Math.round(y * 64));
    }
}
