/*
 * Passes each class_390 built by method_51759 of class_8557 to Glyphs.loaded, but only when the
 * definition's comp_1524 identifier yields "daumui" from method_12836.
 */
package pw.daum.daumui.mixin;

import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_390;
import net.minecraft.class_8557;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pw.daum.daumui.backend.Glyphs;

@Mixin(class_8557.class)
abstract class TrueTypeGlyphProviderDefinitionMixin {
    /**
     * Shadowed only so the injection can read the definition's identifier.
     */
    @Shadow @Final private class_2960 comp_1524;

    @Inject(method = "method_51759", at = @At("RETURN"))
    private void daumui$loaded(class_3300 resources, CallbackInfoReturnable<class_390> cir) {
        // Other definitions return untouched, since the injection at RETURN only observes the
        // result and never replaces it.
        if (this.comp_1524.method_12836().equals("daumui"))
            Glyphs.loaded(cir.getReturnValue());
    }
}
