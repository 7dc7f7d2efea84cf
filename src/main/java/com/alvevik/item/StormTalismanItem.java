/*
 * Gives buffs while held in either hand, and on use launches the user forward and up while
 * knocking back and damaging living entities around them. hasFallImmunity is a static query for
 * other code: it only checks whether either hand holds a talisman. The use path runs only on the
 * server, sets a fixed cooldown first, then applies the launch, the area strike and the effects in
 * that order.
 */
package com.alvevik.item;

import java.util.List;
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
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class StormTalismanItem extends class_1792 {

    public StormTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Checks if an entity has Fall Damage Immunity via held Storm Talisman.
     */
    public static boolean hasFallImmunity(class_1309 entity) {
        // A null entity yields false rather than an exception, so callers may pass an entity they
        // have not checked.
        if (entity == null)
            return false;
        return entity.method_6047().method_31574(ModItems.STORM_TALISMAN) ||
                entity.method_6079().method_31574(ModItems.STORM_TALISMAN);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, level, entity, slot);
        // Inventory ticks reach the stack wherever it is stored, so the hand check limits the
        // buffs to holding it. Holders that are not players get nothing.
        if (entity instanceof class_1657 player) {
            boolean isHeld = player.method_6047().method_31574(this) || player.method_6079().method_31574(this);
            // Refreshing every 20 ticks with effects that last 40 ticks leaves a 20-tick overlap,
            // so both amplifier-1 effects stay active while the talisman is held.
            if (isHeld && player.field_6012 % 20 == 0) {
                player.method_6092(new class_1293(
                        class_1294.field_5904, 40, 1, false, false, true));
                player.method_6092(new class_1293(
                        class_1294.field_5913, 40, 1, false, false, true));
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level,
            class_1657 player,
            class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // A running cooldown and the client side both return the same result without acting.
        if (player.method_7357().method_7904(stack))
            return class_1269.field_21466;

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // The cooldown is 500 ticks (25 s) with no per-stack adjustment, and it is set before
            // anything else happens.
            player.method_7357().method_62835(stack, 500);

            // 1. Calculate Direction & Velocity First
            class_243 lookDir = player.method_5720();
            // The look direction's y is ignored: the horizontal speed is 1.35 times its x and z,
            // and the lift is always 0.75.
            class_243 motion = new class_243(
                    lookDir.field_1352 * 1.35,
                    0.75,
                    lookDir.field_1350 * 1.35);
            player.method_18799(motion);
            player.method_38785();

            // Only a server player has a connection that can carry the new motion to its client.
            if (player instanceof class_3222 serverPlayer) {
                serverPlayer.field_13987
                        .method_14364(new class_2743(player));
            }

            // 2. Area Strike around the player
            class_238 area = player.method_5829().method_1014(7.0);
            // The box grows 7 blocks each way; the filter skips the user, dead entities and those
            // for which method_5722 with the user holds.
            List<class_1309> targets = serverLevel
                    .method_8390(class_1309.class, area,
                            e -> e != player && e.method_5805() && !e.method_5722(player));

            for (class_1309 t : targets) {
                // Push away and knock up
                class_243 push = t.method_73189().method_1020(player.method_73189())
                        .method_1029().method_1021(1.2).method_1031(0, 0.4, 0);
                // Each target's velocity is replaced by the unit direction away from the user,
                // times 1.2, plus 0.4 upward; a target due north ends with a lift of 0.4 and a
                // horizontal speed of 1.2. It then takes 4.0 damage.
                t.method_18799(push);
                t.method_64397(serverLevel, serverLevel.method_48963()
                        .method_48831(), 4.0f);
            }

            // 3. Effects
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_49049.comp_349(),
                    class_3419.field_15248, 1.4f, 1.0f);
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_49044.comp_349(),
                    class_3419.field_15248, 1.2f, 1.2f);
            // A single particle with no spread marks the centre, then 30 spread particles surround
            // it, both half a block above the feet.
            serverLevel.method_65096(class_2398.field_49140,
                    player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 1, 0, 0, 0, 0);
            serverLevel.method_65096(class_2398.field_11204,
                    player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 30, 0.8, 0.3, 0.8, 0.2);

            // Success is returned only on the server path, after every effect has run.
            player.method_7353(
                    class_2561.method_43471("message.mace_arsenal.storm_talisman.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
            class_10712 tooltipDisplay,
            Consumer<class_2561> text, class_1836 tooltipFlag) {
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.storm_talisman.1"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.storm_talisman.2"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.storm_talisman.3"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.storm_talisman.4"));
        super.method_67187(stack, context, tooltipDisplay, text, tooltipFlag);
    }
}
