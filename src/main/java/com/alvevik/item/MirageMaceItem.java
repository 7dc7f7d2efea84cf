/*
 * Implements a mace whose right-click, when both the global and the mirage perk switches are on,
 * launches the user forward, applies two timed effects, plays sounds and particles, clears the
 * target of mobs chasing the user and starts a cooldown. Its smash-attack hook damages enemies
 * around the struck target and buffs the attacker, and it adds three tooltip lines. Durations,
 * radius and damage are read from ModConfig at each call, so config changes apply on the next use.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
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

public class MirageMaceItem extends BaseMaceItem {

    public MirageMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.mirage.enabled;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either switch off the item behaves exactly like the base class's use, and none of
        // the code below runs.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);

        // The client returns pass without acting, so effects, cooldown and message are applied
        // only on the server; the pattern variable supplies the server-world calls used below.
        if (world.method_8608() || !(world instanceof class_3218 serverWorld)) return class_1269.field_21466;

        // 1. Forward evasion dash
        class_243 forward = user.method_5720();
        // Replaces rather than adds to the current velocity: the horizontal look components are
        // scaled by 1.2 and the vertical is fixed at 0.20, so looking straight up or down gives
        // only a small hop. The flag set next makes the server resend the new velocity to the
        // player.
        user.method_18800(forward.field_1352 * 1.2, 0.20, forward.field_1350 * 1.2);
        user.field_6037 = true;

        // 2. Grant invisibility + speed (illusion duration)
        int duration = ModConfig.INSTANCE.mirage.illusionDurationSeconds * 20;
        // Seconds become ticks at 20 per second, e.g. 5 s gives 100 ticks; the second effect uses
        // amplifier 1, which is level II.
        user.method_6092(new class_1293(class_1294.field_5905, duration, 0));
        user.method_6092(new class_1293(class_1294.field_5904, duration, 1));

        // 3. Vanish and appear sounds + particles
        playSound(serverWorld, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14941, 2.0f, 1.2f);
        playSound(serverWorld, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_26980, 2.0f, 1.5f);

        if (ModConfig.INSTANCE.enableParticles) {
            // Both bursts are centred one block above the feet, at about body height.
            serverWorld.method_65096(class_2398.field_11208, user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                    40, 0.6, 0.8, 0.6, 0.1);
            serverWorld.method_65096(class_2398.field_11214, user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                    30, 0.4, 0.5, 0.4, 0.1);
        }

        // 4. Confuse nearby enemy targets (clear their target)
        class_238 confuseBox = user.method_5829().method_1014(12.0);
        // The search box is the user's bounding box grown 12 blocks on every side; only mobs whose
        // current target is this user are picked, so other mobs keep their targets.
        for (class_1308 mob : serverWorld.method_8390(
                class_1308.class,
                confuseBox,
                m -> m.method_5968() == user)) {
            mob.method_5980(null);
        }

        // 5. Cooldown
        int cd = getAdjustedCooldown(stack,
                ModConfig.INSTANCE.mirage.dashCooldownSeconds * 20);
        // The configured seconds become ticks (8 s gives 160) and pass through the base class's
        // getAdjustedCooldown before being set for this stack.
        user.method_7357().method_62835(stack, cd);
        // The true flag shows the message on the action bar rather than in chat.
        user.method_7353(class_2561.method_43471("message.mace_arsenal.mirage.active"), true);

        return class_1269.field_5812;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double radius = ModConfig.INSTANCE.mirage.shardsRadius;
        // Damage is the configured shard value passed through scaleDamage, while the radius is
        // used as configured for both particles and the enemy search.
        float shardDmg = scaleDamage((float) ModConfig.INSTANCE.mirage.shardsDamage);

        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15081, 2.0f, 1.0f);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15150.comp_349(), 1.5f, 1.2f);

        if (ModConfig.INSTANCE.enableParticles) {
            spawnRingParticles(level, class_2398.field_11208,
                    target.method_23317(), target.method_23318() + 0.5, target.method_23321(),
                    radius, 40, 0.2);
            // The inner ring uses 70% of the radius, e.g. 4.2 blocks for a radius of 6, with fewer
            // particles.
            spawnRingParticles(level, class_2398.field_11248,
                    target.method_23317(), target.method_23318() + 0.5, target.method_23321(),
                    radius * 0.7, 25, 0.15);
        }

        // Each enemy found around the struck target takes the shard damage from the world's magic
        // damage source and is flagged so its velocity is resent to clients.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_64397(level, level.method_48963().method_48831(), shardDmg);
            enemy.field_6037 = true;
        }

        // Self-buff
        attacker.method_6092(new class_1293(class_1294.field_5898, 120, 1));
        // Durations are in ticks: 120 (6 s) at amplifier 1 for the first effect, 100 (5 s) at
        // amplifier 0 for this one.
        attacker.method_6092(new class_1293(class_1294.field_5907, 100, 0));
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // The lines are translation keys, so the wording lives in the language files.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mirage_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mirage_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mirage_mace.3"));
    }
}
