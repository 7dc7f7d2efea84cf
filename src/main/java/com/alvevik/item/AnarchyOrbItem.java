/*
 * Ties three behaviours to holding the orb. The per-tick hook gives a player two short effects,
 * plus a periodic particle, while this exact stack is in either hand. The static
 * handleMeleeAttack, when the attacking player holds any ANARCHY_ORB, may add an effect to the
 * target and deal 4 extra damage after a random roll. The use action pulls entities near a point 4
 * blocks ahead toward it, damages them using BaseMaceItem's multiplier and starts an adjusted
 * 900-tick cooldown.
 */
package com.alvevik.item;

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

public class AnarchyOrbItem extends class_1792 {

    public AnarchyOrbItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);

        // isHeld compares by reference, so only this exact stack counts. The 40-tick effects are
        // reapplied on every call while it is held.
        if (entity instanceof class_1657 player && isHeld(player, stack)) {
            player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5918, 40, 0, false, false, true));
            // field_6012 % 10 == 0 throttles the single particle to one call in ten.
            if (player.field_6012 % 10 == 0) {
                world.method_65096(class_2398.field_11249, player.method_23317(), player.method_23318() + 0.8, player.method_23321(), 1, 0.3, 0.4, 0.3, 0.02);
            }
        }
    }

    public static boolean isHeld(class_1657 player, class_1799 stack) {
        // Returns true only when stack is the very object returned by method_6047 or method_6079;
        // an equal copy does not match.
        return player.method_6047() == stack || player.method_6079() == stack;
    }

    public static void handleMeleeAttack(class_1309 attacker, class_1309 target) {
        if (attacker instanceof class_1657 player) {
            class_1799 main = player.method_6047();
            class_1799 off = player.method_6079();
            // Unlike isHeld, this matches by item through method_31574, so any stack of
            // ModItems.ANARCHY_ORB in either hand enables the effect; a non-player attacker
            // returns without doing anything.
            if (!main.method_31574(ModItems.ANARCHY_ORB) && !off.method_31574(ModItems.ANARCHY_ORB)) {
                return;
            }
            // The proc fires only when the value from method_59922().method_43057() is below
            // 0.25f.
            if (attacker.method_59922().method_43057() < 0.25f) {
                target.method_6092(new class_1293(class_1294.field_5911, 60, 1));
                // field_6008 is set to 0 right before the extra 4.0 damage, the same step
                // ApocalypseStaffItem takes before each pillar hit.
                target.field_6008 = 0;
                target.method_64397((class_3218) attacker.method_73183(), attacker.method_73183().method_48963().method_48831(), 4.0f);
                // The particles and sound are added only when the attacker's world is a
                // class_3218.
                if (attacker.method_73183() instanceof class_3218 serverLevel) {
                    serverLevel.method_65096(class_2398.field_11205, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.3, 0.4, 0.3, 0.2);
                    serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.2f, 1.4f);
                }
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Beyond the server check, user must also be a class_3222, and serverPlayer is the
        // identity the target filter excludes.
        if (!world.method_8608() && world instanceof class_3218 serverLevel && user instanceof class_3222 serverPlayer) {
            class_243 look = user.method_5720();
            // The centre is 4 along the look vector from the user's position, raised by 0.5.
            // Looking along +x from (0, 64, 0) gives (4, 64.5, 0).
            class_243 vortexCenter = user.method_73189().method_1019(look.method_1021(4.0)).method_1031(0.0, 0.5, 0.0);
            double pullRadius = 8.0;

            serverLevel.method_43128(null, vortexCenter.field_1352, vortexCenter.field_1351, vortexCenter.field_1350, class_3417.field_19344, class_3419.field_15248, 2.0f, 0.6f);
            serverLevel.method_43128(null, vortexCenter.field_1352, vortexCenter.field_1351, vortexCenter.field_1350, class_3417.field_38830, class_3419.field_15248, 1.0f, 1.8f);

            serverLevel.method_65096(class_2398.field_23190, vortexCenter.field_1352, vortexCenter.field_1351 + 0.5, vortexCenter.field_1350, 80, 1.2, 1.2, 1.2, 0.2);
            serverLevel.method_65096(class_2398.field_11214, vortexCenter.field_1352, vortexCenter.field_1351 + 0.5, vortexCenter.field_1350, 50, 0.8, 0.8, 0.8, 0.3);

            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // The damage is 8 times the multiplier and, unlike in the maces, is not passed through
            // scaleDamage.
            float voidDamage = 8.0f * abilityMult;

            // The box spans 16 on x and z and 8 vertically, from 4 below to 4 above the centre.
            class_238 pullBox = new class_238(vortexCenter.field_1352 - pullRadius, vortexCenter.field_1351 - 4.0, vortexCenter.field_1350 - pullRadius,
                    vortexCenter.field_1352 + pullRadius, vortexCenter.field_1351 + 4.0, vortexCenter.field_1350 + pullRadius);
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, pullBox,
                    e -> e != serverPlayer && e.method_5805() && !e.method_5722(serverPlayer));

            for (class_1309 enemy : enemies) {
                // The enemy-to-centre direction is normalized, so the pull is the same at any
                // distance. An enemy level with the centre and 3 blocks along +x gets (-1.6, 0.3,
                // 0). Any height difference shortens the horizontal part, and the vertical value
                // is always 0.3.
                class_243 toVortex = vortexCenter.method_1020(enemy.method_73189()).method_1029();
                enemy.method_18800(toVortex.field_1352 * 1.6, 0.3, toVortex.field_1350 * 1.6);
                enemy.field_6037 = true;
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), voidDamage);
                enemy.method_6092(new class_1293(class_1294.field_38092, 60, 0));
                enemy.method_6092(new class_1293(class_1294.field_5909, 60, 2));
            }

            // The reported count is the size of the filtered list taken before damage, so it
            // includes entities the hit may have killed.
            user.method_7353(class_2561.method_43469("message.mace_arsenal.anarchy_singularity", new Object[]{enemies.size()}), true);

            // The cooldown starts only after the effects; the base of 900 goes through
            // getAdjustedCooldown.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 900);
            user.method_7357().method_62835(stack, cd);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> tooltipAdder, class_1836 tooltipFlag) {
        // Four keys, .1 through .4, are added in order.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.anarchy_orb.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.anarchy_orb.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.anarchy_orb.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.anarchy_orb.4"));
    }
}
