/*
 * Adds config-driven effects from ModConfig.INSTANCE.volcanic to a mace. A smash attack plays two
 * sounds, may spawn particles, and gives each entity near the target method_20803 for the
 * configured time plus scaled damage. method_7836 runs a burst around the user, gated by the
 * cooldown tracker, that moves, marks and damages entities within 8 blocks. Normal hits are not
 * overridden here, so they keep BaseMaceItem's behaviour. isMacePerkEnabled exposes
 * volcanic.enabled, which method_7836 checks together with masterPerksEnabled.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class VolcanicMaceItem extends BaseMaceItem {
    public VolcanicMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.volcanic.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        playSound(level, x, y, z, class_3417.field_15013, 1.8f, 0.6f);
        playSound(level, x, y, z, class_3417.field_14576, 1.5f, 0.8f);

        // Only these particles depend on enableParticles; the sounds and the per-entity effects
        // below always run.
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_11239, x, y + 0.8, z, 35, 1.5, 0.8, 1.5, 0.2);
            level.method_65096(class_2398.field_11240, x, y + 0.5, z, 60, 2.0, 0.5, 2.0, 0.15);
        }

        double radius = ModConfig.INSTANCE.volcanic.eruptionRadius;
        // Seconds times 20 gives ticks, so 5 configured seconds passes 100 to method_20803; the
        // radius is read fresh from the config on each smash.
        int burnTicks = ModConfig.INSTANCE.volcanic.fireDurationSeconds * 20;

        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_20803(burnTicks);
            // This damage is scaleDamage(7.0f) with no getAbilityMultiplier, unlike the burst in
            // method_7836.
            enemy.method_64397(level, level.method_48963().method_48794(), scaleDamage(7.0f));
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either switch off, the parent's method_7836 handles the call, with no cooldown
        // check here.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        
        // While method_7904 reports the stack on the tracker that method_62835 fills below, every
        // call returns field_21466.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // A base of 500 ticks is set before entities are processed, so the cooldown holds even
            // when nobody is within 8 blocks.
            int cd = getAdjustedCooldown(stack, 500);
            user.method_7357().method_62835(stack, cd);

            for (class_1309 enemy : getNearbyEnemies(user, 8.0, user)) {
                enemy.method_5639(10.0f);
                // The motion (0, 1.2, 0) is passed to method_18800, and field_6037 is set to true
                // right after it, the same pairing WardenMaceItem uses after its velocity call.
                enemy.method_18800(0.0, 1.2, 0.0);
                enemy.field_6037 = true;
                // Damage is scaleDamage(12.0f) times getAbilityMultiplier(stack); if scaleDamage
                // returned 12 and the multiplier were 1.25, each hit would be 15.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48794(), scaleDamage(12.0f) * getAbilityMultiplier(stack));
                // These per-entity particles are not gated by enableParticles, unlike those in
                // onSmashAttack.
                serverLevel.method_65096(class_2398.field_11239, enemy.method_23317(), enemy.method_23318() + 0.5, enemy.method_23321(), 20, 0.5, 1.0, 0.5, 0.1);
            }

            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15013, 2.0f, 0.7f);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.volcanic.active"), true);
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.volcanic_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.volcanic_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.volcanic_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.volcanic_mace.4"));
    }
}
