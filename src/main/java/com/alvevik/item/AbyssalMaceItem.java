/*
 * A mace whose right-click ability finds the nearest living, non-allied entity in a 12-block strip
 * ahead of the player, leaps the player beside it, roots it with status effects and deals scaled
 * damage. Normal hits also have a chance of a weaker stun strike. The use path checks the stack's
 * cooldown first and only starts it after a target is struck, so a miss costs nothing. Damage and
 * cooldown pass through the AghanimHelper and BaseMaceItem adjustments, and onNormalHit and
 * addCustomTooltips override BaseMaceItem hooks.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.Comparator;
import java.util.List;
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

public class AbyssalMaceItem extends BaseMaceItem {
    public AbyssalMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // A stack still on cooldown ends the use here, before any server-side search.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            class_243 look = user.method_5720();
            // The player's hitbox is stretched 12 blocks along the look vector and then grown by 2
            // on every side, so the search covers a strip in front of the player rather than a
            // sphere around them.
            class_238 searchBox = user.method_5829().method_18804(look.method_1021(12.0)).method_1014(2.0);

            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, searchBox,
                    e -> e != user && e.method_5805() && !e.method_5722(user));
            // The nearest candidate is chosen by squared distance to the player; an empty list
            // gives null, which leads to the no-target branch.
            class_1309 target = enemies.stream().min(Comparator.comparingDouble(e -> e.method_5858(user))).orElse(null);

            if (target != null) {
                // The landing point is the target's position plus 1.5 times the horizontal parts
                // of the unit vector from target to player, kept at the target's height. For
                // example, a player at (10, 64, 0) and a target at (0, 64, 0) give toPlayer (1, 0,
                // 0) and a landing point of (1.5, 64, 0).
                class_243 toPlayer = user.method_73189().method_1020(target.method_73189()).method_1029();
                class_243 leapPos = target.method_73189().method_1031(toPlayer.field_1352 * 1.5, 0, toPlayer.field_1350 * 1.5);
                user.method_5859(leapPos.field_1352, leapPos.field_1351, leapPos.field_1350);

                // Zeroing the target's velocity before the effects and the hit holds it in place
                // where the player lands.
                target.method_18800(0, 0, 0);
                target.method_6092(new class_1293(class_1294.field_5909, 40, 9));
                target.method_6092(new class_1293(class_1294.field_5911, 40, 4));
                
                // Base damage of 25 is multiplied by the Aghanim ability multiplier and then
                // passed through BaseMaceItem's scaleDamage.
                float damage = scaleDamage(25.0f * AghanimHelper.getAbilityMultiplier(user));
                target.method_64397(serverLevel, serverLevel.method_48963().method_48802(user), damage);
                // Marks the target's velocity as changed so its new motion is sent to clients.
                target.field_6037 = true;

                serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14833, class_3419.field_15248, 2.0f, 0.7f);
                serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_49924, class_3419.field_15248, 2.0f, 0.8f);
                if (ModConfig.INSTANCE.enableParticles) {
                    serverLevel.method_65096(class_2398.field_11205, target.method_23317(), target.method_23318() + 1, target.method_23321(), 40, 0.5, 0.8, 0.5, 0.3);
                    serverLevel.method_65096(class_2398.field_11236, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 1, 0, 0, 0, 0);
                }
                // Configured seconds become ticks at 20 per second, so 30 s gives 600. That value
                // is adjusted first by the stack and then by the Aghanim helper.
                int baseCooldown = ModConfig.INSTANCE.artifacts.abyssalCooldownSeconds * 20;
                int cd = AghanimHelper.getAdjustedCooldown(user, BaseMaceItem.getAdjustedCooldown(stack, baseCooldown));
                user.method_7357().method_62835(stack, cd);
                // The true flag shows the message on the action bar rather than in chat.
                user.method_7353(class_2561.method_43471("message.mace_arsenal.abyssal.active"), true);
                return class_1269.field_5812;
            }
            // With no target there is only a message and a fail result; no cooldown is started.
            user.method_7353(class_2561.method_43471("message.mace_arsenal.abyssal.notarget"), true);
            return class_1269.field_5814;
        }
        return class_1269.field_21466;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // A random float in [0, 1) below 0.25 gives a 25% chance on each normal hit.
        if (level.field_9229.method_43057() < 0.25f) {
            target.method_18800(0, 0, 0);
            target.method_6092(new class_1293(class_1294.field_5909, 28, 9));
            // Clearing the hurt-invulnerability timer lets the extra 15 damage land right after
            // the normal hit instead of being swallowed by that window.
            target.field_6008 = 0;
            // The damage source is built with the attacker, so the hit is credited to whoever
            // swung the mace.
            target.method_64397(level, level.method_48963().method_48812(attacker), 15.0f);
            target.field_6037 = true;
            
            level.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14785, class_3419.field_15248, 1.5f, 1.2f);
            level.method_65096(class_2398.field_11205, target.method_23317(), target.method_23318() + 1, target.method_23321(), 20, 0.4, 0.6, 0.4, 0.2);
        }
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.abyssal_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.abyssal_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.abyssal_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.abyssal_mace.4"));
    }
}
