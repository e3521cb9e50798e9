package net.minecraft;

/** Stand-in for the game's network packet. */
public interface class_2596 {}
