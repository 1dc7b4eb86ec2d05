// Stand-in for Minecraft's PlayerEntityRenderState.
package net.minecraft;

public class class_10055 extends class_10034 {
    public int field_53528;

    public class_10055(class_742 player) {
        // The game's render states are built empty and filled by the renderer; this one copies two
        // values from the given player.
        this.field_53528 = player.method_5628();
        this.field_53446 = player.field_6283;
    }
}
