/*
 * On use, collects the block positions of a hollow eight-by-eight-by-eight box around the user and
 * hands them to TemporaryBlockManager to fill with field_10540 for 160 ticks. It then plays three
 * sounds, optionally spawns two particle bursts, puts the held stack on a 600-tick cooldown and
 * shows a status message. All of this runs only when method_8608 is false and the world is a
 * class_3218; otherwise the use returns field_21466 and changes nothing. method_67187 supplies
 * four fixed translatable tooltip lines.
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
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class PrisonTrapItem extends class_1792 {
    public PrisonTrapItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // center is the user's block position, and every offset below is added to it, so the
            // floor layer at y = -1 lies one block beneath that position.
            class_2338 center = user.method_24515();
            List<class_2338> trapPositions = new ArrayList<>();

            // Shape: Obsidian Cage 8 wide, 8 long, 8 tall (with thin walls and top/bottom)
            for (int x = -3; x <= 4; x++) {
                // Both horizontal ranges run from -3 to 4, eight values each, so the box reaches
                // one block further toward +x and +z than toward -x and -z.
                for (int z = -3; z <= 4; z++) {
                    // Eight layers: y = -1 is the floor, 0 to 5 are wall-only layers and 6 is the
                    // roof.
                    for (int y = -1; y <= 6; y++) {
                        // Is it on the outermost border of the 8x8 block footprint?
                        boolean isOuterX = x == -3 || x == 4;
                        boolean isOuterZ = z == -3 || z == 4;
                        boolean isFloor = (y == -1);
                        boolean isRoof = (y == 6);

                        // Place blocks on the floor, the walls and the roof
                        // Leave the interior blank.
                        if (isFloor) {
                            // The floor test comes first, so all 64 floor cells are added, border
                            // included.
                            trapPositions.add(center.method_10069(x, y, z));
                        } else if (isOuterX || isOuterZ) {
                            // The wall test comes before the roof test, so the roof's outer ring
                            // is solid and the hole check only sees the 6x6 roof interior; per
                            // layer this adds 28 border cells, over seven layers (y = 0 to 6).
                            trapPositions.add(center.method_10069(x, y, z));
                        } else if (isRoof) {
                            // Roof gets five holes: the centre and four near the corners
                            boolean isHole = (x == 0 && z == 0) || ((x == -2 || x == 3) && (z == -2 || z == 3));
                            // Of the 36 interior roof cells, 5 are holes, so 31 are added; (0,0)
                            // is directly above the user. In total 64 + 196 + 31 = 291 positions.
                            if (!isHole) {
                                trapPositions.add(center.method_10069(x, y, z));
                            }
                        }
                    }
                }
            }

            // Register temporary obsidian blocks to despawn after 160 ticks
            TemporaryBlockManager.register(serverLevel, trapPositions, class_2246.field_10540, 160);

            // Thematic spectacular sounds
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(),
                    class_3417.field_23118, class_3419.field_15248, 2.0f, 0.7f);
            // The sounds use the plain block coordinates, without the +0.5 centring the particle
            // bursts add.
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(),
                    class_3417.field_14833, class_3419.field_15248, 1.6f, 0.6f);
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(),
                    class_3417.field_14879, class_3419.field_15248, 1.8f, 0.5f);
            
            // Stunning heavy particle bursts!
            if (ModConfig.INSTANCE.enableParticles) {
                // The +0.5 on x and z and +1.0 on y place the burst at the middle of the user's
                // block, one block up.
                serverLevel.method_65096(class_2398.field_11214, 
                        center.method_10263() + 0.5, center.method_10264() + 1.0, center.method_10260() + 0.5, 
                        60, 2.0, 2.5, 2.0, 0.1);
                serverLevel.method_65096(class_2398.field_23190, 
                        center.method_10263() + 0.5, center.method_10264() + 1.0, center.method_10260() + 0.5, 
                        30, 1.5, 2.0, 1.5, 0.05);
            }

            // The 600-tick cooldown is fixed here and is not read from ModConfig.
            user.method_7357().method_62835(stack, 600);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.prison_trap.placed"), true);
            return class_1269.field_5812;
        }

        // Reached when method_8608 is true or the world is not a class_3218.
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // Four fixed keys, the same whatever the stack or context.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.prison_trap.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.prison_trap.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.prison_trap.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.prison_trap.4"));
    }
}
