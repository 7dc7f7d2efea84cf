/*
 * Clears effects from the user and puts out fire on use, then plays sounds and, when enabled in
 * config, particles. Work happens only on a server class_3218. The client always gets field_21466.
 * Each server use sets a 400-tick cooldown, and method_7836 itself does not check that cooldown
 * before acting. The tooltip writes four translated lines.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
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
import net.minecraft.class_6880;

/**
 * Divine Grace - Purge debuffs and cleanse.
 * 20s cooldown, removes harmful effects, extinguishes fire.
 */
public class DivineGraceItem extends class_1792 {

    public DivineGraceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Returns before any change on the client, so every effect below is decided server-side.
        if (world.method_8608() || !(world instanceof class_3218 serverLevel)) {
            return class_1269.field_21466;
        }

        // Remove all harmful effects (check via the Holder entry)
        List<class_6880<class_1291>> toRemove = new ArrayList<>();
        // Matching holders are gathered first and removed in the second loop. This way the
        // collection from method_6026 is not changed while the loop is walking over it. An effect
        // is chosen when method_5573 on its class_1291 returns false.
        for (class_1293 instance : user.method_6026()) {
            if (!instance.method_5579().comp_349().method_5573()) {
                toRemove.add(instance.method_5579());
            }
        }
        for (class_6880<class_1291> effect : toRemove) {
            user.method_6016(effect);
        }

        // Extinguish fire
        user.method_5646();

        // Effects
        serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0f, 1.8f);
        serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.2f, 1.5f);

        // Only the particles depend on this config flag. The two sounds above always play.
        if (ModConfig.INSTANCE.enableParticles) {
            serverLevel.method_65096(class_2398.field_11207, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 35, 0.6, 0.8, 0.6, 0.08);
            serverLevel.method_65096(class_2398.field_28479, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 25, 0.5, 0.5, 0.5, 0.05);
        }

        // 400 ticks at 20 ticks per second is the 20-second cooldown. It is set only after the
        // cleanse has run.
        user.method_7357().method_62835(stack, 400);
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_grace.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_grace.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_grace.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.divine_grace.4"));
    }
}
