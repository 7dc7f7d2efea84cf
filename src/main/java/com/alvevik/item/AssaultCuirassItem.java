/*
 * Implements a chest-slot item with two paths: a static damage reaction that a caller must invoke
 * when the wearer is hurt, and a per-tick inventory hook that grants passives and an area aura.
 * Both paths ask AghanimHelper.hasAghanim about the wearer on each call and pick stronger numbers
 * when it returns true, so no state is kept between calls. The reaction may hurt and debuff the
 * attacker and then plays sounds and particles. The tick hook does its work only when the wearer's
 * field_6012 counter is a multiple of 20 (buffs and aura) or of 10 (particles).
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class AssaultCuirassItem extends class_1792 {

    public AssaultCuirassItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Handles reactive reflection when the wearer of the cuirass takes damage.
     */
    public static void handleDamageReaction(class_3218 level, class_1309 victim, class_1282 source, float amount) {
        // Returns at once for a null victim or for zero or negative amounts, so no roll is made
        // for them.
        if (victim == null || amount <= 0) return;

        class_1799 chestStack = victim.method_6118(class_1304.field_6174);
        // Reacts only when the item in the field_6174 slot, the same slot the tick hook checks, is
        // this cuirass.
        if (!chestStack.method_31574(ModItems.ASSAULT_CUIRASS)) return;

        // Requires the source's method_5529 result to be a class_1309 that is not the victim, so
        // sources without such an entity and self-inflicted damage are ignored.
        if (source.method_5529() instanceof class_1309 attacker && attacker != victim) {
            boolean hasAgh = AghanimHelper.hasAghanim(victim);
            // The roll succeeds when method_43057 returns a value strictly below the chance: 15%
            // normally, 50% with Aghanim.
            float chance = hasAgh ? 0.5f : 0.15f;

            if (victim.method_59922().method_43057() < chance) {
                // The reflected damage uses a source built from the victim; an incoming 8 returns
                // 12 (8 × 1.5) with Aghanim, otherwise 8.
                attacker.method_64397(level, level.method_48963().method_48818(victim), hasAgh ? amount * 1.5f : amount);
                // The debuff lasts 100 ticks at amplifier 3 with Aghanim or amplifier 1 without.
                attacker.method_6092(new class_1293(class_1294.field_5909, 100, hasAgh ? 3 : 1));
                if (hasAgh) {
                    // Aghanim: also applies an extra effect
                    attacker.method_6092(new class_1293(class_1294.field_5911, 100, 2));
                }

                // Feedback runs only on a successful roll: one sound at the victim, one at the
                // attacker, then two particle bursts raised one block above the attacker's
                // position.
                level.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(), class_3417.field_14833, class_3419.field_15248, 0.7f, 1.5f);
                level.method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_14663, class_3419.field_15248, 1.2f, 1.0f);
                level.method_65096(class_2398.field_11205, attacker.method_23317(), attacker.method_23318() + 1, attacker.method_23321(), 25, 0.4, 0.5, 0.4, 0.2);
                level.method_65096(class_2398.field_11209, attacker.method_23317(), attacker.method_23318() + 1, attacker.method_23321(), 10, 0.3, 0.4, 0.3, 0.1);
            }
        }
    }

    /**
     * Calls super first, then acts only when the slot is field_6174 and the holder is a
     * class_1309.
     */
    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        // Only apply passives if worn in the CHEST slot
        if (slot == class_1304.field_6174 && entity instanceof class_1309 wearer) {
            boolean hasAgh = AghanimHelper.hasAghanim(wearer);

            // Passives refresh every 20 ticks (1 second) and last 40 ticks (2 seconds)
            if (wearer.field_6012 % 20 == 0) {
                // A 40-tick duration refreshed every 20 ticks overlaps by 20 ticks, so the effects
                // do not lapse between refreshes while the item stays in place.
                wearer.method_6092(new class_1293(class_1294.field_5917, 40, hasAgh ? 1 : 0, false, false, true));
                wearer.method_6092(new class_1293(class_1294.field_5907, 40, hasAgh ? 1 : 0, false, false, true));

                // Aura Logic
                double radius = hasAgh ? 12.0 : 8.0;
                // The aura box is the wearer's bounding box grown by 8 blocks in each direction,
                // or by 12 with Aghanim.
                class_238 auraBox = wearer.method_5829().method_1014(radius);

                // The filter drops the wearer and any entity failing method_5805, so the wearer's
                // own buffs come only from the two lines above.
                for (class_1309 target : world.method_8390(class_1309.class, auraBox, e -> e.method_5805() && e != wearer)) {
                    // class_1569 targets get field_5911 at amplifier 0 (2 with Aghanim), plus
                    // field_5909 at amplifier 1 only with Aghanim; because of the else-if, an
                    // entity matching both types takes only this branch.
                    if (target instanceof class_1569) {
                        target.method_6092(new class_1293(class_1294.field_5911, 40, hasAgh ? 2 : 0, false, false, true));
                        if (hasAgh) {
                            target.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, false, true));
                        }
                    } else if (target instanceof class_1657) {
                        // Nearby players get the same buffs as the wearer
                        target.method_6092(new class_1293(class_1294.field_5917, 40, hasAgh ? 1 : 0, false, false, true));
                        target.method_6092(new class_1293(class_1294.field_5907, 40, hasAgh ? 1 : 0, false, false, true));
                    }
                }
            }

            // Subtle ambient particles for the wearer
            if (wearer.field_6012 % 10 == 0) {
                // Spawns two particles at a random point within ±0.4 blocks of the wearer in x and
                // z and 0 to 1.5 blocks above them, using the level's field_9229 random source.
                world.method_65096(class_2398.field_29644,
                        wearer.method_23317() + (world.field_9229.method_43058() - 0.5) * 0.8,
                        wearer.method_23318() + world.field_9229.method_43058() * 1.5,
                        wearer.method_23321() + (world.field_9229.method_43058() - 0.5) * 0.8,
                        2, 0.05, 0.05, 0.05, 0.02);
            }
        }
    }

    /**
     * Adds four translated lines before the inherited tooltip content.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.assault_cuirass.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.assault_cuirass.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.assault_cuirass.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.assault_cuirass.4"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
