/*
 * Defines an item with a passive and an active part. Each time method_7888 runs for a living
 * player, three effects are refreshed every 40 ticks with a 60-tick duration, so each renewal
 * lands 20 ticks before the previous one would end. The use action runs on the server only when
 * the stack is not on cooldown: it starts a fixed 1800-tick cooldown, applies four stronger
 * effects, plays two sounds, adds particles only when ModConfig.INSTANCE.enableParticles is set,
 * and sends a message. Unlike the other items here, it takes no multiplier or adjusted cooldown
 * from BaseMaceItem.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class AghanimsScepterItem extends class_1792 {

    public AghanimsScepterItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // The super call runs first for every entity; only a class_1657 gets the effects.
        super.method_7888(stack, world, entity, slot);

        if (entity instanceof class_1657 player) {
            // Active as long as it is in the inventory
            if (player.method_5805() && player.field_6012 % 40 == 0) {
                player.method_6092(new class_1293(class_1294.field_5904, 60, 0, false, false, false));
                player.method_6092(new class_1293(class_1294.field_5907, 60, 0, false, false, false));
                player.method_6092(new class_1293(class_1294.field_5910, 60, 0, false, false, false));
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // 1. Active ability cooldown check
        if (user.method_7357().method_7904(stack)) {
            // The same value is returned when method_8608 is true, so the client side never starts
            // the cooldown.
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // The fixed 1800 is set before any effect is applied and, unlike the other items, is
            // not passed through BaseMaceItem.getAdjustedCooldown.
            user.method_7357().method_62835(stack, 1800); // 90-second cooldown

            // These outrank the passive refresh: field_5910 and field_5904 run at amplifier 1
            // instead of 0 for 300 ticks, while field_5898 lasts 600 ticks at amplifier 3.
            user.method_6092(new class_1293(class_1294.field_5924, 300, 2)); // 15s
            user.method_6092(new class_1293(class_1294.field_5910, 300, 1)); // 15s
            user.method_6092(new class_1293(class_1294.field_5904, 300, 1)); // 15s
            user.method_6092(new class_1293(class_1294.field_5898, 600, 3)); // 30s

            // Both sounds are placed at the user's coordinates taken from method_23317,
            // method_23318 and method_23321.
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14931, class_3419.field_15248, 2.0F, 1.2F);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14703, class_3419.field_15248, 2.0F, 1.5F);

            // Only the particles depend on the config flag; the effects, sounds and message happen
            // on this path regardless.
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11220, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 60, 0.8, 1.2, 0.8, 0.2);
                serverLevel.method_65096(class_2398.field_11208, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 40, 0.8, 1.0, 0.8, 0.15);
            }

            user.method_7353(class_2561.method_43471("message.mace_arsenal.aghanim.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> tooltipAdder, class_1836 tooltipFlag) {
        // Five keys, .1 through .5, are added in order no matter the stack, context or flag.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.aghanims_scepter.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.aghanims_scepter.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.aghanims_scepter.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.aghanims_scepter.4"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.aghanims_scepter.5"));
    }
}
