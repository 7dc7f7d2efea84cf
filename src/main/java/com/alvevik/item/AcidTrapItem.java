/*
 * Right-clicking builds a temporary hollow 6×6×6 shell of blocks around the player through
 * TemporaryBlockManager. It then applies three 160-tick status effects and 6 damage to every other
 * living entity inside that volume. It also plays sounds, optionally shows particles, starts a
 * 600-tick cooldown and sends an action-bar message. All of this happens only on the server; on
 * the client the use returns without acting.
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

public class AcidTrapItem extends class_1792 {
    public AcidTrapItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            class_2338 center = user.method_24515();
            List<class_2338> trapPositions = new ArrayList<>();

            // Offsets run from -2 to 3 on x and z and from -1 to 4 on y, giving a 6×6×6 cube of
            // 216 positions around the player's block.
            for (int x = -2; x <= 3; x++) {
                for (int z = -2; z <= 3; z++) {
                    for (int y = -1; y <= 4; y++) {
                        boolean isOuterX = (x == -2 || x == 3);
                        boolean isOuterZ = (z == -2 || z == 3);
                        boolean isFloor = (y == -1);
                        boolean isRoof = (y == 4);

                        // A position is kept if it lies on the floor, the roof or any side wall.
                        // The 4×4×4 interior (x and z from -1 to 2, y from 0 to 3, 64 positions)
                        // stays open, so 152 positions are kept.
                        if (isFloor || isRoof || isOuterX || isOuterZ) {
                            trapPositions.add(center.method_10069(x, y, z));
                        }
                    }
                }
            }

            // All shell positions go to the manager in a single call, with the same 160 value used
            // for the effect durations below.
            TemporaryBlockManager.register(serverLevel, trapPositions, class_2246.field_10030, 160);

            // A block's box runs from its coordinate to the next one. So this box, from -2 to +4
            // on x and z and from -1 to +5 on y, covers the whole cube, walls included.
            class_238 insideBox = new class_238(center.method_10263() - 2, center.method_10264() - 1, center.method_10260() - 2, center.method_10263() + 4, center.method_10264() + 5, center.method_10260() + 4);

            // Only living entities are collected, and the user is skipped so the caster standing
            // inside is not affected.
            for (class_1309 target : serverLevel.method_8390(class_1309.class, insideBox, class_1309::method_5805)) {
                if (target != user) {
                    target.method_6092(new class_1293(class_1294.field_5899, 160, 3));
                    target.method_6092(new class_1293(class_1294.field_5920, 160, 1));
                    target.method_6092(new class_1293(class_1294.field_5901, 160, 2));
                    
                    // The damage source comes from the level's damage sources and is not tied to
                    // the user.
                    target.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 6.0f);
                }
            }

            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_14788, class_3419.field_15248, 2.0f, 0.5f);
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_14839, class_3419.field_15248, 2.0f, 0.6f);

            if (ModConfig.INSTANCE.enableParticles) {
                // Particles are centred on the middle of the player's block (+0.5 on x and z) and
                // spread 2 blocks on each axis.
                serverLevel.method_65096(class_2398.field_11246, center.method_10263() + 0.5, center.method_10264() + 1, center.method_10260() + 0.5, 80, 2.0, 2.0, 2.0, 0.1);
            }

            // 600 ticks is 30 seconds at 20 ticks per second.
            user.method_7357().method_62835(stack, 600);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.acid_trap.placed"), true);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 type) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.acid_trap.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.acid_trap.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.acid_trap.3"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.acid_trap.4"));
    }
}
