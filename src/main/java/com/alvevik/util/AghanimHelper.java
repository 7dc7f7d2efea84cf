/*
 * Reports whether a player holds or carries the scepter or the rapier, and turns that into a
 * shortened cooldown and a combined ability multiplier. Non-player entities count as having
 * neither, so they get the base cooldown and a multiplier of 1.0.
 */
package com.alvevik.util;

import com.alvevik.item.ModItems;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public class AghanimHelper {
    public static boolean hasAghanim(class_1309 entity) {
        // Both hands are checked first and the inventory loop returns on the first match, so the
        // scan stops as soon as one copy is found.
        if (entity instanceof class_1657 player) {
            if (player.method_6047().method_31574(ModItems.AGHANIMS_SCEPTER) || player.method_6079().method_31574(ModItems.AGHANIMS_SCEPTER)) {
                return true;
            }
            // search in inventory
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (stack.method_31574(ModItems.AGHANIMS_SCEPTER)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getAdjustedCooldown(class_1309 entity, int baseCooldownTicks) {
        if (hasAghanim(entity)) {
            // Example: 600 ticks becomes 420; 20 ticks would become 14 and is raised to the
            // 20-tick floor. The float-to-int cast truncates, so 25 × 0.7 = 17.5 becomes 17, then
            // 20.
            return Math.max(20, (int) (baseCooldownTicks * 0.7f)); // 30% cooldown reduction (min 1s)
        }
        return baseCooldownTicks;
    }

    public static boolean hasDivineRapier(class_1309 entity) {
        if (entity instanceof class_1657 player) {
            if (player.method_6047().method_31574(ModItems.DIVINE_RAPIER) || player.method_6079().method_31574(ModItems.DIVINE_RAPIER)) {
                return true;
            }
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (stack.method_31574(ModItems.DIVINE_RAPIER)) return true;
            }
        }
        return false;
    }

    // Combined damage multiplier for ability power effects: Agh = +30%, Divine Rapier = +50%
    public static float getAbilityMultiplier(class_1309 entity) {
        // The two bonuses multiply: the scepter alone gives 1.3, the rapier alone 1.5, and both
        // give 1.3 × 1.5 = 1.95.
        float mult = hasAghanim(entity) ? 1.3f : 1.0f;
        if (hasDivineRapier(entity)) mult *= 1.5f;
        return mult;
    }
}
