// Stand-in for Minecraft's ClientPlayNetworkHandler.
package net.minecraft;

public class class_634 {
    public void method_11095(class_2716 packet) {
        class_638 world = class_310.method_1551().field_1687;
        for (int id : packet.method_36548()) {
            world.method_2945(id, class_1297.class_5529.field_26999);
        }
    }
}
