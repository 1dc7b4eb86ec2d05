// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int lastId;
    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    public class_243 prevPos;
    public class_243 pos;
    public float height = 1.8F;
    public boolean invisible;

    public class_1297(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
        this.prevPos = pos;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_30950(float delta) {
        return new class_243(prevPos.field_1352 + (pos.field_1352 - prevPos.field_1352) * delta,
                prevPos.field_1351 + (pos.field_1351 - prevPos.field_1351) * delta,
                prevPos.field_1350 + (pos.field_1350 - prevPos.field_1350) * delta);
    }

    public float method_17682() {
        return height;
    }

    /**
     * The viewer is ignored, while the game first lets a spectator, or a teammate who may see
     * invisible friends, see the entity anyway.
     */
    public boolean method_5756(class_742 viewer) {
        return invisible;
    }

    public double method_5858(class_1297 other) {
        return pos.method_1028(other.pos.field_1352, other.pos.field_1351, other.pos.field_1350);
    }

    /** Handles an entity status byte from the server; the stand-in keeps no state for it. */
    public void method_5711(byte status) {
    }

    public enum class_5529 {
        field_26998,
        field_26999
    }
}
