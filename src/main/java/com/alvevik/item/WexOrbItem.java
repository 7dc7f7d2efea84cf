/*
 * Server-side use of this item puts the stack on cooldown, launches the user forward, and then
 * damages, knocks back and slows every matching living entity in a box around them. It then plays
 * two sounds, optional particles and a status message. Owning the scepter, which AghanimHelper
 * checks again on each use, changes the cooldown, radius, damage and slow; the damage also scales
 * with AghanimHelper's multiplier. Separately, method_7888 keeps an effect on a living player, and
 * method_67187 adds four translated tooltip lines.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.List;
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
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// Supports Aghanim's Scepter (fixed 20s cooldown, larger radius, more damage,
// stronger but shorter effect on hit targets).
public class WexOrbItem extends class_1792 {

    public WexOrbItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, level, entity, slot);
        if (entity instanceof class_1657 player && player.method_5805()) {
            // The effect lasts 60 ticks and is renewed every 40th value of the counter, so each
            // renewal overlaps the last by 20 ticks and the effect does not lapse between
            // refreshes.
            if (player.field_6012 % 40 == 0) {
                player.method_6092(new class_1293(class_1294.field_5904, 60, 0, false, false, false));
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Returns before any side effect while the stack is cooling down, giving the same result
        // as the client-side fallback at the end.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Everything that changes the world runs only on the server level; the client falls
        // through to the final return.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            float mult = AghanimHelper.getAbilityMultiplier(player);

            // Apply cooldown (reduced by Agh)
            int baseCooldown = ModConfig.INSTANCE.artifacts.wexCooldownSeconds * 20;
            // With a configured 30 seconds the base is 600 ticks; without the scepter
            // getAdjustedCooldown returns it unchanged, while with the scepter the helper is
            // bypassed and a fixed 400 ticks is used whatever the configured value.
            int cd = hasAgh ? 400 : AghanimHelper.getAdjustedCooldown(player, baseCooldown); // Agh: significant reduction to 20s
            player.method_7357().method_62835(stack, cd);

            // Launch player forward
            class_243 look = player.method_5720();
            // Only the horizontal parts of the look vector are scaled by 1.5, and the vertical
            // speed is a fixed 0.35, so looking up or down does not change the lift.
            player.method_18800(look.field_1352 * 1.5, 0.35, look.field_1350 * 1.5);
            player.field_6037 = true;

            // Damage and knock back all targets within area
            class_243 pos = player.method_73189();
            double radius = hasAgh ? 18D : 8D;
            // The area is a square box, from 2 below to 4 above the user, so its corners reach
            // about 11.3 blocks out at radius 8 rather than a circle of 8.
            class_238 aoe = new class_238(pos.field_1352 - radius, pos.field_1351 - 2, pos.field_1350 - radius, pos.field_1352 + radius, pos.field_1351 + 4, pos.field_1350 + radius);
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, aoe,
                    e -> e != player && e.method_5805() && !e.method_5722(player));

            // Worked values: no items gives 14; rapier alone 14 × 1.5 = 21; scepter alone 35 × 1.3
            // = 45.5; both 35 × 1.95 = 68.25.
            float damage = hasAgh ? 35 * mult : 14 * mult;
            for (class_1309 enemy : enemies) {
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48809(), damage);
                // Push direction runs from the user's position to the enemy, normalised and scaled
                // to 1.4 horizontally, with a fixed upward 0.6 set on the next line.
                class_243 push = enemy.method_73189().method_1020(pos).method_1029().method_1021(1.4);
                enemy.method_18800(push.field_1352, 0.6, push.field_1350);
                enemy.field_6037 = true;
                // Without the scepter the slow is 100 ticks at amplifier 1; with it, 80 ticks at
                // amplifier 3.
                enemy.method_6092(new class_1293(class_1294.field_5911, hasAgh ? 80 : 100, hasAgh ? 3 : 1));
            }

            // Effects
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_14865, class_3419.field_15248, 2.0f, 1.2f);
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_47195, class_3419.field_15248, 2.0f, 1.5f);
            // Sounds above always play; only the particles depend on the config switch.
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_29644,
                        pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 60, 2.0, 1.0, 2.0, 0.3);
                serverLevel.method_65096(class_2398.field_38908,
                        pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            }

            player.method_7353(class_2561.method_43471("message.mace_arsenal.wex.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 components, Consumer<class_2561> consumer, class_1836 flag) {
        consumer.accept(class_2561.method_43471("tooltip.mace_arsenal.wex_orb.1"));
        consumer.accept(class_2561.method_43471("tooltip.mace_arsenal.wex_orb.2"));
        consumer.accept(class_2561.method_43471("tooltip.mace_arsenal.wex_orb.3"));
        consumer.accept(class_2561.method_43471("tooltip.mace_arsenal.wex_orb.4"));
    }
}
