/*
 * Moves the user a set distance through SafeTeleportHelper and marks both ends of the jump with
 * particles and sounds. On the server path, the Aghanim check chooses the range, the cooldown base
 * and whether a shockwave hits living entities around the landing point. The destination that the
 * helper returns drives every post-blink effect and the shockwave area. Separately, each hit the
 * dagger lands on a target costs the stack one point of durability.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;
import com.alvevik.util.SafeTeleportHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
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

public class BlinkDaggerItem extends class_1792 {
    public BlinkDaggerItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Charges the stack through method_7970, passing the attacker and slot field_6173.
     */
    @Override
    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Minor weapon hit (1 dur)
        stack.method_7970(1, attacker, class_1304.field_6173);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Client-side calls and players that are not class_3222 get field_21466, with no teleport,
        // effects or cooldown.
        if (!level.method_8608() && level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer) {
            boolean hasAgh = AghanimHelper.hasAghanim(serverPlayer);

            // Prep VFX
            serverLevel.method_65096(class_2398.field_11214,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 35, 0.5, 0.8, 0.5, 0.2);
            serverLevel.method_65096(class_2398.field_23190,
                    player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 20, 0.4, 0.4, 0.4, 0.1);

            // Pre-blink sound
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14879, class_3419.field_15248, 1.2f, 1.2f);

            // Range is 28 with the Aghanim check and 16 otherwise. The helper both moves the
            // player and returns where they ended up, so the effects above use the old position
            // and everything below uses destination.
            double range = hasAgh ? 28.0 : 16.0;
            class_243 destination = SafeTeleportHelper.teleportPlayerSafely(serverPlayer, range);

            // Post-blink VFX & Sound
            serverLevel.method_65096(class_2398.field_11214,
                    destination.field_1352, destination.field_1351 + 1.0, destination.field_1350, 40, 0.6, 0.8, 0.6, 0.25);
            serverLevel.method_65096(class_2398.field_11207,
                    destination.field_1352, destination.field_1351 + 1.0, destination.field_1350, 15, 0.4, 0.6, 0.4, 0.05);
            serverLevel.method_43128(null, destination.field_1352, destination.field_1351, destination.field_1350,
                    class_3417.field_14890, class_3419.field_15248, 1.5f, 1.4f);

            // Scepter Upgrade: Shockwave!
            if (hasAgh) {
                // Single shockwave particle at destination
                serverLevel.method_65096(class_2398.field_38908,
                        destination.field_1352, destination.field_1351 + 0.5, destination.field_1350, 1, 0.0, 0.0, 0.0, 0.0);

                // Shockwave sound
                serverLevel.method_43128(null, destination.field_1352, destination.field_1351, destination.field_1350,
                        class_3417.field_15152.comp_349(), class_3419.field_15248, 1.0f, 1.5f);

                // Area radius 4.5
                class_238 area = new class_238(
                        destination.field_1352 - 4.5, destination.field_1351 - 2.0, destination.field_1350 - 4.5,
                        destination.field_1352 + 4.5, destination.field_1351 + 3.0, destination.field_1350 + 4.5);

                // The box reaches 4.5 either side horizontally and from 2 below to 3 above the
                // destination, making it 9 by 5 by 9. The filter drops the player, entities
                // failing method_5805, and any for which method_5722 with the player is true.
                List<class_1309> hitEntities = serverLevel.method_8390(class_1309.class, area,
                        e -> e != player && e.method_5805() && !e.method_5722(player));

                // Each entity caught takes a flat 10 through method_48831, which is not scaled by
                // the stack or by the range.
                for (class_1309 e : hitEntities) {
                    // Deal Damage (10)
                    e.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 10.0f);

                    // Knock-up momentum
                    class_243 push = e.method_73189().method_1020(destination).method_1029().method_1021(0.8).method_1031(0, 0.3, 0);
                    // The push is the direction from the destination to the entity, scaled to 0.8
                    // and lifted by 0.3. For example, an entity 3 blocks east of the landing point
                    // gets (0.8, 0.3, 0).
                    e.method_18799(push);
                    e.field_6037 = true; // Sync to client
                }
            }

            // Item cooldown
            int baseTicks = hasAgh ? 80 : 240; // 4s (Agh) / 12s (Base)
            // The cooldown starts only after the blink and any shockwave are done. The chosen base
            // goes through BaseMaceItem.getAdjustedCooldown for this stack.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, baseTicks);
            player.method_7357().method_62835(stack, cd);
            player.method_7353(class_2561.method_43471("message.mace_arsenal.blink.teleport"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.blink_dagger.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.blink_dagger.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.blink_dagger.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.blink_dagger.4"));
        // The item's own four lines come first, and whatever super adds is appended after them.
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
