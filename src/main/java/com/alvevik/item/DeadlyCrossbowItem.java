/*
 * Turns one loaded projectile into a volley of heavy bolts. method_7777 rewrites the stack's
 * charged-projectiles component to hold 3 or 5 copies of its first entry, then calls the parent
 * with a fixed speed of 3.6 and a spread of 0.5. The parent then creates each projectile through
 * method_57344, which forces the critical flag and passes the projectile to
 * SniperCrossbowItem.heavyBolt with 9 or 14 damage at that same 3.6 speed.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_9278;
import net.minecraft.class_9334;

/**
 * Deadly Crossbow — turns its loaded arrow into a volley of 3 heavy bolts (5 with Aghanim's)
 * fired in a tight spread. Each bolt is a critical shot dealing 9 damage (14 and burning with Aghanim's).
 */
public class DeadlyCrossbowItem extends class_1764 {

    public DeadlyCrossbowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7777(class_1937 world, class_1309 shooter, class_1268 hand, class_1799 stack, float speed, float divergence, class_1309 target) {
        class_9278 charged = stack.method_58694(class_9334.field_49649);
        // The volley is built only when all three conditions hold; otherwise the stack fires
        // exactly as it was charged.
        if (!world.method_8608() && charged != null && !charged.method_57442()) {
            int count = AghanimHelper.hasAghanim(shooter) ? 5 : 3;
            List<class_1799> volley = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Each copy comes from method_7972 on the first loaded entry, giving count
                // separate stacks (5 with Aghanim's); any further loaded entries are not kept,
                // because the component is replaced by this list.
                volley.add(charged.method_57437().get(0).method_7972());
            }
            stack.method_57379(class_9334.field_49649, class_9278.method_57441(volley));
        }
        // The caller's speed and divergence are ignored, and 3.6 must stay equal to the speed
        // given to heavyBolt, which divides the damage by it.
        super.method_7777(world, shooter, hand, stack, 3.6F, 0.5F, target);
    }

    @Override
    protected class_1676 method_57344(class_1937 world, class_1309 shooter, class_1799 weaponStack, class_1799 projectileStack, boolean critical) {
        // With speed 3.6 the base damage becomes 9 / 3.6 = 2.5, and 2.5 × 3.6 gives back 9 per
        // bolt (14 / 3.6 ≈ 3.89 with Aghanim's).
        return SniperCrossbowItem.heavyBolt(super.method_57344(world, shooter, weaponStack, projectileStack, true), shooter, 9.0, 14.0, 3.6F);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.deadly_crossbow.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.deadly_crossbow.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.deadly_crossbow.3"));
    }
}
