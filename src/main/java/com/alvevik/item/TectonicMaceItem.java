/*
 * Gives one mace two area attacks built on BaseMaceItem helpers: onSmashAttack hits everything
 * getNearbyEnemies returns within 7.0 of the struck target, and method_7836 sends a line of bursts
 * out from the user, damaging entities in a box at each step. Both paths multiply a base damage by
 * getAbilityMultiplier, pass it through scaleDamage, give every victim the field_5909 effect, and
 * play sounds and particles at the impact point. method_7836 defers to the superclass when either
 * config switch is off and returns field_21466 while the stack is on cooldown. It only acts, and
 * sets the 440 base cooldown, when world.method_8608() is false and world is a class_3218.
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
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class TectonicMaceItem extends BaseMaceItem {
    public TectonicMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // Read from ModConfig.INSTANCE on each call rather than cached; method_7836 checks it
        // together with masterPerksEnabled.
        return ModConfig.INSTANCE.tectonic.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        class_243 pos = target.method_73189();
        // Fixed at 7.0 here, while the other maces read their radius from config.
        double radius = 7.0;

        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14833, class_3419.field_15248, 1.8F, 0.7F);
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15152.comp_349(), class_3419.field_15248, 1.4F, 1.1F);
        level.method_65096(new class_2388(class_2398.field_11217, class_2246.field_28888.method_9564()),
                pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 80, 2.5, 0.5, 2.5, 0.4);

        // Computed once before the loop, so every enemy in range takes the same amount; with
        // abilityMult 1.5 the base passed to scaleDamage is 21.0F.
        float abilityMult = getAbilityMultiplier(stack);
        float damage = scaleDamage(14.0F * abilityMult);
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_64397(level, level.method_48963().method_48812(attacker), damage);
            // Motion becomes a pure 0.85 in field_1351, with the other two components set to 0.
            // Every method_18800 call in these items is followed by setting field_6037 to true.
            enemy.method_18800(0, 0.85, 0);
            enemy.field_6037 = true;
            enemy.method_6092(new class_1293(class_1294.field_5909, 80, 2));
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        // The check comes before any effect, so repeated use does nothing until the cooldown set
        // at the end of this method runs out.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            class_243 start = user.method_73189();
            class_243 look = user.method_5720();
            // Only field_1352 and field_1350 of the look vector are kept, with field_1351 zeroed
            // before method_1029, so the line of steps stays at the start height whatever the
            // pitch.
            class_243 dir = new class_243(look.field_1352, 0, look.field_1350).method_1029();
            double length = 14.0;

            serverLevel.method_43128(null, start.field_1352, start.field_1351, start.field_1350, class_3417.field_38075,
                    class_3419.field_15248, 1.5F, 1.4F);
            serverLevel.method_43128(null, start.field_1352, start.field_1351, start.field_1350, class_3417.field_15152.comp_349(),
                    class_3419.field_15248, 1.6F, 0.8F);

            float abilityMult = getAbilityMultiplier(stack);
            // With abilityMult 1.0 this is scaleDamage(16.0F). Each step deals it again to
            // whatever its box holds.
            float fissureDmg = scaleDamage(16.0F * abilityMult);

            // Walk along the horizontal look direction, bursting and hitting at each step
            for (double d = 1.5; d <= length; d += 1.0) {
                // d takes 1.5, 2.5 … 13.5, which is thirteen steps, because 14.5 exceeds length.
                // Each p lies d along dir from start.
                class_243 p = start.method_1019(dir.method_1021(d));

                serverLevel.method_65096(
                        new class_2388(
                                class_2398.field_11217,
                                class_2246.field_10445.method_9564()
                        ),
                        p.field_1352, p.field_1351 + 0.5, p.field_1350,
                        20, 0.5, 0.8, 0.5, 0.2
                );

                serverLevel.method_65096(
                        class_2398.field_11236,
                        p.field_1352, p.field_1351 + 0.5, p.field_1350,
                        1, 0.0, 0.0, 0.0, 0.0
                );

                // The box spans 1.5 either side of p on field_1352 and field_1350, and from 1.0
                // below to 3.0 above it. Steps are 1.0 apart, so consecutive boxes overlap. One
                // entity can be returned by several steps and get the damage, push and effect once
                // per step it is found in.
                class_238 lineBox = new class_238(p.field_1352 - 1.5, p.field_1351 - 1.0, p.field_1350 - 1.5,
                                        p.field_1352 + 1.5, p.field_1351 + 3.0, p.field_1350 + 1.5);

                // The filter skips the user, entities for which method_5805 is false, and entities
                // for which method_5722(user) is true.
                for (class_1309 enemy : serverLevel.method_8390(
                        class_1309.class, lineBox,
                        e -> e != user && e.method_5805() && !e.method_5722(user))) {

                    enemy.method_64397(serverLevel, serverLevel.method_48963().method_48812(user), fissureDmg);
                    // Uses 0.6 of dir's two kept components plus 0.9 in field_1351, so victims are
                    // pushed along the line in the direction the user faced.
                    enemy.method_18800(dir.field_1352 * 0.6, 0.9, dir.field_1350 * 0.6);
                    enemy.field_6037 = true;
                    enemy.method_6092(new class_1293(class_1294.field_5909, 100, 2));
                }
            }

            // Only the branch that ran the loop sets a cooldown; 440 goes through
            // getAdjustedCooldown first.
            int cd = getAdjustedCooldown(stack, 440);
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.tectonic.active"), true);
            return class_1269.field_5812;
        }
        // Reached when method_8608() is true or world is not a class_3218; no cooldown is applied
        // on this branch.
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Three fixed keys, handed to tooltipAdder in the order 1 to 3.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tectonic_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tectonic_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tectonic_mace.3"));
    }
}
