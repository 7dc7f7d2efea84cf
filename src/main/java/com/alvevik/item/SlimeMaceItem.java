/*
 * Gives the shared mace base a bounce theme through its use method and the two hit hooks it
 * overrides. The jump runs only on the server and sets a cooldown from slime.jumpCooldownSeconds,
 * while a smash pushes enemies outward from the target and throws the attacker back up. Strengths,
 * radii and switches are read from ModConfig.INSTANCE on every call.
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

/**
 * Slime Mace.
 * ACTIVE (Right Click): Slime Jump — bounces the user up and forward
 * (cooldown: slime.jumpCooldownSeconds).
 * Normal hits leave the target sticky (Slowness); smash attacks bounce every enemy
 * within slime.bounceRadius away and up, and bounce the attacker back into the air.
 */
public class SlimeMaceItem extends BaseMaceItem {

    public SlimeMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.slime.enabled;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }

        class_1799 stack = user.method_5998(hand);
        // The client returns field_21466 at once; the launch, sound and cooldown come only from
        // the server.
        if (world.method_8608() || !(world instanceof class_3218 serverLevel)) {
            return class_1269.field_21466;
        }

        class_243 pos = user.method_73189();
        playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15095, 1.5F, 0.8F);
        if (ModConfig.INSTANCE.enableParticles) {
            serverLevel.method_65096(class_2398.field_11246, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350, 25, 0.6, 0.2, 0.6, 0.1);
        }

        class_243 look = user.method_5720();
        // Horizontal speed is 0.8 times the look vector's x and z, and vertical speed is a fixed
        // 1.2; looking level along +z gives (0, 1.2, 0.8), while looking straight down gives
        // almost pure height.
        user.method_18800(look.field_1352 * 0.8, 1.2, look.field_1350 * 0.8);
        user.field_6037 = true;

        // Seconds become ticks at 20 per second, so 5 s gives 100 ticks before getAdjustedCooldown
        // changes it.
        int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.slime.jumpCooldownSeconds * 20);
        user.method_7357().method_62835(stack, cd);

        user.method_7353(class_2561.method_43471("message.mace_arsenal.slime.active"), true);
        return class_1269.field_5812;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        target.method_6092(new class_1293(class_1294.field_5909, 40, 0));
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        playSound(level, x, y, z, class_3417.field_14560, 2.0F, 0.8F);
        double radius = ModConfig.INSTANCE.slime.bounceRadius;
        if (ModConfig.INSTANCE.enableParticles) {
            // The ring is drawn at 0.8 of the push radius, for example 4 blocks for a radius of 5.
            spawnRingParticles(level, class_2398.field_11246, x, y + 0.5, z, radius * 0.8, 40, 0.2);
        }

        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // This is the vector from the target to the enemy, normalised and scaled to 1.2, so
            // enemies fly outward; an offset of (0, 0, -2) gives (0, 0, -1.2). Its y part is
            // dropped below and replaced by a fixed lift of 0.9.
            class_243 pushDir = enemy.method_73189().method_1020(target.method_73189()).method_1029().method_1021(1.2);
            enemy.method_18800(pushDir.field_1352, 0.9, pushDir.field_1350);
            enemy.field_6037 = true;
            // Slowness II for 80 ticks (4 s), stronger and longer than the normal hit's 40 ticks
            // at level I.
            enemy.method_6092(new class_1293(class_1294.field_5909, 80, 1));
        }

        class_243 vel = attacker.method_18798();
        // Keeps the attacker's horizontal speed but sets the vertical speed to 0.9, replacing any
        // downward speed.
        attacker.method_18800(vel.field_1352, 0.9, vel.field_1350);
        attacker.field_6037 = true;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.slime_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.slime_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.slime_mace.3"));
    }
}
