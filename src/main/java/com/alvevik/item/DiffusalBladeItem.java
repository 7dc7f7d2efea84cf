/*
 * Adds on-hit and active effects to a blade item. On melee hits, handleMeleeAttack is a static
 * entry point that must be called from outside this class. It lowers a player target's hunger, or
 * deals extra damage to other targets, and shows sound and particles. On use, method_7836 picks a
 * target through getTargetEntity and applies the slow effects. It then starts the cooldown, but
 * only when a target was found. Both paths check AghanimHelper.hasAghanim once, and that flag
 * picks the stronger value of each pair.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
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

/**
 * Diffusal Blade - Intelligence-focused active item (higher-end).
 * Active: slows the closest living entity in the line of sight.
 * Attacks: Drains mana (hunger) and deals bonus damage.
 */
public class DiffusalBladeItem extends class_1792 {

    public DiffusalBladeItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Applies the on-hit effects when the attacker holds the blade in the main hand.
     */
    public static void handleMeleeAttack(class_1309 attacker, class_1309 target) {
        // Each guard returns silently: a null target, one where method_5805 is false, a main-hand
        // stack that is not DIFFUSAL_BLADE, or a world that is not a class_3218. Everything below
        // therefore runs only on the server world.
        if (attacker == null || target == null || !target.method_5805()) return;
        class_1799 held = attacker.method_6047();
        if (!held.method_31574(ModItems.DIFFUSAL_BLADE)) return;
        if (!(attacker.method_73183() instanceof class_3218 serverWorld)) return;

        boolean hasAgh = AghanimHelper.hasAghanim(attacker);

        // Zeroed before any of the damage calls below, so keep this step ahead of them.
        target.field_6008 = 0;
        if (target instanceof class_1657 targetPlayer) {
            int hunger = targetPlayer.method_7344().method_7586();
            int burn = hasAgh ? 6 : 3;
            // Hunger is clamped at zero instead of going negative. With hunger 4 and burn 6
            // (Aghanim), max(0, -2) gives 0.
            targetPlayer.method_7344().method_7580(Math.max(0, hunger - burn));
            float dmg = hasAgh ? 10.0f : 4.0f;
            targetPlayer.method_64397(serverWorld, serverWorld.method_48963().method_48831(), dmg);
        } else {
            float dmg = hasAgh ? 12.0f : 5.0f;
            target.method_64397(serverWorld, serverWorld.method_48963().method_48831(), dmg);
        }

        // A 35% roll, made only when Aghanim is held. It clears these six effect holders from the
        // target and adds a particle burst.
        if (hasAgh && attacker.method_59922().method_43057() < 0.35f) {
            target.method_6016(class_1294.field_5904);
            target.method_6016(class_1294.field_5910);
            target.method_6016(class_1294.field_5924);
            target.method_6016(class_1294.field_5907);
            target.method_6016(class_1294.field_5918);
            target.method_6016(class_1294.field_5898);
            serverWorld.method_65096(class_2398.field_11208, target.method_23317(), target.method_23318() + 1.2, target.method_23321(), 15, 0.3, 0.4, 0.3, 0.1);
        }

        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_23117.comp_349(), class_3419.field_15248, 1.2f, 1.8f);
        serverWorld.method_65096(class_2398.field_29644, target.method_23317(), target.method_23318() + 1, target.method_23321(), hasAgh ? 25 : 15, 0.3, 0.5, 0.3, 0.1);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // A stack still on cooldown returns field_21466 before any work is done, on both client
        // and server.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            double range = hasAgh ? 16.0 : 10.0;
            class_1309 target = getTargetEntity(user, range);

            if (target != null) {
                // Durations are in ticks, so 80 and 120 are 4 and 6 seconds at 20 ticks per
                // second. The amplifiers are zero-based, so 3 and 4 mean levels 4 and 5.
                int duration = hasAgh ? 120 : 80;
                int slowAmp = hasAgh ? 4 : 3;
                target.method_6092(new class_1293(class_1294.field_5909, duration, slowAmp, false, false, true));

                if (hasAgh) {
                    target.method_6092(new class_1293(class_1294.field_5911, duration, 2, false, false, true));
                    user.method_6092(new class_1293(class_1294.field_5904, 80, 3, false, false, true));
                    user.method_6092(new class_1293(class_1294.field_5905, 80, 0, false, false, true));
                }

                serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14706, class_3419.field_15248, 1.4f, 0.7f);
                serverWorld.method_65096(class_2398.field_11214, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), hasAgh ? 45 : 30, 0.4, 0.6, 0.4, 0.2);

                // 300 ticks is 15 seconds and 180 is 9. The cooldown is set only on this success
                // path. A miss falls through to field_5811 and leaves the item ready to use again
                // at once.
                int cd = hasAgh ? 180 : 300;
                user.method_7357().method_62835(stack, cd);
                user.method_7353(class_2561.method_43471("message.mace_arsenal.diffusal_blade.slow"), true);
                return class_1269.field_5812;
            }
        }
        // Reached on the client side and when the server found no target.
        return class_1269.field_5811;
    }

    /**
     * Returns the nearest living entity whose slightly enlarged box crosses the segment from the
     * eye out to range along the look vector, or null if there is none.
     */
    private static class_1309 getTargetEntity(class_1657 user, double range) {
        class_243 eye = user.method_33571();
        class_243 look = user.method_5720();
        class_243 reach = eye.method_1019(look.method_1021(range));
        // The candidate search box is the user's box grown by range on every side. This is a cube,
        // so the segment test below does the real aiming.
        class_238 box = user.method_5829().method_1014(range);
        class_1309 closest = null;
        // Distances are compared squared, so the start value is range squared. With range 10 the
        // limit is 100, and an entity at distance 9 (81) qualifies. One at exactly 10 does not,
        // because the comparison is strict.
        double closestDist = range * range;
        for (class_1309 e : user.method_73183().method_8390(class_1309.class, box, living -> living != user && living.method_5805())) {
            // Each candidate box grows by 0.5 so that thin entities are easier to hit with the aim
            // line.
            class_238 bb = e.method_5829().method_1014(0.5);
            if (bb.method_992(eye, reach).isPresent()) {
                double dist = user.method_5858(e);
                // The strict < keeps the first entity found when two are at the same distance.
                if (dist < closestDist) {
                    closest = e;
                    closestDist = dist;
                }
            }
        }
        return closest;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.diffusal_blade.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.diffusal_blade.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.diffusal_blade.3"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
