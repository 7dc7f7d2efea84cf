/*
 * Handles right-click use of a blink item on the server side. When the stack is not on cooldown,
 * it plays departure effects and moves the player through SafeTeleportHelper, using the position
 * it returns for every later effect. It then heals and buffs the player, and resets cooldowns
 * through CooldownHelper. When AghanimHelper reports Aghanim, it widens the range, grants an extra
 * effect and hurts living non-teammates around the landing spot. Finally it puts the stack on a
 * cooldown scaled by BaseMaceItem.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;
import com.alvevik.util.CooldownHelper;
import com.alvevik.util.SafeTeleportHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ArcaneBlinkItem extends class_1792 {

    public ArcaneBlinkItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // The cooldown test runs on both logical sides, so a cooling stack returns the pass result
        // before any server work starts.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // The pattern checks bind server-typed views of the level and player. A user that is not a
        // server player falls through to the pass result with no effect and no cooldown.
        if (!level.method_8608() && level instanceof class_3218 serverLevel && user instanceof class_3222 serverPlayer) {
            boolean hasAgh = AghanimHelper.hasAghanim(serverPlayer);

            // Departure effects read the user's coordinates before the teleport, so they mark the
            // origin rather than the destination.
            serverLevel.method_65096(class_2398.field_11249, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 30, 0.5, 0.8, 0.5, 0.1);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.4f, 1.2f);

            // The range is passed to the helper, and its returned position drives the later sound,
            // particle and area-damage placement.
            double range = hasAgh ? 28.0 : 18.0;
            class_243 teleportPos = SafeTeleportHelper.teleportPlayerSafely(serverPlayer, range);

            // Heals 14 health points with Aghanim, or 6 without.
            serverPlayer.method_6025(hasAgh ? 14.0f : 6.0f);

            // Both effects last 100 ticks (5 seconds at 20 ticks per second), with amplifier 2
            // with Aghanim, otherwise 1.
            serverPlayer.method_6092(new class_1293(class_1294.field_5907, 100, hasAgh ? 2 : 1, false, false, true));
            serverPlayer.method_6092(new class_1293(class_1294.field_5924, 100, hasAgh ? 2 : 1, false, false, true));

            if (hasAgh) {
                serverPlayer.method_6092(new class_1293(class_1294.field_5898, 200, 2, false, false, true));

                // The box spans 16 × 6 × 16 blocks centred on the landing point. For a landing at
                // (100, 64, 100) it runs from (92, 61, 92) to (108, 67, 108).
                class_238 scan = new class_238(teleportPos.field_1352 - 8, teleportPos.field_1351 - 3, teleportPos.field_1350 - 8,
                                     teleportPos.field_1352 + 8, teleportPos.field_1351 + 3, teleportPos.field_1350 + 8);
                // The filter keeps only living entities that are neither the user nor on the
                // user's team.
                var nearby = serverLevel.method_8390(
                    class_1309.class,
                    scan,
                    entity -> entity != serverPlayer && entity.method_5805()
                        && !entity.method_5722(serverPlayer)
                );
                for (class_1309 entity : nearby) {
                    // Each match takes 20 damage and two 80-tick effects at amplifier 2.
                    entity.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 20.0f);
                    entity.method_6092(new class_1293(class_1294.field_5909, 80, 2));
                    entity.method_6092(new class_1293(class_1294.field_5911, 80, 2));
                }
            }

            // This runs before this item's cooldown is set below, so any reset the helper performs
            // cannot undo that cooldown.
            CooldownHelper.resetPlayerCooldowns(serverPlayer, false);

            serverLevel.method_43128(null, teleportPos.field_1352, teleportPos.field_1351, teleportPos.field_1350, class_3417.field_17265, class_3419.field_15248, 1.8f, 1.3f);
            serverLevel.method_43128(null, teleportPos.field_1352, teleportPos.field_1351, teleportPos.field_1350, class_3417.field_14703, class_3419.field_15248, 1.5f, 1.6f);

            serverLevel.method_65096(class_2398.field_11215, teleportPos.field_1352, teleportPos.field_1351 + 1.0, teleportPos.field_1350,
                                      50, 1.0, 1.0, 1.0, 0.2);
            serverLevel.method_65096(class_2398.field_11214, teleportPos.field_1352, teleportPos.field_1351 + 1.0, teleportPos.field_1350,
                                      35, 0.6, 0.8, 0.6, 0.15);

            // The base is 120 ticks (6 s) with Aghanim or 240 ticks (12 s) without, before the
            // stack-based adjustment.
            int baseCd = hasAgh ? 120 : 240;
            int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
            user.method_7357().method_62835(stack, cd);

            // The second argument true sends the message as an overlay rather than a chat line.
            user.method_7353(class_2561.method_43471("message.mace_arsenal.arcane_blink.teleport"), true);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    /**
     * Adds four translated tooltip lines, in key order.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.arcane_blink.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.arcane_blink.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.arcane_blink.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.arcane_blink.4"));
    }
}
