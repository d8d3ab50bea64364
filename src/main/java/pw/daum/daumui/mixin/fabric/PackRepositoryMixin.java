/*
 * Appends ModPacks::load as an extra source to each class_3283 whose constructor received at least
 * one class_1065 source.
 */
package pw.daum.daumui.mixin.fabric;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_1065;
import net.minecraft.class_3283;
import net.minecraft.class_3285;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pw.daum.daumui.loader.fabric.ModPacks;

@Mixin(class_3283.class)
abstract class PackRepositoryMixin {
    @Shadow @Final @Mutable private Set<class_3285> field_14227;

    /** Adds {@link ModPacks} to every {@link class_3283} that was given a {@link class_1065} source. */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void daumui$modPacks(class_3285[] given, CallbackInfo ci) {
        for (var pack : given)
            if (pack instanceof class_1065) {
                // Copies into a LinkedHashSet, which keeps the existing order and puts the new
                // source last, then reassigns the final field, which @Mutable allows.
                var all = new LinkedHashSet<>(this.field_14227);
                all.add(ModPacks::load);
                this.field_14227 = all;

                // Returning on the first class_1065 adds the source once even when several are
                // given; an empty array adds nothing.
                return;
            }
    }
}
