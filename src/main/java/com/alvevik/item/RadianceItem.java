/*
 * Gives the holder a timed burning aura. Use stores an expiry tick for the user in the shared
 * static RADIANCE_AURA_UNTIL map, grants effects for the same duration and starts a cooldown.
 * While isAuraActive reports the entry unexpired, the per-tick inventory callback draws orbiting
 * particles and periodically damages nearby class_1309 entities. The flag from AghanimHelper, read
 * on use and again on every tick, lengthens duration, widens radius, raises damage and adds
 * effects. Expired entries are removed only when isAuraActive next looks them up.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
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

public class RadianceItem extends class_1792 {
    // Aura expiry time per entity
    public static final Map<UUID, Long> RADIANCE_AURA_UNTIL = new ConcurrentHashMap<>();

    public RadianceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns false for null, for an entity without an entry, and once the current tick exceeds
     * the stored expiry, removing that entry then; a tick equal to the expiry still counts as
     * active. Example: use at tick 1000 stores 1200, so tick 1200 is active and 1201 is not.
     */
    public static boolean isAuraActive(class_1309 entity) {
        if (entity == null) return false;
        // Keyed by method_5667, so the aura belongs to the entity, not the stack: any Radiance
        // stack it carries sees the same entry.
        Long expiry = RADIANCE_AURA_UNTIL.get(entity.method_5667());
        if (expiry == null) return false;
        if (entity.method_73183().method_75260() > expiry) {
            RADIANCE_AURA_UNTIL.remove(entity.method_5667());
            return false;
        }
        return true;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Checked before the side test, so a stack on cooldown returns field_21466 on both sides.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            
            // Duration = 10 seconds (200 ticks) or 20 seconds on Aghs (400 ticks)
            int duration = hasAgh ? 400 : 200;
            // put replaces any earlier expiry, so a new use restarts the timer from now. Example:
            // at tick 5000 the entry becomes 5200, or 5400 with the flag.
            RADIANCE_AURA_UNTIL.put(user.method_5667(), serverLevel.method_75260() + duration);

            // Cooldown = 60 seconds (1200 ticks) or Aghs reduces it to 35 seconds (700 ticks)
            int cd = hasAgh ? 700 : 1200;
            // The cooldown exceeds the duration in both cases (1200 > 200, 700 > 400), so the same
            // stack cannot refresh an aura that is still running.
            user.method_7357().method_62835(stack, cd);

            // Grant protective effects for the aura's duration
            user.method_6092(new class_1293(class_1294.field_5918, duration, 0, false, false, true));
            // Only with the flag is the second effect added, at amplifier 1 for the same duration.
            if (hasAgh) {
                user.method_6092(new class_1293(class_1294.field_5904, duration, 1, false, false, true));
            }

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14970, class_3419.field_15248, 1.4f, 0.8f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15013, class_3419.field_15248, 1.2f, 1.0f);

            serverLevel.method_65096(class_2398.field_11239, 
                    user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 
                    25, 0.8, 0.8, 0.8, 0.1);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.radiance.burn_aura"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        // Any class_1309 carrying the stack qualifies, not just players, and isAuraActive here
        // also removes the entry once it expires.
        if (entity instanceof class_1309 wearer && isAuraActive(wearer)) {
            // Re-read every tick, so radius and damage follow the current flag while the duration
            // stays as set at use.
            boolean hasAgh = AghanimHelper.hasAghanim(wearer);

            // Use a 2-tick interval for animations
            if (wearer.field_6012 % 2 == 0) {
                // Rotating orbit particles
                double angle = world.method_75260() * 0.5;
                // Three particles 120 degrees apart on a circle of radius 1.5; the base angle
                // grows by 0.5 radians per world tick, so the ring turns 1.0 radian between drawn
                // frames.
                for (int i = 0; i < 3; i++) {
                    double theta = angle + (i * 2.0 * Math.PI / 3.0);
                    double r = 1.5;
                    double px = wearer.method_23317() + Math.cos(theta) * r;
                    double pz = wearer.method_23321() + Math.sin(theta) * r;
                    // world tick % 15 runs 0 to 14, so the height cycles from +0.2 to +1.6 above
                    // the wearer and then drops back.
                    double py = wearer.method_23318() + 0.2 + ((double) (world.method_75260() % 15) * 0.1);
                    world.method_65096(class_2398.field_11240, px, py, pz, 1, 0.0, 0.0, 0.0, 0.02);
                }
                world.method_65096(class_2398.field_27783, 
                        wearer.method_23317(), wearer.method_23318() + 0.8, wearer.method_23321(), 
                        3, 0.4, 0.4, 0.4, 0.02);
            }

            // Burn nearby enemies every 10 ticks
            if (wearer.field_6012 % 10 == 0) {
                // Uses the wearer's own field_6012, so pulses come every 10 of its ticks, about 20
                // during a 200-tick aura.
                double rad = hasAgh ? 14.0 : 8.0;
                class_238 burnArea = wearer.method_5829().method_1014(rad);
                List<class_1309> enemies = world.method_8390(class_1309.class, burnArea, 
                        e -> e.method_5805() && e != wearer && !e.method_5722(wearer));

                // Example: about 20 pulses at 3.5 give roughly 70 damage to a target that stays in
                // range; with the flag, about 40 pulses at 7.0 give roughly 280.
                float burnDmg = hasAgh ? 7.0f : 3.5f;
                for (class_1309 enemy : enemies) {
                    // Ignite them and deal burst
                    enemy.method_5639(hasAgh ? 8.0f : 5.0f);
                    // Damage comes right after method_5639, which gets 8.0 with the flag and 5.0
                    // without; each enemy takes its own hit per pulse.
                    enemy.method_64397(world, world.method_48963().method_48813(), burnDmg);
                    
                    // Apply side effects
                    enemy.method_6092(new class_1293(class_1294.field_5919, 40, 0, false, false, true));
                    // Only with the flag is a second 40-tick effect at amplifier 1 added; both
                    // last just past the 10-tick pulse interval, so they stay up while the target
                    // remains in range.
                    if (hasAgh) {
                        enemy.method_6092(new class_1293(class_1294.field_5911, 40, 1, false, false, true));
                    }

                    // Particle burst around enemy
                    world.method_65096(class_2398.field_11240, 
                            enemy.method_23317(), enemy.method_23318() + 0.8, enemy.method_23321(), 
                            5, 0.2, 0.3, 0.2, 0.05);
                }
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiance.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiance.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiance.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiance.4"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.radiance.5"));
        // Called after the five own lines, so the superclass's lines appear below them.
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
