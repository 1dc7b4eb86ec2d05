// Stand-in for Minecraft's inventory entity preview renderer: counts the vanilla previews drawn.
package net.minecraft;

public class class_11235 {
    public int vanillaPreviews;

    public void method_70909(class_11252 element, class_4587 matrices) {
        vanillaPreviews++;
    }
}
