// Stand-in for Minecraft's GUI element of an entity preview.
package net.minecraft;

public record class_11252(class_10017 comp_4134) {
}
