/*
 * Performs one large strike from the use action. On the server and off cooldown, it starts the
 * cooldown first, then casts a ray from the user's eye to choose a centre. Around a vertical
 * column through that centre it spawns particles every 2 levels, removes blocks inside a 3-block
 * circle that pass two block checks, sets off explosions every 12 levels, and damages entities in
 * a box around the column. AghanimHelper.hasAghanim(user) shortens the base cooldown and lengthens
 * the ray, and the stack's ability multiplier scales the base damage of 100.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class ApocalypseStaffItem extends class_1792 {

    public ApocalypseStaffItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // 1. Cooldown check
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            
            // CD: 1000 ticks base, 640 ticks with Aghanim
            int baseCd = hasAgh ? 640 : 1000;
            int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
            user.method_7357().method_62835(stack, cd);

            // 2. Ray-trace target ground location 32 blocks away (or 48 if Aghanim)
            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            // The ray ends at eye + look × reach, i.e. 48 or 32 blocks out.
            double reachDist = hasAgh ? 48.0 : 32.0;
            class_243 reach = eye.method_1019(look.method_1021(reachDist));

            class_3965 hit = world.method_17742(new class_3959(eye, reach, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            
            class_243 center;
            // When the hit type is field_1332, the hit location is the centre. Otherwise the
            // centre sits at half the reach, 16 blocks ahead without the helper, which may be in
            // open air.
            if (hit.method_17783() == class_239.class_240.field_1332) {
                center = hit.method_17784();
            } else {
                // If no block was hit, use a point halfway along the view ray
                center = eye.method_1019(look.method_1021(reachDist * 0.5));
            }

            double cx = center.field_1352;
            double cz = center.field_1350;

            // 3. Pillar spans from 30 blocks below to 70 blocks above the center, clamped to the world height
            int minY = Math.max(-64, (int) center.field_1351 - 30);
            int maxY = Math.min(320, (int) center.field_1351 + 70);

            // Spawn the particle pillar
            for (int y = minY; y <= maxY; y += 2) {
                // Main pillar column
                serverLevel.method_65096(class_2398.field_11221, cx, y, cz, 1, 0.5, 0.5, 0.5, 0.0);
                serverLevel.method_65096(class_2398.field_38908, cx, y, cz, 1, 0.2, 0.2, 0.2, 0.0);
                serverLevel.method_65096(class_2398.field_11207, cx, y, cz, 2, 0.2, 0.2, 0.2, 0.05);
                // Wider spread around the column
                serverLevel.method_65096(class_2398.field_11239, cx, y, cz, 8, 1.2, 0.5, 1.2, 0.1);
            }

            // 4. Grant activation buffs
            user.method_6092(new class_1293(class_1294.field_5907, 60, 4, false, false));
            // Both effects pass two false flags; field_5907 runs at amplifier 4 for only 60 ticks.
            user.method_6092(new class_1293(class_1294.field_5918, 100, 0, false, false));

            // 5. Break all breakable blocks in a 3-block radius column
            int radius = 3;
            // Comparing squared distances avoids square roots. With radius 3, offsets (3,0) and
            // (2,2) pass (9 and 8) but (2,3) fails (13), giving 29 columns per level.
            int rSquared = radius * radius;
            // Math.floor maps negative coordinates to the block containing them: cx = -0.3 gives
            // -1, where an int cast would give 0.
            int baseBlockX = (int) Math.floor(cx);
            int baseBlockZ = (int) Math.floor(cz);

            // Every level from minY to maxY is visited, so an unclamped column of 101 levels means
            // 101 × 29 = 2929 block lookups.
            for (int y = minY; y <= maxY; y++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (dx * dx + dz * dz <= rSquared) {
                            class_2338 bPos = new class_2338(baseBlockX + dx, y, baseBlockZ + dz);
                            // A block is removed only if it is not air, its method_36555 value is
                            // not negative, and its method_9520 value is below 3.6E06F.
                            class_2680 bState = serverLevel.method_8320(bPos);
                            
                            // Skip air, unbreakable and blast-proof blocks
                            if (!bState.method_26215() 
                                    && bState.method_26204().method_36555() >= 0.0F 
                                    && bState.method_26204().method_9520() < 3.6E06F) {
                                // Destroy block without item drops
                                serverLevel.method_22352(bPos, false);
                            }
                        }
                    }
                }
            }

            // 6. Explosions every 12 blocks along the pillar
            for (int y = minY; y <= maxY; y += 12) {
                // Explosions start at minY and step by 12, so a 101-level column gets nine of
                // them, at offsets 0 to 96. They run after the block removal, with user passed as
                // the first argument.
                serverLevel.method_8437(user, cx, y, cz, 4.5f, class_1937.class_7867.field_40891);
            }

            // 7. Deal damage to any living entity caught in the pillar
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // The damage is 100 times the multiplier with no scaleDamage, so a multiplier of 1.2
            // deals 120 to each entity.
            float damage = 100.0f * abilityMult;

            // The box reaches 4.5 from the exact centre on x and z, wider than the 3-block removal
            // circle, and spans the clamped minY to maxY.
            class_238 pillarBox = new class_238(cx - 4.5, minY, cz - 4.5, cx + 4.5, maxY, cz + 4.5);
            List<class_1309> targets = serverLevel.method_8390(class_1309.class, pillarBox, 
                    e -> e != user && e.method_5805() && !e.method_5722(user));

            for (class_1309 target : targets) {
                // field_6008 is zeroed for each target right before its hit. The damage source
                // from method_48819 gets user for both of its arguments.
                target.field_6008 = 0;
                target.method_64397(serverLevel, serverLevel.method_48963().method_48819(user, user), damage);
            }

            // 8. Play strike sounds
            serverLevel.method_43128(null, cx, center.field_1351, cz, class_3417.field_14865, class_3419.field_15248, 3.5f, 0.5f);
            // Every sound uses the unclamped centre y rather than the column bounds.
            serverLevel.method_43128(null, cx, center.field_1351, cz, class_3417.field_15152.comp_349(), class_3419.field_15248, 3.5f, 0.5f);
            serverLevel.method_43128(null, cx, center.field_1351, cz, class_3417.field_38830, class_3419.field_15248, 3.0f, 0.6f);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.apocalypse.strike"), true);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> tooltipAdder, class_1836 tooltipFlag) {
        // Four keys, .1 through .4, are added in order.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.apocalypse_staff.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.apocalypse_staff.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.apocalypse_staff.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.apocalypse_staff.4"));
    }
}
