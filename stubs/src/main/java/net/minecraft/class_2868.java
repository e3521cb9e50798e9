package net.minecraft;

/** Stand-in for the game's packet that tells the server the selected hotbar slot. */
public record class_2868(int slot) implements class_2596 {}
