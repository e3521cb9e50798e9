package com.galrofen.config;

import com.galrofen.GalroFen;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persists the user-toggled enabled state and the swap-back delay
 * across game restarts.
 *
 * Saved to {@code <configDir>/galrofen.json} whenever the user
 * changes the state in-game, and read back on the next {@link #load()}.
 */
public final class GalroFenConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_FILE = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("galrofen.json");

    /** Disabled by default. */
    private static boolean enabled = false;
    /** MC ticks between equip-axe and swap-back. Default 4 (~200 ms). */
    private static int swapBackDelayTicks = 4;

    private GalroFenConfig() {}

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getSwapBackDelayTicks() {
        return swapBackDelayTicks;
    }

    /** Set + persist. Clamps to >= 1. */
    public static void setSwapBackDelayTicks(int value) {
        // A value of 0 or below is stored as 1, so the restore always waits at least one tick.
        swapBackDelayTicks = Math.max(1, value);
        save();
    }

    /** Set + persist. Used by toggle. */
    public static void setEnabled(boolean value) {
        enabled = value;
        save();
    }

    public static void load() {
        try {
            if (Files.exists(CONFIG_FILE)) {
                String json = Files.readString(CONFIG_FILE, StandardCharsets.UTF_8);
                Data parsed = GSON.fromJson(json, Data.class);
                // Gson returns null for empty input, so an empty file keeps the defaults.
                if (parsed != null) {
                    enabled = parsed.enabled;
                    // A missing or non-positive delay keeps the current value (default 4). A
                    // missing "enabled" is read as false.
                    if (parsed.swapBackDelayTicks > 0) {
                        swapBackDelayTicks = parsed.swapBackDelayTicks;
                    }
                }
            }
        } catch (Exception e) {
            GalroFen.LOGGER.warn("Could not load GalroFen config", e);
        }
    }

    public static void save() {
        try {
            Data data = new Data();
            data.enabled = enabled;
            data.swapBackDelayTicks = swapBackDelayTicks;
            // Rewrites the whole file on every change. If the write fails, the new value still
            // applies until restart.
            Files.writeString(CONFIG_FILE, GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            GalroFen.LOGGER.warn("Could not save GalroFen config", e);
        }
    }

    /** On-disk shape. A non-positive delay read from disk is ignored. */
    private static final class Data {
        boolean enabled;
        int swapBackDelayTicks;
    }
}
