// Stand-in for Minecraft's ordered text (intermediary class_5481): styled code points handed to a sink.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 sink);
}
