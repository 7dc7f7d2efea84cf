/*
 * Gives Speed while the boots are worn, and when performDoubleJump is called for a server player
 * it launches that player, starts a cooldown on the boots and shoves nearby living entities away.
 * The double jump reads the boots from the same equipment slot that method_7888 treats as worn, so
 * the cooldown is tracked on that worn stack. AghanimHelper.hasAghanim is checked once per jump
 * and switches most tuned numbers to a stronger value. Tooltip lines come from four fixed
 * translation keys.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class SpeedBootsItem extends class_1792 {

    public SpeedBootsItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Performs the boots' double jump for the given player.
     */
    public static void performDoubleJump(class_3222 player) {
        // The stack comes from the slot that method_7888 also treats as worn; anything other than
        // speed boots there makes the call a no-op.
        class_1799 boots = player.method_6118(class_1304.field_6166);
        if (!boots.method_31574(ModItems.SPEED_BOOTS)) {
            return;
        }

        // Check cooldown via vanilla's cooldown system
        if (player.method_7357().method_7904(boots)) {
            return;
        }

        // The cooldown is set before any motion is applied. It is counted in ticks at 20 per
        // second, so 300 is 15 s with the upgrade and 800 is 40 s without it.
        boolean hasAgh = AghanimHelper.hasAghanim(player);
        int baseCd = hasAgh ? 300 : 800;
        player.method_7357().method_62835(boots, baseCd);

        class_3218 level = player.method_51469();
        class_243 look = player.method_5720();

        // --- Double Jump Vector ---
        double horizontalPower = hasAgh ? 0.95 : 0.75;
        // Only the look vector's x and z parts are scaled, and the lift is fixed. Looking straight
        // down still raises the player by 0.72 (0.95 upgraded) while barely moving them sideways.
        double verticalPower = hasAgh ? 0.95 : 0.72;

        class_243 motion = new class_243(
                look.field_1352 * horizontalPower,
                verticalPower,
                look.field_1350 * horizontalPower);

        player.method_18799(motion);
        player.method_38785();
        // The new velocity is set on the server, so a packet built from the player is sent on the
        // player's own connection to let their client see the jump.
        player.field_13987.method_14364(new class_2743(player));

        // Speed at amplifier 3 for 120 ticks, which is 6 s, applies only with the upgrade.
        if (hasAgh) {
            // Agh's: Speed Burst
            player.method_6092(new class_1293(
                    class_1294.field_5904, 120, 3, false, false, true));
        }

        // --- Effects ---
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_49044.comp_349(), class_3419.field_15248, 1.2f,
                hasAgh ? 1.5f : 1.3f);
        // Every burst is centred on the player's position. Counts rise from 20 and 5 to 35 and 10
        // with the upgrade, and the third burst of 15 appears only then.
        level.method_65096(class_2398.field_11204,
                player.method_23317(), player.method_23318(), player.method_23321(),
                hasAgh ? 35 : 20, 0.4, 0.1, 0.4, 0.15);
        level.method_65096(class_2398.field_47494,
                player.method_23317(), player.method_23318(), player.method_23321(),
                hasAgh ? 10 : 5, 0.3, 0.1, 0.3, 0.1);

        if (hasAgh) {
            level.method_65096(class_2398.field_29644,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    15, 0.4, 0.2, 0.4, 0.1);
        }

        // --- Stomp Knockback ---
        double kickRadius = hasAgh ? 5.5 : 3.5;
        // The search area is a box grown by the radius on every side, so entities in its corners
        // can be farther away than the radius.
        class_238 kickBox = player.method_5829().method_1014(kickRadius);

        // The filter drops dead entities, the player itself and any entity for which method_5722
        // with the player is true.
        List<class_1309> enemies = level.method_8390(
                class_1309.class, kickBox,
                e -> e.method_5805() && e != player && !e.method_5722(player));

        // Agh's: Increased knockback for stomp
        double pushPower = hasAgh ? 1.2 : 0.6;
        for (class_1309 enemy : enemies) {
            // The push is the unit vector from the player toward the enemy, scaled by pushPower
            // and lifted by 0.3. An enemy due east gets (0.6, 0.3, 0), or (1.2, 0.3, 0) upgraded,
            // and this replaces its velocity rather than adding to it.
            class_243 push = enemy.method_73189().method_1020(player.method_73189())
                    .method_1029().method_1021(pushPower).method_1031(0, 0.3, 0);
            enemy.method_18799(push);
            enemy.field_6037 = true;
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, level, entity, slot);
        // The game calls this on each inventory tick. Only in the worn slot, and only for a living
        // holder, does it reapply Speed amplifier 1 for 40 ticks, which keeps the effect topped up
        // while the boots are worn.
        if (slot == class_1304.field_6166 && entity instanceof class_1309 living) {
            living.method_6092(new class_1293(
                    class_1294.field_5904, 40, 1, false, false, true));
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
            class_10712 tooltipDisplay, Consumer<class_2561> text,
            class_1836 tooltipFlag) {
        // Four fixed lines are emitted before the base class adds its own.
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.speed_boots.1"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.speed_boots.2"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.speed_boots.3"));
        text.accept(class_2561.method_43471("tooltip.mace_arsenal.speed_boots.4"));
        super.method_67187(stack, context, tooltipDisplay, text, tooltipFlag);
    }
}
