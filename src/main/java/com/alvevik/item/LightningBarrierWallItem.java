/*
 * Runs an item that, on use on the server, lays 25 temporary field_47071 blocks through
 * TemporaryBlockManager. They form a floor, a ceiling or a wall, chosen by the caster's pitch.
 * Right after placing them it shocks every foe in a box around the layout's centre.
 * AghanimHelper.hasAghanim decides the block duration, shock damage, whether lightning bolts
 * spawn, and the base cooldown. The final cooldown comes from AghanimHelper.getAdjustedCooldown,
 * after which stack.method_57008(1, player) is called.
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
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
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
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class LightningBarrierWallItem extends class_1792 {

    public LightningBarrierWallItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // This one flag sets four later values: block duration (300/200 ticks), shock damage
            // (16/10), bolts on each foe, and base cooldown (160/260).
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            int duration = hasAgh ? 300 : 200; // duration (15s / 10s)
            float shockDmg = hasAgh ? 16.0f : 10.0f;
            
            // Determine cast placement.
            // If player is looking down (pitch >= 25), place on floor.
            // If player is looking up (pitch <= -25), place on ceiling.
            // Otherwise place as a vertical wall in front.
            
            List<class_2338> wallPositions = new ArrayList<>();
            class_2338 center;
            float pitch = player.method_36455();

            // The bounds are inclusive: a pitch of exactly 25 gives a floor and exactly -25 gives
            // a ceiling. Only pitches strictly between them build a wall.
            if (pitch >= 25.0f) {
                // Floor placement
                class_243 eye = player.method_33571();
                class_243 look = player.method_5828(1.0f);
                class_243 reach = eye.method_1019(look.method_1021(12.0));
                
                class_3965 hit = level.method_17742(new class_3959(eye, reach, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
                // The ray hit is used only if its type is field_1332 and the hit block's y is
                // below method_31478. Otherwise the layout centres one method_10087 step from the
                // player's own block.
                if (hit.method_17783() == class_239.class_240.field_1332 && hit.method_17777().method_10264() < player.method_31478()) {
                    center = hit.method_17777().method_10084();
                } else {
                    center = player.method_24515().method_10087(1);
                }
                
                // The x and z offsets each run from -2 to 2, making a flat 5 by 5 square of 25
                // positions at the centre's height.
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        wallPositions.add(center.method_10069(x, 0, z));
                    }
                }
            } else if (pitch <= -25.0f) {
                // Ceiling placement
                class_2350 facing = player.method_5735();
                // Above -55 the ceiling is shifted one block along the facing. Looking steeper
                // than that keeps it over the player's own column. Either way it is then raised 3
                // with method_10086.
                int forwardOffset = player.method_36455() < -55.0f ? 0 : 1;
                center = player.method_24515().method_10079(facing, forwardOffset).method_10086(3);
                
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        wallPositions.add(center.method_10069(x, 0, z));
                    }
                }
            } else {
                // Vertical wall placement
                class_2350 facing = player.method_5735();
                // The wall is centred 3 blocks along the facing and spreads across the
                // method_10170 direction. Five columns at offsets -2 to 2 rise 5 blocks each from
                // the centre's y, giving 25 positions.
                class_2350 perp = facing.method_10170();
                center = player.method_24515().method_10079(facing, 3);
                
                for (int h = -2; h <= 2; h++) {
                    class_2338 columnBase = center.method_10079(perp, h);
                    for (int y = 0; y < 5; y++) {
                        wallPositions.add(columnBase.method_10086(y));
                    }
                }
            }

            // Place the temporary blocks
            TemporaryBlockManager.register(serverLevel, wallPositions, class_2246.field_47071, duration);

            // Shock triggers
            class_238 shockBox = new class_238(center).method_1009(4.0, 3.0, 4.0);
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, shockBox, 
                    e -> e != player && e.method_5805() && !e.method_5722(player));
            
            for (class_1309 enemy : enemies) {
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48809(), shockDmg);
                // Every foe gets field_5909 for 80 ticks at amplifier 3, with the first two flags
                // false and the third true.
                enemy.method_6092(new class_1293(class_1294.field_5909, 80, 3, false, false, true));
                
                // Shock particles
                serverLevel.method_65096(class_2398.field_29644, 
                        enemy.method_23317(), enemy.method_23318() + 1.0, enemy.method_23321(), 20, 0.3, 0.4, 0.3, 0.2);
                
                // Bolts spawn only with Aghanim, one per shocked foe at its position. A null from
                // method_5883 is skipped, so that foe still takes the shock damage.
                if (hasAgh) {
                    // Trigger Lightning bolt strike effects
                    class_1538 bolt = class_1299.field_6112.method_5883(serverLevel, class_3730.field_16461);
                    if (bolt != null) {
                        bolt.method_24203(enemy.method_23317(), enemy.method_23318(), enemy.method_23321());
                        bolt.method_29498(true);
                        serverLevel.method_8649(bolt);
                    }
                }
            }

            // Sound effects
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), 
                    class_3417.field_14896.comp_349(), class_3419.field_15248, 2.0f, 1.2f);
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), 
                    class_3417.field_46934, class_3419.field_15248, 2.0f, 1.5f);

            // Cooldowns
            int baseCd = hasAgh ? 160 : 260;
            int cd = AghanimHelper.getAdjustedCooldown(player, baseCd);
            player.method_7357().method_62835(stack, cd);
            // This runs after the cooldown is set, on every successful server cast.
            stack.method_57008(1, player);

            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltipAdder, class_1836 flag) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.lightning_barrier_wall.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.lightning_barrier_wall.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.lightning_barrier_wall.3"));
        // The item's own three lines come first and the lines added by the super implementation
        // follow them.
        super.method_67187(stack, context, display, tooltipAdder, flag);
    }
}
