/*
 * Generates a getter exposing the private class_5225.class_5231 field field_24216 of class_5225.
 */
package pw.daum.daumui.mixin;

import net.minecraft.class_5225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_5225.class)
public interface StringSplitterAccessor {
    @Accessor("field_24216")
    class_5225.class_5231 daumui$widths();
}
