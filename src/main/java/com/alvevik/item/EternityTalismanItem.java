/*
 * Implements a right-click item that, on the server, puts itself on cooldown, restores the user to
 * full health, applies three strong effects and plays two sounds. Particles appear only when the
 * config allows. A stack on cooldown, or a client-side call, returns pass without any effects. No
 * perk switch is checked.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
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

public class EternityTalismanItem extends class_1792 {

    public EternityTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Check cooldown
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Only the server applies anything; the client call falls through to pass at the end.
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // 60 second cooldown
            user.method_7357().method_62835(stack, 1200);

            // Full health
            user.method_6025(user.method_6063());

            // Powerful buffs
            user.method_6092(new class_1293(class_1294.field_5924, 300, 2));
            // Alongside the effect above, grants one effect for 600 ticks at amplifier 4 and one
            // for 200 ticks at amplifier 2; amplifiers count from 0, so 4 is level five.
            user.method_6092(new class_1293(class_1294.field_5898, 600, 4));
            user.method_6092(new class_1293(class_1294.field_5907, 200, 2));

            // Sound and particles
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14931, class_3419.field_15248, 2.5f, 1.0f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 2.0f, 1.3f);

            // Particles are the only part gated by the enableParticles setting; sounds, healing
            // and buffs happen regardless.
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11220,
                    user.method_23317(), user.method_23318() + 1, user.method_23321(), 80, 1.0, 1.5, 1.0, 0.2);
            }

            // Sends the activation message to the action bar rather than to chat.
            user.method_7353(class_2561.method_43471("message.mace_arsenal.eternity_talisman.active"), true);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> tooltipAdder, class_1836 type) {
        // Adds four fixed lines from translation keys, identical for every stack.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.eternity_talisman.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.eternity_talisman.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.eternity_talisman.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.eternity_talisman.4"));
    }
}
