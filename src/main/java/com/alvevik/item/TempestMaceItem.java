/*
 * Gives a mace a self-launch on use and an outward push on smash attacks, both gated by ModConfig.
 * method_7836 defers to the superclass when masterPerksEnabled or tempest.enabled is off.
 * Otherwise, when world is a class_3218 and method_8608() is false, it keeps the user's field_1352
 * and field_1350 motion, replaces field_1351 with tempest.rocketJumpPower and applies a cooldown
 * derived from tempest.jumpCooldownSeconds. onSmashAttack pushes the enemies getNearbyEnemies
 * finds within tempest.knockbackRadius away from the struck target, then gives the attacker
 * field_50118. Particles in both paths depend on enableParticles; sounds play either way.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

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
import net.minecraft.class_3417;

public class TempestMaceItem extends BaseMaceItem {
    public TempestMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.tempest.enabled;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Reads tempest.enabled directly, the same field isMacePerkEnabled returns.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !ModConfig.INSTANCE.tempest.enabled) {
            return super.method_7836(world, user, hand);
        }

        class_1799 stack = user.method_5998(hand);
        // On this branch nothing is played or moved and no cooldown is set.
        if (world.method_8608() || !(world instanceof class_3218 serverLevel)) {
            return class_1269.field_21466;
        }

        class_243 pos = user.method_73189();
        playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_47195, 1.5F, 1.2F);
        if (ModConfig.INSTANCE.enableParticles) {
            serverLevel.method_65096(class_2398.field_11203, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350, 25, 0.8, 0.2, 0.8, 0.1);
            serverLevel.method_65096(class_2398.field_46911, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350, 20, 0.5, 0.1, 0.5, 0.05);
        }

        class_243 currentMovement = user.method_18798();
        double jumpPower = ModConfig.INSTANCE.tempest.rocketJumpPower;
        // Current motion on the other two axes carries through. For example, (0.3, -0.1, 0.0) with
        // rocketJumpPower 1.2 becomes (0.3, 1.2, 0.0) in field_1352, field_1351, field_1350 order.
        user.method_18800(currentMovement.field_1352, jumpPower, currentMovement.field_1350);
        user.field_6037 = true;

        // The value in seconds is multiplied by 20, so a jumpCooldownSeconds of 5 gives a base of
        // 100 before getAdjustedCooldown.
        int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.tempest.jumpCooldownSeconds * 20);
        user.method_7357().method_62835(stack, cd);

        user.method_7353(class_2561.method_43471("message.mace_arsenal.tempest.active"), true);
        return class_1269.field_5812;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        playSound(level, x, y, z, class_3417.field_47195, 2.0F, 0.8F);
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_11203, x, y + 0.5, z, 50, 2.0, 0.5, 2.0, 0.15);
        }

        double radius = ModConfig.INSTANCE.tempest.knockbackRadius;
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // Starts from the difference between the enemy's and the target's method_73189
            // positions, then applies method_1029 and method_1021(1.5). Only its field_1352 and
            // field_1350 parts are used.
            class_243 pushDir = enemy.method_73189().method_1020(target.method_73189()).method_1029().method_1021(1.5);
            // field_1351 is fixed at 0.6 whatever pushDir holds, so each enemy gets the same lift
            // and moves outward from the target on the other two axes.
            enemy.method_18800(pushDir.field_1352, 0.6, pushDir.field_1350);
            enemy.field_6037 = true;
        }
        // Added after the loop whether it found any enemies or none.
        attacker.method_6092(new class_1293(class_1294.field_50118, 120, 0));
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Four fixed keys, added in order.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tempest_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tempest_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tempest_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tempest_mace.4"));
    }
}
