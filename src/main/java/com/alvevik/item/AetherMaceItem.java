/*
 * Gives a mace two area abilities. The override of BaseMaceItem's onSmashAttack hits every entity
 * that getNearbyEnemies returns for the struck target within 7.0. The use action (method_7836)
 * runs on the server only when the stack is not on cooldown: it hits entities in a box around the
 * user, applies effects, raises the user's vertical velocity and starts a cooldown. Both paths
 * take their damage as scaleDamage of a base value times getAbilityMultiplier(stack), so the held
 * stack feeds the numbers.
 */
package com.alvevik.item;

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

public class AetherMaceItem extends BaseMaceItem {

    public AetherMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // pos comes from the target rather than the attacker, so the sounds and particles are
        // centred on the struck entity, and the same target is handed to getNearbyEnemies.
        class_243 pos = target.method_73189();
        double radius = 7.0; // 7-block radius

        // 1. Play impact sounds
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_47195, class_3419.field_15248, 2.0F, 1.4F);
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_38367, class_3419.field_15248, 1.5F, 0.8F);

        // 2. Spawn impact particles
        level.method_65096(class_2398.field_11207, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 50, 1.5, 0.5, 1.5, 0.1);
        level.method_65096(class_2398.field_11204, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 30, 1.2, 0.3, 1.2, 0.1);

        // 3. Damage and affect nearby enemies
        float abilityMult = getAbilityMultiplier(stack);
        // The base 12 is multiplied before scaling: with a multiplier of 1.5, scaleDamage receives
        // 18.0. The result is computed once and reused for every enemy.
        float damage = scaleDamage(12.0f * abilityMult);

        // Each enemy takes the same damage, attributed to the attacker through method_48812, and
        // then gets a field_5902 effect for 50 ticks at amplifier 1, in loop order.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_64397(level, level.method_48963().method_48812(attacker), damage);
            enemy.method_6092(new class_1293(class_1294.field_5902, 50, 1));
            
            // Sync the changed velocity to clients
            enemy.field_6037 = true;
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The stack from method_5998(hand) is used for the cooldown check, the multiplier and the
        // cooldown, so all three refer to the same held item.
        class_1799 stack = user.method_5998(hand);

        // 1. Sky Lift Activation
        if (user.method_7357().method_7904(stack)) {
            // This value is also the fall-through at the end, so a call with method_8608 true, or
            // while on cooldown, changes nothing.
            return class_1269.field_21466;
        }

        // The pattern binding supplies serverLevel for every sound, particle and entity query
        // below.
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            class_243 pos = user.method_73189();
            // The radius is the horizontal half-width of the box. Vertically the box runs from 3
            // below to 4 above the user, so at y=64 it covers 61 to 68: a 16×7×16 region.
            double radius = 8.0; // 8-block local lift radius

            // 1. Play activation sounds
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_49049.comp_349(), class_3419.field_15248, 2.0F, 1.2F);
            serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14738, class_3419.field_15248, 1.5F, 1.5F);

            // 2. Spawn activation particles
            serverLevel.method_65096(class_2398.field_11207, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 60, 2.0, 1.0, 2.0, 0.15);

            float abilityMult = getAbilityMultiplier(stack);
            // The base is 10, lower than the smash attack's 12, and it is computed once before the
            // loop.
            float aetherDmg = scaleDamage(10.0f * abilityMult);

            // 3. Sky Lift: damage and lift enemies in range
            class_238 box = new class_238(pos.field_1352 - radius, pos.field_1351 - 3, pos.field_1350 - radius, pos.field_1352 + radius, pos.field_1351 + 4, pos.field_1350 + radius);
            // The filter drops the user itself, anything for which method_5805 is false, and
            // anything with method_5722(user) true, so the user is never in targets.
            List<class_1309> targets = serverLevel.method_8390(class_1309.class, box, 
                    e -> e != user && e.method_5805() && !e.method_5722(user));

            for (class_1309 e : targets) {
                // This damage source comes from method_48831() with no attacker argument, unlike
                // the smash path, which passes the attacker.
                e.method_64397(serverLevel, serverLevel.method_48963().method_48831(), aetherDmg);
                
                // Sky lift propulsion
                e.method_6092(new class_1293(class_1294.field_5902, 60, 2)); // 3 seconds
                // field_5906 lasts twice as long as field_5902 (120 versus 60 ticks) at amplifier
                // 0.
                e.method_6092(new class_1293(class_1294.field_5906, 120, 0)); // 6 seconds
                e.field_6037 = true;
            }

            // 4. Launch the player upward and grant a floating effect
            user.method_18799(user.method_18798().method_1031(0.0, 0.6, 0.0)); // Propel the player up too
            // The velocity set on the line above adds 0.6 to the current vertical motion and keeps
            // the horizontal parts. The flag is the same one the loop sets on each target.
            user.field_6037 = true;
            // The user gets 100 ticks of field_5906, shorter than the 120 given to targets.
            user.method_6092(new class_1293(class_1294.field_5906, 100, 0));

            // The cooldown starts only after all effects have been applied. The base of 400 goes
            // through getAdjustedCooldown first.
            int cd = getAdjustedCooldown(stack, 400); // 20 seconds base cooldown
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.aether.active"), true);

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Three fixed keys are added in order; the stack is not read.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.aether_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.aether_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.aether_mace.3"));
    }
}
