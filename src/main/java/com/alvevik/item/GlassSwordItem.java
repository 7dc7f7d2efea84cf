/*
 * Plain item, not a mace subclass, whose use action applies two status effects at amplifier 255 to
 * every entity in a box around the user that passes the filter. The filter rejects the user
 * itself, anything with method_5805 false, and anything with method_5722(user) true.
 * AghanimHelper.hasAghanim chooses the numbers. Cooldown and duration use BaseMaceItem's static
 * stack helpers, so they follow the same adjustments as the maces. No config flag gates this
 * ability; only the cooldown blocks it.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Glass Sword - Stasis: locks down all nearby enemies.
 * Aghanim mode: longer stasis, larger radius, damage and a buff for the caster.
 */
public class GlassSwordItem extends class_1792 {
    
    public GlassSwordItem(class_1792.class_1793 properties) {
        super(properties);
    }
    
    // Stasis on all nearby enemies
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }
        
        if (!world.method_8608() && world instanceof class_3218 level) {
            // This is checked once and reused for cooldown, duration, radius, damage and the
            // caster buff, so all five switch together.
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            
            // Shorter base cooldown with Aghanim
            int baseCd = hasAgh ? 400 : 600;
            // The base is 400 ticks with Aghanim and 600 without, before getAdjustedCooldown
            // adjusts it.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
            user.method_7357().method_62835(stack, cd);
            
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            
            // Hex all nearby enemies
            int stunTicks = hasAgh ? 100 : (int)(60 * abilityMult);
            // Aghanim widens the search from 10 to 16 blocks.
            double radius = hasAgh ? 16.0 : 10.0;
            
            // The user's bounding box grows by the radius on every side, so the reach is a box
            // rather than a sphere and extends vertically by the same amount.
            class_238 area = user.method_5829().method_1014(radius);
            for (class_1309 enemy : level.method_8390(
                class_1309.class,
                area,
                e -> e != user && e.method_5805() && !e.method_5722(user)
            )) {
                // Both effects use amplifier 255 and the shared stunTicks duration.
                enemy.method_6092(new class_1293(class_1294.field_5909, stunTicks, 255));
                enemy.method_6092(new class_1293(class_1294.field_5911, stunTicks, 255));
                // Only the Aghanim case deals damage: a flat 25, attributed to the user through
                // method_48802 and not scaled by the multiplier.
                if (hasAgh) {
                    enemy.method_64397(level, level.method_48963().method_48802(user), 25.0f);
                }
            }
            
            // Aghanim buffs the caster
            if (hasAgh) {
                // The caster gets field_5898 for 200 ticks at amplifier 3, only with Aghanim.
                user.method_6092(new class_1293(class_1294.field_5898, 200, 3));
            }
            
            // Stasis effects
            level.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15081, class_3419.field_15248, 2.5f, 0.7f);
            level.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26942, class_3419.field_15248, 2.0f, 1.4f);
            // The sounds and both particle bursts run regardless of enableParticles and regardless
            // of how many entities were affected, including none.
            level.method_65096(
                new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8280)),
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                100,
                3.0, 1.5, 3.0,
                0.15
            );
            level.method_65096(
                class_2398.field_11207,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                20,
                0.5, 0.5, 0.5,
                0.1
            );
            
            user.method_7353(class_2561.method_43471("message.mace_arsenal.glass_sword.stasis"), true);
            
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }
    
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.glass_sword.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.glass_sword.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.glass_sword.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.glass_sword.4"));
    }
}
