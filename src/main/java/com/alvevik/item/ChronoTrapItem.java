/*
 * Runs a placed area ability on the server side of a use call. It casts a ray from the user's eye,
 * picks a center from the hit, and registers a shell of positions around it with
 * TemporaryBlockManager for a limited time. It then applies class_1293 entries to living entities
 * near the center and to the user, plays three sounds, starts a cooldown and calls method_57008 on
 * the stack. AghanimHelper.hasAghanim sets the duration, an extra user entry and the base
 * cooldown. A separate override adds three translated tooltip lines ahead of the inherited ones.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;
import com.alvevik.util.TemporaryBlockManager;

import java.util.ArrayList;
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
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class ChronoTrapItem extends class_1792 {
    public ChronoTrapItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Only the server branch touches the world or the user; a client call skips all of it and
        // returns field_21466.
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            // The same duration goes to the temporary blocks and to every class_1293 entry below,
            // so the shell and the entries expire together: 180 with Aghanim, 120 without.
            int duration = hasAgh ? 180 : 120;

            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            // The ray ends at the eye plus eight times the look vector, so it reaches at most 8
            // units. It stops early on the first hit, and the user is passed in as the ray's
            // entity.
            class_3965 hit = world.method_17742(new class_3959(
                    eye, eye.method_1019(look.method_1021(8.0)),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));

            // Only a hit of type field_1332 gives a center derived from the hit position. Any
            // other result, such as nothing within reach, centers on the user's own position.
            class_2338 center = (hit.method_17783() == class_239.class_240.field_1332)
                    ? hit.method_17777().method_10084()
                    : user.method_24515();

            List<class_2338> domePositions = new ArrayList<>();
            int radius = 3;
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    for (int y = -1; y <= 4; y++) {
                        // The vertical term is counted only above y = 1, so layers y = -1, 0 and 1
                        // all test the same horizontal ring. Higher layers narrow toward a cap.
                        double distSq = x * x + z * z + (y > 0 ? (y - 1) * (y - 1) : 0);
                        // With radius 3 a cell is kept when distSq is from 7 to 12. At y = 0,
                        // (3,0) gives 9 and (2,2) gives 8, so both are kept; (1,2) gives 5 and
                        // (3,2) gives 13, so both are dropped. At y = 4 the vertical term is 9, so
                        // only cells with x²+z² up to 3 remain. Each (x,y,z) is visited once, so
                        // the list holds no duplicates.
                        if (distSq >= radius * radius - 2 && distSq <= radius * radius + 3) {
                            domePositions.add(center.method_10069(x, y, z));
                        }
                    }
                }
            }

            TemporaryBlockManager.register(serverLevel, domePositions, class_2246.field_27115, duration);

            // This box reaches 4 from the center, one more than the shell radius. Entities
            // standing on or just outside the shell are still caught.
            class_238 chronoBox = new class_238(center).method_1009(4.0D, 4.0D, 4.0D);
            List<class_1309> chronoEnemies = serverLevel.method_8390(class_1309.class,
                    chronoBox, e -> e != user && e.method_5805() && !e.method_5722(user));

            for (class_1309 target : chronoEnemies) {
                target.method_6092(new class_1293(class_1294.field_5909, duration, 127, false, false, true));
                target.method_6092(new class_1293(class_1294.field_5901, duration, 5, false, false, true));
                target.method_18800(0.0D, 0.0D, 0.0D);
                serverLevel.method_65096(class_2398.field_23190, target.method_23317(), target.method_23318() + 1.0D, target.method_23321(), 25, 0.3D, 0.5D, 0.3D, 0.05D);
            }

            user.method_6092(new class_1293(class_1294.field_5904, duration, 2, false, false, true));
            user.method_6092(new class_1293(class_1294.field_5917, duration, 2, false, false, true));
            user.method_6092(new class_1293(class_1294.field_5907, duration, 1, false, false, true));
            if (hasAgh) {
                user.method_6092(new class_1293(class_1294.field_5910, duration, 3, false, false, true));
            }

            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_26980, class_3419.field_15248, 2.5F, 0.5F);
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_23116, class_3419.field_15248, 2.0F, 1.4F);
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_19167, class_3419.field_15248, 2.0F, 0.8F);

            // The base cooldown is 600 with Aghanim and 1000 without; AghanimHelper may adjust it
            // further before it is applied to the stack.
            int baseCd = hasAgh ? 600 : 1000;
            int cd = AghanimHelper.getAdjustedCooldown(user, baseCd);
            user.method_7357().method_62835(stack, cd);
            stack.method_57008(1, user);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.chrono_trap.placed"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    /**
     * Adds the three chrono_trap tooltip keys first, then lets the superclass append its own
     * lines.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.chrono_trap.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.chrono_trap.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.chrono_trap.3"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
