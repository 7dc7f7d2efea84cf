/*
 * Defines a mace whose smash attack and use action are gated by the titan section of ModConfig. A
 * smash plays two sounds at the target and may spawn particles. It then damages and applies an
 * effect to each entity that getNearbyEnemies returns within the configured quake radius, and
 * finally buffs the attacker for a configured number of seconds. The use action checks the master
 * and titan switches and skips while the stack is flagged on the user's tracker. On the server it
 * then sets a cooldown, applies two effects and sends a status message.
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

public class TitanMaceItem extends BaseMaceItem {

    public TitanMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // The titan enabled flag alone decides this; method_7836 also checks the global
        // masterPerksEnabled switch before acting.
        return ModConfig.INSTANCE.titan.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker,
                                  class_3218 level) {
        // Position is read once from the struck target, so sounds, particles and the quake all
        // center on where it stood at impact.
        double tx = target.method_23317(), ty = target.method_23318(), tz = target.method_23321();
        playSound(level, tx, ty, tz, class_3417.field_14833, 1.5f, 0.6f);
        playSound(level, tx, ty, tz, class_3417.field_15152.comp_349(), 1.0f, 0.8f);

        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_17430, tx, ty + 0.2, tz, 35, 1.5, 0.2, 1.5, 0.05);
            level.method_65096(class_2398.field_46763, tx, ty + 0.2, tz, 40, 2.0, 0.3, 2.0, 0.1);
        }

        double quakeRadius = ModConfig.INSTANCE.titan.quakeRadius;
        // The configured armorBreakDamage is a double narrowed to float before scaleDamage, and is
        // computed once for every enemy in the loop.
        float quakeDmg = scaleDamage((float) ModConfig.INSTANCE.titan.armorBreakDamage);
        for (class_1309 living : getNearbyEnemies(target, quakeRadius, attacker)) {
            living.method_64397(level, level.method_48963().method_48812(attacker), quakeDmg);
            living.method_6092(new class_1293(class_1294.field_5909, 80, 2));
        }

        // Resistance for the attacker
        int resDuration = ModConfig.INSTANCE.titan.resistanceDurationSeconds * 20;
        // Seconds become ticks at 20 per second, so a setting of 5 gives a 100-long effect.
        attacker.method_6092(new class_1293(class_1294.field_5907, resDuration, 1));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        // Nothing happens while the stack is flagged on the same tracker that later receives cd.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Cooldown and effects are applied only on a server world; other sides return the same
        // result as the skipped case.
        if (!(world instanceof class_3218 serverLevel)) return class_1269.field_21466;

        // Super ability: resistance + strength
        int cd = getAdjustedCooldown(stack, 700);
        user.method_7357().method_62835(stack, cd);

        user.method_6092(new class_1293(class_1294.field_5907, 120, 2));
        user.method_6092(new class_1293(class_1294.field_5910, 120, 1));

        // Burst of particles around the user
        serverLevel.method_65096(class_2398.field_17430,
                user.method_23317(), user.method_23318() + 0.5, user.method_23321(),
                30, 0.6, 0.6, 0.6, 0.05);

        playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14833, 1.8f, 0.5f);

        user.method_7353(class_2561.method_43471("message.mace_arsenal.titan.active"), true);
        return class_1269.field_5812;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.titan_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.titan_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.titan_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.titan_mace.4"));
    }
}
