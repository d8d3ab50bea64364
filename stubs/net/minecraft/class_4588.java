// Stand-in for Minecraft's vertex consumer (intermediary class_4588): records each vertex after the
// matrix, with its ARGB colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class class_4588 {
    public record Vertex(float x, float y, int argb) {
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f at;

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        at = matrix.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    public class_4588 method_39415(int argb) {
        vertices.add(new Vertex(at.x, at.y, argb));
        return this;
    }
}
