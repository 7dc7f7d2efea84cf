/*
 * Places a temporary block cage where the user is looking and strikes the entities inside it; when
 * AghanimHelper.hasAghanim is true, it also strikes entities around it. method_7836 casts a ray
 * 8.0 ahead of the eye to choose the centre, lists the hollow shell positions and hands them to
 * TemporaryBlockManager.register with class_2246.field_47064 and a duration. It then damages
 * entities in a box around the centre and applies two effects to them. The hasAgh flag switches
 * nearly every number: duration, damage, effect length, the extra bolt, the chain zap and the base
 * cooldown. Unlike the maces it reads no ModConfig switch, and every use that gets past the first
 * check sets a cooldown through AghanimHelper and calls method_57008(1, user) on the stack.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;
import com.alvevik.util.TemporaryBlockManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class TeslaTrapItem extends class_1792 {
    public TeslaTrapItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Any other case returns field_21466 with the stack and cooldowns untouched.
        if (world.method_8608() || !(world instanceof class_3218 serverLevel)) {
            return class_1269.field_21466;
        }

        boolean hasAgh = AghanimHelper.hasAghanim(user);
        // This is the duration passed to TemporaryBlockManager.register: 360 with hasAgh, 240
        // without.
        int duration = hasAgh ? 360 : 240;

        class_243 eye = user.method_33571();
        class_243 look = user.method_5720();
        class_3965 hit = world.method_17742(new class_3959(
                eye,
                eye.method_1019(look.method_1021(8.0)),
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                user
        ));

        // When the hit type is field_1332, the centre is hit.method_17777() moved by method_10084.
        // Any other type falls back to user.method_24515().
        class_2338 center = hit.method_17783() == class_239.class_240.field_1332
                ? hit.method_17777().method_10084()
                : user.method_24515();

        // Hollow 5x5x5 cage: floor, roof and outer walls around the center
        List<class_2338> trapPositions = new ArrayList<>();
        // x and z run from -2 to 2 and y from -1 to 3. The shell therefore holds 25 floor, 25 roof
        // and 3×16 ring positions, 98 in all, and leaves a 3×3×3 space free where x and z are
        // -1..1 and y is 0..2.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = -1; y <= 3; y++) {
                    boolean isOuterX = Math.abs(x) == 2;
                    boolean isOuterZ = Math.abs(z) == 2;
                    boolean isFloor = y == -1;
                    boolean isRoof = y == 3;

                    if (isFloor || isRoof || isOuterX || isOuterZ) {
                        trapPositions.add(center.method_10069(x, y, z));
                    }
                }
            }
        }

        // The whole list is registered in one call, so every position shares the same duration.
        TemporaryBlockManager.register(serverLevel, trapPositions, class_2246.field_47064, duration);

        // This box is also reused in the chain step, to tell entities already zapped here from
        // those outside.
        class_238 trapBox = new class_238(center).method_1009(3.0, 3.0, 3.0);
        // 18.0F with hasAgh, 10.0F without; the chain zap below uses its own 8.0F.
        float zapDmg = hasAgh ? 18.0F : 10.0F;

        // Entities are queried after register runs. The filter drops the user, entities for which
        // method_5805 is false, and those for which method_5722(user) is true.
        for (class_1309 target : serverLevel.method_8390(class_1309.class, trapBox, e -> e != user && e.method_5805() && !e.method_5722(user))) {
            target.method_64397(serverLevel, serverLevel.method_48963().method_48809(), zapDmg);
            // Both effects use the six-argument constructor with false, false, true. Their length
            // is 180 with hasAgh or 120 without; field_5909 is at amplifier 4 and field_5912 at 0.
            target.method_6092(new class_1293(class_1294.field_5909, hasAgh ? 180 : 120, 4, false, false, true));
            target.method_6092(new class_1293(class_1294.field_5912, hasAgh ? 180 : 120, 0, false, false, true));

            serverLevel.method_65096(class_2398.field_29644, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 30, 0.4, 0.6, 0.4, 0.2);

            if (hasAgh) {
                // With hasAgh, each caught entity also gets a class_1538 placed at its position
                // with method_29498(true). If method_5883 returns null, only that spawn is
                // skipped.
                class_1538 bolt = class_1299.field_6112.method_5883(serverLevel, class_3730.field_16461);
                if (bolt != null) {
                    bolt.method_24203(target.method_23317(), target.method_23318(), target.method_23321());
                    bolt.method_29498(true);
                    serverLevel.method_8649(bolt);
                }
            }
        }

        if (hasAgh) {
            // Chain zap to enemies around the cage but outside it
            class_238 chainBox = new class_238(center).method_1009(8.0, 4.0, 8.0);
            for (class_1309 nearby : serverLevel.method_8390(class_1309.class, chainBox, e -> e != user && e.method_5805() && !e.method_5722(user))) {
                // Skipping positions inside trapBox means no entity takes both the cage zap and
                // the 8.0F chain zap in one use.
                if (!trapBox.method_1008(nearby.method_23317(), nearby.method_23318(), nearby.method_23321())) {
                    nearby.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 8.0F);
                    nearby.method_6092(new class_1293(class_1294.field_5909, 80, 2, false, false, true));
                    serverLevel.method_65096(class_2398.field_29644, nearby.method_23317(), nearby.method_23318() + 1.0, nearby.method_23321(), 15, 0.3, 0.4, 0.3, 0.15);
                }
            }
        }

        serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_14896.comp_349(), class_3419.field_15248, 2.0F, 1.4F);
        serverLevel.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(), class_3417.field_46934, class_3419.field_15248, 2.0F, 0.8F);

        // A base of 250 with hasAgh or 400 without goes through AghanimHelper.getAdjustedCooldown
        // with the user, since this class extends class_1792 directly rather than BaseMaceItem.
        int baseCd = hasAgh ? 250 : 400;
        int cd = AghanimHelper.getAdjustedCooldown(user, baseCd);
        user.method_7357().method_62835(stack, cd);
        // Called on every use that reaches this point, after the cooldown is applied, whether or
        // not any entity was hit.
        stack.method_57008(1, user);

        user.method_7353(class_2561.method_43471("message.mace_arsenal.tesla_trap.placed"), true);
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 flag) {
        // Three keys come first, then super.method_67187 appends whatever the parent adds.
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.tesla_trap.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.tesla_trap.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.tesla_trap.3"));
        super.method_67187(stack, context, display, tooltip, flag);
    }
}
