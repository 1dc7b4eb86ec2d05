// Stand-in for Minecraft's EntitiesDestroyS2CPacket.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

public class class_2716 {
    private final IntList ids;

    public class_2716(int... ids) {
        this.ids = new IntArrayList(ids);
    }

    public IntList method_36548() {
        return ids;
    }
}
