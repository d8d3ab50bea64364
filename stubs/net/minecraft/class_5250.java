// Stand-in for Minecraft's mutable text component (intermediary class_5250): literal text, a style, children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Holds a literal string only, whereas Minecraft's mutable text holds any kind of text content.
 */
public final class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> children = new ArrayList<>();

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_10852(class_2561 child) {
        children.add(child);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public <T> Optional<T> method_27658(class_5348.class_5246<T> visitor, class_2583 parent) {
        class_2583 own = style.over(parent);
        Optional<T> out = visitor.accept(own, text);
        for (int i = 0; out.isEmpty() && i < children.size(); i++) {
            out = children.get(i).method_27658(visitor, own);
        }
        return out;
    }
}
