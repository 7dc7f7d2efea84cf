/*
 * Provides a mace whose use action teleports the player and then pulls and damages living entities
 * around the spot they left, while non-smash hits apply two short effects. The use path takes the
 * enchantment multiplier and the overclock cooldown from BaseMaceItem, combines each with
 * AghanimHelper, and then starts the item cooldown, so a later use is refused until it runs out.
 * Its tooltip lines reach the player through the addCustomTooltips hook that BaseMaceItem calls.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;
import com.alvevik.util.SafeTeleportHelper;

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
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class AstralMaceItem extends BaseMaceItem {

    public AstralMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // A stack still on cooldown returns field_21466 before any side effect.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        // Everything runs only on the server side and only for a class_3222 user; any other case
        // falls through to field_21466 without starting a cooldown.
        if (!world.method_8608() && world instanceof class_3218 serverLevel && user instanceof class_3222 serverPlayer) {
            // The origin is captured before teleporting, so the pull, the damage and the first
            // sound centre on the spot the player left, not where they land.
            class_243 origin = user.method_73189();

            // Step 1: Safe teleport
            class_243 targetPos = SafeTeleportHelper.teleportPlayerSafely(serverPlayer, 16.0);

            // Step 2: Area pull around the starting point
            // Scans 8 blocks horizontally, from 3 blocks below to 5 blocks above
            class_238 pullBox = new class_238(origin.field_1352 - 8, origin.field_1351 - 3, origin.field_1350 - 8, origin.field_1352 + 8, origin.field_1351 + 5, origin.field_1350 + 8);
            // The box is 16 blocks across in x and z and 8 blocks tall; the filter skips the user,
            // dead entities and any entity for which method_5722 with the user is true.
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, pullBox,
                    e -> e != user && e.method_5805() && !e.method_5722(user));

            float abilityMult = getAbilityMultiplier(stack) * AghanimHelper.getAbilityMultiplier(user);
            // Example: ability_surge level 2 gives 1.5, and with an Aghanim multiplier of 1.0 the
            // damage is 22 × 1.5 = 33 before scaleDamage applies the global config multiplier.
            float damage = scaleDamage(22.0f * abilityMult);

            for (class_1309 enemy : enemies) {
                // The direction runs from the enemy toward the origin and is normalised, then
                // scaled to 1.5, so every pulled entity gets the same horizontal speed whatever
                // its distance.
                class_243 pull = origin.method_1020(enemy.method_73189()).method_1029().method_1021(1.5);
                // Slight upward boost to help pull enemies up stairs/ledges
                enemy.method_18800(pull.field_1352, 0.4, pull.field_1350);
                enemy.field_6037 = true;
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), damage);

                enemy.method_6092(new class_1293(class_1294.field_5902, 40, 1));
            }

            // Step 3: Visuals and Sounds
            serverLevel.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350, class_3417.field_14879, class_3419.field_15248, 2.0f, 1.0f);
            serverLevel.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14703, class_3419.field_15248, 2.0f, 1.5f);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_23190, origin.field_1352, origin.field_1351 + 1, origin.field_1350, 60, 1.5, 0.8, 1.5, 0.2);
                serverLevel.method_65096(class_2398.field_11214, targetPos.field_1352, targetPos.field_1351 + 1, targetPos.field_1350, 50, 0.8, 1.0, 0.8, 0.1);
            }

            // Config seconds become ticks at 20 per second, are shortened by the stack's overclock
            // level, then pass through AghanimHelper; for example, 30 s is 600 ticks, which
            // becomes 420 at overclock 2 (a 30% cut).
            int baseCooldown = ModConfig.INSTANCE.artifacts.astralCooldownSeconds * 20;
            int cd = AghanimHelper.getAdjustedCooldown(user, getAdjustedCooldown(stack, baseCooldown));
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.astral.active"), true);
            return class_1269.field_5812;

        }
        return class_1269.field_21466;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Non-smash hits apply field_5912 for 100 ticks and field_5902 for 20 ticks, both at
        // amplifier 0.
        target.method_6092(new class_1293(class_1294.field_5912, 100, 0));
        target.method_6092(new class_1293(class_1294.field_5902, 20, 0));
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.astral_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.astral_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.astral_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.astral_mace.4"));
    }
}
