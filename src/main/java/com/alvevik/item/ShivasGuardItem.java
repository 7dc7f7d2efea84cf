/*
 * Provides an active frost blast and a passive aura. Using it damages every qualifying living
 * entity in a cube around the user, calls method_32317 on each and applies effects, then draws
 * particle rings; Aghanim raises every figure and shortens the fixed cooldown. The method_7888
 * override runs the aura when the holder's field_6012 is a multiple of 20. It slows nearby
 * class_1569 entities, or any non-allied living entity when the holder has Aghanim.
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
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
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

public class ShivasGuardItem extends class_1792 {
    public ShivasGuardItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);

            // Without and with Aghanim: radius 14 or 20, damage 14 or 25, method_32317 ticks 240
            // or 400, slow duration 120 or 180, first amplifier 3 or 4.
            double radius = hasAgh ? 20 : 14;
            float damage = hasAgh ? 25.0f : 14.0f;
            int frozenTicks = hasAgh ? 400 : 240;
            int slowDuration = hasAgh ? 180 : 120;
            int slowAmp = hasAgh ? 4 : 3;

            class_238 box = user.method_5829().method_1014(radius);
            // Leaves out the user, entities failing method_5805, those allied by method_5722, and
            // players where method_68878 or method_7325 holds.
            List<class_1309> enemies = serverWorld.method_8390(class_1309.class, box, e -> e != user && e.method_5805() && !e.method_5722(user) && !((e instanceof class_1657 p) && (p.method_68878() || p.method_7325())));

            for(class_1309 e : enemies) {
                e.method_64397(serverWorld, serverWorld.method_48963().method_48836(), damage);
                e.method_32317(frozenTicks);
                e.method_6092(new class_1293(class_1294.field_5909, slowDuration, slowAmp, false, false, true));
                // Second effect amplifier is 1, or 2 with Aghanim; the third effect below is added
                // only with Aghanim, for a fixed 100 ticks.
                e.method_6092(new class_1293(class_1294.field_5911, slowDuration, hasAgh ? 2 : 1, false, false, true));

                if (hasAgh) {
                    e.method_6092(new class_1293(class_1294.field_5919, 100, 0, false, false, true));
                }

                serverWorld.method_65096(class_2398.field_28013, e.method_23317(), e.method_23318() + 1.0, e.method_23321(), 25, 0.4, 0.6, 0.4, 0.1);
            }

            int circleSteps = hasAgh ? 48 : 36;
            for (int i = 0; i < circleSteps; i++) {
                // Angles are spaced evenly: 36 steps are 10 degrees apart, 48 steps are 7.5
                // degrees apart.
                double angle = (Math.PI * 2 / circleSteps) * i;
                // Rings at r = 3, 6.5, 10 and 13.5 for radius 14, plus 17 for radius 20 (20.5
                // exceeds it). That gives 144 points without Aghanim and 240 with it.
                for(double r = 3.0; r <= radius; r += 3.5) {
                    double px = user.method_23317() + Math.cos(angle) * r;
                    double pz = user.method_23321() + Math.sin(angle) * r;
                    serverWorld.method_65096(class_2398.field_28013, px, user.method_23318() + 0.3, pz, 1, 0.1, 0.1, 0.1, 0.05);
                    if (hasAgh) {
                        serverWorld.method_65096(class_2398.field_22246, px, user.method_23318() + 0.2, pz, 1, 0.05, 0.05, 0.05, 0.02);
                    }
                }
            }

            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_27853, class_3419.field_15248, 2.0f, 0.8f);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_49049.comp_349(), class_3419.field_15248, 1.5f, 0.6f);

            // A fixed tick count, not passed through getAdjustedCooldown, and set only after every
            // enemy is hit.
            int cd = hasAgh ? 300 : 500;
            user.method_7357().method_62835(stack, cd);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.shivas_guard.blast"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        // Only class_1309 holders count, and the aura runs only when field_6012 is divisible by
        // 20.
        if (entity instanceof class_1309 wearer && wearer.field_6012 % 20 == 0) {
            boolean hasAgh = AghanimHelper.hasAghanim(wearer);

            double auraRadius = hasAgh ? 12 : 8;
            class_238 auraBox = wearer.method_5829().method_1014(auraRadius);

            List<class_1309> enemies = world.method_8390(class_1309.class, auraBox, e -> {
                if (e == wearer || !e.method_5805() || e.method_5722(wearer)) return false;
                // Without Aghanim only class_1569 instances pass; with it any living, non-allied
                // entity other than the holder passes.
                return hasAgh || (e instanceof class_1569);
            });

            for(class_1309 target : enemies) {
                // The 40-tick effects are reapplied every 20-tick pass, so they keep running while
                // an entity stays in range.
                target.method_6092(new class_1293(class_1294.field_5909, 40, hasAgh ? 1 : 0, false, false, true));
                target.method_6092(new class_1293(class_1294.field_5911, 40, hasAgh ? 1 : 0, false, false, true));
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shivas_guard.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shivas_guard.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shivas_guard.3"));
        // The parent call runs last, after the three guard lines.
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
