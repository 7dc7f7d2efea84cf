package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.TemporaryBlockManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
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

/**
 * Fire Barrier Wall Item
 * Creates a temporary wall and sets nearby enemies on fire once on creation
 */
public class FireBarrierWallItem extends class_1792 {
    
    public FireBarrierWallItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    /**
     * Everything happens on the server branch; the client gets the other result. Each use builds a
     * fresh position list, so nothing carries over between uses.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // Wall size: 5 wide, 5 tall (25 blocks)
            int halfWidth = 2; // 5 blocks total: -2, -1, 0, +1, +2
            // halfHeight is only read as halfHeight + 3 in the upright loop, giving v = 0..4, i.e.
            // 5 layers. The two flat layouts ignore it.
            int halfHeight = 2; // 5 blocks tall: ground to ground+4
            int duration = 200; // 10 seconds fixed duration
            
            // Calculate wall position based on camera angle
            List<class_2338> wallPositions = new ArrayList<>();
            class_2338 centerPos;
            
            float pitch = user.method_36455();
            
            // Pitch bands: 25 and above builds the ground layer, -25 and below the overhead layer,
            // and anything strictly between builds the upright wall. Each layout has 25 positions
            // (5 x 5).
            if (pitch >= 25.0F) {
                // Looking down - wall on ground in front
                class_243 eyePos = user.method_33571();
                class_243 lookVec = user.method_5828(1.0F);
                class_243 targetPos = eyePos.method_1019(lookVec.method_1021(12.0)); // Max 12 blocks away
                
                class_3965 hitResult = world.method_17742(new class_3959(
                    eyePos, 
                    targetPos, 
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
                ));
                
                // Only a block hit with a Y strictly below the user's counts. A hit at or above
                // foot level, such as a wall straight ahead, falls back to the block under the
                // player.
                if (hitResult.method_17783() == class_239.class_240.field_1332 && hitResult.method_17777().method_10264() < user.method_31478()) {
                    // Hit ground below player
                    class_2338 hitPos = hitResult.method_17777();
                    centerPos = hitPos.method_10084(); // Wall sits on top of hit block
                } else {
                    // No ground hit - use the block below the player
                    centerPos = user.method_24515().method_10087(1);
                }
                
                // Create horizontal wall (lying flat on ground)
                for (int x = -halfWidth; x <= halfWidth; x++) {
                    for (int z = -halfWidth; z <= halfWidth; z++) {
                        wallPositions.add(centerPos.method_10069(x, 0, z));
                    }
                }
                
            } else if (pitch <= -25.0F) {
                // Looking up - wall offset from player directly up
                class_2350 facing = user.method_5735();
                // Steeper than -55 puts the layer straight overhead (offset 0). Between -55 and
                // -25 it shifts one block along the facing direction. Either way it is 3 blocks
                // up.
                int offset = (user.method_36455() < -55.0F) ? 0 : 1;
                centerPos = user.method_24515().method_10079(facing, offset).method_10086(3);
                
                // Create horizontal wall (lying flat in sky)
                for (int x = -halfWidth; x <= halfWidth; x++) {
                    for (int z = -halfWidth; z <= halfWidth; z++) {
                        wallPositions.add(centerPos.method_10069(x, 0, z));
                    }
                }
                
            } else {
                // Normal horizontal view - wall at horizontal distance from player
                class_2350 facing = user.method_5735();
                class_2350 perpendicular = facing.method_10170();
                // The centre is 3 blocks ahead. The wall spans 2 blocks either side along the
                // perpendicular and starts at the player's own level, because v starts at 0.
                centerPos = user.method_24515().method_10079(facing, 3);
                
                // Create vertical wall (standing upright)
                for (int h = -halfWidth; h <= halfWidth; h++) {
                    class_2338 basePos = centerPos.method_10079(perpendicular, h);
                    for (int v = 0; v < halfHeight + 3; v++) {
                        wallPositions.add(basePos.method_10086(v));
                    }
                }
            }
            
            // Register all blocks to the temporary block manager
            TemporaryBlockManager.register(serverWorld, wallPositions, class_2246.field_10092, duration);
            
            // Apply damage to enemies ONCE at wall creation (no lingering damage)
            class_238 damageBox = new class_238(centerPos).method_1009(4.0, 3.0, 4.0);
            // The box is the centre block grown by 4, 3 and 4. The filter drops the user, dead
            // entities and anything for which method_5722(user) is true.
            List<class_1309> nearbyEnemies = serverWorld.method_8390(
                class_1309.class,
                damageBox,
                entity -> entity != user && entity.method_5805() && !entity.method_5722(user)
            );
            
            // The 8 here is a fixed amount with no config scaling, dealt once per use. The list is
            // taken before any damage.
            for (class_1309 enemy : nearbyEnemies) {
                // 8 damage on wall creation
                enemy.method_5639(8.0F);
                enemy.method_64397(serverWorld, serverWorld.method_48963().method_48794(), 8.0f);
            }
            
            // Sound effects (louder and deeper)
            serverWorld.method_43128(null, centerPos.method_10263(), centerPos.method_10264(), centerPos.method_10260(),
                class_3417.field_14970, class_3419.field_15248, 2.0f, 0.8f);
            serverWorld.method_43128(null, centerPos.method_10263(), centerPos.method_10264(), centerPos.method_10260(),
                class_3417.field_15013, class_3419.field_15248, 1.8f, 0.9f);
            
            // Particles at wall creation (if enabled)
            if (ModConfig.INSTANCE.enableParticles) {
                // One burst per wall position: 25 bursts of 3 particles, centred in each block by
                // the +0.5 offsets.
                for (class_2338 pos : wallPositions) {
                    serverWorld.method_65096(
                        class_2398.field_11240,
                        pos.method_10263() + 0.5,
                        pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5,
                        3, 0.3, 0.3, 0.3, 0.05
                    );
                }
            }
            
            // 600 ticks is three times the 200-tick wall duration.
            user.method_7357().method_62835(stack, 600); // 30 second cooldown!
            
            user.method_7353(class_2561.method_43471("message.mace_arsenal.fire_barrier_wall.placed"), true);
            
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }
    
    /**
     * Four fixed translation-key lines; the superclass is not called.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 componentMap, Consumer<class_2561> tooltip, class_1836 type) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.fire_barrier_wall.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.fire_barrier_wall.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.fire_barrier_wall.3"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.fire_barrier_wall.4"));
    }
}
