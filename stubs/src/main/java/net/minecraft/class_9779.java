// Stand-in for Minecraft's RenderTickCounter.
package net.minecraft;

public class class_9779 {
    public float tickProgress = 1.0F;

    /**
     * Ignores the freeze flag.
     */
    public float method_60637(boolean ignoreFreeze) {
        return tickProgress;
    }
}
