/*
 * Fires a strike at the point the user looks at: it fixes the cooldown first, traces a ray from
 * the eye up to 40 blocks (100 with Aghanim), and uses the hit point or, on a miss, the ray's far
 * end as the impact. It then plays two sounds, draws a 41-layer particle column upward from the
 * impact, and damages and ignites every living entity in a box around it other than the user and
 * those method_5722 reports as allied. Damage is scaled by AghanimHelper.getAbilityMultiplier, and
 * nothing is stored between uses.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Exort Orb - The War Rod of Exort
 *
 * Our Minecraft implementation:
 *  - Strikes the looked-at position with a fire pillar and explosion effects
 *  - Damages and ignites all enemies within 4 blocks (Aghanim: 6.5 blocks)
 *  - Cooldown from config; Aghanim 500 ticks (25 s)
 */
public class ExortOrbItem extends class_1792 {
    public ExortOrbItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        if (world.method_8608() || !(world instanceof class_3218 serverWorld))
            return class_1269.field_21466;

        boolean hasAgh = AghanimHelper.hasAghanim(user);
        // Base cooldown from config; Aghanim: fixed 500 ticks (25 s)
        int baseCooldown = ModConfig.INSTANCE.artifacts.exortCooldownSeconds * 20;
        int cd = hasAgh ? 500 : AghanimHelper.getAdjustedCooldown(user, baseCooldown);
        // The cooldown is applied before the strike resolves, so it is spent even when the ray
        // hits nothing and no entity is damaged.
        user.method_7357().method_62835(stack, cd);

        // Find target position via ray-cast
        class_243 eye  = user.method_33571();
        class_243 look = user.method_5720();
        double castRange = hasAgh ? 100.0 : 40.0;   // 40 blocks base; Agh: 100
        class_243  reach = eye.method_1019(look.method_1021(castRange));

        // The ray runs from the eye to reach, with the user passed as the trace context.
        class_3965 trace = serverWorld.method_17742(new class_3959(
            eye, reach,
            class_3959.class_3960.field_17558,
            class_3959.class_242.field_1348,
            user
        ));
        // When the trace type is field_1333 the strike falls back to the far end of the ray, so it
        // can land in mid-air at full cast range.
        class_243 impact = (trace.method_17783() != class_239.class_240.field_1333)
            ? trace.method_17784()
            : reach;

        // ── Impact ─────────────────────────────────────────────────────────
        serverWorld.method_43128(null, impact.field_1352, impact.field_1351, impact.field_1350,
            class_3417.field_14703, class_3419.field_15248, 2.5f, 1.8f);
        serverWorld.method_43128(null, impact.field_1352, impact.field_1351, impact.field_1350,
            class_3417.field_15152.comp_349(), class_3419.field_15248, 2.0f, 0.7f);

        // Particle eruption column upward from impact origin
        for (double h = impact.field_1351; h <= impact.field_1351 + 40; h++) {
            // The loop runs from the impact height to 40 blocks above it inclusive, 41 layers,
            // each emitting 6 and 3 particles, or 12 and 8 with Aghanim.
            serverWorld.method_65096(class_2398.field_11240, impact.field_1352, h, impact.field_1350,
                hasAgh ? 12 : 6, 0.4, 0.2, 0.4, 0.05);
            serverWorld.method_65096(class_2398.field_11239, impact.field_1352, h, impact.field_1350,
                hasAgh ? 8 : 3, 0.3, 0.2, 0.3, 0.05);
        }
        serverWorld.method_65096(class_2398.field_11221,
            impact.field_1352, impact.field_1351 + 0.5, impact.field_1350,
            hasAgh ? 2 : 1, 0.2, 0.2, 0.2, 0.1);

        // ── Damage + ignite enemies in the strike area ─────────────────────
        double radius = hasAgh ? 6.5 : 4.0;   // Aghanim: wider AoE
        // The area is a box, not a sphere: it reaches radius horizontally, 2 blocks below and 5
        // above, so base radius 4 gives an 8 × 7 × 8 box whose corners lie more than 4 blocks from
        // the impact.
        class_238 aoe = new class_238(
            impact.field_1352 - radius, impact.field_1351 - 2.0, impact.field_1350 - radius,
            impact.field_1352 + radius, impact.field_1351 + 5.0, impact.field_1350 + radius
        );
        // The user, entities failing method_5805 and those for which method_5722(user) is true are
        // excluded.
        List<class_1309> enemies = serverWorld.method_8390(
            class_1309.class, aoe,
            e -> e != user && e.method_5805() && !e.method_5722(user)
        );

        // Base damage: 30, Aghanim 65
        float dmg = (hasAgh ? 65f : 30f) * AghanimHelper.getAbilityMultiplier(user);
        // dmg is computed once for all targets: with a multiplier of 1.2 the base 30 becomes 36
        // and the Aghanim 65 becomes 78.
        for (class_1309 entity : enemies) {
            entity.method_64397(serverWorld, serverWorld.method_48963().method_48794(), dmg);
            // Fire lasts 10.0f, or 20.0f with Aghanim.
            entity.method_5639(hasAgh ? 20.0f : 10.0f);
            entity.field_6037 = true;
        }

        // Send action bar message
        user.method_7353(
            class_2561.method_43471("message.mace_arsenal.exort.active"),
            true
        );
        // The success result is returned whether or not any entity was caught in the area.
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 ctx, class_10712 tooltipDisplay,
                              Consumer<class_2561> textConsumer, class_1836 type) {
        // Four translated lines are added and the inherited tooltip is not called.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.exort_orb.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.exort_orb.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.exort_orb.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.exort_orb.4"));
    }
}
