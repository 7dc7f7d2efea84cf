/*
 * Runs a talisman both passively and on use, outside the mace hierarchy. method_7888 renews a
 * hidden effect and gives a small daytime heal on a 40-tick rhythm. method_7836 spends an 800-tick
 * cooldown on three self-buffs plus a burst against living entities within 8 blocks. Unlike the
 * maces it has no per-item switch: ModConfig is read only for particles, and its damage is not
 * scaled.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class SolarTalismanItem extends class_1792 {

    public SolarTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        // The base tick runs first. The passive logic does not look at slot, so it applies
        // wherever the stack sits.
        super.method_7888(stack, level, entity, slot);
        if (entity instanceof class_1657 player) {
            // Pulses once every 40 ticks of the player's age. The 80-tick effect lasts twice the
            // interval, so it is renewed before it runs out: applied at 40, then again at 80 while
            // it would still last until 120.
            if (player.method_5805() && player.field_6012 % 40 == 0) {
                player.method_6092(new class_1293(class_1294.field_5918, 80, 0, false, false, false));
                
                // Slow healing under open sky in daylight
                boolean isDay = (level.method_8532() % 24000L) < 12000L;
                // Heals 1 point per pulse only when all three hold: it is the first half of the
                // 24000-tick cycle, method_8311 is true at the player's block, and health is below
                // maximum. That gives at most 1 point every 40 ticks.
                if (isDay && level.method_8311(player.method_24515()) && player.method_6032() < player.method_6063()) {
                    player.method_6025(1.0f);
                }
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!level.method_8608() && level instanceof class_3218 sl) {
            // Fixed 800 ticks with no adjustment, set before any effect.
            player.method_7357().method_62835(stack, 800);

            // Buff the user
            player.method_6092(new class_1293(class_1294.field_5918, 600, 0));
            player.method_6092(new class_1293(class_1294.field_5898, 200, 2));
            player.method_6092(new class_1293(class_1294.field_5912, 200, 0));

            // Ignite, afflict and damage nearby enemies
            class_238 area = player.method_5829().method_1014(8.0);
            // The filter leaves out the user, entities with method_5805 false and those for which
            // method_5722(player) is true.
            for (class_1309 target : sl.method_8390(class_1309.class, area, e -> e != player && e.method_5805() && !e.method_5722(player))) {
                target.method_5639(8.0f);
                target.method_6092(new class_1293(class_1294.field_5919, 100, 0));
                // A flat 10 with no scaling, using a different damage-source method from the one
                // the maces call.
                target.method_64397(sl, sl.method_48963().method_48794(), 10f);
            }

            sl.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15013, class_3419.field_15248, 2.0f, 1.0f);
            if (ModConfig.INSTANCE.enableParticles) {
                sl.method_65096(class_2398.field_11240, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 50, 1.5, 0.5, 1.5, 0.1);
            }

            player.method_7353(class_2561.method_43471("message.mace_arsenal.solar_talisman.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> textConsumer, class_1836 type) {
        // Four translation keys, added in numbered order.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.solar_talisman.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.solar_talisman.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.solar_talisman.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.solar_talisman.4"));
    }
}
