/*
 * Runs Glyphs.reloaded() each time method_51614 of class_378 finishes, by injecting at its tail,
 * so that code sees every completed run of that method.
 */
package pw.daum.daumui.mixin;

import net.minecraft.class_378;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pw.daum.daumui.backend.Glyphs;

@Mixin(class_378.class)
abstract class FontManagerMixin {
    @Inject(method = "method_51614", at = @At("TAIL"))
    private void daumui$metrics(CallbackInfo ci) {
        Glyphs.reloaded();
    }
}
