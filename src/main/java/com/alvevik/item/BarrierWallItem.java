/*
 * Places a temporary 25-block shape on use, on the server side only, choosing a floor, a ceiling
 * or an upright wall from the player's pitch. Positions are first gathered into a list, then
 * handed in a single call to TemporaryBlockManager with field_38420 and a duration of 200, and the
 * same list drives the particles. A fixed item cooldown starts after placement, while the client
 * side returns field_21466 without placing anything.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.TemporaryBlockManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class BarrierWallItem extends class_1792 {

    public BarrierWallItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            List<class_2338> wallPositions = new ArrayList<>();

            // Pitch threshold: 25 degrees
            float pitch = user.method_36455();
            class_2338 center;

            // A pitch of 25 or more picks the floor, -25 or less picks the ceiling, and anything
            // strictly between builds the wall; positive pitch is treated here as looking down.
            if (pitch >= 25.0f) {
                // Pointing Down: Place flat floor under feet or target block
                class_243 eye = user.method_33571();
                class_243 look = user.method_5828(1.0f);
                // Casts a ray 12 blocks long from the eye position along the look direction.
                class_243 reach = eye.method_1019(look.method_1021(12.0));
                class_3965 hit = world.method_17742(new class_3959(eye, reach, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));

                // A block hit counts only when it lies strictly below the player's block y, and
                // the floor then sits one block above it; otherwise it goes straight under the
                // feet, so standing at y=64 gives a floor at y=63.
                if (hit.method_17783() == class_239.class_240.field_1332 && hit.method_17777().method_10264() < user.method_31478()) {
                    center = hit.method_17777().method_10084();
                } else {
                    center = user.method_24515().method_10087(1);
                }

                // Flat 5x5 platform
                for (int dx = -2; dx <= 2; dx++) {
                    // Offsets from -2 to 2 in x and z give 25 positions on one layer.
                    for (int dz = -2; dz <= 2; dz++) wallPositions.add(center.method_10069(dx, 0, dz));
                }
            } else if (pitch <= -25.0f) {
                // Pointing Up: Place ceiling overhead or target block
                class_243 eye = user.method_33571();
                class_243 look = user.method_5828(1.0f);
                class_243 reach = eye.method_1019(look.method_1021(16.0));
                class_3965 hit = world.method_17742(new class_3959(eye, reach, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));

                // The ceiling uses a hit only when it is more than two blocks above the player's
                // y, and places the layer one block below the hit block.
                if (hit.method_17783() == class_239.class_240.field_1332 && hit.method_17777().method_10264() > user.method_31478() + 2) {
                    center = hit.method_17777().method_10074();
                } else {
                    class_2350 dir = user.method_5735();
                    // For the fallback, a pitch steeper than -55 centres the ceiling straight
                    // overhead, and otherwise one block ahead in the facing direction; in both
                    // cases it is three blocks above the feet.
                    int forward = user.method_36455() < -55 ? 0 : 1;
                    center = user.method_24515().method_10079(dir, forward).method_10086(3);
                }

                // Flat 5x5 ceiling
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) wallPositions.add(center.method_10069(dx, 0, dz));
                }
            } else {
                // Normal Vertical Wall
                class_2350 front = user.method_5735();
                class_2350 right = front.method_10170();
                // The wall stands three blocks ahead in the facing direction, spans five columns
                // along the direction from method_10170 and is five blocks tall from the centre's
                // y, giving 25 positions.
                center = user.method_24515().method_10079(front, 3);

                for (int offset = -2; offset <= 2; offset++) {
                    class_2338 base = center.method_10079(right, offset);
                    for (int y = 0; y < 5; y++) wallPositions.add(base.method_10086(y));
                }
            }

            TemporaryBlockManager.register(serverLevel, wallPositions, class_2246.field_38420, 200);

            // Both sounds use the centre block's integer corner coordinates, while the particles
            // below add 0.5 to reach each block's middle.
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_14574, class_3419.field_15248, 2.0f, 0.7f);
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_14833, class_3419.field_15248, 1.5f, 0.6f);
            if (ModConfig.INSTANCE.enableParticles) {
                for (class_2338 pos : wallPositions) {
                    serverLevel.method_65096(class_2398.field_17430, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 2, 0.3, 0.3, 0.3, 0.02);
                }
            }

            // The cooldown is a fixed 600 ticks with no enchantment or Aghanim adjustment.
            user.method_7357().method_62835(stack, 600);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.barrier_wall.placed"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.barrier_wall.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.barrier_wall.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.barrier_wall.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.barrier_wall.4"));
    }
}
