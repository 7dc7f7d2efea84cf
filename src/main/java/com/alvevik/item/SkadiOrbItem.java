/*
 * A plain item, not a mace, with an ice theme tied to holding it, to melee hits and to use. While
 * held in either hand it emits a particle every 8 ticks. handleMeleeAttack is static and is passed
 * the attacker and target from elsewhere. It acts whenever the attacker is a player with
 * method_31574(ModItems.SKADI_ORB) true for either hand's stack, and it applies freezing time and
 * two effects to the target. Using the item on the server with no cooldown hits every enemy in a
 * box around the user, draws a particle ring, reports the count and starts a cooldown of 40
 * seconds before adjustment.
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
import net.minecraft.class_1297;
import net.minecraft.class_1304;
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
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class SkadiOrbItem extends class_1792 {

    public SkadiOrbItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // The parent tick runs first, for any slot, before the particle check.
        super.method_7888(stack, world, entity, slot);
        if (entity instanceof class_1657 player) {
            // One particle every 8 ticks, about 2.5 per second at 20 ticks a second.
            if (isHeld(player, stack) && (player.field_6012 % 8 == 0)) {
                world.method_65096(class_2398.field_28013, player.method_23317(), player.method_23318() + 0.8, player.method_23321(), 1, 0.3D, 0.4D, 0.3D, 0.01D);
            }
        }
    }

    public static boolean isHeld(class_1657 player, class_1799 stack) {
        // Compares by reference, so only this exact stack instance in a hand counts, not an equal
        // one.
        return player.method_6047() == stack || player.method_6079() == stack;
    }

    public static void handleMeleeAttack(class_1309 attacker, class_1309 target) {
        if (attacker instanceof class_1657 player) {
            class_1799 main = player.method_6047();
            class_1799 off = player.method_6079();
            // Either hand counts, so holding the orb in the off hand while striking with something
            // else still triggers it.
            if (main.method_31574(ModItems.SKADI_ORB) || off.method_31574(ModItems.SKADI_ORB)) {
                
                boolean hasAgh = AghanimHelper.hasAghanim(player);
                // Aghanim doubles the duration from 60 to 120 ticks and raises each effect's
                // amplifier by one.
                int duration = hasAgh ? 120 : 60;

                // Same scale as the nova's 240 for 12 seconds: 160 is 8 seconds and 300 is 15.
                target.method_32317(hasAgh ? 300 : 160);
                target.method_6092(new class_1293(class_1294.field_5909, duration, hasAgh ? 4 : 3));
                target.method_6092(new class_1293(class_1294.field_5901, duration, hasAgh ? 2 : 1));
                
                // The effects above apply on any side; particles and sound only when the
                // attacker's world is a server world.
                if (attacker.method_73183() instanceof class_3218 serverLevel) {
                    serverLevel.method_65096(class_2398.field_28013, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), hasAgh ? 25 : 15, 0.4D, 0.5D, 0.4D, 0.05D);
                    serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_27853, class_3419.field_15248, 1.2f, 1.3f);
                }
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Checked before the side check, so the client also refuses the use during cooldown.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Requires a server world and a server player; that player is the one excluded from the
        // search below.
        if (!world.method_8608() && world instanceof class_3218 serverLevel && user instanceof class_3222 serverPlayer) {
            class_243 pos = user.method_73189();
            // Used both as the particle ring's radius and as the hit box's half-width.
            double radius = 7.0;

            // Activation sounds
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15081, class_3419.field_15248, 1.8f, 0.8f);
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_27853, class_3419.field_15248, 2.0f, 1.0f);

            // Circular Freeze Pulse
            for (int i = 0; i < 40; i++) {
                // 40 steps of 9 degrees cover the full 360 degrees of the ring.
                double rad = Math.toRadians(i * 9);
                double px = pos.field_1352 + Math.cos(rad) * radius;
                double pz = pos.field_1350 + Math.sin(rad) * radius;

                serverLevel.method_65096(class_2398.field_28013, px, pos.field_1351 + 0.5, pz, 3, 0.1D, 0.2D, 0.1D, 0.05D);
                serverLevel.method_65096(class_2398.field_11230, px, pos.field_1351 + 0.3, pz, 1, 0.05D, 0.1D, 0.05D, 0.02D);
            }

            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // Base 10 times the stack's ability multiplier; for example, 1.2 gives 12. There is no
            // scaleDamage step and no Aghanim bonus here.
            float damage = 10.0F * abilityMult;

            // Square box reaching from 3 below to 4 above the user. Its corners lie about 9.9 away
            // horizontally (7 × √2), beyond the drawn ring.
            class_238 freezeBox = new class_238(
                    pos.field_1352 - radius, pos.field_1351 - 3, pos.field_1350 - radius,
                    pos.field_1352 + radius, pos.field_1351 + 4, pos.field_1350 + radius
            );

            // Excludes the player, dead entities and any entity for which
            // method_5722(serverPlayer) is true.
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, freezeBox, e -> e != serverPlayer && e.method_5805() && !e.method_5722(serverPlayer));

            for (class_1309 enemy : enemies) {
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48836(), damage);
                enemy.method_32317(240); // 12 seconds of freezing
                enemy.method_6092(new class_1293(class_1294.field_5909, 80, 4));
                enemy.method_6092(new class_1293(class_1294.field_5901, 80, 2));
                
                // Unit direction away from the user; the horizontal push is 0.8 times it, and the
                // vertical motion is set to 0.2.
                class_243 knockback = enemy.method_73189().method_1020(pos).method_1029();
                enemy.method_18800(knockback.field_1352 * 0.8, 0.2, knockback.field_1350 * 0.8);
                enemy.field_6037 = true;
            }

            // The count includes 0 when the nova hits nobody; the use still succeeds and the
            // cooldown still starts.
            user.method_7353(class_2561.method_43469("message.mace_arsenal.skadi_nova", enemies.size()), true);
            // 40 seconds is 800 ticks before adjustment.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 40 * 20);
            user.method_7357().method_62835(stack, cd);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, java.util.function.Consumer<class_2561> textConsumer, class_1836 type) {
        // Four fixed translated lines, independent of the stack and of the Aghanim state.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.skadi_orb.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.skadi_orb.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.skadi_orb.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.skadi_orb.4"));
    }
}
