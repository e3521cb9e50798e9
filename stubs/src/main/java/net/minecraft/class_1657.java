package net.minecraft;

/** Stand-in for the game's player: an inventory, and messages printed as they would be shown. */
public class class_1657 extends class_1309 {
    final class_1661 inventory = new class_1661();

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println((overlay ? "[overlay] " : "[chat] ") + text);
    }
}
