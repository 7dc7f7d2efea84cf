/*
 * Implements a rewind mace. While the item sits in slot field_6173 with perks enabled, method_7888
 * records the player's position, health, game time and level every 5 ticks into a static deque
 * keyed by UUID, dropping entries older than 80 ticks. Using the item on the server teleports the
 * player to the oldest recorded position and restores health, so recording must already have run
 * in the same level or the use returns PASS. Smash attacks set off a stasis burst that halts,
 * slows, weakens and damages nearby enemies. The Aghanim scepter widens and lengthens that burst,
 * heals fully on rewind and shortens the rewind cooldown.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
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
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public class ChronoMaceItem extends BaseMaceItem {

    // Player UUID -> queue of history snapshots (last 4 seconds)
    private static final Map<UUID, Deque<TimeSnapshot>> HISTORY = new ConcurrentHashMap<>();

    public ChronoMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.chrono.enabled;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // Trace history for Chrono Rewind every 5 ticks if held in hand
        boolean isInHand = entity instanceof class_1657 player && slot == class_1304.field_6173;
        // isInHand already requires a player, but its pattern variable is out of scope here, so
        // the instanceof is repeated to bind player again.
        if (isInHand && entity instanceof class_1657 player) {
            // Sampling on field_6012 modulo 5 keeps at most 17 snapshots inside the 80-tick window
            // (ages 0, 5, ..., 80). Recording stops while either config switch is off, but
            // existing entries stay until later trimming.
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled() && (player.field_6012 % 5 == 0)) {
                Deque<TimeSnapshot> list = HISTORY.computeIfAbsent(player.method_5667(), k -> new ArrayDeque<>());
                list.addLast(new TimeSnapshot(player.method_73189(), player.method_6032(), world.method_75260(), world));
                // Keep history of only last 4 seconds (80 ticks)
                while (!list.isEmpty() && (world.method_75260() - list.peekFirst().tick) > 80) {
                    // Trimming compares world game time, not field_6012. An entry exactly 80 ticks
                    // old survives, so the oldest kept snapshot is up to 4 seconds old.
                    list.removeFirst();
                }
            }
        }
        // super runs after the recording, for every slot and entity, so base inventory ticking is
        // unaffected by the history logic.
        super.method_7888(stack, world, entity, slot);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(level, player, hand);
        }
        
        class_1799 stack = player.method_5998(hand);
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(player);

            Deque<TimeSnapshot> list = HISTORY.get(player.method_5667());
            // Returns PASS with no cooldown when there is no history, when the oldest snapshot
            // holds a different level object (for example after changing levels), or when the
            // player is not a class_3222. The level is compared by reference.
            if (list == null || list.isEmpty() || list.peekFirst().world != serverLevel || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_21466;
            }

            // Get oldest snapshot (up to 4 seconds ago)
            TimeSnapshot oldest = list.peekFirst();
            
            // Teleport player back to old location
            class_243 prevPos = oldest.pos;
            // Only the oldest snapshot is used. Newer entries are neither consumed nor cleared, so
            // a later use can rewind to a similar point.
            serverPlayer.method_5859(prevPos.field_1352, prevPos.field_1351, prevPos.field_1350);
            
            // Rewind health too! Aghanim's instead heals to full health
            if (hasAgh) {
                // The scepter branch ignores the recorded health and sets current health to the
                // method_6063 value.
                player.method_6033(player.method_6063()); // Full max health heal instantly!
                player.method_5646(); // Extinguish fire
                player.method_6012(); // Clear all status effects
            } else if (oldest.health > player.method_6032()) {
                player.method_6033(oldest.health); // Rewinds health
            }

            // Playing stunning particle animations & sounds
            playSound(serverLevel, prevPos.field_1352, prevPos.field_1351, prevPos.field_1350, class_3417.field_26980, 2.0F, 1.2F);
            playSound(serverLevel, prevPos.field_1352, prevPos.field_1351, prevPos.field_1350, class_3417.field_14716, 1.0F, 1.8F);
            
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_23190, prevPos.field_1352, prevPos.field_1351 + 1.0, prevPos.field_1350, 50, 0.8, 1.0, 0.8, 0.2);
                serverLevel.method_65096(class_2398.field_11214, prevPos.field_1352, prevPos.field_1351 + 1.0, prevPos.field_1350, 40, 0.5, 0.8, 0.5, 0.1);
            }

            int baseCd = ModConfig.INSTANCE.chrono.rewindCooldownSeconds * 20;
            // The scepter takes 60% of the base and skips getAdjustedCooldown, truncating to an
            // int. For example, 20 config seconds gives 400 ticks, or 240 with the scepter.
            int cd = hasAgh ? (int) (baseCd * 0.6F) : getAdjustedCooldown(stack, baseCd);
            player.method_7357().method_62835(stack, cd); // Applied INSTANTLY on use!
            player.method_7353(class_2561.method_43471("message.mace_arsenal.chrono.active"), true);

            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Stasis Nova
        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        // The scepter radius is a fixed 14 blocks, not derived from the config radius.
        double radius = hasAgh ? 14.0 : ModConfig.INSTANCE.chrono.stasisRadius;
        // The scepter multiplier is applied after scaleDamage. If scaleDamage returns 8, the
        // scepter deals 12.
        float trueDmg = scaleDamage((float) ModConfig.INSTANCE.chrono.stasisDamage) * (hasAgh ? 1.5F : 1.0F);
        int freezeTicks = hasAgh ? 140 : 80; // 7s or 4s

        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_43154, 2.5F, 0.8F);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_17265, 2.0F, 1.4F);

        if (ModConfig.INSTANCE.enableParticles) {
            spawnRingParticles(level, class_2398.field_23190, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), radius, 40, 0.15); // REVERSE_PORTAL
            spawnRingParticles(level, class_2398.field_11214, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), radius * 0.7, 30, 0.1); // PORTAL
        }

        // Each enemy's velocity is zeroed before the long-lasting effects and the damage are
        // applied, and field_6037 is set last. The two effects last freezeTicks: 80 ticks without
        // the scepter, 140 with it.
        List<class_1309> nearby = getNearbyEnemies(target, radius, attacker);
        for (class_1309 enemy : nearby) {
            // Total freeze, unmovable, and WEAKNESS (Armor Shatter)
            enemy.method_18800(0.0, 0.0, 0.0);
            enemy.method_6092(new class_1293(class_1294.field_5909, freezeTicks, 9)); // SLOWNESS 10
            enemy.method_6092(new class_1293(class_1294.field_5911, freezeTicks, 3)); // WEAKNESS 4 (Armor Shatter)
            enemy.method_64397(level, level.method_48963().method_48831(), trueDmg);
            enemy.field_6037 = true;
        }

        // Aghanim's Scepter effect: Wrists of Time (buff self with Speed & Strength)
        if (hasAgh) {
            // The self-buffs reuse freezeTicks, so with the scepter they last exactly as long as
            // the enemies' freeze.
            attacker.method_6092(new class_1293(class_1294.field_5904, freezeTicks, 3, false, false, true)); // SPEED 4
            attacker.method_6092(new class_1293(class_1294.field_5910, freezeTicks, 2, false, false, true)); // STRENGTH 3
        }
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.chrono_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.chrono_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.chrono_mace.3"));
    }

    /**
     * One immutable history sample. world keeps the level object itself so method_7836 can refuse
     * a rewind into a different level by comparing references.
     */
    private static class TimeSnapshot {
        final class_243 pos;
        final float health;
        final long tick;
        final class_1937 world;

        TimeSnapshot(class_243 pos, float health, long tick, class_1937 world) {
            this.pos = pos;
            this.health = health;
            this.tick = tick;
            this.world = world;
        }
    }
}
