/*
 * Adds config-driven effects from ModConfig.INSTANCE.venom to a mace. A normal hit applies one
 * timed class_1294.field_5899 effect to the target. A smash attack plays sounds, may spawn
 * particles, and applies three timed effects to each entity that getNearbyEnemies returns around
 * the target. method_7836 runs a burst around the user, gated by the cooldown tracker.
 * isMacePerkEnabled exposes venom.enabled, which method_7836 checks together with
 * masterPerksEnabled.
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
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class VenomMaceItem extends BaseMaceItem {
    public VenomMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.venom.enabled;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Configured seconds times 20 gives ticks, so 6 seconds becomes 120; the effect is applied
        // at amplifier 1.
        int duration = ModConfig.INSTANCE.venom.poisonDurationSeconds * 20;
        target.method_6092(new class_1293(class_1294.field_5899, duration, 1));
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        playSound(level, x, y, z, class_3417.field_14978, 1.5f, 0.8f);
        playSound(level, x, y, z, class_3417.field_15095, 1.2f, 0.9f);

        // Only the particles depend on enableParticles; the sounds above and the effects below run
        // either way.
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8777)), x, y + 0.5, z, 35, 1.5, 0.5, 1.5, 0.1);
            level.method_65096(class_2398.field_11249, x, y + 0.8, z, 30, 1.2, 0.5, 1.2, 0.1);
        }

        // Radius and duration are read from the config on every smash, so a config change applies
        // from the next hit on.
        double radius = ModConfig.INSTANCE.venom.cloudRadius;
        int duration = ModConfig.INSTANCE.venom.poisonDurationSeconds * 20;

        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_6092(new class_1293(class_1294.field_5899, duration, 1));
            // This effect lasts three quarters as long, using integer arithmetic: 7 seconds gives
            // 140 ticks, and 140 * 3 / 4 = 105. Multiplying before dividing keeps the truncation
            // to the last step.
            enemy.method_6092(new class_1293(class_1294.field_5909, duration * 3 / 4, 1));
            // This third effect uses amplifier 0, while the other two use 1.
            enemy.method_6092(new class_1293(class_1294.field_5916, duration, 0));
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either switch off, the parent's method_7836 handles the call, and no cooldown check
        // is made here.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        
        // While method_7904 reports the stack on the tracker that method_62835 fills below, every
        // call returns field_21466.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Effects run only when method_8608 is false and the world is a class_3218. In every other
        // case the call falls through to field_21466 without starting a cooldown.
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // A base of 400 ticks goes through getAdjustedCooldown and is set before any entity is
            // touched, so the cooldown applies even when nobody is nearby.
            int cd = getAdjustedCooldown(stack, 400);
            user.method_7357().method_62835(stack, cd);

            // This uses a fixed 7-block radius instead of cloudRadius, and passes the user as both
            // the centre and the attacker.
            for (class_1309 enemy : getNearbyEnemies(user, 7.0, user)) {
                enemy.method_6092(new class_1293(class_1294.field_5899, 120, 3));
                enemy.method_6092(new class_1293(class_1294.field_5916, 120, 0));
                // Damage is scaleDamage(6.0f) times getAbilityMultiplier(stack); if scaleDamage
                // returned 6 and the multiplier were 1.5, each hit would be 9.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), scaleDamage(6.0f) * getAbilityMultiplier(stack));
            }

            serverLevel.method_65096(class_2398.field_11246, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 40, 1.2, 0.8, 1.2, 0.1);
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14839, 1.8f, 0.8f);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.venom.active"), true);
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.venom_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.venom_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.venom_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.venom_mace.4"));
    }
}
