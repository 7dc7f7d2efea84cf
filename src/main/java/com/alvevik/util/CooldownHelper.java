/*
 * Clears item cooldowns for a server player in three passes: the cooldown group of each non-empty
 * inventory stack, then the groups of every mace and four named mod items, then four vanilla
 * items. For the last two passes each group is found by building a fresh stack of the item, so
 * those items are cleared even when the player is not carrying them. Optional sounds and particles
 * mark the reset at the player's position.
 */
package com.alvevik.util;

import com.alvevik.item.ModItems;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// Resets cooldowns for ALL cooldown-gated abilities for a player.
public class CooldownHelper {

    // Extra vanilla items that have cooldowns we want to refresh
    private static final List<class_1792> EXTRA_ITEMS = List.of(
            class_1802.field_8634,
            class_1802.field_8233,
            class_1802.field_8255,
            class_1802.field_49098
    );

    // Resets all cooldown-gated item cooldowns belonging to this player.
    // Scans mod items (maces + key ultimates) and common vanilla items.
    public static void resetPlayerCooldowns(class_3222 player, boolean playEffects) {
        // Reset every cooldown group of the items in any inventory slot.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7960()) continue;
            // A stack whose group lookup returns null is skipped rather than reset.
            class_2960 group = player.method_7357().method_62836(stack);
            if (group != null) {
                player.method_7357().method_7900(group);
            }
        }

        // Also reset our own known ultimates explicitly
        for (class_1792 mace : ModItems.ALL_MACES) {
            // Entries of ALL_MACES are used without a null check, unlike the single items below.
            class_2960 id = player.method_7357().method_62836(new class_1799(mace));
            if (id != null) player.method_7357().method_7900(id);
        }
        // Each named item is skipped when its field is null, so the reset still covers the rest.
        if (ModItems.MEGA_MACE != null) {
            class_2960 id = player.method_7357().method_62836(new class_1799(ModItems.MEGA_MACE));
            if (id != null) player.method_7357().method_7900(id);
        }
        if (ModItems.REFRESHER_ORB != null) {
            class_2960 id = player.method_7357().method_62836(new class_1799(ModItems.REFRESHER_ORB));
            if (id != null) player.method_7357().method_7900(id);
        }
        if (ModItems.BLINK_DAGGER != null) {
            class_2960 id = player.method_7357().method_62836(new class_1799(ModItems.BLINK_DAGGER));
            if (id != null) player.method_7357().method_7900(id);
        }
        if (ModItems.BLACK_KING_BAR != null) {
            class_2960 id = player.method_7357().method_62836(new class_1799(ModItems.BLACK_KING_BAR));
            if (id != null) player.method_7357().method_7900(id);
        }
        // These vanilla cooldowns are cleared too, whether or not the player holds the items.
        for (class_1792 item : EXTRA_ITEMS) {
            class_2960 id = player.method_7357().method_62836(new class_1799(item));
            if (id != null) player.method_7357().method_7900(id);
        }

        // Effects are opt-in and also need a non-null server level; the cooldowns are already
        // cleared either way.
        if (playEffects) {
            class_3218 serverLevel = player.method_51469();
            if (serverLevel != null) {
                double x = player.method_23317();
                double y = player.method_23318();
                double z = player.method_23321();
                serverLevel.method_43128(null, x, y, z, class_3417.field_14703, class_3419.field_15248, 1.5f, 1.8f);
                serverLevel.method_43128(null, x, y, z, class_3417.field_14709, class_3419.field_15248, 1.2f, 1.5f);
                serverLevel.method_65096(class_2398.field_29644, x, y + 1.0, z, 30, 0.8, 0.8, 0.8, 0.2);
                serverLevel.method_65096(class_2398.field_11211, x, y + 1.0, z, 20, 0.6, 0.6, 0.6, 0.1);
            }
        }
    }
}
