/*
 * Gives a mace two area abilities, both gated by config: a smash hook that pushes, damages and
 * debuffs enemies around the struck target, and a use action that fires a stronger burst around
 * the user and then starts a cooldown. Both paths choose their victims with the inherited
 * getNearbyEnemies. Both also share the base helpers for sound, ring particles and damage scaling.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class ResonanceMaceItem extends BaseMaceItem {

    public ResonanceMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // Read on every call, so a change to the resonance config takes effect at once; the use
        // action also checks the master switch.
        return ModConfig.INSTANCE.resonance.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double tx = target.method_23317(), ty = target.method_23318(), tz = target.method_23321();

        // Impact sound
        playSound(level, tx, ty, tz, class_3417.field_19167, 2.0f, 1.0f);

        // Inner 3-block ring
        spawnRingParticles(level, class_2398.field_11224, tx, ty + 0.8, tz, 3.0, 30, 0.2);
        // Outer 5-block ring
        spawnRingParticles(level, class_2398.field_11224, tx, ty + 0.8, tz, 5.0, 45, 0.3);

        // Radius and push strength are read from config on each smash, while damage is a fixed
        // base of 7 run through scaleDamage.
        double radius = ModConfig.INSTANCE.resonance.shockwaveRadius;
        double pushStrength = ModConfig.INSTANCE.resonance.knockbackStrength;
        float damage = scaleDamage(7.0f);

        for (class_1309 entity : getNearbyEnemies(target, radius, attacker)) {
            // The 3D direction from target to enemy is normalized, scaled, and then only its x and
            // z are used. An enemy level with the target is pushed the full pushStrength sideways,
            // and one above or below is pushed less.
            class_243 push = entity.method_73189().method_1020(target.method_73189()).method_1029().method_1021(pushStrength);
            // Outward push with a fixed upward lift
            entity.method_18800(push.field_1352, 0.5, push.field_1350);
            entity.field_6037 = true;
            // Damage plus a brief status effect
            entity.method_64397(level, level.method_48963().method_48831(), damage);
            entity.method_6092(new class_1293(class_1294.field_5909, 100, 2));
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // When either toggle is off, the base use behavior runs instead, before any cooldown
        // check.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        // An item already on cooldown returns field_21466 and does nothing.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Base 500 goes through getAdjustedCooldown with this stack, and the cooldown is set
            // before any enemy is hit.
            int cd = getAdjustedCooldown(stack, 500);
            user.method_7357().method_62835(stack, cd);

            for (class_1309 entity : getNearbyEnemies(user, 8.0, user)) {
                class_243 push = entity.method_73189().method_1020(user.method_73189()).method_1029().method_1021(2.2);
                entity.method_18800(push.field_1352, 0.4, push.field_1350);
                entity.field_6037 = true;
                // Damage is scaleDamage(10) times the stack's ability multiplier; a multiplier of
                // 1.5 gives 1.5 times the scaled 10.
                entity.method_64397(serverLevel, serverLevel.method_48963().method_48831(), scaleDamage(10.0f) * getAbilityMultiplier(stack));
                // Same effect type as the smash, but 40 ticks at amplifier 255 instead of 100
                // ticks at amplifier 2.
                entity.method_6092(new class_1293(class_1294.field_5909, 40, 255));
            }

            spawnRingParticles(serverLevel, class_2398.field_11224,
                    user.method_23317(), user.method_23318() + 0.8, user.method_23321(), 4.0, 40, 0.2);
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_19167, 2.5f, 1.2f);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.resonance.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.resonance_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.resonance_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.resonance_mace.3"));
    }
}
