/*
 * Trades a long cooldown for an instant heal and an area hit around the user, both scaled by the
 * stack's ability multiplier. Use is refused while the stack is cooling down. Otherwise, on the
 * server path, the cooldown starts first, then come the heal, the damage to each nearby living
 * entity that passes the filter, and the burst effects, in that order.
 */
package com.alvevik.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class BloodstoneTalismanItem extends class_1792 {
    public BloodstoneTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Skip while on cooldown
        if (player.method_7357().method_7904(stack)) {
            // The cooldown test comes before the side test, so a cooling stack returns field_21466
            // on either side.
            return class_1269.field_21466;
        }

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // Set 40s (800 tick) cooldown
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 800);
            // The 800-tick base goes through BaseMaceItem.getAdjustedCooldown. The cooldown is set
            // before any heal or damage is applied.
            player.method_7357().method_62835(stack, cd);

            // Calculate burst damage multiplier
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);

            // Heal self
            player.method_6025(12.0f * abilityMult);

            // Deal heavy damage to entities in radius of 8.0
            class_238 area = player.method_5829().method_1014(8.0);
            // The area is the user's bounding box grown by 8 on every side, so reach is measured
            // from the box edges. A multiplier of 1.5 turns the heal of 12 into 18 and each hit of
            // 16 into 24.
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, area,
                    e -> e != player && e.method_5805() && !e.method_5722(player));

            for (class_1309 enemy : enemies) {
                // Every enemy takes the same scaled amount, with no falloff by distance. The user
                // is passed as both arguments of method_48815.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48815(player, player), 16.0f * abilityMult);
            }

            // Burst FX and sounds
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15136, class_3419.field_15248, 1.5f, 1.4f);
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15205, class_3419.field_15248, 1.8f, 0.8f);

            serverLevel.method_65096(class_2398.field_22248,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    80, 2.0, 1.5, 2.0, 0.2);
            serverLevel.method_65096(class_2398.field_11209,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    25, 1.5, 1.0, 1.5, 0.1);

            // The message and field_5812 come only on the server path. All of the effects above
            // are centred on the user.
            player.method_7353(class_2561.method_43471("message.mace_arsenal.bloodstone.pact"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodstone_talisman.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodstone_talisman.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodstone_talisman.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.bloodstone_talisman.4"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
