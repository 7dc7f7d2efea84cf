/*
 * Adds the shroud, wither and pull effects to the shared mace base through its use method and the
 * two hit hooks it overrides. The right-click effects happen only on the server and end by setting
 * a cooldown on the stack and showing an action-bar message. Every switch is read from
 * ModConfig.INSTANCE on each call, so a config change takes effect at once.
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
 * Dark Mace (fusion).
 * ACTIVE (Right Click): Shadow Shroud — the user turns invisible and fast, and every enemy
 * within 8 blocks is engulfed in Darkness and Blindness.
 * Normal hits wither the target; smash attacks pull every enemy within 8 blocks into the
 * impact, wither and darken them with magic damage, and heal the attacker.
 */
public class DarkMaceItem extends BaseMaceItem {

    public DarkMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // Per-mace switch; use() falls back to the plain item behaviour unless both this and
        // masterPerksEnabled are true.
        return ModConfig.INSTANCE.dark.enabled;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }

        class_1799 stack = user.method_5998(hand);

        // On the client this branch is skipped and the method returns field_21466 with no effects
        // or cooldown, so only the server applies the shroud.
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            class_243 pos = user.method_73189();
            playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15203, 1.5f, 0.8f);
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11233, pos.field_1352, pos.field_1351 + 1, pos.field_1350, 40, 1.5, 0.8, 1.5, 0.05);
            }

            // Centred on the user, who is also passed as the third argument; each enemy gets
            // Darkness for 160 ticks (8 s) and Blindness for 80 ticks (4 s), both level I.
            for (class_1309 enemy : getNearbyEnemies(user, 8.0, user)) {
                enemy.method_6092(new class_1293(class_1294.field_38092, 160, 0));
                enemy.method_6092(new class_1293(class_1294.field_5919, 80, 0));
            }

            user.method_6092(new class_1293(class_1294.field_5905, 160, 0));
            user.method_6092(new class_1293(class_1294.field_5904, 160, 1));

            // A base of 400 ticks (20 s) goes through getAdjustedCooldown before it is set on this
            // stack's item.
            user.method_7357().method_62835(stack, getAdjustedCooldown(stack, 400));
            user.method_7353(class_2561.method_43471("message.mace_arsenal.dark.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        target.method_6092(new class_1293(class_1294.field_5920, 60, 0));
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        playSound(level, x, y, z, class_3417.field_14588, 1.8f, 0.8f);
        if (ModConfig.INSTANCE.enableParticles) {
            spawnRingParticles(level, class_2398.field_38002, x, y + 0.5, z, 6.0, 36, 0.1);
            level.method_65096(class_2398.field_11233, x, y + 1, z, 30, 1.5, 0.6, 1.5, 0.05);
        }

        class_243 center = target.method_73189();
        for (class_1309 enemy : getNearbyEnemies(target, 8.0, attacker)) {
            // This is the vector from the enemy to the target, normalised and then scaled to 0.8,
            // so the pull points at the impact; an enemy 4 blocks east gives (-0.8, 0, 0). Height
            // counts in the normalising, so an offset of (3, -4, 0) becomes (0.48, -0.64, 0) and
            // leaves only 0.48 of horizontal pull.
            class_243 pull = center.method_1020(enemy.method_73189()).method_1029().method_1021(0.8);
            // Only the horizontal part of the pull is used; the vertical speed is always set to
            // 0.2.
            enemy.method_18800(pull.field_1352, 0.2, pull.field_1350);
            enemy.field_6037 = true;
            enemy.method_64397(level, level.method_48963().method_48831(), scaleDamage(12.0f));
            enemy.method_6092(new class_1293(class_1294.field_5920, 100, 1));
            enemy.method_6092(new class_1293(class_1294.field_38092, 100, 0));
        }

        // Heals 6 health points, three hearts, once per smash however many enemies were hit.
        attacker.method_6025(6.0f);
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.dark_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.dark_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.dark_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.dark_mace.4"));
    }
}
