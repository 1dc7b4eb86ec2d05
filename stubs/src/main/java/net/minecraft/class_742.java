// Stand-in for Minecraft's AbstractClientPlayerEntity.
package net.minecraft;

public class class_742 extends class_1309 {
    public boolean spectator;

    public class_742(double x, double y, double z) {
        super(x, y, z);
    }

    /**
     * Plain field, not the game mode.
     */
    public boolean method_7325() {
        return spectator;
    }
}
