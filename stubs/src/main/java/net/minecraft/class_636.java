package net.minecraft;

/** Stand-in for the game's interaction manager: the attack, and the per-tick update. */
public class class_636 {
    private final class_310 field_3712;
    private final class_634 field_3720;

    public class_636(class_310 client, class_634 connection) {
        field_3712 = client;
        field_3720 = connection;
    }

    public void method_2918(class_1657 player, class_1297 target) {
        class_1661 inventory = player.method_31548();
        System.out.println("[attack] " + inventory.method_5438(inventory.method_67532()));
    }

    /**
     * This body is empty, whereas the game's per-tick update also sends a changed selected slot to
     * the server.
     */
    public void method_2927() {}
}
