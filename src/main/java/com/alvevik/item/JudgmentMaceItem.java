/*
 * Runs a mace built on BaseMaceItem that reacts both to a smash hit and to its use action. A smash
 * draws a 12-high particle column at the target, heals and boosts the attacker and every entity
 * for which method_5722(attacker) holds inside a 7-radius box, then damages nearby foes, doubling
 * it for those where method_5999 is true. Use casts a ray up to 24 blocks, strikes the hit point
 * (or 10 blocks ahead on a miss) with a 20-high column, damages foes in a box there, buffs the
 * caster and starts the cooldown. Damage in both paths goes through getAbilityMultiplier and then
 * scaleDamage.
 */
package com.alvevik.item;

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
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

public class JudgmentMaceItem extends BaseMaceItem {

    public JudgmentMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        class_243 pos = target.method_73189();
        // The radius sizes the heal box and is also passed to getNearbyEnemies, so allies and foes
        // are taken from about the same area.
        double radius = 7.0;

        // Upward holy light pillar
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_17265, class_3419.field_15248, 2.0f, 0.7f);
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14709, class_3419.field_15248, 1.4f, 1.6f);
        
        // The column rises 12 blocks in steps of 0.5, which makes 24 steps with three particles
        // each.
        for (double y = pos.field_1351; y < pos.field_1351 + 12.0; y += 0.5) {
            level.method_65096(class_2398.field_11207, pos.field_1352, y, pos.field_1350, 2, 0.2, 0.1, 0.2, 0.02);
            level.method_65096(class_2398.field_11220, pos.field_1352, y, pos.field_1350, 1, 0.2, 0.1, 0.2, 0.05);
        }

        // Holy healing sweep on allies
        class_238 healBox = new class_238(pos.field_1352 - radius, pos.field_1351 - 3, pos.field_1350 - radius, pos.field_1352 + radius, pos.field_1351 + 4, pos.field_1350 + radius);
        // The attacker always matches this filter, and there is no method_5805 check, so the
        // attacker is healed as long as it stands inside the box.
        for (class_1309 ally : level.method_8390(class_1309.class, healBox, e -> e == attacker || e.method_5722(attacker))) {
            ally.method_6025(6.0f);
            ally.method_6092(new class_1293(class_1294.field_5924, 80, 1));
        }

        // Holy damage sweep on enemies
        float abilityMult = getAbilityMultiplier(stack);
        // The multiplier is applied before scaleDamage. With a multiplier of 1.0, scaleDamage gets
        // 12 as its input.
        float baseHolyDmg = scaleDamage(12.0f * abilityMult);
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // When method_5999 is true the foe takes twice the scaled value. With a base of 12
            // that is 24.
            float finalDmg = enemy.method_5999() ? baseHolyDmg * 2.0f : baseHolyDmg;
            enemy.method_64397(level, level.method_48963().method_48831(), finalDmg);
            enemy.method_6092(new class_1293(class_1294.field_5919, 60, 0));
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // Ray trace to find strike target spot
            class_243 eye = player.method_33571();
            class_243 look = player.method_5720();
            double reach = 24.0;
            
            // The ray runs from the eye to eye + look * 24 and skips the caster itself, so the
            // caster's own box cannot stop it.
            class_239 hit = level.method_17742(new class_3959(
                    eye,
                    eye.method_1019(look.method_1021(reach)),
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    player
            ));

            // A result of type field_1333 falls back to a point 10 look-lengths out, not the full
            // 24. Any other result uses the exact hit location.
            class_243 strikePos = (hit.method_17783() == class_239.class_240.field_1333) ? eye.method_1019(look.method_1021(10.0)) : hit.method_17784();

            // Strike pillar of light effects
            serverLevel.method_43128(null, strikePos.field_1352, strikePos.field_1351, strikePos.field_1350, class_3417.field_17265, class_3419.field_15248, 2.5f, 0.5f);
            serverLevel.method_43128(null, strikePos.field_1352, strikePos.field_1351, strikePos.field_1350, class_3417.field_14865, class_3419.field_15248, 1.2f, 1.8f);

            // The strike column rises 20 blocks in 0.5 steps, which makes 40 steps, each spawning
            // five particles.
            for (double py = strikePos.field_1351; py < strikePos.field_1351 + 20.0; py += 0.5) {
                serverLevel.method_65096(class_2398.field_11207, strikePos.field_1352, py, strikePos.field_1350, 3, 0.3, 0.1, 0.3, 0.02);
                serverLevel.method_65096(class_2398.field_11220, strikePos.field_1352, py, strikePos.field_1350, 2, 0.3, 0.1, 0.3, 0.05);
            }

            // Damage struck area
            float abilityMult = getAbilityMultiplier(stack);
            float smiteDmg = scaleDamage(15.0f * abilityMult);
            // The strike box spans ±6 on x and z and 3 below to 4 above the strike point, matching
            // Inferno Orb's horizontal reach.
            class_238 smiteBox = new class_238(strikePos.field_1352 - 6, strikePos.field_1351 - 3, strikePos.field_1350 - 6, strikePos.field_1352 + 6, strikePos.field_1351 + 4, strikePos.field_1350 + 6);
            for (class_1309 enemy : serverLevel.method_8390(class_1309.class, smiteBox, e -> e != player && e.method_5805() && !e.method_5722(player))) {
                // Targets with method_5999 take 1.8 times the smite value here, against 2.0 times
                // in the smash path.
                float dmg = enemy.method_5999() ? smiteDmg * 1.8f : smiteDmg;
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), dmg);
                enemy.method_6092(new class_1293(class_1294.field_5919, 80, 0));
                enemy.method_6092(new class_1293(class_1294.field_5911, 80, 1));
            }

            // Apply divine defense
            player.method_6025(6.0f);
            player.method_6092(new class_1293(class_1294.field_5898, 160, 1));
            player.method_6092(new class_1293(class_1294.field_5924, 100, 1));

            // The cooldown is set only after all effects, from base 500 through
            // getAdjustedCooldown, and only on the server path.
            int cd = getAdjustedCooldown(stack, 500);
            player.method_7357().method_62835(stack, cd);

            player.method_7353(class_2561.method_43471("message.mace_arsenal.judgment.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.judgment_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.judgment_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.judgment_mace.3"));
    }
}
