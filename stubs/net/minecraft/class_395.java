// Stand-in for Minecraft's TrueType glyph provider (intermediary class_395): holds a FreeType face and the
// off-heap font bytes it reads, until closed. Renders no glyphs.
package net.minecraft;

import java.nio.ByteBuffer;

import org.lwjgl.system.MemoryUtil;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FreeType;

public final class class_395 implements class_390 {
    private ByteBuffer memory;
    final float field_2321;
    private FT_Face field_48383;

    public class_395(ByteBuffer memory, FT_Face face, float size, float oversample, float shiftX, float shiftY,
            String skip) {
        this.memory = memory;
        this.field_48383 = face;
        this.field_2321 = oversample;
    }

    /** The face, or null once closed. */
    public FT_Face face() {
        return field_48383;
    }

    @Override
    public void close() {
        synchronized (class_9111.field_51483) {
            if (field_48383 != null) {
                FreeType.FT_Done_Face(field_48383);
                field_48383 = null;
                MemoryUtil.memFree(memory);
                memory = null;
            }
        }
    }
}
