/*
 * Item whose use action casts a 24-block ray from the eye along the look direction. The centre is
 * the hit point, or a point 12 blocks ahead on a miss. The action gathers filtered entities in a
 * box around that centre and, if none are found, repeats the search around the user. Each gathered
 * entity gets three status effects, zeroed velocity and damage scaled by BaseMaceItem's ability
 * multiplier. Sounds and a particle ring mark whichever centre was finally used.
 * AghanimHelper.hasAghanim switches radius and damage, and the cooldown is set only after all
 * effects.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

/**
 * Gleipnir - Chains all enemies around the crosshair target (or around the player if none are there).
 * Base mode: 5 block radius. Aghanim mode: 18 block radius and higher damage.
 */
public class GleipnirItem extends class_1792 {
    
    public GleipnirItem(class_1792.class_1793 properties) {
        super(properties);
    }
    
    // Chain everyone near the crosshair
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // A stack that is still cooling down returns field_21466 at once.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }
        
        // This needs both a server-side class_3218 world and a class_3222 user. Any other user
        // type falls through to field_21466 with no effect and no cooldown.
        if (!world.method_8608() && world instanceof class_3218 level && user instanceof class_3222 serverPlayer) {
            
            // Target the block we're looking at
            class_243 eyePos = user.method_33571();
            class_243 lookVec = user.method_5720();
            // This is the maximum ray length. A miss does not use it; the fixed 12-block fallback
            // below applies instead.
            double reach = 24.0;
            
            // Raycast to find where we're looking
            class_239 hitResult = world.method_17742(
                new class_3959(
                    eyePos,
                    eyePos.method_1019(lookVec.method_1021(reach)),
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
                )
            );
            
            // Use hit location or fallback to 12 blocks ahead
            class_243 targetPos;
            // Any result type other than field_1333 counts as a hit, and its location becomes the
            // centre. Otherwise the centre is 12 blocks along the look direction; for example, an
            // eye at (0, 65, 0) looking along +x gives (12, 65, 0).
            if (hitResult.method_17783() != class_239.class_240.field_1333) {
                targetPos = hitResult.method_17784();
            } else {
                targetPos = eyePos.method_1019(lookVec.method_1021(12.0));  // Default to 12 blocks
            }
            
            // Aghanim's extends chain radius
            boolean hasAgh = AghanimHelper.hasAghanim(serverPlayer);
            // This value is both the horizontal half-width of the search box and the radius of the
            // particle ring.
            double radius = hasAgh ? 18.0 : 5.0;
            
            // Find enemies AT the target location
            class_238 targetBox = new class_238(
                targetPos.field_1352 - radius, targetPos.field_1351 - 3, targetPos.field_1350 - radius,
                targetPos.field_1352 + radius, targetPos.field_1351 + 4, targetPos.field_1350 + radius
            );
            
            // The box runs from 3 below to 4 above the centre, and radius each way in x and z. For
            // example, a hit at y 64 without Aghanim searches y 61 to 68 over a 10-block span in x
            // and in z.
            List<class_1309> enemies = level.method_8390(
                class_1309.class,
                targetBox,
                e -> e != serverPlayer && e.method_5805() && !e.method_5722(serverPlayer)
            );
            
            // If no enemies at crosshair, fall back to player position
            if (enemies.isEmpty()) {
                // The fallback also replaces targetPos, so the sounds and ring below move to the
                // user. This box is shorter: 2 below to 3 above. If it also finds nothing, the
                // ability still plays its effects, sets the cooldown and reports zero.
                targetPos = user.method_73189();
                targetBox = new class_238(
                    targetPos.field_1352 - radius, targetPos.field_1351 - 2, targetPos.field_1350 - radius,
                    targetPos.field_1352 + radius, targetPos.field_1351 + 3, targetPos.field_1350 + radius
                );
                enemies = level.method_8390(
                    class_1309.class,
                    targetBox,
                    e -> e != serverPlayer && e.method_5805() && !e.method_5722(serverPlayer)
                );
            }
            
            // Damage scales with the ability multiplier
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // The base is 25 with Aghanim or 6 without, times the multiplier. For example, 6 times
            // 1.5 gives 9 per entity.
            float damage = (hasAgh ? 25.0f : 6.0f) * abilityMult;
            
            // Sound effects at target location
            level.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 
                class_3417.field_24063, class_3419.field_15248, 2.0f, 0.8f);
            // field_23117 goes through comp_349 before being passed, while the other two sounds
            // are passed directly.
            level.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 
                class_3417.field_23117.comp_349(), class_3419.field_15248, 1.5f, 1.4f);  // Double layer
            level.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 
                class_3417.field_14865, class_3419.field_15248, 2.0f, 1.6f);
            
            // Create chain ring visual
            for (int i = 0; i < 36; i++) {
                // The ring has 36 points, one every 10 degrees, at exactly the search radius. It
                // traces a circle inscribed in the square search box.
                double angle = Math.toRadians(i * 10);
                double rx = targetPos.field_1352 + Math.cos(angle) * radius;
                double rz = targetPos.field_1350 + Math.sin(angle) * radius;
                level.method_65096(
                    class_2398.field_29644,
                    rx, targetPos.field_1351 + 0.2, rz,
                    2, 0.05, 0.2, 0.05, 0.05
                );
                level.method_65096(
                    class_2398.field_11208,
                    rx, targetPos.field_1351 + 0.5, rz,
                    1, 0.05, 0.3, 0.05, 0.02
                );
            }
            
            // One duration is shared by all three effects and does not change with Aghanim or the
            // multiplier.
            int stunDuration = 100;
            
            // Each entity gets, in order, the effects, zeroed velocity, damage, then two particle
            // bursts centred on itself. Entities are handled in the order the search returned
            // them.
            for (class_1309 enemy : enemies) {
                // TOTAL LOCKDOWN - maximum effects
                enemy.method_6092(new class_1293(class_1294.field_5909, stunDuration, 255, false, false, true));  // 255 = complete freeze
                // Besides the two amplifier-255 effects, field_5911 is applied at a lower
                // amplifier of 5.
                enemy.method_6092(new class_1293(class_1294.field_5901, stunDuration, 255, false, false, true));  // Can't break blocks
                enemy.method_6092(new class_1293(class_1294.field_5911, stunDuration, 5, false, false, true));  // Can't attack
                
                // Complete velocity lock
                enemy.method_18800(0, 0, 0);
                // velocity is zeroed and field_6037 is set, the same pairing GravityMaceItem uses
                // after changing motion.
                enemy.field_6037 = true;
                
                // Damage
                enemy.method_64397(level, level.method_48963().method_48831(), damage);
                
                // Heavy chain particles on each target
                level.method_65096(
                    class_2398.field_29644,
                    enemy.method_23317(), enemy.method_23318() + 1.0, enemy.method_23321(),
                    20,
                    0.4, 0.6, 0.4,
                    0.15
                );
                level.method_65096(
                    class_2398.field_11205,
                    enemy.method_23317(), enemy.method_23318() + 1.2, enemy.method_23321(),
                    10,
                    0.3, 0.3, 0.3,
                    0.1
                );
            }
            
            // Report how many enemies were chained
            user.method_7353(
                class_2561.method_43469(
                    "message.mace_arsenal.gleipnir_used",
                    enemies.size()
                ),
                true
            );
            
            // Set cooldown
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 1200);
            // The base is 1200 ticks, through getAdjustedCooldown. Because it is set last,
            // everything above has already run by the time the item goes on cooldown.
            user.method_7357().method_62835(stack, cd);
            
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }
    
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.gleipnir.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.gleipnir.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.gleipnir.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.gleipnir.4"));
    }
}
