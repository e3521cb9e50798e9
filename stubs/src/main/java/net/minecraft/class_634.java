package net.minecraft;

/** Stand-in for the game's connection to the server: prints each packet it sends. */
public class class_634 {
    public void method_52787(class_2596 packet) {
        System.out.println("[server] " + packet);
    }
}
