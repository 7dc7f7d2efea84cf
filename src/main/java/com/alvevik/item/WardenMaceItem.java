/*
 * Gives a mace three behaviours. A normal hit applies a short class_1294.field_38092 effect and
 * plays a sound. A smash attack fires a straight beam along the attacker's look vector that
 * damages, pushes and debuffs entities near the line. method_7836 applies two effects to entities
 * in a box 30 blocks around the user, gated by the cooldown tracker. AghanimHelper.hasAghanim,
 * checked on each smash, lengthens the beam from 25 to 45, raises base damage from 22 to 35, and
 * adds a 300-tick field_5912 effect. Range and damage are fixed numbers here, not config values.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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

public class WardenMaceItem extends BaseMaceItem {
    public WardenMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // The effect is a fixed 80 ticks at amplifier 0, independent of any config.
        target.method_6092(new class_1293(class_1294.field_38092, 80, 0));
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_37357, 1.2f, 0.8f);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        class_243 origin = attacker.method_33571();
        class_243 dir = attacker.method_5720();
        double range = hasAgh ? 45.0 : 25.0;
        
        playSound(level, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_38830, 2.5f, 1.0f);
        playSound(level, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_38831, 2.0f, 1.2f);

        // Particles are placed every 0.75 blocks from 1 block out. A range of 25 gives 33 points
        // ending exactly at 25, because adding 0.75 accumulates without rounding; a range of 45
        // gives 59 points ending at 44.5.
        for (double d = 1.0; d <= range; d += 0.75) {
            class_243 point = origin.method_1019(dir.method_1021(d));
            level.method_65096(class_2398.field_38908, point.field_1352, point.field_1351, point.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }

        float abilityMult = getAbilityMultiplier(stack);
        // The base value goes through scaleDamage before abilityMult is applied, so the Aghanim
        // case is scaleDamage(35.0f) times the multiplier.
        float damage = scaleDamage(hasAgh ? 35.0f : 22.0f) * abilityMult;
        
        // This box spans the segment from origin to the beam end, grown by 2.5, and serves as a
        // coarse bound. The filter then takes the dot product of (position - origin) with dir as a
        // distance along the line and keeps an entity only if its own box grown by 2.5 contains
        // that projected point. The distance is not clamped, so only boomBox limits how far ahead
        // of or behind the origin an entity can be.
        class_238 boomBox = new class_238(origin, origin.method_1019(dir.method_1021(range))).method_1014(2.5);
        // Only enemies within 2.5 blocks of the beam line
        for (class_1309 enemy : level.method_8390(class_1309.class, boomBox, e -> e != attacker && e.method_5805() && !e.method_5722(attacker)
                && e.method_5829().method_1014(2.5).method_1006(origin.method_1019(dir.method_1021(e.method_73189().method_1020(origin).method_1026(dir)))))) {
            // The damage source comes from method_48821 with the attacker passed in, unlike the
            // sources built without an entity in the other maces.
            enemy.method_64397(level, level.method_48963().method_48821(attacker), damage);
            
            // Launch enemies along the beam direction
            class_243 knockback = dir.method_1021(1.8).method_1031(0.0, 0.35, 0.0);
            enemy.method_18799(knockback);
            enemy.field_6037 = true;
            
            // Apply lingering debuffs
            enemy.method_6092(new class_1293(class_1294.field_38092, 160, 0));
            if (hasAgh) {
                enemy.method_6092(new class_1293(class_1294.field_5912, 300, 0)); // 15 seconds
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only this cooldown check guards the method; no config switch is consulted here.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // A base of 600 ticks goes through getAdjustedCooldown and is set before the effects,
            // so it applies even when nobody is in range.
            int cd = getAdjustedCooldown(stack, 600);
            user.method_7357().method_62835(stack, cd);

            // Emit massive echoing sonar effect
            class_238 echoArea = user.method_5829().method_1014(30.0);
            for (class_1309 enemy : serverLevel.method_8390(class_1309.class, echoArea, e -> e != user && e.method_5805() && !e.method_5722(user))) {
                // Each matching entity gets field_5912 at amplifier 0 and field_5911 at amplifier
                // 1, both for 200 ticks; no damage is dealt here.
                enemy.method_6092(new class_1293(class_1294.field_5912, 200, 0));
                enemy.method_6092(new class_1293(class_1294.field_5911, 200, 1));
            }
            
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_38068, 2.0f, 1.0f);
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_38060, 2.0f, 0.9f);
            serverLevel.method_65096(class_2398.field_38002, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 40, 1.5, 1.0, 1.5, 0.05);
            
            user.method_7353(class_2561.method_43471("message.mace_arsenal.warden.sonar"), true);
            return class_1269.field_5812;
        }
        // Calls that miss the server branch return here with no cooldown and no effects.
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.warden_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.warden_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.warden_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.warden_mace.4"));
    }
}
