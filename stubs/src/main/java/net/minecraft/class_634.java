// Stand-in for Minecraft's ClientPlayNetworkHandler.
package net.minecraft;

public class class_634 {
    public void method_11095(class_2716 packet) {
        class_310 client = class_310.method_1551();
        // As in the host, a packet first handled on the network thread is handed to the main thread.
        if (!client.method_18854()) {
            client.execute(() -> method_11095(packet));
            return;
        }
        class_638 world = client.field_1687;
        for (int id : packet.method_36548()) {
            world.method_2945(id, class_1297.class_5529.field_26999);
        }
    }
}
