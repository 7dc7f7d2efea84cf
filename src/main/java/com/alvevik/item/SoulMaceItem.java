/*
 * Gives a mace perks built on soul blocks, a timed phase ability and a smash that scales with each
 * enemy's health. While held in the main hand, method_7888 pulses a hidden effect and adds speed
 * on two specific blocks, then always defers to the base tick. method_7836 applies three effects
 * whose duration and cooldown come from the soul config section. onSmashAttack damages each nearby
 * enemy by a share of its own maximum health and heals the attacker. The master and per-mace
 * switches gate both the held pulse and the ability.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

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
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class SoulMaceItem extends BaseMaceItem {

    public SoulMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.soul.enabled;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        // Only the main-hand slot counts, and only when the holder is a player.
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
                // Every 20 ticks. The 40-tick effects outlast the interval, so they do not lapse
                // while the conditions keep holding.
                if (player.field_6012 % 20 == 0) {
                    player.method_6092(new class_1293(class_1294.field_5918, 40, 0, false, false, false));

                    // Speed when standing on soul sand or soul soil
                    class_2680 below = level.method_8320(player.method_24515().method_10074());
                    // Tests the block one below the player's block position against two specific
                    // block types.
                    if (below.method_27852(class_2246.field_10114) || below.method_27852(class_2246.field_22090)) {
                        player.method_6092(new class_1293(class_1294.field_5904, 40, 1, false, false, false));
                    }
                }
            }
        }
        // Runs after the perk logic whatever the checks decided, so the base tick always happens.
        super.method_7888(stack, level, entity, slot);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
            class_1799 stack = player.method_5998(hand);

            // With perks on, only a class_3218 level where method_8608 is false applies the phase;
            // there is no cooldown check before it.
            if (!level.method_8608() && level instanceof class_3218 sl) {
                // Converts seconds to ticks: a phaseDurationSeconds of 6 gives 120 ticks for all
                // three effects, the second at amplifier 4 and the third at 1.
                int duration = ModConfig.INSTANCE.soul.phaseDurationSeconds * 20;
                player.method_6092(new class_1293(class_1294.field_5905, duration, 0));
                player.method_6092(new class_1293(class_1294.field_5907, duration, 4));
                player.method_6092(new class_1293(class_1294.field_5904, duration, 1));

                playSound(sl, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_23060.comp_349(), 2.0f, 1.0f);
                playSound(sl, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14729, 1.5f, 1.6f);

                if (ModConfig.INSTANCE.enableParticles) {
                    sl.method_65096(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.8, 0.5, 0.1);
                    sl.method_65096(class_2398.field_22246, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 20, 0.4, 0.4, 0.4, 0.05);
                }

                // phaseCooldownSeconds times 20 (30 seconds becomes 600 ticks) is adjusted by
                // getAdjustedCooldown. It is started only after the effects and sounds.
                int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.soul.phaseCooldownSeconds * 20);
                player.method_7357().method_62835(stack, cd);

                player.method_7353(class_2561.method_43471("message.mace_arsenal.soul.active"), true);
                return class_1269.field_5812;
            }
            // Perks on but the level check failed: return without effect and without falling back
            // to super.
            return class_1269.field_21466;
        }
        return super.method_7836(level, player, hand);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double radius = ModConfig.INSTANCE.soul.soulfireRadius;
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_21949, 2.0f, 0.8f);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14588, 1.8f, 1.2f);

        if (ModConfig.INSTANCE.enableParticles) {
            // Two rings around the target, the inner one at 0.7 of the configured radius.
            spawnRingParticles(level, class_2398.field_22246, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), radius, 45, 0.15);
            spawnRingParticles(level, class_2398.field_23114, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), radius * 0.7, 30, 0.1);
        }

        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // Damage is the configured percent of each enemy's own maximum health, never below 8
            // before scaling. For example, 10% of 300 gives 30, while 10% of 20 gives 2 and is
            // raised to 8.
            float pctDamage = Math.max(8f, enemy.method_6063() * (ModConfig.INSTANCE.soul.maxHealthPercent / 100f));
            enemy.method_64397(level, level.method_48963().method_48831(), scaleDamage(pctDamage));
            enemy.method_6092(new class_1293(class_1294.field_5920, 120, 1));
            enemy.field_6037 = true;
        }

        // Vampiric regeneration to attacker
        attacker.method_6025(6f);
        attacker.method_6092(new class_1293(class_1294.field_5924, 120, 1));
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Three translation keys, added in numbered order.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.soul_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.soul_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.soul_mace.3"));
    }
}
