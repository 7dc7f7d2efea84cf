/*
 * Starts a soul wave from the user's position on use; AghanimHelper decides both the wave's size
 * and the cooldown. The item checks and sets the cooldown, plays three sounds at the centre, then
 * hands the wave to RequiemWaveManager.startWave, which handles everything after launch. No config
 * switch gates the ability.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;
import com.alvevik.util.RequiemWaveManager;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class SoulRequiemItem extends class_1792 {

    public SoulRequiemItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // On cooldown: no sound, no wave.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!level.method_8608() && level instanceof class_3218 sl) {
            // Read once and reused for the soul count, the cooldown choice and the wave itself: 25
            // souls with it, 20 without.
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            int soulCount = hasAgh ? 25 : 20;
            // The player's position raised by 0.5; the sounds and the wave both start from here.
            class_243 center = player.method_73189().method_1031(0.0, 0.5, 0.0);

            sl.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_15136, class_3419.field_15248, 2.5f, 0.6f);
            sl.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_23060.comp_349(), class_3419.field_15248, 2.5f, 0.8f);
            sl.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_38075, class_3419.field_15248, 2.0f, 1.4f);

            // Fixed 60s cooldown with Aghanim, otherwise the configured cooldown adjusted per player
            int baseCooldown = ModConfig.INSTANCE.artifacts.soulRequiemCooldownSeconds * 20;
            // For example, a configured 45 seconds becomes 900 ticks and is then adjusted by
            // AghanimHelper for this player; when hasAgh is true, 1200 replaces all of that.
            int cd = hasAgh ? 1200 : AghanimHelper.getAdjustedCooldown(player, baseCooldown);
            player.method_7357().method_62835(stack, cd);

            // Called after the cooldown is set, so the item is already locked when the wave
            // begins.
            RequiemWaveManager.startWave(sl, player, center, soulCount, hasAgh);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> textConsumer, class_1836 type) {
        // Five translation keys, added in numbered order.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.soul_requiem.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.soul_requiem.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.soul_requiem.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.soul_requiem.4"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.soul_requiem.5"));
    }
}
