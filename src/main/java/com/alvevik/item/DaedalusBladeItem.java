/*
 * Item with two server-side behaviours: an on-hit chance of an extra hit in method_7873, and a
 * use-triggered burst in method_7836 that hits every qualifying entity in a box around the user.
 * Both ask AghanimHelper.hasAghanim about the acting entity to choose the larger numbers and add a
 * class_1294.field_5920 effect. Both scale their amounts by BaseMaceItem.getAbilityMultiplier of
 * the stack. The class extends class_1792 directly and borrows only BaseMaceItem's static helpers,
 * so none of the ModConfig perk flags gate it.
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
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Daedalus — "Critical Strike" + "Whirling Blades".
 *
 * <ul>
 *   <li><b>Critical Strike:</b> 30% chance on hit to deal bonus damage.</li>
 *   <li><b>Whirling Blades:</b> Right-click to instantly deal AoE damage to
 *       all nearby enemies. 400-tick cooldown (280 with Aghanim's), adjusted
 *       per stack.</li>
 *   <li><b>Aghanim's Scepter:</b> Crit chance raised to 50%, crit damage
 *       increases from +15 to +22 and applies a debuff, Whirlwind gains a
 *       secondary hit wave and a debuff.</li>
 * </ul>
 */
public class DaedalusBladeItem extends class_1792 {

    public DaedalusBladeItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * super runs first on every hit, so the base behaviour is kept whether or not a crit happens;
     * the crit logic then runs only when the attacker's method_73183 is a class_3218.
     */
    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        super.method_7873(stack, target, attacker);
        if (!(attacker.method_73183() instanceof class_3218 serverLevel)) return;

        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        float critChance = hasAgh ? 0.50f : 0.30f;
        // The roll from method_43057 is compared with the chance, so a roll of 0.4 crits with the
        // Aghanim's 0.50 but not with the plain 0.30.
        boolean isCrit = serverLevel.field_9229.method_43057() < critChance;

        if (isCrit) {
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // Example: a multiplier of 1.5 gives 22 × 1.5 = 33 with Aghanim's and 15 × 1.5 = 22.5
            // without; this is a separate method_64397 call made after the superclass handling.
            float critBonus = (hasAgh ? 22.0f : 15.0f) * abilityMult;
            // field_6008 is zeroed right before the extra method_64397 call, the same step the
            // whirlwind's second wave takes before its follow-up hit.
            target.field_6008 = 0;
            target.method_64397(serverLevel, serverLevel.method_48963().method_48812(attacker), critBonus);
            if (hasAgh) {
                // Only with Aghanim's: the effect is built with 80 and 1, a shorter first value
                // than the 100 the whirlwind uses.
                target.method_6092(new class_1293(class_1294.field_5920, 80, 1));
            }
            // Critical strike visual
            serverLevel.method_65096(class_2398.field_11205,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    40, 0.4, 0.6, 0.4, 0.2);
            serverLevel.method_65096(class_2398.field_11209,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    10, 0.3, 0.3, 0.3, 0.1);
            serverLevel.method_65096(class_2398.field_11227,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    5, 0.3, 0.1, 0.3, 0.05);
            serverLevel.method_43128(null,
                    target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15016, class_3419.field_15248, 2.0f, 0.8f);
            serverLevel.method_43128(null,
                    target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15213, class_3419.field_15248, 1.8f, 1.5f);
            // The message goes only to class_1657 attackers; any other attacker still gets the
            // crit, particles and sounds.
            if (attacker instanceof class_1657 p) {
                p.method_7353(class_2561.method_43471("message.mace_arsenal.daedalus.crit"), true);
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The cooldown check comes before the client-side check, so both sides reject use while
        // the stack is cooling down.
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        if (world.method_8608() || !(world instanceof class_3218 serverLevel)) return class_1269.field_21466;

        boolean hasAgh = AghanimHelper.hasAghanim(user);
        int baseCd = hasAgh ? 280 : 400;
        int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
        // The cooldown is set before enemies are gathered, so it is spent even when the box holds
        // nobody.
        user.method_7357().method_62835(stack, cd);

        // AoE instant burst — hits all nearby enemies immediately
        double range = hasAgh ? 7.0 : 5.5;
        class_238 box = user.method_5829().method_1014(range);
        // The box from method_5829 is passed through method_1014 with range 7.0 or 5.5, so the
        // area is box-shaped. The filter drops the user, entities failing method_5805, and those
        // for which method_5722(user) is true.
        List<class_1309> enemies = serverLevel.method_8390(class_1309.class, box,
                e -> e != user && e.method_5805() && !e.method_5722(user));

        float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
        // Example: with Aghanim's and a multiplier of 1.0, each enemy takes 21 and then a second
        // hit of 10.5; without it, each takes a single 14.
        float whirlwindDmg = (hasAgh ? 21.0f : 14.0f) * abilityMult;
        for (class_1309 enemy : enemies) {
            enemy.method_64397(serverLevel, serverLevel.method_48963().method_48812(user), whirlwindDmg);
            if (hasAgh) {
                // Aghanim's adds a second wave
                enemy.field_6008 = 0;
                // The half-strength wave comes right after field_6008 is zeroed on the same enemy,
                // as in the crit path, and the field_5920 effect follows with 100.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48812(user), whirlwindDmg * 0.5f);
                enemy.method_6092(new class_1293(class_1294.field_5920, 100, 1));
            }
        }

        // spin particles
        int step = hasAgh ? 15 : 20;
        // A step of 20 gives 18 ring points and the Aghanim's step of 15 gives 24, all on a fixed
        // radius of 3.0 around the user whatever the hit range.
        for (int angle = 0; angle < 360; angle += step) {
            double rad = Math.toRadians(angle);
            double px = user.method_23317() + Math.cos(rad) * 3.0;
            double pz = user.method_23321() + Math.sin(rad) * 3.0;
            serverLevel.method_65096(class_2398.field_11227, px, user.method_23318() + 0.8, pz, 1, 0, 0, 0, 0);
            if (hasAgh) {
                serverLevel.method_65096(class_2398.field_11205, px, user.method_23318() + 1.0, pz, 2, 0.1, 0.1, 0.1, 0.05);
            }
        }

        // The sounds play even when the list of enemies was empty.
        serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14706, class_3419.field_15248, 2.0f, 0.7f);
        if (hasAgh) {
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15016, class_3419.field_15248, 2.0f, 1.2f);
        }
        user.method_7353(class_2561.method_43471("message.mace_arsenal.daedalus.whirlwind"), true);
        return class_1269.field_5812;
    }

    /**
     * Adds four fixed keys and does not call super, so only these four lines come from this
     * method.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
            Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.daedalus_blade.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.daedalus_blade.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.daedalus_blade.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.daedalus_blade.4"));
    }
}
