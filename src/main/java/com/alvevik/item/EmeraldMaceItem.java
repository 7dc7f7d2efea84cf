/*
 * Defines a mace that rewards hits and kills with emeralds, built on hooks inherited from
 * BaseMaceItem. Normal hits add bonus damage, which is larger against the types isIllager matches.
 * Smash attacks drop a few emeralds, debuff enemies within 8 blocks and buff the attacker. The
 * static handleKillDrop spawns a larger drop once per victim, remembered through a command tag on
 * the entity. Right-click buffs the user, and both it and isMacePerkEnabled read the emerald
 * section of ModConfig.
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
import net.minecraft.class_1640;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3763;

public class EmeraldMaceItem extends BaseMaceItem {

    public EmeraldMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.emerald.enabled;
    }

    // ─────────────────────────────────────────────────────────────
    // HELPERS
    // ─────────────────────────────────────────────────────────────
    private boolean isIllager(class_1309 entity) {
        // Uses instanceof, so subclasses of either type also count.
        return entity instanceof class_3763 || entity instanceof class_1640;
    }

    // ─────────────────────────────────────────────────────────────
    // COMBAT
    // ─────────────────────────────────────────────────────────────
    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target,
                               class_1309 attacker, class_3218 level) {
        // Deals a bonus of 14 against the isIllager types and 5 otherwise, as a mob attack from
        // the attacker.
        float bonus = isIllager(target) ? 14.0f : 5.0f;
        // Clears the target's invulnerability counter so this extra damage is not absorbed by the
        // hurt cooldown left by the hit that triggered the hook.
        target.field_6008 = 0;
        target.method_64397(level, level.method_48963().method_48812(attacker), bonus);

        class_1293 glowing =
                new class_1293(class_1294.field_5912, 100, 0);
        target.method_6092(glowing);

        level.method_65096(class_2398.field_11211,
                target.method_23317(), target.method_23318() + 1, target.method_23321(),
                10, 0.3, 0.4, 0.3, 0.05);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target,
                                 class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        playSound(level, x, y, z,
                class_3417.field_14815, 2.0f, 1.0f);
        playSound(level, x, y, z,
                class_3417.field_14627, 1.8f, 1.2f);

        level.method_65096(class_2398.field_11211,
                x, y + 1, z, 50, 1.5, 0.8, 1.5, 0.1);

        // nextInt(5) returns 0 to 4, so each smash drops 2 to 6 emeralds as one stack just above
        // the target's feet.
        int dropEmeralds = 2 + level.field_9229.method_43048(5);
        class_1542 emeraldDrop = new class_1542(level, x, y + 0.8, z,
                new class_1799(class_1802.field_8687, dropEmeralds));
        // Applies the default pickup delay before the drop is spawned.
        emeraldDrop.method_6988();
        level.method_8649(emeraldDrop);

        // Each enemy the base helper finds within 8 blocks of the target gets three effects for
        // 140 ticks, at amplifiers 3, 2 and 0.
        for (class_1309 enemy : getNearbyEnemies(target, 8.0, attacker)) {
            enemy.method_6092(new class_1293(
                    class_1294.field_5909, 140, 3));
            enemy.method_6092(new class_1293(
                    class_1294.field_5911, 140, 2));
            enemy.method_6092(new class_1293(
                    class_1294.field_5912, 140, 0));
        }

        // Gives the attacker two 600-tick effects plus 6 health, which is half of what right-click
        // heals.
        attacker.method_6092(new class_1293(
                class_1294.field_18980, 600, 1));
        attacker.method_6092(new class_1293(
                class_1294.field_5926, 600, 2));
        attacker.method_6025(6.0f);
    }

    // ─────────────────────────────────────────────────────────────
    // STATIC EVENT HANDLERS
    // ─────────────────────────────────────────────────────────────
    public static void handleKillDrop(class_1309 victim) {
        // Returns unless the victim's level is a server level, so clients never tag or drop.
        if (!(victim.method_73183() instanceof class_3218 serverLevel)) return;
        // The tag is checked and added before spawning, so repeated calls for the same entity drop
        // at most once.
        if (victim.method_5752().contains("mace_arsenal_emerald_dropped")) return;
        victim.method_5780("mace_arsenal_emerald_dropped");

        // nextInt(65) yields 0 to 64, giving 15 to 79 emeralds in a single item entity.
        int emeralds = 15 + serverLevel.field_9229.method_43048(65);
        class_1542 drop = new class_1542(
                serverLevel, victim.method_23317(), victim.method_23318() + 0.5, victim.method_23321(),
                new class_1799(class_1802.field_8687, emeralds));
        drop.method_6988();
        serverLevel.method_8649(drop);

        serverLevel.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(),
                class_3417.field_14709, class_3419.field_15248, 1.5f, 1.4f);
        serverLevel.method_65096(
                class_2398.field_11211,
                victim.method_23317(), victim.method_23318() + 1, victim.method_23321(),
                55, 0.8, 0.8, 0.8, 0.1);
    }

    // ─────────────────────────────────────────────────────────────
    // RMB PERK
    // ─────────────────────────────────────────────────────────────
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user,
                                  class_1268 hand) {
        // With the global perk switch or the emerald switch off, right-click is left to the base
        // mace.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        // A stack that is still cooling down returns pass on both sides.
        if (user.method_7357().method_7904(stack))
            return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // The base 360 ticks go through the inherited adjustment, and the cooldown is set
            // before healing and effects.
            int cd = getAdjustedCooldown(stack, 360);
            user.method_7357().method_62835(stack, cd);

            // Heals 12 health, then grants two 360-tick effects at amplifiers 2 and 1 and two
            // 500-tick effects at amplifiers 1 and 3.
            user.method_6025(12.0f);
            user.method_6092(new class_1293(
                    class_1294.field_5917, 360, 2));
            user.method_6092(new class_1293(
                    class_1294.field_5904, 360, 1));
            user.method_6092(new class_1293(
                    class_1294.field_18980, 500, 1));
            user.method_6092(new class_1293(
                    class_1294.field_5926, 500, 3));

            serverLevel.method_65096(
                    class_2398.field_11211,
                    user.method_23317(), user.method_23318() + 1, user.method_23321(),
                    60, 1.0, 1.2, 1.0, 0.1);

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14709, class_3419.field_15248, 2.0f, 1.2f);

            user.method_7353(
                    class_2561.method_43471("message.mace_arsenal.emerald.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    // ─────────────────────────────────────────────────────────────
    // TOOLTIP
    // ─────────────────────────────────────────────────────────────
    @Override
    protected void addCustomTooltips(class_1799 stack,
                                     Consumer<class_2561> tooltipAdder) {
        // Supplies four fixed translation keys through the inherited custom-tooltip hook.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.emerald_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.emerald_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.emerald_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.emerald_mace.4"));
    }
}
