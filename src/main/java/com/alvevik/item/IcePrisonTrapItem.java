/*
 * Surrounds the player with a hollow cage of temporary blocks registered for 160 ticks. It then
 * freezes, slows and damages every living entity in the cage's box apart from the user. Sounds,
 * optional particles, a 600-tick cooldown and a message follow. No check on the aim or on existing
 * cooldowns is done in this method.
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

public class IcePrisonTrapItem extends class_1792 {

    public IcePrisonTrapItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            class_2338 center = user.method_24515();
            List<class_2338> trapPositions = new ArrayList<>();

            // Loop over a 6x6x6 area around the player position
            for (int x = -2; x <= 3; x++) {
                // x and z run from -2 to 3 and y from -1 to 4, giving six values on each axis
                // around the player's block. The player's column (0, 0) is off-centre inside.
                for (int z = -2; z <= 3; z++) {
                    for (int y = -1; y <= 4; y++) {
                        // Only add hollow shell blocks!
                        boolean isOuterX = x == -2 || x == 3;
                        boolean isOuterZ = z == -2 || z == 3;
                        boolean isFloor = y == -1;
                        boolean isRoof = y == 4;

                        // Of the 216 cells, the inner 4 by 4 by 4 (x and z from -1 to 2, y from 0
                        // to 3) are left out, so 152 positions are registered. The floor is one
                        // below the feet and there are four levels of headroom.
                        if (isFloor || isRoof || isOuterX || isOuterZ) {
                            trapPositions.add(center.method_10069(x, y, z));
                        }
                    }
                }
            }

            // Register temporary walls for 8 seconds (160 ticks) so players are fully trapped
            TemporaryBlockManager.register(serverLevel, trapPositions, class_2246.field_10384, 160);

            // Freeze/slow enemies caught INSIDE the cage
            class_238 insideBox = new class_238(center.method_10263() - 2, center.method_10264() - 1, center.method_10260() - 2, center.method_10263() + 4, center.method_10264() + 5, center.method_10260() + 4);
            // The box runs from the shell's outer corner at (-2, -1, -2) to (+4, +5, +4), so it
            // also covers entities standing within the wall cells. Only method_5805 filters here.
            List<class_1309> insideEnemies = serverLevel.method_8390(class_1309.class, insideBox,
                    class_1309::method_5805);

            for (class_1309 enemy : insideEnemies) {
                // The user is excluded here and not in the query filter, so the user always counts
                // as being in the cage but is never harmed.
                if (enemy != user) {
                    enemy.method_32317(400); // heavy freeze overlay
                    enemy.method_6092(new class_1293(class_1294.field_5909, 160, 4));
                    enemy.method_64397(serverLevel, serverLevel.method_48963().method_48836(), 10.0f); // Deal 5 hearts of freeze damage
                }
            }

            // SFX
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(),
                    class_3417.field_15081, class_3419.field_15248, 2.0f, 0.6f);
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(),
                    class_3417.field_27853, class_3419.field_15248, 2.0f, 0.8f);

            // Particles
            if (ModConfig.INSTANCE.enableParticles) {
                // A single burst of 80 particles centred one block above the player's block,
                // spread 2 on each axis.
                serverLevel.method_65096(class_2398.field_28013,
                        center.method_10263() + 0.5, center.method_10264() + 1.0, center.method_10260() + 0.5,
                        80, 2.0, 2.0, 2.0, 0.1);
            }

            // Apply 30s cooldown
            user.method_7357().method_62835(stack, 600);
            // The message is sent with flag true after the cooldown is set, and field_5812 is
            // returned only on this server path.
            user.method_7353(class_2561.method_43471("message.mace_arsenal.ice_prison_trap.placed"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display,
            Consumer<class_2561> builder, class_1836 isAdvanced) {
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.ice_prison_trap.1"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.ice_prison_trap.2"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.ice_prison_trap.3"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.ice_prison_trap.4"));
    }
}
