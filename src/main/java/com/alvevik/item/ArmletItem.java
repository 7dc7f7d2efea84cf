/*
 * Tracks a toggleable armlet per player and a passive health-scaled bonus. A static UUID set
 * records who has the armlet switched on. Use toggles membership and adds or strips three flat
 * attribute bonuses. tickArmletAndBerserker must be called each tick with whether the player
 * carries the armlet. While the armlet is on, it re-syncs the bonuses, drains health and shows
 * particles. It then scales an attack-speed modifier and tiered effects by the fraction of health
 * missing. When the player does not carry the armlet, it clears all of this state.
 */
package com.alvevik.item;

import com.alvevik.AlveVikMod;
import com.alvevik.util.AghanimHelper;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

public class ArmletItem extends class_1792 {
    /**
     * The set lives only in this static field and is shared across threads through a concurrent
     * key set. Membership is the sole record of whether a player's armlet is on.
     */
    public static final Set<UUID> ACTIVE_ARMLETS = ConcurrentHashMap.newKeySet();

    /**
     * Each identifier names one modifier. Apply, replace and remove all look up by the same
     * identifier, so an attribute never holds two armlet bonuses.
     */
    public static final class_2960 ARMLET_HP_ID = AlveVikMod.id("armlet.bonus_max_hp");
    public static final class_2960 ARMLET_DMG_ID = AlveVikMod.id("armlet.bonus_attack_damage");
    public static final class_2960 ARMLET_ARMOR_ID = AlveVikMod.id("armlet.bonus_armor");
    public static final class_2960 BERSERK_ATTACK_SPEED_ID = AlveVikMod.id("berserk.attack_speed");

    public ArmletItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public static boolean isActive(UUID uuid) {
        return ACTIVE_ARMLETS.contains(uuid);
    }

    /**
     * Flips the player's membership in the active set. Turning it on applies the bonuses, heals 10
     * and plays activation effects. Turning it off strips the bonuses and plays the off effects.
     */
    public static void toggle(class_1657 player, class_3218 world) {
        UUID uuid = player.method_5667();
        if (ACTIVE_ARMLETS.contains(uuid)) {
            ACTIVE_ARMLETS.remove(uuid);
            removeArmletModifiers(player);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15102, class_3419.field_15248, 1.2f, 1.0f);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14883.comp_349(), class_3419.field_15248, 1.0f, 0.8f);
            world.method_65096(class_2398.field_11251, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                                15, 0.3, 0.5, 0.3, 0.05);
            player.method_7353(class_2561.method_43471("message.mace_arsenal.armlet.deactivated"), true);
        } else {
            ACTIVE_ARMLETS.add(uuid);
            applyArmletModifiers(player);
            // The heal runs after the health bonus is added, so it can fill into the raised
            // maximum.
            player.method_6025(10.0f);

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_23116, class_3419.field_15248, 1.5f, 1.2f);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14792, class_3419.field_15248, 0.8f, 1.8f);
            world.method_65096(class_2398.field_11240, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                                25, 0.4, 0.6, 0.4, 0.08);
            world.method_65096(class_2398.field_22248, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                                20, 0.4, 0.6, 0.4, 0.1);
            player.method_7353(class_2561.method_43471("message.mace_arsenal.armlet.activated"), true);
        }
    }

    /**
     * The bonuses with and without Aghanim are 16 or 10 health, 12 or 7 damage, and 8 or 5 armor.
     * This method is called every tick while the armlet is active, so it is idempotent. A modifier
     * is rebuilt only when it is missing or its value differs. For example, gaining Aghanim
     * mid-use swaps the health bonus from 10 to 16 on the next tick.
     */
    public static void applyArmletModifiers(class_1657 player) {
        boolean hasAgh = AghanimHelper.hasAghanim(player);
        double bonusHp = hasAgh ? 16.0 : 10.0;
        double bonusDmg = hasAgh ? 12.0 : 7.0;
        double bonusArmor = hasAgh ? 8.0 : 5.0;

        class_1324 hpAttr = player.method_5996(class_5134.field_23716);
        if (hpAttr != null) {
            class_1322 mod = hpAttr.method_6199(ARMLET_HP_ID);
            // Exact comparison works because the stored value always comes from the same literals
            // above.
            if (mod == null || mod.comp_2449() != bonusHp) {
                if (mod != null) hpAttr.method_6200(ARMLET_HP_ID);
                // The field_6328 operation adds the amount flatly to the attribute.
                hpAttr.method_26835(new class_1322(ARMLET_HP_ID, bonusHp, class_1322.class_1323.field_6328));
            }
        }

        class_1324 dmgAttr = player.method_5996(class_5134.field_23721);
        if (dmgAttr != null) {
            class_1322 mod = dmgAttr.method_6199(ARMLET_DMG_ID);
            if (mod == null || mod.comp_2449() != bonusDmg) {
                if (mod != null) dmgAttr.method_6200(ARMLET_DMG_ID);
                dmgAttr.method_26835(new class_1322(ARMLET_DMG_ID, bonusDmg, class_1322.class_1323.field_6328));
            }
        }

        class_1324 armorAttr = player.method_5996(class_5134.field_23724);
        if (armorAttr != null) {
            class_1322 mod = armorAttr.method_6199(ARMLET_ARMOR_ID);
            if (mod == null || mod.comp_2449() != bonusArmor) {
                if (mod != null) armorAttr.method_6200(ARMLET_ARMOR_ID);
                armorAttr.method_26835(new class_1322(ARMLET_ARMOR_ID, bonusArmor, class_1322.class_1323.field_6328));
            }
        }
    }

    /**
     * Removes each bonus only if present, so repeated calls are harmless.
     */
    public static void removeArmletModifiers(class_1657 player) {
        class_1324 hpAttr = player.method_5996(class_5134.field_23716);
        if (hpAttr != null && hpAttr.method_6199(ARMLET_HP_ID) != null) {
            hpAttr.method_6200(ARMLET_HP_ID);
            // Dropping the health bonus can leave current health above the new maximum. For
            // example, 28 health with a maximum now 20 is clamped to 20.
            if (player.method_6032() > player.method_6063()) {
                player.method_6033(player.method_6063());
            }
        }

        class_1324 dmgAttr = player.method_5996(class_5134.field_23721);
        if (dmgAttr != null && dmgAttr.method_6199(ARMLET_DMG_ID) != null) {
            dmgAttr.method_6200(ARMLET_DMG_ID);
        }

        class_1324 armorAttr = player.method_5996(class_5134.field_23724);
        if (armorAttr != null && armorAttr.method_6199(ARMLET_ARMOR_ID) != null) {
            armorAttr.method_6200(ARMLET_ARMOR_ID);
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!level.method_8608() && level instanceof class_3218 serverWorld) {
            toggle(user, serverWorld);
            // A 10-tick cooldown blocks a double click from toggling straight back.
            user.method_7357().method_62835(stack, 10); // Prevent spam clicking
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    /**
     * If the player no longer carries the armlet, an active entry is cleared and the berserker
     * bonus removed, so nothing lingers after the item is dropped or stored.
     */
    public static void tickArmletAndBerserker(class_3218 world, class_3222 player, boolean hasArmlet) {
        UUID uuid = player.method_5667();
        boolean active = ACTIVE_ARMLETS.contains(uuid);

        if (!hasArmlet) {
            if (active) {
                ACTIVE_ARMLETS.remove(uuid);
                removeArmletModifiers(player);
            }
            removeBerserkerModifiers(player);
            return;
        }

        if (active) {
            applyArmletModifiers(player);
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            // At 20 ticks per second, intervals of 10 and 18 ticks drain 2 HP/s and about 1.1
            // HP/s.
            int drainInterval = hasAgh ? 18 : 10; // Drains 1 HP every 0.5s or 0.9s
            if (player.field_6012 % drainInterval == 0) {
                float currentHp = player.method_6032();
                // The drain never takes health below 1, so the armlet alone cannot kill the
                // player.
                if (currentHp > 1.0f) {
                    player.method_6033(Math.max(1.0f, currentHp - 1.0f));
                }
            }

            if (player.field_6012 % 5 == 0) {
                world.method_65096(class_2398.field_22246, player.method_23317(), player.method_23318() + 0.8, player.method_23321(),
                                    2, 0.25, 0.4, 0.25, 0.02);
            }
        } else {
            // With the armlet carried but switched off, this runs every tick. It is a no-op once
            // the modifiers are gone.
            removeArmletModifiers(player);
        }

        // The berserker logic runs whenever the armlet is carried, whether or not it is switched
        // on.
        tickBerserkersBlood(world, player);
    }

    private static void tickBerserkersBlood(class_3218 world, class_3222 player) {
        boolean hasAgh = AghanimHelper.hasAghanim(player);
        float maxHp = player.method_6063();
        float currentHp = player.method_6032();
        // The missing fraction is clamped to 0–1. For example, 8 of 20 health gives 1 − 0.4 = 0.6.
        float missingHpPct = Math.max(0.0f, Math.min(1.0f, 1.0f - (currentHp / maxHp)));

        class_1324 speedAttr = player.method_5996(class_5134.field_23723);
        if (speedAttr != null) {
            double speedMult = hasAgh ? 1.6 : 1.2;
            // At 12 of 20 health, 0.4 missing gives +0.48 attack speed, or +0.64 with Aghanim.
            double bonusAttackSpeed = missingHpPct * speedMult;
            class_1322 mod = speedAttr.method_6199(BERSERK_ATTACK_SPEED_ID);
            // Bonuses of 0.05 or less count as none. A bonus is rebuilt only when it drifts more
            // than 0.05 from the stored value, which avoids replacing it every tick as health
            // shifts slightly.
            if (bonusAttackSpeed > 0.05) {
                if (mod == null || Math.abs(mod.comp_2449() - bonusAttackSpeed) > 0.05) {
                    if (mod != null) speedAttr.method_6200(BERSERK_ATTACK_SPEED_ID);
                    speedAttr.method_26835(new class_1322(BERSERK_ATTACK_SPEED_ID, bonusAttackSpeed, class_1322.class_1323.field_6328));
                }
            } else if (mod != null) {
                speedAttr.method_6200(BERSERK_ATTACK_SPEED_ID);
            }
        }

        // Only one tier applies per tick, chosen top-down: at least 75%, 50% or 25% missing. For
        // example, 4 of 20 health is 0.8 missing, which selects the top tier.
        if (missingHpPct >= 0.75f) {
            // The 30-tick durations are refreshed every tick the tier holds, so they run out about
            // 1.5 s after health recovers past the threshold.
            player.method_6092(new class_1293(class_1294.field_5907, 30, hasAgh ? 2 : 1, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5910, 30, hasAgh ? 2 : 1, false, false, true));
            if (hasAgh) {
                player.method_6092(new class_1293(class_1294.field_5918, 40, 0, false, false, true));
            }

            // Heals 1 HP every 15 ticks, or 2 HP every 10 ticks with Aghanim's
            int regenInterval = hasAgh ? 10 : 15;
            if (player.field_6012 % regenInterval == 0 && currentHp < maxHp) {
                player.method_6025(hasAgh ? 2.0f : 1.0f);
            }

            // Particles every 8 ticks limit the spawn rate while staying visible.
            if (player.field_6012 % 8 == 0) {
                world.method_65096(class_2398.field_11240, player.method_23317(), player.method_23318() + 0.9, player.method_23321(),
                                    4, 0.35, 0.5, 0.35, 0.03);
                world.method_65096(class_2398.field_11231, player.method_23317(), player.method_23318() + 1.2, player.method_23321(),
                                    1, 0.2, 0.2, 0.2, 0.0);
            }
        } else if (missingHpPct >= 0.5f) {
            player.method_6092(new class_1293(class_1294.field_5907, 30, hasAgh ? 1 : 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5910, 30, hasAgh ? 1 : 0, false, false, true));
        } else if (missingHpPct >= 0.25f) {
            player.method_6092(new class_1293(class_1294.field_5907, 30, 0, false, false, true));
        }
    }

    public static void removeBerserkerModifiers(class_1657 player) {
        class_1324 speedAttr = player.method_5996(class_5134.field_23723);
        if (speedAttr != null && speedAttr.method_6199(BERSERK_ATTACK_SPEED_ID) != null) {
            speedAttr.method_6200(BERSERK_ATTACK_SPEED_ID);
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.armlet.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.armlet.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.armlet.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.armlet.4"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
