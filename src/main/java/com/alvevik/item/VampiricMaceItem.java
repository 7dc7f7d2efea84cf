/*
 * Defines a mace that damages and weakens enemies while healing and buffing the attacker, gated by
 * the vampiric section of ModConfig. A normal hit applies an effect to the target, heals a flat
 * 2.5 and spawns particles. A smash hits every entity getNearbyEnemies returns within
 * lifestealRadius plus 2, then heals 8 and applies three effects to the attacker. The use action
 * checks both switches and the tracker, sets a cooldown, drains enemies within 6 and heals 3 for
 * each one.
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
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class VampiricMaceItem extends BaseMaceItem {

    public VampiricMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.vampiric.enabled;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker,
                                class_3218 level) {
        // Apply Wither effect
        target.method_6092(new class_1293(class_1294.field_5920, 100, 1));

        // Heal attacker
        attacker.method_6025(2.5f);

        // Visual effects
        level.method_65096(class_2398.field_11209,
                target.method_23317(), target.method_23318() + 1, target.method_23321(), 5, 0.3, 0.3, 0.3, 0.05);
        // Normal hits ignore enableParticles and always spawn both bursts, unlike the smash.
        level.method_65096(class_2398.field_11201,
                attacker.method_23317(), attacker.method_23318() + 1.2, attacker.method_23321(), 2, 0.2, 0.2, 0.2, 0.02);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker,
                                  class_3218 level) {
        double tx = target.method_23317(), ty = target.method_23318(), tz = target.method_23321();

        // The sound plays whether or not particles are enabled.
        playSound(level, tx, ty, tz, class_3417.field_14688, 1.4f, 1.1f);

        if (ModConfig.INSTANCE.enableParticles) {
            // Burst at the impact point
            level.method_65096(class_2398.field_11209, tx, ty + 1.0, tz, 30, 1.2, 0.8, 1.2, 0.1);
            level.method_65096(class_2398.field_11201, attacker.method_23317(), attacker.method_23318() + 1.2,
                    attacker.method_23321(), 16, 0.6, 0.6, 0.6, 0.05);
        }

        // Damage, wither + slowness to nearby enemies
        double radius = ModConfig.INSTANCE.vampiric.lifestealRadius + 2.0;
        // The radius is the configured lifestealRadius plus 2, so a setting of 4 searches 6 around
        // the target.
        for (class_1309 living : getNearbyEnemies(target, radius, attacker)) {
            // Each enemy takes scaleDamage(7.0f) and two effects; the damage source comes from the
            // no-argument method_48832, not from the attacker as in the titan quake.
            living.method_64397(level, level.method_48963().method_48832(), scaleDamage(7.0f));
            living.method_6092(new class_1293(class_1294.field_5920, 160, 2));
            living.method_6092(new class_1293(class_1294.field_5909, 100, 1));
        }

        // Flat heal for the attacker
        float healAmount = 8.0f;
        // The heal is fixed at 8, does not grow with the number of enemies hit, and applies even
        // when none were found.
        attacker.method_6025(healAmount);

        // Buffs to attacker
        attacker.method_6092(new class_1293(class_1294.field_5924, 160, 2));
        // Of the three buffs this one lasts longest, at 400, twenty seconds at 20 per second.
        attacker.method_6092(new class_1293(class_1294.field_5898, 400, 2));
        attacker.method_6092(new class_1293(class_1294.field_5910, 200, 1));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!(world instanceof class_3218 serverLevel)) return class_1269.field_21466;

        // The base of 500 goes through getAdjustedCooldown, and the cooldown is used up even when
        // no enemy is in range.
        int cd = getAdjustedCooldown(stack, 500);
        user.method_7357().method_62835(stack, cd);

        // Drain nearby enemies and heal for each one hit
        float totalHeal = 0;
        double searchRadius = 6.0;
        // The user is both the center and the excluded entity for getNearbyEnemies.
        for (class_1309 entity : getNearbyEnemies(user, searchRadius, user)) {
            // Damage is scaleDamage(6.0f) times getAbilityMultiplier, recomputed for each enemy
            // though its inputs do not change.
            float dmg = scaleDamage(6.0f) * getAbilityMultiplier(stack);
            entity.method_64397(serverLevel, serverLevel.method_48963().method_48832(), dmg);
            entity.method_6092(new class_1293(class_1294.field_5920, 80, 1));
            // The heal counts each enemy found whether or not the damage took effect, so four
            // enemies give 12.
            totalHeal += 3.0f;
        }
        // With no enemies the total stays 0 and no heal call is made.
        if (totalHeal > 0) {
            user.method_6025(totalHeal);
        }

        serverLevel.method_65096(class_2398.field_11201,
                user.method_23317(), user.method_23318() + 1.2, user.method_23321(), 10, 0.4, 0.4, 0.4, 0.05);

        playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14588, 1.5f, 1.2f);

        user.method_7353(class_2561.method_43471("message.mace_arsenal.vampiric.active"), true);
        return class_1269.field_5812;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.vampiric_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.vampiric_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.vampiric_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.vampiric_mace.4"));
    }
}
