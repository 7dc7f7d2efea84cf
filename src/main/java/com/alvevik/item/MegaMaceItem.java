/*
 * Gives the mega mace four behaviours, each run through a hook that the base class or the game
 * calls. When the stack is in slot field_6173 of a player and both masterPerksEnabled and
 * mega.enabled are on, the inventory callback pulls item and orb entities near the player toward
 * them and refreshes four effects every 20th tick of the player's counter. The use handler is
 * gated by the same two flags and acts only on a class_3218 world. It either blinks through
 * SafeTeleportHelper or leaps and pulls enemies, then sets a cooldown through getAdjustedCooldown.
 * The hit and smash callbacks apply debuffs, and the smash also adds lightning, area damage, loot
 * and attacker buffs.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.SafeTeleportHelper;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3730;

/**
 * Top-tier mace: item and XP magnet with passive buffs while held,
 * a blink or leap-and-pull active, and a lightning smash with area debuffs.
 */
public class MegaMaceItem extends BaseMaceItem {

    public MegaMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Read alongside masterPerksEnabled in method_7888 and method_7836 below; turning either flag
     * off stops the magnet, the passive effects and the active ability.
     */
    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.mega.enabled;
    }
    
    /**
     * Takes the stack, its world, the holding entity and the slot; the perk work runs first and
     * super.method_7888 runs last in every case.
     */
    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            // A non-player entity, or a player carrying the stack in any other slot, gets no
            // magnet or effects; only the base-class call below still runs.
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
                // 1. Item magnet (items and XP orbs fly to player)
                double radius = 12.0;
                // The search area is a box built from the player's bounds with radius 12, not a
                // sphere, so its corners reach farther than 12 blocks diagonally.
                class_238 magnetBox = player.method_5829().method_1014(radius);
                // The pull target sits half a block above the player's position, so entities aim
                // at the body rather than the feet.
                class_243 playerPos = player.method_73189().method_1031(0.0, 0.5, 0.0);

                for (class_1542 item : world.method_18467(class_1542.class, magnetBox)) {
                    // Speed does not depend on distance: the offset to playerPos is normalized and
                    // scaled to 0.4, so an item 10 blocks east gets (-0.4, 0, 0), and so does one
                    // 2 blocks east.
                    class_243 motion = playerPos.method_1020(item.method_73189()).method_1029().method_1021(0.4);
                    item.method_18799(motion);
                }

                // Orbs reuse the same box, target point and 0.4 speed as items.
                for (class_1303 orb : world.method_18467(class_1303.class, magnetBox)) {
                    class_243 motion = playerPos.method_1020(orb.method_73189()).method_1029().method_1021(0.4);
                    orb.method_18799(motion);
                }

                // 2. Passive buffs, refreshed every second
                if (player.field_6012 % 20 == 0) {
                    // Each effect lasts 100 ticks and is reapplied every 20, so it is topped up
                    // well before it runs out while the mace stays in the slot. After the mace
                    // leaves the slot, the effects last at most 100 more ticks.
                    player.method_6092(new class_1293(class_1294.field_5918, 100, 0, false, false, false));
                    player.method_6092(new class_1293(class_1294.field_5927, 100, 0, false, false, false));
                    player.method_6092(new class_1293(class_1294.field_5904, 100, 0, false, false, false));
                    player.method_6092(new class_1293(class_1294.field_5907, 100, 0, false, false, false));
                }
            }
        }
        // Kept outside both checks so the base class still handles every entity and slot.
        super.method_7888(stack, world, entity, slot);
    }

    /**
     * Sneak-use blinks to a safe position up to 16 blocks away;
     * otherwise leaps upward and pulls nearby enemies in.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either flag off nothing below runs, so there is no blink, leap or cooldown, only
        // the base class's use behaviour.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }

        class_1799 stack = user.method_5998(hand);
        
        // Client-side calls skip all of this and reach the field_21466 return at the end;
        // movement, effects and cooldowns are applied only on the server.
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Blink: safe position finding up to 16 blocks
            if (user.method_5715() && user instanceof class_3222 serverPlayer) {
                // The helper gets the 16-block range and returns the position where the following
                // sounds and particles are placed.
                class_243 targetPos = SafeTeleportHelper.teleportPlayerSafely(serverPlayer, 16.0);

                // Effects at the destination
                playSound(serverLevel, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14879, 2.0F, 1.0F);
                playSound(serverLevel, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14703, 1.5F, 1.5F);

                if (ModConfig.INSTANCE.enableParticles) {
                    // Particles are centred one block above the destination, around the player's
                    // body rather than at the feet.
                    serverLevel.method_65096(class_2398.field_11214, targetPos.field_1352, targetPos.field_1351 + 1.0, targetPos.field_1350,
                            50, 0.8, 1.0, 0.8, 0.2);
                    serverLevel.method_65096(class_2398.field_11249, targetPos.field_1352, targetPos.field_1351 + 1.0, targetPos.field_1350,
                            30, 0.5, 0.8, 0.5, 0.1);
                }

                // The blink uses a base cooldown of 300 and the leap uses 400, both passed through
                // getAdjustedCooldown; returning here keeps a sneak-use from also leaping.
                user.method_7357().method_62835(stack, getAdjustedCooldown(stack, 300));
                user.method_7353(class_2561.method_43471("message.mace_arsenal.mega.active"), true);
                return class_1269.field_5812;
            }

            // Leap up and pull nearby enemies in
            class_243 pos = user.method_73189();
            // pos is read before the launch, so the sounds, particles and pull all centre on where
            // the player stood when using the item.
            playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_47195, 2.0F, 1.2F);
            playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_38830, 1.5F, 1.5F);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_38908, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350,
                        1, 0.0, 0.0, 0.0, 0.0);
                serverLevel.method_65096(class_2398.field_11203, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350,
                        40, 1.0, 0.2, 1.0, 0.15);
                serverLevel.method_65096(class_2398.field_23190, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350,
                        60, 2.0, 0.5, 2.0, 0.2);
            }

            // The pull runs before the user's own velocity changes, and the filter leaves out the
            // user so it is not pulled toward its own position.
            class_238 pullBox = user.method_5829().method_1014(10.0);
            for (class_1309 enemy : serverLevel.method_8390(class_1309.class, pullBox,
                 e -> e != user && e.method_5805() && !e.method_5722(user))) {
                // Only the horizontal parts of the scaled direction are kept, and y is replaced
                // with 0.3. An enemy 3 blocks away and 4 below has a normalized direction of (0.6,
                // 0.8), scaled to (0.72, 0.96), so it moves 0.72 toward pos and 0.3 up.
                class_243 pullMotion = pos.method_1020(enemy.method_73189()).method_1029().method_1021(1.2);
                enemy.method_18800(pullMotion.field_1352, 0.3, pullMotion.field_1350);
                enemy.field_6037 = true;
            }

            // Launch the player upward
            class_243 vel = user.method_18798();
            // Horizontal velocity is kept and the vertical part is replaced with 1.7, so the leap
            // height is the same whether the player was rising or falling.
            user.method_18800(vel.field_1352, 1.7, vel.field_1350);
            user.field_6037 = true;

            // This 100-tick effect uses amplifier 1 and the constructor's default flags, unlike
            // the passive version, which uses amplifier 0 and three false flags.
            user.method_6092(new class_1293(class_1294.field_5907, 100, 1));
            user.method_7357().method_62835(stack, getAdjustedCooldown(stack, 400));
            user.method_7353(class_2561.method_43471("message.mace_arsenal.mega.active"), true);
            return class_1269.field_5812;
        }
        
        // Reached on the client, or on a server world that is not a class_3218.
        return class_1269.field_21466;
    }

    /**
     * Every effect is applied on each hit with no chance roll; durations run from 120 to 200
     * ticks, and field_5909 has the highest amplifier at 2.
     */
    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Burn, freeze and a mix of debuffs
        target.method_5639(6.0F);
        target.method_32317(160);
        target.method_6092(new class_1293(class_1294.field_5899, 120, 1));
        target.method_6092(new class_1293(class_1294.field_5920, 120, 1));
        target.method_6092(new class_1293(class_1294.field_5909, 120, 2));
        target.method_6092(new class_1293(class_1294.field_5912, 200, 0));
    }

    /**
     * Works in four stages around the struck target: lightning, then sounds and particles, then
     * area damage with knockback and loot, then healing and buffs for the attacker. x, y and z are
     * read once at the start, so the bolts, particles and sounds all share that point.
     */
    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // 1. Lightning strikes (3 bolts)
        for (int i = 0; i < 3; i++) {
            // A null result skips that bolt, so fewer than three may land.
            class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16461);
            if (bolt != null) {
                // Each offset is (r - 0.5) * 4 for a draw r from method_43058: r of 0.9 shifts the
                // bolt 1.6 blocks, while r of 0.5 puts it on the target.
                double offsetX = (level.field_9229.method_43058() - 0.5) * 4.0;
                double offsetZ = (level.field_9229.method_43058() - 0.5) * 4.0;
                bolt.method_5814(x + offsetX, y, z + offsetZ);
                level.method_8649(bolt);
            }
        }

        // Massive thunderous sound effects
        playSound(level, x, y, z, class_3417.field_38830, 2.5F, 0.9F);
        playSound(level, x, y, z, class_3417.field_14671, 2.0F, 0.8F);
        playSound(level, x, y, z, class_3417.field_15152.comp_349(), 2.0F, 0.7F);
        playSound(level, x, y, z, class_3417.field_14833, 2.0F, 0.5F);

        // 2. Particle explosions and rings
        if (ModConfig.INSTANCE.enableParticles) {
            // Central explosion
            level.method_65096(class_2398.field_38908, x, y + 1.0, z, 2, 0.2, 0.2, 0.2, 0.0);
            level.method_65096(class_2398.field_11249, x, y + 0.8, z, 80, 2.5, 0.8, 2.5, 0.15);
            level.method_65096(class_2398.field_11239, x, y + 1.0, z, 50, 2.0, 1.0, 2.0, 0.2);
            level.method_65096(class_2398.field_29644, x, y + 1.0, z, 60, 2.5, 1.0, 2.5, 0.2);
            
            // Block debris
            level.method_65096(new class_2388(class_2398.field_11217, class_2246.field_22108.method_9564()), x, y + 0.5, z, 60, 2.0, 0.5, 2.0, 0.2);
            
            // Particle rings
            spawnRingParticles(level, class_2398.field_11240, x, y + 0.5, z, 8.0, 50, 0.25);
            spawnRingParticles(level, class_2398.field_11214, x, y + 0.5, z, 10.0, 60, 0.3);
        }

        // 3. Apply damage, knockback and debuffs
        double radius = ModConfig.INSTANCE.mega.cataclysmRadius;
        // cataclysmDamage is cast to float and passed through scaleDamage only; unlike in
        // MeteorMaceItem, no getAbilityMultiplier factor is applied.
        float trueDamage = scaleDamage((float) ModConfig.INSTANCE.mega.cataclysmDamage);
        // Each entity that getNearbyEnemies returns around target takes the full damage with no
        // falloff by distance, and the damage source is built from attacker.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_64397(level, level.method_48963().method_48821(attacker), trueDamage);
            enemy.method_5639(10.0F);
            enemy.method_32317(240);

            // Debuffs
            enemy.method_6092(new class_1293(class_1294.field_5909, 200, 5));
            enemy.method_6092(new class_1293(class_1294.field_5911, 240, 3));
            enemy.method_6092(new class_1293(class_1294.field_5920, 160, 2));
            enemy.method_6092(new class_1293(class_1294.field_5899, 160, 1));

            // Massive blast knockback away from center
            class_243 dir = enemy.method_73189().method_1020(target.method_73189()).method_1029().method_1021(1.8);
            // dir points outward from the target's current position with horizontal strength 1.8,
            // and its vertical part is replaced with a fixed 0.7, so enemies above or below are
            // lifted equally.
            enemy.method_18800(dir.field_1352, 0.7, dir.field_1350);
            enemy.field_6037 = true;

            // Random loot drops
            if (level.field_9229.method_43048(100) < 60) {
                // A separate method_43048(100) draw is made for each drop, so the first passes
                // below 60 and the second below 50, independently. Stack sizes are 2 plus a draw
                // below 3 and 1 plus a draw below 3, giving 2 to 4 and 1 to 3.
                level.method_8649(new class_1542(level, enemy.method_23317(), enemy.method_23318() + 0.5, enemy.method_23321(), new class_1799(class_1802.field_8695, 2 + level.field_9229.method_43048(3))));
            }
            if (level.field_9229.method_43048(100) < 50) {
                level.method_8649(new class_1542(level, enemy.method_23317(), enemy.method_23318() + 0.5, enemy.method_23321(), new class_1799(class_1802.field_8687, 1 + level.field_9229.method_43048(3))));
            }
        }

        // 4. Self heal and buffs
        attacker.method_6025(12.0F);
        // Healing and buffs come after the loop, so they are granted once per smash even when no
        // enemy was in range.
        attacker.method_6092(new class_1293(class_1294.field_5898, 600, 2));
        attacker.method_6092(new class_1293(class_1294.field_5924, 300, 1));
        attacker.method_6092(new class_1293(class_1294.field_5910, 400, 1));
        attacker.method_6092(new class_1293(class_1294.field_5907, 400, 1));
        attacker.method_6092(new class_1293(class_1294.field_5926, 600, 2));
        // At 1200 ticks this is the longest effect granted here: 60 seconds at the 20 ticks per
        // second used for the passive refresh.
        attacker.method_6092(new class_1293(class_1294.field_18980, 1200, 0));
    }

    /**
     * Adds seven translatable lines in key order .1 to .7; the text lives under those keys, so
     * adding a line means adding both a call here and its key.
     */
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mega_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mega_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mega_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mega_mace.4"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mega_mace.5"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mega_mace.6"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mega_mace.7"));
    }
}
