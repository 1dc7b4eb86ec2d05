// Stand-in for Minecraft's LivingEntityRenderer, here for players: body, then the cape and armor layers.
package net.minecraft;

public class class_922 {
    private static final class_2960 SKIN = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    private final class_972 cape = new class_972();
    private final class_970 armor = new class_970();

    public void render(class_10055 state, class_4587 matrices, class_11659 queue, int light) {
        if (method_24302(state, true, false, false) != null) {
            queue.part(state.field_53528, "body");
        }
        cape.method_4177(matrices, queue, light, state, 0.0F, 0.0F);
        armor.method_17157(matrices, queue, light, state, 0.0F, 0.0F);
    }

    /**
     * All three flags are ignored, so the body is never hidden, unlike Minecraft's layer choice.
     */
    public class_1921 method_24302(class_10042 state, boolean showBody, boolean translucent, boolean showOutline) {
        return class_12249.method_75994(SKIN);
    }
}
