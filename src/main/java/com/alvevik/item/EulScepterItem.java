package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Eul's Scepter of Divinity
 *
 * Our Minecraft implementation:
 *  - Cyclone: levitates the looked-at target (or self) for a duration
 *  - Aghanim: longer cyclone; damages and throws nearby enemies away;
 *    the target is healed and hastened on landing
 *  - Cooldown: 400 ticks (20 s); Aghanim 200 ticks
 */
public class EulScepterItem extends class_1792 {

    /**
     * Track active cyclone durations:
     *   key   = entity UUID
     *   value = game-tick at which cyclone ends
     */
    public static final Map<UUID, Long> CYCLONE_EXPIRY = new ConcurrentHashMap<>();
    /** Whether the active cyclone was cast with Aghanim (used for the landing buff) */
    public static final Set<UUID>  AGHANIM_CYCLONES = ConcurrentHashMap.newKeySet();

    public EulScepterItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** Returns true if this entity is currently being cycloned */
    public static boolean isInCyclone(class_1309 entity, long gameTime) {
        if (entity == null) return false;
        Long exp = CYCLONE_EXPIRY.get(entity.method_5667());
        return exp != null && gameTime < exp;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The cooldown check comes before the side check, so both sides answer the same way while
        // the item is cooling down.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        // Everything below runs on the server only. The client returns at this point without
        // changing any state.
        if (world.method_8608() || !(world instanceof class_3218 serverWorld)) return class_1269.field_21466;

        // Cast on looked-at entity; if no entity, cast on self
        class_1309 foundTarget = getTargetEntity(user, 10.0);
        // With no entity in the 10-block look line, the cast falls back to the user, so the item
        // never fails for lack of a target.
        class_1309 target = foundTarget != null ? foundTarget : user;

        boolean hasAgh = AghanimHelper.hasAghanim(user);

        // 2.5 s cyclone base, 3.0 s with Aghanim (50 / 60 ticks)
        long duration = hasAgh ? 60L : 50L;
        // put() overwrites any running cyclone, so recasting on the same target restarts its timer
        // instead of adding to it. Example: cast at tick 1000 without Aghanim stores 1050;
        // isInCyclone is true for ticks 1000 to 1049, and tickCyclones releases at tick 1050.
        CYCLONE_EXPIRY.put(target.method_5667(), serverWorld.method_75260() + duration);
        // The flag always follows the latest cast. A plain recast clears it, so the landing heal
        // is never granted from an earlier Aghanim cast.
        if (hasAgh) AGHANIM_CYCLONES.add(target.method_5667());
        else        AGHANIM_CYCLONES.remove(target.method_5667());

        // Apply upward velocity (levitation)
        target.method_18800(0, 0.45, 0);
        target.field_6037 = true;
        target.field_6017 = 0;

        // Aghanim: also throw all nearby enemies within 6 blocks
        if (hasAgh) {
            // The 6-block area is the target's bounding box grown on every side, so it is a box,
            // not a sphere. The user and the cyclone target are both excluded.
            serverWorld.method_8390(class_1309.class,
                target.method_5829().method_1014(6.0),
                e -> e != user && e != target && e.method_5805() && !e.method_5722(user)
            ).forEach(enemy -> {
                enemy.method_64397(serverWorld, serverWorld.method_48963().method_48831(), 14f);
                // Push direction runs from the target to each enemy, scaled to length 1.5. A
                // vertical lift of 0.35 is then added.
                class_243 awayDir = enemy.method_73189().method_1020(target.method_73189()).method_1029().method_1021(1.5);
                enemy.method_18799(awayDir.method_1031(0.0, 0.35, 0.0));
                enemy.field_6037 = true;
            });
        }

        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
            class_3417.field_49049.comp_349(), class_3419.field_15248, 2.0f, 1.2f);
        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
            class_3417.field_47193, class_3419.field_15248, 1.5f, 1.5f);

        // Cooldown: 400 ticks (20 s); 200 ticks with Aghanim
        int cd = hasAgh ? 200 : 400;
        // The cooldown is set only after the cast has fully applied, because every earlier exit
        // returns before this line.
        user.method_7357().method_62835(stack, cd);
        user.method_7353(class_2561.method_43471("message.mace_arsenal.euls_scepter.cyclone"), true);
        return class_1269.field_5812;
    }

    /**
     * Picks the nearest living entity, other than the user, whose box grown by 0.5 is crossed by
     * the segment from the eye to range blocks along the look vector. Distances are compared
     * against range squared (10.0 gives 100.0), so a hit farther than range is ignored.
     */
    private static class_1309 getTargetEntity(class_1657 user, double range) {
        class_243 eye   = user.method_33571();
        class_243 look  = user.method_5720();
        class_243 reach = eye.method_1019(look.method_1021(range));
        class_238 box = user.method_5829().method_1014(range);
        class_1309 closest = null;
        double closestDist   = range * range;
        for (class_1309 e : user.method_73183().method_8390(
                class_1309.class, box, living -> living != user && living.method_5805())) {
            class_238 bb = e.method_5829().method_1014(0.5);
            if (bb.method_992(eye, reach).isPresent()) {
                double dist = user.method_5858(e);
                if (dist < closestDist) { closest = e; closestDist = dist; }
            }
        }
        return closest;
    }

    /**
     * Maintains cyclone levitation every tick and releases targets
     * when the duration expires.
     */
    public static void tickCyclones(class_3218 world) {
        // Fast exit keeps this per-tick call cheap when no cyclone is active.
        if (CYCLONE_EXPIRY.isEmpty()) return;
        long now = world.method_75260();

        var it = CYCLONE_EXPIRY.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            UUID uuid = entry.getKey();
            long exp = entry.getValue();
            class_1297 entity = world.method_66347(uuid);

            if (!(entity instanceof class_1309 living) || !living.method_5805()) {
                // Dead, or not in this world: another world may still release it this tick; after that it is gone
                if (entity != null ? now >= exp : now > exp) {
                    it.remove();
                    AGHANIM_CYCLONES.remove(uuid);
                }
                continue;
            }

            if (now < exp) {
                // Keep levitated — reset Y velocity each tick so they don't fall
                living.method_18800(0, 0.02, 0);
                living.field_6037 = true;
                living.field_6017 = 0;

                // ── Particle vortex around cycloned entity ────────────────
                double radius   = 1.0;
                // now % 10 gives 10 evenly spaced points around a radius-1 circle, one full turn
                // every 10 ticks. Example: tick 1003 gives 3π/5, which is 108°.
                double angle    = (now % 10) * (Math.PI / 5.0);
                double px = living.method_23317() + Math.cos(angle) * radius;
                double pz = living.method_23321() + Math.sin(angle) * radius;
                world.method_65096(class_2398.field_11204,
                    px, living.method_23318() + 0.5, pz, 3, 0.1, 0.1, 0.1, 0.02);
                world.method_65096(class_2398.field_11227,
                    living.method_23317(), living.method_23318() + 0.8, living.method_23321(),
                    1, 0.0, 0.0, 0.0, 0.0);

            } else {
                // Cyclone expired — release
                it.remove();
                // remove() reports whether the Aghanim flag was set and clears it in the same
                // step, so a later plain cyclone cannot inherit it.
                boolean wasAgh = AGHANIM_CYCLONES.remove(uuid);

                living.field_6017 = 0;

                // Clear negative effects on release
                living.method_6016(class_1294.field_5899);
                living.method_6016(class_1294.field_5920);
                living.method_6016(class_1294.field_5909);
                living.method_6016(class_1294.field_5911);
                living.method_6016(class_1294.field_5901);

                // Aghanim: heal and speed boost on landing
                if (wasAgh) {
                    // The heal and the effect are applied only when the expiring cyclone was cast
                    // with Aghanim. A cyclone that ends through death or unloading gets neither.
                    living.method_6025(4f);
                    living.method_6092(new class_1293(
                        class_1294.field_5904, 100, 2, false, false, true));
                }

                world.method_65096(class_2398.field_11203,
                    living.method_23317(), living.method_23318() + 0.2, living.method_23321(),
                    15, 0.4, 0.2, 0.4, 0.05);
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 ctx, class_10712 tooltipDisplay, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.euls_scepter.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.euls_scepter.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.euls_scepter.3"));
        super.method_67187(stack, ctx, tooltipDisplay, textConsumer, type);
    }
}
