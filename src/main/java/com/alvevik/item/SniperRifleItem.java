/*
 * Handles an instant hitscan shot on right-click through method_7836. It first casts a block ray
 * along the look vector to cap the search distance at the first block hit. It then scans living
 * entities in a box around the user for the one nearest the aim line inside a cone, requiring line
 * of sight. Only when a target is found does the code start the cooldown, deal damage and
 * knockback, and draw a particle trail with sounds. The cooldown is read from ModConfig on every
 * use.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

/**
 * Sniper Rifle — Assassinate.
 * Right-click fires an instant shot at the enemy closest to the aim line within 64 blocks
 * (96 with Aghanim's) that is not behind a wall: 30 damage (45 with Aghanim's) and a push
 * along the shot. Cooldown: artifacts.sniperRifleCooldownSeconds (reduced by Aghanim's).
 * No cooldown is spent when there is no target.
 */
public class SniperRifleItem extends class_1792 {

    public SniperRifleItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // A stack that is still cooling down does nothing and returns field_21466, the same result
        // as the path where the world check fails.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            double reach = hasAgh ? 96.0 : 64.0;
            class_239 hit = world.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(reach)), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            // If the ray hits nothing, the full reach is used; otherwise the distance from the eye
            // to the hit point is used. For example, a wall 20 blocks ahead caps the search at 20,
            // so entities beyond it are skipped.
            double maxDist = hit.method_17783() == class_239.class_240.field_1333 ? reach : eye.method_1022(hit.method_17784());

            // Pick the visible enemy closest to the aim line within a narrow cone
            class_1309 target = null;
            double closestOffset = Double.MAX_VALUE;
            // The box grows by reach in every direction, so its corners can hold entities beyond
            // reach; the dist check below trims them. The filter drops the user, dead entities and
            // any entity for which method_5722(user) is true.
            for (class_1309 candidate : serverLevel.method_8390(class_1309.class, user.method_5829().method_1014(reach),
                    e -> e != user && e.method_5805() && !e.method_5722(user))) {
                class_243 toEntity = candidate.method_33571().method_1020(eye);
                double dist = toEntity.method_1033();
                if (dist > maxDist) continue;
                // Line of sight is checked for each candidate, so a target that sits off the ray
                // but behind a different block is also skipped.
                if (!user.method_6057(candidate)) continue;
                double dot = look.method_1026(toEntity.method_1029());
                // dot is the cosine of the angle between the look vector and the entity direction.
                // A value above 0.97 means the entity is within about 14 degrees of the aim line.
                if (dot > 0.97) {
                    // sqrt(1 − dot²) is the sine, so offset is the perpendicular distance from the
                    // aim line. For example, at 20 blocks with dot 0.99, offset ≈ 20 × 0.141 ≈
                    // 2.8. A farther entity closer to the line can therefore beat a nearer one
                    // that is off-line.
                    double offset = dist * Math.sqrt(1.0 - dot * dot);
                    if (offset < closestOffset) {
                        closestOffset = offset;
                        target = candidate;
                    }
                }
            }
            if (target == null) {
                user.method_7353(class_2561.method_43471("message.mace_arsenal.sniper_rifle.no_target"), true);
                // Returning before the cooldown is set means a miss costs nothing, and the player
                // can fire again at once.
                return class_1269.field_5814;
            }

            // Seconds are converted to ticks at 20 per second; for example, 30 s gives 600 before
            // AghanimHelper adjusts it.
            int baseCooldown = ModConfig.INSTANCE.artifacts.sniperRifleCooldownSeconds * 20;
            user.method_7357().method_62835(stack, AghanimHelper.getAdjustedCooldown(user, baseCooldown));

            target.method_64397(serverLevel, serverLevel.method_48963().method_48802(user), hasAgh ? 45.0f : 30.0f);
            class_243 push = look.method_1021(1.2);
            // The push is the look vector scaled by 1.2 on x and z, with y fixed at 0.3 whether
            // the user aims up or down.
            target.method_18800(push.field_1352, 0.3, push.field_1350);
            target.field_6037 = true;

            // Bullet tracer from the muzzle to the target
            class_243 start = eye.method_1019(look.method_1021(0.5));
            class_243 dir = target.method_33571().method_1020(start);
            // The trail uses two particles per block, with at least one step. The loop runs steps
            // + 1 times so both ends get a particle; for example, 10.3 blocks gives 20 steps and
            // 21 points.
            int steps = Math.max(1, (int) (dir.method_1033() * 2));
            for (int i = 0; i <= steps; i++) {
                class_243 pt = start.method_1019(dir.method_1021((double) i / steps));
                serverLevel.method_65096(class_2398.field_11205, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            }
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14917, class_3419.field_15248, 2.0f, 0.6f);
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.5f, 0.8f);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.sniper_rifle.hit"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.sniper_rifle.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.sniper_rifle.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.sniper_rifle.3"));
    }
}
