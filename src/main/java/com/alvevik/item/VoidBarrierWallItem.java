/*
 * Places a temporary 25-position floor, roof or upright wall of class_2246.field_22423, with the
 * shape chosen by the user's pitch. Within a box around that shape's center, it then removes
 * projectiles whose method_24921 is not the user, and it debuffs and damages each living entity
 * that passes the filter. Everything after the pitch branch uses only the computed center, so all
 * three shapes share the same projectile removal, entity handling, sounds and cooldown.
 * AghanimHelper.hasAghanim is read once and selects a longer block duration, more damage, a pull
 * toward the centre with capped healing, and a shorter base cooldown.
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
import net.minecraft.class_1676;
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

/**
 * Void Barrier Wall - Active
 * Places a temporary wall, floor or roof of blocks depending on where the player looks.
 * Removes nearby projectiles not owned by the user. Nearby enemies are debuffed and damaged.
 * Aghanim's: Longer duration, more damage, pulls enemies toward the center and heals the user.
 */
public class VoidBarrierWallItem extends class_1792 {
    public VoidBarrierWallItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            int duration = hasAgh ? 300 : 200; // 15 seconds vs 10 seconds
            
            List<class_2338> wallPositions = new ArrayList<>();
            
            float pitch = user.method_36455();
            
            class_2338 center;
            // At the boundaries, a pitch of exactly 25 takes the floor branch and exactly -25
            // takes the roof branch; anything strictly between builds the upright wall.
            if (pitch >= 25.0F) {
                // Looking down: flat layer placed where the look ray hits the ground below the player
                class_243 eyes = user.method_33571();
                class_243 look = user.method_5828(1.0F);
                // The ray reaches 12 blocks from the eyes along the look vector, so ground farther
                // away than that can never anchor the floor.
                class_243 end = eyes.method_1019(look.method_1021(12.0));
                class_3965 raycast = world.method_17742(new class_3959(eyes, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
                
                // The height test rejects hits at or above the player's own block row, such as a
                // wall struck when the pitch is only just past 25; those cases use the fallback.
                if (raycast.method_17783() == class_239.class_240.field_1332 && raycast.method_17777().method_10264() < user.method_31478()) {
                    // Ray hit a block below the player; place the layer on top of it.
                    center = raycast.method_17777().method_10084();
                } else {
                    // Nothing hit below; fall back to the block under the player's feet.
                    center = user.method_24515().method_10087(1);
                }
                
                // Both flat branches fill dx and dz from -2 to 2, which gives a 5 by 5 square of
                // 25 positions at center's height.
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        wallPositions.add(center.method_10069(dx, 0, dz));
                    }
                }
            } else if (pitch <= -25.0F) {
                // Looking up: flat layer placed three blocks above the player
                class_2350 facing = user.method_5735();
                
                // Horizontal offset: 0 for a steep upward look (pitch < -55), 1 otherwise
                int forwardOffset = user.method_36455() < -55.0F ? 0 : 1; 
                
                // At a pitch of -40 the layer shifts one block toward facing; at -60 it sits
                // straight overhead. In both cases it is 3 blocks above the player's block.
                center = user.method_24515().method_10079(facing, forwardOffset).method_10086(3);
                
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        wallPositions.add(center.method_10069(dx, 0, dz));
                    }
                }
            } else {
                // Wall placed in front of player when looking at horizon (Pitch between -25 and 25)
                class_2350 facing = user.method_5735();
                // perp is the sideways axis from method_10170, so the offsets -2..2 spread five
                // columns across the view while facing stays the depth axis.
                class_2350 perp = facing.method_10170();
                center = user.method_24515().method_10079(facing, 3);
                
                for (int offset = -2; offset <= 2; offset++) {
                    class_2338 columnBase = center.method_10079(perp, offset);
                    // Each column runs from center's height up four more blocks, giving 5 columns
                    // times 5 rows = 25 positions, the same count as the flat layers.
                    for (int y = 0; y < 5; y++) {
                        wallPositions.add(columnBase.method_10086(y));
                    }
                }
            }
            
            // Register temporary wall blocks
            TemporaryBlockManager.register(serverLevel, wallPositions, class_2246.field_22423, duration);
            
            // Remove nearby projectiles not owned by the user
            class_238 aoeBox = new class_238(center).method_1009(6.0, 4.0, 6.0);
            // centerVec is the middle of the center block, and the Aghanim pull aims at it; the
            // search box around center reaches 6 blocks on the horizontal axes and 4 vertically,
            // whatever shape was placed.
            class_243 centerVec = center.method_46558();
            
            // Projectiles whose method_24921 is the user stay. Each other one gets 8 particles at
            // its position before method_31472 is called on it.
            for (class_1676 proj : serverLevel.method_8390(class_1676.class, aoeBox, p -> p.method_24921() != user)) {
                serverLevel.method_65096(class_2398.field_23190, proj.method_23317(), proj.method_23318(), proj.method_23321(), 8, 0.1, 0.1, 0.1, 0.05);
                proj.method_31472();
            }
            
            // totalLeech only grows inside the hasAgh branch, so without it the healing step below
            // never runs.
            float totalLeech = 0.0F;
            // The filter skips the user, any entity failing method_5805, and any entity for which
            // method_5722 matches the user.
            for (class_1309 enemy : serverLevel.method_8390(class_1309.class, aoeBox, e -> e != user && e.method_5805() && !e.method_5722(user))) {
                // Apply debilitating debuffs
                enemy.method_6092(new class_1293(class_1294.field_38092, 120, 0, false, false, true));
                enemy.method_6092(new class_1293(class_1294.field_5919, 80, 0, false, false, true));
                enemy.method_6092(new class_1293(class_1294.field_5911, 120, 2, false, false, true));
                enemy.method_6092(new class_1293(class_1294.field_5909, 120, 2, false, false, true));
                // Each entity takes one hit of 12 with Aghanim or 7 without, through the
                // method_48831 source.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), hasAgh ? 12.0F : 7.0F);
                
                if (hasAgh) {
                    // Drag enemies toward center
                    class_243 pull = centerVec.method_1020(enemy.method_73189()).method_1029().method_1021(0.4);
                    enemy.method_5762(pull.field_1352, 0.1, pull.field_1350);
                    totalLeech += 3.0F;
                }
                
                serverLevel.method_65096(class_2398.field_38002, enemy.method_23317(), enemy.method_23318() + 1.0, enemy.method_23321(), 10, 0.2, 0.4, 0.2, 0.05);
            }
            
            if (totalLeech > 0.0F) {
                // Healing is 3 per affected entity, capped at 12: three entities heal 9, while
                // four or more all heal 12.
                user.method_6025(Math.min(totalLeech, 12.0F));
            }
            
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_23118, class_3419.field_15248, 2.0F, 0.6F);
            serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_37364, class_3419.field_15248, 2.0F, 1.2F);
            
            int baseCd = hasAgh ? 180 : 280; // 9 seconds vs 14 seconds
            // This helper takes the user rather than the stack, unlike the mace items'
            // getAdjustedCooldown.
            int cd = AghanimHelper.getAdjustedCooldown(user, baseCd);
            user.method_7357().method_62835(stack, cd);
            // method_57008(1, user) runs only on the server path, after the cooldown is set.
            stack.method_57008(1, user);
            
            return class_1269.field_5812;
        }
        
        // Calls that miss the server branch place nothing, touch nothing, and set no cooldown.
        return class_1269.field_21466;
    }
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // The three item lines come first; the super call then appends whatever the parent adds.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.void_barrier_wall.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.void_barrier_wall.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.void_barrier_wall.3"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
