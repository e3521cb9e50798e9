package net.minecraft;

import java.util.Set;

/** Stand-in for the game's item tag: the ids of its items. */
public record class_6862(Set<String> items) {}
