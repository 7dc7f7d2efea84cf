/*
 * Mace subclass with two behaviours. The use action pushes every entity in a configurable box
 * toward the user, with a fixed upward component. The smash hook replaces the attacker's vertical
 * velocity with a configured value and applies an effect to enemies near the struck target. The
 * use action checks masterPerksEnabled and the gravity flag itself and otherwise defers to
 * BaseMaceItem. Radius, bounce and cooldown come from ModConfig.INSTANCE.gravity and are read on
 * every call.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.List;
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
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

/**
 * Gravity Mace - Bounces high on smash and can pull enemies toward the player.
 */
public class GravityMaceItem extends BaseMaceItem {
    
    public GravityMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }
    
    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.gravity.enabled;
    }
    
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // If master perks disabled or gravity disabled, fall back to base cast
        if (!ModConfig.INSTANCE.masterPerksEnabled || !ModConfig.INSTANCE.gravity.enabled) {
            // This reads gravity.enabled directly, the same value isMacePerkEnabled returns, so
            // both checks agree.
            return super.method_7836(world, user, hand);
        }
        
        class_1799 stack = user.method_5998(hand);
        
        if (!world.method_8608() && world instanceof class_3218 level) {
            // Captured once before the loop, this is the point every entity is pulled toward:
            // where the user stood at cast time.
            class_243 playerPos = user.method_73189();
            
            // Pull effect sound
            playSound(level, playerPos.field_1352, playerPos.field_1351, playerPos.field_1350, class_3417.field_14879, 1.5f, 0.6f);
            
            // Pull effect particles
            if (ModConfig.INSTANCE.enableParticles) {
                level.method_65096(
                    class_2398.field_11214,
                    playerPos.field_1352, playerPos.field_1351 + 1.0, playerPos.field_1350,
                    60,
                    2.0, 1.0, 2.0,
                    0.2
                );
            }
            
            // Pull all enemies toward player
            double pullRadius = ModConfig.INSTANCE.gravity.pullRadius;
            class_238 pullArea = user.method_5829().method_1014(pullRadius);
            // This filter excludes only the user and entities for which method_5722(user) is true.
            // It has no method_5805 check.
            List<class_1309> entities = level.method_8390(
                class_1309.class,
                pullArea,
                entity -> entity != user && !entity.method_5722(user)
            );
            
            for (class_1309 entity : entities) {
                // Subtracting the entity's position from playerPos and normalizing gives a unit
                // vector toward the user; scaling by 1.2 sets the pull speed.
                class_243 direction = playerPos.method_1020(entity.method_73189()).method_1029();
                class_243 pullVelocity = direction.method_1021(1.2);
                // Only x and z come from the direction; y is a fixed 0.4. For example, an entity 3
                // blocks east of the user gets velocity (-1.2, 0.4, 0), whatever its height.
                entity.method_18800(pullVelocity.field_1352, 0.4, pullVelocity.field_1350);
                entity.field_6037 = true;
            }
            
            // Set cooldown
            int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.gravity.pullCooldownSeconds * 20);
            // The config value is in seconds and is converted at 20 ticks each before adjustment.
            // For example, 10 seconds gives a 200-tick base.
            user.method_7357().method_62835(stack, cd);
            
            user.method_7353(class_2561.method_43471("message.mace_arsenal.gravity.active"), true);
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }
    
    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();
        
        // Gravity shockwave effect
        playSound(level, x, y, z, class_3417.field_14879, 1.8f, 1.4f);
        
        // Void particles
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(
                class_2398.field_23190,
                x, y + 1.0, z,
                50,
                1.5, 1.0, 1.5,
                0.1
            );
        }
        
        // Bounce the player up high
        class_243 currentMovement = attacker.method_18798();
        // bounceMultiplier is used directly as the new vertical velocity, not multiplied by
        // anything. Horizontal motion is kept.
        double bounce = ModConfig.INSTANCE.gravity.bounceMultiplier;
        attacker.method_18800(currentMovement.field_1352, bounce, currentMovement.field_1350);
        attacker.field_6037 = true;
        
        // Lift nearby enemies
        List<class_1309> nearby = getNearbyEnemies(target, 6.0, attacker);
        // The radius is a fixed 6 blocks around the struck target, not from config. Each enemy
        // gets field_5902 for 60 ticks at amplifier 1.
        for (class_1309 enemy : nearby) {
            enemy.method_6092(new class_1293(class_1294.field_5902, 60, 1));
        }
    }
    
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.gravity_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.gravity_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.gravity_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.gravity_mace.4"));
    }
}
