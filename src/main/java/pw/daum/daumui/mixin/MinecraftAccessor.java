/*
 * Generates a getter that exposes the private class_378 field field_1708 of class_310.
 */
package pw.daum.daumui.mixin;

import net.minecraft.class_310;
import net.minecraft.class_378;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftAccessor {
    @Accessor("field_1708")
    class_378 daumui$fonts();
}
