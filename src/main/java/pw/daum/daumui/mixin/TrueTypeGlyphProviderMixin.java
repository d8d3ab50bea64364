/*
 * Lets a class_395 instance have its glyph scale changed after construction through the
 * Glyphs.Scalable method daumui$scale. The constructor hook saves the base size and shifts. Each
 * rescale derives the FreeType pixel size and transform offset from those saved values times the
 * new factor, so repeated rescales never compound.
 */
package pw.daum.daumui.mixin;

import java.nio.ByteBuffer;

import net.minecraft.class_395;
import net.minecraft.class_9111;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FT_Vector;
import org.lwjgl.util.freetype.FreeType;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pw.daum.daumui.backend.Glyphs;

@Mixin(class_395.class)
abstract class TrueTypeGlyphProviderMixin implements Glyphs.Scalable {
    @Shadow @Final @Mutable float field_2321;

    @Shadow private FT_Face field_48383;
    @Unique private float daumui$size;
    @Unique private float daumui$shiftX, daumui$shiftY;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void daumui$made(
        ByteBuffer memory, FT_Face face, float size, float factor, float shiftX, float shiftY, String skip,
        CallbackInfo ci
    ) {
        this.daumui$size = size;
        this.daumui$shiftX = shiftX;
        this.daumui$shiftY = shiftY;
    }

    @Override
    public boolean daumui$scale(float to) {
        if (field_48383 == null || to == this.field_2321) return false;

        synchronized (class_9111.field_51483) {
            // Holds both the shared class_9111.field_51483 lock and the face's monitor, so the
            // factor, size and transform change as one step for code that synchronizes on them.
            synchronized (this.field_48383) {
                this.field_2321 = to;

                // For example, size 11 and factor 2 give 22 pixels, used for both width and
                // height.
                int px = Math.round(this.daumui$size * to);
                FreeType.FT_Set_Pixel_Sizes(this.field_48383, px, px);

                try (MemoryStack s = MemoryStack.stackPush()) {
                    // Shifts scale with the factor and Y is negated: shiftX 1, shiftY 0.5, factor
                    // 2 pass 2 and -1. The vector lives on the MemoryStack frame popped when the
                    // try block ends.
                    FreeType.FT_Set_Transform(this.field_48383, null, class_9111.method_56147(
                        FT_Vector.malloc(s), this.daumui$shiftX * to, -this.daumui$shiftY * to
                    ));
                }
            }
        }

        return true;
    }
}
