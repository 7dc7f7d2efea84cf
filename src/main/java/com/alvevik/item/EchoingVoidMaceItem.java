/*
 * Extends BaseMaceItem with a smash-attack sonic pulse around the struck target and a right-click
 * shriek around the user. The smash pulse takes its radius and damage from ModConfig, hits the
 * enemies getNearbyEnemies returns around the target, and then heals the attacker by a fixed
 * amount. The right-click defers to the superclass unless both master perks and this mace's config
 * flag are on. When it does run, it sets the cooldown first, then damages nearby enemies, applies
 * an effect to them and pulls them toward the user.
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

public class EchoingVoidMaceItem extends BaseMaceItem {

    public EchoingVoidMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // Reports the echoingVoid config flag; the right-click checks it together with
        // masterPerksEnabled.
        return ModConfig.INSTANCE.echoingVoid.enabled;
    }

    // ── SMASH ATTACK ───────────────────────────────────────────────────────────
    // Sonic pulse: damages all enemies within the configured radius and heals the attacker

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // The sound always plays, while both particle bursts depend on enableParticles.
        playSound(level, x, y, z, class_3417.field_38830, 2.0f, 1.0f);
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_38908, x, y + 1, z, 1, 0, 0, 0, 0);
            level.method_65096(class_2398.field_38002, x, y + 1, z, 30, 1.5, 0.8, 1.5, 0.1);
        }

        // Radius and damage both come from config, and the damage goes through scaleDamage; the
        // heal of 6 below is fixed and not scaled.
        double radius = ModConfig.INSTANCE.echoingVoid.sonicRadius;
        float damage = scaleDamage((float)ModConfig.INSTANCE.echoingVoid.sonicDamage);

        // The search is centred on the struck target and is given the attacker, so the enemies hit
        // are those near the target rather than near the wielder.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_64397(level, level.method_48963().method_48821(attacker), damage);
        }

        // The heal happens even when no enemies were in range.
        attacker.method_6025(6.0f);
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_38002, attacker.method_23317(), attacker.method_23318() + 1, attacker.method_23321(), 20, 0.5, 0.5, 0.5, 0.05);
        }
    }

    // ── ACTIVE ABILITY ─────────────────────────────────────────────────────────
    // Void Shriek: damages nearby enemies, applies an effect and pulls them toward the user

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either switch off, the right-click behaves exactly like the superclass.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // The cooldown is set before any effect, from a base of 500 ticks adjusted by
            // getAdjustedCooldown for this stack.
            int cd = getAdjustedCooldown(stack, 500);
            user.method_7357().method_62835(stack, cd);

            serverLevel.method_65096(class_2398.field_38908, user.method_23317(), user.method_23318() + 1, user.method_23321(), 2, 0.1, 0.1, 0.1, 0.0);
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_38830, 2f, 0.9f);

            for (class_1309 enemy : getNearbyEnemies(user, 10.0, user)) {
                // Damage is 12 passed through scaleDamage and then multiplied by the stack's
                // ability multiplier; for example, a multiplier of 1.5 on an unscaled 12 gives 18.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48821(user), scaleDamage(12.0f) * getAbilityMultiplier(stack));
                enemy.method_6092(new class_1293(class_1294.field_38092, 120, 0));
                // The direction is the user's position minus the enemy's, normalized and scaled to
                // 1.2, so each enemy gets the same horizontal speed toward the user whatever its
                // distance; the vertical part is replaced by a fixed 0.3.
                class_243 pull = user.method_73189().method_1020(enemy.method_73189()).method_1029().method_1021(1.2);
                enemy.method_18800(pull.field_1352, 0.3, pull.field_1350);
                // Set right after each enemy's velocity is replaced, following the same pattern
                // EclipseMaceItem uses after its hits.
                enemy.field_6037 = true;
            }
            user.method_7353(class_2561.method_43471("message.mace_arsenal.echoing_void.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.echoing_void_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.echoing_void_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.echoing_void_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.echoing_void_mace.4"));
    }
}
