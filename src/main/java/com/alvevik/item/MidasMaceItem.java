/*
 * Implements the gold mace through a smash callback and a use handler, with isMacePerkEnabled tied
 * to midas.enabled. The smash rolls the configured goldDropChance percentage for a drop of 2 to 6
 * items, with a further 25% roll for one bonus item inside that success. It always gives the
 * attacker a buff whose length comes from luckDurationSeconds. The use handler also needs
 * masterPerksEnabled and runs only on a class_3218 server world. It sets a 600-based cooldown,
 * then damages, slows and drops 1 to 3 items at every enemy within 7 blocks.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

/**
 * Gold mace:
 *   Smash: chance to drop gold, plus a luck buff for the attacker.
 *   Active: damages and slows nearby enemies, each dropping gold.
 */
public class MidasMaceItem extends BaseMaceItem {

    public MidasMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.midas.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // Midas sound
        playSound(level, x, y, z, class_3417.field_26980, 1.8F, 1.2F);
        playSound(level, x, y, z, class_3417.field_14627, 1.5F, 1.0F);

        // Golden particle burst
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_11211, x, y + 1.0, z, 30, 1.0, 0.5, 1.0, 0.1);
            level.method_65096(class_2398.field_29642, x, y + 1.0, z, 20, 1.0, 0.5, 1.0, 0.1);
        }

        // Chance to spawn gold nuggets, with a rarer bonus drop
        int goldDropChance = ModConfig.INSTANCE.midas.goldDropChance;
        // goldDropChance works as a percentage against a draw below 100: at 30, draws 0 to 29
        // pass, 0 never drops, and 100 or more drops on every smash. The stack is 2 plus a draw
        // below 5, so 2 to 6.
        if (level.field_9229.method_43048(100) < goldDropChance) {
            int nuggets = 2 + level.field_9229.method_43048(5);
            class_1542 goldDrop = new class_1542(level, x, y + 0.5, z, new class_1799(class_1802.field_8397, nuggets));
            goldDrop.method_6988();
            level.method_8649(goldDrop);

            // The bonus roll happens only inside a successful first roll, so at a goldDropChance
            // of 40 its overall chance is 0.40 × 0.25 = 10% per smash.
            if (level.field_9229.method_43057() < 0.25F) {
                class_1542 rawGoldDrop = new class_1542(level, x, y + 0.5, z, new class_1799(class_1802.field_33402, 1));
                rawGoldDrop.method_6988();
                level.method_8649(rawGoldDrop);
            }
        }

        // Minor luck buff to simulate loot bonus
        int luckTicks = ModConfig.INSTANCE.midas.luckDurationSeconds * 20;
        // luckTicks converts seconds to ticks at 20 per second, so 30 seconds gives 600; the buff
        // is applied at amplifier 1 on every smash, whether gold dropped or not.
        attacker.method_6092(new class_1293(class_1294.field_5926, luckTicks, 1));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Unlike the smash, the active needs both masterPerksEnabled and midas.enabled; with
        // either off it defers entirely to the base class.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        // An active cooldown ends the call before any server-side work.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            int cd = getAdjustedCooldown(stack, 600);
            // The cooldown is set before searching for enemies, so it is spent even when none are
            // in range.
            user.method_7357().method_62835(stack, cd);

            // Damage and slow nearby enemies, each dropping gold
            for (class_1309 enemy : getNearbyEnemies(user, 7.0, user)) {
                // The user is both the centre and the excluded attacker for the 7-block search,
                // and each enemy takes scaleDamage(18) times the stack multiplier.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(),
                        scaleDamage(18.0F) * getAbilityMultiplier(stack));
                enemy.method_6092(new class_1293(class_1294.field_5909, 40, 255));
                // Drop gold
                class_1542 gold = new class_1542(serverLevel, enemy.method_23317(), enemy.method_23318() + 0.5, enemy.method_23321(),
                        new class_1799(class_1802.field_8695, 1 + serverLevel.field_9229.method_43048(3)));
                // Each enemy gets its own drop of 1 plus a draw below 3, so three enemies yield 3
                // to 9 items in total.
                gold.method_6988();
                serverLevel.method_8649(gold);
            }

            // The burst and sound play at the user after the loop, even when no enemy was found.
            serverLevel.method_65096(class_2398.field_29642,
                    user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 40, 0.8, 1.0, 0.8, 0.1);
            playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26980, 2.0F, 1.4F);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.midas.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    /**
     * Adds four translatable lines in order, keys .1 to .4.
     */
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.midas_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.midas_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.midas_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.midas_mace.4"));
    }
}
