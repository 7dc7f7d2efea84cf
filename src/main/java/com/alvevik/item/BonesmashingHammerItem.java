/*
 * Implements a heavy hammer item with three separate entry points: a static melee hook that
 * nothing in this class calls, a right-click gamble, and a once-per-second aura while the hammer
 * is held. Each path checks for the scepter through AghanimHelper.hasAghanim and uses larger
 * numbers when it is present. The melee hook always applies base damage first, then rolls the
 * attacker's random source once to choose between the mog branch (bonus damage, three effects,
 * sounds, particles, translated messages) and plain-hit feedback. The right-click path rolls once
 * for failure, applies either a penalty or a buff package to the user, then starts a cooldown
 * adjusted by AghanimHelper.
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
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Bonesmashing Hammer — heavy melee warhammer.
 * Melee hits deal base damage; 10% chance (30% with Aghanim's) to Mog the target.
 * When the mog goes through: deals bonus damage and applies debuffs to the enemy.
 * Right-click has a 40% fail chance (10% with Aghanim's): on failure the user takes damage
 * and gets a set of debuffs; on success the user gets a set of buffs.
 * With Aghanim's Scepter, holding the hammer damages nearby entities every second.
 */
public class BonesmashingHammerItem extends class_1792 {

    public BonesmashingHammerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Applies melee mogging logic to the hammer.
     */
    public static void handleMeleeAttack(class_1309 attacker, class_1309 target) {
        // Guard clauses: a null attacker or target, or a target whose method_5805 check fails,
        // ends the call before any damage is dealt, so a caller can pass any pair without checking
        // first.
        if (attacker == null || target == null || !target.method_5805()) return;

        // The attacker's method_6047 stack must be the registered hammer; for any other weapon the
        // hook returns at once, even if it is invoked on every hit.
        class_1799 weapon = attacker.method_6047();
        if (!weapon.method_31574(ModItems.BONESMASHING_HAMMER)) return;

        // Everything below needs a server world; on any other world the method returns without
        // damage or effects, so calls made on the client change nothing.
        if (!(attacker.method_73183() instanceof class_3218 serverWorld)) return;

        // Scepter state is read once and reused for base damage, mog chance, bonus damage and
        // effect duration, so all four switch together.
        boolean hasAgh = AghanimHelper.hasAghanim(attacker);

        // Base damage: 9.0, 15.0 with Aghanim's
        float baseDamage = hasAgh ? 15.0F : 9.0F;
        // field_6008 is reset to 0 here and again before the bonus call, so the bonus hit is made
        // under the same condition as the base hit; with the scepter a mog totals 15 + 24 = 39
        // damage, without it 9 + 16 = 25.
        target.field_6008 = 0;
        target.method_64397(serverWorld, serverWorld.method_48963().method_48831(), baseDamage);

        // Mog chance: 10% base, 30% with Aghanim's
        float chance = hasAgh ? 0.30F : 0.10F;
        // One roll against chance decides the branch: a roll of 0.07 mogs either way, while 0.25
        // mogs only with the scepter (0.25 < 0.30 but not < 0.10).
        boolean mogHit = attacker.method_59922().method_43057() < chance;

        if (mogHit) {
            // Extra mog damage
            float bonus = hasAgh ? 24.0F : 16.0F;
            target.field_6008 = 0;
            target.method_64397(serverWorld, serverWorld.method_48963().method_48831(), bonus);

            // Debuffs on the target
            int dur = hasAgh ? 140 : 100;
            // Only the first effect's length depends on the scepter (140 vs 100 ticks); the other
            // two are fixed at 80 ticks, and only the second uses amplifier 1.
            target.method_6092(new class_1293(class_1294.field_5919, dur, 0, false, true, true));
            target.method_6092(new class_1293(class_1294.field_5909, 80, 1, false, false, true));
            target.method_6092(new class_1293(class_1294.field_38092, 80, 0, false, false, true));

            // Hard crunch sounds
            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14956,
                    class_3419.field_15248, 1.2F, 1.4F);
            // The three sounds all play at the target's position with different volume and pitch
            // pairs (1.2/1.4, 0.9/1.2, 1.8/0.8), layered in the same tick.
            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15203,
                    class_3419.field_15248, 0.9F, 1.2F);
            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14833,
                    class_3419.field_15248, 1.8F, 0.8F);

            // Crunch particles
            serverWorld.method_65096(class_2398.field_11236,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    1, 0, 0, 0, 0);
            // Bursts spawn 1.0 above the target's position; the first is a single particle with
            // zero spread and speed, the next three add 20, 25 and 35 particles with growing
            // spread.
            serverWorld.method_65096(class_2398.field_29644,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    20, 0.4, 0.5, 0.4, 0.1);
            serverWorld.method_65096(class_2398.field_11233,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    25, 0.4, 0.6, 0.4, 0.08);
            serverWorld.method_65096(class_2398.field_11208,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    35, 0.5, 0.8, 0.5, 0.2);

            // A player target gets two translated messages, one sent with true and a _chat variant
            // sent with false; a non-player target gets none.
            if (target instanceof class_1657 victim) {
                victim.method_7353(class_2561.method_43471("message.mace_arsenal.bonesmashing_hammer.mogged_target"), true);
                victim.method_7353(class_2561.method_43471("message.mace_arsenal.bonesmashing_hammer.mogged_chat"), false);
            }
            // The attacker gets the matching pair only when it is a player, so mob attackers still
            // deal damage and effects silently.
            if (attacker instanceof class_1657 p) {
                p.method_7353(class_2561.method_43471("message.mace_arsenal.bonesmashing_hammer.mogged_attacker"), true);
                p.method_7353(class_2561.method_43471("message.mace_arsenal.bonesmashing_hammer.mogged_attacker_chat"), false);
            }
        } else {
            // Normal hit feedback (no mog)
            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15016,
                    class_3419.field_15248, 1.4F, 1.0F);
            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14833,
                    class_3419.field_15248, 1.2F, 1.6F);

            // The non-mog branch plays two different sounds, spawns two bursts, applies no effects
            // and sends literal strings rather than translation keys.
            serverWorld.method_65096(class_2398.field_11208,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    20, 0.4, 0.5, 0.4, 0.15);
            serverWorld.method_65096(class_2398.field_11205,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    15, 0.3, 0.4, 0.3, 0.15);

            if (attacker instanceof class_1657 p) {
                p.method_7353(class_2561.method_43470("\u00A7d[MOG] mog mog mogged sub3"), false);
            }
            if (target instanceof class_1657 victim) {
                victim.method_7353(class_2561.method_43470("\u00A7c[MOGGED] mog mog mogged sub3"), false);
            }
        }
    }

    /**
     * Right-click handler: it returns field_21466 both while the stack is cooling down and on the
     * client, so only the server rolls, applies effects and starts the cooldown.
     */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Vanilla cooldown check
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);

            // FAIL CHANCE: 40% base, 10% with Aghanim's
            float failChance = hasAgh ? 0.10F : 0.40F;
            // A single roll picks the outcome: 0.25 fails without the scepter (0.25 < 0.40) but
            // succeeds with it (0.25 is not below 0.10).
            boolean fails = user.method_59922().method_43057() < failChance;

            if (fails) {
                // --- FAILED MOGGING ---
                // Damage and debuff package applied to the player
                user.method_64397(serverWorld, serverWorld.method_48963().method_48830(), 10.0F);
                user.method_6092(new class_1293(class_1294.field_5916, 200, 1, false, false, true));
                user.method_6092(new class_1293(class_1294.field_5909, 200, 2, false, false, true));
                user.method_6092(new class_1293(class_1294.field_5911, 200, 2, false, false, true));
                user.method_6092(new class_1293(class_1294.field_5901, 200, 2, false, false, true));
                user.method_6092(new class_1293(class_1294.field_38092, 100, 0, false, false, true));

                serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_15069, class_3419.field_15248, 2.0F, 0.7F);
                serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_14833, class_3419.field_15248, 1.8F, 0.5F);
                serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_15081, class_3419.field_15248, 1.5F, 0.8F);

                // Failure bursts sit 1.2 and 1.0 above the user's position; the first has zero
                // speed so its particles stay near the head.
                serverWorld.method_65096(class_2398.field_11231,
                        user.method_23317(), user.method_23318() + 1.2, user.method_23321(),
                        8, 0.3, 0.3, 0.3, 0.0);
                serverWorld.method_65096(class_2398.field_22248,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                        30, 0.4, 0.6, 0.4, 0.1);

                user.method_7353(class_2561.method_43470(
                        "§c💀 ХРУСЬ! Удар молотком пришёлся не по той кости! " +
                        "Перелом скулы и отек лица! (Mogging Failed)"), false);

            } else {
                // --- SUCCESSFUL MOGGING BUFF ---
                int duration = 600;
                // Each of the three amplifiers rises by one with the scepter; all five buffs last
                // 600 ticks, and the last two keep fixed amplifiers 3 and 1.
                int strAmp = hasAgh ? 3 : 2;
                int resAmp = hasAgh ? 2 : 1;
                int spdAmp = hasAgh ? 3 : 2;

                user.method_6092(new class_1293(class_1294.field_5910, duration, strAmp, false, false, true));
                user.method_6092(new class_1293(class_1294.field_5907, duration, resAmp, false, false, true));
                user.method_6092(new class_1293(class_1294.field_5904, duration, spdAmp, false, false, true));
                user.method_6092(new class_1293(class_1294.field_5898, duration, 3, false, false, true));
                user.method_6092(new class_1293(class_1294.field_5917, duration, 1, false, false, true));

                // Aghanim's: heal 10 HP immediately
                if (hasAgh) {
                    // The instant heal is applied only with the scepter and after the buffs, on
                    // top of any effect-driven healing.
                    user.method_6025(10.0F);
                }

                serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_15195, class_3419.field_15248, 2.0F, 1.2F);
                serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_14931, class_3419.field_15248, 1.0F, 1.4F);
                serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_26980, class_3419.field_15248, 2.0F, 1.0F);

                serverWorld.method_65096(class_2398.field_11220,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                        40, 0.5, 0.8, 0.5, 0.2);
                serverWorld.method_65096(class_2398.field_11207,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                        25, 0.4, 0.6, 0.4, 0.1);
                serverWorld.method_65096(class_2398.field_29642,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                        20, 0.3, 0.5, 0.3, 0.05);

                user.method_7353(class_2561.method_43470(
                        "§6✨ БОУНСМЭШИНГ УСПЕШЕН! Идеальная челюсть охотника и угол рамми! GIGA-MOGGED!"), false);
            }

            // Cooldown: 50 seconds base, 25 with Aghanim's
            int baseCd = hasAgh ? 500 : 1000;
            // The cooldown code runs after both branches, so success and failure start the same
            // cooldown; at 20 ticks per second 1000 ticks is 50 s and 500 is 25 s before
            // getAdjustedCooldown changes it.
            int adjustedCd = AghanimHelper.getAdjustedCooldown(user, baseCd);
            // The cooldown is set on the used stack, which is what the method_7904 check at the
            // top of the handler later reads.
            user.method_7357().method_62835(stack, adjustedCd);

            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity,
                              class_1304 equipmentSlot) {
        super.method_7888(stack, world, entity, equipmentSlot);

        // field_6012 % 20 == 0 limits the aura to one tick in twenty; a non-player holder never
        // triggers it.
        if (entity instanceof class_1657 player && player.field_6012 % 20 == 0) {
            // Check if a hammer is in main or offhand
            boolean handHeld = player.method_6047().method_31574(ModItems.BONESMASHING_HAMMER)
                    || player.method_6079().method_31574(ModItems.BONESMASHING_HAMMER);

            if (handHeld && AghanimHelper.hasAghanim(player)) {
                // The hit box is grown by 8.0 on every side; the filter drops the player, entities
                // failing method_5805, and those for which method_5722(player) is true.
                var box = player.method_5829().method_1014(8.0);
                var nearby = world.method_8390(class_1309.class, box,
                        e -> e != player && e.method_5805() && !e.method_5722(player));

                for (class_1309 living : nearby) {
                    // Each selected entity takes 6 damage per pulse from the same source the melee
                    // hit uses, plus a small four-particle puff 0.8 above it.
                    living.method_64397(world, world.method_48963().method_48831(), 6.0F);
                    world.method_65096(class_2398.field_29642,
                            living.method_23317(), living.method_23318() + 0.8, living.method_23321(),
                            4, 0.2, 0.4, 0.2, 0.02);
                }
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                               class_10712 tooltipDisplay,
                               Consumer<class_2561> tooltip, class_1836 type) {
        // Four fixed translated lines are added before the superclass tooltip, so they appear
        // above any lines it adds.
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.bonesmashing_hammer.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.bonesmashing_hammer.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.bonesmashing_hammer.3"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.bonesmashing_hammer.4"));
        super.method_67187(stack, context, tooltipDisplay, tooltip, type);
    }
}
