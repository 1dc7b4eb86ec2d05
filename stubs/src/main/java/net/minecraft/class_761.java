// Stand-in for Minecraft's WorldRenderer: its entity pass draws each player of the world.
package net.minecraft;

public class class_761 {
    private final class_922 playerRenderer = new class_922();

    public void method_72916(class_4587 matrices, class_11658 renderStates, class_11659 queue) {
        class_638 world = class_310.method_1551().field_1687;
        for (class_742 player : world.method_18456()) {
            int light = method_23794(world, class_2338.method_49637(player.pos.field_1352, player.pos.field_1351 + 1.0D, player.pos.field_1350));
            playerRenderer.render(new class_10055(player), matrices, queue, light);
        }
    }

    /** The world has no light engine: every block gets full sky light and no block light. */
    public static int method_23794(class_638 world, class_2338 pos) {
        return 15 << 20;
    }
}
