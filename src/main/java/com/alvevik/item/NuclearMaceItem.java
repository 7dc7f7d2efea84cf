/*
 * A mace variant whose hooks all scale with AghanimHelper.hasAghanim. A normal hit applies four
 * effects, particles and a sound to the target. A smash layers sounds, particles, a particle stem
 * and cap, five explosions and a falloff-weighted damage and push pass over a box around the
 * target. The right-click ability repeats that pattern around the player with larger numbers and
 * nine explosions. Unlike the other maces here, its use hook has no config gate and checks only
 * the cooldown. In both area passes, damage is scaleDamage of a base times
 * getAbilityMultiplier(stack), then multiplied by a falloff that never drops below 0.4.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class NuclearMaceItem extends BaseMaceItem {

    public NuclearMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 serverLevel) {
        // agh is read once per hit and changes only the first effect: 200 with amplifier 3 instead
        // of 120 with amplifier 2. The other three effects are fixed.
        boolean agh = AghanimHelper.hasAghanim(attacker);
        // Debuffs
        target.method_6092(new class_1293(class_1294.field_5920, agh ? 200 : 120, agh ? 3 : 2));
        target.method_6092(new class_1293(class_1294.field_5909, 120, 3));
        target.method_6092(new class_1293(class_1294.field_5911, 120, 2)); // Weakness Lvl 3
        target.method_6092(new class_1293(class_1294.field_5903, 160, 2));

        // Radiation particle shower
        serverLevel.method_65096(class_2398.field_22249,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                35, 0.5, 0.5, 0.5, 0.15);
        // This is a single particle with zero spread and speed, at the same point as the shower.
        serverLevel.method_65096(class_2398.field_38908,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                1, 0.0, 0.0, 0.0, 0.0);

        playSound(serverLevel, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15152.comp_349(), 1.5f, 1.4f);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 serverLevel) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();
        // agh is checked on the attacker, which may be any class_1309 and need not be a player.
        boolean agh = AghanimHelper.hasAghanim(attacker);

        // blastRadius is both the half-width of the damage box and the divisor in the falloff
        // below.
        double blastRadius = agh ? 40.0D : 25.0D;

        // === LAYERED NUCLEAR EXPLOSION SOUNDS ===
        playSound(serverLevel, x, y, z, class_3417.field_15152.comp_349(), 5.0f, 0.4f);
        playSound(serverLevel, x, y, z, class_3417.field_14865, 4.0f, 0.5f);
        playSound(serverLevel, x, y, z, class_3417.field_38830, 4.0f, 0.6f);
        playSound(serverLevel, x, y, z, class_3417.field_15136, 3.5f, 1.0f);

        // === DENSE CORE BLAST ===
        serverLevel.method_65096(class_2398.field_11221,
                x, y + 1.0, z,
                agh ? 20 : 12, 0.8, 0.8, 0.8, 0.0);
        serverLevel.method_65096(class_2398.field_11248,
                x, y + 2.0, z,
                20, 0.5, 0.5, 0.5, 0.15);
        serverLevel.method_65096(class_2398.field_11239,
                x, y + 2.0, z,
                60, 1.2, 0.8, 1.2, 0.2);

        // === VERTICAL MUSHROOM STEM ===
        int stemHeight = agh ? 40 : 28;
        // Each level makes two spawn calls, so there are 56 calls without agh and 80 with it. The
        // spreads widen linearly: at h=0 they are 1.0 and 1.2, and at h=27 they are 7.75 and 9.3.
        for (int h = 0; h < stemHeight; h++) {
            serverLevel.method_65096(class_2398.field_17430,
                    x, y + h, z,
                    25, 1.0 + h * 0.25, 0.6, 1.0 + h * 0.25, 0.06);
            serverLevel.method_65096(class_2398.field_22249,
                    x, y + h, z,
                    30, 1.2 + h * 0.3, 0.6, 1.2 + h * 0.3, 0.12);
        }

        // === 5-RING CAP EXPANSION ===
        double [] capY = new double[]{ y + stemHeight - 2.0 };
        // The cap sits stemHeight minus 2 above y, which is 26 or 38. Five rings of radius 2.5 to
        // 12.5 each get 16 points 22.5 degrees apart, giving 80 points and 160 spawn calls, with
        // the second particle one unit lower.
        for (int ring = 1; ring <= 5; ring++) {
            double capR = ring * 2.5;
            for (int a = 0; a < 16; a++) {
                double angle = 2 * Math.PI * a / 16.0;
                double px = x + Math.cos(angle) * capR;
                double pz = z + Math.sin(angle) * capR;
                serverLevel.method_65096(class_2398.field_17430,
                        px, capY[0], pz, 10, 0.8, 0.8, 0.8, 0.05);
                serverLevel.method_65096(class_2398.field_11240,
                        px, capY[0] - 1.0, pz, 5, 0.5, 0.5, 0.5, 0.03);
            }
        }

        // Self-buffs during the blast
        attacker.method_6092(new class_1293(class_1294.field_5907, 80, 4, false, false)); // 4s Resistance V
        attacker.method_6092(new class_1293(class_1294.field_5918, 200, 0, false, false));
        attacker.method_6092(new class_1293(class_1294.field_5898, 160, 3, false, false));

        // A central explosion of power 14, or 20 with agh, is made at the target with the attacker
        // passed in. It runs before the damage pass below.
        serverLevel.method_8437(attacker, x, y, z, agh ? 20.0f : 14.0f, class_1937.class_7867.field_40891);
        // The four further explosions sit at the corners (±offset, ±offset), 5 or 8 out, each of
        // power 6 or 9.
        double offset = agh ? 8.0 : 5.0;
        serverLevel.method_8437(attacker, x + offset, y, z + offset, agh ? 9.0f : 6.0f, class_1937.class_7867.field_40891);
        serverLevel.method_8437(attacker, x - offset, y, z + offset, agh ? 9.0f : 6.0f, class_1937.class_7867.field_40891);
        serverLevel.method_8437(attacker, x + offset, y, z - offset, agh ? 9.0f : 6.0f, class_1937.class_7867.field_40891);
        serverLevel.method_8437(attacker, x - offset, y, z - offset, agh ? 9.0f : 6.0f, class_1937.class_7867.field_40891);

        // MASSIVE damage scaled via ability multiplier, with distance falloff
        float abilityMult = getAbilityMultiplier(stack);
        float baseDamage = agh ? 160.0f : 100.0f;
        // This is computed once for all entities. If scaleDamage returned its input and the
        // multiplier were 1.0, it would be 100.0 without agh and 160.0 with it.
        float nukeDamage = scaleDamage(baseDamage) * abilityMult;
        // The box spans ±blastRadius horizontally but only 6 below and 20 above y, so its corners
        // lie farther than blastRadius from the centre.
        class_238 blastArea = new class_238(
                x - blastRadius, y - 6, z - blastRadius,
                x + blastRadius, y + 20, z + blastRadius
        );
        // The filter drops the attacker itself, requires method_5805, and skips any entity for
        // which method_5722(attacker) is true.
        for (class_1309 nearEntity : serverLevel.method_8390(
                class_1309.class, blastArea,
                entity -> entity != attacker && entity.method_5805() && !entity.method_5722(attacker))) {

            double dist = nearEntity.method_73189().method_1022(new class_243(x, y, z));
            // At distance 0 falloff is 1.0, and at 10 within a radius of 25 it is 0.6. At 20 the
            // raw value of 0.2 is clamped to 0.4, and so is anything beyond the radius, such as
            // the box corners.
            float falloff = (float) Math.max(0.4, 1.0 - (dist / blastRadius));

            // The source passes the attacker in both arguments of method_48819.
            nearEntity.method_64397(serverLevel,
                    serverLevel.method_48963().method_48819(attacker, attacker),
                    nukeDamage * falloff);

            // Catastrophic debuffs
            nearEntity.method_6092(new class_1293(class_1294.field_5920, agh ? 400 : 260, agh ? 4 : 3));
            nearEntity.method_6092(new class_1293(class_1294.field_5909, 240, 4));
            nearEntity.method_6092(new class_1293(class_1294.field_5901, 240, 3));
            nearEntity.method_6092(new class_1293(class_1294.field_5919, 160, 0));
            nearEntity.method_6092(new class_1293(class_1294.field_5911, 240, 3)); // Weakness IV
            // Launch entities upward + outward
            class_243 push = nearEntity.method_73189()
                    .method_1020(new class_243(x, y, z))
                    .method_1029()
                    .method_1021(3.8)
                    .method_1031(0.0, 1.2, 0.0);
            // push is the unit direction from the blast centre to the entity, scaled to 3.8, plus
            // 1.2 upward. An entity 10 east at the same height gets (3.8, 1.2, 0).
            nearEntity.method_18799(push);
            nearEntity.field_6037 = true;
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only the cooldown is checked here; no config toggle stops this ability.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // The cooldown is set from a base of 600 before anything else, so a second use within
            // the window is refused above.
            int cooldown = getAdjustedCooldown(stack, 600); // 30 seconds
            player.method_7357().method_62835(stack, cooldown);

            // pos is captured once, so every sound, particle, explosion and push is centred on
            // where the player stood at this call.
            class_243 pos = player.method_73189();
            boolean agh = AghanimHelper.hasAghanim(player);
            double thermoRadius = agh ? 35.0D : 25.0D;

            // === LAYERED THERMONUCLEAR ACTIVE SOUNDS ===
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_15152.comp_349(), class_3419.field_15248, 5.0f, 0.3f);
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_14865, class_3419.field_15248, 4.5f, 0.5f);
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_38830, class_3419.field_15248, 4.0f, 0.5f);
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_15136, class_3419.field_15248, 3.5f, 0.8f);

            serverLevel.method_65096(class_2398.field_11248,
                    pos.field_1352, pos.field_1351 + 2.0, pos.field_1350,
                    25, 0.5, 0.5, 0.5, 0.15);
            serverLevel.method_65096(class_2398.field_11221,
                    pos.field_1352, pos.field_1351 + 2.0, pos.field_1350,
                    25, 1.2, 1.2, 1.2, 0.0);

            // === ASCENDING MUSHROOM CLOUD ===
            for (int h = 0; h < 35; h++) {
                // The loop has 35 levels of three spawns each, 105 calls whether or not agh holds.
                // The middle call rises only 0.6 per level and tops out at 20.4, while the other
                // two reach 34.
                serverLevel.method_65096(class_2398.field_17430,
                        pos.field_1352, pos.field_1351 + h, pos.field_1350,
                        40, 1.5 + h * 0.25, 0.8, 1.5 + h * 0.25, 0.08);
                serverLevel.method_65096(class_2398.field_11239,
                        pos.field_1352, pos.field_1351 + h * 0.6, pos.field_1350,
                        30, 2.5, 0.6, 2.5, 0.25);
                serverLevel.method_65096(class_2398.field_22249,
                        pos.field_1352, pos.field_1351 + h, pos.field_1350,
                        35, 2.0 + h * 0.3, 0.8, 2.0 + h * 0.3, 0.1);
            }

            // Self-buffs
            player.method_6092(new class_1293(class_1294.field_5907, 160, 4, false, false));
            player.method_6092(new class_1293(class_1294.field_5918, 300, 0, false, false));
            player.method_6092(new class_1293(class_1294.field_5898, 300, 4, false, false));

            // The central explosion has power 16, or 22 with agh, and the player is passed in.
            serverLevel.method_8437(player, pos.field_1352, pos.field_1351, pos.field_1350, agh ? 22.0f : 16.0f, class_1937.class_7867.field_40891);

            // 8-direction blast cluster cascade
            double r = agh ? 12.0D : 8.0D;
            // Four offsets lie on the axes at distance r and four on the diagonals at 0.7r per
            // axis, about 0.99r out. With r=8, the diagonals are at (±5.6, ±5.6).
            double [] dxs = {r, -r, 0, 0, r*0.7, -r*0.7, r*0.7, -r*0.7};
            double [] dzs = {0, 0, r, -r, r*0.7, r*0.7, -r*0.7, -r*0.7};
            // Each of the eight explosions has power 8, or 12 with agh, at the player's height.
            for (int i = 0; i < 8; i++) {
                serverLevel.method_8437(player, pos.field_1352 + dxs[i], pos.field_1351, pos.field_1350 + dzs[i],
                        agh ? 12.0f : 8.0f, class_1937.class_7867.field_40891);
            }

            // MASSIVE Thermonuclear damage scaled via ability multiplier, with distance falloff
            float abilityMult = getAbilityMultiplier(stack);
            // Like the smash, this is computed once. If scaleDamage returned its input and the
            // multiplier were 1.0, it would be 160.0, or 250.0 with agh.
            float thermoDamage = scaleDamage(agh ? 250.0f : 160.0f) * abilityMult;
            // The box extends 8 below and 25 above the player and ±thermoRadius horizontally.
            class_238 thermoBlastArea = new class_238(
                    pos.field_1352 - thermoRadius, pos.field_1351 - 8.0, pos.field_1350 - thermoRadius,
                    pos.field_1352 + thermoRadius, pos.field_1351 + 25.0, pos.field_1350 + thermoRadius
            );
            for (class_1309 nearEntity : serverLevel.method_8390(
                    class_1309.class, thermoBlastArea,
                    entity -> entity != player && entity.method_5805() && !entity.method_5722(player))) {

                double dist = nearEntity.method_73189().method_1022(pos);
                // With the same clamp, an entity 14 away inside a radius of 35 gets 0.6, and
                // anything at 21 or farther gets 0.4.
                float falloff = (float) Math.max(0.4, 1.0 - (dist / thermoRadius));

                nearEntity.method_64397(serverLevel,
                        serverLevel.method_48963().method_48819(player, player),
                        thermoDamage * falloff);

                // Full thermonuclear effect stack
                nearEntity.method_6092(new class_1293(class_1294.field_5920, agh ? 500 : 360, agh ? 5 : 4));
                nearEntity.method_6092(new class_1293(class_1294.field_5909, 300, 4));
                nearEntity.method_6092(new class_1293(class_1294.field_5919, 200, 0));
                nearEntity.method_6092(new class_1293(class_1294.field_5911, 300, 3)); // Weakness IV

                // Scatter entities outward + upward
                class_243 push = nearEntity.method_73189()
                        .method_1020(pos)
                        .method_1029()
                        .method_1021(4.5)
                        .method_1031(0.0, 1.5, 0.0);
                // The push is the unit direction from pos scaled to 4.5, plus 1.5 upward, so it is
                // stronger than the smash push of 3.8 plus 1.2.
                nearEntity.method_18799(push);
                nearEntity.field_6037 = true;
            }

            player.method_7353(class_2561.method_43471("message.mace_arsenal.nuclear.thermonuclear"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // The stack is ignored, so the same four keys are always shown.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.nuclear_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.nuclear_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.nuclear_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.nuclear_mace.4"));
    }
}
