/*
 * Defines a BaseMaceItem variant that supplies a perk switch, reactions for normal and smash hits,
 * a use ability and extra tooltip lines. A normal hit calls method_6025 on the attacker and gives
 * the target one effect. A smash hit applies two effects to each entity returned by
 * getNearbyEnemies around the target, with radius and length taken from the honey config, then
 * buffs the attacker. The use ability runs only when the master and honey switches are both on;
 * otherwise the call goes to BaseMaceItem.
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

public class HoneyMaceItem extends BaseMaceItem {

    public HoneyMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // Read together with masterPerksEnabled in method_7836; if either is false, the use
        // ability is skipped.
        return ModConfig.INSTANCE.honey.enabled;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        attacker.method_6025(3.0f);
        target.method_6092(new class_1293(class_1294.field_5909, 80, 2));

        level.method_65096(class_2398.field_20535,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                15, 0.3, 0.3, 0.3, 0.05);
        level.method_65096(class_2398.field_11201,
                attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(),
                2, 0.2, 0.2, 0.2, 0.05);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        playSound(level, x, y, z, class_3417.field_21074, 2.0f, 0.8f);
        playSound(level, x, y, z, class_3417.field_21070, 2.0f, 0.9f);
        
        level.method_65096(class_2398.field_20535, x, y + 1.0, z, 70, 2.0, 1.0, 2.0, 0.1);
        level.method_65096(class_2398.field_20536, x, y + 0.2, z, 50, 1.8, 0.1, 1.8, 0.05);

        // The radius is the configured trap radius plus a fixed 2, so a trapRadius of 3.0 reaches
        // 5.0.
        double radius = ModConfig.INSTANCE.honey.trapRadius + 2.0;
        // Config seconds times 20, plus 60 extra ticks; for example, 4 seconds gives 80 + 60 = 140
        // ticks for both effects in the loop.
        int slowTicks = (ModConfig.INSTANCE.honey.slowDurationSeconds * 20) + 60;

        // The area is centred on the struck target and not on the attacker, who is passed as the
        // third argument.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_6092(new class_1293(class_1294.field_5909, slowTicks, 5));
            enemy.method_6092(new class_1293(class_1294.field_5911, slowTicks, 2));
        }

        // Buff the attacker
        attacker.method_6025(8.0f);
        attacker.method_6092(new class_1293(class_1294.field_5924, 120, 1));
        // Same formula as slowTicks but with its own config value; the last two attacker effects
        // share this length.
        int jumpTicks = (ModConfig.INSTANCE.honey.jumpBoostDurationSeconds * 20) + 60;
        attacker.method_6092(new class_1293(class_1294.field_5913, jumpTicks, 2));
        attacker.method_6092(new class_1293(class_1294.field_5904, jumpTicks, 1));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either switch off, no cooldown or effect is applied here and BaseMaceItem's use
        // result is returned unchanged.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // The 300-tick base (15 seconds) goes through BaseMaceItem's getAdjustedCooldown,
            // which also receives the stack.
            int cd = getAdjustedCooldown(stack, 300);
            user.method_7357().method_62835(stack, cd);

            // Three effects are removed before method_6025 and the three new effects are granted,
            // so the new ones start from a state without the removed ones.
            user.method_6016(class_1294.field_5909);
            user.method_6016(class_1294.field_5911);
            user.method_6016(class_1294.field_5899);
            user.method_6025(6.0f);
            user.method_6092(new class_1293(class_1294.field_5904, 200, 2));
            user.method_6092(new class_1293(class_1294.field_5913, 200, 2));
            user.method_6092(new class_1293(class_1294.field_5924, 160, 2));

            double x = user.method_23317();
            double y = user.method_23318();
            double z = user.method_23321();
            playSound(serverLevel, x, y, z, class_3417.field_21073, 2.0f, 0.8f);
            playSound(serverLevel, x, y, z, class_3417.field_21070, 2.0f, 1.1f);

            serverLevel.method_65096(class_2398.field_20535, x, y + 1.0, z, 60, 2.5, 1.0, 2.5, 0.1);

            // Debuff nearby enemies
            for (class_1309 enemy : getNearbyEnemies(user, 10.0, user)) {
                // Here the user is both the centre and the third argument, with a fixed radius of
                // 10 and a 160-tick length, unlike the config-driven smash values.
                enemy.method_6092(new class_1293(class_1294.field_5909, 160, 5));
                enemy.method_6092(new class_1293(class_1294.field_5911, 160, 2));
            }

            user.method_7353(class_2561.method_43471("message.mace_arsenal.honey.active"), true);
            return class_1269.field_5812;
        }

        // Reached only on the client when the perks are enabled; there is no cooldown check in
        // this method.
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Three description keys come first, then the key for the active ability.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.honey_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.honey_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.honey_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.honey_mace.active"));
    }
}
