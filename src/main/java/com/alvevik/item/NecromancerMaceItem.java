/*
 * A mace variant on BaseMaceItem that supplies a config toggle, a smash-attack effect, a
 * right-click ability and three tooltip lines. The smash hook damages each enemy that
 * getNearbyEnemies returns within 6.0 of the target, applies two effects to each, then heals and
 * buffs the attacker from ModConfig.INSTANCE.necromancer values. The use hook defers to the parent
 * when masterPerksEnabled or the per-mace toggle is off and refuses while the stack is cooling
 * down. On the server it then starts a cooldown derived from 700 and runs an 8.0-radius aura.
 * Config fields are read on every call, so changed values apply to the next hit or use.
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

public class NecromancerMaceItem extends BaseMaceItem {

    public NecromancerMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // This reads ModConfig.INSTANCE on each call, and method_7836 combines it with
        // masterPerksEnabled.
        return ModConfig.INSTANCE.necromancer.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 serverLevel) {
        // The target's position is captured once and used for both the sound and the particles.
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // Impact sound
        playSound(serverLevel, x, y, z, class_3417.field_23060.comp_349(), 1.8f, 0.9f);
        // The sound always plays, while the particles depend on enableParticles.
        if (ModConfig.INSTANCE.enableParticles) {
            serverLevel.method_65096(class_2398.field_38002,
                    x, y + 1.0, z,
                    40, 1.5, 0.8, 1.5, 0.1);
        }

        // Cleave enemies within 6 block radius
        float drainDamage = scaleDamage((float) ModConfig.INSTANCE.necromancer.soulDrainDamage);
        // drainDamage is computed once before the loop, so every enemy takes the same amount. The
        // source comes from method_48832 with no attacker argument, unlike NetheriteForgeMaceItem,
        // which passes the attacker.
        for (class_1309 nearby : getNearbyEnemies(target, 6.0D, attacker)) {
            nearby.method_64397(serverLevel, serverLevel.method_48963().method_48832(), drainDamage);
            nearby.method_6092(new class_1293(class_1294.field_5920, 120, 1));
            nearby.method_6092(new class_1293(class_1294.field_5919, 60, 0));
        }

        // Soul Drain Mechanic: heal the configured number of hearts
        attacker.method_6025(ModConfig.INSTANCE.necromancer.healHearts * 2.0f);

        // Grant Strength I for a few seconds
        int sTicks = ModConfig.INSTANCE.necromancer.strengthDurationSeconds * 20;
        // sTicks is the configured seconds times 20 in integer arithmetic, so 5 seconds gives 100.
        // The heal just above doubles healHearts, so 3 gives 6.0.
        attacker.method_6092(new class_1293(class_1294.field_5910, sTicks, 0));
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // With either toggle off, the item behaves as the parent does, with no cooldown check and
        // no aura.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(level, player, hand);
        }
        class_1799 stack = player.method_5998(hand);
        // Returning here on an active cooldown stops both sides before the server branch could
        // start a new cooldown.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // The cooldown is set before any effect runs, so any later use inside the window is
            // refused by the check above.
            int cooldown = getAdjustedCooldown(stack, 700); // 35 seconds
            player.method_7357().method_62835(stack, cooldown);

            // Painful Aura AOE: Debuffs and damages enemies around the player
            for (class_1309 nearby : getNearbyEnemies(player, 8.0D, player)) {
                nearby.method_6092(new class_1293(class_1294.field_5920, 160, 2));
                nearby.method_6092(new class_1293(class_1294.field_5911, 160, 1));
                // The damage is scaleDamage(10.0f) times getAbilityMultiplier(stack), recomputed
                // for each enemy. If scaleDamage returned its input and the multiplier were 1.5,
                // each enemy would take 15.0.
                nearby.method_64397(serverLevel, serverLevel.method_48963().method_48832(), scaleDamage(10.0f) * getAbilityMultiplier(stack));
            }

            // Heal player slightly for actively pulling souls
            player.method_6025(10.0f); // 5 hearts

            // Self buff strength
            player.method_6092(new class_1293(class_1294.field_5910, 200, 1));

            // VFX
            serverLevel.method_65096(class_2398.field_23114,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    40, 1.0, 1.0, 1.0, 0.1);
            
            playSound(serverLevel, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14792, 1.5f, 1.5f);

            player.method_7353(class_2561.method_43471("message.mace_arsenal.necromancer.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // The stack is ignored, and the same three keys are added in order.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.necromancer_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.necromancer_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.necromancer_mace.3"));
    }
}
