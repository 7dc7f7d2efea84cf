/*
 * Implements a mace whose perk hooks, called from BaseMaceItem, set a normally hit target on fire
 * and, on a smash, burn and damage entities around the target and may place one fire block at its
 * feet. Right-click runs a separate area ability, but only when both the master perk switch and
 * this mace's own switch in ModConfig are on; otherwise the base class handles the use. Every
 * tuning value except the fixed base damages comes from ModConfig.INSTANCE.firestorm, and damage
 * and cooldown go through the inherited scaleDamage, getAbilityMultiplier and getAdjustedCooldown.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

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
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

/**
 * Firestorm Mace: Inferno Mace - fire damage and burning effects
 * Perk: Normal hits set target on fire, smash hits trigger Blazing Nova inferno
 * Ability: Right-click for fire resistance and a fire burst that burns and damages nearby enemies
 */
public class FirestormMaceItem extends BaseMaceItem {

    public FirestormMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        // This switch also gates the right-click ability, together with masterPerksEnabled.
        return ModConfig.INSTANCE.firestorm.enabled;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 serverWorld) {
        // Config seconds are turned into ticks at 20 per second, so a setting of 4 gives 80 ticks.
        target.method_20803(ModConfig.INSTANCE.firestorm.burnDurationSeconds * 20);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 serverWorld) {
        // Blazing Nova: inferno eruption around the target
        double x = target.method_23317(), y = target.method_23318(), z = target.method_23321();
        // The nova position is read once, before any damage is dealt, so the effects stay where
        // the target stood when hit.
        playSound(serverWorld, x, y, z, class_3417.field_15013, 1.5f, 0.8f);
        spawnRingParticles(serverWorld, class_2398.field_11240, x, y + 0.2, z, 3.5, 45, 0.08);
        serverWorld.method_65096(class_2398.field_11239, x, y + 0.5, z, 15, 1.2, 0.5, 1.2, 0.1);

        // Uses the same seconds-to-ticks conversion as a normal hit, so both perks burn for the
        // same time.
        int burnTicks = ModConfig.INSTANCE.firestorm.burnDurationSeconds * 20;
        double radius = ModConfig.INSTANCE.firestorm.infernoRadius;
        List<class_1309> nearby = getNearbyEnemies(target, radius, attacker);

        for (class_1309 entity : nearby) {
            entity.method_20803(burnTicks);
            // The base 6 damage is fixed here, and only scaleDamage changes it, so the radius
            // comes from config but the damage does not.
            entity.method_64397(serverWorld, serverWorld.method_48963().method_48794(), scaleDamage(6.0f));
        }

        // Set fire at the target's position if it is air on top of a solid block
        class_2338 hitPos = target.method_24515();
        // Fire is placed only when the target's block is air and the block below passes the check.
        // At most one block is placed, whatever the radius.
        if (serverWorld.method_22347(hitPos) &&
                serverWorld.method_8320(hitPos.method_10074()).method_51367()) {
            serverWorld.method_8501(hitPos, class_2246.field_10036.method_9564());
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either switch off, this returns super's result, so none of the cooldown, damage or
        // effects below run.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);

        // Leaves early while the item is still cooling down, before the side check, so nothing
        // happens on either side.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // 400 ticks is the base value. The cooldown is set before any effects, so it applies
            // even when no enemy is nearby.
            int cd = getAdjustedCooldown(stack, 400); // 20s base
            user.method_7357().method_62835(stack, cd);

            // Apply fire resistance (10 seconds)
            user.method_6092(new class_1293(class_1294.field_5918, 200, 0));

            // Blazing activation visuals
            spawnRingParticles(serverWorld, class_2398.field_11240, user.method_23317(), user.method_23318() + 0.5, user.method_23321(), 6.0, 60, 0.15);
            playSound(serverWorld, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14970, 2.0f, 0.8f);

            // Damage nearby enemies on activation
            List<class_1309> nearby = getNearbyEnemies(user, 8.0, user);
            for (class_1309 entity : nearby) {
                entity.method_5639(8.0F);
                // Damage is scaleDamage(10) times the stack's ability multiplier. For example, if
                // scaling returns 10 and the multiplier is 1.5, each enemy takes 15.
                entity.method_64397(serverWorld, serverWorld.method_48963().method_48794(), scaleDamage(10.0f) * getAbilityMultiplier(stack));
            }

            user.method_7353(class_2561.method_43471("message.mace_arsenal.firestorm.active"), true);

            return class_1269.field_5812;
        }

        // Returned on the client side, and for non-server worlds.
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // These four keys are added through the base class's hook, not by overriding the tooltip
        // method directly.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.firestorm_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.firestorm_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.firestorm_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.firestorm_mace.4"));
    }
}
