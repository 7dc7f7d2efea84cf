/*
 * Marks a target, and with the Aghanim check its neighbours too, with a timed curse that tallies
 * the damage they take and ends in a burst based on that tally. Use picks a target by testing a
 * ray along the look direction, falling back to the nearest candidate. It then writes one
 * SoulRendTarget per affected entity into the static ACTIVE_SOUL_REND map and applies status
 * effects. recordDamage adds incoming damage to an entry and isSilenced reports whether an entry
 * exists. tickSoulRend has to be called for each level; it removes expired entries and deals the
 * burst.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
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

public class BloodthornItem extends class_1792 {
    // Soul Rend trackers: target UUID -> soul rend data holding attacker and end ticks
    public static final Map<UUID, SoulRendTarget> ACTIVE_SOUL_REND = new ConcurrentHashMap<>();

    /**
     * Holds one record per target. Only accumulatedDamage changes after creation, and a new cast
     * on the same target replaces the whole record, resetting the tally to 0.
     */
    public static class SoulRendTarget {
        public final UUID targetUuid;
        public final UUID attackerUuid;
        public final long expiryTick;
        public float accumulatedDamage;

        public SoulRendTarget(UUID targetUuid, UUID attackerUuid, long expiryTick) {
            this.targetUuid = targetUuid;
            this.attackerUuid = attackerUuid;
            this.expiryTick = expiryTick;
            this.accumulatedDamage = 0f;
        }
    }

    public BloodthornItem(class_1792.class_1793 properties) {
        super(properties);
    }

    // Tracks damage taken by silenced entities
    public static void recordDamage(class_1309 entity, float damage) {
        // Entities without an entry are ignored, so damage is counted only between the cast and
        // the entry's removal.
        SoulRendTarget rend = ACTIVE_SOUL_REND.get(entity.method_5667());
        if (rend != null) {
            rend.accumulatedDamage += damage;
        }
    }

    public static boolean isSilenced(class_1309 entity) {
        // Returns true from the cast until tickSoulRend removes the entry, which happens at or
        // after expiryTick rather than when the status effects end.
        return ACTIVE_SOUL_REND.containsKey(entity.method_5667());
    }

    // Processes expiration and burst damage
    public static void tickSoulRend(class_3218 level) {
        long currentTick = level.method_75260();
        // Iterating the ConcurrentHashMap's entry set lets it.remove() run during the loop without
        // a ConcurrentModificationException.
        Iterator<Map.Entry<UUID, SoulRendTarget>> it = ACTIVE_SOUL_REND.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<UUID, SoulRendTarget> entry = it.next();
            SoulRendTarget rend = entry.getValue();

            // Entries that have not reached expiry are left alone, measured against this level's
            // tick.
            if (currentTick >= rend.expiryTick) {
                class_1297 e = level.method_66347(rend.targetUuid);
                // Not in this world: another world may still burst it this tick; after that the target is gone
                if (e == null) {
                    // When the target is not found here, the entry survives through its expiry
                    // tick and is dropped, with no burst, on any later pass in any level.
                    if (currentTick > rend.expiryTick) it.remove();
                    continue;
                }
                // Time to burst!
                it.remove();

                // The entry is removed before the liveness check, so a dead target is still
                // cleared. The attacker is looked up only in this level; if it is absent or not
                // living, attackerAgh is false and the 30% rate applies.
                class_1297 attackerEntity = level.method_66347(rend.attackerUuid);
                boolean attackerAgh = attackerEntity instanceof class_1309 le &&
                        AghanimHelper.hasAghanim(le);

                if (e instanceof class_1309 living && living.method_5805()) {
                    // 30% accumulated damage (Burst damage)
                    // Scepter upgrade increases to 45%
                    float burstPct = attackerAgh ? 0.45f : 0.30f;
                    // The burst is the larger of 8 and the tally times the rate. For example, 40
                    // tallied gives 12, or 18 at 45%, and 10 tallied gives 3, which is raised to
                    // 8. A target with nothing tallied still takes 8.
                    float burstDamage = Math.max(8.0f, rend.accumulatedDamage * burstPct);

                    living.method_64397(level, level.method_48963().method_48831(), burstDamage);

                    // Burst VFX & Sound
                    level.method_65096(class_2398.field_11205,
                            living.method_23317(), living.method_23318() + 1.0, living.method_23321(),
                            40, 0.6, 0.8, 0.6, 0.2);
                    level.method_65096(class_2398.field_22246,
                            living.method_23317(), living.method_23318() + 1.0, living.method_23321(),
                            30, 0.5, 0.5, 0.5, 0.1);
                    level.method_43128(null, living.method_23317(), living.method_23318(), living.method_23321(),
                            class_3417.field_15152.comp_349(), class_3419.field_15248, 1.6f, 1.2f);
                }
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // A cooling stack returns field_21466 on either side before any targeting.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(player);

            // Search for target LivingEntity in view. Base Range: 18.0. Scepter Range: 35.0
            double reachDist = hasAgh ? 35.0 : 18.0;
            class_243 eye = player.method_33571();
            class_243 look = player.method_5720();
            // reach is the far end of the ray: the eye position plus the look vector scaled to
            // reachDist.
            class_243 reach = eye.method_1019(look.method_1021(reachDist));

            // Bounding box search
            class_238 box = player.method_5829().method_18804(look.method_1021(reachDist)).method_1014(2.0);
            // Candidates come from the user's box stretched along the whole look vector and then
            // grown by 2. This is a coarse pre-filter that the ray test below narrows.
            List<class_1309> potentialTargets = serverLevel.method_8390(class_1309.class, box,
                    e -> e != player && e.method_5805() && !e.method_5722(player));

            class_1309 bestTarget = null;
            // Starting at reachDist squared means only hits inside the full range can win.
            // Comparing squared distances avoids square roots.
            double closestDistSq = reachDist * reachDist;

            for (class_1309 e : potentialTargets) {
                class_238 eb = e.method_5829().method_1014(0.5);
                // Each candidate's box is grown by 0.5 so near-misses still count. method_992
                // returns the point where the segment meets that box, or empty if the segment
                // misses it.
                Optional<class_243> hitOpt = eb.method_992(eye, reach);
                if (hitOpt.isPresent()) {
                    double distSq = eye.method_1025(hitOpt.get());
                    if (distSq < closestDistSq) {
                        closestDistSq = distSq;
                        bestTarget = e;
                    }
                }
            }

            // If raycast failed, pick the closest potential target
            if (bestTarget == null && !potentialTargets.isEmpty()) {
                // The fallback takes the candidate nearest the user by squared distance, even if
                // it lies off the ray, as long as the box search found anything.
                bestTarget = potentialTargets.stream()
                        .min(Comparator.comparingDouble(e -> e.method_5858(player)))
                        .orElse(null);
            }

            if (bestTarget != null) {
                // Cast active curses
                int durationSeconds = hasAgh ? 7 : 5;
                // A duration of 5 or 7 seconds becomes 100 or 140 ticks. The same count sets both
                // the expiry and every status effect below.
                long expiry = serverLevel.method_75260() + durationSeconds * 20L;

                List<class_1309> affected = new ArrayList<>();
                affected.add(bestTarget);

                if (hasAgh) {
                    // AoE: Apply curses to surrounding enemies in 6.0 radius as well!
                    class_238 aoe = bestTarget.method_5829().method_1014(6.0);
                    List<class_1309> nearby = serverLevel.method_8390(class_1309.class, aoe,
                            ex -> ex != player && ex.method_5805() && !ex.method_5722(player));
                    for (class_1309 ex : nearby) {
                        // bestTarget lies inside its own 6-block box, so this contains check keeps
                        // it from being cursed twice.
                        if (!affected.contains(ex)) {
                            affected.add(ex);
                        }
                    }
                }

                // Apply to all affected targets
                for (class_1309 target : affected) {
                    // put replaces any earlier curse on the same target with a fresh one,
                    // resetting its tally and its attacker.
                    ACTIVE_SOUL_REND.put(target.method_5667(), new SoulRendTarget(target.method_5667(), player.method_5667(), expiry));

                    // Curse status effects
                    target.method_6092(new class_1293(class_1294.field_5911, durationSeconds * 20, 2));
                    // The amplifiers are 2 for field_5911, 3 with the Aghanim check or 1 otherwise
                    // for field_5909, and 0 for field_5912, all with the same tick count.
                    target.method_6092(new class_1293(class_1294.field_5909, durationSeconds * 20, hasAgh ? 3 : 1));
                    target.method_6092(new class_1293(class_1294.field_5912, durationSeconds * 20, 0));

                    // Interrupt the mob by clearing its current attack target
                    if (target instanceof class_1308 mob) {
                        mob.method_5980(null); // Force de-aggro
                    }

                    // Dark curse particles on affected
                    serverLevel.method_65096(class_2398.field_22248,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                            50, 0.5, 0.8, 0.5, 0.1);
                    serverLevel.method_65096(class_2398.field_11249,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                            30, 0.4, 0.6, 0.4, 0.1);
                }

                // Primary VFX/Sound
                serverLevel.method_43128(null, bestTarget.method_23317(), bestTarget.method_23318(), bestTarget.method_23321(),
                        class_3417.field_14858, class_3419.field_15248, 1.8f, 0.9f);
                // The cast sounds play once, at the primary target only.
                serverLevel.method_43128(null, bestTarget.method_23317(), bestTarget.method_23318(), bestTarget.method_23321(),
                        class_3417.field_14588, class_3419.field_15248, 1.5f, 1.5f);

                // Set user's cooldown from config (Base) / 30 seconds (Agh)
                int baseCooldown = ModConfig.INSTANCE.artifacts.bloodthornCooldownSeconds * 20;
                // With the Aghanim check the cooldown is a flat 600 ticks. Otherwise the config
                // seconds are turned into ticks and passed to AghanimHelper.getAdjustedCooldown
                // with the player, not the stack; for example, a config value of 20 gives 400
                // before adjustment.
                int cd = hasAgh ? 600 : AghanimHelper.getAdjustedCooldown(player, baseCooldown);
                player.method_7357().method_62835(stack, cd);
                player.method_7353(class_2561.method_43471("message.mace_arsenal.bloodthorn.cast"), true);
                return class_1269.field_5812;
            } else {
                // When there is no candidate at all, the user gets a message, nothing is recorded,
                // no cooldown starts, and field_5814 is returned.
                player.method_7353(class_2561.method_43471("message.mace_arsenal.bloodthorn.notarget"), true);
                return class_1269.field_5814;
            }
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // Adds six translated lines in a fixed order, with no call to super.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodthorn.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodthorn.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodthorn.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodthorn.4"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodthorn.5"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodthorn.6"));
    }
}
