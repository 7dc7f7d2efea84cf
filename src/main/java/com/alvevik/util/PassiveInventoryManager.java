/*
 * Each call walks the living players of one level and records which of four mod items they hold in
 * either hand or carry in any inventory slot, plus scepter ownership and whether equipment slot
 * field_6166 holds the boots. It then applies the passives in a fixed order: Heart, Armlet,
 * Radiance, then boots. The Heart passive adds or removes a max-health modifier under one fixed id
 * and heals out of combat using the damage times in HeartOfTarrasqueItem. The Armlet passive is
 * handed to ArmletItem for every living player whether or not they have it. Radiance burns nearby
 * entities on an interval, and the boots give speed only together with the scepter.
 */
package com.alvevik.util;

import com.alvevik.AlveVikMod;
import com.alvevik.item.ArmletItem;
import com.alvevik.item.HeartOfTarrasqueItem;
import com.alvevik.item.ModItems;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

// Handles passive effects for items when they are in the player's inventory (or main/offhand).
public class PassiveInventoryManager {
    /**
     * The fixed id is what lets later calls find, replace and remove the same max-health modifier
     * instead of stacking new ones.
     */
    private static final class_2960 HEART_HP_ID = AlveVikMod.id("passive.heart_max_hp");

    public static void tick(class_3218 world) {
        for (class_3222 player : world.method_18456()) {
            if (!player.method_5805()) continue;
            
            boolean hasHeart = false;
            boolean hasRadiance = false;
            boolean hasRapier = false;
            boolean hasArmlet = false;
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            // The boots count only in that one equipment slot, not when carried in the inventory.
            boolean wearsBoots = player.method_6118(class_1304.field_6166).method_31574(ModItems.SPEED_BOOTS);
            
            // Check hands & inventory
            if (player.method_6047().method_31574(ModItems.HEART_OF_TARRASQUE) || player.method_6079().method_31574(ModItems.HEART_OF_TARRASQUE)) {
                hasHeart = true;
            }
            if (player.method_6047().method_31574(ModItems.RADIANCE) || player.method_6079().method_31574(ModItems.RADIANCE)) {
                hasRadiance = true;
            }
            if (player.method_6047().method_31574(ModItems.DIVINE_RAPIER) || player.method_6079().method_31574(ModItems.DIVINE_RAPIER)) {
                hasRapier = true;
            }
            if (player.method_6047().method_31574(ModItems.ARMLET_OF_MORDIGGIAN) || player.method_6079().method_31574(ModItems.ARMLET_OF_MORDIGGIAN)) {
                hasArmlet = true;
            }
            
            // The flags can only be switched on, so a match in the hands or any slot keeps them
            // true for this call.
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (!stack.method_7960()) {
                    if (stack.method_31574(ModItems.HEART_OF_TARRASQUE)) hasHeart = true;
                    if (stack.method_31574(ModItems.RADIANCE)) hasRadiance = true;
                    if (stack.method_31574(ModItems.DIVINE_RAPIER)) hasRapier = true;
                    if (stack.method_31574(ModItems.ARMLET_OF_MORDIGGIAN)) hasArmlet = true;
                }
            }

            // 1. Heart Of Tarrasque: +20 max HP and out-of-combat regen (3%,
            // 100t combat lock); Agh's: +30 HP, 5% regen, 50t lock.
            tickHeartOfTarrasque(world, player, hasHeart, hasAgh);

            // 2. Armlet of Mordiggian
            ArmletItem.tickArmletAndBerserker(world, player, hasArmlet);

            // 3. Radiance Passive (Fire damage to nearby enemies every 5 seconds)
            // Agh: every 2.5 seconds, larger radius, more damage, longer burn, blindness.
            if (hasRadiance) {
                // Radiance has no state to undo, so it runs only while the item is present.
                tickRadiance(world, player, hasAgh);
            }

            // 4. Speed Boots effect (only with Agh; stronger while sprinting)
            if (wearsBoots && hasAgh) {
                // Amplifier 3 when method_5624 is true, otherwise 2; the 40-tick effect is renewed
                // on each call and runs out 40 ticks after the conditions stop.
                int amp = player.method_5624() ? 3 : 2;
                player.method_6092(new class_1293(class_1294.field_5904, 40, amp, false, false, true));
            }
        }
    }

    /**
     * Keeps the max-health bonus in line with the current flags, then heals on a one-second
     * cadence once the player has gone long enough without damage.
     */
    private static void tickHeartOfTarrasque(class_3218 world, class_3222 player, boolean hasHeart, boolean hasAgh) {
        // HP bonus 20; Agh's: 30, 5% regen, 50t (2.5s) lock.
        class_1324 maxHpAttr = player.method_5996(class_5134.field_23716);
        if (maxHpAttr != null) {
            double bonusHp = hasAgh ? 30.0 : 20.0;
            class_1322 existing = maxHpAttr.method_6199(HEART_HP_ID);
            
            if (hasHeart) {
                // The modifier is replaced only when missing or when its amount differs, for
                // example going from 20 to 30 after picking up the scepter; the exact comparison
                // works because both amounts are the literals above.
                if (existing == null || existing.comp_2449() != bonusHp) {
                    if (existing != null) {
                        maxHpAttr.method_6200(HEART_HP_ID);
                    }
                    maxHpAttr.method_26835(new class_1322(
                            HEART_HP_ID, bonusHp, class_1322.class_1323.field_6328));
                }
            } else {
                // Removal happens only when a modifier exists, so players without the Heart pay no
                // cost here.
                if (existing != null) {
                    maxHpAttr.method_6200(HEART_HP_ID);
                    // Cap health down if max HP suddenly drops below current health
                    if (player.method_6032() > player.method_6063()) {
                        // After the bonus is removed, health above the new maximum is cut down to
                        // it, for example from 35 back to 20.
                        player.method_6033(player.method_6063());
                    }
                }
            }
        }

        // Out-of-combat health regeneration (every second): only once no damage was taken
        // for the last 100 ticks (5s). Agh's: 50 ticks, regen 5% (was 3%).
        if (hasHeart && player.field_6012 % 20 == 0) {
            // A player with no recorded damage defaults to 0, so the elapsed time equals the whole
            // world time and regeneration can start at once.
            long lastHurt = HeartOfTarrasqueItem.LAST_DAMAGE_TAKEN.getOrDefault(player.method_5667(), 0L);
            long combatDelay = hasAgh ? 50L : 100L;
            // This must be the same clock used to store values in LAST_DAMAGE_TAKEN, or the
            // elapsed time is meaningless.
            long now = world.method_75260();
            long timeSinceHurt = now - lastHurt;

            if (timeSinceHurt >= combatDelay && player.method_6032() < player.method_6063()) {
                // Out-of-combat health regen: 3% base, Agh's 5% (at least 1 HP per heal).
                float regenPct = hasAgh ? 0.05f : 0.03f;
                // Example: with 40 max health, 3% is 1.2; with 50 and the scepter, 5% is 2.5; with
                // 20, 0.6 is raised to the 1 HP floor.
                float healAmount = Math.max(1.0f, player.method_6063() * regenPct);
                player.method_6025(healAmount);

                // Particles every other second while regenerating
                if (player.field_6012 % 40 == 0) {
                    world.method_65096(class_2398.field_11201,
                            player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 2, 0.3, 0.3, 0.3, 0.05);
                }
            }
        }
    }

    private static void tickRadiance(class_3218 world, class_3222 player, boolean hasAgh) {
        // Agh: 50-tick interval, 14-block radius, 8 damage, 8s burn, plus Blindness.
        int interval = hasAgh ? 50 : 100;
        // Without the scepter: every 100 ticks, 8-block expansion, 4 damage, 5-second burn; with
        // it: every 50 ticks, 14 blocks, 8 damage, 8 seconds, plus the extra effect.
        if (player.field_6012 % interval == 0) {
            double radius = hasAgh ? 14D : 8D;
            float damage = hasAgh ? 8.0f : 4.0f;
            int igniteSec = hasAgh ? 8 : 5;
            // The player's bounding box is grown by the radius on all three axes, so targets above
            // and below count too.
            class_238 burnArea = player.method_5829().method_1014(radius);
            
            // Besides the user and entities for which method_5722 is true, players are excluded
            // when either method_7325 or method_68878 is true.
            List<class_1309> targets = world.method_8390(class_1309.class, burnArea,
                    e -> e != player && e.method_5805() && !e.method_5722(player) && (!(e instanceof class_1657 p) || (!p.method_7325() && !p.method_68878())));

            for (class_1309 enemy : targets) {
                enemy.method_5639(igniteSec);
                enemy.method_64397(world, world.method_48963().method_48813(), damage);

                // Radiance Agh's: also blinds
                if (hasAgh) {
                    enemy.method_6092(new class_1293(class_1294.field_5919, 40, 0, false, false, true));
                }
                
                // Particles on each burned enemy
                world.method_65096(class_2398.field_11240,
                        enemy.method_23317(), enemy.method_23318() + 0.8, enemy.method_23321(), 6, 0.2, 0.3, 0.2, 0.04);
            }
            
            // The aura around the user appears only when at least one target was hit.
            if (!targets.isEmpty()) {
                world.method_65096(class_2398.field_11239,
                        player.method_23317(), player.method_23318() + 0.8, player.method_23321(), 6, 0.4, 0.4, 0.4, 0.05);
            }
        }
    }
}
