/*
 * Defines a mace built around teleporting, using hooks from BaseMaceItem. Normal hits sometimes
 * move the attacking player behind the target for a bonus strike. Right-click relocates the player
 * through the teleport helper, and smash attacks lift nearby enemies and damage them. The Aghanim
 * helper lengthens the teleport, widens and strengthens the smash, and replaces the right-click
 * cooldown with a shorter fixed one.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;
import com.alvevik.util.SafeTeleportHelper;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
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

public class EnderMaceItem extends BaseMaceItem {

    public EnderMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.ender.enabled;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Fires only for a server-side player attacker when a random float is below 0.35, which is
        // about one hit in three.
        if (attacker instanceof class_3222 player && level.field_9229.method_43057() < 0.35f) {
            class_243 targetLook = target.method_5720();
            // The player lands 1.5 blocks behind where the target faces, at the target's height; a
            // target at x 10, z 10 facing +z puts the player at x 10, z 8.5.
            class_243 behind = target.method_73189().method_1020(targetLook.method_1021(1.5));
            player.method_5859(behind.field_1352, target.method_23318(), behind.field_1350);
            // Clearing the invulnerability counter lets the 6 bonus damage land right after the
            // triggering hit.
            target.field_6008 = 0;
            target.method_64397(level, level.method_48963().method_48831(), 6.0f);
            level.method_65096(class_2398.field_11214,
                    behind.field_1352, target.method_23318() + 1, behind.field_1350, 25, 0.4, 0.6, 0.4, 0.1);
            playSound(level, behind.field_1352, target.method_23318(), behind.field_1350, class_3417.field_14879, 1.8f, 1.2f);
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !ModConfig.INSTANCE.ender.enabled) {
            return super.method_7836(world, user, hand);
        }

        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && world instanceof class_3218 serverLevel && user instanceof class_3222 serverPlayer) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            double dist = hasAgh ? 48.0 : 32.0;
            // The helper is given 48 blocks with the Aghanim item or 32 without, and the returned
            // position anchors the sound and particles.
            class_243 targetPos = SafeTeleportHelper.teleportPlayerSafely(serverPlayer, dist);
            playSound(serverLevel, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14879, 1.8f, 1.1f);
            serverLevel.method_65096(class_2398.field_11214, targetPos.field_1352, targetPos.field_1351 + 1, targetPos.field_1350, 50, 0.8, 1.0, 0.8, 0.2);
            int baseCd = 120;
            // The Aghanim item gives a flat 60 ticks that skips getAdjustedCooldown; otherwise the
            // base 120 is adjusted.
            int cd = hasAgh ? 60 : getAdjustedCooldown(stack, baseCd);
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.ender.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();
        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        playSound(level, x, y, z, class_3417.field_14879, 2.0f, 0.8f);
        level.method_65096(class_2398.field_23190, x, y + 1, z, 70, 1.5, 1.0, 1.5, 0.15);
        double radius = hasAgh ? 18.0 : 12.0;
        // Radius is 18 or 12 and base damage is 32 or 18, with the damage passed through the
        // inherited scaleDamage.
        float damage = scaleDamage(hasAgh ? 32.0f : 18.0f);
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // (nextDouble - 0.5) * 5 spans -2.5 to 2.5, so each enemy lands within 2.5 blocks
            // horizontally of the target. It goes to y+6 to y+9 with the Aghanim item or y+2
            // without, and is moved before the damage.
            double launchY = hasAgh ? y + 6.0 + (level.field_9229.method_43058() * 3.0) : y + 2.0;
            enemy.method_5859(x + (level.field_9229.method_43058() - 0.5) * 5.0, launchY, z + (level.field_9229.method_43058() - 0.5) * 5.0);
            enemy.method_64397(level, level.method_48963().method_48831(), damage);
            // Both effects last 120 ticks with the Aghanim item and 80 without.
            enemy.method_6092(new class_1293(class_1294.field_5919, hasAgh ? 120 : 80, 0));
            enemy.method_6092(new class_1293(class_1294.field_5909, hasAgh ? 120 : 80, 3));
        }
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ender_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ender_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.ender_mace.3"));
    }
}
