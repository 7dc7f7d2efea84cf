/*
 * A mace variant whose perks are gated by both ModConfig's master switch and its shulker section.
 * While it is in the checked slot and player.method_5715() is true, it reapplies a short effect
 * every 20 ticks of the player's field_6012 counter. Using it on the server picks one enemy within
 * 24 blocks, preferring the one nearest the look direction, and fires two class_1678 projectiles
 * at it. When nobody qualifies, it launches the user upward instead. Either way it starts a
 * config-based cooldown. A smash attack applies an effect to the enemies around the hit target and
 * lifts them, with radius and duration taken from the config.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1678;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class ShulkerMaceItem extends BaseMaceItem {

    public ShulkerMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.shulker.enabled;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // Acts only for players and only in the one slot checked here; the parent tick at the end
        // still runs in every case.
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
                // The 30-tick effect is refreshed every 20 ticks, so successive applications
                // overlap by 10 ticks and the effect does not lapse while the condition holds.
                if (player.method_5715() && (player.field_6012 % 20 == 0)) {
                    player.method_6092(new class_1293(class_1294.field_5907, 30, 1, false, false, false));
                }
            }
        }
        super.method_7888(stack, world, entity, slot);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either switch off, using the mace does whatever BaseMaceItem does.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }

        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // The user's box grown by 24 in each direction, so the search covers a cube, not a
            // sphere.
            class_238 searchBox = user.method_5829().method_1014(24.0D);
            // Excludes the user, dead entities and any candidate for which
            // candidate.method_5722(user) is true.
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, searchBox, candidate ->
                    candidate != user && candidate.method_5805() && !candidate.method_5722(user));

            class_1309 bestTarget = null;
            // Both vectors are unit length, so the dot product is the cosine of the angle to the
            // target. Starting at 0.5 means only targets within 60 degrees of the look direction
            // compete, and the one nearest the centre of view wins, not the one nearest in
            // distance.
            double bestDot = 0.5;

            class_243 look = user.method_5720();

            for (class_1309 e : enemies) {
                class_243 toTarget = e.method_73189().method_1020(user.method_73189()).method_1029();
                double dot = look.method_1026(toTarget);
                if (dot > bestDot) {
                    bestDot = dot;
                    bestTarget = e;
                }
            }

            // Fallback when every candidate lies outside the cone: the one with the smallest
            // method_5858 value to the user wins, so an enemy behind the player can still be
            // chosen.
            if (bestTarget == null && !enemies.isEmpty()) {
                bestTarget = enemies.stream().min(Comparator.comparingDouble(candidate -> candidate.method_5858(user))).orElse(null);
            }

            if (bestTarget != null) {
                // Two projectiles aimed at the same target, differing only in the axis argument.
                class_1678 bullet1 = new class_1678(serverLevel, user, bestTarget, class_2350.class_2351.field_11052);
                class_1678 bullet2 = new class_1678(serverLevel, user, bestTarget, class_2350.class_2351.field_11048);

                serverLevel.method_8649(bullet1);
                serverLevel.method_8649(bullet2);
            } else {
                // If no target, leap upward with slow falling
                user.method_6092(new class_1293(class_1294.field_5906, 100, 0));
                // Add upward velocity to the current motion
                user.method_18799(user.method_18798().method_1031(0, 0.8, 0));
                // The 0.8 is added to the user's existing vertical motion, so a leap started while
                // falling ends up weaker.
                user.field_6037 = true;
            }

            // The sound plays for both outcomes; the particles only when enabled in the config.
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15000, 2.0f, 1.0f);
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11207, user.method_23317(), user.method_23318() + 1, user.method_23321(), 25, 0.4D, 0.5D, 0.4D, 0.1D);
            }

            // Config seconds times 20 gives ticks before the stack adjustment; for example, 8
            // seconds becomes 160. The cooldown is set on every server-side use, whether it fires
            // or leaps.
            int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.shulker.bulletCooldownSeconds * 20);
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.shulker.active"), true);

            return class_1269.field_5812;
        }

        // The client reaches this line and does nothing; all effects come from the server branch.
        return class_1269.field_21466;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Read once and used for both the particle rings and the enemy search.
        double radius = ModConfig.INSTANCE.shulker.levitationRadius;
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14895, 2.0f, 0.8f);

        if (ModConfig.INSTANCE.enableParticles) {
            spawnRingParticles(level, class_2398.field_11207, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), radius, 35, 0.15D);
            // Inner ring at 80% of the radius, for example 4.0 for a radius of 5.
            spawnRingParticles(level, class_2398.field_11214, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), radius * 0.8, 30, 0.2D);
        }

        // The search is centred on the hit target, not on the attacker, and the attacker is passed
        // as the third argument.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // Duration is config seconds times 20 ticks, at amplifier 3.
            enemy.method_6092(new class_1293(class_1294.field_5902, ModConfig.INSTANCE.shulker.levitationDurationSeconds * 20, 3));
            // Sets motion to straight up at 0.6, discarding any sideways motion the enemy had.
            enemy.method_18800(0, 0.6, 0);
            enemy.field_6037 = true;
        }
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Fixed translated lines, independent of the config switches.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.shulker_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.shulker_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.shulker_mace.3"));
    }
}
