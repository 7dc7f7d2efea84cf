package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Skull Basher — heavy club.
 *  ▸ BASH (passive) — a melee hit while the basher is in the main hand has a 25% chance
 *    (40% with Aghanim's) to bash: bonus magic damage and a short stun (Slowness 255).
 *  ▸ SKULL CRACK (right-click) — slams the ground, damaging and stunning every enemy
 *    within 4 blocks (6 with Aghanim's). Cooldown 20 s (reduced by Aghanim's).
 */
public class SkullBasherItem extends class_1792 {

    public SkullBasherItem(class_1792.class_1793 settings) {
        super(settings);
    }

    private static void stun(class_1309 target, int ticks) {
        target.method_6092(new class_1293(class_1294.field_5909, ticks, 255));
        target.method_6092(new class_1293(class_1294.field_5913, ticks, 200));
    }

    /**
     * Rolls the bash on a melee hit when the attacker holds the basher in the main hand.
     */
    public static void handleMeleeAttack(class_1309 attacker, class_1309 target) {
        if (attacker == null || target == null || !target.method_5805()) return;
        class_1799 held = attacker.method_6047();
        if (!held.method_31574(ModItems.SKULL_BASHER)) return;
        if (!(attacker.method_73183() instanceof class_3218 serverWorld)) return;

        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        float chance = hasAgh ? 0.40f : 0.25f;
        if (attacker.method_59922().method_43057() >= chance) return;

        target.field_6008 = 0;
        target.method_64397(serverWorld, serverWorld.method_48963().method_48831(), hasAgh ? 8.0f : 5.0f);
        stun(target, hasAgh ? 40 : 25);

        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14833, class_3419.field_15248, 1.0f, 1.5f);
        serverWorld.method_65096(class_2398.field_11205,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.4, 0.5, 0.4, 0.2);

        if (attacker instanceof class_1657 player) {
            player.method_7353(class_2561.method_43471("message.mace_arsenal.skull_basher.bash"), true);
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            double radius = hasAgh ? 6.0 : 4.0;
            for (class_1309 enemy : serverWorld.method_8390(class_1309.class, user.method_5829().method_1014(radius),
                    e -> e != user && e.method_5805() && !e.method_5722(user))) {
                enemy.method_64397(serverWorld, serverWorld.method_48963().method_48831(), hasAgh ? 14.0f : 8.0f);
                stun(enemy, hasAgh ? 50 : 30);
            }

            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14833, class_3419.field_15248, 1.8f, 0.7f);
            serverWorld.method_65096(class_2398.field_11236,
                    user.method_23317(), user.method_23318() + 0.5, user.method_23321(), 3, radius * 0.4, 0.2, radius * 0.4, 0.0);

            user.method_7357().method_62835(stack, AghanimHelper.getAdjustedCooldown(user, 400));
            user.method_7353(class_2561.method_43471("message.mace_arsenal.skull_basher.slam"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.skull_basher.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.skull_basher.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.skull_basher.3"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
