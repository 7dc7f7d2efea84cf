/*
 * Item behaviour for a mace built on BaseMaceItem. method_7836 handles use and branches between a
 * sneak teleport and an upward launch, while onSmashAttack runs an area hit around the struck
 * target. Both use paths run only when ModConfig.INSTANCE.masterPerksEnabled and the
 * cosmic.enabled flag are both true and the world is a server class_3218; otherwise use falls back
 * to the superclass. Particles are gated by ModConfig.INSTANCE.enableParticles, but sounds play
 * regardless. Each cooldown is a base value passed through BaseMaceItem.getAdjustedCooldown
 * together with the held stack.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.SafeTeleportHelper;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

/**
 * Cosmic Mace.
 *
 * <ul>
 *   <li><b>Launch:</b> Right-click throws the user upward.</li>
 *   <li><b>Teleport:</b> Sneak + right-click teleports the player through
 *       {@link SafeTeleportHelper}.</li>
 *   <li><b>Smash:</b> A smash attack damages and knocks back enemies around
 *       the target and heals the attacker.</li>
 * </ul>
 */
public class CosmicMaceItem extends BaseMaceItem {

    public CosmicMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * The flag is read from ModConfig on every call, so changing cosmic.enabled takes effect
     * without recreating the item; method_7836 also requires masterPerksEnabled.
     */
    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.cosmic.enabled;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
            class_1799 stack = user.method_5998(hand);
            // On the client, or in any world that is not a class_3218, the method returns
            // field_21466 before any sound, movement or cooldown, so every effect below runs on
            // the server side only.
            if (world.method_8608() || !(world instanceof class_3218 serverLevel)) {
                return class_1269.field_21466;
            }

            // ── TELEPORT ───────────────────────────────────────────────────────
            // Sneak + right-click: teleport through SafeTeleportHelper.
            if (user.method_5715() && user instanceof class_3222 player) {
                // The 15.0 is handed straight to SafeTeleportHelper, and the class_243 it returns
                // is used as the place for the sound and particles, so they play at the position
                // the helper reports rather than at the starting point.
                class_243 target = SafeTeleportHelper.teleportPlayerSafely(player, 15.0D);
                playSound(serverLevel, target.field_1352, target.field_1351, target.field_1350,
                        class_3417.field_14879, 1.8f, 1.0f);

                if (ModConfig.INSTANCE.enableParticles) {
                    serverLevel.method_65096(class_2398.field_11214,
                            target.field_1352, target.field_1351 + 1.0, target.field_1350,
                            40, 0.8, 1.0, 0.8, 0.2);
                }
                // The teleport's base cooldown is 300, longer than the launch's 240, and returning
                // field_5812 here skips the launch code below.
                user.method_7357().method_62835(stack, BaseMaceItem.getAdjustedCooldown(stack, 300));
                return class_1269.field_5812;
            }

            // ── LAUNCH ─────────────────────────────────────────────────────────
            class_243 pos = user.method_73189();

            // pos is read before the velocity change further down, so the launch sound and
            // particles play where the user started.
            playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_47195, 1.6f, 1.1f);
            playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_38075, 1.0f, 1.8f);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_38908, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                serverLevel.method_65096(class_2398.field_11203, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350, 30, 0.8, 0.2, 0.8, 0.1);
            }

            // Only the vertical part is replaced: X and Z from method_18798 are kept and Y becomes
            // 1.5, so a user already moving sideways keeps that motion while rising.
            class_243 vel = user.method_18798();
            user.method_18800(vel.field_1352, 1.5, vel.field_1350);
            user.field_6037 = true;

            user.method_7357().method_62835(stack, BaseMaceItem.getAdjustedCooldown(stack, 240));
            user.method_7353(class_2561.method_43471("message.mace_arsenal.cosmic.active"), true);
            return class_1269.field_5812;
        }

        // Perk disabled: behave as a plain item.
        return super.method_7836(world, user, hand);
    }

    /**
     * Smash impact: damages and knocks back enemies within 9 blocks of the
     * target, then heals the attacker.
     */
    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target,
                                  class_1309 attacker, class_3218 level) {
        // The coordinates come from the target, not the attacker, so the sounds and the first
        // particle bursts centre on the entity that was hit.
        double x = target.method_23317(), y = target.method_23318(), z = target.method_23321();

        playSound(level, x, y, z, class_3417.field_38830, 2.0f, 1.0f);
        playSound(level, x, y, z, class_3417.field_14879, 1.8f, 0.8f);

        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_38908, x, y + 1.0, z, 1, 0.0, 0.0, 0.0, 0.0);
            level.method_65096(class_2398.field_38002, x, y + 1.0, z, 40, 1.5, 0.8, 1.5, 0.1);
            // The ring is given radius 6.0 and 40 particles, smaller than the 9.0 radius used for
            // the hits below.
            spawnRingParticles(level, class_2398.field_11214, x, y + 0.5, z, 6.0, 40, 0.2);
        }

        final double radius = 9.0;
        class_243 targetCenter = target.method_73189();
        // scaleDamage is called once, so every enemy in the loop receives the same amount derived
        // from 14.0.
        float sonicDmg = scaleDamage(14.0F);

        // getNearbyEnemies receives the target, the 9.0 radius and the attacker, and each entity
        // it returns is hit with a source built by method_48821(attacker).
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_64397(level, level.method_48963().method_48821(attacker), sonicDmg);
            // Knockback points from the target's position to the enemy's, normalized and scaled to
            // 1.4. For example, an enemy due east of the target gets X 1.4 and Z 0, and its
            // vertical part is then dropped because method_18800 receives a fixed Y of 0.5.
            class_243 dir = enemy.method_73189().method_1020(targetCenter).method_1029().method_1021(1.4);
            enemy.method_18800(dir.field_1352, 0.5, dir.field_1350);
            enemy.field_6037 = true;
        }

        // The 8.0 passed to method_6025 is fixed: it is not scaled and does not depend on how many
        // enemies were hit, including none.
        attacker.method_6025(8.0f);

        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_38002,
                    attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(),
                    20, 0.5, 0.5, 0.5, 0.05);
        }
    }

    /**
     * Adds four fixed translation keys in order, .1 to .4, without looking at the stack.
     */
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.cosmic_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.cosmic_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.cosmic_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.cosmic_mace.4"));
    }
}
