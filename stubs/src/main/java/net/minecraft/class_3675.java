package net.minecraft;

/** Stand-in for the game's input utilities: the kind of input a key is. */
public class class_3675 {
    /**
     * This enum has one constant, whereas the game's input type has three.
     */
    public enum class_307 { field_1668 }
}
