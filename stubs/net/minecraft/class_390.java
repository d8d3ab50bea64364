// Stand-in for Minecraft's glyph provider (intermediary class_390).
package net.minecraft;

public interface class_390 extends AutoCloseable {
    @Override
    default void close() {
    }
}
