/*
 * Server-side blink item: on use it plays departure effects at the player, moves the player up to
 * 16 blocks through SafeTeleportHelper, then plays arrival effects and runs the stomp around the
 * position that helper returns. Stomp strength comes from AghanimHelper and BaseMaceItem's ability
 * multiplier. It damages, debuffs and knocks back each living entity that passes the filter. The
 * cooldown is set only after the stomp, and the cooldown check at the top gates the whole
 * sequence.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;
import com.alvevik.util.SafeTeleportHelper;

import java.util.List;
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
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Active: Teleport up to 16 blocks away. Lands with an AoE stomp (7 blocks,
 *         10 with Aghanim) dealing 12 damage, or 35 with Aghanim. Stomp leaves
 *         victims slowed + weakened for 5 s (6 s with Aghanim) and launches
 *         them outward.
 */
public class OverwhelmingBlinkItem extends class_1792 {

    public OverwhelmingBlinkItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // A stack still on cooldown ends the use here, before any effect or teleport.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Everything needs both a server world and a server player; any other case falls through
        // to the fail result below, so the client never sets a cooldown here.
        if (!world.method_8608() && world instanceof class_3218 serverWorld && user instanceof class_3222 player) {

            // Departure effects
            serverWorld.method_65096(class_2398.field_11214,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 0.6, 0.8, 0.6, 0.2);
            serverWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14879, class_3419.field_15248, 1.4f, 0.9f);

            // Instant teleport (wall-safe)
            class_243 dest = SafeTeleportHelper.teleportPlayerSafely(player, 16.0);

            // Arrival effects
            serverWorld.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350,
                class_3417.field_14833, class_3419.field_15248, 1.8f, 0.8f);
            // dest is the position returned by SafeTeleportHelper, and every arrival sound,
            // particle and the stomp box are centred on it.
            serverWorld.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350,
                class_3417.field_15152.comp_349(), class_3419.field_15248, 1.4f, 1.2f);
            serverWorld.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350,
                class_3417.field_38830, class_3419.field_15248, 1.0f, 1.6f);
            serverWorld.method_65096(class_2398.field_11236, dest.field_1352, dest.field_1351 + 0.5, dest.field_1350, 2, 0.1, 0.1, 0.1, 0);
            serverWorld.method_65096(new class_2388(class_2398.field_11217,
                class_2246.field_22108.method_9564()), dest.field_1352, dest.field_1351 + 0.5, dest.field_1350, 60, 2, 0.5, 2, 0.3);
            serverWorld.method_65096(class_2398.field_38908, dest.field_1352, dest.field_1351 + 0.5, dest.field_1350, 1, 0, 0, 0, 0);

            // Overwhelming stomp
            boolean agh = AghanimHelper.hasAghanim(player);
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // Base damage is chosen before scaling: a multiplier of 1.5 gives 12 × 1.5 = 18, or 35
            // × 1.5 = 52.5 with Aghanim.
            float dmg = (agh ? 35f : 12f) * abilityMult;
            double radius = agh ? 10 : 7;
            // The box spans 3 blocks below to 4 above the landing Y and radius on each horizontal
            // side, so radius 7 gives 14 × 7 × 14; its corners reach past the radius.
            class_238 area = new class_238(dest.field_1352 - radius, dest.field_1351 - 3, dest.field_1350 - radius,
                               dest.field_1352 + radius, dest.field_1351 + 4, dest.field_1350 + radius);
            // The filter drops the user, dead entities and any entity for which method_5722
            // returns true against the player.
            List<class_1309> victims = serverWorld.method_8390(class_1309.class, area,
                e -> e != player && e.method_5805() && !e.method_5722(player));
            for (class_1309 v : victims) {
                v.method_64397(serverWorld, serverWorld.method_48963().method_48812(player), dmg);
                // Durations are ticks at 20 per second, so 100 and 120 are 5 and 6 seconds; the
                // last argument is the amplifier.
                v.method_6092(new class_1293(class_1294.field_5909, agh ? 120 : 100, agh ? 3 : 2));
                v.method_6092(new class_1293(class_1294.field_5911, agh ? 120 : 100, agh ? 1 : 0));
                // Push direction is the unit vector from dest to the victim: 3 blocks east and 4
                // north at equal height gives (0.6, 0, -0.8), so a horizontal push of (0.9, -1.2)
                // plus a fixed 0.55 upward. A height difference shares the normalisation and
                // shrinks the sideways push.
                class_243 knock = v.method_73189().method_1020(dest).method_1029();
                v.method_18800(knock.field_1352 * 1.5, 0.55, knock.field_1350 * 1.5);
                v.field_6037 = true;
            }

            // Cooldown: 300 ticks, 200 with Aghanim
            int baseCooldown = agh ? 200 : 300;
            // The ticks applied come from getAdjustedCooldown and can differ from 300 or 200.
            int cooldown = BaseMaceItem.getAdjustedCooldown(stack, baseCooldown);
            user.method_7357().method_62835(stack, cooldown);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.overwhelming_blink.teleport"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                              class_10712 displayComponent, Consumer<class_2561> textConsumer,
                              class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.overwhelming_blink.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.overwhelming_blink.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.overwhelming_blink.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.overwhelming_blink.4"));
    }
}
