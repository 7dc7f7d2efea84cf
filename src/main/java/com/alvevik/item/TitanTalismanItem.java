/*
 * Defines a plain item, with no config checks, that grants a repeated short effect while held in
 * either hand and a burst ability on use. method_7888 checks the main and off hand of a living
 * entity and reapplies a 40-long effect when field_6012 is a multiple of 20. method_7836 skips
 * while the stack is flagged on the user's tracker. On a server world it sets a fixed 900
 * cooldown, applies two 200-long effects, plays two sounds, spawns two particle bursts and shows a
 * message.
 */
package com.alvevik.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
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

public class TitanTalismanItem extends class_1792 {

    public TitanTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity,
                               class_1304 equipmentSlot) {
        super.method_7888(stack, world, entity, equipmentSlot);
        if (entity instanceof class_1309 wearer) {
            // This compares the item, not the exact stack, so any copy of this item in either hand
            // counts, whichever slot the call came for.
            boolean isHeld = wearer.method_6047().method_31574(this) ||
                             wearer.method_6079().method_31574(this);
            if (isHeld) {
                // Refresh a short resistance effect while held
                if (wearer.field_6012 % 20 == 0) {
                    // Runs only when field_6012 is a multiple of 20; if that counter rises by one
                    // per call, each 40-long effect is renewed 20 in, before it runs out.
                    wearer.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false, true));
                }
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Client-side calls stop here, so cooldown, effects and sounds come only from the server
        // world.
        if (!(world instanceof class_3218 serverLevel)) return class_1269.field_21466;

        // Super ability: absorption + resistance burst
        int cd = 900;
        // Unlike the maces, 900 is used as is with no getAdjustedCooldown scaling, and it is set
        // before the effects.
        user.method_7357().method_62835(stack, cd);

        // Both effects last 200, ten seconds at the 20-per-second rate used elsewhere in these
        // items.
        user.method_6092(new class_1293(class_1294.field_5898, 200, 3));
        user.method_6092(new class_1293(class_1294.field_5907, 200, 1));

        // Audio/visual effects
        serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14833, class_3419.field_15248, 1.0f, 0.8f);
        serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_21077, class_3419.field_15248, 1.5f, 0.9f);

        // Both bursts rise 1.0 above the user's base position.
        serverLevel.method_65096(class_2398.field_11208,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 30, 0.6, 0.8, 0.6, 0.1);
        serverLevel.method_65096(class_2398.field_11203,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 20, 0.5, 0.8, 0.5, 0.1);

        user.method_7353(class_2561.method_43471("message.mace_arsenal.titan_talisman.active"), true);
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> builder, class_1836 flag) {
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.titan_talisman.1"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.titan_talisman.2"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.titan_talisman.3"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.titan_talisman.4"));
        // Custom lines go to builder before the superclass call, so they precede any lines it
        // adds.
        super.method_67187(stack, context, display, builder, flag);
    }
}
