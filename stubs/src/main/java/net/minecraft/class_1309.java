package net.minecraft;

/** Stand-in for the game's living entity, which may be raising a shield. */
public class class_1309 extends class_1297 {
    boolean blocking;

    public boolean method_6039() {
        return blocking;
    }
}
