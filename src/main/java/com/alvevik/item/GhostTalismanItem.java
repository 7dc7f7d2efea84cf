/*
 * Gives the user a timed ghost form on use. It stores an expiry tick per entity UUID in a shared
 * static map and applies three timed effects for the same 100 ticks. isGhostForm lets other code
 * ask whether that stored time is still ahead of the entity's current world time. Each use
 * replaces the earlier entry for that UUID, and nothing in this class removes entries.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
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

/**
 * Ghost Talisman: Ghostform tool - temporary ethereal state
 * Grants brief invisibility, slow falling and speed
 * Implemented as: on use, apply INVISIBILITY + SLOW_FALLING + SPEED and record a ghost form expiry time
 */
public class GhostTalismanItem extends class_1792 {
    // Tracks the world time at which each entity's ghost form expires
    public static final Map<UUID, Long> GHOST_FORM_EXPIRY = new ConcurrentHashMap<>();

    public GhostTalismanItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns false when no entry exists. The check is strictly less-than, so a form set at tick
     * 1000 with expiry 1100 counts for ticks 1000 to 1099 and ends at 1100.
     */
    public static boolean isGhostForm(class_1309 entity) {
        Long exp = GHOST_FORM_EXPIRY.get(entity.method_5667());
        return exp != null && entity.method_73183().method_75260() < exp;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Returns early while cooling down, so an active form cannot be renewed until 700 ticks
        // have passed.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            int durationTicks = 100; // ~5 seconds
            long now = serverWorld.method_75260();
            // The map is keyed by UUID and holds plain tick values. put replaces any earlier
            // expiry, so a new use restarts the full window.
            GHOST_FORM_EXPIRY.put(user.method_5667(), now + durationTicks);

            // Apply cooldown and ghost form effects
            user.method_7357().method_62835(stack, 700);
            // All three effects use durationTicks, so they end together with the map entry. Only
            // the third has amplifier 1, one level stronger than the others.
            user.method_6092(new class_1293(class_1294.field_5905, durationTicks, 0));
            user.method_6092(new class_1293(class_1294.field_5906, durationTicks, 0));
            user.method_6092(new class_1293(class_1294.field_5904, durationTicks, 1));

            // VFX/SFX
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_23060.comp_349(), class_3419.field_15248, 2.0f, 1.2f);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14729, class_3419.field_15248, 1.5f, 1.6f);
            // Only the particles depend on the config switch; the sounds always play.
            if (ModConfig.INSTANCE.enableParticles) {
                serverWorld.method_65096(class_2398.field_23114, user.method_23317(), user.method_23318() + 1, user.method_23321(), 40, 0.6, 0.8, 0.6, 0.1);
            }

            user.method_7353(class_2561.method_43471("message.mace_arsenal.ghost_talisman.active"), true);
            return class_1269.field_5812;
        }
        // On the client, or in a non-server world, no state or effect is applied.
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 componentMap, Consumer<class_2561> tooltip, class_1836 type) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.ghost_talisman.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.ghost_talisman.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.ghost_talisman.3"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.ghost_talisman.4"));
    }
}
