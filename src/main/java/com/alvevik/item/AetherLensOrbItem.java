/*
 * Right-clicking swaps positions with the living entity nearest the centre of the player's view,
 * within 24 blocks and not behind a block. The target is rooted and the player is sped up. A block
 * raycast sets the maximum distance, a box search gathers candidates, and an angle filter plus
 * perpendicular-distance ranking picks the target. The cooldown starts only once a target is
 * chosen; otherwise a message is shown and the use fails.
 */
package com.alvevik.item;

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
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

public class AetherLensOrbItem extends class_1792 {
    public AetherLensOrbItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // On cooldown the use stops before the raycast or the entity search.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();

            double reach = 24.0;
            // A block raycast runs from the eye to 24 blocks along the look vector and reports the
            // first block in the way.
            class_239 hit = world.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(reach)),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));

            // A miss leaves the full 24-block reach, while a block hit caps it at the eye-to-hit
            // distance, which leaves out entities behind that block.
            double maxDist = (hit.method_17783() == class_239.class_240.field_1333) ? reach : eye.method_1022(hit.method_17784());

            // The candidate box is the hitbox grown 24 blocks each way; each candidate's distance
            // is checked against maxDist later, so the box corners add no reach.
            class_238 searchBox = user.method_5829().method_1014(reach);
            List<class_1309> potentialTargets = serverLevel.method_8390(class_1309.class, searchBox,
                    candidate -> {
                        // Rejects the user, dead entities and teammates of the user.
                        if (candidate == user || !candidate.method_5805() || candidate.method_5722(user)) return false;
                        if (candidate instanceof class_1657 player) {
                            // Players are also skipped when either of the two mode checks holds
                            // for them.
                            if (player.method_68878() || player.method_7325()) return false;
                        }
                        return true;
                    });

            class_1309 target = null;
            double closestAngleDist = Double.MAX_VALUE;

            for (class_1309 e : potentialTargets) {
                class_243 toEntity = e.method_33571().method_1020(eye);
                double dist = toEntity.method_1033();
                if (dist > maxDist) continue;

                // The look vector is a unit vector, so the dot product is the cosine of the angle
                // between the view and the eye-to-eye direction. A value above 0.85 keeps only
                // entities within about 32 degrees of the view.
                double dot = look.method_1026(toEntity.method_1029());
                if (dot > 0.85) {
                    // Distance times the sine of that angle gives the perpendicular distance from
                    // the view ray. For example, a distance of 10 and a dot of 0.95 give 10 ×
                    // √0.0975 ≈ 3.12 blocks. The smallest offset wins, not the nearest entity.
                    double offset = dist * Math.sqrt(1.0 - dot * dot);
                    if (offset < closestAngleDist) {
                        closestAngleDist = offset;
                        target = e;
                    }
                }
            }

            if (target == null) {
                user.method_7353(class_2561.method_43471("message.mace_arsenal.aether_lens.no_target"), true);
                return class_1269.field_5814;
            }

            // The 600-tick cooldown starts only after a valid target has been found.
            user.method_7357().method_62835(stack, 600);

            // Both positions are captured before either move, so the swap uses the original spots.
            class_243 playerPos = user.method_73189();
            class_243 targetPos = target.method_73189();

            // A server player is moved through the teleport request, which also updates its
            // client; any other user type just has its position set.
            if (user instanceof class_3222 serverPlayer) {
                serverPlayer.method_5859(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350);
            } else {
                user.method_33574(targetPos);
            }
            target.method_5859(playerPos.field_1352, playerPos.field_1351, playerPos.field_1350);

            // The target gets slowness at amplifier 255 for 40 ticks, rooting it after the swap,
            // while the user gets speed for 80 ticks.
            target.method_6092(new class_1293(class_1294.field_5909, 40, 255));
            user.method_6092(new class_1293(class_1294.field_5904, 80, 1));

            // One sound plays at each of the two original positions, so both ends of the swap can
            // be heard.
            serverLevel.method_43128(null, playerPos.field_1352, playerPos.field_1351, playerPos.field_1350,
                    class_3417.field_14879, class_3419.field_15248, 2.0f, 1.2f);
            serverLevel.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350,
                    class_3417.field_14879, class_3419.field_15248, 2.0f, 1.2f);

            serverLevel.method_65096(class_2398.field_11214, playerPos.field_1352, playerPos.field_1351 + 1.0, playerPos.field_1350,
                    30, 0.5, 1.0, 0.5, 0.1);
            serverLevel.method_65096(class_2398.field_11214, targetPos.field_1352, targetPos.field_1351 + 1.0, targetPos.field_1350,
                    30, 0.5, 1.0, 0.5, 0.1);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.aether_lens.swapped"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 type) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aether_lens_orb.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aether_lens_orb.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aether_lens_orb.3"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aether_lens_orb.4"));
    }
}
