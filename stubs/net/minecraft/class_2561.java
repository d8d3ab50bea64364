// Stand-in for Minecraft's text component (intermediary class_2561).
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** The component as ordered text: one call per code point, with the inherited style. */
    default class_5481 method_30937() {
        return sink -> {
            int[] index = {0};
            return method_27658((style, part) -> {
                for (int cp : part.codePoints().toArray()) {
                    if (!sink.accept(index[0]++, style, cp)) return java.util.Optional.of(false);
                }
                return java.util.Optional.empty();
            }, class_2583.field_24360).isEmpty();
        };
    }
}
