// Stand-in for Minecraft's MinecraftClient, with the host's part: key presses, ticks (which first run the tasks handed to the main thread), frames and the inventory preview.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    public final class_11235 inventoryPreview = new class_11235();
    private final class_761 worldRenderer = new class_761();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_9779 tickCounter = new class_9779();
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // A null screen only clears the current one here, whereas the game swaps in the title
        // screen when there is no world, or the death screen for a dead player.
        if (screen != null) {
            // The size is fixed at 427 by 240, where the game passes the window's scaled size.
            screen.method_25423(this, 427, 240);
        }
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_9779 method_61966() {
        return tickCounter;
    }

    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void pressKey(int code) {
        KeyBindingHelper.REGISTERED.stream().filter(binding -> binding.code == code).forEach(class_304::press);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (field_1687 != null) {
            field_1687.time++;
        }
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }

    /** One frame's entity pass, seen from the camera; answers what was submitted. */
    public class_11659 renderFrame() {
        class_11659 queue = new class_11659();
        class_11658 renderStates = new class_11658();
        renderStates.field_63082.field_63078 = field_1773.method_19418().method_71156();
        worldRenderer.method_72916(new class_4587(), renderStates, queue);
        return queue;
    }

    public void drawInventoryPreview() {
        inventoryPreview.method_70909(new class_11252(new class_10055(field_1724)), new class_4587());
    }
}
