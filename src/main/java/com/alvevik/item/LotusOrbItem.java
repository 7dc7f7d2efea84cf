/*
 * Runs an orb that puts a timed "echo shell" on an entity and reflects damage the shelled entity
 * takes. On use (server only) the target is the closest living entity along the caster's line of
 * sight, or the caster if none is found. The target's expiry game time is stored in the static
 * ECHO_SHELL_EXPIRY map, and AGHANIM_SHELLS records whether the shell was cast with Aghanim. Then
 * eight effects are removed and sounds, particles and a fixed cooldown follow.
 * handleDamageReaction reads both static collections to send damage back at the attacker, so the
 * two are shared by every instance and every level that calls them.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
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

public class LotusOrbItem extends class_1792 {
    // Tracks expiry times for echo shells: Map<EntityUUID, GameTime>
    public static final Map<UUID, Long> ECHO_SHELL_EXPIRY = new ConcurrentHashMap<>();
    /**
     * Being in this set raises the reflect ratio to 1.5 and adds the victim self-heal. A later
     * cast without Aghanim removes the UUID, so the new shell reflects at 1.0.
     */
    public static final Set<UUID> AGHANIM_SHELLS = ConcurrentHashMap.newKeySet();

    public LotusOrbItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * A null entity or a missing entry gives false. The check is strictly less-than, so a shell
     * cast at time 1000 for 120 ticks is active through 1119 and off at 1120. An expired entry is
     * ignored by this comparison rather than removed here.
     */
    public static boolean hasEchoShell(class_1309 entity, long gameTime) {
        if (entity == null) return false;
        Long exp = ECHO_SHELL_EXPIRY.get(entity.method_5667());
        return exp != null && gameTime < exp;
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!level.method_8608() && level instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            // With Aghanim the search reaches 14 blocks, otherwise 8. The same flag later sets the
            // shell length to 180 or 120 ticks.
            double range = hasAgh ? 14.0 : 8.0;
            class_1309 foundTarget = getTargetEntity(player, range);
            // When nothing living crosses the line of sight, the shell falls back to the caster,
            // so a cast never fails for want of a target.
            class_1309 target = foundTarget != null ? foundTarget : player;

            long duration = hasAgh ? 180 : 120;
            // put overwrites any earlier expiry, so recasting on the same entity restarts the
            // shell from now rather than adding to what is left.
            ECHO_SHELL_EXPIRY.put(target.method_5667(), serverWorld.method_75260() + duration);
            if (hasAgh) {
                AGHANIM_SHELLS.add(target.method_5667());
            } else {
                AGHANIM_SHELLS.remove(target.method_5667());
            }

            // Cleanse effects
            target.method_6016(class_1294.field_5899);
            target.method_6016(class_1294.field_5920);
            target.method_6016(class_1294.field_5909);
            target.method_6016(class_1294.field_5911);
            target.method_6016(class_1294.field_5901);
            target.method_6016(class_1294.field_5919);
            target.method_6016(class_1294.field_38092);
            target.method_6016(class_1294.field_5916);

            if (hasAgh) {
                // Grant a 9-second Regeneration II effect during the Echo Shell window
                target.method_6092(new class_1293(class_1294.field_5924, 180, 1, false, false, true));
            }

            // Sound effects
            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), 
                    class_3417.field_14700, class_3419.field_15248, 1.8f, 1.4f);
            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), 
                    class_3417.field_14876, class_3419.field_15248, 1.2f, 1.1f);

            serverWorld.method_65096(class_2398.field_11229, 
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 
                    hasAgh ? 50 : 35, 0.5, 0.7, 0.5, 0.1);
            serverWorld.method_65096(class_2398.field_28479, 
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 
                    hasAgh ? 35 : 20, 0.4, 0.6, 0.4, 0.05);

            // This cooldown is fixed at 240 or 360 and, unlike the other items, is not passed
            // through any getAdjustedCooldown helper.
            int cd = hasAgh ? 240 : 360;
            player.method_7357().method_62835(stack, cd);
            player.method_7353(class_2561.method_43471("message.mace_arsenal.lotus_orb.echo_shell"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    /**
     * Callers pass the victim, the source and the amount taken. Zero or negative amounts and a
     * null victim return at once, and nothing happens unless the victim's shell is still active at
     * the level's current game time.
     */
    public static void handleDamageReaction(class_3218 level, class_1309 victim, class_1282 damageSource, float damageTaken) {
        if (victim == null || damageTaken <= 0) return;
        long time = level.method_75260();
        if (hasEchoShell(victim, time)) {
            class_1297 attackerEntity = damageSource.method_5529();
            // Only a class_1309 from method_5529 that is not the victim itself is hit back, so
            // damage with no such entity, or self-inflicted damage, is not reflected.
            if (attackerEntity instanceof class_1309 attacker && attacker != victim) {
                boolean isAgh = AGHANIM_SHELLS.contains(victim.method_5667());
                float reflectRatio = isAgh ? 1.5f : 1.0f;
                float reflectedDamage = damageTaken * reflectRatio;

                // Reflect the damage back
                attacker.method_64397(level, level.method_48963().method_48831(), reflectedDamage);
                
                if (isAgh) {
                    victim.method_6025(reflectedDamage * 0.35f);
                    level.method_65096(class_2398.field_11201, 
                            victim.method_23317(), victim.method_23318() + 1.2, victim.method_23321(), 
                            4, 0.3, 0.4, 0.3, 0.05);
                }
                
                level.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(), 
                        class_3417.field_43154, class_3419.field_15248, 1.5f, 1.5f);
                level.method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), 
                        class_3417.field_14663, class_3419.field_15248, 1.2f, 1.2f);
                        
                level.method_65096(class_2398.field_23190, 
                        attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(), 
                        25, 0.4, 0.5, 0.4, 0.1);
            }
        }
    }

    /**
     * Searches a box made of the user's box grown by range, keeping living entities other than the
     * user. For each one, the box grown by 0.5 must cross the segment from the eye to eye + look *
     * range. Among those it returns the one with the smallest method_5858 value, or null if none
     * passes.
     */
    private static class_1309 getTargetEntity(class_1657 user, double range) {
        class_243 eye = user.method_33571();
        class_243 look = user.method_5720();
        class_243 reach = eye.method_1019(look.method_1021(range));
        class_238 box = user.method_5829().method_1014(range);
        
        class_1309 closest = null;
        // The bound starts at range * range, 64 for range 8. An entity whose method_5858 value is
        // not below it is rejected even if the ray crosses its box.
        double closestDist = range * range;
        
        for (class_1309 e : user.method_73183().method_8390(class_1309.class, box, living -> living != user && living.method_5805())) {
            // The 0.5 padding lets the ray count as a hit when it passes just beside a thin
            // entity.
            class_238 bb = e.method_5829().method_1014(0.5);
            java.util.Optional<class_243> intercept = bb.method_992(eye, reach);
            if (intercept.isPresent()) {
                double dist = user.method_5858(e);
                // The comparison is strict, so between two entities at equal distance the one met
                // first in the search list is kept.
                if (dist < closestDist) {
                    closest = e;
                    closestDist = dist;
                }
            }
        }
        return closest;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltipAdder, class_1836 flag) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.lotus_orb.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.lotus_orb.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.lotus_orb.3"));
        // The item's own three lines come before whatever the super implementation adds.
        super.method_67187(stack, context, display, tooltipAdder, flag);
    }
}
