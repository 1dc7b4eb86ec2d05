// Stand-in for Minecraft's GUI render dispatcher; its queue keeps what was submitted.
package net.minecraft;

public class class_11684 {
    private final class_11659 queue = new class_11659();

    public class_11659 method_73003() {
        return queue;
    }

    /** Draws what was submitted; the stand-in has no screen to draw on. */
    public void method_73002() {
    }
}
