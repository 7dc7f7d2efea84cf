/*
 * Fires a HyperWindChargeEntity as a one-use projectile. On the server, use sets a 10-tick
 * cooldown and creates the entity just below the player's eye height. It is aimed along the
 * player's rotation, added to the level, and cast sound and particles play. The stack then shrinks
 * by one unless field_7477 is set on the player's method_31549.
 */
package com.alvevik.item;

import com.alvevik.entity.HyperWindChargeEntity;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class HyperWindChargeItem extends class_1792 {

    public HyperWindChargeItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // The cooldown is checked on both sides before anything else, so during the 10 ticks no
        // projectile is made and no item is used up.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            class_243 eyePos = player.method_33571();

            // Short cooldown so it can't be spammed
            player.method_7357().method_62835(stack, 10); // 0.5s

            // Spawn just below eye level and launch forward at 1.8 speed
            HyperWindChargeEntity projectile = new HyperWindChargeEntity(
                    player, serverLevel,
                    player.method_23317(), eyePos.field_1351 - 0.1, player.method_23321());
            // The rotation is copied from method_36455 and method_36454 of the player, so the
            // charge flies where the player is facing.
            projectile.method_24919(player,
                    player.method_36455(), player.method_36454(),
                    0.0f,   // roll
                    1.8f,   // speed (fast)
                    1.0f);  // inaccuracy
            // The projectile is aimed before method_8649 adds it to the level.
            serverLevel.method_8649(projectile);

            // Sounds & particles on cast
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_49045, class_3419.field_15248, 1.5f, 0.7f);
            serverLevel.method_65096(class_2398.field_49139,
                    player.method_23317(), eyePos.field_1351, player.method_23321(),
                    3, 0.1, 0.1, 0.1, 0.05);

            // Consume item unless in creative
            if (!player.method_31549().field_7477) {
                // The stack shrinks only after the spawn succeeds on the server; a stack of 1 is
                // emptied by this call.
                stack.method_7934(1);
            }

            // Because field_5812 is returned only on the server path, the client always returns
            // field_21466.
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display,
            Consumer<class_2561> builder, class_1836 isAdvanced) {
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.hyper_wind_charge.1"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.hyper_wind_charge.2"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.hyper_wind_charge.3"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.hyper_wind_charge.4"));
    }
}
