// Stand-in for Minecraft's VertexConsumer: records each vertex's position, transformed by the entry's matrix.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_4588 {
    public final List<Vector3f> vertices = new ArrayList<>();

    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        vertices.add(entry.position.transformPosition(x, y, z, new Vector3f()));
        return this;
    }

    /**
     * Colour, texture, overlay, light and normal are ignored here, unlike Minecraft, which writes
     * them into the vertex.
     */
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        return this;
    }

    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        return this;
    }
}
