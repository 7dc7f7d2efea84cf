/*
 * Teleports the user up to 22 blocks through SafeTeleportHelper and then grants three timed buffs;
 * the Aghanim upgrade raises each amplifier by one and shortens the cooldown. Use acts only on the
 * server, with a server player, and only when the stack is off cooldown. Effects play at the old
 * position before the move and at the returned destination after it, and the cooldown is applied
 * last.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;
import com.alvevik.util.SafeTeleportHelper;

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

public class SwiftBlinkItem extends class_1792 {

    public SwiftBlinkItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level,
            class_1657 player,
            class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // A running cooldown returns early, giving the same result as the client side.
        if (player.method_7357().method_7904(stack))
            return class_1269.field_21466;

        // A server player is required as well, because SafeTeleportHelper takes one.
        if (!level.method_8608() && level instanceof class_3218 serverLevel
                && player instanceof class_3222 serverPlayer) {

            // 1. Departure Effects
            serverLevel.method_65096(class_2398.field_11227,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    10, 0.4, 0.5, 0.4, 0.1);
            // The departure particles and sound use coordinates read before teleporting, so they
            // mark where the player left.
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14879,
                    class_3419.field_15248, 1.3f, 1.4f);

            // 2. Smart Teleport
            class_243 dest = SafeTeleportHelper
                    .teleportPlayerSafely(serverPlayer, 22.0); // 22 block range

            // 3. Buffs with Agh's Support
            boolean hasAgh = AghanimHelper.hasAghanim(serverPlayer);
            // The returned position is the only record of the landing spot, and every arrival
            // effect below uses it. Buffs last 120 ticks (6 s), with amplifiers 2, 1 and 0
            // becoming 3, 2 and 1 with the upgrade.
            serverPlayer.method_6092(new class_1293(
                    class_1294.field_5904, 120, hasAgh ? 3 : 2, false, false,
                    true));
            serverPlayer.method_6092(new class_1293(
                    class_1294.field_5917, 120, hasAgh ? 2 : 1, false,
                    false, true));
            serverPlayer.method_6092(new class_1293(
                    class_1294.field_5910, 120, hasAgh ? 1 : 0, false, false,
                    true));

            // 4. Arrival Effects
            serverLevel.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350,
                    class_3417.field_14890,
                    class_3419.field_15248, 1.6f,
                    1.5f);
            serverLevel.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350,
                    class_3417.field_14706,
                    class_3419.field_15248, 1.5f,
                    1.2f);
            // The arrival particles are raised 1.0 and 0.5 blocks above the destination.
            serverLevel.method_65096(class_2398.field_11207,
                    dest.field_1352, dest.field_1351 + 1.0, dest.field_1350, 30, 0.8, 1.0, 0.8, 0.1);
            serverLevel.method_65096(class_2398.field_11204,
                    dest.field_1352, dest.field_1351 + 0.5, dest.field_1350, 20, 0.5, 0.3, 0.5, 0.05);

            // 5. Cooldown
            int baseCd = hasAgh ? 160 : 280;
            // The base cooldown is 280 ticks (14 s), or 160 (8 s) with the upgrade, before the
            // per-stack adjustment; it starts only after the teleport call returns.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
            player.method_7357().method_62835(stack, cd);

            player.method_7353(
                    class_2561.method_43471(
                            "message.mace_arsenal.swift_blink.teleport"),
                    true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
            class_10712 tooltipDisplay,
            Consumer<class_2561> text, class_1836 tooltipFlag) {
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.swift_blink.1"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.swift_blink.2"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.swift_blink.3"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.swift_blink.4"));
    }
}
