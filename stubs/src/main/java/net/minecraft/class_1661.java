package net.minecraft;

import java.util.Arrays;

/** Stand-in for the game's player inventory: 36 stacks, the first 9 the hotbar. */
public class class_1661 {
    final class_1799[] stacks = new class_1799[36];
    int selected;

    {
        Arrays.fill(stacks, new class_1799("air"));
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public int method_67532() {
        return selected;
    }

    public void method_61496(int slot) {
        selected = slot;
    }
}
