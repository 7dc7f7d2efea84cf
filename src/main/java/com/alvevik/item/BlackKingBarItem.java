/*
 * Using the bar records an expiry game time per player UUID in BKB_ACTIVE_UNTIL. It also strips
 * harmful effects and fire, grants resistance (plus strength with Aghanim) and starts a cooldown.
 * While the window lasts, inventory ticks keep refreshing resistance and keep removing harmful
 * effects and fire. isBkbActive and shouldBlockEffect let other code ask whether an incoming
 * effect should be refused. Expired entries are removed only when isBkbActive looks them up, so
 * the map shrinks only on lookups.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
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
import net.minecraft.class_4081;
import net.minecraft.class_6880;

/**
 * Black King Bar.
 *
 * On use: dispels all harmful effects and opens a timed window during which
 * harmful effects are blocked and stripped, with resistance granted.
 * Aghanim extends the duration and adds extra resistance and strength.
 */
public class BlackKingBarItem extends class_1792 {

    // Active BKB window: player UUID → expires world game time
    public static final Map<UUID, Long> BKB_ACTIVE_UNTIL = new ConcurrentHashMap<>();

    public BlackKingBarItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Returns true if the given entity is under BKB protection.
     */
    public static boolean isBkbActive(class_1309 entity) {
        if (entity == null) return false;
        // Looked up by UUID, so each entity has at most one window.
        Long expiry = BKB_ACTIVE_UNTIL.get(entity.method_5667());
        if (expiry == null) return false;
        // The window is compared with the entity's own world game time. It still counts as active
        // on the expiry tick itself, and an expired entry is deleted on the first later lookup.
        long now = entity.method_73183().method_75260();
        if (now > expiry) {
            BKB_ACTIVE_UNTIL.remove(entity.method_5667());
            return false;
        }
        return true;
    }

    /** Returns true if the effect should be blocked for the entity. */
    public static boolean shouldBlockEffect(class_1309 entity, class_1293 effect) {
        // Config is checked first, so switching the item off stops all blocking, even for players
        // whose entry has not expired.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !ModConfig.INSTANCE.blackKingBar.enabled) return false;
        if (!isBkbActive(entity)) return false;
        // Only effects whose category is field_18272 are blocked, the same test
        // dispelHarmfulEffects uses; effects in other categories pass even during the window.
        return effect.method_5579().comp_349().method_18792() == class_4081.field_18272;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The cooldown check runs on both sides before anything is applied.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            // Aghanim fixes the window at 12 s (240 ticks) whatever the config says; otherwise,
            // for example, 8 configured seconds give 160 ticks.
            int durationSeconds = hasAgh ? 12 : ModConfig.INSTANCE.blackKingBar.durationSeconds;
            int durationTicks = durationSeconds * 20;

            long nowTicks = serverLevel.method_75260();
            // put replaces any earlier expiry, so using the bar again restarts the window from now
            // instead of extending it.
            BKB_ACTIVE_UNTIL.put(user.method_5667(), nowTicks + durationTicks);

            // Instant dispel of all debuffs at activation
            dispelHarmfulEffects(user);

            // Put out any fire on the wielder
            user.method_5646();

            // Resistance uses amplifier 1 with Aghanim and 0 without. The three flags make the
            // effect non-ambient, with no particles and a visible icon.
            user.method_6092(new class_1293(class_1294.field_5907, durationTicks, hasAgh ? 1 : 0, false, false, true));
            if (hasAgh) {
                user.method_6092(new class_1293(class_1294.field_5910, durationTicks, 2, false, false, true));
            }

            int baseCd = ModConfig.INSTANCE.blackKingBar.cooldownSeconds * 20;
            // AghanimHelper may shorten the configured cooldown for this user before it is set.
            int cdTicks = AghanimHelper.getAdjustedCooldown(user, baseCd);
            user.method_7357().method_62835(stack, cdTicks);

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14733, class_3419.field_15248, 1.4f, 1.35f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14703, class_3419.field_15248, 1.8f, 1.2f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14931, class_3419.field_15248, 1.0f, 1.5f);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_29642,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 50, 0.8, 1.0, 0.8, 0.15);
                serverLevel.method_65096(class_2398.field_11220,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 40, 0.6, 0.8, 0.6, 0.1);
            }

            user.method_7353(class_2561.method_43471("message.mace_arsenal.bkb_activate"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    /** Strip every HARMFUL effect from the player. */
    public static void dispelHarmfulEffects(class_1657 entity) {
        // Effects are collected first and removed in a second loop, so the collection from
        // method_6026 is not changed while it is being iterated.
        List<class_6880<class_1291>> harmfulEffects = new ArrayList<>();
        for (class_1293 inst : entity.method_6026()) {
            if (inst.method_5579().comp_349().method_18792() == class_4081.field_18272) {
                harmfulEffects.add(inst.method_5579());
            }
        }
        for (var eff : harmfulEffects) {
            entity.method_6016(eff);
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // Neither the slot nor the config switches are checked here, so an active window is kept
        // up while the bar is anywhere the inventory tick reaches.
        if (entity instanceof class_1657 player && isBkbActive(player)) {
            // Keep resistance topped up
            if (player.field_6012 % 20 == 0) {
                player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false, true));
            }
            // Strip any debuffs that sneak on (Slow/Poison/etc.)
            dispelHarmfulEffects(player);
            player.method_5646();

            if (player.field_6012 % 2 == 0 && ModConfig.INSTANCE.enableParticles) {
                // The particle circles at radius 0.85, advancing 0.4 radians per game tick, about
                // one turn every 15.7 ticks. Its height rises 0.08 per tick over a 20-tick cycle,
                // from 0.2 to 1.72 above the feet. It is drawn only on even age ticks.
                double angle = ((double) world.method_75260()) * 0.4;
                double r = 0.85;
                double px = player.method_23317() + Math.cos(angle) * r;
                double pz = player.method_23321() + Math.sin(angle) * r;
                double py = player.method_23318() + 0.2 + (((double) (world.method_75260() % 20)) * 0.08);
                world.method_65096(class_2398.field_29642, px, py, pz, 1, 0, 0, 0, 0.01);
                world.method_65096(class_2398.field_11208, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        2, 0.4, 0.6, 0.4, 0.05);
            }
        }
        super.method_7888(stack, world, entity, slot);
    }

    /**
     * Four fixed translation keys are added before the parent's tooltip lines.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
                                Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.black_king_bar.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.black_king_bar.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.black_king_bar.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.black_king_bar.4"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
