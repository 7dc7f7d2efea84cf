/*
 * On use, applies four status effects to each class_1309 in an area of radius 10 around the user,
 * then plays sounds, optionally draws a particle ring and sets a cooldown. The user is skipped, as
 * is any class_1657 for which method_7325 or method_68878 is true. Effect duration, the first
 * effect's amplifier and the cooldown come from BaseMaceItem helpers that read the stack rather
 * than the user. Work happens only when method_8608 is false and the world is a class_3218.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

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
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class RadiationEmitterItem extends class_1792 {

    public RadiationEmitterItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Apply area effect on enemies
            double radius = 10.0;
            class_238 aabb = user.method_5829().method_1014(radius);
            // A target is also skipped when method_5805 is false or method_5722(user) is true.
            List<class_1309> entities = serverLevel.method_8390(class_1309.class, aabb,
                    e -> e != user && e.method_5805() && !e.method_5722(user) && !(e instanceof class_1657 p && (p.method_7325() || p.method_68878())));

            // Taken from the stack itself, unlike the AghanimHelper multipliers used by the other
            // items.
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // The int cast truncates: a multiplier of 1.3 gives 208 ticks, 1.0 gives 160.
            int duration = (int) (160 * abilityMult); // 8 seconds base
            // The threshold is inclusive: 1.49 keeps amplifier 1, 1.5 raises it to 2.
            int witherAmp = abilityMult >= 1.5f ? 2 : 1;

            for (class_1309 e : entities) {
                // Inflict wither, slowness and further debuffs
                e.method_6092(new class_1293(class_1294.field_5920, duration, witherAmp));
                // The other three effects share the same duration with fixed amplifiers 2, 1 and
                // 0.
                e.method_6092(new class_1293(class_1294.field_5909, duration, 2));
                e.method_6092(new class_1293(class_1294.field_5901, duration, 1));
                e.method_6092(new class_1293(class_1294.field_5919, duration, 0));

                // Visual particles
                if (ModConfig.INSTANCE.enableParticles) {
                    serverLevel.method_65096(class_2398.field_11233,
                            e.method_23317(), e.method_23318() + 0.8, e.method_23321(),
                            15, 0.4, 0.4, 0.4, 0.05);
                }
            }

            // Sounds
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14588, class_3419.field_15248, 1.5f, 0.5f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14858, class_3419.field_15248, 1.8f, 0.8f);
            
            // Draw a particle ring around the user
            if (ModConfig.INSTANCE.enableParticles) {
                // 36 directions, 10 degrees apart.
                for (int i = 0; i < 360; i += 10) {
                    double radians = Math.toRadians(i);
                    // r takes 2, 4, 6, 8 and 10, reaching radius exactly, so the ring draws 36 x 5
                    // = 180 single particles.
                    for (double r = 2; r <= radius; r += 2) {
                        double px = user.method_23317() + Math.cos(radians) * r;
                        double pz = user.method_23321() + Math.sin(radians) * r;
                        serverLevel.method_65096(class_2398.field_22249,
                                px, user.method_23318() + 0.5, pz,
                                1, 0.0, 0.1, 0.0, 0.0);
                    }
                }
            }

            // Set cooldown (50 seconds base)
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 1000);
            // 1000 ticks is passed to getAdjustedCooldown with the stack, and the result is
            // applied only after all effects.
            user.method_7357().method_62835(stack, cd);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // Four fixed keys, independent of the stack.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiation_emitter.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiation_emitter.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiation_emitter.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiation_emitter.4"));
    }
}
