/*
 * Keeps one process-wide list of ring attacks started by startWave and advances each one when tick
 * runs for the level it was started in, dropping it once its own tick reports completion. The ring
 * grows from radius 0 to 20 over 20 ticks and hits each entity once as it passes. With the scepter
 * it then shrinks back to 0 over another 20 ticks around the user's current position, hitting and
 * pulling each entity once more. The user is then healed by the count of those return hits.
 * Per-phase UUID sets stop repeat hits within a phase.
 */
package com.alvevik.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// Manages the active souls spiraling outwards and returning.
public class RequiemWaveManager {
    // Copy-on-write so finished waves can be removed while iterating.
    private static final List<RequiemWave> ACTIVE_WAVES = new CopyOnWriteArrayList<>();

    public static void startWave(class_3218 level, class_1657 player, class_243 center, int soulCount, boolean hasAgh) {
        // Waves are independent, so several can run at once, even from the same player.
        ACTIVE_WAVES.add(new RequiemWave(level, player, center, soulCount, hasAgh));
    }

    public static void tick(class_3218 level) {
        if (ACTIVE_WAVES.isEmpty()) return;
        // The copy-on-write list iterates over a snapshot, so the removal below does not disturb
        // this loop.
        for (RequiemWave wave : ACTIVE_WAVES) {
            // Filter by dimension
            if (wave.level == level) {
                boolean finished = wave.tick();
                if (finished) {
                    ACTIVE_WAVES.remove(wave);
                }
            }
        }
    }

    public static class RequiemWave {
        public final class_3218 level;
        public final class_1657 player;
        /**
         * Not final because the return phase moves it onto the user each tick.
         */
        public class_243 center;
        public final int soulCount;
        public final boolean hasAgh;

        public int ticks = 0;
        public final Set<UUID> hitOutward = new HashSet<>();
        public final Set<UUID> hitInward = new HashSet<>();
        /**
         * Counts distinct entities hit on the way back; it drives the heal at the end.
         */
        public int returnHitCount = 0;
        public final float outDamage;
        public final float returnDamage;

        public RequiemWave(class_3218 level, class_1657 player, class_243 center, int soulCount, boolean hasAgh) {
            this.level = level;
            this.player = player;
            this.center = center;
            this.soulCount = soulCount;
            this.hasAgh = hasAgh;
            // Damage is fixed when the wave starts: 18 and 14 base, 23.4 and 18.2 with the
            // scepter, and 35.1 and 27.3 with both items.
            float mult = AghanimHelper.getAbilityMultiplier(player);
            this.outDamage = 18f * mult;
            this.returnDamage = 14f * mult;
        }

        // Returns true when this wave completely finishes its travel (outward +optional inward)
        public boolean tick() {
            ticks++;
            final int maxOutwardTicks = 20; // ~1s to push out
            // A wave lasts 20 ticks without the scepter and 40 with it.
            final int totalTicks = hasAgh ? maxOutwardTicks * 2 : maxOutwardTicks;
            // After the outward phase, re-center on the player so the returning ring follows them.
            if (player != null && player.method_5805() && ticks > maxOutwardTicks) {
                center = player.method_73189().method_1031(0, 0.5, 0);
            }

            if (ticks <= maxOutwardTicks) {
                // Outward spread phase
                double radius = (double)ticks / maxOutwardTicks * 20.0; // Radius expands up to 20 blocks
                renderSoulRing(radius, false);
                checkHits(radius, false);

                // Every fifth tick, with pitch rising 0.02 per tick: 0.8 at tick 5 and 1.1 at tick
                // 20.
                if (ticks % 5 == 0) {
                    level.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                            class_3417.field_23060.comp_349(), class_3419.field_15248, 1.8f, 0.7f + ticks * 0.02f);
                }
            } else if (hasAgh && ticks <= totalTicks) {
                // Return phase only happens with Aghanim's Scepter
                int returnTick = ticks - maxOutwardTicks;
                // The return ticks 1 to 20 give radii 19 down to 0.
                double radius = 20.0 - ((double)returnTick / maxOutwardTicks) * 20.0;
                renderSoulRing(radius, true);
                checkHits(radius, true);

                if (ticks % 5 == 0) {
                    level.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                            class_3417.field_14802, class_3419.field_15248, 1.4f, 1.2f + returnTick * 0.02f);
                }
            }

            // The wave ends on tick 20 or 40, and the caller removes it when true is returned.
            if (ticks >= totalTicks) {
                if (hasAgh && player != null && player.method_5805() && returnHitCount > 0) {
                    // Heal based on enemies hit on return
                    float healAmount = Math.min(player.method_6063(), returnHitCount * 4.0f);
                    player.method_6025(healAmount);
                    player.method_6092(new class_1293(class_1294.field_5898, 200, 1));
                    
                    level.method_65096(class_2398.field_11201, player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 15, 0.5, 0.5, 0.5, 0.1);
                    level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19149, class_3419.field_15248, 1.2f, 1.2f);

                    player.method_7353(class_2561.method_43469("message.mace_arsenal.soul_requiem.aghanim", soulCount, (int)healAmount), true);
                } else if (!hasAgh && player != null && player.method_5805()) {
                    player.method_7353(class_2561.method_43469("message.mace_arsenal.soul_requiem.active", soulCount), true);
                }
                return true; // Wave finished
            }
            return false;
        }

        /**
         * Places soulCount points evenly round a horizontal circle; 8 souls are 45 degrees apart,
         * and a count of 0 draws nothing.
         */
        private void renderSoulRing(double radius, boolean returning) {
            for (int i = 0; i < soulCount; i++) {
                double angle = (2.0 * Math.PI * i) / soulCount;
                double px = center.field_1352 + Math.cos(angle) * radius;
                double py = center.field_1351;
                double pz = center.field_1350 + Math.sin(angle) * radius;

                if (!returning) {
                    level.method_65096(class_2398.field_22246,
                            px, py, pz, 2, 0.15, 0.2, 0.15, 0.02);
                    level.method_65096(class_2398.field_23114,
                            px, py + 0.2, pz, 1, 0.05, 0.1, 0.05, 0.01);
                } else {
                    level.method_65096(class_2398.field_23190,
                            px, py, pz, 2, 0.15, 0.15, 0.15, 0.04);
                    level.method_65096(class_2398.field_22246,
                            px, py, pz, 1, 0.1, 0.1, 0.1, 0.01);
                }
            }
        }

        private void checkHits(double radius, boolean returning) {
            // Hits land in a band 1.8 either side of the ring; at radius 1 the band runs from 0,
            // clamped, to 2.8.
            double innerR = Math.max(0.0, radius - 1.8);
            double outerR = radius + 1.8;
            class_238 searchBox = new class_238(center.field_1352 - outerR, center.field_1351 - 1.5, center.field_1350 - outerR,
                                      center.field_1352 + outerR, center.field_1351 + 3.0,  center.field_1350 + outerR);
            for (class_1309 e : level.method_8390(class_1309.class, searchBox,
                    ex -> ex != player && ex.method_5805() && !ex.method_5722(player)
                          && (!(ex instanceof class_1657 p) || (!p.method_7325() && !p.method_68878())))) {
                // Distance uses the entity's own height, so only horizontal distance from the
                // centre counts.
                double dist = Math.sqrt(e.method_5649(center.field_1352, e.method_23318(), center.field_1350));
                if (dist < innerR || dist > outerR) continue;

                if (!returning) {
                    // Set.add returns false for a UUID already present, so each entity is hit once
                    // per phase.
                    if (hitOutward.add(e.method_5667())) {
                        e.method_64397(level, level.method_48963().method_48831(), outDamage);
                        e.method_6092(new class_1293(class_1294.field_38092, 160, 0));
                        e.method_6092(new class_1293(class_1294.field_5911, 160, 2));
                        e.method_6092(new class_1293(class_1294.field_5909, 160, 3));
                        e.field_6037 = true;
                        // Pushes away from the centre at 0.4 with 0.15 of lift; the return phase
                        // below instead pulls toward the centre.
                        class_243 push = e.method_73189().method_1020(center).method_1029().method_1021(0.4).method_1031(0, 0.15, 0);
                        e.method_18799(push);
                    }
                } else {
                    if (hitInward.add(e.method_5667())) {
                        e.method_64397(level, level.method_48963().method_48831(), returnDamage);
                        e.field_6037 = true;
                        returnHitCount++;
                        class_243 pull = center.method_1020(e.method_73189()).method_1029().method_1021(0.3).method_1031(0, 0.1, 0);
                        e.method_18799(pull);
                    }
                }
            }
        }
    }
}
