// Stand-in for Minecraft's BatchingRenderCommandQueue.
package net.minecraft;

public class class_11785 {
    private final class_11659 queue;

    class_11785(class_11659 queue) {
        this.queue = queue;
    }

    public void method_73483(class_4587 matrices, class_1921 layer, class_11659.Vertices vertices) {
        class_4588 consumer = new class_4588();
        // This runs the callback at once with the live entry, not later at draw time.
        vertices.render(matrices.method_23760(), consumer);
        queue.drawn.add(new class_11659.Drawn(layer.texture, consumer.vertices));
    }
}
