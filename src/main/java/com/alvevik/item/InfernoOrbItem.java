/*
 * Runs an orb item with two behaviours. On each method_7888 call it gives a class_1657 holder a
 * 200-tick class_1294.field_5918 effect with both flags false. On use it works only on the server.
 * It sets the stack's cooldown from BaseMaceItem.getAdjustedCooldown, then fires a burst at a
 * point 12 look-lengths ahead of the eyes: particles, then damage scaled by
 * BaseMaceItem.getAbilityMultiplier, method_5639 and an outward push on every foe in a box around
 * that point, then two sounds and a status message. The tooltip adds four translated lines.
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
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class InfernoOrbItem extends class_1792 {

    public InfernoOrbItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, level, entity, slot);
        if (entity instanceof class_1657 player) {
            player.method_6092(new class_1293(class_1294.field_5918, 200, 0, false, false));
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // A stack still on cooldown returns field_21466 at once, the same result the client path
        // gets, so nothing fires and no new cooldown is set.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        // All effects happen only in this branch. A client-side level falls through to field_21466
        // at the end.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // The cooldown is set before anything is searched or damaged, so a cast that hits no
            // one still costs the full adjusted cooldown from base 700.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 700);
            player.method_7357().method_62835(stack, cd);

            class_243 eye = player.method_33571();
            class_243 look = player.method_5720();
            // The burst centre is eye + look * 12, so every later step (particles, box, push,
            // second sound) is anchored there rather than on the player.
            class_243 center = eye.method_1019(look.method_1021(12.0));

            // Massive firestorm burst
            serverLevel.method_65096(class_2398.field_11221, center.field_1352, center.field_1351 + 0.5, center.field_1350, 2, 0.1, 0.1, 0.1, 0);
            serverLevel.method_65096(class_2398.field_11239, center.field_1352, center.field_1351 + 0.5, center.field_1350, 40, 2.0, 1.0, 2.0, 0.2);
            serverLevel.method_65096(class_2398.field_11240, center.field_1352, center.field_1351 + 0.5, center.field_1350, 60, 2.5, 1.5, 2.5, 0.1);

            // The box spans 12 by 8 by 12 around the centre, ±6 on x and z and ±4 on y. Foes
            // beyond it are untouched even if the particles reach them.
            class_238 box = new class_238(center.field_1352 - 6, center.field_1351 - 4, center.field_1350 - 6, center.field_1352 + 6, center.field_1351 + 4, center.field_1350 + 6);
            // The filter drops the caster, anything for which method_5805 is false, and anything
            // for which method_5722(player) is true, so the list holds only other targets.
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, box, e -> e != player && e.method_5805() && !e.method_5722(player));

            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // For example, a multiplier of 1.5 gives 16 * 1.5 = 24 damage, applied the same to
            // each foe whatever its distance from the centre.
            float damage = 16.0f * abilityMult;
            for (class_1309 enemy : enemies) {
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48794(), damage);
                enemy.method_5639(10.0f);
                
                // Shockwave force push
                class_243 push = enemy.method_73189().method_1020(center).method_1029().method_1021(1.8).method_1031(0, 0.5, 0);
                enemy.method_18799(push);
                enemy.field_6037 = true;
            }

            // The first sound plays at the caster and the second at the burst centre, so both ends
            // of the 12-block reach are heard.
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15231, class_3419.field_15248, 2.0f, 0.7f);
            serverLevel.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_15152.comp_349(), class_3419.field_15248, 2.5f, 0.8f);

            player.method_7353(class_2561.method_43471("message.mace_arsenal.inferno_orb.salvo"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltipAdder, class_1836 flag) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.inferno_orb.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.inferno_orb.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.inferno_orb.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.inferno_orb.4"));
    }
}
