/*
 * Builds a mace on BaseMaceItem hooks with three behaviours. Its right-click clears four effects
 * from the user through method_6016 and adds three timed effects. Its normal-hit hook burns,
 * freezes and slows the target. Its smash hook summons lightning at the target, applies fire,
 * freezing, slowness and damage to enemies around it, and buffs the attacker. The right-click acts
 * only while ModConfig's master perk switch and the elemental flag are both on; otherwise it
 * defers to the superclass.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3730;

/**
 * Elemental Mace
 * ACTIVE (Right Click): Elemental Form — clears several harmful effects from the user
 * and grants protective buffs. Only active while master perks and this mace's perk are enabled.
 * Normal hits burn, freeze and slow the target; smash attacks call down lightning
 * and hit every enemy nearby with the same elements.
 */
public class ElementalMaceItem extends BaseMaceItem {

    public ElementalMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.elemental.enabled;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }

        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            class_243 pos = user.method_73189();
            playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_14700, 1.5f, 1.2f);
            playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_15013, 1.2f, 1.0f);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11240, pos.field_1352, pos.field_1351 + 1, pos.field_1350, 25, 0.6, 0.6, 0.6, 0.1);
                serverLevel.method_65096(class_2398.field_11202, pos.field_1352, pos.field_1351 + 1, pos.field_1350, 30, 0.6, 0.6, 0.6, 0.15);
            }

            // The four removals run before the new effects are added and happen whether or not the
            // user has any of them.
            user.method_6016(class_1294.field_5909);
            user.method_6016(class_1294.field_5899);
            user.method_6016(class_1294.field_5920);
            user.method_6016(class_1294.field_5911);

            // Two effects last 600 ticks at amplifier 0; the third, added below, lasts 200 ticks
            // at amplifier 1.
            user.method_6092(new class_1293(class_1294.field_5918, 600, 0));

            user.method_6092(new class_1293(class_1294.field_5927, 600, 0));

            user.method_6092(new class_1293(class_1294.field_5904, 200, 1));

            // The cooldown uses a base of 480 ticks, adjusted by getAdjustedCooldown for this
            // stack, and is set after all effects are applied.
            user.method_7357().method_62835(stack, getAdjustedCooldown(stack, 480));
            user.method_7353(class_2561.method_43471("message.mace_arsenal.elemental.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Every normal hit applies the same fixed values; the field_5909 effect here lasts 80
        // ticks at amplifier 1, shorter and weaker than the smash version of 120 ticks at
        // amplifier 3.
        target.method_5639(5.0f);
        target.method_32317(120);
        target.method_6092(new class_1293(class_1294.field_5909, 80, 1));
    }

    // ── SMASH ATTACK ───────────────────────────────────────────────────────────
    // Elemental Fist: lightning strike plus fire, freeze and slow on all nearby enemies

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // Entity creation can return null, so lightning is placed and spawned only when creation
        // succeeded, while the sounds, particles and area effects below run either way.
        class_1538 lightning = class_1299.field_6112.method_5883(level, class_3730.field_16461);
        if (lightning != null) {
            lightning.method_5814(x, y, z);
            level.method_8649(lightning);
        }

        playSound(level, x, y, z, class_3417.field_15152.comp_349(), 1.5f, 1.0f);
        playSound(level, x, y, z, class_3417.field_14876, 1.5f, 0.8f);

        if (ModConfig.INSTANCE.enableParticles) {
            // Two rings are drawn, one of radius 5 with 36 points and one of radius 4 with 30
            // points, plus a burst above the target, all only while enableParticles is on.
            spawnRingParticles(level, class_2398.field_11240, x, y + 0.5, z, 5.0, 36, 0.2);
            spawnRingParticles(level, class_2398.field_28013, x, y + 0.5, z, 4.0, 30, 0.15);
            level.method_65096(class_2398.field_11239, x, y + 1, z, 20, 1.2, 0.5, 1.2, 0.1);
        }

        // The radius is a fixed 7 blocks around the target rather than a configured value. Each
        // enemy gets fire, 180 freezing ticks and the slow before taking 8 damage through
        // scaleDamage, so the effects are already applied even when the hit kills.
        double radius = 7.0;
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_5639(6.0f);
            enemy.method_32317(180);
            enemy.method_6092(new class_1293(class_1294.field_5909, 120, 3));
            enemy.method_64397(level, level.method_48963().method_48831(), scaleDamage(8.0f));
        }

        // The attacker's two buffs last 160 ticks each, at amplifiers 1 and 0.
        attacker.method_6092(new class_1293(class_1294.field_5904, 160, 1));
        attacker.method_6092(new class_1293(class_1294.field_5907, 160, 0));
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.elemental_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.elemental_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.elemental_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.elemental_mace.4"));
    }
}
