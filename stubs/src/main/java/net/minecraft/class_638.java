// Stand-in for Minecraft's ClientWorld: entities by id, time in ticks and a set of solid blocks.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_638 {
    public final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public final Set<class_2338> solidBlocks = new HashSet<>();
    public long time;

    public <T extends class_1297> T add(T entity) {
        entities.put(entity.method_5628(), entity);
        return entity;
    }

    public List<class_742> method_18456() {
        return entities.values().stream().filter(class_742.class::isInstance).map(class_742.class::cast).toList();
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public long method_75260() {
        return time;
    }

    /**
     * The removal reason is ignored here, whereas Minecraft's client world also marks the entity
     * removed with it.
     */
    public void method_2945(int id, class_1297.class_5529 reason) {
        entities.remove(id);
    }

    /** Walks the segment in steps of 1/20 block and stops at the first solid block. */
    public class_239 method_17742(class_3959 context) {
        class_243 start = context.start();
        class_243 end = context.end();
        // Unlike Minecraft's exact block-by-block traversal, sampling every 1/20 block can skip
        // corners.
        int steps = (int) Math.ceil(Math.sqrt(start.method_1028(end.field_1352, end.field_1351, end.field_1350)) * 20.0D);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0.0D : (double) i / steps;
            class_2338 block = class_2338.method_49637(start.field_1352 + (end.field_1352 - start.field_1352) * t,
                    start.field_1351 + (end.field_1351 - start.field_1351) * t,
                    start.field_1350 + (end.field_1350 - start.field_1350) * t);
            if (solidBlocks.contains(block)) {
                return new class_239(class_239.class_240.field_1332);
            }
        }
        return new class_239(class_239.class_240.field_1333);
    }
}
