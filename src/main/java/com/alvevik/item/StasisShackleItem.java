/*
 * Locks one aimed living entity in place for a time scaled by the stack's ability multiplier; with
 * the Aghanim upgrade the lock chains to at most two more entities near it. Use acts only on the
 * server and only when the stack is off cooldown. It casts a ray to find the first block in the
 * look direction, then picks, among candidates no farther than that block, the one nearest the
 * crosshair line. Cooldown and duration come from BaseMaceItem, and each shackled entity gets
 * three effects, a particle chain, a particle burst and a sound.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.List;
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
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

public class StasisShackleItem extends class_1792 {

    public StasisShackleItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level,
            class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // A running cooldown and the client side both return the same result without doing
        // anything; everything below runs on the server only.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (level.method_8608() || !(level instanceof class_3218 serverLevel)) {
            return class_1269.field_21466;
        }

        // --- Targeting Logic ---
        class_243 eyePos = player.method_33571();
        class_243 lookVec = player.method_5720();
        // The range in blocks is shared by the ray, the search box and the distance cap.
        double range = 25.0;

        // 1. Get the block hit by the crosshair
        class_239 blockHit = level.method_17742(new class_3959(
                eyePos, eyePos.method_1019(lookVec.method_1021(range)),
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player));

        // 2. Define max allowed distance for entities (vision range)
        double maxVisionDist = blockHit.method_17783() == class_239.class_240.field_1333 ? range
                : eyePos.method_1022(blockHit.method_17784());

        // If the ray hits nothing, entities up to the full 25 blocks qualify; otherwise only those
        // no farther than the hit point, measured from the eyes, qualify. This is a distance cap,
        // not a per-entity sight test. The box grows 25 blocks each way, so candidates in its
        // corners beyond 25 are dropped by the cap.
        class_238 searchBox = player.method_5829().method_1014(range);
        // Candidates exclude the player, dead entities and those for which method_5722 with the
        // player holds. Players for whom method_68878 or method_7325 is true are also excluded.
        List<class_1309> potentialTargets = serverLevel.method_8390(
                class_1309.class, searchBox,
                e -> e != player && e.method_5805() && !e.method_5722(player)
                        && !(e instanceof class_1657 p
                        && (p.method_68878() || p.method_7325())));

        class_1309 target = null;
        double closestAngleDist = Double.MAX_VALUE;

        for (class_1309 e : potentialTargets) {
            class_243 eToE = e.method_33571().method_1020(eyePos);
            double dist = eToE.method_1033();

            // Vision check: Entity must be within distance of the first block hit
            if (dist > maxVisionDist)
                continue;

            // dot is the cosine of the angle between the look direction and the direction to the
            // entity's eyes. Keeping values above 0.85 allows angles up to about 31.8 degrees.
            double dot = lookVec.method_1026(eToE.method_1029());
            // Precision check: Must be within ~30 degrees of the center of crosshair
            if (dot > 0.85) {
                // Multiplying dist by the sine of that angle gives the perpendicular distance from
                // the crosshair line, so the winner is the entity nearest the line, not the one
                // with the smallest angle. At 10 blocks with a dot of 0.9 the offset is 10 *
                // sqrt(0.19), about 4.36.
                double offsetFromCenter = dist * Math.sqrt(1 - dot * dot);
                if (offsetFromCenter < closestAngleDist) {
                    closestAngleDist = offsetFromCenter;
                    target = e;
                }
            }
        }

        // With no target, no cooldown is spent; the player only gets a status message.
        if (target == null) {
            player.method_7353(
                    class_2561.method_43471("message.mace_arsenal.stasis.no_target"), true);
            return class_1269.field_5814;
        }

        // --- Setup ---
        boolean hasAgh = AghanimHelper.hasAghanim(player);
        int baseCd = hasAgh ? 1400 : 2400;
        // The cooldown starts only once a target is found: 2400 ticks (120 s), or 1400 with the
        // upgrade, before the per-stack adjustment.
        int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
        player.method_7357().method_62835(stack, cd);

        float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
        // A multiplier of 1.0 gives 300 ticks (15 s) and 1.5 gives 450. The cast truncates any
        // fraction.
        int shackleTicks = (int)(300.0f * abilityMult);
        // The value is copied into a final local so that the chain filter's lambda can capture it.
        final class_1309 finalTarget = target;
        List<class_1309> shackleTargets = new ArrayList<>();
        shackleTargets.add(finalTarget);

        if (hasAgh) {
            // Agh's: Shackle Chain to nearby units
            class_238 chainBox = finalTarget.method_5829().method_1014(10.0);
            // The chain search uses a 10-block box around the main target, with the same
            // exclusions plus the main target itself.
            List<class_1309> nearby = serverLevel.method_8390(
                    class_1309.class, chainBox,
                    e -> e != player && e != finalTarget && e.method_5805() && !e.method_5722(player)
                            && !(e instanceof class_1657 p
                            && (p.method_68878() || p.method_7325())));
            for (class_1309 f : nearby) {
                // The list is capped at three entities in total; the extras are taken in the order
                // the search returned them, and the rest are ignored.
                if (shackleTargets.size() < 3)
                    shackleTargets.add(f);
            }
        }

        // Two effects at amplifier 255 and one at amplifier 0 all last shackleTicks.
        for (class_1309 t : shackleTargets) {
            // Apply Effects
            t.method_6092(new class_1293(
                    class_1294.field_5909,
                    shackleTicks, 255));
            t.method_6092(new class_1293(
                    class_1294.field_5911, shackleTicks,
                    255));
            t.method_6092(new class_1293(
                    class_1294.field_5919, shackleTicks, 0));

            // Visual Chain
            class_243 fromV = t == finalTarget ? eyePos.method_1019(lookVec.method_1021(0.5))
                    : finalTarget.method_33571();
            // The main target's chain starts half a block in front of the caster's eyes, while
            // each chained entity's line starts at the main target's eyes.
            class_243 toV = t.method_33571();
            class_243 diffV = toV.method_1020(fromV);
            // The chain places three points per block, with at least one step, and i runs up to
            // stepsV inclusive so both ends get particles. A 4.2-block chain gives 12 steps and 13
            // points about 0.35 blocks apart.
            int stepsV = Math.max(1, (int) (diffV.method_1033() * 3));
            for (int i = 0; i <= stepsV; i++) {
                class_243 p = fromV.method_1019(diffV.method_1021((double) i / stepsV));
                serverLevel.method_65096(class_2398.field_38002,
                        p.field_1352, p.field_1351, p.field_1350, 2, 0.05, 0.05, 0.05, 0.01);
            }

            // Each target gets its own burst and sound, and the cast sound below plays once more
            // at the main target.
            serverLevel.method_65096(class_2398.field_23190,
                    t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 40, 0.5, 1.0, 0.5, 0.1);
            serverLevel.method_43128(null, t.method_23317(), t.method_23318(), t.method_23321(),
                    class_3417.field_24063,
                    class_3419.field_15248, 2.5f, 0.6f);
        }

        // Main target casting sound
        serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_23117.comp_349(),
                class_3419.field_15248, 2.0f, 0.5f);

        // The success message is sent only after every target has been shackled.
        player.method_7353(
                class_2561.method_43471("message.mace_arsenal.stasis.shackled"), true);
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
            class_10712 tooltipDisplay,
            Consumer<class_2561> text, class_1836 tooltipFlag) {
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.stasis_shackle.1"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.stasis_shackle.2"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.stasis_shackle.3"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.stasis_shackle.4"));
    }
}
