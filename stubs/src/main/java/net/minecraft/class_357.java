// Stand-in for Minecraft's SliderWidget.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    /** What a drag to a 0..1 position does. */
    public void drag(double value) {
        // Unlike Minecraft, which applies the value only when the clamp changed it, this stub
        // applies it on every drag, even an unchanged one.
        field_22753 = Math.max(0.0D, Math.min(1.0D, value));
        method_25344();
        method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
