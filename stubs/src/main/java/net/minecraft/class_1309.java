// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6283;
    public int deathTime;
    private float health = 20.0F;

    public class_1309(double x, double y, double z) {
        super(x, y, z);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(20.0F, health));
    }

    /** Death: for the local player the death screen opens. */
    public void method_6078(class_1282 source) {
        class_310 client = class_310.method_1551();
        if (this == client.field_1724) {
            client.method_1507(new class_418());
        }
    }

    /** Status 3 (death) is handled here without passing it on to the base method, as the host does. */
    @Override
    public void method_5711(byte status) {
        if (status != 3) {
            super.method_5711(status);
        }
    }

    public void method_6108() {
        deathTime++;
    }
}
