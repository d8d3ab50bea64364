// Stand-in for Minecraft's string splitter (intermediary class_5225): sums the advance of each code point.
package net.minecraft;

public class class_5225 {
    /** Read through the project's StringSplitterAccessor. */
    private final class_5231 field_24216;

    public class_5225(class_5231 widths) {
        this.field_24216 = widths;
    }

    public float method_30875(class_5481 text) {
        float[] sum = {0};
        text.accept((index, style, cp) -> {
            sum[0] += field_24216.getWidth(cp, style);
            return true;
        });
        return sum[0];
    }

    public float method_27488(class_5348 text) {
        float[] sum = {0};
        text.method_27658((style, part) -> {
            part.codePoints().forEach(cp -> sum[0] += field_24216.getWidth(cp, style));
            return java.util.Optional.empty();
        }, class_2583.field_24360);
        return sum[0];
    }

    @FunctionalInterface
    public interface class_5231 {
        float getWidth(int codePoint, class_2583 style);
    }
}
