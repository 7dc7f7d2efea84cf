/*
 * Casts a targeted hex on use. It picks the living enemy closest to the player's line of sight,
 * within 22 blocks and no farther than the first block the view ray hits. The target gets three
 * debuff effects and loses four others. With Aghanim the cooldown is shorter, the hex lasts
 * longer, and it also spreads to enemies within 8 of the target. No cooldown is spent when no
 * target is found, so a missed cast costs nothing.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

public class ScytheOfVyseItem extends class_1792 {
    public ScytheOfVyseItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // -- Pick the enemy closest to the look direction, limited by blocks in the way --
            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            double reach = 22.0;

            // Raycast from the eye along the look vector for the full reach. If the result type is
            // field_1333 the whole 22 is allowed; otherwise maxDist becomes the distance to the
            // hit point, and candidates beyond it are skipped.
            class_239 blockHit = world.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(reach)), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            double maxDist = blockHit.method_17783() == class_239.class_240.field_1333 ? reach : eye.method_1022(blockHit.method_17784());
            // The box grows by reach on every side, so it is a cube; the real distance limit is
            // applied per candidate in the loop.
            class_238 searchBox = user.method_5829().method_1014(reach);
            // Leaves out the user, entities failing method_5805, those for which method_5722 with
            // the user is true, and players where method_68878 or method_7325 holds; the Aghanim
            // spread repeats this same filter.
            List<class_1309> potentialTargets = serverLevel.method_8390(
                    class_1309.class,
                    searchBox,
                    candidate -> candidate != user && candidate.method_5805() && !candidate.method_5722(user)
                            && (!(candidate instanceof class_1657 player) || (!player.method_68878() && !player.method_7325()))
            );

            class_1309 target = null;
            double closestAngleDist = Double.MAX_VALUE;
            for (class_1309 candidate : potentialTargets) {
                class_243 toEntity = candidate.method_33571().method_1020(eye);
                double dist = toEntity.method_1033();
                if (dist > maxDist) continue;
                // dot is the cosine of the angle between the look vector and the direction to the
                // candidate's eye; above 0.85 means within about 31.8 degrees.
                double dot = look.method_1026(toEntity.method_1029());
                if (dot > 0.85) {
                    // Perpendicular distance from the look ray, dist times the sine of the angle.
                    // A candidate 10 away with dot 0.96 scores 10 × 0.28 = 2.8, so a nearer,
                    // slightly off-center entity can beat a farther centered one.
                    double offset = dist * Math.sqrt(1.0 - dot * dot);
                    if (offset < closestAngleDist) {
                        closestAngleDist = offset;
                        target = candidate;
                    }
                }
            }

            if (target == null) {
                user.method_7353(class_2561.method_43471("message.mace_arsenal.scythe.no_target"), true);
                // Returns field_5814 with a message and sets no cooldown, so the player can try
                // again at once.
                return class_1269.field_5814;
            }

            boolean hasAgh = AghanimHelper.hasAghanim(user);
            // Base 640 with Aghanim or 900 without, then adjusted per stack.
            int baseCd = hasAgh ? 640 : 900;
            int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
            user.method_7357().method_62835(stack, cd);
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // For example, multiplier 1.25 gives 150 ticks with Aghanim or 100 without.
            int hexTicks = (int)((hasAgh ? 120 : 80) * abilityMult);
            List<class_1309> hexTargets = new ArrayList<>();
            hexTargets.add(target);

            if (hasAgh) {
                class_238 aoe = target.method_5829().method_1014(8.0);
                for (class_1309 nearby : serverLevel.method_8390(
                        class_1309.class,
                        aoe,
                        candidate -> candidate != user && candidate.method_5805() && !candidate.method_5722(user)
                                && (!(candidate instanceof class_1657 player) || (!player.method_68878() && !player.method_7325()))
                )) {
                    // The main target lies inside its own expanded box, so the contains check
                    // stops it from being listed and hexed twice.
                    if (!hexTargets.contains(nearby)) {
                        hexTargets.add(nearby);
                    }
                }
            }

            for (class_1309 victim : hexTargets) {
                // Every victim gets the same three effects for the same hexTicks and loses the
                // same four effects.
                victim.method_6092(new class_1293(class_1294.field_5911, hexTicks, 255));
                victim.method_6092(new class_1293(class_1294.field_5909, hexTicks, 3));
                victim.method_6092(new class_1293(class_1294.field_5919, hexTicks, 0));
                victim.method_6016(class_1294.field_5904);
                victim.method_6016(class_1294.field_5910);
                victim.method_6016(class_1294.field_5924);
                victim.method_6016(class_1294.field_5907);
                serverLevel.method_65096(class_2398.field_11249, victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(), 30, 0.5, 0.8, 0.5, 0.1);
                serverLevel.method_65096(class_2398.field_11224, victim.method_23317(), victim.method_23318() + 1.2, victim.method_23321(), 8, 0.4, 0.4, 0.4, 0.5);
            }

            // Sounds play once, at the main target only.
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14615, class_3419.field_15248, 2.0f, 1.2f);
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15119, class_3419.field_15248, 2.0f, 1.5f);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.scythe.success"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.scythe_of_vyse.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.scythe_of_vyse.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.scythe_of_vyse.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.scythe_of_vyse.4"));
    }
}
