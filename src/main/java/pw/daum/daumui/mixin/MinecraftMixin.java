/*
 * Calls Glyphs.follow with the class_310 instance at the end of each method_1574 run.
 */
package pw.daum.daumui.mixin;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pw.daum.daumui.backend.Glyphs;

@Mixin(class_310.class)
abstract class MinecraftMixin {
    @Inject(method = "method_1574", at = @At("TAIL"))
    private void daumui$tick(CallbackInfo ci) {
        // Casting through Object compiles because the mixin is not declared a class_310; at
        // runtime this is the target instance.
        Glyphs.follow((class_310) (Object) this);
    }
}
