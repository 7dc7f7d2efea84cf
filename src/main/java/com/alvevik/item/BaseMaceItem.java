/*
 * Defines the shared hit pipeline for the mace items: after the inherited hit handling, a smash
 * hit may deal bonus chestplate damage, runs up to five enchantment effects and then the
 * onSmashAttack hook, while any other hit goes to onNormalHit. This extra path needs a server
 * level and both perk switches on. Static helpers look up enchantment levels by id in the
 * mace_arsenal namespace and turn them into cooldowns and ability multipliers that subclasses such
 * as AstralMaceItem use. The damage, ring particle and sound helpers apply the global damage
 * multiplier and the particle and sound config switches.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9362;

public abstract class BaseMaceItem extends class_9362 {

    public BaseMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Detect the smash attack before vanilla handling runs
        boolean wasSmash = method_58659(attacker);

        // Call super to keep the vanilla mace behaviour
        super.method_7873(stack, target, attacker);

        if (attacker.method_73183() instanceof class_3218 serverLevel) {

            // If Master Perks are disabled in config, do nothing else.
            if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) return;

            if (wasSmash) {
                // Mace Cuirass Synergy: extra hit
                if (attacker.method_6118(class_1304.field_6174).method_31574(ModItems.MACE_CHESTPLATE)) {
                    target.field_6008 = 0; // Negate cooldown for extra damage

                    // The 7-damage bonus uses a source built from the player when the attacker is
                    // a class_1657, and from the attacker itself otherwise.
                    target.method_64397(serverLevel, attacker instanceof class_1657 p ? serverLevel.method_48963().method_48802(p) : serverLevel.method_48963().method_48812(attacker), 7.0f);

                    // Crit visuals
                    serverLevel.method_65096(class_2398.field_11205, target.method_23317(), target.method_23318() + 1, target.method_23321(), 20, 0.4, 0.4, 0.4, 0.2);
                }

                applySmashEnchantments(stack, target, attacker, serverLevel);
                // The target lies inside its own search box and can take shockwave or bolt damage,
                // so field_6008 is reset again before onSmashAttack deals its damage.
                target.field_6008 = 0;
                onSmashAttack(stack, target, attacker, serverLevel);
            } else {
                onNormalHit(stack, target, attacker, serverLevel);
            }
        }
    }

    protected void applySmashEnchantments(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 serverLevel) {
        // 1. Kinetic Shockwave
        int shockwaveLvl = getMaceEnchantmentLevel(stack, "kinetic_shockwave");
        if (shockwaveLvl > 0) {
            // At shockwave level 2 the search radius is 4 + 3 = 7 blocks and each entity takes
            // scaleDamage(8) and gets 0.5 added to its upward velocity; the target itself can be
            // among them.
            double extraRadius = shockwaveLvl * 1.5;
            float extraDmg = scaleDamage(4.0f * shockwaveLvl);
            for (class_1309 e : getNearbyEnemies(target, 4.0 + extraRadius, attacker)) {
                e.method_64397(serverLevel, serverLevel.method_48963().method_48812(attacker), extraDmg);
                e.method_18799(e.method_18798().method_1031(0, 0.25 * shockwaveLvl, 0));
                e.field_6037 = true;
            }
            // The ring's radius of 2.5 plus the extra radius is smaller than the damage radius of
            // 4 plus the extra radius.
            spawnRingParticles(serverLevel, class_2398.field_11236, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 2.5 + extraRadius, 15, 0.1);
            playSound(serverLevel, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_49924, 1.4f, 0.85f);
        }

        // 2. Graviton Pull
        int gravLvl = getMaceEnchantmentLevel(stack, "graviton_pull");
        if (gravLvl > 0) {
            // At graviton level 1 the radius is 7.5 and the pull speed is 1.1; each entity's
            // velocity is replaced rather than added to, with a fixed vertical part of 0.3.
            double pullRadius = 5.0 + (gravLvl * 2.5);
            List<class_1309> enemies = getNearbyEnemies(target, pullRadius, attacker);

            class_243 center = target.method_73189();
            for (class_1309 e : enemies) {
                class_243 pullVec = center.method_1020(e.method_73189()).method_1029().method_1021(0.8 + (0.3 * gravLvl));
                e.method_18800(pullVec.field_1352, 0.3, pullVec.field_1350);
                e.field_6037 = true;
            }
            // These particles, like the leech and momentum ones, spawn directly rather than
            // through spawnRingParticles, so enableParticles does not gate them.
            serverLevel.method_65096(class_2398.field_11214, center.field_1352, center.field_1351 + 0.5, center.field_1350, 25, 0.8, 0.5, 0.8, 0.15);
        }

        // 3. Thunder Surge
        int thunderLvl = getMaceEnchantmentLevel(stack, "thunder_surge");
        if (thunderLvl > 0) {
            // Level 3 or more gives two bolts and level 2 gives one, while level 1 gives one only
            // when the random float is below 0.6; a null from method_5883 spawns nothing.
            int bolts = thunderLvl >= 3 ? 2 : (thunderLvl == 2 || attacker.method_59922().method_43057() < 0.6f ? 1 : 0);
            for (int i = 0; i < bolts; i++) {
                class_1538 bolt = class_1299.field_6112.method_5883(serverLevel, class_3730.field_16461);
                if (bolt != null) {
                    bolt.method_5814(target.method_23317(), target.method_23318(), target.method_23321());
                    serverLevel.method_8649(bolt);
                }
            }
        }

        // 4. Life Leech
        int leechLvl = getMaceEnchantmentLevel(stack, "life_leech");
        if (leechLvl > 0) {
            // Heals 2 per level and adds field_5904 for 60 ticks at amplifier level − 1, so level
            // 1 uses amplifier 0.
            attacker.method_6025(leechLvl * 2.0f);
            attacker.method_6092(new class_1293(class_1294.field_5904, 60, leechLvl - 1));
            serverLevel.method_65096(class_2398.field_11201, attacker.method_23317(), attacker.method_23318() + 1.2, attacker.method_23321(), 3 * leechLvl, 0.3, 0.3, 0.3, 0.1);
        }

        // 5. Momentum
        int momentumLvl = getMaceEnchantmentLevel(stack, "momentum");
        if (momentumLvl > 0 && attacker instanceof class_1657 player) {
            // Keeps the horizontal velocity and sets the vertical part to 0.7 + 0.3 per level, for
            // example 1.3 at level 2; only class_1657 attackers get this effect.
            player.method_18800(player.method_18798().field_1352, 0.7 + (momentumLvl * 0.3), player.method_18798().field_1350);
            player.field_6037 = true;
            player.method_38785();
            serverLevel.method_65096(class_2398.field_49139, player.method_23317(), player.method_23318(), player.method_23321(), 8, 0.2, 0.2, 0.2, 0.1);
        }
    }

    /**
     * Overclock cuts 15% per level, capped at 65%, and the result never drops below 20: a base of
     * 600 gives 330 at level 3 (600 × 0.55) and 210 from level 5 up (600 × 0.35). A level of zero
     * or less returns the base unchanged.
     */
    public static int getAdjustedCooldown(class_1799 stack, int baseTicks) {
        int overclockLvl = getMaceEnchantmentLevel(stack, "overclock");
        if (overclockLvl <= 0) return baseTicks;
        float reduction = Math.min(0.65f, overclockLvl * 0.15f);
        return Math.max(20, (int) (baseTicks * (1.0f - reduction)));
    }

    /**
     * Returns 0 for a null or empty stack or when no enchantment matches mace_arsenal:path;
     * otherwise it returns the level of the first matching holder.
     */
    public static int getMaceEnchantmentLevel(class_1799 stack, String path) {
        if (stack == null || stack.method_7960()) return 0;
        class_9304 enchantments = stack.method_58657();
        class_2960 targetId = class_2960.method_60655("mace_arsenal", path);
        for (class_6880<class_1887> holder : enchantments.method_57534()) {
            if (holder.method_40226(targetId)) {
                return enchantments.method_57536(holder);
            }
        }
        return 0;
    }

    public static float getAbilityMultiplier(class_1799 stack) {
        int surgeLvl = getMaceEnchantmentLevel(stack, "ability_surge");
        // Each ability_surge level adds 25%, so level 0 gives 1.0 and level 3 gives 1.75.
        return 1.0f + (surgeLvl * 0.25f);
    }

    protected boolean isMacePerkEnabled() { return true; }
    /**
     * Multiplies by globalDamageMultiplier in double precision and narrows the result back to
     * float.
     */
    protected float scaleDamage(float baseDamage) { return (float) (baseDamage * ModConfig.INSTANCE.globalDamageMultiplier); }
    /**
     * onSmashAttack and onNormalHit do nothing here; subclasses override them, and they run only
     * with a server level and both perk switches on.
     */
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {}
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {}

    /**
     * Grows the centre entity's bounding box by radius in every direction and drops the attacker,
     * dead entities and any entity for which method_5722 with the attacker is true; the centre
     * entity itself is not excluded.
     */
    protected List<class_1309> getNearbyEnemies(class_1309 center, double radius, class_1309 attacker) {
        class_238 box = center.method_5829().method_1014(radius);
        return center.method_73183().method_8390(class_1309.class, box,
                entity -> entity != attacker && entity.method_5805() && !entity.method_5722(attacker));
    }

    protected void spawnRingParticles(class_3218 level, class_2394 particle, double x, double y, double z, double radius, int count, double speed) {
        if (ModConfig.INSTANCE.enableParticles) {
            for (int i = 0; i < count; i++) {
                // Spreads count particles evenly around a circle in the x–z plane at height y, so
                // a count of 15 puts them 24 degrees apart; nothing spawns when particles are
                // disabled.
                double angle = 2 * Math.PI * i / count;
                double dx = Math.cos(angle) * radius;
                double dz = Math.sin(angle) * radius;
                level.method_65096(particle, x + dx, y, z + dz, 1, 0.0, 0.1, 0.0, speed);
            }
        }
    }

    protected void playSound(class_3218 level, double x, double y, double z, class_3414 sound, float volume, float pitch) {
        // The sound plays only when enableSoundEffects is on.
        if (ModConfig.INSTANCE.enableSoundEffects) {
            level.method_43128(null, x, y, z, sound, class_3419.field_15248, volume, pitch);
        }
    }

    /**
     * Lines from addCustomTooltips come first, followed by the inherited tooltip.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        addCustomTooltips(stack, textConsumer);
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }

    protected abstract void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder);
}
