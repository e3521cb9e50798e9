package net.minecraft;

/** Stand-in for the game's key binding: counts the presses of its key not yet taken. */
public class class_304 {
    final int code;
    int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        // Only the code is kept; the game's key binding also keeps its name and category.
        this.code = code;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** Stand-in for the game's key binding category. */
    public record class_11900(class_2960 id) {}
}
