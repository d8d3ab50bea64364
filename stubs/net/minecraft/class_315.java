// Stand-in for Minecraft's options (intermediary class_315): nothing is read from it here.
package net.minecraft;

public final class class_315 {
}
