/*
 * An automatic last-chance effect. On each inventory tick it checks whether the holder is alive,
 * off cooldown and at or below 6 health, and if so calls checkAndTrigger. That method starts the
 * cooldown, clears all status effects and grants brief near-invulnerability with regeneration and
 * speed. It also pushes nearby non-allied living entities away. With an Aghanim the numbers are
 * larger and absorption is added; the player's other cooldowns are reset through CooldownHelper,
 * and pushed enemies also take damage and slowness.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;
import com.alvevik.util.CooldownHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class AeonDiskItem extends class_1792 {
    public AeonDiskItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Returns false without any effect when the stack is on cooldown, and true once the effect has
     * fired. Because the cooldown is set first, a second call in the same tick returns false.
     */
    public static boolean checkAndTrigger(class_1657 player, class_1799 stack, class_3218 serverLevel) {
        if (player.method_7357().method_7904(stack)) return false;

        boolean hasAgh = AghanimHelper.hasAghanim(player);
        // This is 1000 ticks (50 s) with an Aghanim, 1800 ticks (90 s) without.
        int cd = hasAgh ? 20 * 50 : 20 * 90;
        player.method_7357().method_62835(stack, cd);
        // All existing status effects are cleared before the new ones are added, so afterwards
        // only the disk's effects remain.
        player.method_6012();
        
        int invulnTicks = hasAgh ? 100 : 60;
        // Invulnerability window followed by regeneration and speed
        player.method_6092(new class_1293(class_1294.field_5907, invulnTicks, 255, false, false));
        // Regeneration and speed outlast the invulnerability by 20 ticks. Without an Aghanim this
        // gives 60 ticks of resistance and 80 ticks of regeneration at amplifier 2.
        player.method_6092(new class_1293(class_1294.field_5924, invulnTicks + 20, hasAgh ? 3 : 2, false, false));
        player.method_6092(new class_1293(class_1294.field_5904, invulnTicks + 20, hasAgh ? 2 : 1, false, false));

        if (hasAgh) {
            player.method_6092(new class_1293(class_1294.field_5898, 300, 3, false, false));
            
            // Reset the player's other cooldowns
            if (player instanceof class_3222 sp) {
                CooldownHelper.resetPlayerCooldowns(sp, false);
                // Sets the disk's cooldown again after the reset, so the disk ends on its own
                // cooldown whatever the reset did to it.
                player.method_7357().method_62835(stack, cd);
            }
        }

        class_243 pos = player.method_73189();
        // Expansion (pushback)
        double radius = hasAgh ? 10.0 : 6.5;
        // The radius grows the player's hitbox on every side, so the search area is a box, not a
        // sphere.
        class_238 box = player.method_5829().method_1014(radius);
        
        var enemies = serverLevel.method_8390(class_1309.class, box, e -> e != player && e.method_5805() && !e.method_5722(player));
        for (class_1309 enemy : enemies) {
            // The push is the unit vector from the player to the enemy, scaled to 2.5 (3.2 with an
            // Aghanim), plus 0.5 upward. It replaces the enemy's velocity rather than adding to
            // it.
            class_243 push = enemy.method_73189().method_1020(pos).method_1029().method_1021(hasAgh ? 3.2 : 2.5).method_1031(0, 0.5, 0);
            enemy.method_18799(push);
            // Flags the velocity change so clients receive the push.
            enemy.field_6037 = true;
            
            if (hasAgh) {
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 20.0f);
                enemy.method_6092(new class_1293(class_1294.field_5909, 80, 3));
            }
        }

        serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14931, class_3419.field_15248, 2.0f, 1.2f);
        serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_38830, class_3419.field_15248, 1.5f, 1.6f);
        serverLevel.method_65096(class_2398.field_38908, pos.field_1352, pos.field_1351 + 1, pos.field_1350, 2, 0.1, 0.1, 0.1, 0);
        serverLevel.method_65096(class_2398.field_11248, pos.field_1352, pos.field_1351 + 1, pos.field_1350, 20, 0.5, 0.5, 0.5, 0.05);
        serverLevel.method_65096(class_2398.field_11220, pos.field_1352, pos.field_1351 + 1, pos.field_1350, 50, 1.0, 1.0, 1.0, 0.2);

        player.method_7353(class_2561.method_43471("message.mace_arsenal.aeon_disk.triggered"), true);
        return true;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        if (entity instanceof class_1657 player) {
            // Health at or below 6.0 while alive and off cooldown fires the disk. This runs on
            // every inventory tick, so the cooldown set inside checkAndTrigger is what stops it
            // firing again on the next tick.
            if (!player.method_7357().method_7904(stack) && player.method_6032() <= 6.0f && player.method_5805()) {
                checkAndTrigger(player, stack, world);
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 type) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aeon_disk.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aeon_disk.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aeon_disk.3"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.aeon_disk.4"));
    }
}
