/*
 * Implements a three-charge drinking item that stores used charges in the stack's damage value: 0
 * means full, 3 means empty. A right-click first looks for water through a 4.5-block ray from the
 * eyes, submersion, or the block at the user's position; if water is found and any charge is used,
 * damage resets to 0 and no drinking happens. Otherwise, while charges remain, the server heals
 * and feeds the user and, with the scepter, adds effects and may keep the charge. The inventory
 * tick and the tooltip read the same damage value, with the tick lowering it for scepter holders.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3612;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Bottle — 3-charge healing bottle, refilled at water.
 * Each sip heals 3 hearts and restores some hunger.
 * With Aghanim's Scepter: heals 5 hearts, grants extra effects for 15 seconds,
 * has a 35% chance not to use a charge and slowly restores charges while wet.
 */
public class BottleItem extends class_1792 {

    public BottleItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // 1. REFILL MECHANIC (looking at water, submerged, or standing in water)
        class_3965 hitResult = world.method_17742(new class_3959(
                user.method_33571(),
                user.method_33571().method_1019(user.method_5720().method_1021(4.5)),
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1345,
                user
        ));
        class_2338 pos = hitResult.method_17777();
        // Any one of three tests counts as water: the fluid at the ray's block position,
        // method_5869 on the user, or the block at the user's position matching
        // class_2246.field_10382.
        boolean isWaterNear = world.method_8316(pos).method_39360(class_3612.field_15910) ||
                               user.method_5869() ||
                               world.method_8320(user.method_24515()).method_27852(class_2246.field_10382);

        // Refill wins over drinking: in water with any used charge, right-click refills instead of
        // sipping, while a full bottle (damage 0) skips this and drinks.
        if (isWaterNear && stack.method_7919() > 0) {
            // Setting damage to 0 restores all three charges at once, however many were used, and
            // runs on both sides; only feedback is limited to the server.
            stack.method_7974(0);
            if (!world.method_8608() && world instanceof class_3218 serverWorld) {
                serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_14779, class_3419.field_15248, 1.5F, 1.0F);
                serverWorld.method_65096(class_2398.field_11202,
                        user.method_23317(), user.method_23318() + 0.5, user.method_23321(),
                        20, 0.4, 0.4, 0.4, 0.1);
                user.method_7353(class_2561.method_43471("message.mace_arsenal.bottle.refilled"), true);
            }
            return class_1269.field_5812;
        }

        // Damage counts used charges: 0 damage = full, 3 damage = empty
        int currentDamage = stack.method_7919();
        // Damage 1 gives 2 charges; damage 3 gives 0 and falls through to the empty-bottle
        // message.
        int charges = 3 - currentDamage;

        // Healing, feeding and charge use happen only on the server; the client returns the same
        // result without changing the stack.
        if (charges > 0) {
            // 2. DRINK MECHANIC
            if (!world.method_8608() && world instanceof class_3218 serverWorld) {
                boolean hasAgh = AghanimHelper.hasAghanim(user);

                // Base heal is 6 health = 3 hearts. Aghanim scepter heals 10 health = 5 hearts!
                float healAmount = hasAgh ? 10.0F : 6.0F;
                user.method_6025(healAmount);

                // Hunger restoration
                user.method_7344().method_7585(hasAgh ? 6 : 4, hasAgh ? 6.0F : 4.0F);

                // Aghanim's: extra effects for 15 seconds (300 ticks)
                if (hasAgh) {
                    user.method_6092(new class_1293(class_1294.field_5904, 300, 1, false, false, true));
                    user.method_6092(new class_1293(class_1294.field_5910, 300, 1, false, false, true));
                    user.method_6092(new class_1293(class_1294.field_5917, 300, 1, false, false, true));

                    // 35% chance to keep the charge with Aghanim's
                    boolean consumesCharge = user.method_59922().method_43057() >= 0.35F;
                    // A roll of 0.35 or more uses the charge: 0.2 keeps it, 0.5 uses it. Without
                    // the scepter the else branch always uses it.
                    if (consumesCharge) {
                        // Damage grows by exactly one per used charge, so sipping at damage 1 (2
                        // charges) leaves damage 2 (1 charge).
                        stack.method_7974(currentDamage + 1);
                    }
                } else {
                    stack.method_7974(currentDamage + 1);
                }

                // Drinking sound
                serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_20613.comp_349(), class_3419.field_15248, 1.2F, 1.1F);

                // Heal particles
                serverWorld.method_65096(class_2398.field_11201,
                        user.method_23317(), user.method_23318() + 1.2, user.method_23321(),
                        hasAgh ? 8 : 4, 0.3, 0.4, 0.3, 0.05);
                serverWorld.method_65096(class_2398.field_11202,
                        user.method_23317(), user.method_23318() + 0.8, user.method_23321(),
                        10, 0.2, 0.3, 0.2, 0.05);
                if (hasAgh) {
                    serverWorld.method_65096(class_2398.field_11208,
                            user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                            15, 0.3, 0.5, 0.3, 0.1);
                }

                // Show remaining charges
                int newCharges = 3 - stack.method_7919();
                // The count is recomputed after the possible increment, so it shows what is
                // actually left, including a kept charge.
                user.method_7353(class_2561.method_43469("message.mace_arsenal.bottle.sip", newCharges), true);

                // Cooldown 0.5s (10 ticks)
                user.method_7357().method_62835(stack, 10);
            }
            return class_1269.field_5812;
        }

        // Empty bottle and not near water
        if (!world.method_8608()) {
            // Reached only with zero charges and no water; the message is sent from the server
            // alone and the handler returns field_21466.
            user.method_7353(class_2561.method_43471("message.mace_arsenal.bottle.empty"), true);
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 equipmentSlot) {
        super.method_7888(stack, world, entity, equipmentSlot);

        // Aghanim's: restore one charge every 15 seconds (300 ticks) while wet
        if (entity instanceof class_1657 player) {
            // Regeneration needs the scepter, a used charge, a tick that is a multiple of 300, and
            // method_5721 true at that same tick; being wet at other ticks does nothing.
            if (AghanimHelper.hasAghanim(player) && stack.method_7919() > 0) {
                if (player.field_6012 % 300 == 0 && player.method_5721()) {
                    // Math.max keeps damage from going below 0; damage 2 becomes 1 at a 300-tick
                    // boundary.
                    stack.method_7974(Math.max(0, stack.method_7919() - 1));
                }
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> tooltip, class_1836 type) {
        int maxCharges = 3;
        // Math.max stops a damage value above 3 from showing a negative charge count.
        int currentCharges = Math.max(0, maxCharges - stack.method_7919());

        tooltip.accept(class_2561.method_43469("tooltip.mace_arsenal.bottle.charges", currentCharges));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.bottle.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.bottle.2"));
        super.method_67187(stack, context, tooltipDisplay, tooltip, type);
    }
}
