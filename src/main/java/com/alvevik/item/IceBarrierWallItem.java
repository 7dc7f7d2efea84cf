/*
 * Places 25 temporary blocks in a shape chosen by the player's pitch. Looking down gives a floor,
 * looking up gives a roof, and anything in between gives a vertical wall. The positions go to
 * TemporaryBlockManager for 200 ticks. Living entities near the shape's centre are then frozen,
 * slowed and damaged. Sounds, optional particles, a 600-tick cooldown and a message finish the
 * use.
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
import net.minecraft.class_2350;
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

public class IceBarrierWallItem extends class_1792 {

    public IceBarrierWallItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            List<class_2338> wallPositions = new ArrayList<>();
            float pitch = user.method_36455();
            class_2338 baseCenter;

            // Looking DOWN (pitch >= 25) builds a floor at the surface looked at, looking UP (pitch <= -25)
            // builds a roof, otherwise a vertical wall is built in front of the player.
            if (pitch >= 25.0f) {
                // Raycast up to 12 blocks to find the floor LOOKED AT
                class_243 start = user.method_33571();
                // The look vector is scaled by 12 and added to the eye position, so the ray
                // reaches at most 12 blocks.
                class_243 look = user.method_5828(1.0f);
                class_243 end = start.method_1019(look.method_1021(12.0));

                // Passing the user as the context entity lets the ray check account for the
                // player.
                class_3965 hitResult = world.method_17742(new class_3959(start, end,
                        class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));

                // A hit counts only if it is a block hit and its Y is below the player's block Y;
                // a miss, or a block at or above that level, uses the fallback built from the
                // player's own block position.
                if (hitResult.method_17783() == class_239.class_240.field_1332
                        && hitResult.method_17777().method_10264() < user.method_31478()) {
                    baseCenter = hitResult.method_17777().method_10084();
                } else {
                    baseCenter = user.method_24515().method_10087(1);
                }

                // Construct a horizontal barrier (floor) of 5x5 (radius 2) at baseCenter
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        // x and z each run from -2 to 2, so there are 25 positions at baseCenter's
                        // height.
                        wallPositions.add(baseCenter.method_10069(x, 0, z));
                    }
                }
            } else if (pitch <= -25.0f) {
                // Looking UP -> build a roof over yourself
                class_2350 horizontalDir = user.method_5735();
                // Pitch steeper than -55 keeps the roof over the player's column; from -55 to -25
                // it moves one block toward the facing direction.
                int forward = user.method_36455() < -55.0f ? 0 : 1;
                // method_10086(3) is the same call the wall loop uses for its height, so the roof
                // sits 3 levels above the player's block.
                baseCenter = user.method_24515().method_10079(horizontalDir, forward).method_10086(3);

                // Construct 5x5 (radius 2) roof at baseCenter
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        wallPositions.add(baseCenter.method_10069(x, 0, z));
                    }
                }
            } else {
                // Looking HORIZONTALLY -> Standard viewable-axis wall build at 3 blocks away
                class_2350 horizontalDir = user.method_5735();
                // The wall's width runs along rightDir, which comes from the horizontal facing, so
                // the wall always lies across the player's view.
                class_2350 rightDir = horizontalDir.method_10170();
                baseCenter = user.method_24515().method_10079(horizontalDir, 3);

                // Build 5x5 vertical wall (5 width, 5 height)
                for (int x = -2; x <= 2; x++) {
                    // Each of the five columns along rightDir stacks offsets 0 to 4 from
                    // baseCenter's height, so it begins at the player's level three blocks ahead.
                    class_2338 baseRow = baseCenter.method_10079(rightDir, x);
                    for (int y = 0; y < 5; y++) {
                        wallPositions.add(baseRow.method_10086(y));
                    }
                }
            }

            // Register blocks with TemporaryBlockManager (10s / 200 ticks duration)
            TemporaryBlockManager.register(serverLevel, wallPositions, class_2246.field_10384, 200);

            // Freeze nearby enemies around the wall center
            class_238 centerBox = new class_238(baseCenter).method_1009(4.0, 3.0, 4.0);
            // The box is baseCenter's block grown by 4, 3 and 4, so 9 by 7 by 9. It skips the
            // user, entities failing method_5805, and those for which method_5722(user) is true.
            List<class_1309> nearbyEnemies = serverLevel.method_8390(class_1309.class, centerBox,
                    entity -> entity != user && entity.method_5805() && !entity.method_5722(user));

            for (class_1309 enemy : nearbyEnemies) {
                // Each entity gets 300 ticks from method_32317, a 120-tick effect at amplifier 3
                // and 6.0 damage from method_48836's source.
                enemy.method_32317(300); // visual freeze
                enemy.method_6092(new class_1293(class_1294.field_5909, 120, 3));
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48836(), 6.0f);
            }

            // SFX
            serverLevel.method_43128(null, baseCenter.method_10263(), baseCenter.method_10264(), baseCenter.method_10260(),
                    class_3417.field_14843, class_3419.field_15248, 2.0f, 0.7f);
            serverLevel.method_43128(null, baseCenter.method_10263(), baseCenter.method_10264(), baseCenter.method_10260(),
                    class_3417.field_27853, class_3419.field_15248, 1.8f, 1.0f);

            // Particles
            if (ModConfig.INSTANCE.enableParticles) {
                // Three particles per position, so 75 in all for the 25 blocks.
                for (class_2338 pos : wallPositions) {
                    serverLevel.method_65096(class_2398.field_28013,
                            pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                            3, 0.3, 0.3, 0.3, 0.02);
                }
            }

            // Apply 30s cooldown
            user.method_7357().method_62835(stack, 600);
            // The cooldown above is set on every server use, whatever shape was chosen.
            user.method_7353(class_2561.method_43471("message.mace_arsenal.ice_barrier_wall.placed"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display,
            Consumer<class_2561> builder, class_1836 isAdvanced) {
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.ice_barrier_wall.1"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.ice_barrier_wall.2"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.ice_barrier_wall.3"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.ice_barrier_wall.4"));
    }
}
