/*
 * Item whose use fires at a single aimed entity. findTarget picks the entity, the cooldown is set,
 * and one of three branches draws beams with spawnLaserBeam and applies a fixed hit; a kill check
 * may then call triggerExecuteShockwave. The Aghanim's branch also chains to further entities near
 * the target, with each beam starting where the previous one ended. Unlike the mace items, its
 * numbers are fixed: neither damage nor cooldown is scaled by the stack. When no target is found,
 * only a message is sent and no cooldown is spent.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.Comparator;
import java.util.List;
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
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

/**
 * Dagon — "Energy Overload" line.
 *
 * <ul>
 *   <li><b>Energy Strike:</b> A directed energy beam deals 25 magic damage to
 *       the looked-at target within 30 blocks.</li>
 *   <li><b>Overload:</b> 30% chance for a triple beam dealing 65 damage.</li>
 *   <li><b>Aghanim's Scepter:</b> Always overloads; the beam chains to up to
 *       4 additional enemies within 10 blocks for 35 damage each. Cooldown
 *       drops from 1200 to 800 ticks.</li>
 *   <li><b>Execute:</b> If the shot kills the target, a concussive blast
 *       deals 8 damage AoE and knocks entities back.</li>
 * </ul>
 */
public class DagonStaffItem extends class_1792 {

    public DagonStaffItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        if (world.method_8608() || !(world instanceof class_3218 serverLevel)) return class_1269.field_21466;

        // If findTarget returns null, the method exits with field_5814 before the cooldown line,
        // so a miss costs nothing.
        class_1309 target = findTarget(serverLevel, user, 30.0);
        if (target == null) {
            user.method_7353(class_2561.method_43471("message.mace_arsenal.dagon.no_target"), true);
            return class_1269.field_5814;
        }

        boolean hasAgh = AghanimHelper.hasAghanim(user);
        // The cooldown is a fixed 800 or 1200 with no getAdjustedCooldown step, so per-stack
        // adjustments do not apply.
        int cd = hasAgh ? 800 : 1200;
        user.method_7357().method_62835(stack, cd);

        // Aghanim's always overloads; otherwise 30% chance to overload
        boolean isOverload = hasAgh || serverLevel.method_8409().method_43057() < 0.30f;

        // Both positions are captured before any hit, so the execute shockwave later centres where
        // the target was when the shot was fired.
        class_243 origin = user.method_33571();
        class_243 targetPos = target.method_33571();

        // The Aghanim's branch repeats the overload beams and the 65 hit with louder sounds (2.0
        // and 1.5 against 1.8 and 1.2) and adds the chain. Because hasAgh comes first in the ||
        // that sets isOverload, no random roll is drawn in this case.
        if (hasAgh) {
            for (int i = 0; i < 3; i++) {
                spawnLaserBeam(serverLevel, origin, targetPos, true);
            }
            // method_48815 gets the user as both arguments, and the same kind of source is built
            // for chain hits and the shockwave.
            target.method_64397(serverLevel, serverLevel.method_48963().method_48815(user, user), 65.0f);

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_38830, class_3419.field_15248, 2.0f, 1.3f);
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14865, class_3419.field_15248, 1.5f, 1.6f);

            // The chain search is a box around the target, grown by 10.0, not around the user, so
            // chained entities can lie beyond 30 from the user.
            class_238 chainAabb = target.method_5829().method_1014(10.0);
            // The filter drops the user, the main target, entities failing method_5805 or with
            // method_5722(user) true, and any class_1657 for which method_68878 or method_7325 is
            // true; non-players skip that last test.
            List<class_1309> extraEnemies = serverLevel.method_8390(class_1309.class, chainAabb,
                    e -> e != user && e != target && e.method_5805() && !e.method_5722(user)
                              && (!(e instanceof class_1657 p) || (!p.method_68878() && !p.method_7325())));
            int chained = 0;
            class_243 prevPos = targetPos;
            // Entities are taken in the order method_8390 returns them, not sorted by distance.
            // Each beam starts at the previous one's end, giving a path such as target→A→B→C→D.
            for (class_1309 chainTarget : extraEnemies) {
                // The break caps the chain at 4 even when more entities qualify.
                if (chained >= 4) break;
                class_243 currPos = chainTarget.method_33571();
                spawnLaserBeam(serverLevel, prevPos, currPos, true);
                chainTarget.method_64397(serverLevel, serverLevel.method_48963().method_48815(user, user), 35.0f);
                serverLevel.method_43128(null, currPos.field_1352, currPos.field_1351, currPos.field_1350,
                        class_3417.field_14956, class_3419.field_15248, 1.2f, 1.4f);
                prevPos = currPos;
                chained++;
            }

            user.method_7353(class_2561.method_43471("message.mace_arsenal.dagon.overload"), true);
        } else if (isOverload) {
            // The plain overload, reached when the roll is below 0.30, fires the same three beams
            // and the 65 hit as Aghanim's but has no chain.
            for (int i = 0; i < 3; i++) {
                spawnLaserBeam(serverLevel, origin, targetPos, true);
            }
            target.method_64397(serverLevel, serverLevel.method_48963().method_48815(user, user), 65.0f);

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_38830, class_3419.field_15248, 1.8f, 1.3f);
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14865, class_3419.field_15248, 1.2f, 1.6f);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.dagon.overload"), true);
        } else {
            // The normal strike draws one beam in the non-overload style and hits for 25.
            spawnLaserBeam(serverLevel, origin, targetPos, false);
            target.method_64397(serverLevel, serverLevel.method_48963().method_48815(user, user), 25.0f);

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_38831, class_3419.field_15248, 1.2f, 1.6f);
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14956, class_3419.field_15248, 1.0f, 1.4f);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.dagon.strike"), true);
        }

        // Only the main target is checked, after its hit, by method_5805 being false or
        // method_6032 at or below zero; entities killed by the chain do not trigger the shockwave.
        if (!target.method_5805() || target.method_6032() <= 0.0f) {
            triggerExecuteShockwave(serverLevel, user, targetPos);
        }

        return class_1269.field_5812;
    }

    private void spawnLaserBeam(class_3218 level, class_243 start, class_243 end, boolean overload) {
        class_243 diff = end.method_1020(start);
        double distance = diff.method_1033();
        class_243 dir = diff.method_1029();

        // Four points per unit of distance plus the end point: a distance of 10 gives
        // particleCount 40, so 41 positions 0.25 apart run from start (i = 0) to end (i = 40).
        int particleCount = (int) (distance * 4);
        for (int i = 0; i <= particleCount; i++) {
            double progress = (double) i / particleCount;
            // dir is normalized, so progress × distance walks the real distance along the segment.
            class_243 pos = start.method_1019(dir.method_1021(progress * distance));

            // The overload flag alone decides the particle types and counts, whatever branch made
            // the call.
            if (overload) {
                level.method_65096(class_2398.field_38908,
                        pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
                level.method_65096(class_2398.field_11205,
                        pos.field_1352, pos.field_1351, pos.field_1350, 2, 0.1, 0.1, 0.1, 0.05);
            } else {
                level.method_65096(class_2398.field_29644,
                        pos.field_1352, pos.field_1351, pos.field_1350, 2, 0.05, 0.05, 0.05, 0.02);
                level.method_65096(class_2398.field_28479,
                        pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.02, 0.02, 0.02, 0.01);
            }
        }
    }

    private void triggerExecuteShockwave(class_3218 level, class_1657 player, class_243 pos) {
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                class_3417.field_15152.comp_349(), class_3419.field_15248, 1.2f, 1.2f);
        level.method_65096(class_2398.field_11221, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
        level.method_65096(class_2398.field_22246, pos.field_1352, pos.field_1351, pos.field_1350, 40, 1.5, 0.8, 1.5, 0.1);

        // The box is 12 wide on X and Z and 6 tall, centred on the captured target position.
        class_238 shockwaveBox = new class_238(pos.field_1352 - 6, pos.field_1351 - 3, pos.field_1350 - 6,
                pos.field_1352 + 6, pos.field_1351 + 3, pos.field_1350 + 6);
        // The filter keeps every entity passing method_5805 except the player and has no
        // method_5722 check, so unlike the chain it does not skip entities for which that returns
        // true.
        for (class_1309 other : level.method_8390(class_1309.class, shockwaveBox,
                e -> e.method_5805() && e != player)) {
            other.method_64397(level, level.method_48963().method_48815(player, player), 8.0f);
            // The push is the unit vector from pos to the entity, scaled to 0.8, plus 0.4 on Y; an
            // entity due east at the same height gets (0.8, 0.4, 0).
            class_243 push = other.method_73189().method_1020(pos).method_1029().method_1021(0.8).method_1031(0, 0.4, 0);
            other.method_18799(push);
        }
    }

    private class_1309 findTarget(class_3218 level, class_1657 player, double maxDist) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        // traceEnd always lies maxDist out along the look vector, and the on-ray test below uses
        // it even when a block shortens effectiveDist.
        class_243 traceEnd = eye.method_1019(look.method_1021(maxDist));

        class_239 hit = level.method_17742(new class_3959(
                eye, traceEnd, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // If the ray result is anything other than field_1333, effectiveDist shrinks to the
        // distance of the hit point, which shortens the search box; otherwise it stays at maxDist.
        double effectiveDist = hit.method_17783() != class_239.class_240.field_1333
                ? hit.method_17784().method_1022(eye) : maxDist;

        // The search box is the player's box stretched along the look vector by effectiveDist,
        // then grown by 3.0.
        class_238 searchBox = player.method_5829().method_18804(look.method_1021(effectiveDist)).method_1014(3.0);
        // A candidate must pass method_5805, must not be the player, must fail method_7325, and
        // must pass player.method_6057.
        List<class_1309> candidates = level.method_8390(class_1309.class, searchBox,
                e -> e.method_5805() && e != player && !e.method_7325() && player.method_6057(e));

        // Prefer entities on the look ray; otherwise the one best aligned with the view direction
        return candidates.stream()
                .filter(e -> {
                    // Each candidate's box is grown by 0.8 and tested against the segment from eye
                    // to traceEnd; among the ones that intersect, the smallest method_5858 to the
                    // player wins.
                    class_238 bb = e.method_5829().method_1014(0.8);
                    return bb.method_992(eye, traceEnd).isPresent();
                })
                .min(Comparator.comparingDouble(e -> e.method_5858(player)))
                .orElseGet(() -> candidates.stream()
                        .min(Comparator.comparingDouble(e -> {
                            class_243 toTarget = e.method_33571().method_1020(eye).method_1029();
                            // Negating the dot product makes min choose the candidate best aligned
                            // with the look vector.
                            return -look.method_1026(toTarget);
                        }))
                        .filter(e -> {
                            class_243 toTarget = e.method_33571().method_1020(eye).method_1029();
                            // The fallback is kept only if that best dot exceeds 0.85, about 31.8
                            // degrees between unit vectors; otherwise null is returned.
                            return look.method_1026(toTarget) > 0.85;
                        })
                        .orElse(null));
    }

    /**
     * The four fixed keys come first, and super then appends its own lines.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
            Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.dagon.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.dagon.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.dagon.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.dagon.4"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
