/*
 * On use, the item gives its holder three effects for a time scaled by the stack's ability
 * multiplier. It then puts the item on an adjusted cooldown and plays sounds, particles and a
 * status message. The tooltip adds four lines ahead of whatever the parent adds.
 */
package com.alvevik.item;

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

public class ShadowTalismanItem extends class_1792 {
    public ShadowTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // If the stack is still cooling down, it returns field_21466 with no effect.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Base 700 goes through getAdjustedCooldown, and it is set only on the class_3218
            // branch, before the effects are applied.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 700);
            user.method_7357().method_62835(stack, cd);
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // 120 base ticks times the multiplier, truncated; 1.3 gives 156. All three effects
            // share this duration, with amplifiers 0, 2 and 1.
            int fadeTicks = (int)(120f * abilityMult);
            user.method_6092(new class_1293(class_1294.field_5905, fadeTicks, 0, false, false));
            user.method_6092(new class_1293(class_1294.field_5907, fadeTicks, 2, false, false));
            user.method_6092(new class_1293(class_1294.field_5904, fadeTicks, 1, false, false));
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14879, class_3419.field_15248, 1.8f, 0.7f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14729, class_3419.field_15248, 1.5f, 1.4f);
            serverLevel.method_65096(class_2398.field_17430,
                    user.method_23317(), user.method_23318() + 0.8, user.method_23321(), 30, 0.5, 0.6, 0.5, 0.05);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.shadow.fade"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shadow_talisman.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shadow_talisman.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shadow_talisman.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shadow_talisman.4"));
        // The parent call runs last, so the four talisman lines appear before anything the parent
        // adds.
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
