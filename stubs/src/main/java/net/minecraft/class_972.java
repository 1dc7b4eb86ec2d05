// Stand-in for Minecraft's CapeFeatureRenderer.
package net.minecraft;

public class class_972 {
    public void method_4177(class_4587 matrices, class_11659 queue, int light, class_10055 state, float limbAngle, float limbDistance) {
        // Drawn even without a cape.
        queue.part(state.field_53528, "cape");
    }
}
