/*
 * Gives a mace subclass three config-gated behaviours. A normal hit adds the configured
 * freezeTicks to the target's current method_32312 value and applies one status effect. A smash
 * plays two sounds, optionally spawns particles, and hits every enemy that getNearbyEnemies
 * returns within the configured freezeRadius. The use action, with its own cooldown, affects
 * enemies around the user. The hit and smash handlers are hooks inherited from BaseMaceItem, which
 * decides when each runs. The use action checks the master flag and this mace's flag itself before
 * doing anything.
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
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

/**
 * Glacial Mace - Freezes enemies on hit and creates an ice field on smash.
 */
public class GlacialMaceItem extends BaseMaceItem {
    
    public GlacialMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }
    
    @Override
    protected boolean isMacePerkEnabled() {
        // This is read on every call, so changing glacial.enabled takes effect without recreating
        // the item. The use action below combines it with masterPerksEnabled.
        return ModConfig.INSTANCE.glacial.enabled;
    }
    
    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Freeze target in place
        int ticks = ModConfig.INSTANCE.glacial.freezeTicks;
        // The new value is added to the one read back rather than overwriting it, so repeated hits
        // stack. For example, with freezeTicks of 40, a target already at 100 ends at 140.
        target.method_32317(target.method_32312() + ticks);
        // The duration is a fixed 60 ticks at amplifier 1 and is not taken from config.
        target.method_6092(new class_1293(class_1294.field_5909, 60, 1));
    }
    
    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // These coordinates are captured once from the struck target and reused as the centre for
        // both sounds and both particle bursts.
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();
        
        // Sound
        playSound(level, x, y, z, class_3417.field_27853, 1.5f, 0.7f);
        playSound(level, x, y, z, class_3417.field_15081, 1.2f, 1.4f);
        
        // Ice field particles
        if (ModConfig.INSTANCE.enableParticles) {
            // Seventy particles are spread 2, 1 and 2 blocks around a point one block above the
            // target. Only these two bursts depend on enableParticles; the sounds and the freeze
            // always run.
            level.method_65096(
                class_2398.field_28013,
                x, y + 1.0, z,
                70,
                2.0, 1.0, 2.0,
                0.15
            );
            level.method_65096(
                new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8543)),
                x, y + 0.5, z,
                25,
                1.5, 0.5, 1.5,
                0.1
            );
        }
        
        // Freeze nearby enemies
        double radius = ModConfig.INSTANCE.glacial.freezeRadius;
        // The search is centred on the struck target, with the attacker passed to
        // getNearbyEnemies.
        List<class_1309> nearby = getNearbyEnemies(target, radius, attacker);
        
        for (class_1309 enemy : nearby) {
            // Unlike onNormalHit, this sets a fixed 400 instead of adding to the current value. A
            // lower existing value is raised to 400, and a higher one is cut down to it.
            enemy.method_32317(400);
            // The base of 5.0 goes through scaleDamage before being dealt to each enemy.
            enemy.method_64397(level, level.method_48963().method_48836(), scaleDamage(5.0f));
            // These effects last 120 ticks at amplifiers 3 and 1, longer and stronger than the
            // single effect from a normal hit.
            enemy.method_6092(new class_1293(class_1294.field_5909, 120, 3));
            enemy.method_6092(new class_1293(class_1294.field_5911, 120, 1));
        }
    }
    
    // Active: Ice Storm - AOE ice explosion around player
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // When either the master switch or this mace's switch is off, the item does whatever
        // BaseMaceItem's use action does, with no cooldown or effects from here.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        
        // An active cooldown returns field_21466 before anything else, so a blocked use changes
        // nothing.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }
        
        // Only the server side runs the ability; any other case falls through to field_21466 at
        // the end.
        if (!world.method_8608() && world instanceof class_3218 level) {
            // The cooldown is set before any effect, from a base of 400 ticks adjusted by
            // getAdjustedCooldown.
            int cd = getAdjustedCooldown(stack, 400);
            user.method_7357().method_62835(stack, cd);
            
            class_243 eyePos = user.method_33571();
            class_243 lookVec = user.method_5720();
            
            // Create frost wave effect
            for (double i = 1.0; i <= 8.0; i += 0.5) {
                // This steps along the look direction from 1 to 8 blocks in half-block steps,
                // giving fifteen points with three particles each. It ignores enableParticles.
                class_243 pos = eyePos.method_1019(lookVec.method_1021(i));
                level.method_65096(class_2398.field_28013, pos.field_1352, pos.field_1351, pos.field_1350, 3, 0.2, 0.2, 0.2, 0.05);
            }
            
            // Freeze nearby enemies
            List<class_1309> nearby = getNearbyEnemies(user, 8.0, user);
            // The radius here is a fixed 8.0 around the user, not the configured freezeRadius used
            // by the smash.
            for (class_1309 enemy : nearby) {
                enemy.method_32317(350);
                // Damage is scaled twice: scaleDamage(8.0f), then multiplied by the stack's
                // ability multiplier. For example, if scaleDamage returns 8 and the multiplier is
                // 1.5, each enemy takes 12.
                enemy.method_64397(level, level.method_48963().method_48836(), scaleDamage(8.0f) * getAbilityMultiplier(stack));
                enemy.method_6092(new class_1293(class_1294.field_5909, 100, 3));
            }
            
            playSound(level, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_27853, 1.8f, 0.8f);
            
            user.method_7353(class_2561.method_43471("message.mace_arsenal.glacial.active"), true);
            
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }
    
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.glacial_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.glacial_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.glacial_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.glacial_mace.4"));
    }
}
