// Stand-in for Minecraft's folder pack resources (intermediary class_3259): its supplier keeps the folder.
package net.minecraft;

import java.nio.file.Path;

public final class class_3259 {
    public record class_8619(Path root) {
    }
}
