// Stand-in for Minecraft's formatted text (intermediary class_5348): styled parts handed to a visitor.
package net.minecraft;

import java.util.Optional;

public interface class_5348 {
    <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

    @FunctionalInterface
    interface class_5246<T> {
        Optional<T> accept(class_2583 style, String part);
    }
}
