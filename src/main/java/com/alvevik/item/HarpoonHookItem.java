/*
 * Implements a hook item whose server-side use traces the look direction first for a block, then
 * for the nearest living entity along that ray cut at the block. The result is one of three
 * outcomes: pull the entity toward the user, fling the user toward the block, or a miss.
 * AghanimHelper.hasAghanim sets the range, damage, effect levels and miss cooldown. A particle
 * chain is drawn through renderChainTrail before the branch. Each outcome sets its own cooldown
 * through BaseMaceItem.getAdjustedCooldown, and only the two hit outcomes call method_7970 on the
 * stack.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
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
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class HarpoonHookItem extends class_1792 {
    /**
     * Range when the user lacks Aghanim; 40.0 is used otherwise.
     */
    public static final double MAX_RANGE = 24.0;
    /**
     * Base cooldown for entity hits only. A grapple uses 40 and a miss uses 25, or 15 with
     * Aghanim.
     */
    public static final int COOLDOWN_TICKS = 400; // 20 seconds

    public HarpoonHookItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // Client-side calls skip all of this and return field_21466.
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            double range = hasAgh ? 40.0 : MAX_RANGE;
            
            class_243 eyePos = user.method_33571();
            class_243 lookVec = user.method_5828(1.0F);
            class_243 maxReach = eyePos.method_1019(lookVec.method_1021(range));
            
            // 1. Ray trace for blocks
            class_3965 blockHit = serverLevel.method_17742(new class_3959(eyePos, maxReach, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            
            // When method_17783 is not class_239.class_240.field_1333, the segment ends at the
            // block hit point, so entities beyond that point cannot be chosen. Otherwise it runs
            // the full range.
            class_243 effectiveEnd = blockHit.method_17783() != class_239.class_240.field_1333 ? blockHit.method_17784() : maxReach;
            double effectiveDist = eyePos.method_1022(effectiveEnd);
            
            // 2. Ray trace for living entities
            class_238 searchBox = user.method_5829().method_18804(lookVec.method_1021(effectiveDist)).method_1014(1.2);
            // searchBox is a coarse prefilter: the user's box is stretched along the look vector
            // by effectiveDist and grown by 1.2. The exact segment test follows. The user,
            // entities failing method_5805, those with method_7325, and those for which
            // user.method_5722(e) holds are excluded.
            List<class_1309> potentialTargets = serverLevel.method_8390(class_1309.class, searchBox, e ->
                    e != user && e.method_5805() && !e.method_7325() && !user.method_5722(e));
            
            class_1309 bestTarget = null;
            double minEntityDist = Double.MAX_VALUE;
            
            // Each candidate's box is grown by 0.45 and clipped against the segment
            // eyePos→effectiveEnd, and the candidate with the nearest entry point wins. Candidates
            // inside searchBox that the segment misses are dropped, and with the strict < a tie
            // keeps the first candidate found.
            for (class_1309 candidate : potentialTargets) {
                class_238 hitBox = candidate.method_5829().method_1014(0.45);
                Optional<class_243> clip = hitBox.method_992(eyePos, effectiveEnd);
                if (clip.isPresent()) {
                    double d = eyePos.method_1022(clip.get());
                    if (d < minEntityDist) {
                        minEntityDist = d;
                        bestTarget = candidate;
                    }
                }
            }
            
            // Render the chain trail between player and the target/block
            class_243 chainEnd = bestTarget != null ? bestTarget.method_73189().method_1031(0.0, bestTarget.method_17682() * 0.5, 0.0) : effectiveEnd;
            // The chain starts 0.2 below the eye and ends at half of the target's method_17682
            // above its position, or at effectiveEnd when no entity was picked.
            renderChainTrail(serverLevel, eyePos.method_1023(0.0, 0.2, 0.0), chainEnd);
            
            if (bestTarget != null) {
                // Hit entity!
                // Harpoon launch / strike sounds
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_24063, class_3419.field_15248, 2.0f, 0.8f);
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15093, class_3419.field_15248, 2.0f, 1.2f);
                serverLevel.method_43128(null, bestTarget.method_23317(), bestTarget.method_23318(), bestTarget.method_23321(), class_3417.field_15213, class_3419.field_15248, 2.0f, 1.0f);
                serverLevel.method_43128(null, bestTarget.method_23317(), bestTarget.method_23318(), bestTarget.method_23321(), class_3417.field_14833, class_3419.field_15248, 1.2f, 1.8f);
                
                // Damage is 20 with Aghanim and 7 otherwise, credited to the user through
                // method_48802.
                float hookDamage = hasAgh ? 20.0f : 7.0f;
                bestTarget.method_64397(serverLevel, serverLevel.method_48963().method_48802(user), hookDamage);
                
                // Apply debuffs
                if (hasAgh) {
                    bestTarget.method_6092(new class_1293(class_1294.field_5909, 40, 255)); // Complete root for 2s
                    bestTarget.method_6092(new class_1293(class_1294.field_5911, 60, 255)); // Disarm completely
                } else {
                    // Without Aghanim the same two effects are applied at amplifiers 3 and 1
                    // instead of 255.
                    bestTarget.method_6092(new class_1293(class_1294.field_5909, 40, 3));
                    bestTarget.method_6092(new class_1293(class_1294.field_5911, 60, 1));
                }
                
                // Pull target towards player
                class_243 toPlayer = user.method_73189().method_1020(bestTarget.method_73189());
                double dist = toPlayer.method_1033();
                
                // Horizontal speed scales with the pull distance
                double horizontalPower = Math.min(2.4, Math.max(1.3, dist * 0.16));
                // horizontalPower is dist * 0.16 clamped to [1.3, 2.4]: dist 5 gives 0.8, raised
                // to 1.3; dist 10 gives 1.6; dist 20 gives 3.2, capped at 2.4. Only the first and
                // third components of toPlayer set the direction.
                class_243 horizontalDir = new class_243(toPlayer.field_1352, 0, toPlayer.field_1350).method_1029().method_1021(horizontalPower);
                
                // Vertical lift scales with the height difference
                double verticalPower = Math.min(0.85, Math.max(0.4, toPlayer.field_1351 * 0.2 + 0.38));
                // verticalPower is toPlayer's second component * 0.2 + 0.38, clamped to [0.4,
                // 0.85]: a difference of 0 gives 0.38, raised to 0.4; 2 gives 0.78; 3 gives 0.98,
                // capped at 0.85; a negative difference floors at 0.4.
                class_243 pullVelocity = new class_243(horizontalDir.field_1352, verticalPower, horizontalDir.field_1350);
                
                bestTarget.method_18799(pullVelocity);
                bestTarget.field_6037 = true;
                if (bestTarget instanceof class_3222 targetPlayer) {
                    targetPlayer.field_13987.method_14364(new class_2743(targetPlayer));
                }
                
                if (ModConfig.INSTANCE.enableParticles) {
                    serverLevel.method_65096(class_2398.field_11205, bestTarget.method_23317(), bestTarget.method_23318() + 1.0, bestTarget.method_23321(), 25, 0.4, 0.4, 0.4, 0.2);
                    serverLevel.method_65096(class_2398.field_11209, bestTarget.method_23317(), bestTarget.method_23318() + 1.0, bestTarget.method_23321(), 5, 0.3, 0.3, 0.3, 0.1);
                }
                
                // Apply cooldown
                class_1304 slot = hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
                // field_5808 maps to slot field_6173 and any other hand to field_6171, and that
                // slot is passed to method_7970 with 1.
                stack.method_7970(1, user, slot);
                // Entity hits use the full 400-tick base before adjustment for this stack.
                int cd = BaseMaceItem.getAdjustedCooldown(stack, COOLDOWN_TICKS);
                user.method_7357().method_62835(stack, cd);
                
                user.method_7353(class_2561.method_43471("message.mace_arsenal.harpoon.pull"), true);
                return class_1269.field_5812;
            } else if (blockHit.method_17783() != class_239.class_240.field_1333) {
                // Hit a world block! Grapple-pull yourself towards the block
                class_243 targetPos = blockHit.method_17784();
                // The vector runs from the user's position to the exact hit point, so its length
                // is the grapple distance.
                class_243 toBlock = targetPos.method_1020(user.method_73189());
                double dist = toBlock.method_1033();
                
                // Apply dynamic boost vector
                double speed = Math.min(3.2, Math.max(1.6, dist * 0.22));
                // speed is dist * 0.22 clamped to [1.6, 3.2]: dist 5 gives 1.1, raised to 1.6;
                // dist 10 gives 2.2; dist 20 gives 4.4, capped at 3.2.
                class_243 pullVelocity = toBlock.method_1029().method_1021(speed);
                // Ensure vertical boost to overcome floor friction / lift player up to platforms
                pullVelocity = new class_243(pullVelocity.field_1352, Math.max(0.45, pullVelocity.field_1351 + 0.35), pullVelocity.field_1350);
                // The vertical part is raised by 0.35 with a floor of 0.45. A level pull with 0
                // becomes 0.45, a pull straight up at 3.2 becomes 3.55, and a steep downward pull
                // still becomes 0.45.
                user.method_18799(pullVelocity);
                user.field_6037 = true;
                user.method_38785();
                
                if (user instanceof class_3222 serverPlayer) {
                    serverPlayer.field_13987.method_14364(new class_2743(serverPlayer));
                }
                
                // Play sound & smash impact
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_24063, class_3419.field_15248, 2.0f, 1.0f);
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15093, class_3419.field_15248, 2.0f, 1.4f);
                // This third sound plays at the block hit point rather than at the user.
                serverLevel.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14833, class_3419.field_15248, 1.2f, 1.8f);
                
                if (ModConfig.INSTANCE.enableParticles) {
                    serverLevel.method_65096(class_2398.field_11205, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 25, 0.3, 0.3, 0.3, 0.1);
                    serverLevel.method_65096(class_2398.field_29644, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 15, 0.2, 0.2, 0.2, 0.05);
                }
                
                // Apply grapple cooldown (2 seconds base)
                class_1304 slot = hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
                stack.method_7970(1, user, slot);
                // Grapples start from 40 ticks, a tenth of the entity-hit base.
                int grappleCd = BaseMaceItem.getAdjustedCooldown(stack, 40);
                user.method_7357().method_62835(stack, grappleCd);
                
                user.method_7353(class_2561.method_43471("message.mace_arsenal.harpoon.grapple"), true);
                return class_1269.field_5812;
            } else {
                // Miss
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_24064, class_3419.field_15248, 1.8f, 1.2f);
                serverLevel.method_43128(null, effectiveEnd.field_1352, effectiveEnd.field_1351, effectiveEnd.field_1350, class_3417.field_24062, class_3419.field_15248, 1.5f, 1.4f);
                
                if (ModConfig.INSTANCE.enableParticles) {
                    serverLevel.method_65096(class_2398.field_11251, effectiveEnd.field_1352, effectiveEnd.field_1351, effectiveEnd.field_1350, 10, 0.2, 0.2, 0.2, 0.05);
                }
                
                // Apply miss cooldown, shorter with Aghanim's
                int baseMiss = hasAgh ? 15 : 25;
                // A miss sets only this short cooldown and, unlike the hit outcomes, does not call
                // method_7970 on the stack.
                int missCd = BaseMaceItem.getAdjustedCooldown(stack, baseMiss);
                user.method_7357().method_62835(stack, missCd);
                
                user.method_7353(class_2561.method_43471("message.mace_arsenal.harpoon.miss"), true);
                return class_1269.field_5812;
            }
        }
        
        // The same result is returned for every client-side call, before any trace.
        return class_1269.field_21466;
    }

    /**
     * Particles are placed every 0.4 along start→end. steps = (int)(distance / 0.4), so distance
     * 10 gives 25 points: each gets field_11205, and even i also get field_29644 (13 of 25). The
     * first point is one step past start, and the last is at steps * 0.4, never beyond end. It
     * returns with nothing drawn when particles are off or the distance is under 0.1.
     */
    private void renderChainTrail(class_3218 level, class_243 start, class_243 end) {
        if (!ModConfig.INSTANCE.enableParticles) return;
        
        class_243 diff = end.method_1020(start);
        double distance = diff.method_1033();
        if (distance < 0.1) return;
        
        class_243 step = diff.method_1029().method_1021(0.4);
        int steps = (int) (distance / 0.4);
        
        class_243 current = start;
        for (int i = 0; i < steps; i++) {
            current = current.method_1019(step);
            level.method_65096(class_2398.field_11205, current.field_1352, current.field_1351, current.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
            if (i % 2 == 0) {
                level.method_65096(class_2398.field_29644, current.field_1352, current.field_1351, current.field_1350, 1, 0.01, 0.01, 0.01, 0.01);
            }
        }
    }

    /**
     * Adds four fixed translation keys and does not call super.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.harpoon_hook.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.harpoon_hook.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.harpoon_hook.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.harpoon_hook.4"));
    }
}
