// Stand-in for Minecraft's text style (intermediary class_2583): a colour and a font, either unset.
package net.minecraft;

public record class_2583(class_5251 color, class_2960 font) {
    /** The id of the default font, which an unset font reads as. */
    public static final class_2960 field_24359 = class_2960.method_60655("minecraft", "default");
    /** The style with nothing set. */
    public static final class_2583 field_24360 = new class_2583(null, null);

    public class_2583 method_27704(class_2960 font) {
        return new class_2583(color, font);
    }

    public class_2960 method_27708() {
        return font != null ? font : field_24359;
    }

    public class_5251 method_10973() {
        return color;
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, font);
    }

    /** This style over a parent's: what is unset here is inherited. */
    public class_2583 over(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, font != null ? font : parent.font);
    }
}
