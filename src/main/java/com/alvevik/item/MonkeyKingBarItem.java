/*
 * A standalone item with two perks: a passive bonus strike on hit and an active forward slam on
 * use. It borrows BaseMaceItem's static getAbilityMultiplier and getAdjustedCooldown helpers. The
 * on-hit path rolls a chance, then deals extra damage and applies five status effects, with damage
 * and duration scaled by the stack's ability multiplier. The use path sets the cooldown first,
 * optionally launches the user forward, then damages and roots every living non-teammate in a box
 * ahead. Holding Aghanim's Scepter raises chance, damage, reach, area and durations and shortens
 * the cooldown.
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
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * MONKEY KING BAR
 * ─────────────────────────────────────────────────────────────────────
 *  ▸ TRUE STRIKE (passive) — 15% chance (50% with Aghanim's Scepter) to deal
 *    bonus damage and apply a set of debuffs.
 *
 *  ▸ SLAM (RIGHT-CLICK) — Slam in front of the user dealing AoE damage and a
 *    short stun (Slowness 255) to everything in the area. With Aghanim's Scepter
 *    the user also leaps forward.
 */
public class MonkeyKingBarItem extends class_1792 {

    public MonkeyKingBarItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ─── Passive: True Strike ───────────────────────────────────────────────

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The parent hit logic runs first; the perk only adds to it.
        super.method_7873(stack, target, attacker);

        // Only a server world rolls or applies anything; other sides return after the parent call.
        if (!(attacker.method_73183() instanceof class_3218 serverLevel)) return;

        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        float chance = hasAgh ? 0.50f : 0.15f;

        // A float roll below the chance procs, e.g. with 0.15 any roll from 0 to just under 0.15.
        boolean pierce = serverLevel.field_9229.method_43057() < chance;
        if (pierce) {
            // Bonus pierce burst damage
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // Base 9 or 15 times the multiplier, e.g. 9 × 1.2 = 10.8.
            float bonusDmg = (hasAgh ? 15.0f : 9.0f) * abilityMult;
            // Cleared so the bonus damage lands on top of the melee hit in the same tick rather
            // than being absorbed by the hurt cooldown.
            target.field_6008 = 0;
            target.method_64397(serverLevel, serverLevel.method_48963().method_48815(attacker, attacker), bonusDmg);

            // Debuffs that root and weaken the target
            int debuffTicks = (int) (60 * abilityMult);
            target.method_6092(new class_1293(class_1294.field_5909, debuffTicks, 255)); // Completely rooted
            target.method_6092(new class_1293(class_1294.field_5920, debuffTicks, 1));
            target.method_6092(new class_1293(class_1294.field_5901, debuffTicks, 1));
            target.method_6092(new class_1293(class_1294.field_5911, debuffTicks, 1));
            target.method_6092(new class_1293(class_1294.field_5919, debuffTicks, 0));

            // Burst Particles + Sound
            serverLevel.method_65096(class_2398.field_11205,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 30, 0.4, 0.5, 0.4, 0.2);
            serverLevel.method_65096(class_2398.field_29642,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14833, class_3419.field_15248, 1.4f, 1.6f);
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15016, class_3419.field_15248, 1.8f, 1.2f);

            // Only players get the action-bar message; mobs holding the item still proc silently.
            if (attacker instanceof class_1657 player) {
                player.method_7353(class_2561.method_43471("message.mace_arsenal.mkb.pierce"), true);
            }
        }
    }

    // ─── Active: Slam ───────────────────────────────────────────────────────

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Slam triggers on any right click (no sneak required)
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Cooldown is shorter with Aghanim's Scepter
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            // 500 or 800 ticks, 25 or 40 seconds at 20 per second, before getAdjustedCooldown
            // applies the stack's adjustment.
            int baseCd = hasAgh ? 500 : 800;
            int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
            // Set before the slam resolves, so the cooldown applies even when no enemy is hit.
            user.method_7357().method_62835(stack, cd);

            // 1. Aim along the user's view
            class_243 eye = user.method_33571();
            // eye was captured before the leap, so the slam point is measured from where the user
            // stood when using the item.
            class_243 look = user.method_5720();

            if (hasAgh) {
                // With Aghanim's Scepter, leap forward before the slam
                class_243 leap = look.method_1021(1.8).method_1031(0, 0.45, 0);
                user.method_18799(leap);
                user.field_6037 = true;
                user.method_38785(); // reset fall distance from the leap
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_49044.comp_349(), class_3419.field_15248, 1.8f, 1.2f); // mighty leap sound
            }

            // Slam centre lies 4 blocks, or 8 with Aghanim, along the view from the eyes, so
            // looking down moves it toward the ground.
            class_243 targetCenter = eye.method_1019(look.method_1021(hasAgh ? 8.0 : 4.0));

            // 1.5. Forward Projectile Visuals (directional muscle sweep)
            for (double d = 1.0; d <= (hasAgh ? 10.0 : 7.0); d += 0.8) {
                // Points start at 1.0 and step 0.8: 8 points up to 7.0, or 12 up to 10.0, drawn
                // 0.5 below the eye line.
                class_243 pt = eye.method_1019(look.method_1021(d));
                serverLevel.method_65096(class_2398.field_11227,
                        pt.field_1352, pt.field_1351 - 0.5, pt.field_1350, 2, 0.2, 0.2, 0.2, 0.05);
                serverLevel.method_65096(class_2398.field_11205,
                        pt.field_1352, pt.field_1351 - 0.5, pt.field_1350, 5, 0.3, 0.3, 0.3, 0.1);
            }

            // 2. Box-shaped shockwave around the slam point
            double spread = hasAgh ? 6.0 : 4.0;
            // Axis-aligned, not rotated to the view: 8 × 5 × 8 blocks, or 12 × 5 × 12 with
            // Aghanim, centred on the slam point.
            class_238 hitBox = new class_238(
                    targetCenter.field_1352 - spread, targetCenter.field_1351 - 2.5, targetCenter.field_1350 - spread,
                    targetCenter.field_1352 + spread, targetCenter.field_1351 + 2.5, targetCenter.field_1350 + spread
            );

            // Excludes the user, dead entities and the user's teammates; everything else inside,
            // including passive mobs, is hit.
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, hitBox,
                    e -> e != user && e.method_5805() && !e.method_5722(user));

            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // Base 12 or 20 times the multiplier, e.g. 20 × 1.5 = 30.
            float slamDamage = (hasAgh ? 20.0f : 12.0f) * abilityMult;

            for (class_1309 enemy : enemies) {
                // Damage is attributed to the user through method_48812.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48812(user), slamDamage);
                
                // Stun using Slowness 255, 30 ticks (50 with Aghanim's Scepter) scaled by the ability multiplier
                int stunTicks = (int) ((hasAgh ? 50 : 30) * abilityMult);
                enemy.method_6092(new class_1293(class_1294.field_5909, stunTicks, 255));
            }

            // 3. Monumental dual-event thud SFX
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14896.comp_349(),
                    class_3419.field_15248, 2.0f, 1.4f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15248, 1.5f, 1.6f);

            // Sent after every slam, even one that hit nothing.
            user.method_7353(class_2561.method_43471("message.mace_arsenal.mkb.slam"), true);
            return class_1269.field_5812;
        }

        // Client side: no cooldown is set here, since only the server sets it.
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
                              Consumer<class_2561> tooltip, class_1836 type) {
        // Four translated lines in key order; the keys must exist in the language files.
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.monkey_king_bar.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.monkey_king_bar.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.monkey_king_bar.3"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.monkey_king_bar.4"));
    }
}
