// Stand-in for Minecraft's matrix stack (intermediary class_4587), over JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/**
 * Entries here hold only a position matrix; Minecraft's matrix stack also keeps a normal matrix,
 * which its scale updates.
 */
public final class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().matrix)));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().matrix.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().matrix.scale(x, y, z);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    /** How deep the stack is; 1 when balanced. */
    public int depth() {
        return stack.size();
    }

    public static final class class_4665 {
        private final Matrix4f matrix;

        class_4665(Matrix4f matrix) {
            this.matrix = matrix;
        }

        public Matrix4f method_23761() {
            return matrix;
        }
    }
}
