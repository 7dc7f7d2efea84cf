/*
 * Gives the continuum mace movement perks, a recorded history of each holder, and two use
 * abilities chosen by method_5715. While held in slot field_6173 with both config flags on, the
 * inventory tick refreshes two class_1293 entries. It also appends position, health and tick
 * snapshots to a deque per player UUID, trimmed to the last 80 ticks. Use without method_5715
 * (Chronoshift) may restore health from the oldest snapshot, dashes along the look vector and
 * grants a random entry. Use with method_5715 (Eternal Stasis) zeroes velocity, applies entries
 * and deals damage to enemies within 20. Both abilities put the same stack on cooldown. The hit
 * hooks add entries, and the smash hook adds a radial push and an upward launch.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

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
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class ContinuumMaceItem extends BaseMaceItem {

    /**
     * Static, so the snapshots are shared by every instance of this item and keyed by player UUID.
     * The tick path writes them and Chronoshift reads them.
     */
    private static final Map<UUID, Deque<TimeSnapshot>> HISTORY = new ConcurrentHashMap<>();
    /**
     * Drives only the four-way buff roll in Chronoshift.
     */
    private final Random random = new Random();

    /**
     * One recorded moment. tick drives trimming, and health is what Chronoshift may restore.
     */
    private static class TimeSnapshot {
        final class_243 pos;
        final float health;
        final long tick;

        TimeSnapshot(class_243 pos, float health, long tick) {
            this.pos = pos;
            this.health = health;
            this.tick = tick;
        }
    }

    public ContinuumMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.continuum.enabled;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
                // Passive movement buffs
                if (player.field_6012 % 20 == 0) {
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 1, false, false, false));
                    player.method_6092(new class_1293(class_1294.field_5913, 60, 1, false, false, false));
                }
                
                // Track history every 5 ticks for Chronoshift
                if (player.field_6012 % 5 == 0) {
                    Deque<TimeSnapshot> list = HISTORY.computeIfAbsent(player.method_5667(), k -> new ArrayDeque<>());
                    list.addLast(new TimeSnapshot(player.method_73189(), player.method_6032(), world.method_75260()));
                    // Snapshots are dropped once they are more than 80 ticks older than the world
                    // time. At time 200, one from 115 (age 85) is removed and one from 120 (age
                    // 80) is kept. The snapshot just added has age 0, so the loop never empties
                    // the deque.
                    while (!list.isEmpty() && world.method_75260() - list.peekFirst().tick > 80) {
                        list.removeFirst();
                    }
                }
            }
        }
        super.method_7888(stack, world, entity, slot);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
            class_1799 stack = user.method_5998(hand);
            if (!world.method_8608() && world instanceof class_3218 serverLevel) {
                // method_5715 false runs Chronoshift; true runs Eternal Stasis.
                if (!user.method_5715()) {
                    // ── Chronoshift ───────────────────────────────────────────
                    Deque<TimeSnapshot> list = HISTORY.get(user.method_5667());
                    if (list != null && !list.isEmpty()) {
                        TimeSnapshot oldest = list.peekFirst();
                        // Health can only go up. If the oldest snapshot holds 14 and the user has
                        // 8, health becomes 14; if the user has 16, nothing changes.
                        if (oldest.health > user.method_6032()) {
                            user.method_6033(oldest.health);
                        }
                    }
                    
                    // Ghost dash
                    class_243 look = user.method_5720();
                    // The whole velocity is replaced: horizontal is 1.4 times the look vector,
                    // vertical a fixed 0.35. Looking straight along x gives (1.4, 0.35, 0), while
                    // looking straight down gives almost no horizontal motion.
                    user.method_18800(look.field_1352 * 1.4D, 0.35D, look.field_1350 * 1.4D);
                    user.field_6037 = true;
                    
                    // Invisibility
                    user.method_6092(new class_1293(class_1294.field_5905, 80, 0));
                    
                    // Random buff rolling
                    user.method_6092(new class_1293(class_1294.field_5904, 100, 2));
                    // nextInt(4) returns 0 to 3 and each value has a case, so every Chronoshift
                    // grants exactly one extra entry.
                    int roll = random.nextInt(4);
                    switch (roll) {
                        case 0 -> user.method_6092(new class_1293(class_1294.field_5910, 160, 2));
                        case 1 -> user.method_6092(new class_1293(class_1294.field_5898, 200, 3));
                        case 2 -> user.method_6092(new class_1293(class_1294.field_5924, 120, 1));
                        case 3 -> user.method_6092(new class_1293(class_1294.field_5907, 160, 1));
                    }
                    
                    playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26980, 2.0F, 1.4F);
                    playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14709, 1.5F, 1.6F);
                    
                    if (ModConfig.INSTANCE.enableParticles) {
                        serverLevel.method_65096(class_2398.field_11208, user.method_23317(), user.method_23318() + 1.0D, user.method_23321(), 40, 0.5D, 0.8D, 0.5D, 0.1D);
                        serverLevel.method_65096(class_2398.field_11248, user.method_23317(), user.method_23318() + 1.0D, user.method_23321(), 25, 0.4D, 0.6D, 0.4D, 0.15D);
                    }
                    // Config seconds times 20 gives ticks, so a value of 10 becomes 200 before
                    // adjustment.
                    int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.continuum.warpCooldownSeconds * 20);
                    user.method_7357().method_62835(stack, cd);
                    user.method_7353(class_2561.method_43471("message.mace_arsenal.continuum.mirage"), true);
                    return class_1269.field_5812;
                } else {
                    // ── Eternal Stasis ────────────────────────────────────────
                    double radius = 20.00;
                    // The stasis box extends 20 beyond the user's own box on each axis. The inner
                    // particle ring is drawn at 0.7 of that, 14.
                    class_238 stasisBox = user.method_5829().method_1014(radius);
                    
                    playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_17265, 2.5F, 0.6F);
                    playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_43154, 2.5F, 0.7F);

                    if (ModConfig.INSTANCE.enableParticles) {
                        spawnRingParticles(serverLevel, class_2398.field_23190, user.method_23317(), user.method_23318() + 0.5D, user.method_23321(), radius, 60, 0.2D);
                        spawnRingParticles(serverLevel, class_2398.field_11214, user.method_23317(), user.method_23318() + 0.5D, user.method_23321(), radius * 0.7D, 40, 0.15D);
                    }
                    
                    // Stasis selects targets with its own filter instead of getNearbyEnemies: not
                    // the user, method_5805 true, and method_5722(user) false.
                    List<class_1309> enemies = serverLevel.method_8390(class_1309.class, stasisBox, e -> e != user && e.method_5805() && !e.method_5722(user));
                    for (class_1309 enemy : enemies) {
                        enemy.method_18800(0, 0, 0);
                        enemy.method_6092(new class_1293(class_1294.field_5909, 100, 9));
                        enemy.method_6092(new class_1293(class_1294.field_5911, 100, 4));
                        // The damage source comes from method_48831 and takes no argument, so
                        // unlike the smash paths it is not tied to the user.
                        enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), scaleDamage(15.0F));
                        enemy.field_6037 = true;
                    }
                    
                    // Both branches set a cooldown on the same stack, so using one ability also
                    // blocks the other until it expires.
                    int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.continuum.stasisCooldownSeconds * 20);
                    user.method_7357().method_62835(stack, cd);
                    user.method_7353(class_2561.method_43471("message.mace_arsenal.continuum.stasis"), true);
                    return class_1269.field_5812;
                }
            }
            return class_1269.field_21466;
        }
        return super.method_7836(world, user, hand);
    }

    /**
     * Runs on each normal hit with no config check here and adds two entries to the target.
     */
    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        target.method_6092(new class_1293(class_1294.field_5902, 40, 1));
        target.method_6092(new class_1293(class_1294.field_5912, 120, 0));
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double radius = ModConfig.INSTANCE.continuum.collapseRadius;
        // The config damage is cast to float and passed through scaleDamage once, before the loop,
        // so every enemy takes the same amount.
        float trueDmg = scaleDamage((float) ModConfig.INSTANCE.continuum.collapseDamage);
        
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14560, 2.5F, 0.8F);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_43154, 2.5F, 1.0F);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15081, 2.0F, 1.2F);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14917, 2.0F, 1.0F);

        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_11248, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 60, 1.0, 1.0, 1.0, 0.2);
            // The three rings use the full radius, 0.8 of it and 0.6 of it; a radius of 6 gives
            // rings at 6, 4.8 and 3.6.
            spawnRingParticles(level, class_2398.field_23190, target.method_23317(), target.method_23318() + 0.5D, target.method_23321(), radius, 50, 0.25D);
            spawnRingParticles(level, class_2398.field_11246, target.method_23317(), target.method_23318() + 0.5D, target.method_23321(), radius * 0.8D, 40, 0.2D);
            spawnRingParticles(level, class_2398.field_11207, target.method_23317(), target.method_23318() + 0.5D, target.method_23321(), radius * 0.6D, 30, 0.15D);
        }

        List<class_1309> enemies = getNearbyEnemies(target, radius, attacker);
        for (class_1309 enemy : enemies) {
            enemy.method_64397(level, level.method_48963().method_48831(), trueDmg);
            enemy.method_6092(new class_1293(class_1294.field_5902, 80, 4));
            enemy.method_6092(new class_1293(class_1294.field_5909, 100, 3));
            
            // Enemies are pushed away from the struck target at 1.8 horizontally with a fixed 0.7
            // vertical, replacing their previous velocity.
            class_243 dir = enemy.method_73189().method_1020(target.method_73189()).method_1029().method_1021(1.8D);
            enemy.method_18800(dir.field_1352, 0.7D, dir.field_1350);
            enemy.field_6037 = true;
        }
        
        // Only a player attacker is launched. Horizontal velocity is kept and vertical is set to
        // 1.55, then method_38785 is called and an entry lasting 60 is added.
        if (attacker instanceof class_1657 player) {
            player.method_18800(player.method_18798().field_1352, 1.55D, player.method_18798().field_1350);
            player.method_38785();
            player.field_6037 = true;
            player.method_6092(new class_1293(class_1294.field_5906, 60, 0));
            playSound(level, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_47196, 2.0F, 1.2F);
        }
    }

    /**
     * Adds six description keys after whatever BaseMaceItem supplies around this hook.
     */
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.continuum_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.continuum_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.continuum_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.continuum_mace.4"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.continuum_mace.5"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.continuum_mace.6"));
    }
}
