/*
 * Pushes an entity on right-click. It takes the nearest live entity whose slightly grown box is
 * crossed by the user's look ray within range, falling back to the user when there is none, and
 * launches that entity along its own facing. The result of AghanimHelper.hasAghanim(user) sets the
 * range (16 or 8), the push strength, the particle count and the cooldown (160 or 280 ticks). When
 * it is true, the pushed entity also gains two timed effects, and entities near it take damage and
 * knockback. The cooldown is checked first and is set only after a server-side use.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.List;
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
 * Force Staff: Gale Staff - gale push ability
 * Ability: Push the aimed target (or yourself if none) along its look vector
 * Aghanim: +8 range, and pushed targets leave a wind path (damage + knockback others)
 */
public class ForceStaffItem extends class_1792 {

    public ForceStaffItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // While cooling down, nothing is pushed on either side.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            double range = hasAgh ? 16.0 : 8.0;

            // Find target entity in front of the player
            class_1309 target = getTargetEntity(user, range);
            // A miss pushes the user, so the staff always moves someone.
            class_1309 pushed = target != null ? target : user;

            // Push direction from the pushed entity's look vector
            class_243 look = pushed.method_5720();
            double horizontalPower = hasAgh ? 2.6 : 1.8;
            double verticalPower = hasAgh ? 0.35 : 0.25;

            // The whole look vector is scaled, then lift is added. For example, a flat look of
            // (1,0,0) without Aghanim gives (1.8, 0.25, 0), and with it (2.6, 0.35, 0).
            class_243 pushVel = look.method_1021(horizontalPower).method_1031(0, verticalPower, 0);
            // Sets the velocity outright, replacing any motion the entity already had.
            pushed.method_18799(pushVel);
            pushed.field_6017 = 0;

            if (hasAgh) {
                // Wind path: brief speed boost for the pushed entity
                pushed.method_6092(new class_1293(class_1294.field_5904, 120, 2, false, false, true));
                // Grant slow fall to the pushed entity to feel the leap
                pushed.method_6092(new class_1293(class_1294.field_5906, 120, 0, false, false, true));

                // Damage and knock back others in a path segment
                class_238 segment = pushed.method_5829().method_1014(6.0);
                List<class_1309> path = serverWorld.method_8390(
                    class_1309.class, segment,
                    e -> e != user && e != pushed && e.method_5805() && !e.method_5722(user));
                for (class_1309 e : path) {
                    // Each entity caught in that area takes a flat 14 damage, with no scaling.
                    e.method_64397(serverWorld, serverWorld.method_48963().method_48831(), 14.0f);
                    // Knockback uses the same look direction as the push but weaker. A look of
                    // (1,0,0) gives (0.8, 0.2, 0).
                    e.method_18799(look.method_1021(0.8).method_1031(0, 0.2, 0));
                    serverWorld.method_65096(class_2398.field_11227, e.method_23317(), e.method_23318() + 1, e.method_23321(), 2, 0.1, 0.1, 0.1, 0.0);
                }
            }

            // FX
            serverWorld.method_43128(null, pushed.method_23317(), pushed.method_23318(), pushed.method_23321(), class_3417.field_49049.comp_349(), class_3419.field_15248, 2.0f, 1.4f);
            serverWorld.method_43128(null, pushed.method_23317(), pushed.method_23318(), pushed.method_23321(), class_3417.field_15222, class_3419.field_15248, 1.5f, 1.6f);
            int particles = hasAgh ? 28 : 15;
            for (int i = 0; i < particles; i++) {
                // Particles are spaced 0.4 apart along the look vector, 0.5 above the entity's
                // feet. 15 steps reach 5.6 blocks and 28 reach 10.8.
                double t = (i * 0.4);
                serverWorld.method_65096(class_2398.field_11203, pushed.method_23317() + look.field_1352 * t, pushed.method_23318() + 0.5 + look.field_1351 * t, pushed.method_23321() + look.field_1350 * t, 2, 0.1, 0.1, 0.1, 0.02);
                serverWorld.method_65096(class_2398.field_11204, pushed.method_23317() + look.field_1352 * t, pushed.method_23318() + 0.5 + look.field_1351 * t, pushed.method_23321() + look.field_1350 * t, 1, 0.1, 0.1, 0.1, 0.01);
                if (hasAgh) {
                    serverWorld.method_65096(class_2398.field_29644, pushed.method_23317() + look.field_1352 * t, pushed.method_23318() + 0.5 + look.field_1351 * t, pushed.method_23321() + look.field_1350 * t, 1, 0.05, 0.05, 0.05, 0.02);
                }
            }

            // Cooldown in ticks: 8 seconds with Aghanim, 14 without.
            int cd = hasAgh ? 160 : 280;
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.force_staff.push"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    /**
     * Searches a box grown by range around the user. It keeps the closest live entity, other than
     * the user, whose box, grown by 0.5, is crossed by the segment from the eyes to range blocks
     * ahead. It returns null when none qualifies.
     */
    private static class_1309 getTargetEntity(class_1657 user, double range) {
        class_243 start = user.method_33571();
        class_243 look = user.method_5720();
        class_243 end = start.method_1019(look.method_1021(range));
        class_238 box = user.method_5829().method_1014(range);

        class_1309 closest = null;
        // Starts at range squared, which means the distance from the user is compared in squared
        // form. Anything beyond range is never taken, even if the ray crosses its box.
        double closestDist = range * range;
        for (class_1309 e : user.method_73183().method_8390(class_1309.class, box, living -> living != user && living.method_5805())) {
            double dist = user.method_5858(e);
            if (dist < closestDist) {
                // The hit test runs only for entities closer than the best so far, so the first
                // entity on the ray is not chosen over a nearer one that it also crosses.
                if (e.method_5829().method_1014(0.5).method_992(start, end).isPresent()) {
                    closest = e;
                    closestDist = dist;
                }
            }
        }
        return closest;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 componentMap, Consumer<class_2561> tooltip, class_1836 type) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.force_staff.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.force_staff.2"));
        // The staff's own two lines come first, then whatever the parent adds.
        super.method_67187(stack, context, componentMap, tooltip, type);
    }
}
