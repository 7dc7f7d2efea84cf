/*
 * Implements a mace with three perks: chain lightning on normal hits, a timed static shield from
 * the use action, and a smash finisher that spawns a lightning bolt, chains further and shields
 * the attacker. Shield state lives in the static SHIELDED_ENTITIES map, keyed by entity UUID and
 * holding the last tick, as read from method_75260, at which the shield still counts. The use
 * action and the smash write it. The held-item tick reads it for particles, and
 * handleStaticShieldReaction reads it when a shielded entity is hurt, throttled through
 * LAST_RETALIATION. Every damaging perk ends in triggerChainLightning, which hops target to target
 * through findNearestEnemyExcept and drawLightningArc.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_8111;

/**
 * MJOLLNIR MACE
 * Perks: Chain Lightning on hit, a static shield on use, and a smash finisher.
 *
 *   - Config-driven damage and cooldown.
 *   - Chain bounces go up to 8 with Aghanim's Scepter.
 *   - Global Damage Multiplier support.
 *   - UI tooltips.
 */
public class MjollnirMaceItem extends BaseMaceItem {

    // Tracks entities that are currently protected by the Static Shield, mapping their UUID to expiration tick
    public static final Map<UUID, Long> SHIELDED_ENTITIES = new ConcurrentHashMap<>();
    /**
     * Holds, per UUID, the tick of the last retaliation that passed its chance roll;
     * handleStaticShieldReaction compares against it to keep at least 10 ticks between discharges.
     */
    private static final Map<UUID, Long> LAST_RETALIATION = new ConcurrentHashMap<>();

    public MjollnirMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // The static handleStaticShieldReaction cannot call this, so it reads the same
        // mjollnir.enabled flag directly; change both together.
        return ModConfig.INSTANCE.mjollnir.enabled;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // Effects run only while the stack sits in slot class_1304.field_6173 of a class_1657 and
        // both the master and mace switches are on.
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
                // Draw holding electrical aura every 12 ticks
                if (player.field_6012 % 12 == 0 && ModConfig.INSTANCE.enableParticles) {
                    world.method_65096(class_2398.field_29644,
                            player.method_23317(), player.method_23318() + 0.8, player.method_23321(),
                            2, 0.25, 0.4, 0.25, 0.02);
                }

                // Draw particles around player if they are currently shielded
                Long expiry = SHIELDED_ENTITIES.get(player.method_5667());
                // A shield counts while the current tick is at or before the stored expiry; stale
                // entries are not removed here, only in handleStaticShieldReaction.
                if (expiry != null && world.method_75260() <= expiry) {
                    if (player.field_6012 % 3 == 0 && ModConfig.INSTANCE.enableParticles) {
                        // The angle advances 0.45 radians per tick, so drawing every third tick
                        // moves the spark 1.35 radians, about a full turn every 14 ticks at radius
                        // 0.85.
                        double angle = world.method_75260() * 0.45;
                        double px = player.method_23317() + Math.cos(angle) * 0.85;
                        double pz = player.method_23321() + Math.sin(angle) * 0.85;
                        // Height climbs 0.07 per tick from +0.3 to +1.63 at field_6012 % 20 == 19,
                        // then drops back, so the orbit traces a repeating upward spiral.
                        double py = player.method_23318() + 0.3 + (player.field_6012 % 20) * 0.07;
                        world.method_65096(class_2398.field_29644,
                                px, py, pz, 1, 0, 0, 0, 0.01);
                    }
                }
            }
        }
        // Called outside the checks so the parent tick behaviour still runs for any slot and with
        // perks off.
        super.method_7888(stack, world, entity, slot);
    }

    // ─── Static Shield (use) ─────────────────────────────────────────────────────

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With perks off, the use action falls back entirely to the parent, with no shield and no
        // cooldown.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        // Only the server applies the shield and cooldown; the client reaches the field_21466
        // return below.
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Apply shield to target or self
            class_1309 recipient = findTargetAllyOrSelf(serverLevel, user, 8.0);
            // Seconds to ticks at 20 per second: for example 6 seconds gives 120 ticks and an
            // expiry of now + 120. put replaces any earlier expiry, so repeated casts restart the
            // shield rather than extend it.
            int durationTicks = ModConfig.INSTANCE.mjollnir.shieldDurationSeconds * 20;
            SHIELDED_ENTITIES.put(recipient.method_5667(), serverLevel.method_75260() + durationTicks);

            playSound(serverLevel, recipient.method_23317(), recipient.method_23318(), recipient.method_23321(),
                    class_3417.field_14865, 1.4f, 1.6f);
            playSound(serverLevel, recipient.method_23317(), recipient.method_23318(), recipient.method_23321(),
                    class_3417.field_14703, 1.2f, 1.8f);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_29644,
                        recipient.method_23317(), recipient.method_23318() + recipient.method_17682() * 0.5, recipient.method_23321(),
                        40, 0.8, 0.8, 0.8, 0.15);
            }

            // Identity comparison: the helper returns the user object itself on fallback, which
            // selects the self message.
            if (recipient == user) {
                user.method_7353(class_2561.method_43471("message.mace_arsenal.mjollnir_shield_self"), true);
            } else {
                user.method_7353(class_2561.method_43469("message.mace_arsenal.mjollnir_shield_target", recipient.method_5476()), true);
            }
            
            // The configured seconds become ticks before getAdjustedCooldown applies the stack's
            // adjustment; the cooldown is set only on this server branch.
            int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.mjollnir.shieldCooldownSeconds * 20);
            user.method_7357().method_62835(stack, cd);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    /**
     * Casts a ray maxDist long from the eyes along the view and returns the closest living entity
     * it crosses if that entity counts as friendly, otherwise the player.
     */
    private class_1309 findTargetAllyOrSelf(class_3218 level, class_1657 player, double maxDist) {
        class_243 eyePos = player.method_33571();
        class_243 lookVec = player.method_5828(1.0F);
        // End point of the ray; method_992 below tests the eye-to-reachVec segment against each
        // hitbox.
        class_243 reachVec = eyePos.method_1019(lookVec.method_1021(maxDist));

        // Broad-phase box built from the player's bounds and the look vector scaled by maxDist,
        // grown by 1.5, so every entity the ray could cross is among the candidates.
        class_238 checkBounds = player.method_5829().method_18804(lookVec.method_1021(maxDist)).method_1014(1.5);
        class_1309 bestEntity = null;
        double minDistanceSq = Double.MAX_VALUE;

        // Find the nearest living entity along the line of sight
        for (class_1309 entity : level.method_8390(class_1309.class, checkBounds, 
                e -> e != player && e.method_5805())) {
            
            // Hitboxes are grown by 0.5 so slightly off-centre aim still counts; method_992 yields
            // the entry point only if the segment crosses the box.
            class_238 hitBox = entity.method_5829().method_1014(0.5);
            Optional<class_243> hit = hitBox.method_992(eyePos, reachVec);
            if (hit.isPresent()) {
                // Squared distance to the entry point, not to the entity centre, so the first box
                // the ray enters wins.
                double distSq = eyePos.method_1025(hit.get());
                if (distSq < minDistanceSq) {
                    minDistanceSq = distSq;
                    bestEntity = entity;
                }
            }
        }

        // Shield friendly entities (if entity is a teammate, a player or an owned pet), otherwise self
        if (bestEntity != null && (bestEntity.method_5722(player) || 
                (bestEntity instanceof class_1321 pet && pet.method_6171(player)) ||
                (bestEntity instanceof class_1657))) {
            // Only the single nearest entity on the ray is tested: an unfriendly mob standing in
            // front of an ally sends the shield to the user, not the ally. Any class_1657
            // qualifies whatever its team.
            return bestEntity;
        }

        return player; // Fallback to self-shield
    }

    /**
     * Determines if damage taken should be bounced back as retaliation static discharge.
     */
    public static void handleStaticShieldReaction(class_3218 level, class_1309 shieldedEntity, class_1282 damageSource, float damageTaken) {
        // Unlike the item hooks, this static entry point checks both config switches itself.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !ModConfig.INSTANCE.mjollnir.enabled) return;
        if (damageSource.method_49708(class_8111.field_42336)) return; // Immune to lightning itself

        // No entry, or an expiry already passed, goes to the else branch, which deletes the entry.
        Long expiry = SHIELDED_ENTITIES.get(shieldedEntity.method_5667());
        if (expiry != null && level.method_75260() <= expiry) {
            // Immune to spam (max bounces every 10 ticks)
            Long lastTrigger = LAST_RETALIATION.getOrDefault(shieldedEntity.method_5667(), 0L);
            // Throttle: after a trigger at tick 100, hits at ticks 101 to 109 return and tick 110
            // passes; the default of 0 lets the first trigger through.
            if (level.method_75260() - lastTrigger < 10) return;

            boolean hasAgh = AghanimHelper.hasAghanim(shieldedEntity);
            // Aghanim skips the roll, so every unthrottled hit retaliates; otherwise a roll above
            // staticShieldRetaliateChance returns, e.g. with 0.3 a roll of 0.25 retaliates and 0.4
            // does not.
            if (!hasAgh && level.method_8409().method_43058() > ModConfig.INSTANCE.mjollnir.staticShieldRetaliateChance) return;

            // Stored only after the roll succeeds, so failed rolls do not start the 10-tick
            // throttle.
            LAST_RETALIATION.put(shieldedEntity.method_5667(), level.method_75260());

            // Immediate retaliatory discharge sound
            level.method_43128(null, shieldedEntity.method_23317(), shieldedEntity.method_23318(), shieldedEntity.method_23321(),
                    class_3417.field_14865, class_3419.field_15248, 1.4f, 1.4f);
            
            if (ModConfig.INSTANCE.enableParticles) {
                level.method_65096(class_2398.field_29644,
                        shieldedEntity.method_23317(), shieldedEntity.method_23318() + shieldedEntity.method_17682() * 0.5, shieldedEntity.method_23321(),
                        30, 0.8, 0.8, 0.8, 0.15);
            }

            // Config damage times the global multiplier, e.g. 6 × 1.5 = 9; the chain that follows
            // gets 75% of that, 6.75.
            float baseRetaliateDmg = (float) (ModConfig.INSTANCE.mjollnir.staticShieldRetaliateDamage * ModConfig.INSTANCE.globalDamageMultiplier);
            // Fixed at 4 or 8 here; the chainBounces config applies only to normal hits.
            int bounces = hasAgh ? 8 : 4;

            // Strike back whoever struck them, or lock onto an enemy nearby
            if (damageSource.method_5529() instanceof class_1309 attacker && attacker.method_5805() && !attacker.method_5722(shieldedEntity)) {
                // The attacker must be alive and not a teammate of the shielded entity; it takes
                // the full retaliation, and the chain then starts from it.
                attacker.method_64397(level, level.method_48963().method_48809(), baseRetaliateDmg);
                attacker.method_6092(new class_1293(class_1294.field_5909, 40, 1)); // Nerve pain stagger

                drawLightningArc(level, shieldedEntity.method_73189().method_1031(0, 1.0, 0), attacker.method_73189().method_1031(0, attacker.method_17682() * 0.5, 0));
                // The attacker is the chain's initial target, so it is not struck again; the
                // shielded entity is the source, so it and its teammates are skipped by every
                // bounce.
                triggerChainLightning(level, shieldedEntity, attacker, baseRetaliateDmg * 0.75f, bounces, 8.0);
            } else {
                // Strike the first enemy found nearby
                List<class_1309> enemies = level.method_8390(class_1309.class,
                        shieldedEntity.method_5829().method_1014(8.0),
                        e -> e.method_5805() && !e.method_5722(shieldedEntity) && e != shieldedEntity);
                // With no attributable attacker, the discharge falls on the first entry the query
                // returns within 8 blocks, which need not be the nearest; with none, nothing
                // happens beyond the sound and particles.
                if (!enemies.isEmpty()) {
                    class_1309 first = enemies.get(0);
                    first.method_64397(level, level.method_48963().method_48809(), baseRetaliateDmg);
                    drawLightningArc(level, shieldedEntity.method_73189().method_1031(0, 1.0, 0), first.method_73189().method_1031(0, first.method_17682() * 0.5, 0));
                    triggerChainLightning(level, shieldedEntity, first, baseRetaliateDmg * 0.75f, bounces, 8.0);
                }
            }
        } else {
            // Removes the expired or missing entry so the map does not keep stale UUIDs for
            // entities that get hit.
            SHIELDED_ENTITIES.remove(shieldedEntity.method_5667());
        }
    }

    // ─── Implementation Hooks ────────────────────────────────────────────────────

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Aghanim guarantees the chain; otherwise it fires only when the roll is below
        // chainChance, e.g. 0.25 proceeds with 0.3.
        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        if (!hasAgh && level.method_8409().method_43058() >= ModConfig.INSTANCE.mjollnir.chainChance) {
            return;
        }

        float chainDamage = scaleDamage((float) ModConfig.INSTANCE.mjollnir.chainDamage);
        // Aghanim replaces the configured bounce count with 8; the radius always comes from
        // config.
        int bounces = hasAgh ? 8 : ModConfig.INSTANCE.mjollnir.chainBounces;
        double radius = ModConfig.INSTANCE.mjollnir.bounceRadius;

        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14956, 1.3f, 1.2f);

        // Central discharge effect
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_29644,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    25, 0.6, 0.6, 0.6, 0.15);
        }

        // Cleared just before the extra damage so it is not absorbed by the hurt cooldown left by
        // the melee hit in the same tick.
        target.field_6008 = 0;
        target.method_64397(level, level.method_48963().method_48809(), chainDamage);
        // The initial target already took chainDamage above and is excluded from the bounces; each
        // bounce deals the same full chainDamage, with no falloff.
        triggerChainLightning(level, attacker, target, chainDamage, bounces, radius);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // Spawn a real lightning bolt at the target location
        class_1538 lightning = class_1299.field_6112.method_5883(level, class_3730.field_16461);
        // method_5883 can return null, in which case only sounds, particles, chain, shield and
        // speed still apply.
        if (lightning != null) {
            lightning.method_33574(target.method_73189());
            lightning.method_29498(false); // Not cosmetic, so the bolt itself applies its effects
            level.method_8649(lightning);
        }

        playSound(level, x, y, z, class_3417.field_14865, 2.0f, 1.0f);
        playSound(level, x, y, z, class_3417.field_14896.comp_349(), 2.0f, 1.2f);

        // Electric strike pillar column effects
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_29644, x, y + 1.0, z, 60, 1.5, 1.0, 1.5, 0.25);
            spawnRingParticles(level, class_2398.field_29644, x, y + 0.5, z, 4.0, 24, 0.1);
        }

        // Massive AoE Jump
        float superChainDamage = scaleDamage(12.0f);
        triggerChainLightning(level, attacker, target, superChainDamage, 8, 10.0);

        // Grant the attacker a shield automatically after smashing (12 seconds)
        SHIELDED_ENTITIES.put(attacker.method_5667(), level.method_75260() + 240L);
        
        // Notify player of auto-shield activation
        if (attacker instanceof class_1657 player) {
            // The put just above replaces any existing expiry with now + 240 ticks (12 seconds),
            // so a longer shield from the use action gets shortened.
            player.method_7353(class_2561.method_43471("message.mace_arsenal.mjollnir_shield_self"), true);
        }

        // Speed boost after the smash
        attacker.method_6092(new class_1293(class_1294.field_5904, 160, 1));
    }

    // ─── Chain Lightning Core Matrix ──────────────────────────────────────────────

    public static void triggerChainLightning(class_3218 level, class_1309 source, class_1309 initialTarget, float damage, int maxBounces, double bounceRadius) {
        // Records the initial target and every hop, so no entity is struck twice in one chain; the
        // source is excluded separately in the search.
        List<class_1309> hitTargets = new ArrayList<>();
        hitTargets.add(initialTarget);

        class_1309 current = initialTarget;
        // Stops early when no candidate remains: with 4 bounces and only two other enemies in
        // range, two hops run and then the loop breaks; a maxBounces of 0 does nothing.
        for (int bounce = 0; bounce < maxBounces; bounce++) {
            // Each search centres on the latest target, so the chain can travel well beyond
            // bounceRadius from where it began.
            class_1309 next = findNearestEnemyExcept(level, current, hitTargets, bounceRadius, source);
            if (next == null) break;

            // Jagged path line visual drawing
            drawLightningArc(level,
                    current.method_73189().method_1031(0, current.method_17682() * 0.5, 0),
                    next.method_73189().method_1031(0, next.method_17682() * 0.5, 0));

            // Apply damage
            next.method_64397(level, level.method_48963().method_48809(), damage);
            next.method_6092(new class_1293(class_1294.field_5909, 40, 1)); // 2 seconds chill nerve stagger

            // Sparkling bounce audio
            level.method_43128(null, next.method_23317(), next.method_23318(), next.method_23321(),
                    class_3417.field_14956, class_3419.field_15248, 1.1f, 1.3f + level.method_8409().method_43057() * 0.4f);

            // Added only after the damage, so the next search skips this entity.
            hitTargets.add(next);
            current = next;
        }
    }

    /**
     * Returns the living entity closest to from that is not in excluded, not the source and not
     * the source's teammate, or null if none.
     */
    private static class_1309 findNearestEnemyExcept(class_3218 level, class_1309 from, List<class_1309> excluded, double radius, class_1309 source) {
        // The search area is from's bounds grown by radius on every axis, a box rather than a
        // sphere, so diagonal candidates farther than radius can still be picked.
        class_238 box = from.method_5829().method_1014(radius);
        List<class_1309> candidates = level.method_8390(class_1309.class, box,
                entity -> !excluded.contains(entity)
                        && entity != source
                        && entity.method_5805()
                        && !entity.method_5722(source));

        class_1309 closest = null;
        double minDistanceSq = Double.MAX_VALUE;
        for (class_1309 e : candidates) {
            // Compares squared distances; on ties the earlier candidate is kept.
            double distSq = from.method_5858(e);
            if (distSq < minDistanceSq) {
                minDistanceSq = distSq;
                closest = e;
            }
        }
        return closest;
    }

    /**
     * Draws a jittered particle line between two points; the start and end of the path are drawn
     * too.
     */
    public static void drawLightningArc(class_3218 level, class_243 start, class_243 end) {
        if (!ModConfig.INSTANCE.enableParticles) return;

        // Three points per block with a floor of 6 steps, truncated: distance 5 gives 15 steps (16
        // points), distance 1 gives 6.
        int steps = (int) Math.max(6, start.method_1022(end) * 3);
        for (int i = 0; i <= steps; i++) {
            // pct runs from 0 to 1 inclusive, so both the start and the end point are drawn.
            double pct = (double) i / steps;
            double x = start.field_1352 + (end.field_1352 - start.field_1352) * pct;
            double y = start.field_1351 + (end.field_1351 - start.field_1351) * pct;
            double z = start.field_1350 + (end.field_1350 - start.field_1350) * pct;

            // Inject slight noise displacement to make the arc look rugged and alive
            double jitterX = (level.method_8409().method_43058() - 0.5) * 0.25;
            double jitterY = (level.method_8409().method_43058() - 0.5) * 0.25;
            double jitterZ = (level.method_8409().method_43058() - 0.5) * 0.25;

            level.method_65096(class_2398.field_29644,
                    x + jitterX, y + jitterY, z + jitterZ,
                    2, 0.02, 0.02, 0.02, 0.02);
        }
    }

    /**
     * Appends four translated lines in key order; the keys must exist in the language files.
     */
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mjollnir_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mjollnir_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mjollnir_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mjollnir_mace.4"));
    }
}
