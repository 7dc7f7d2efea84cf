/*
 * A holdable, consumable item built on class_1792 with three hooks. The per-call inventory hook
 * re-adds two short class_1293 effects to a class_1657 holding it in either of two class_1304
 * slots. The server-side use hook applies long versions of the same two effects, calls
 * method_6025, and removes one item unless a method_31549 flag is set, then plays sounds,
 * particles and a message. The tooltip hook adds four translated lines. No state is kept between
 * calls, and each hook reads only its arguments.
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

public class MoonShardItem extends class_1792 {

    public MoonShardItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, level, entity, slot);

        // The Moon Shard grants effects while held in either hand.
        if (entity instanceof class_1657 player) {
            // Only these two class_1304 values count, and any other slot gives nothing. Each call
            // replaces the effects with a fresh duration of 40 or 240, so after the item leaves
            // these slots they last at most that much longer.
            if (slot == class_1304.field_6173 || slot == class_1304.field_6171) {
                // Apply short-duration effects that are refreshed each tick while held
                player.method_6092(new class_1293(class_1294.field_5917, 40, 1, false, false)); // Lvl 2
                player.method_6092(new class_1293(class_1294.field_5925, 240, 0, false, false)); // Lvl 1
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Both tests are needed. method_8608 being false excludes the client copy, and the pattern
        // binding supplies the class_3218 that the sound and particle calls need. Otherwise
        // nothing is consumed and field_21466 is returned.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // 1. Grant long-lasting buffs to the player
            player.method_6092(new class_1293(class_1294.field_5917, 24000, 1)); // 20 minutes, Lvl 2
            player.method_6092(new class_1293(class_1294.field_5925, 24000, 0)); // 20 minutes, Lvl 1
            player.method_6025(10.0f); // Heal 5 hearts
            
            // 2. Consume the item in Survival/Adventure, keep it in Creative
            if (!player.method_31549().field_7477) {
                // A stack of one becomes empty here, but the rest of the branch reads only the
                // player's position, never the stack.
                stack.method_7934(1);
            }

            // 3. Spectacular multi-layered VFX & SFX
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14709, class_3419.field_15248, 1.8f, 1.2f);
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_26942, class_3419.field_15248, 2.0f, 1.4f);

            // Sixty particles are spawned one unit above method_23318, with spreads of 0.8, 1.2
            // and 0.8 and a speed of 0.1.
            serverLevel.method_65096(class_2398.field_11207,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    60, 0.8, 1.2, 0.8, 0.1);

            player.method_7353(
                    class_2561.method_43471("message.mace_arsenal.moon_shard.consumed"),
                    true
            );

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltipAdder, class_1836 flag) {
        // The stack, context, display and flag arguments are ignored, so every shard shows the
        // same four keys in this order.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.moon_shard.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.moon_shard.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.moon_shard.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.moon_shard.4"));
    }
}
