/*
 * Off-hand item: on each method_7888 call where the holder is a class_1657 and the slot is
 * class_1304.field_6171, it applies three effects again; any other entity or slot gets only the
 * superclass behaviour. Its tooltip lists four fixed keys ahead of the superclass lines.
 */
package com.alvevik.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * Talisman of Damage — passive buffs.
 *
 * While the talisman is held in the off hand, the player keeps receiving
 * three short level-I effects without particles.
 */
public class DamageTalismanItem extends class_1792 {

    public DamageTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // super runs first regardless of the holder or the slot.
        super.method_7888(stack, world, entity, slot);
        // Each effect is built with 40, 0 and two false flags, and applying it again on every
        // matching call keeps it running; once calls stop matching, for example after the item
        // leaves that slot, the effects run out.
        if (entity instanceof class_1657 player && slot == class_1304.field_6171) {
            player.method_6092(new class_1293(class_1294.field_5910, 40, 0, false, false));
            player.method_6092(new class_1293(class_1294.field_5924, 40, 0, false, false));
            player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false));
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
            Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.damage_talisman.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.damage_talisman.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.damage_talisman.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.damage_talisman.4"));
        // super is called after the four keys, so its lines follow the item's own.
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
