// Stand-in for Minecraft's TrueType provider definition (intermediary class_8557): opens the font file with
// FreeType at size * oversample pixels and makes the glyph provider.
package net.minecraft;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FT_Vector;
import org.lwjgl.util.freetype.FreeType;

public record class_8557(class_2960 comp_1524, float size, float oversample, float shiftX, float shiftY,
        String skip) {

    public class_390 method_51759(class_3300 resources) throws IOException {
        byte[] bytes = resources.read(class_2960.method_60655(comp_1524.namespace(), "font/" + comp_1524.path()));
        ByteBuffer memory = MemoryUtil.memAlloc(bytes.length).put(bytes).flip();
        FT_Face face;
        synchronized (class_9111.field_51483) {
            try (MemoryStack s = MemoryStack.stackPush()) {
                PointerBuffer p = s.mallocPointer(1);
                class_9111.check(FreeType.FT_New_Memory_Face(class_9111.library(), memory, 0, p), "FT_New_Memory_Face");
                face = FT_Face.create(p.get(0));
                int px = Math.round(size * oversample);
                class_9111.check(FreeType.FT_Set_Pixel_Sizes(face, px, px), "FT_Set_Pixel_Sizes");
                FreeType.FT_Set_Transform(face, null,
                        class_9111.method_56147(FT_Vector.malloc(s), shiftX * oversample, -shiftY * oversample));
            }
        }
        // The size, shifts and skip string are passed on, but this stub's class_395 keeps only the
        // oversample. Unlike Minecraft's provider, which leaves out the skipped code points, it
        // skips none and draws no glyphs.
        return new class_395(memory, face, size, oversample, shiftX, shiftY, skip);
    }
}
