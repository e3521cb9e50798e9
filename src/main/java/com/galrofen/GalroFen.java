package com.galrofen;

import com.galrofen.config.GalroFenConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point. Registers the two keybinds and the tick listener
 * that drives toggle and delay changes from in-game input.
 *
 * Both keybinds (G and H) work as soon as the player is in a world. Their
 * state (enabled / delay value) is persisted in galrofen.json via
 * {@link GalroFenConfig}, so it survives a game restart.
 */
public class GalroFen implements ClientModInitializer {

    public static final String MOD_ID = "galrofen";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static class_304 toggleKey;
    private static class_304 delayKey;

    /** Discrete values the delay keybind cycles through, in ticks (1 tick = 50 ms). */
    private static final int[] DELAY_PRESETS = {1, 2, 3, 4, 6, 8, 10, 15};

    @Override
    public void onInitializeClient() {
        // Restore saved values before anything reads them.
        GalroFenConfig.load();

        // Own category in the Controls screen.
        class_304.class_11900 asbCategory = new class_304.class_11900(class_2960.method_60655(MOD_ID, "category"));
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galrofen.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_G,
                asbCategory));
        delayKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galrofen.delay",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                asbCategory));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping instead of a single check handles every pending press in this tick, so quick
            // repeated presses are not lost.
            while (toggleKey.method_1436()) {
                setEnabled(!GalroFenConfig.isEnabled());
            }
            while (delayKey.method_1436()) {
                cycleDelay(client);
            }
        });
    }

    /** The gate read by the mixin on every attack. */
    public static boolean isEnabled() {
        return GalroFenConfig.isEnabled();
    }

    private static void setEnabled(boolean value) {
        GalroFenConfig.setEnabled(value);
        class_310 client = class_310.method_1551();
        // The tick listener also runs when no player exists. The setting still changes and is
        // saved; only the on-screen message is skipped.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                    class_2561.method_43471(value ? "action.galrofen.on" : "action.galrofen.off"),
                    true);
        }
    }

    private static void cycleDelay(class_310 client) {
        int current = GalroFenConfig.getSwapBackDelayTicks();
        // Wraps to the first preset after the last. With 15, index 7 becomes 0, giving 1. A value
        // between presets, such as 5, maps to 6 (index 4), so the next value is 8. A value above
        // 15 maps to the last index and then wraps to 1.
        int next = DELAY_PRESETS[(findPresetIndex(current) + 1) % DELAY_PRESETS.length];
        GalroFenConfig.setSwapBackDelayTicks(next);
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                    class_2561.method_43469("action.galrofen.delay", next, next * 50),
                    true);
        }
    }

    /** Index of an exact preset, otherwise of the first preset >= the current value, otherwise the last one. */
    private static int findPresetIndex(int ticks) {
        for (int i = 0; i < DELAY_PRESETS.length; i++) {
            if (DELAY_PRESETS[i] == ticks) return i;
        }
        for (int i = 0; i < DELAY_PRESETS.length; i++) {
            if (DELAY_PRESETS[i] >= ticks) return i;
        }
        return DELAY_PRESETS.length - 1;
    }
}
