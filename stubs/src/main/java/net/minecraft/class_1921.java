// Stand-in for Minecraft's RenderLayer: a texture, drawn opaque.
package net.minecraft;

public class class_1921 {
    public final class_2960 texture;

    public class_1921(class_2960 texture) {
        this.texture = texture;
    }

    public boolean method_60894() {
        return false;
    }
}
