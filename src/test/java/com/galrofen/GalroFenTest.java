/*
 * Checks the galrofen mod end to end: each test launches the stub game in a child JVM, feeds it
 * scripted input, and compares everything the game prints, sometimes along with the saved config.
 * The tests expect the following. By default the mod is off with a 4-tick delay. Key G toggles it
 * and key H steps the delay, and each change is shown as an overlay and saved. While the mod is
 * on, hitting a blocking living target first selects the first hotbar axe, and the old slot comes
 * back after the delay.
 */
package com.galrofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the game in a new directory and types the input, a line per ';'. */
class GalroFenTest {
    /**
     * Slot 0 stays selected, so the swap must pick the axe in slot 3 rather than the one in slot
     * 5.
     */
    static final String HIT = "give 0 diamond_sword;give 3 iron_axe;give 5 golden_axe;attack blocking;";
    /**
     * The slot packet is printed before the attack line, so the axe is already held for this same
     * hit.
     */
    static final String SWAP = "[server] class_2868[slot=3]\n[attack] iron_axe\n";
    static final String BACK = "[attack] iron_axe\n[server] class_2868[slot=0]\n";
    static final String ON = "[overlay] action.galrofen.on\n";
    static final String OFF = "[overlay] action.galrofen.off\n";
    /**
     * The second number is the delay in milliseconds at 50 per tick: 6 × 50 = 300.
     */
    static final String DELAY_6 = "[overlay] action.galrofen.delay 6 300\n";

    @TempDir
    Path dir;

    static String config(boolean enabled, int delay) {
        return "{\"enabled\":" + enabled + ",\"swapBackDelayTicks\":" + delay + "}";
    }

    String run(String config, String input) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        if (config != null) Files.writeString(dir.resolve("config/galrofen.json"), config);
        // The child JVM uses the same classpath and runs in dir, so the stub's relative config
        // folder lands inside the temporary directory.
        Process game = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.launch.Main").directory(dir.toFile()).redirectErrorStream(true).start();
        game.getOutputStream().write(input.replace(';', '\n').getBytes());
        game.getOutputStream().close();
        return new String(game.getInputStream().readAllBytes());
    }

    String saved() throws Exception {
        return Files.readString(dir.resolve("config/galrofen.json")).replaceAll("\\s", "");
    }

    @Test
    void toggleKeySwitchesOnAndSaves() throws Exception {
        assertEquals(ON, run(null, "key G;tick"));
        assertEquals(config(true, 4), saved());
    }

    @Test
    void delayKeyCyclesAndSaves() throws Exception {
        assertEquals(DELAY_6, run(null, "key H;tick"));
        assertEquals(config(false, 6), saved());
    }

    @Test
    void savedSettingsAreReadAtStart() throws Exception {
        assertEquals(OFF + "[overlay] action.galrofen.delay 15 750\n", run(config(true, 10), "key G;key H;tick"));
    }

    @Test
    void hitOnRaisedShieldSelectsFirstHotbarAxe() throws Exception {
        assertEquals(SWAP, run(config(true, 4), HIT));
    }

    @Test
    void oldSlotComesBackAfterDelay() throws Exception {
        // With delay 4, the axe is still held after four ticks, and only the fifth tick sends slot
        // 0.
        assertEquals(SWAP + BACK, run(config(true, 4), HIT + "tick 4;attack object;tick"));
    }

    @Test
    void delayRoundsUpAndWrapsAndEveryPressCounts() throws Exception {
        // Starting from 5, the delay rounds up to 6 and steps to 8, then 10, then 15, then wraps
        // to 1; four presses within one tick give four messages.
        assertEquals("8 400\n10 500\n15 750\n1 50\n", run(config(false, 5), "key H;key H;key H;key H;tick")
                .replace("[overlay] action.galrofen.delay ", ""));
        assertTrue(run(config(false, 20), "key H;tick").endsWith("delay 1 50\n"));
    }

    @Test
    void toggleOutsideWorldSavesWithoutMessage() throws Exception {
        assertEquals("", run(null, "leave;key G;tick"));
        assertEquals(config(true, 4), saved());
    }

    @Test
    void unusableConfigKeepsDefaults() throws Exception {
        assertEquals(ON + DELAY_6, run("", "key G;key H;tick"));
        String malformed = run("{", "key G;key H;tick");
        assertTrue(malformed.startsWith("[main] WARN galrofen") && malformed.endsWith(ON + DELAY_6));
        // The file's enabled value of true is kept, so G switches the mod off, while delay 0 acts
        // like the default 4 and steps to 6.
        assertEquals(OFF + DELAY_6, run(config(true, 0), "key G;key H;tick"));
    }

    @Test
    void noSwapWhenOffOrNotNeeded() throws Exception {
        assertEquals("[attack] diamond_sword\n", run(config(false, 4), HIT));
        // No swap happens when the target is not blocking, when it is not a living entity, when an
        // axe is already held, or when the only axe sits outside the hotbar in slot 9.
        assertEquals("[attack] air\n[attack] air\n[attack] iron_axe\n[attack] air\n", run(config(true, 4),
                "give 3 iron_axe;attack idle;attack object;select 3;attack blocking;select 0;give 3 air;give 9 iron_axe;attack blocking"));
    }

    @Test
    void secondHitKeepsFirstTimer() throws Exception {
        assertEquals(SWAP + "[attack] iron_axe\n" + BACK, run(config(true, 4), HIT + "tick 2;attack blocking;tick 2;attack object;tick"));
    }

    @Test
    void restoreDroppedWhenSlotChangesOrPlayerLeaves() throws Exception {
        assertEquals(SWAP, run(config(true, 4), HIT + "select 5;tick 9"));
        assertEquals(SWAP, run(config(true, 4), HIT + "leave;tick;join;select 3;tick 9"));
    }
}
