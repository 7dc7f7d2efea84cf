/*
 * Adds a chance-based bash to melee hits made with this item in the main hand. The static
 * handleMeleeAttack is given the attacker and the target. It checks the held item and the server
 * world, then rolls the chance. On success it deals bonus damage, applies a long effect through
 * stun, plays a sound and particles, and messages a player attacker. The tooltip override adds one
 * line ahead of the parent's lines.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Skull Basher — heavy club.
 *  ▸ BASH (passive) — a melee hit while the basher is in the main hand has a 25% chance
 *    (40% with Aghanim's) to bash: bonus magic damage and a short stun (Slowness 255).
 */
public class SkullBasherItem extends class_1792 {

    public SkullBasherItem(class_1792.class_1793 settings) {
        super(settings);
    }

    private static void stun(class_1309 target, int ticks) {
        // The effect gets amplifier 255 for the given number of ticks; AfterDamageTest reads it
        // back as "slowness x256, 25 ticks".
        target.method_6092(new class_1293(class_1294.field_5909, ticks, 255));
    }

    /**
     * Rolls the bash on a melee hit when the attacker holds the basher in the main hand.
     */
    public static void handleMeleeAttack(class_1309 attacker, class_1309 target) {
        // A null argument, a dead target or another item in the main hand skips everything,
        // including the roll.
        if (attacker == null || target == null || !target.method_5805()) return;
        class_1799 held = attacker.method_6047();
        if (!held.method_31574(ModItems.SKULL_BASHER)) return;
        // Particles, sounds and the damage source all need the class_3218 world, so any other
        // world returns before the roll.
        if (!(attacker.method_73183() instanceof class_3218 serverWorld)) return;

        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        float chance = hasAgh ? 0.40f : 0.25f;
        // The value from method_43057 bashes only when it is below chance. For example, 0.31 fails
        // without Aghanim's (0.31 ≥ 0.25) but bashes with it (0.31 < 0.40).
        if (attacker.method_59922().method_43057() >= chance) return;

        // field_6008 is zeroed right before the bonus damage, as the test's playerHits does before
        // each hit. This lets the second hit in the same attack apply; the test expects 8 + 5
        // lost.
        target.field_6008 = 0;
        target.method_64397(serverWorld, serverWorld.method_48963().method_48831(), hasAgh ? 8.0f : 5.0f);
        // The stun lasts 25 ticks, or 40 with Aghanim's, on top of the 5 or 8 bonus damage.
        stun(target, hasAgh ? 40 : 25);

        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14833, class_3419.field_15248, 1.0f, 1.5f);
        serverWorld.method_65096(class_2398.field_11205,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.4, 0.5, 0.4, 0.2);

        // Only a player attacker receives the bash message.
        if (attacker instanceof class_1657 player) {
            player.method_7353(class_2561.method_43471("message.mace_arsenal.skull_basher.bash"), true);
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.skull_basher.1"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
