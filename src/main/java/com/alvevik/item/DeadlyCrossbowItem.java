package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9278;
import net.minecraft.class_9334;

/**
 * Deadly Crossbow — loads a volley of 3 heavy bolts (5 with Aghanim's) from one piece of
 * ammo and fires them in a tight spread. Each bolt is a critical shot dealing 9 damage
 * (14 and burning with Aghanim's).
 */
public class DeadlyCrossbowItem extends class_1764 {

    public DeadlyCrossbowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        class_9278 charged = stack.method_58694(class_9334.field_49649);
        if (charged != null && !charged.method_57442()) {
            method_7777(world, user, hand, stack, 3.6F, 0.5F, null);
            return class_1269.field_21466;
        }

        if (!user.method_18808(stack).method_7960()) {
            user.method_6019(hand);
            return class_1269.field_21466;
        }

        return class_1269.field_5814;
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (world.method_8608()) return;

        int useDuration = stack.method_7935(user) - remainingUseTicks;
        int chargeDuration = class_1764.method_7775(stack, user);
        float progress = (float) useDuration / (float) chargeDuration;

        if (progress >= 1.0f && !method_7781(stack) && tryLoadBolts(user, stack)) {
            world.method_60511(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14626, class_3419.field_15248, 1.0F, 0.8F);
        }
    }

    protected boolean tryLoadBolts(class_1309 shooter, class_1799 crossbow) {
        class_1799 baseAmmo = shooter.method_18808(crossbow);
        if (baseAmmo.method_7960()) return false;

        boolean isCreative = shooter instanceof class_1657 player && player.method_31549().field_7477;
        if (!isCreative) {
            baseAmmo.method_7934(1);
            if (baseAmmo.method_7960() && shooter instanceof class_1657 owner) {
                owner.method_31548().method_7378(baseAmmo);
            }
        }

        class_1799 loadedAmmo = baseAmmo.method_7960() ? new class_1799(class_1802.field_8107) : baseAmmo.method_46651(1);

        int count = AghanimHelper.hasAghanim(shooter) ? 5 : 3;
        List<class_1799> volley = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            volley.add(loadedAmmo.method_7972());
        }
        crossbow.method_57379(class_9334.field_49649, class_9278.method_57441(volley));
        return true;
    }

    @Override
    public void method_7777(class_1937 world, class_1309 shooter, class_1268 hand, class_1799 stack, float speed, float divergence, class_1309 target) {
        if (!(world instanceof class_3218 serverLevel)) return;

        class_9278 charged = stack.method_57379(class_9334.field_49649, class_9278.field_49298);
        if (charged == null || charged.method_57442()) return;

        boolean hasAgh = AghanimHelper.hasAghanim(shooter);
        float[] angleOffsets = {0f, -4f, 4f, -8f, 8f};

        List<class_1799> projectiles = charged.method_57437();
        for (int i = 0; i < projectiles.size(); i++) {
            class_1799 ammoStack = projectiles.get(i);
            if (!ammoStack.method_7960()) {
                class_1676 projectile = method_57344(serverLevel, shooter, stack, ammoStack, true);
                if (projectile instanceof class_1665 arrow) {
                    arrow.method_7438(hasAgh ? 14.0 : 9.0);
                    if (hasAgh) {
                        arrow.method_5639(5.0f);
                    }
                }
                float angleOffset = i < angleOffsets.length ? angleOffsets[i] : 0;
                method_7763(shooter, projectile, i, speed, divergence, angleOffset, target);
                serverLevel.method_8649(projectile);
            }
        }

        serverLevel.method_43128(null, shooter.method_23317(), shooter.method_23318(), shooter.method_23321(), (class_3414) class_3417.field_15152.comp_349(), class_3419.field_15248, 1.0F, 1.4F);
        serverLevel.method_65096(class_2398.field_11205, shooter.method_23317(), shooter.method_23320(), shooter.method_23321(), 15, 0.3, 0.3, 0.3, 0.15);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, java.util.function.Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.deadly_crossbow.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.deadly_crossbow.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.deadly_crossbow.3"));
    }
}
