/*
 * Defines a plain item that drains life around its user on use, plus a static hook that heals an
 * attacker holding it. method_7836 skips while the stack is flagged on the user's tracker. On the
 * server it sets a fixed 600 cooldown, damages each qualifying living entity in a box around the
 * user and draws a particle line from each one to the user. It then heals half of the damage that
 * landed. handleDamageLifesteal takes the attacker and damage from its caller.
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
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class VampiricTalismanItem extends class_1792 {

    public VampiricTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!(world instanceof class_3218 serverLevel)) return class_1269.field_21466;

        // Super ability: AOE drain that heals the caster
        int cd = 600;
        user.method_7357().method_62835(stack, cd);

        // The box is the user's bounds grown by 8 on each side, so the reach is a cube, not a
        // sphere.
        class_238 aoe = user.method_5829().method_1014(8.0);
        // The filter drops the user, entities failing method_5805 and those for which
        // method_5722(user) is true.
        List<class_1309> nearby = serverLevel.method_8390(class_1309.class, aoe,
                e -> e.method_5805() && e != user && !e.method_5722(user));

        float totalDrained = 0;
        for (class_1309 target : nearby) {
            // Only damage calls that return true add 6 to the total, so hits that do not land give
            // no heal.
            if (target.method_64397(serverLevel, serverLevel.method_48963().method_48815(user, user), 6.0f))
                totalDrained += 6.0f;

            // Line of particles from the target to the user
            class_243 start = target.method_33571();
            class_243 end = user.method_33571();
            class_243 dir = end.method_1020(start).method_1029();
            double dist = start.method_1022(end);
            // Points are 0.5 apart, starting at the target's method_33571 position: a distance of
            // 5.3 gives steps 10 and points from 0 to 5.0, stopping short of the user.
            int steps = (int)(dist * 2);
            for (int i = 0; i <= steps; i++) {
                class_243 p = start.method_1019(dir.method_1021(i * 0.5));
                serverLevel.method_65096(class_2398.field_11249,
                        p.field_1352, p.field_1351, p.field_1350, 1, 0.05, 0.05, 0.05, 0.02);
            }
        }

        if (totalDrained > 0) {
            // The heal is half the landed damage: three successful hits give 18 and heal 9.
            float healAmount = totalDrained * 0.5f;
            user.method_6025(healAmount);
        }

        serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14588, class_3419.field_15248, 1.0f, 1.4f);
        serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15205, class_3419.field_15248, 1.2f, 0.9f);

        serverLevel.method_65096(class_2398.field_11209,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 15, 0.6, 0.6, 0.6, 0.1);

        user.method_7353(class_2561.method_43471("message.mace_arsenal.vampiric_talisman.active"), true);
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> builder, class_1836 flag) {
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.vampiric_talisman.1"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.vampiric_talisman.2"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.vampiric_talisman.3"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.vampiric_talisman.4"));
        super.method_67187(stack, context, display, builder, flag);
    }

    /**
     * Heals an attacker holding the talisman for part of the damage dealt.
     */
    public static void handleDamageLifesteal(class_1309 attacker, float damageDealt) {
        if (attacker == null || damageDealt <= 0) return;
        // Check attacker holds talisman
        boolean hasTalisman = attacker.method_6047().method_31574(ModItems.VAMPIRIC_TALISMAN) ||
                              attacker.method_6079().method_31574(ModItems.VAMPIRIC_TALISMAN);
        // Acts only when method_73183 gives a server world, so client calls heal nothing.
        if (hasTalisman && attacker.method_73183() instanceof class_3218 serverLevel) {
            float healAmount = damageDealt * 0.2f;
            // Heals a fifth of the damage with a floor of 1: 3 damage gives 0.6, raised to 1,
            // while 10 gives 2.
            attacker.method_6025(Math.max(1.0f, healAmount));
            serverLevel.method_65096(class_2398.field_11201,
                    attacker.method_23317(), attacker.method_23318() + 1.2, attacker.method_23321(), 2, 0.3, 0.3, 0.3, 0.1);
        }
    }
}
