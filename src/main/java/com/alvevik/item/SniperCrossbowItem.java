package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * Sniper Crossbow — fires its bolt as a fast, perfectly straight critical shot
 * dealing 10 damage (15 and burning with Aghanim's).
 */
public class SniperCrossbowItem extends class_1764 {

    public SniperCrossbowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7777(class_1937 world, class_1309 shooter, class_1268 hand, class_1799 stack, float speed, float divergence, class_1309 target) {
        // Speed 5.0 with divergence 0 replaces the caller's values and gives the straight shot.
        // 5.0 must match the speed passed to heavyBolt.
        super.method_7777(world, shooter, hand, stack, 5.0F, 0.0F, target);
    }

    @Override
    protected class_1676 method_57344(class_1937 world, class_1309 shooter, class_1799 weaponStack, class_1799 projectileStack, boolean critical) {
        return heavyBolt(super.method_57344(world, shooter, weaponStack, projectileStack, true), shooter, 10.0, 15.0, 5.0F);
    }

    /** Gives a bolt fired at the given speed its damage (an arrow hits for speed x base damage); with Aghanim's the higher damage, and it burns. */
    static class_1676 heavyBolt(class_1676 projectile, class_1309 shooter, double damage, double aghanimDamage, float speed) {
        // A projectile that is not an arrow is returned unchanged.
        if (projectile instanceof class_1665 arrow) {
            boolean hasAgh = AghanimHelper.hasAghanim(shooter);
            // Dividing by speed makes speed x base give the wanted damage back: 10 / 5.0 = 2.0, or
            // 15 / 5.0 = 3.0 with Aghanim's.
            arrow.method_7438((hasAgh ? aghanimDamage : damage) / speed);
            if (hasAgh) {
                // Burning is added only with Aghanim's.
                arrow.method_5639(5.0f);
            }
        }
        return projectile;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.sniper_crossbow.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.sniper_crossbow.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.sniper_crossbow.3"));
    }
}
