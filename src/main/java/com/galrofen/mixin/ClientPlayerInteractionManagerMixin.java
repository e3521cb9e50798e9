package com.galrofen.mixin;

import com.galrofen.GalroFen;
import com.galrofen.config.GalroFenConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When the local player attacks a living entity that is blocking with a shield,
 * selects the first axe in the hotbar (and tells the server), then switches back
 * to the previous slot after the configured number of ticks.
 */
@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {

    @Shadow @Final private class_310 field_3712;
    @Shadow @Final private class_634 field_3720;

    private int asbRestoreSlot = -1;
    /** The axe slot we equipped this attack. If the selected slot no longer matches
     *  it when the restore runs, the player changed slots and the restore is dropped. */
    private int asbAxeSlot = -1;
    /** Ticks remaining before the slot is restored. */
    private int asbRestoreTicks = 0;

    @Inject(method = "method_2918", at = @At("HEAD"))
    private void autoshield$onAttack(class_1657 player, class_1297 target, CallbackInfo ci) {
        if (!GalroFen.isEnabled()) return;
        if (!(player instanceof class_746)) return;
        if (!(target instanceof class_1309 le) || !le.method_6039()) return;

        class_1661 inv = player.method_31548();
        int axeSlot = findFirstAxeSlot(inv);
        int originalSlot = inv.method_67532();
        // Neither case sets any restore state, so nothing is swapped back later.
        if (axeSlot == -1  || axeSlot == originalSlot) {
            // No axe, or already wielding one - just attack normally.
            return;
        }

        inv.method_61496(axeSlot);
        // Runs at the head of the attack, so both client and server have the axe slot selected
        // before the original attack code runs.
        field_3720.method_52787(new class_2868(axeSlot));
        asbAxeSlot = axeSlot;
        asbRestoreSlot = originalSlot;
        // On a second attack while a restore is pending, the axe is already held and the call
        // returns early. The first originalSlot and its timer are kept, not refreshed.
        asbRestoreTicks = GalroFenConfig.getSwapBackDelayTicks();
    }

    @Inject(method = "method_2927", at = @At("HEAD"))
    private void autoshield$onTick(CallbackInfo ci) {
        if (asbRestoreSlot == -1) return;

        class_746 player = field_3712.field_1724;
        // Leaving the world drops the pending restore instead of keeping it for a later player.
        if (player == null) { reset(); return; }

        class_1661 inv = player.method_31548();

        // If the selected slot moved away from the axe since we equipped it, the
        // saved asbRestoreSlot is stale and writing it back would override the player's choice.
        if (inv.method_67532() != asbAxeSlot) { reset(); return; }

        // With a delay of 4, four calls count down and the fifth call restores the slot.
        if (asbRestoreTicks > 0) {
            asbRestoreTicks--;
            return;
        }

        // Updates the client and notifies the server, the same way the axe slot was selected.
        inv.method_61496(asbRestoreSlot);
        field_3720.method_52787(new class_2868(asbRestoreSlot));
        reset();
    }

    private void reset() {
        asbRestoreSlot = -1;
        asbAxeSlot = -1;
        asbRestoreTicks = 0;
    }

    private static int findFirstAxeSlot(class_1661 inv) {
        // Only hotbar indices 0 to 8 are searched, and the lowest matching index wins.
        for (int i = 0; i < 9; i++) {
            if (inv.method_5438(i).method_31573(class_3489.field_42612)) return i;
        }
        return -1;
    }
}
