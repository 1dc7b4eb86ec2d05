// Stand-in for Minecraft's SoundManager: records each sound played instead of playing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1109> played = new ArrayList<>();

    public void method_4872(class_1109 sound, int delay) {
        played.add(sound);
    }
}
