/*
 * Implements a mace item whose perks run only while both ModConfig.INSTANCE.masterPerksEnabled and
 * the ragnarok.enabled toggle are on. While it is held in slot field_6173, it keeps four effects
 * topped up. At 4 health or less it fires an emergency heal, at most once per 1800 units of world
 * time, tracked in the shared static TOTEM_COOLDOWNS map. Using the item on the server teleports
 * the player when sneaking; otherwise it casts a beam at the point the player looks at, up to 36
 * units away. Each branch sets its own cooldown on the stack through getAdjustedCooldown, and the
 * BaseMaceItem hooks add on-hit effects and a smash-attack area blast.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;
import com.alvevik.util.SafeTeleportHelper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1669;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class RagnarokMaceItem extends BaseMaceItem {
    /**
     * Maps each player's UUID to the method_75260 world time at which the emergency heal last
     * fired. It is static, so every instance of this item shares it, and it is a
     * ConcurrentHashMap, so concurrent puts and reads do not corrupt it.
     */
    private static final Map<UUID, Long> TOTEM_COOLDOWNS = new ConcurrentHashMap<>();

    public RagnarokMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // Read on every call rather than cached, so a config change takes effect at the next
        // check.
        return ModConfig.INSTANCE.ragnarok.enabled;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // Perks run only for a class_1657 holding the item in slot field_6173; any other entity or
        // slot falls straight through to super.
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
                // The effects last 60 but are reissued whenever field_6012 is a multiple of 20. If
                // field_6012 rises by one per call, each refresh lands about 40 before the
                // previous one would end.
                if (player.field_6012 % 20 == 0) {
                    player.method_6092(new class_1293(class_1294.field_5918, 60, 0, false, false, false));
                    player.method_6092(new class_1293(class_1294.field_5927, 60, 0, false, false, false));
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 1, false, false, false));
                    player.method_6092(new class_1293(class_1294.field_5907, 60, 1, false, false, false));
                }

                // The comparison is inclusive, so health of exactly 4.0 still takes the emergency
                // path.
                if (player.method_6032() <= 4.0f) {
                    long now = world.method_75260();
                    // A player with no entry defaults to -1800, so the first check passes whenever
                    // now is 0 or more: 0 - (-1800) = 1800.
                    long lastUsed = TOTEM_COOLDOWNS.getOrDefault(player.method_5667(), -1800L);
                    // Example: with the last trigger at 5000, a time of 6700 gives a gap of 1700
                    // and nothing happens; at 6800 the gap reaches 1800 and the heal fires again.
                    if (now - lastUsed >= 1800L) {
                        // The timestamp is stored before healing, so a second low-health call
                        // within 1800 is rejected even though health has just been raised.
                        TOTEM_COOLDOWNS.put(player.method_5667(), now);
                        // Health is set to half of method_6063 rather than increased by it: with
                        // 40 max, health becomes 20 whether it was 1 or 4.
                        player.method_6033(player.method_6063() * 0.5f);
                        player.method_6092(new class_1293(class_1294.field_5898, 600, 4));
                        player.method_6092(new class_1293(class_1294.field_5910, 300, 2));
                        player.method_6092(new class_1293(class_1294.field_5924, 300, 1));
                        player.method_6092(new class_1293(class_1294.field_5918, 600, 0));

                        playSound(world, player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_14931, 2.5f, 0.9f);
                        playSound(world, player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_14733, 2.0f, 0.8f);

                        // Only the particles depend on enableParticles; the sounds above and the
                        // message below always play.
                        if (ModConfig.INSTANCE.enableParticles) {
                            world.method_65096(class_2398.field_11220,
                                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 80, 0.8, 1.2, 0.8, 0.2);
                            world.method_65096(class_2398.field_22246,
                                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 0.6, 1.0, 0.6, 0.1);
                        }

                        player.method_7353(class_2561.method_43471("message.mace_arsenal.ragnarok_totem"), true);
                    }
                }
            } // master switch & perk toggle
        }
        // Runs on every path, including when perks are off or the slot does not match, so the base
        // behaviour is never skipped.
        super.method_7888(stack, world, entity, slot);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // While both switches are on, this method never reaches super. The server returns
        // field_5812 from one of the two abilities, and any other side returns field_21466 at the
        // end of this block.
        if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Sneaking selects the rift. A user who is not sneaking, or a sneaking one that is not
            // a class_3222, gets the beam instead.
            if (user.method_5715() && user instanceof class_3222 serverPlayer) {
                // The helper is given 18.0 and returns the landing position, and every sound and
                // particle below is placed there rather than at the starting point.
                class_243 targetPos = SafeTeleportHelper.teleportPlayerSafely(serverPlayer, 18.0);

                playSound(serverLevel, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14879, 2.0f, 0.8f);
                playSound(serverLevel, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_23060.comp_349(), 2.0f, 1.0f);

                // The three effects share this length so they end together.
                int phaseDur = 70;
                user.method_6092(new class_1293(class_1294.field_5905, phaseDur, 0));
                user.method_6092(new class_1293(class_1294.field_5907, phaseDur, 4));
                user.method_6092(new class_1293(class_1294.field_5904, phaseDur, 2));

                if (ModConfig.INSTANCE.enableParticles) {
                    serverLevel.method_65096(class_2398.field_11214, targetPos.field_1352, targetPos.field_1351 + 1.0, targetPos.field_1350, 60, 1.0, 1.2, 1.0, 0.2);
                    serverLevel.method_65096(class_2398.field_22246, targetPos.field_1352, targetPos.field_1351 + 1.0, targetPos.field_1350, 40, 0.8, 1.0, 0.8, 0.1);
                }

                // Config seconds become ticks by multiplying by 20, e.g. 15 seconds gives 300,
                // before getAdjustedCooldown adjusts the value for this stack.
                int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.ragnarok.riftCooldownSeconds * 20);
                user.method_7357().method_62835(stack, cd);
                user.method_7353(class_2561.method_43471("message.mace_arsenal.ragnarok.rift"), true);
                return class_1269.field_5812;
            }

            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            // reach is the point 36 units along the look vector from the eye. If the ray trace
            // hits nothing (type field_1333), that point becomes the impact.
            class_243 reach = eye.method_1019(look.method_1021(36.0));
            class_3965 hit = serverLevel.method_17742(new class_3959(eye, reach, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            class_243 impact = hit.method_17783() != class_239.class_240.field_1333 ? hit.method_17784() : reach;

            playSound(serverLevel, impact.field_1352, impact.field_1351, impact.field_1350, class_3417.field_14703, 2.5f, 1.5f);
            playSound(serverLevel, impact.field_1352, impact.field_1351, impact.field_1350, class_3417.field_38830, 2.0f, 1.2f);
            playSound(serverLevel, impact.field_1352, impact.field_1351, impact.field_1350, class_3417.field_15152.comp_349(), 2.0f, 0.7f);

            // Builds a column from the impact height to 35 above it in steps of 1: 36 layers of 6
            // plus 4 particles, 360 in all. This column and the single particle after it do not
            // check enableParticles.
            for (double y = impact.field_1351; y <= impact.field_1351 + 35; y += 1.0) {
                serverLevel.method_65096(class_2398.field_29644, impact.field_1352, y, impact.field_1350, 6, 0.4, 0.2, 0.4, 0.05);
                serverLevel.method_65096(class_2398.field_22246, impact.field_1352, y, impact.field_1350, 4, 0.3, 0.2, 0.3, 0.05);
            }
            serverLevel.method_65096(class_2398.field_38908, impact.field_1352, impact.field_1351 + 1.0, impact.field_1350, 1, 0.0, 0.0, 0.0, 0.0);

            class_1538 bolt = class_1299.field_6112.method_5883(serverLevel, class_3730.field_16461);
            // method_5883 may return null; then no bolt spawns, but the area damage below still
            // applies.
            if (bolt != null) {
                bolt.method_5814(impact.field_1352, impact.field_1351, impact.field_1350);
                serverLevel.method_8649(bolt);
            }

            // The box spans 12 on x and z around the impact, and runs from 3 below to 6 above it,
            // so an entity on a ledge 5 above the impact is still hit.
            class_238 beamBox = new class_238(impact.field_1352 - 6.0, impact.field_1351 - 3.0, impact.field_1350 - 6.0, impact.field_1352 + 6.0, impact.field_1351 + 6.0, impact.field_1350 + 6.0);
            float beamDmg = scaleDamage((float) ModConfig.INSTANCE.ragnarok.orbitalLaserDamage);
            // The filter leaves out the user, anything for which method_5805 is false, and
            // anything for which method_5722(user) is true.
            for (class_1309 enemy : serverLevel.method_8390(class_1309.class, beamBox, e -> e != user && e.method_5805() && !e.method_5722(user))) {
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48815(user, user), beamDmg);
                enemy.method_5639(8.0f);
                enemy.method_6092(new class_1293(class_1294.field_5901, 200, 2));
                enemy.field_6037 = true;
            }

            // The beam's cooldown comes from its own config value, separate from the rift's.
            int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.ragnarok.orbitalLaserCooldownSeconds * 20);
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.ragnarok.beam"), true);
            return class_1269.field_5812;
        }
        // Reached on the client, or when world is not a class_3218.
        return class_1269.field_21466;
        } // master switch & perk toggle
        return super.method_7836(world, user, hand);
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Nothing in this method checks config or a cooldown, so these four calls repeat on every
        // normal hit.
        target.method_5639(8.0f);
        target.method_6092(new class_1293(class_1294.field_5920, 160, 2));
        target.method_6092(new class_1293(class_1294.field_5909, 160, 3));
        target.method_6092(new class_1293(class_1294.field_5912, 200, 0));
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // The coordinates are read once, so the bolts, fang rings, sounds and particles all centre
        // on where the target stood when the smash landed, even if it moves afterwards.
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        for (int i = 0; i < 3; i++) {
            class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16461);
            if (bolt != null) {
                // Each offset is (r - 0.5) * 6, so a draw of 0.9 gives +2.4 and 0.1 gives -2.4.
                // The three bolts land at independent spots around the target, at its y.
                double ox = (level.field_9229.method_43058() - 0.5) * 6.0;
                double oz = (level.field_9229.method_43058() - 0.5) * 6.0;
                bolt.method_5814(x + ox, y, z + oz);
                level.method_8649(bolt);
            }
        }

        // There are two rings, each with radius × 4 points truncated: 3.5 gives 14 and 6.5 gives
        // 26, 40 class_1669 in total, spaced evenly by 2π/count.
        for (double rad : List.of(3.5, 6.5)) {
            int count = (int) (rad * 4);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                double fx = x + Math.cos(angle) * rad;
                double fz = z + Math.sin(angle) * rad;
                // The angle in radians is passed as the float argument and attacker as the last
                // argument, one class_1669 per ring point.
                class_1669 fangs = new class_1669(level, fx, y, fz, (float) angle, 1, attacker);
                level.method_8649(fangs);
            }
        }

        playSound(level, x, y, z, class_3417.field_38830, 2.5f, 0.8f);
        playSound(level, x, y, z, class_3417.field_14733, 2.0f, 0.7f);
        playSound(level, x, y, z, class_3417.field_15152.comp_349(), 2.0f, 0.6f);
        playSound(level, x, y, z, class_3417.field_17265, 2.0f, 0.5f);

        // cataclysmRadius sizes both the particle rings and the enemy search below, so the outer
        // ring matches the damage radius; the inner ring uses 70 percent of it.
        double radius = ModConfig.INSTANCE.ragnarok.cataclysmRadius;
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_38908, x, y + 1.0, z, 2, 0.2, 0.2, 0.2, 0.0);
            level.method_65096(class_2398.field_22246, x, y + 0.8, z, 100, 3.0, 1.0, 3.0, 0.2);
            level.method_65096(new class_2388(class_2398.field_11217, class_2246.field_28888.method_9564()), x, y + 0.5, z, 70, 2.5, 0.8, 2.5, 0.2);
            spawnRingParticles(level, class_2398.field_22246, x, y + 0.5, z, radius, 60, 0.3);
            spawnRingParticles(level, class_2398.field_22248, x, y + 0.5, z, radius * 0.7, 40, 0.2);
        }

        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        // When AghanimHelper.hasAghanim is true the rate is fixed at 0.50; otherwise the config
        // percentage is divided by 100, so 20 becomes 0.20.
        float pctRate = hasAgh ? 0.50f : ModConfig.INSTANCE.ragnarok.cataclysmMaxHealthPercent / 100.0f;
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // The damage is a fraction of each enemy's method_6063, with a floor of 25. At rate
            // 0.20, an enemy with 20 max gets 25 and one with 300 gets 60; at 0.50 the 300 one
            // gets 150. scaleDamage is applied after the floor.
            float pctDamage = Math.max(25.0f, enemy.method_6063() * pctRate);
            enemy.method_64397(level, level.method_48963().method_48821(attacker), scaleDamage(pctDamage));
            if (hasAgh) {
                // field_6008 is zeroed right before the second, 50-point hit. That hit uses
                // method_48831 as its source, not the attacker.
                enemy.field_6008 = 0;
                enemy.method_64397(level, level.method_48963().method_48831(), scaleDamage(50.0f));
            }
            // Receives 20 when hasAgh is true, otherwise 12.
            enemy.method_5639(hasAgh ? 20.0f : 12.0f);
            enemy.method_6092(new class_1293(class_1294.field_5909, 200, 5));
            enemy.method_6092(new class_1293(class_1294.field_5920, 200, 2));
            enemy.method_6092(new class_1293(class_1294.field_5911, 200, 3));
            enemy.field_6037 = true;
        }

        // method_6025 is given the full method_6063, so the attacker gains an amount equal to its
        // maximum however low it was.
        attacker.method_6025(attacker.method_6063());
        attacker.method_6092(new class_1293(class_1294.field_5898, 1200, 4));
        attacker.method_6092(new class_1293(class_1294.field_5910, 500, 2));
        attacker.method_6092(new class_1293(class_1294.field_5907, 500, 1));
        attacker.method_6092(new class_1293(class_1294.field_5924, 400, 1));
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // There are seven lines in fixed order from keys numbered 1 to 7; adding a line means
        // adding the next numbered key.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ragnarok_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ragnarok_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ragnarok_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ragnarok_mace.4"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ragnarok_mace.5"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ragnarok_mace.6"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ragnarok_mace.7"));
    }
}
