/*
 * Implements the fire mace through three paths. An ordinary hit ignites the target with a small
 * burst and a sound. The smash reads AghanimHelper.hasAghanim once, and that single flag sets the
 * damage base, radius, burn length, stun length, an extra effect and four extra visual columns
 * before every enemy in range is hit. The use handler casts a ray up to 32 blocks along the user's
 * look, falls back to a point 16 blocks ahead, and strikes there with an explosion after setting a
 * 600-based cooldown; it reads no config flag before acting.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Fire mace:
 *   Hit: sets the target on fire.
 *   Smash: meteor strike with area damage, burn and stun (stronger with Aghanim).
 *   Active: comet strike at the looked-at point.
 */
public class MeteorMaceItem extends BaseMaceItem {

    public MeteorMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // The burn value of 4.0F is half the smash's non-Aghanim 8.0F.
        target.method_5639(4.0F);
        level.method_65096(class_2398.field_11239,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                8, 0.2, 0.2, 0.2, 0.1);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15013, 1.0F, 1.2F);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // Loud explosive boom
        playSound(level, x, y, z, class_3417.field_14865, 2.5F, 0.7F);
        playSound(level, x, y, z, class_3417.field_15152.comp_349(), 2.5F, 0.8F);

        // Falling meteor column
        for (int h = 0; h < 25; h++) {
            // The column spans 25 steps from y to y + 24 and spawns two particle kinds per step,
            // so it rises 24 blocks above the target's feet.
            level.method_65096(class_2398.field_11240, x, y + h, z, 5, 0.3, 0.3, 0.3, 0.05);
            level.method_65096(class_2398.field_17430, x, y + h, z, 3, 0.4, 0.4, 0.4, 0.05);
        }
        level.method_65096(class_2398.field_11221, x, y + 1.0, z, 3, 0.2, 0.2, 0.2, 0.0);
        level.method_65096(class_2398.field_11239, x, y + 0.5, z, 50, 2.0, 0.5, 2.0, 0.2);

        // With Aghanim: more damage, larger radius and four sub-meteors
        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        // scaleDamage is applied to the base before the stack's multiplier. If scaleDamage left 24
        // unchanged and the multiplier were 1.5, each enemy would take 36, or 60 with Aghanim.
        float damage = scaleDamage(hasAgh ? 40.0F : 24.0F) * getAbilityMultiplier(stack);
        double radius = hasAgh ? 14.0 : 9.0;
        
        if (hasAgh) {
            // The four offsets of ±3 on both axes put sub-meteor columns on the corners of a
            // 6-by-6 square around the target. They only spawn particles; damage below still comes
            // from the single 14-block radius.
            double[][] subMeteors = {{3.0, 3.0}, {-3.0, -3.0}, {3.0, -3.0}, {-3.0, 3.0}};
            for (double[] offset : subMeteors) {
                double sx = x + offset[0];
                double sz = z + offset[1];
                for (int h = 0; h < 20; h++) {
                    level.method_65096(class_2398.field_11240, sx, y + h, sz, 3, 0.2, 0.2, 0.2, 0.05);
                }
                level.method_65096(class_2398.field_11221, sx, y + 0.5, sz, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        // Apply area damage
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // Every enemy in range takes the same damage, with attacker passed as both arguments
            // to the source factory; the field_5909 effect at amplifier 255 lasts 70 ticks with
            // Aghanim and 40 without.
            enemy.method_64397(level, level.method_48963().method_48819(attacker, attacker), damage);
            enemy.method_5639(hasAgh ? 15.0F : 8.0F);
            int stunTicks = hasAgh ? 70 : 40;
            enemy.method_6092(new class_1293(class_1294.field_5909, stunTicks, 255));
            if (hasAgh) {
                enemy.method_6092(new class_1293(class_1294.field_5911, 120, 2));
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // While the stack's cooldown check is true, the use fails at once, before any
        // side-specific work.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            int cd = getAdjustedCooldown(stack, 600);
            // The cooldown is set before the ray cast, so it is spent even when the comet lands in
            // empty air.
            user.method_7357().method_62835(stack, cd);

            // Find the impact point along the look direction
            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            class_243 reach = eye.method_1019(look.method_1021(32.0));

            // The ray runs from the eye to 32 blocks along the look vector, with user passed as
            // the entity argument.
            class_3965 hit = world.method_17742(new class_3959(
                    eye, reach, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));

            // If the hit type is field_1332, its point is used. Any other result, such as looking
            // at open sky, falls back to 16 blocks along the look, so a point is always chosen.
            class_243 impact = hit.method_17783() == class_239.class_240.field_1332 ? hit.method_17784() : eye.method_1019(look.method_1021(16.0));

            // Falling comet column
            for (int h = 0; h < 20; h++) {
                // Twenty steps stack the column upward from the impact to 19 blocks above it,
                // before the explosion.
                serverLevel.method_65096(class_2398.field_11240, impact.field_1352, impact.field_1351 + h, impact.field_1350, 6, 0.4, 0.2, 0.4, 0.05);
                serverLevel.method_65096(class_2398.field_11239, impact.field_1352, impact.field_1351 + h, impact.field_1350, 3, 0.3, 0.2, 0.3, 0.05);
            }

            serverLevel.method_8437(user, impact.field_1352, impact.field_1351, impact.field_1350, 4.0F, class_1937.class_7867.field_40891);
            serverLevel.method_65096(class_2398.field_11221, impact.field_1352, impact.field_1351 + 0.5, impact.field_1350, 2, 0.2, 0.2, 0.2, 0.0);
            serverLevel.method_65096(class_2398.field_11239, impact.field_1352, impact.field_1351 + 0.5, impact.field_1350, 30, 1.5, 0.5, 1.5, 0.15);

            // The launch sound plays at the user and the boom at the impact, and the two can be up
            // to 32 blocks apart.
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15231, 2.0F, 0.8F);
            playSound(serverLevel, impact.field_1352, impact.field_1351, impact.field_1350, class_3417.field_15152.comp_349(), 2.5F, 0.7F);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.meteor.comet"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    /**
     * Adds four translatable lines in order, keys .1 to .4.
     */
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.meteor_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.meteor_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.meteor_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.meteor_mace.4"));
    }
}
