/*
 * Adds a dragon perk to a BaseMaceItem subclass. onSmashAttack damages enemies near the struck
 * target and gives them a class_1294 effect, with radius, damage and duration read from ModConfig.
 * Use is handled here only when both the master and dragon perk flags are on. Otherwise it defers
 * to the superclass. When handled, it draws a particle line along the look direction and hits
 * enemies within 8 units of the user. The cooldown and damage go through the inherited
 * getAdjustedCooldown, scaleDamage and getAbilityMultiplier helpers.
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

public class DragonMaceItem extends BaseMaceItem {
    public DragonMaceItem(class_1792.class_1793 properties) { super(properties); }

    /**
     * Reads the dragon enabled flag from ModConfig on each call, so config changes take effect
     * without restarting. method_7836 checks it together with masterPerksEnabled.
     */
    @Override protected boolean isMacePerkEnabled() { return ModConfig.INSTANCE.dragon.enabled; }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317(); double y = target.method_23318(); double z = target.method_23321();
        playSound(level, x, y, z, class_3417.field_14671, 1.8f, 1.2f);
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_11249, x, y + 0.8, z, 60, 1.8, 0.8, 1.8, 0.15);
            level.method_65096(class_2398.field_11214, x, y + 0.8, z, 40, 1.5, 0.5, 1.5, 0.1);
        }
        double radius = ModConfig.INSTANCE.dragon.breathRadius;
        float damage = scaleDamage((float) ModConfig.INSTANCE.dragon.breathDamage);
        // Config gives seconds, and the effect needs ticks at 20 per second. For example, 3
        // seconds becomes 60 ticks.
        int darknessTicks = ModConfig.INSTANCE.dragon.darknessDurationSeconds * 20;
        // The search is centered on the struck target, not on the attacker, and the attacker is
        // passed in as well.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_64397(level, level.method_48963().method_48833(), damage);
            enemy.method_6092(new class_1293(class_1294.field_38092, darknessTicks, 0));
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // If either flag is off, the whole override is skipped and the superclass handles use,
        // including its own cooldown behaviour.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // 500 is the base value passed to getAdjustedCooldown. Whatever it returns is applied
            // before any damage.
            int cd = getAdjustedCooldown(stack, 500);
            user.method_7357().method_62835(stack, cd);
            class_243 eye = user.method_33571(); class_243 look = user.method_5720();
            // Steps of 0.6 from 1.0 out to 10 units trace a visual line only. The damage below
            // uses a radius around the user, not this line.
            for (double d = 1.0; d <= 10.0; d += 0.6) {
                class_243 p = eye.method_1019(look.method_1021(d));
                serverLevel.method_65096(class_2398.field_11249, p.field_1352, p.field_1351, p.field_1350, 3, 0.2, 0.2, 0.2, 0.05);
                serverLevel.method_65096(class_2398.field_11214, p.field_1352, p.field_1351, p.field_1350, 2, 0.2, 0.2, 0.2, 0.05);
            }
            for (class_1309 enemy : getNearbyEnemies(user, 8.0, user)) {
                // The damage is scaleDamage(14) times the stack's ability multiplier, applied to
                // every enemy within 8 units. The field_38092 effect lasts 120 ticks (6 seconds)
                // at amplifier 0.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48833(), scaleDamage(14.0f) * getAbilityMultiplier(stack));
                enemy.method_6092(new class_1293(class_1294.field_38092, 120, 0));
            }
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14671, 2.0f, 1.2f);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.dragon.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.dragon_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.dragon_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.dragon_mace.3"));
    }
}
