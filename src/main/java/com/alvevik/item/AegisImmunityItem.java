/*
 * Right-clicking grants the player a short near-immunity: a very high resistance amplifier with
 * matching regeneration, plus a longer absorption boost. Cooldown and immunity length grow when
 * AghanimHelper reports an Aghanim, which also restores full health. The cooldown is checked first
 * and started before any effect is applied. Effect durations scale by BaseMaceItem's per-stack
 * ability multiplier.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class AegisImmunityItem extends class_1792 {
    public AegisImmunityItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // A stack on cooldown returns at once, before any effect or sound.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Only a server level proceeds; on the client the pattern match fails and the use falls
        // through to the final return.
        if (world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            int baseCd = hasAgh ? 800 : 1200; // 40s or 60s
            // The base of 800 or 1200 ticks goes through BaseMaceItem's per-stack adjustment
            // before it is set.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
            user.method_7357().method_62835(stack, cd);

            if (hasAgh) {
                // Top-up HP
                user.method_6033(user.method_6063());
            }

            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            int baseTicks = hasAgh ? 200 : 100; // 10s or 5s
            // The cast truncates the result. For example, 200 base ticks with a multiplier of 1.25
            // give 250 ticks, and 100 ticks with 0.9 give 90.
            int immunityTicks = (int) (baseTicks * abilityMult);

            // Resistance 255 acts as immunity, with regeneration for the same duration
            user.method_6092(new class_1293(
                    class_1294.field_5907, immunityTicks, 255, false, false));
            // Regeneration uses the same duration as the resistance. The two false flags mark each
            // effect as not ambient and hide its particles. The absorption below lasts 400 ticks
            // times the multiplier at amplifier 2, whether or not an Aghanim is present.
            user.method_6092(new class_1293(
                    class_1294.field_5924, immunityTicks, 1, false, false));
            
            // Absorption boost
            user.method_6092(new class_1293(
                    class_1294.field_5898, (int)(400 * abilityMult), 2, false, false));

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14703, class_3419.field_15248, 2.0f, 1.3f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.8f, 1.1f);
            
            // These particles ignore the enableParticles setting, which this item does not read.
            serverLevel.method_65096(class_2398.field_11248, user.method_23317(), user.method_23318() + 1, user.method_23321(), 20, 0.5, 0.5, 0.5, 0.05);
            serverLevel.method_65096(class_2398.field_11207, user.method_23317(), user.method_23318() + 1, user.method_23321(), 50, 0.8, 1.0, 0.8, 0.1);
            serverLevel.method_65096(class_2398.field_11220, user.method_23317(), user.method_23318() + 1, user.method_23321(), 30, 0.6, 0.8, 0.6, 0.15);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.aegis.immunity"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 type) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aegis_immunity.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aegis_immunity.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aegis_immunity.3"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aegis_immunity.4"));
    }
}
