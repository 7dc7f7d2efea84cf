/*
 * Makes a ranged strike item. Use traces a block ray from the user's eye, picks a center point,
 * and at each of a fixed set of horizontal offsets around it spawns a class_1538 and an explosion
 * at surface height. It then gives the user timed effects. The Aghanim flag, read once per use,
 * chooses the cooldown, reach, offset count, explosion power and effect levels. While held in the
 * field_6173 slot, method_7888 emits a small particle every fourth tick.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Divine Rapier - Calls lightning bolts and explosions around the aimed point.
 * Aghanim: shorter cooldown, longer reach, more strikes and stronger buffs.
 */
public class DivineRapierItem extends class_1792 {

    public DivineRapierItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // A stack on cooldown fails before the server check, on both sides.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);

            // The cooldown is set before the ray trace, so every server use costs the full 1000 or
            // 600 ticks (50 or 30 seconds), even when the ray finds nothing.
            int cd = hasAgh ? 600 : 1000;
            user.method_7357().method_62835(stack, cd);

            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            double range = hasAgh ? 48.0 : 32.0;
            class_243 traceEnd = eye.method_1019(look.method_1021(range));

            class_3965 hit = serverLevel.method_17742(new class_3959(
                    eye, traceEnd,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));

            // When the hit type is field_1333, the center falls back to a fixed 16 units along the
            // look vector, not to the full range. So with Aghanim, the 48-unit reach applies only
            // when the trace hits something.
            class_243 center = hit.method_17783() != class_239.class_240.field_1333
                    ? hit.method_17784()
                    : eye.method_1019(look.method_1021(16.0));

            // Each pair is an (x, z) offset from the center. Without Aghanim there are 5 strike
            // points in a ring of about 2.9 units. With Aghanim there are 9, out to 4.5 units.
            double[][] offsets = hasAgh
                    ? new double[][]{{0, 0}, {3, 2}, {-3, -2}, {2, -3}, {-2, 3}, {4.5, 0}, {-4.5, 0}, {0, 4.5}, {0, -4.5}}
                    : new double[][]{{0, 0}, {2.5, 1.5}, {-2.5, -1.5}, {1.5, -2.5}, {-1.5, 2.5}};

            for (double[] offset : offsets) {
                double targetX = center.field_1352 + offset[0];
                double targetZ = center.field_1350 + offset[1];
                // Math.floor matters for negative coordinates. For targetX = -0.3, floor gives -1,
                // while a plain int cast would give 0 and sample the wrong column. The result from
                // field_13197 becomes the Y for both the bolt and the explosion.
                int targetY = serverLevel.method_8624(class_2902.class_2903.field_13197, (int) Math.floor(targetX), (int) Math.floor(targetZ));

                class_1538 bolt = class_1299.field_6112.method_5883(serverLevel, class_3730.field_16461);
                // If the factory returns null, that point gets no bolt, but the explosion on the
                // next line still happens.
                if (bolt != null) {
                    bolt.method_5814(targetX, (double) targetY, targetZ);
                    bolt.method_29498(false);
                    serverLevel.method_8649(bolt);
                }
                // The user is passed as the explosion's source. Power is 2.8, or 3.5 with Aghanim,
                // at every offset point.
                serverLevel.method_8437(user, targetX, (double) targetY, targetZ,
                        hasAgh ? 3.5f : 2.8f, class_1937.class_7867.field_40890);
            }

            // Both effects last 160 ticks (8 seconds). With Aghanim, the amplifiers rise from 1 to
            // 3 and from 1 to 2.
            user.method_6092(new class_1293(class_1294.field_5910, 160, hasAgh ? 3 : 1));
            user.method_6092(new class_1293(class_1294.field_5904, 160, hasAgh ? 2 : 1));

            if (hasAgh) {
                user.method_6092(new class_1293(class_1294.field_5907, 160, 1));
                user.method_6092(new class_1293(class_1294.field_5924, 160, 2));
            }

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14865, class_3419.field_15248, 2.0f, 1.0f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14896.comp_349(), class_3419.field_15248, 1.8f, 1.2f);
            // The particle burst is centered on the strike center, not on the user.
            serverLevel.method_65096(class_2398.field_11208, center.field_1352, center.field_1351 + 1.0, center.field_1350, 50, 2.0, 1.0, 2.0, 0.2);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.rapier.strike"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);

        // Only runs when the stack is in the field_6173 slot and the holder is a class_1657.
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            // field_6012 modulo 4 spaces the particles to one in every four ticks. Each particle
            // lands within ±0.3 horizontally and 0.8 to 1.4 above the player's Y.
            if (player.field_6012 % 4 == 0) {
                world.method_65096(class_2398.field_29642,
                        player.method_23317() + (world.field_9229.method_43058() - 0.5) * 0.6,
                        player.method_23318() + 0.8 + world.field_9229.method_43058() * 0.6,
                        player.method_23321() + (world.field_9229.method_43058() - 0.5) * 0.6,
                        1, 0, 0, 0, 0.02);
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_rapier.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_rapier.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_rapier.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_rapier.4"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_rapier.5"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
