/*
 * Gives a held talisman two kinds of effect. A per-tick inventory hook refreshes two status
 * effects once per second while it is in either hand, and tops up hunger every 200 ticks. A
 * right-click use on the server grants a 120-tick effect and starts a fixed 900-tick cooldown,
 * with sound, particles and an overlay message.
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
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ArcaneTalismanItem extends class_1792 {

    public ArcaneTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Runs for each inventory slot holding this item. The hand check tests item type, not this
     * exact stack, so a second talisman in the inventory repeats the work on the same tick.
     */
    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, level, entity, slot);

        if (!(entity instanceof class_1657 player)) return;

        boolean isHeld = player.method_6047().method_31574(this) || player.method_6079().method_31574(this);
        if (!isHeld) return;

        // field_6012 is the entity's tick counter, so this fires once every 20 ticks. The
        // durations of 260 and 40 ticks both exceed that gap, so the effects never lapse while the
        // item stays in hand.
        if (player.field_6012 % 20 == 0) {
            player.method_6092(new class_1293(class_1294.field_5925, 260, 0, false, false, false));
            player.method_6092(new class_1293(class_1294.field_5926, 40, 1, false, false, true));
        }

        if (player.field_6012 % 200 == 0 && player.method_7344().method_7587()) {
            player.method_7344().method_7585(1, 0.5f);
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Only the server applies the burst. The client returns the pass result even though the
        // server succeeds.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            class_1796 cooldowns = user.method_7357();

            // Temporary self-boost burst.
            user.method_6092(new class_1293(class_1294.field_5924, 120, 1));

            // The cooldown is a fixed 900 ticks (45 s). Unlike the other items, it is not scaled
            // through BaseMaceItem.
            cooldowns.method_62835(stack, 900);

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15119, class_3419.field_15248, 1.4f, 1.3f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.2f, 1.5f);

            serverLevel.method_65096(class_2398.field_11208, user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                                      35, 0.6, 0.8, 0.6, 0.1);
            serverLevel.method_65096(class_2398.field_11214, user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                                      25, 0.5, 0.8, 0.5, 0.2);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.arcane_talisman.surge"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.arcane_talisman.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.arcane_talisman.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.arcane_talisman.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.arcane_talisman.4"));
        // The item's four lines come before whatever the parent class adds.
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
