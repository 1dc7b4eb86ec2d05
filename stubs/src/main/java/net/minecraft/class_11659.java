// Stand-in for Minecraft's OrderedRenderCommandQueue: records what is submitted instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

public class class_11659 {
    /** Vanilla parts ("body", "cape", "armor") drawn per entity id. */
    public final Map<Integer, List<String>> parts = new HashMap<>();
    public final List<Drawn> drawn = new ArrayList<>();

    /**
     * The order is ignored and a new wrapper comes back on each call, all adding to the same drawn
     * list, so nothing is sorted by order as the game does.
     */
    public class_11785 method_73529(int order) {
        return new class_11785(this);
    }

    public void part(int entityId, String part) {
        parts.computeIfAbsent(entityId, id -> new ArrayList<>()).add(part);
    }

    public interface Vertices {
        void render(class_4587.class_4665 entry, class_4588 consumer);
    }

    public record Drawn(class_2960 texture, List<Vector3f> vertices) {
        public Vector3f min() {
            return vertices.stream().reduce(new Vector3f(Float.MAX_VALUE), (a, b) -> a.min(b, new Vector3f()));
        }

        public Vector3f max() {
            return vertices.stream().reduce(new Vector3f(-Float.MAX_VALUE), (a, b) -> a.max(b, new Vector3f()));
        }
    }
}
