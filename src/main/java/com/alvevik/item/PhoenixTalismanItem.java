/*
 * Talisman with a passive and an active part. On each inventory tick, method_7888 checks whether
 * the entity holds this item in either hand. If it does, it re-applies short effects and now and
 * then spawns a particle. The use handler, on a server world and off cooldown, sets a fixed
 * 700-tick cooldown first, then heals and buffs the user and burns and damages nearby living
 * entities that pass its filter.
 */
package com.alvevik.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Passive: while held, grants fire resistance, plus an extra effect while burning or in lava.
 * 
 * Active: heals, extinguishes and buffs the user and sets nearby enemies on fire.
 */
public class PhoenixTalismanItem extends class_1792 {
    
    public PhoenixTalismanItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        
        if (entity instanceof class_1309 living) {
            // The ticking stack is not examined, only the items in both hands, so a copy kept
            // elsewhere in the inventory re-applies the effects whenever any copy is held.
            boolean isHeld = living.method_6047().method_31574(this) || living.method_6079().method_31574(this);
            
            // Effects last 40 ticks and are renewed on every tick while held, so they never lapse
            // in hand and end within two seconds after; the false, false, true flags set ambient,
            // particle and icon display.
            if (isHeld) {
                // Fire resistance while held
                living.method_6092(new class_1293(class_1294.field_5918, 40, 0, false, false, true));
                
                // Extra effect while burning or in lava
                if (living.method_5809() || living.method_5771()) {
                    living.method_6092(new class_1293(class_1294.field_5910, 40, 0, false, false, true));
                }
                
                // Particles around holder every 10 ticks
                if (living.field_6012 % 10 == 0) {
                    // field_6012 advances each tick, so one particle spawns on every tenth, up to
                    // ±0.3 blocks sideways and 0.5 to 1.0 blocks above the feet.
                    world.method_65096(class_2398.field_11240,
                        living.method_23317() + (world.field_9229.method_43058() - 0.5) * 0.6,
                        living.method_23318() + 0.5 + world.field_9229.method_43058() * 0.5,
                        living.method_23321() + (world.field_9229.method_43058() - 0.5) * 0.6,
                        1, 0, 0.02, 0, 0.01);
                }
            }
        }
    }
    
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        // Unlike the other use handlers, this branch needs only a server world, not a server
        // player.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // The 700 ticks do not pass through getAdjustedCooldown, and the cooldown is set
            // before any effect.
            user.method_7357().method_62835(stack, 700);
            user.method_6025(8.0f);
            user.method_5646();
            user.method_6092(new class_1293(class_1294.field_5918, 300, 0));
            user.method_6092(new class_1293(class_1294.field_5924, 100, 1));
            // The search area is the user's bounding box grown by 7 on every side, a box rather
            // than a sphere.
            class_238 box = user.method_5829().method_1014(7);
            java.util.List<class_1309> nearby = serverWorld.method_8390(class_1309.class, box,
                e -> e.method_5805() && e != user && !e.method_5722(user));
            for (class_1309 e : nearby) {
                // Each entity found is set alight for 6 and takes a fixed 5 damage from a source
                // built without the user.
                e.method_5639(6.0f);
                e.method_64397(serverWorld, serverWorld.method_48963().method_48813(), 5f);
            }
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14970, class_3419.field_15248, 1.4f, 1.0f);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15013, class_3419.field_15248, 1.2f, 1.2f);
            serverWorld.method_65096(class_2398.field_11239,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 25, 0.6, 0.6, 0.6, 0.1);
            serverWorld.method_65096(class_2398.field_11240,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 35, 0.8, 0.8, 0.8, 0.15);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.phoenix_talisman.burst"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }
    
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, 
                             class_10712 displayComponent, Consumer<class_2561> textConsumer, 
                             class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.phoenix_talisman.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.phoenix_talisman.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.phoenix_talisman.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.phoenix_talisman.4"));

        // The four fixed lines come first; the superclass adds its own lines after them.
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
