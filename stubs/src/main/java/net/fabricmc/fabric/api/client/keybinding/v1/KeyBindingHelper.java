package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

/** Stand-in for the mod API's key binding helper: adds a key to those the client dispatches to. */
public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 key) {
        class_310.keys.add(key);
        return key;
    }
}
