/*
 * Rage-themed mace built on BaseMaceItem's hooks. Both onNormalHit and onSmashAttack add bonus
 * damage that grows with the wielder's missing health. The smash also damages and debuffs enemies
 * around the target. Using the item trades health for three timed effects and starts a cooldown.
 * Damage goes through the base's scaleDamage, the cooldown through getAdjustedCooldown, and the
 * enabled flag is exposed through isMacePerkEnabled.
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
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

/**
 * Berserker's Mace — rage-themed mace.
 *
 * Every hit: bonus damage that grows with the wielder's missing health.
 * Smash Attack: Earth Tremor that damages, slows and weakens nearby enemies.
 * Right-click: costs some health and activates rage mode (strength + speed + resistance).
 */
public class BerserkerMaceItem extends BaseMaceItem {

    public BerserkerMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // Read from config on every call, so toggling takes effect immediately.
        return ModConfig.INSTANCE.berserker.enabled;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either switch off, use falls back entirely to the parent.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Sacrifice HP for power — costs the wielder too
            if (user.method_6032() > 4.0f) {
                user.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 4.0f);
            }

            // Seconds become ticks at 20 per second, and all three effects use amplifier 1, which
            // is level II.
            int dur = ModConfig.INSTANCE.berserker.rageDurationSeconds * 20;
            user.method_6092(new class_1293(class_1294.field_5910, dur, 1));
            user.method_6092(new class_1293(class_1294.field_5904, dur, 1));
            user.method_6092(new class_1293(class_1294.field_5907, dur, 1));

            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_38075, 1.8f, 1.4f);
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14733, 1.8f, 1.2f);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_22248,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 50, 0.6, 0.8, 0.6, 0.15);
                serverLevel.method_65096(class_2398.field_11231,
                        user.method_23317(), user.method_23318() + 1.2, user.method_23321(), 8, 0.4, 0.4, 0.4, 0.1);
            }

            // The base adjusts the configured cooldown for this stack before it is set.
            int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.berserker.rageCooldownSeconds * 20);
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.berserker.active"), true);
            return class_1269.field_5812;
        }
        // The client returns field_21466 while the server handles the use and returns field_5812.
        return class_1269.field_21466;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        applyBerserkDamage(target, attacker, level);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        applyBerserkDamage(target, attacker, level);
        double radius = ModConfig.INSTANCE.berserker.tremorRadius;
        // tremorDamage is cast to float and scaled once, before the loop, so every enemy takes the
        // same amount.
        float tremorDmg = scaleDamage((float) ModConfig.INSTANCE.berserker.tremorDamage);

        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15152.comp_349(), 1.8f, 0.8f);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14822, 2.0f, 0.9f);

        if (ModConfig.INSTANCE.enableParticles) {
            spawnRingParticles(level, class_2398.field_22248,
                    target.method_23317(), target.method_23318() + 0.5, target.method_23321(), radius, 40, 0.2);
            spawnRingParticles(level, class_2398.field_11209,
                    target.method_23317(), target.method_23318() + 0.5, target.method_23321(), radius * 0.7, 25, 0.1);
        }

        // getNearbyEnemies from the base chooses who is hit. Each enemy takes tremor damage and
        // two effects for 120 ticks (6 s) at amplifier 2, and its velocity is marked as changed.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_64397(level, level.method_48963().method_48812(attacker), tremorDmg);
            // Slowness + weakness
            enemy.method_6092(new class_1293(class_1294.field_5909, 120, 2));
            enemy.method_6092(new class_1293(class_1294.field_5911, 120, 2));
            enemy.field_6037 = true;
        }
    }

    /**
     * Extra damage scales with how damaged the wielder is.
     * Applies only once more than 10% of the wielder's health is missing.
     */
    private void applyBerserkDamage(class_1309 target, class_1309 attacker, class_3218 level) {
        // The health ratio is floored at 0.05, so missingRatio peaks at 0.95. Example: 6 of 20
        // health gives a ratio of 0.3, a bonus of 6.0 before scaleDamage and 4 particles. At 19 of
        // 20, 0.05 fails the > 0.10 test.
        float missingRatio = 1.0f - Math.max(0.05f, attacker.method_6032() / attacker.method_6063());
        if (missingRatio > 0.10f) {
            // Bonus damage proportional to the missing health ratio
            float extraDamage = scaleDamage(missingRatio * 20.0f);
            // Clearing field_6008 lets this second damage call land right after the hit that
            // triggered it.
            target.field_6008 = 0;
            target.method_64397(level, level.method_48963().method_48812(attacker), extraDamage);
            // Visual: a rage burst
            level.method_65096(class_2398.field_11209,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    (int)(missingRatio * 15), 0.3, 0.5, 0.3, 0.1);
        }
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Three fixed translation keys; where they appear in the tooltip is up to the base class.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.berserker_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.berserker_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.berserker_mace.3"));
    }
}
