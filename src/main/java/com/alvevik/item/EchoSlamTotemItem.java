/*
 * Defines an item whose right-click use, on the server only, plays a slam at the user's position
 * and damages, lifts and slows every living entity in a box around the user. An entity qualifies
 * if it is not the user, is still alive, and method_5722 with the user is false. When two or more
 * entities were hit, each surviving primary target then echoes smaller damage onto the qualifying
 * entities near it. Every numeric value switches on whether AghanimHelper reports Aghanim for the
 * user. A successful use ends by setting a cooldown adjusted by AghanimHelper and calling
 * method_61653 on the stack, while a cooldown already running blocks the use before any effect.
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
 * EchoSlamTotem Item
 * ACTIVE (Right Click): EchoSlam — damages, lifts and slows every enemy around the user.
 * When more than one enemy is struck, each one echoes extra damage to enemies around it.
 * Radius, damage and cooldown improve while the user has Aghanim.
 */
public class EchoSlamTotemItem extends class_1792 {

    public EchoSlamTotemItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // A cooldown still running on this stack stops the use before any sound or damage; the
        // same tracker is set with the new cooldown at the end of a successful server-side use.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // All effects run only on a server world of type class_3218; anywhere else the method
        // returns the same result as the cooldown-blocked path and sets no cooldown.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);

            // Aghanim picks the larger set in every case: radius 14 vs 9, slam damage 22 vs 16,
            // echo damage 7 vs 4.5 per hit, and echo radius 7 vs 5.
            double baseRadius = hasAgh ? 14.0 : 9.0;
            float initialDmg  = hasAgh ? 22.0f : 16.0f;
            float echoDmgPerTarget = hasAgh ? 7.0f : 4.5f;
            double echoRadius = hasAgh ? 7.0 : 5.0;

            class_243 slamOrigin = user.method_73189();

            // Primary boom
            serverWorld.method_43128(null, slamOrigin.field_1352, slamOrigin.field_1351, slamOrigin.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15248, 2.0f, 0.6f);
            serverWorld.method_43128(null, slamOrigin.field_1352, slamOrigin.field_1351, slamOrigin.field_1350,
                    class_3417.field_14833, class_3419.field_15248, 2.5f, 0.4f);
            serverWorld.method_43128(null, slamOrigin.field_1352, slamOrigin.field_1351, slamOrigin.field_1350,
                    class_3417.field_38830, class_3419.field_15248, 1.8f, 1.2f);

            // Visual burst wave
            for (int deg = 0; deg < 360; deg += 10) {
                double rad = Math.toRadians(deg);
                // Thirty-six steps of 10 degrees place a ring at 0.6 of the base radius, e.g. 14 ×
                // 0.6 = 8.4 blocks with Aghanim or 5.4 without; the second particle of each step
                // sits halfway in, at 0.3 of the radius.
                double rx = Math.cos(rad) * baseRadius * 0.6;
                double rz = Math.sin(rad) * baseRadius * 0.6;
                serverWorld.method_65096(class_2398.field_11236,
                        slamOrigin.field_1352 + rx, slamOrigin.field_1351 + 0.5, slamOrigin.field_1350 + rz,
                        1, 0, 0, 0, 0);
                serverWorld.method_65096(class_2398.field_17431,
                        slamOrigin.field_1352 + rx * 0.5, slamOrigin.field_1351 + 0.2, slamOrigin.field_1350 + rz * 0.5,
                        2, 0.1, 0.2, 0.1, 0.05);
            }

            // Primary targets
            class_238 area = user.method_5829().method_1014(baseRadius);
            // The box grows the user's bounding box by the radius on every side, so the reach is a
            // cube rather than a sphere.
            List<class_1309> primaryTargets = serverWorld.method_8390(class_1309.class, area,
                    e -> e != user && e.method_5805() && !e.method_5722(user));

            // Echoes only happen when more than one enemy was struck
            int echoCount = primaryTargets.size();

            for (class_1309 target : primaryTargets) {
                // Each target takes the full slam damage with a source built from the user, gets
                // an upward velocity of 0.9 (0.6 without Aghanim), and receives a field_5909
                // effect for 100 or 60 ticks at amplifier 4.
                target.method_64397(serverWorld, serverWorld.method_48963().method_48802(user), initialDmg);
                target.method_5762(0.0, hasAgh ? 0.9 : 0.6, 0.0);
                target.method_6092(new class_1293(class_1294.field_5909, hasAgh ? 100 : 60, 4, false, false, true));
                serverWorld.method_65096(class_2398.field_49140,
                        target.method_23317(), target.method_23318() + 0.5, target.method_23321(),
                        1, 0, 0, 0, 0);
            }

            // Echo jump victims
            if (echoCount > 1) {
                // Each primary target still alive after the slam becomes an echo source, and one
                // the slam killed is skipped. Because victims are searched per source, an entity
                // near several sources is hit once per source, and primary targets can also be
                // victims. For example, three enemies standing together without Aghanim each take
                // 16 from the slam and 4.5 from each of the other two, 25 in total.
                for (class_1309 source : primaryTargets) {
                    if (!source.method_5805()) continue;
                    class_238 echoBox = source.method_5829().method_1014(echoRadius);
                    List<class_1309> echoVictims = serverWorld.method_8390(class_1309.class, echoBox,
                            e -> e != user && e != source && e.method_5805() && !e.method_5722(user));

                    for (class_1309 victim : echoVictims) {
                        // Reset to 0 before every echo hit, including the repeat hits one victim
                        // takes from several sources within this one use.
                        victim.field_6008 = 0;
                        victim.method_64397(serverWorld, serverWorld.method_48963().method_48831(), echoDmgPerTarget);
                        serverWorld.method_65096(class_2398.field_38908,
                                victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(),
                                1, 0, 0, 0, 0);
                    }
                    // One sound plays at each live source, whether or not it found any victims.
                    serverWorld.method_43128(null, source.method_23317(), source.method_23318(), source.method_23321(),
                            class_3417.field_23117.comp_349(), class_3419.field_15248, 1.0f, 1.8f);
                }
            }

            // The base cooldown is 500 ticks with Aghanim and 800 without, and it passes through
            // AghanimHelper.getAdjustedCooldown before it is set on this stack.
            int baseCd = hasAgh ? 500 : 800;
            int cd = AghanimHelper.getAdjustedCooldown(user, baseCd);
            user.method_7357().method_62835(stack, cd);
            stack.method_61653(1, user);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                             class_10712 displayComponent,
                             Consumer<class_2561> textConsumer,
                             class_1836 type) {
        // Three translated lines are added ahead of whatever the superclass adds.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.echo_slam_totem.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.echo_slam_totem.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.echo_slam_totem.3"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
