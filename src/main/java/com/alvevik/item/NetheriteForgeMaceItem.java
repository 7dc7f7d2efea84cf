/*
 * A mace variant on BaseMaceItem with a fire-themed smash hook and a self-buff ability. The smash
 * hook spawns particles when enableParticles is set, damages every enemy within 6.0 of the target
 * with a source built from the attacker, sets each of them burning through method_20803, and then
 * grants the attacker two effects whose durations come from ModConfig.INSTANCE.netherite. The use
 * hook defers to the parent when either toggle is off, refuses during an active cooldown, and on
 * the server sets a cooldown from a base of 600 before applying three fixed effects to the player.
 * Config fields are read on each call.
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

public class NetheriteForgeMaceItem extends BaseMaceItem {

    public NetheriteForgeMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // Read on every call, and method_7836 checks it together with masterPerksEnabled.
        return ModConfig.INSTANCE.netherite.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 serverLevel) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // Impact sound
        playSound(serverLevel, x, y, z, class_3417.field_14559, 1.8f, 0.7f);
        // Only the particles are gated, and the impact sound above always plays.
        if (ModConfig.INSTANCE.enableParticles) {
            serverLevel.method_65096(class_2398.field_11239,
                    x, y + 0.8, z,
                    30, 1.5, 0.8, 1.5, 0.2);
            serverLevel.method_65096(class_2398.field_17430,
                    x, y + 0.5, z,
                    35, 1.5, 0.3, 1.5, 0.05);
        }

        // extraDmg is computed once, and method_48812(attacker) ties each hit to the attacker,
        // unlike the source used by the necromancer mace.
        float extraDmg = scaleDamage((float) ModConfig.INSTANCE.netherite.extraSmashDamage);
        for (class_1309 nearby : getNearbyEnemies(target, 6.0D, attacker)) {
            nearby.method_64397(serverLevel, serverLevel.method_48963().method_48812(attacker), extraDmg);
            // The 120 passed to method_20803 is applied after the damage, to every enemy the loop
            // reaches.
            nearby.method_20803(120); // Scorch enemies
        }

        // Grant Resistance & Fire Resistance for a few seconds
        int rTicks = ModConfig.INSTANCE.netherite.resistanceDurationSeconds * 20;
        // Both durations are seconds times 20, so 4 and 8 configured seconds give 80 and 160.
        // Amplifier 1 is used on field_5907 and 0 on field_5918.
        int frTicks = ModConfig.INSTANCE.netherite.fireResistanceDurationSeconds * 20;
        attacker.method_6092(new class_1293(class_1294.field_5907, rTicks, 1));
        attacker.method_6092(new class_1293(class_1294.field_5918, frTicks, 0));
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Either toggle being off hands the call to the parent, skipping the cooldown and buffs.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(level, player, hand);
        }
        class_1799 stack = player.method_5998(hand);
        // An active cooldown ends the call on both sides before a new one can be set.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // The base of 600 goes through getAdjustedCooldown with the stack, and the result is
            // set before the buffs, so a repeat use within the window is refused.
            int cooldown = getAdjustedCooldown(stack, 600); // 30 seconds
            player.method_7357().method_62835(stack, cooldown);

            // Self-buffs
            player.method_6092(new class_1293(class_1294.field_5907, 200, 2)); // Resistance III for 10s
            player.method_6092(new class_1293(class_1294.field_5918, 400, 0)); // Fire Resistance I for 20s
            player.method_6092(new class_1293(class_1294.field_5910, 200, 0)); // Strength I for 10s

            // Forge VFX
            serverLevel.method_65096(class_2398.field_11239,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    25, 0.6, 0.8, 0.6, 0.1);
            
            // The sound and particles are centred on the player, not on any target.
            playSound(serverLevel, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14559, 2.0f, 0.8f);

            player.method_7353(class_2561.method_43471("message.mace_arsenal.netherite.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // The same four keys appear regardless of the stack.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.netherite_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.netherite_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.netherite_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.netherite_mace.4"));
    }
}
