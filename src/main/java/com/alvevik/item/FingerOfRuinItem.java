/*
 * Strikes one enemy along the user's look direction with a particle beam, with damage that grows
 * with the user's kills. The target comes from an entity ray-cast; failing that, from the nearest
 * candidate inside a cone around the look vector; with neither, the cast ends early with a message
 * and no cooldown. Damage is the base (45, or 65 with Aghanim) plus 2 per stack in KILL_STACKS, a
 * static map keyed by player UUID that lives only in memory and is shared by every copy of the
 * item. With Aghanim every enemy within 6 blocks of the target is hit too. Kills add stacks, and a
 * successful cast sets an adjusted cooldown and calls method_61653 on the stack.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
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
import net.minecraft.class_3966;

/**
 * Finger of Ruin
 *
 * Our Minecraft implementation:
 *  - Right-click: strikes the first enemy in the look direction (or the nearest
 *    one roughly in that direction) with a particle beam.
 *    Base: 45 damage; Aghanim: 65 damage to all enemies within 6 blocks of the target.
 *  - Each enemy killed by this item adds +2 damage (stored per player UUID).
 *  - Cooldown: 900 ticks (45 s); Aghanim 400 ticks (20 s), then adjusted.
 */
public class FingerOfRuinItem extends class_1792 {

    /** Tracks kills-stack count for each player. Resets on server restart. */
    private static final Map<UUID, Integer> KILL_STACKS = new ConcurrentHashMap<>();

    public FingerOfRuinItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** Returns the current kill count bonus for a player. */
    public static int getStacks(UUID uuid) {
        // Players with no entry read as 0 stacks, so a first cast adds no bonus.
        return KILL_STACKS.getOrDefault(uuid, 0);
    }

    /** Increments kill stack for the player UUID. */
    public static void addStack(UUID uuid) {
        // merge inserts 1 for a new UUID or adds 1 to the stored count in one atomic map
        // operation.
        KILL_STACKS.merge(uuid, 1, Integer::sum);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        if (world.method_8608() || !(world instanceof class_3218 serverWorld)) return class_1269.field_21466;

        boolean hasAgh = AghanimHelper.hasAghanim(user);
        // Range sets both the ray length and, squared, the ray-cast distance limit: 20 gives 400,
        // 28 gives 784.
        double maxRange = hasAgh ? 28.0 : 20.0;   // Aghanim increases cast range

        class_243 eye  = user.method_33571();
        class_243 look = user.method_5720();
        class_243 end  = eye.method_1019(look.method_1021(maxRange));

        // Search area along the look direction
        class_238 searchBox = user.method_5829().method_18804(look.method_1021(maxRange)).method_1014(2.0);

        // Use raycast to find the first entity along the direct path
        class_3966 entityHit = class_1675.method_18075(
            user, eye, end, searchBox,
            e -> e instanceof class_1309 && e.method_5805() && !e.method_5722(user),
            maxRange * maxRange
        );

        // searchBox is the user's box stretched by maxRange along the look vector and grown by 2
        // blocks; the ray-cast and the fallback below both search only inside it.
        class_1309 target = null;
        // Only a class_1309 hit is used; any other result falls through to the cone search.
        if (entityHit != null && entityHit.method_17782() instanceof class_1309 le) {
            target = le;
        } else {
            // Fallback: find nearest entity in the general look direction
            double closestDistSq = maxRange * maxRange;
            for (class_1309 candidate : serverWorld.method_8390(
                    class_1309.class, searchBox,
                    e -> e != user && e.method_5805() && !e.method_5722(user))) {
                // Direction is taken from the user's eye to the candidate's eye and normalised, so
                // the dot product with the unit look vector is the cosine of the angle between
                // them; above 0.85 means within about 31.8°.
                class_243 toTarget = candidate.method_33571().method_1020(eye).method_1029();
                // Must be in roughly the same direction (dot > 0.85)
                if (look.method_1026(toTarget) > 0.85) {
                    // Squared distances are compared with maxRange squared, so a candidate in a
                    // corner of the search box but farther than maxRange is still skipped.
                    double distSq = candidate.method_5858(user);
                    if (distSq < closestDistSq) {
                        closestDistSq = distSq;
                        target = candidate;
                    }
                }
            }
        }

        // With no target the method returns before any cooldown, damage or stack change, so the
        // user can try again at once.
        if (target == null) {
            user.method_7353(class_2561.method_43471("message.mace_arsenal.finger_of_ruin.no_target"), true);
            return class_1269.field_5814;
        }

        // ── Calculate damage ─────────────────────────────────────────────────
        int stacks   = getStacks(user.method_5667());
        // Seven stacks give 14 bonus, for 59 total, or 79 with Aghanim.
        float bonusDmg = stacks * 2.0f;                                    // +2 per kill
        float baseDmg  = hasAgh ? 65.0f : 45.0f;
        float totalDmg = baseDmg + bonusDmg;

        // ── Visual "Finger" beam ─────────────────────────────────────────────
        class_243 targetCenter = target.method_5829().method_1005();
        double beamDist    = eye.method_1022(targetCenter);
        // Four samples per block: a target centre 10 blocks away gives 40 steps of 0.25 blocks
        // each.
        int    steps       = (int)(beamDist * 4);
        // Math.max guards the division when steps is 0 (a centre under 0.25 blocks away); the loop
        // then draws nothing.
        class_243  stepDir     = targetCenter.method_1020(eye).method_1021(1.0 / Math.max(1, steps));
        class_243  particlePos = eye;
        for (int s = 0; s < steps; s++) {
            // The position moves before each spawn, so the first particle sits one step from the
            // eye and the last lands on targetCenter.
            particlePos = particlePos.method_1019(stepDir);
            serverWorld.method_65096(class_2398.field_22248,
                particlePos.field_1352, particlePos.field_1351, particlePos.field_1350,
                3, 0.05, 0.05, 0.05, 0.01);
            serverWorld.method_65096(class_2398.field_22246,
                particlePos.field_1352, particlePos.field_1351, particlePos.field_1350,
                1, 0.02, 0.02, 0.02, 0.01);
        }

        serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
            class_3417.field_14865, class_3419.field_15248, 2.0f, 1.4f);
        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
            class_3417.field_38830, class_3419.field_15248, 2.5f, 0.8f);
        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
            class_3417.field_14792, class_3419.field_15248, 1.8f, 1.5f);

        // ── Damage (Aghanim = AoE around the target) ─────────────────────────
        boolean wasAlive = target.method_5805();

        // wasAlive is captured before any damage, so the kill check below counts the target only
        // when this cast killed it.
        if (hasAgh) {
            // Aghanim: AoE 6-block radius burst around target
            class_238 aoeBox = target.method_5829().method_1014(6.0);
            // The box is centred on the target and the filter does not exclude it, so the target
            // takes totalDmg inside this loop.
            for (class_1309 victim : serverWorld.method_8390(
                    class_1309.class, aoeBox,
                    e -> e != user && e.method_5805() && !e.method_5722(user))) {
                victim.method_64397(serverWorld, serverWorld.method_48963().method_48831(), totalDmg);
                // The target is skipped here so its kill is counted once, below with a message;
                // other kills add a stack silently.
                if (victim != target && !victim.method_5805()) addStack(user.method_5667());
                serverWorld.method_65096(class_2398.field_11221,
                    victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(), 1, 0, 0, 0, 0);
            }
        } else {
            // Without Aghanim only the chosen target is damaged.
            target.method_64397(serverWorld, serverWorld.method_48963().method_48831(), totalDmg);
        }

        // ── Kill stack tracking ───────────────────────────────────────────────
        if (wasAlive && !target.method_5805()) {
            // The stack is added before reading it back, so the message shows the count including
            // this kill.
            addStack(user.method_5667());
            int newStacks = getStacks(user.method_5667());
            user.method_7353(
                class_2561.method_43469("message.mace_arsenal.finger_of_ruin.kill_stack", newStacks),
                true
            );
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15195, class_3419.field_15248, 1.5f, 1.8f);
            serverWorld.method_65096(class_2398.field_23114,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.3, 0.5, 0.3, 0.1);
        }

        // ── Cooldown: 45 s base, 20 s with Aghanim, then adjusted ─────────────
        int baseCd    = hasAgh ? 400 : 900;
        // The 400- or 900-tick base is passed through getAdjustedCooldown, so the shown figures
        // are not necessarily the final cooldown.
        int cd        = AghanimHelper.getAdjustedCooldown(user, baseCd);
        user.method_7357().method_62835(stack, cd);
        // method_61653 is called with 1 and the user only on a cast that found a target.
        stack.method_61653(1, user);
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 ctx, class_10712 tooltipDisplay,
                              Consumer<class_2561> textConsumer, class_1836 type) {
        // Three translated lines are added before the inherited tooltip lines.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.finger_of_ruin.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.finger_of_ruin.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.finger_of_ruin.3"));
        super.method_67187(stack, ctx, tooltipDisplay, textConsumer, type);
    }
}
