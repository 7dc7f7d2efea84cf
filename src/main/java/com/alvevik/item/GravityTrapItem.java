/*
 * Item whose use action builds a list of shell positions around the user's block and hands it to
 * TemporaryBlockManager with field_22423 for 160 ticks. Placing and later removing the blocks is
 * left to that manager; this class only computes positions. It then pushes down, slows and damages
 * every other entity in the enclosed box. It plays two sounds, optionally spawns particles, and
 * sets a fixed 700-tick cooldown. Nothing here is scaled by Aghanim or the ability multiplier.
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
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Gravity Trap - Builds a temporary 6x6x6 prison cage around the player and slams down anyone caught inside.
 * 35 second cooldown.
 */
public class GravityTrapItem extends class_1792 {
    
    public GravityTrapItem(class_1792.class_1793 properties) {
        super(properties);
    }
    
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (!world.method_8608() && world instanceof class_3218 level) {
            // The user's block position is the cage origin. Offsets run -2 to 3 in x and z and -1
            // to 4 in y, so the user stands one layer above the floor and one block off-centre in
            // the 4-wide interior.
            class_2338 center = user.method_24515();
            
            // Build 6x6x6 hollow prison cage
            List<class_2338> trapPositions = new ArrayList<>();
            // Of the 6x6x6 = 216 cells, the 4x4x4 = 64 interior cells are skipped, leaving 152
            // positions. A cell is kept if it lies on either x face, either z face, the floor or
            // the roof.
            for (int x = -2; x <= 3; x++) {
                for (int z = -2; z <= 3; z++) {
                    for (int y = -1; y <= 4; y++) {
                        // Only place blocks on the outer shell (hollow inside)
                        boolean isOuterX = x == -2 || x == 3;
                        boolean isOuterZ = z == -2 || z == 3;
                        boolean isFloor = y == -1;
                        boolean isRoof = y == 4;
                        
                        // Build walls, floor, and roof
                        if (isFloor || isRoof || isOuterX || isOuterZ) {
                            // Offsets are added to the integer block position, so cells line up
                            // with whole blocks wherever the user stands within a block.
                            class_2338 pos = center.method_10069(x, y, z);
                            trapPositions.add(pos);
                        }
                    }
                }
            }
            
            // Register with temporary block manager - 8 seconds (160 ticks)
            TemporaryBlockManager.register(
                level,
                trapPositions,
                class_2246.field_22423,
                160
            );
            
            // Apply damage to anyone inside the cage area
            class_238 insideBox = new class_238(center.method_10263() - 2, center.method_10264() - 1, center.method_10260() - 2, center.method_10263() + 4, center.method_10264() + 5, center.method_10260() + 4);
            
            // The box spans from offset -2 to +4 in x and z and -1 to +5 in y, which covers the
            // whole cage including its wall, floor and roof cells. The only filter is method_5805.
            for (class_1309 target : level.method_8390(
                class_1309.class,
                insideBox,
                class_1309::method_5805
            )) {
                // Only the user is skipped; there is no method_5722 check, so allies in the box
                // are hit too.
                if (target != user) {
                    // Velocity is overwritten with (0, -1.5, 0), discarding any horizontal motion.
                    target.method_18800(0, -1.5, 0);
                    target.method_6092(new class_1293(class_1294.field_5909, 120, 5));
                    // Flat 8 damage, not scaled by any multiplier.
                    target.method_64397(level, level.method_48963().method_48827(), 8.0f);
                }
            }
            
            // Trap placement sound
            level.method_43128(
                null,
                center.method_10263(), center.method_10264(), center.method_10260(),
                class_3417.field_38075,
                class_3419.field_15248,
                1.8f,
                1.4f
            );
            
            level.method_43128(
                null,
                center.method_10263(), center.method_10264(), center.method_10260(),
                class_3417.field_23117.comp_349(),
                class_3419.field_15248,
                2.0f,
                0.5f
            );
            
            // Only these particles depend on enableParticles; blocks, damage, sounds and cooldown
            // always apply.
            if (ModConfig.INSTANCE.enableParticles) {
                level.method_65096(
                    class_2398.field_11214,
                    center.method_10263() + 0.5, center.method_10264() + 1.0, center.method_10260() + 0.5,
                    100,
                    2.0, 2.0, 2.0,
                    0.2
                );
            }
            
            // 35 second cooldown
            user.method_7357().method_62835(stack, 700);
            
            user.method_7353(class_2561.method_43471("message.mace_arsenal.gravity_trap.placed"), true);
            // The cooldown is a fixed 700 ticks, not passed through getAdjustedCooldown, so
            // stack-based adjustments do not shorten it.
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }
    
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.gravity_trap.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.gravity_trap.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.gravity_trap.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.gravity_trap.4"));
    }
}
