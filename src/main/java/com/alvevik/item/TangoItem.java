/*
 * Eaten by using it on a block in either of two block tags: the block is removed without drops and
 * the user is healed and given timed effects, more strongly with the Aghanim upgrade. Blocks
 * outside those tags return without any change. Matching blocks report success on both sides, but
 * only the server removes the block, applies the effects and may consume the stack.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

public class TangoItem extends class_1792 {

    public TangoItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(
            class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = level.method_8320(pos);

        // The block must carry at least one of the two tags; otherwise nothing changes.
        if (!state.method_26164(class_3481.field_15503)
                && !state.method_26164(class_3481.field_15475)) {
            return class_1269.field_5811;
        }

        // The client path skips straight to the same success result at the end.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            serverLevel.method_22352(pos, false); // Break the block without drops

            // With no player, the block is still broken, but nobody is healed and the stack is not
            // consumed.
            if (player != null) {
                boolean hasAgh = AghanimHelper.hasAghanim(player);

                // The upgraded branch gives 500-tick (25 s) effects at amplifiers 3 and 1, a
                // 6-point heal, and 6 food with 6.0 saturation. The base branch uses 320 ticks,
                // which is 16 s at 20 ticks per second.
                if (hasAgh) {
                    // Agh's: Chlorophyll Burst (Regen IV + Absorption II)
                    player.method_6092(new class_1293(
                            class_1294.field_5924, 500, 3, false, false, true));
                    player.method_6092(new class_1293(
                            class_1294.field_5898, 500, 1, false, false, true));
                    player.method_6025(6.0f);
                    // Agh's: also restores hunger and saturation
                    player.method_7344().method_7585(6, 6.0f);
                } else {
                    // Base: Regen II for 16 seconds
                    player.method_6092(new class_1293(
                            class_1294.field_5924, 320, 1, false, false, true));
                    player.method_6025(2.0f); // Small immediate heal
                }

                // Effects
                serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15037,
                        class_3419.field_15248, 1.5f,
                        1.0f);
                serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_20614.comp_349(),
                        class_3419.field_15248, 1.2f,
                        1.2f);

                serverLevel.method_65096(class_2398.field_11211,
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        hasAgh ? 35 : 20, 0.4, 0.6, 0.4, 0.1);

                // Without the upgrade the stack always shrinks by one. With it, a random float
                // below 0.5 keeps the item, so about half of all uses cost nothing.
                if (!hasAgh || player.method_59922().method_43057() >= 0.5f) { // Consume 50% less with Agh's!
                    context.method_8041().method_7934(1);
                }

                // The message is sent whether or not the stack shrank.
                player.method_7353(class_2561.method_43471(
                        "message.mace_arsenal.tango.consumed"), true);
            }
        }

        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
            class_10712 tooltipDisplay, Consumer<class_2561> text,
            class_1836 tooltipFlag) {
        // The two fixed lines come before the base class lines.
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.tango.1"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.tango.2"));
        super.method_67187(stack, context, tooltipDisplay, text, tooltipFlag);
    }
}
