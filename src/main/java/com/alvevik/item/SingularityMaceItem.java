/*
 * A mace variant built on motion plus area damage. A normal hit drags the target toward the
 * attacker. A smash pulls every enemy around the target toward it, damages them and applies
 * effects; all of this is stronger and wider when AghanimHelper reports the attacker qualifies.
 * Using the item on the server pushes enemies within 8 blocks away from the user and starts a
 * cooldown of 25 seconds before adjustment. Damage passes through BaseMaceItem's scaleDamage, and
 * for the smash also through getAbilityMultiplier.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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

public class SingularityMaceItem extends BaseMaceItem {

    public SingularityMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Unit direction from target to attacker, scaled to 0.6. Only its x and z are used, so
        // when the two stand at different heights the horizontal pull is below 0.6.
        class_243 pull = attacker.method_73189().method_1020(target.method_73189()).method_1029().method_1021(0.6);
        // Vertical motion is fixed at 0.2 whatever the direction's y.
        target.method_18800(pull.field_1352, 0.2, pull.field_1350);
        target.field_6037 = true;
        level.method_65096(class_2398.field_23190, target.method_23317(), target.method_23318() + 1, target.method_23321(), 10, 0.3D, 0.3D, 0.3D, 0.05D);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();
        // The centre is captured before any motion is applied, so every pull below aims at where
        // the target stood when the smash landed.
        class_243 center = target.method_73189();

        playSound(level, x, y, z, class_3417.field_23117.comp_349(), 2.0f, 0.5f);
        playSound(level, x, y, z, class_3417.field_38830, 1.8f, 0.6f);

        level.method_65096(class_2398.field_23190, x, y + 1, z, 100, 2.5D, 2.0D, 2.5D, 0.15D);
        level.method_65096(class_2398.field_11214, x, y + 1, z, 60, 1.5D, 1.0D, 1.5D, 0.1D);

        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        float abilityMult = getAbilityMultiplier(stack);
        // Base 18, or 35 with Aghanim, goes through scaleDamage and is then multiplied; a
        // multiplier of 1.5 yields 1.5 × scaleDamage(18).
        float damage = scaleDamage(hasAgh ? 35.0f : 18.0f) * abilityMult;
        double radius = hasAgh ? 18.0 : 11.0;

        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // Toward the centre with a horizontal strength of up to 1.9, or 2.8 with Aghanim; the
            // y of the direction is replaced by a fixed lift.
            class_243 pull = center.method_1020(enemy.method_73189()).method_1029().method_1021(hasAgh ? 2.8 : 1.9);
            enemy.method_18800(pull.field_1352, hasAgh ? 0.6 : 0.4, pull.field_1350);
            enemy.field_6037 = true;

            // Damage is dealt after the pull is set, using the source from method_48829, which
            // takes no attacker argument.
            enemy.method_64397(level, level.method_48963().method_48829(), damage);
            enemy.method_6092(new class_1293(class_1294.field_5909, hasAgh ? 120 : 80, 4));
            enemy.method_6092(new class_1293(class_1294.field_5919, hasAgh ? 100 : 60, 0));
            
            // The third effect is Aghanim-only; the Aghanim bonus for the other two only lengthens
            // them.
            if (hasAgh) {
                enemy.method_6092(new class_1293(class_1294.field_5911, 120, 3));
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // A use during cooldown does nothing, on either side.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // 25 seconds is 500 ticks before getAdjustedCooldown. The cooldown is set before the
            // pulse, so it applies even when no enemy is hit.
            int cd = getAdjustedCooldown(stack, 25 * 20);
            user.method_7357().method_62835(stack, cd);
            
            class_243 pos = user.method_73189();
            
            // The user is both the centre and the excluded party of the 8-block search.
            for (class_1309 enemy : getNearbyEnemies(user, 8.0, user)) {
                // Outward direction scaled to 2.2, of which only x and z are used; y is fixed at
                // 0.6.
                class_243 push = enemy.method_73189().method_1020(pos).method_1029().method_1021(2.2);
                enemy.method_18800(push.field_1352, 0.6, push.field_1350);
                enemy.field_6037 = true;
                // The source comes from method_48812(user), unlike the smash's source, and this
                // damage ignores the ability multiplier.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48812(user), scaleDamage(8.0f));
            }

            playSound(serverLevel, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15152.comp_349(), 1.8f, 1.4f);
            // Only 2 particles, placed 1 above the user's position.
            serverLevel.method_65096(class_2398.field_38908, pos.field_1352, pos.field_1351 + 1, pos.field_1350, 2, 0.1D, 0.1D, 0.1D, 0.0D);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.singularity.pulse"), true);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.singularity_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.singularity_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.singularity_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.singularity_mace.4"));
    }
}
