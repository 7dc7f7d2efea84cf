/*
 * Implements a mace whose right-click and melee hits both resolve through random rolls. With the
 * master and per-mace config switches both on, using the item on the server grants the player one
 * of five buff sets, plays feedback and starts a cooldown from config passed through
 * getAdjustedCooldown. With either switch off it falls back to BaseMaceItem. Hits reach
 * triggerWildMagic through the onNormalHit and onSmashAttack hooks, which differ only in the
 * isSmash flag that raises damage in the two damaging outcomes. One Random field serves both paths
 * and every call on this item instance.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;

public class ChaosMaceItem extends BaseMaceItem {

    /**
     * nextInt bounds are exclusive, so nextInt(5) yields 0 to 4 and nextInt(6) yields 0 to 5. Each
     * value maps to exactly one switch case, so each buff has a one-in-five chance and each
     * wild-magic outcome a one-in-six chance.
     */
    private final Random random = new Random();

    public ChaosMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.chaos.enabled;
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Checked before anything else, so with perks off neither a buff nor this cooldown is
        // applied and the base item decides the result.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(level, player, hand);
        }
        
        class_1799 stack = player.method_5998(hand);
        // Rolls and cooldowns happen only on the server. A client call falls through to PASS at
        // the end.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // Chaos Surge active - randomly select a positive status effect
            int roll = random.nextInt(5);
            switch (roll) {
                case 0 -> player.method_6092(new class_1293(class_1294.field_5910, 200, 2)); // Strength 3 for 10s
                case 1 -> player.method_6092(new class_1293(class_1294.field_5904, 200, 2)); // Speed 3 for 10s
                case 2 -> player.method_6092(new class_1293(class_1294.field_5898, 300, 3)); // Absorption 4 for 15s
                case 3 -> {
                    player.method_6092(new class_1293(class_1294.field_5905, 300, 0)); // Invisibility 1 for 15s
                    player.method_6092(new class_1293(class_1294.field_5925, 300, 0)); // Night Vision 1 for 15s
                }
                case 4 -> player.method_6092(new class_1293(class_1294.field_5924, 160, 1)); // Regeneration 2 for 8s
            }
            
            // The sound, particles, cooldown and message follow every roll alike, so the feedback
            // does not reveal which buff was granted.
            playSound(serverLevel, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, 1.8F, 1.4F);
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.1);
            }
            
            // Config seconds become ticks at 20 per second before the per-stack adjustment. For
            // example, 30 seconds gives 600 ticks passed to getAdjustedCooldown.
            int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.chaos.surgeCooldownSeconds * 20);
            player.method_7357().method_62835(stack, cd);
            player.method_7353(class_2561.method_43471("message.mace_arsenal.chaos.active"), true);
            
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        triggerWildMagic(target, attacker, level, false);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        triggerWildMagic(target, attacker, level, true);
    }

    /**
     * Both hit hooks land here. isSmash only changes the damage in cases 0 and 2, each run through
     * scaleDamage: case 0 uses a base of 8 or 16, case 2 a base of 12 or 20. The target's position
     * is read once up front, so every effect is centred on where the hit happened.
     */
    private void triggerWildMagic(class_1309 target, class_1309 attacker, class_3218 level, boolean isSmash) {
        int event = random.nextInt(6);
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        switch (event) {
            case 0 -> {
                // Particle burst with extra magic damage
                level.method_65096(class_2398.field_11248, x, y + 1.0, z, 50, 0.8, 0.8, 0.8, 0.2);
                playSound(level, x, y, z, class_3417.field_14917, 2.0F, 1.0F);
                // Zeroing field_6008 lets this bonus damage apply right after the melee hit that
                // triggered the call.
                target.field_6008 = 0;
                target.method_64397(level, level.method_48963().method_48831(), scaleDamage(isSmash ? 16.0F : 8.0F));
            }
            case 1 -> {
                // Call Lightning
                class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16461);
                // method_5883 can return null, so the bolt is positioned and spawned only when
                // creation succeeded. This case deals no direct damage itself.
                if (bolt != null) {
                    bolt.method_5814(x, y, z);
                    level.method_8649(bolt);
                }
            }
            case 2 -> {
                // Blast effect with extra attack damage from the attacker
                playSound(level, x, y, z, class_3417.field_14833, 2.0F, 0.9F);
                level.method_65096(class_2398.field_11205, x, y + 1.0, z, 30, 0.5, 0.5, 0.5, 0.1);
                target.field_6008 = 0;
                // Unlike case 0, this damage source is built from the attacker, so the hit is
                // credited to them.
                target.method_64397(level, level.method_48963().method_48810(attacker), scaleDamage(isSmash ? 20.0F : 12.0F));
            }
            case 3 -> {
                // Drop experience orbs
                playSound(level, x, y, z, class_3417.field_14627, 1.8F, 1.2F);
                // Four orbs worth 5 each, so 20 experience per roll, all spawned 0.5 above the
                // target's feet.
                for (int i = 0; i < 4; ++i) {
                    level.method_8649(new class_1303(level, x, y + 0.5, z, 5));
                }
                level.method_65096(class_2398.field_11208, x, y + 1.0, z, 40, 0.5, 0.5, 0.5, 0.1);
            }
            case 4 -> {
                // Random severe status debuffs
                target.method_6092(new class_1293(class_1294.field_5902, 60, 1)); // Levitation 2 for 3s
                target.method_6092(new class_1293(class_1294.field_5899, 100, 1)); // Poison 2 for 5s
                target.method_6092(new class_1293(class_1294.field_5912, 160, 0)); // Glowing 1 for 8s
                level.method_65096(class_2398.field_11249, x, y + 1.0, z, 25, 0.4, 0.4, 0.4, 0.1);
            }
            case 5 -> {
                // Shockwave (pushes enemies within 7 blocks away from the target)
                playSound(level, x, y, z, class_3417.field_49049.comp_349(), 2.0F, 1.0F);
                level.method_65096(class_2398.field_49140, x, y + 0.5, z, 1, 0.0, 0.0, 0.0, 0.0);
                
                // The target is the centre and the attacker is passed to getNearbyEnemies. Each
                // neighbour's offset from the target is normalised and scaled to 1.8, and its
                // vertical part is then replaced by a fixed 0.6. For example, a neighbour 3 blocks
                // due east gets velocity (1.8, 0.6, 0).
                List<class_1309> neighbors = getNearbyEnemies(target, 7.0, attacker);
                for (class_1309 neighbor : neighbors) {
                    class_243 dir = neighbor.method_73189().method_1020(target.method_73189()).method_1029().method_1021(1.8);
                    neighbor.method_18800(dir.field_1352, 0.6, dir.field_1350);
                    neighbor.field_6037 = true;
                }
            }
        }
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Three fixed translation keys, added through BaseMaceItem's tooltip hook.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.chaos_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.chaos_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.chaos_mace.3"));
    }
}
