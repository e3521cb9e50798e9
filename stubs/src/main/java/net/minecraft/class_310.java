package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Stand-in for the game's client: the player, the keys, and an input loop reading one input a line. */
public class class_310 {
    public static final List<class_304> keys = new ArrayList<>();
    static final class_310 instance = new class_310();
    public class_746 field_1724 = new class_746();
    final class_636 manager = new class_636(this, new class_634());

    public static class_310 method_1551() {
        return instance;
    }

    public static void main(String[] args) {
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) instance.input(in.nextLine().trim().split(" +"));
    }

    void input(String[] a) {
        switch (a[0]) {
            case "key" -> keys.forEach(key -> key.presses += key.code == a[1].charAt(0) ? 1 : 0);
            case "tick" -> {
                // Ticks happen only on a tick input line, not twenty times a second as in the
                // game.
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    manager.method_2927();
                    ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
                }
            }
            case "give" -> field_1724.inventory.stacks[Integer.parseInt(a[1])] = new class_1799(a[2]);
            case "select" -> field_1724.inventory.method_61496(Integer.parseInt(a[1]));
            case "attack" -> {
                class_1309 living = new class_1309();
                living.blocking = a[1].equals("blocking");
                manager.method_2918(field_1724, a[1].equals("object") ? new class_1297() : living);
            }
            case "leave" -> field_1724 = null;
            case "join" -> field_1724 = new class_746();
        }
    }
}
