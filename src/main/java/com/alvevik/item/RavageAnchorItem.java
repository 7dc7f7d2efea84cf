/*
 * Implements an area item that, on the server, plays three sounds, draws particle rings and then
 * hits each entity the filter admits within a radius of the user. Afterwards it puts the stack on
 * cooldown and calls method_61653 on it. AghanimHelper.hasAghanim switches every number at once:
 * radius 24 instead of 16, damage 30 instead of 20, effect length 100 instead of 70, lift 1.2
 * instead of 0.8, and base cooldown 500 instead of 900.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Ravage Anchor: damages, slows and lifts every enemy within range of the user.
 * Base cooldown of 900 ticks (45 seconds).
 */
public class RavageAnchorItem extends class_1792 {

    public RavageAnchorItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // A stack still on cooldown returns field_21466 before any work is done, on either side.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        // All effects run only on a class_3218; any other case returns field_21466 at the end.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            double maxRadius = hasAgh ? 24.0 : 16.0;
            float damage = hasAgh ? 30.0f : 20.0f;
            int stunDuration = hasAgh ? 100 : 70; // 5 or 3.5 seconds

            // Sounds at the player's position
            class_243 center = player.method_73189();

            serverLevel.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                    class_3417.field_15203, class_3419.field_15248, 2.5f, 0.6f);
            serverLevel.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                    class_3417.field_14876, class_3419.field_15248, 2.5f, 0.5f);
            serverLevel.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                    class_3417.field_14700, class_3419.field_15248, 2.0f, 0.8f);

            // Visual particle rings
            for (double r = 3.0; r <= maxRadius; r += 3.0) {
                // Rings are spaced 3 apart out to maxRadius, with 6 points per unit of radius.
                // Without Aghanim, radii 3 to 15 give 18+36+54+72+90 = 270 points; with it, radii
                // 3 to 24 give 648, each point making three particle calls.
                int points = (int) (r * 6);
                for (int i = 0; i < points; i++) {
                    double angle = 2 * Math.PI * i / points;
                    double x = center.field_1352 + r * Math.cos(angle);
                    double z = center.field_1350 + r * Math.sin(angle);
                    serverLevel.method_65096(class_2398.field_11202, x, center.field_1351 + 0.5, z, 3, 0.2, 0.5, 0.2, 0.2);
                    serverLevel.method_65096(class_2398.field_11241, x, center.field_1351 + 0.8, z, 2, 0.1, 0.3, 0.1, 0.05);
                    serverLevel.method_65096(class_2398.field_11229, x, center.field_1351 + 0.3, z, 1, 0.1, 0.2, 0.1, 0.02);
                }
            }

            // Damage and crowd-control enemies within range
            class_238 box = player.method_5829().method_1014(maxRadius);
            // The box is the player's bounding box grown by maxRadius on every side, a cube; the
            // distance check below trims it to a sphere.
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, box, e -> e != player && e.method_5805() && !e.method_5722(player));
            for (class_1309 enemy : enemies) {
                double dist = enemy.method_73189().method_1022(center);
                // Distance is measured between method_73189 positions. An entity offset 16 on x
                // and 16 on z is 22.6 away, so it is skipped at radius 16 even though it lies
                // inside the box.
                if (dist <= maxRadius) {
                    enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), damage);
                    // All three effects share stunDuration and the flags false, false, true.
                    enemy.method_6092(new class_1293(class_1294.field_5909, stunDuration, 5, false, false, true));
                    enemy.method_6092(new class_1293(class_1294.field_5901, stunDuration, 3, false, false, true));
                    enemy.method_6092(new class_1293(class_1294.field_5919, stunDuration, 0, false, false, true));
                    
                    // Knock them slightly upward
                    enemy.method_5762(0, hasAgh ? 1.2 : 0.8, 0);
                    
                    // These two per-enemy particle calls run with no particle setting check.
                    serverLevel.method_65096(class_2398.field_11250, enemy.method_23317(), enemy.method_23318() + 1.0, enemy.method_23321(), 1, 0, 0, 0, 0);
                    serverLevel.method_65096(class_2398.field_17430, enemy.method_23317(), enemy.method_23318(), enemy.method_23321(), 8, 0.3, 0.5, 0.3, 0.05);
                }
            }

            int baseCd = hasAgh ? 500 : 900;
            // AghanimHelper.getAdjustedCooldown receives the already-chosen base of 500 or 900 and
            // returns the value actually set.
            int cd = AghanimHelper.getAdjustedCooldown(player, baseCd);
            player.method_7357().method_62835(stack, cd);
            // Runs once per use, even when no entity was in range.
            stack.method_61653(1, player);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltip, Consumer<class_2561> textConsumer, class_1836 flag) {
        // The three numbered keys come first, followed by whatever the superclass adds.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.ravage_anchor.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.ravage_anchor.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.ravage_anchor.3"));
        super.method_67187(stack, context, tooltip, textConsumer, flag);
    }
}
