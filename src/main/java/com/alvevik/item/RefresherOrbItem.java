/*
 * Implements an item that, used on the server by a class_3222, calls
 * CooldownHelper.resetPlayerCooldowns for that player and then puts itself on cooldown: 500 when
 * AghanimHelper.hasAghanim is true, 1600 otherwise. With Aghanim, it also sets health to
 * method_6063, sets both method_7344 values to 20 and grants two effects lasting 100.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;
import com.alvevik.util.CooldownHelper;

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
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class RefresherOrbItem extends class_1792 {

    public RefresherOrbItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Checked before anything else, so an orb still on cooldown cannot trigger a reset.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        // Both the class_3218 and the class_3222 checks must pass; a client call or a player that
        // is not a class_3222 returns field_21466 with nothing done.
        if (!level.method_8608() && level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer) {
            // hasAgh is read before the reset runs, so the reset cannot change which branch is
            // taken below.
            boolean hasAgh = AghanimHelper.hasAghanim(serverPlayer);

            // Reset the player's cooldowns
            CooldownHelper.resetPlayerCooldowns(serverPlayer, false);

            if (hasAgh) {
                serverPlayer.method_6033(serverPlayer.method_6063());
                // method_7580 receives the int 20 and method_7581 the float 20.0f.
                serverPlayer.method_7344().method_7580(20);
                serverPlayer.method_7344().method_7581(20.0f);
                serverPlayer.method_6092(new class_1293(class_1294.field_5907, 100, 4, false, false, true));
                serverPlayer.method_6092(new class_1293(class_1294.field_5924, 100, 2, false, false, true));
            }

            // The orb's own cooldown is set after the reset, so the reset cannot clear it. 80 * 20
            // gives 1600 without Aghanim, and neither value passes through getAdjustedCooldown.
            int cd = hasAgh ? 500 : 80 * 20;
            player.method_7357().method_62835(stack, cd);

            // The sounds and particles are placed at the player's method_73189 position after the
            // reset and cooldown are applied.
            class_243 pos = serverPlayer.method_73189();
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_14703, class_3419.field_15248, 2.0f, 1.8f);
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_14709, class_3419.field_15248, 1.6f, 1.2f);
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_14858, class_3419.field_15248, 1.8f, 1.4f);

            // Particle burst
            serverLevel.method_65096(class_2398.field_11211, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 40, 1.0, 0.8, 1.0, 0.1);
            serverLevel.method_65096(class_2398.field_29644, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 35, 1.2, 0.8, 1.2, 0.2);
            serverLevel.method_65096(class_2398.field_11220, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 25, 0.8, 0.8, 0.8, 0.15);

            // Reached only once the reset and the cooldown have both been applied.
            player.method_7353(class_2561.method_43471("message.mace_arsenal.refresher_refreshed"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltip, Consumer<class_2561> textConsumer, class_1836 flag) {
        // Four numbered keys come before the superclass lines.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.refresher_orb.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.refresher_orb.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.refresher_orb.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.refresher_orb.4"));
        super.method_67187(stack, context, tooltip, textConsumer, flag);
    }
}
