/*
 * Battle Fury axe with four perks, all gated by the master switch and battleFury.enabled in
 * ModConfig.INSTANCE. After a hit, it adds quelling damage to class_1588 targets and cleaves other
 * living entities around the target. On each inventory tick it heals a player holding it in the
 * main hand. A sneaking use on a log-tagged block runs a breadth-first search that breaks the
 * connected logs and the leaves touching them. Config is read on every call, so changed values
 * apply on the next hit or tick. AghanimHelper.hasAghanim widens the cleave to a full circle with
 * more radius and damage, and makes healing faster and stronger.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_9886;

/**
 * Battle Fury Axe — modeled after Dota's Battle Fury.
 *
 * Passive effects:
 *   1. Quelling        — bonus damage against hostile monsters.
 *   2. Cleave          — every melee hit also damages nearby enemies in front of the wielder
 *                        (all around with Aghanim).
 *   3. Regeneration    — slowly heals the wielder while held in the main hand.
 *   4. Tree Chop       — sneak-using the axe on a log fells the connected logs +
 *                        adjacent leaves in one swing.
 */
public class BattleFuryAxeItem extends class_1743 {

    /** Tool material for the Battle Fury axe. */
    public static final class_9886 BATTLE_FURY_MATERIAL = new class_9886(
            class_3481.field_49925, 2500, 10.0f, 4.0f, 20,
            class_3489.field_52387);

    /**
     * Gives the axe base the shared material, a 6.0 attack damage modifier and a -3.0 attack speed
     * modifier; callers supply only the item properties.
     */
    public BattleFuryAxeItem(class_1792.class_1793 properties) {
        super(BATTLE_FURY_MATERIAL, 6.0f, -3.0f, properties);
    }

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        super.method_7873(stack, target, attacker);

        // The attacker's world must be a class_3218 because every perk below needs serverLevel for
        // damage sources and particles; on any other world the method stops after the parent's hit
        // handling.
        if (!(attacker.method_73183() instanceof class_3218 serverLevel)) return;
        if (!ModConfig.INSTANCE.masterPerksEnabled || !ModConfig.INSTANCE.battleFury.enabled) return;

        // 1. QUELLING — bonus damage vs. hostile monsters
        if (target instanceof class_1588) {
            // Flat configured bonus times the global multiplier, for example 4.0 × 1.5 = 6.0,
            // dealt as a separate damage call on top of the swing.
            float quellBonus = (float) (ModConfig.INSTANCE.battleFury.quellBonusDamage
                    * ModConfig.INSTANCE.globalDamageMultiplier);
            target.field_6008 = 0; // the hit that just landed must not swallow the bonus
            // A player attacker gets a player damage source and any other attacker a mob source,
            // so the bonus is credited to whoever swung; cleave makes the same choice below.
            target.method_64397(serverLevel,
                    attacker instanceof class_1657 p
                            ? serverLevel.method_48963().method_48802(p)
                            : serverLevel.method_48963().method_48812(attacker),
                    quellBonus);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11205,
                        target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                        8, 0.25, 0.25, 0.25, 0.1);
            }
        }

        // 2. CLEAVE — hit nearby enemies in a forward cone
        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        // With Aghanim the radius is fixed at 8.0 whatever the config says; otherwise cleaveRadius
        // is used unchanged.
        double radius = hasAgh ? 8.0 : ModConfig.INSTANCE.battleFury.cleaveRadius;
        float cleaveDmg = (float) (ModConfig.INSTANCE.battleFury.cleaveDamage
                * ModConfig.INSTANCE.globalDamageMultiplier);
        // Example: cleaveDamage 5.0 × multiplier 1.0 gives 5.0 per cleaved enemy, raised to 8.0
        // with Aghanim.
        if (hasAgh) cleaveDmg *= 1.6f; // Aghanim's bonus

        class_243 attackerPos = attacker.method_73189();
        class_243 lookVec = attacker.method_5720().method_1029();
        // The box is built around the main target's bounding box, grown by radius horizontally and
        // 2 vertically, so cleave reach is measured from the target, not from the attacker.
        class_238 box = target.method_5829().method_1009(radius, 2, radius);
        // Leaves out the attacker, the main target (already hit by the swing), anything not alive,
        // and anything for which method_5722(attacker) is true.
        List<class_1309> enemies = serverLevel.method_8390(class_1309.class, box,
                e -> e != attacker && e != target && e.method_5805() && !e.method_5722(attacker));
        boolean hitAny = false;
        for (class_1309 enemy : enemies) {
            // dir is the unit vector from attacker to enemy, and its dot product with the
            // normalised look vector is the cosine of the angle between them. An enemy is skipped
            // only when that cosine is -0.2 or less, about 101.5 degrees off the facing, so
            // enemies to the side are still hit.
            class_243 dir = enemy.method_73189().method_1020(attackerPos).method_1029();
            // Require a forward arc unless Aghanim
            if (!hasAgh && lookVec.method_1026(dir) <= -0.2) continue;
            // Each enemy in the arc takes the same cleave damage, with no falloff over distance.
            enemy.method_64397(serverLevel,
                    attacker instanceof class_1657 p
                            ? serverLevel.method_48963().method_48802(p)
                            : serverLevel.method_48963().method_48812(attacker),
                    cleaveDmg);
            // Knockback: toward the attacker with Aghanim, otherwise away from the main target
            class_243 knockDir = hasAgh
                    ? attackerPos.method_1020(enemy.method_73189()).method_1029().method_1021(0.35)
                    : enemy.method_73189().method_1020(target.method_73189()).method_1029().method_1021(0.35);
            // Adds the knockback to the current velocity instead of replacing it; only the x and z
            // parts of the 0.35-length push are used, with a fixed 0.1 upward.
            enemy.method_18799(enemy.method_18798().method_1031(knockDir.field_1352, 0.1, knockDir.field_1350));
            // Marks the velocity as changed so the push reaches clients.
            enemy.field_6037 = true;
            hitAny = true;
        }

        // Big visual on the main target
        serverLevel.method_65096(class_2398.field_11227,
                target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                1, 0, 0, 0, 0);

        // The sound and the second particle burst play only if at least one cleave target was hit.
        // The single particle above plays on every hit, even when enableParticles is off.
        if (hitAny) {
            serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14706, class_3419.field_15248, 1.3f, 0.85f);
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11205,
                        target.method_23317(), target.method_23318() + 0.8, target.method_23321(),
                        12, 0.5, 0.3, 0.5, 0.15);
            }
        }
    }

    /**
     * Passive healing — Battle Fury refreshes the wielder's HP slowly while held.
     */
    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // Heals only when the axe is in slot field_6173 and the holder is a player.
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            if (ModConfig.INSTANCE.masterPerksEnabled && ModConfig.INSTANCE.battleFury.enabled) {
                boolean hasAgh = AghanimHelper.hasAghanim(player);
                int interval = hasAgh ? 40 : 100;
                // field_6012 is the player's age in ticks, so healing fires once per interval. At
                // 20 ticks per second that is 1.0 health every 5 s, or 2.0 every 2 s with Aghanim.
                // It is skipped at full health.
                if (player.field_6012 % interval == 0 && player.method_6032() < player.method_6063()) {
                    player.method_6025(hasAgh ? 2.0f : 1.0f);
                    if (ModConfig.INSTANCE.enableParticles) {
                        world.method_65096(class_2398.field_11201,
                                player.method_23317(), player.method_23318() + player.method_17682() + 0.3, player.method_23321(),
                                1, 0.1, 0.1, 0.1, 0.02);
                    }
                }
            }
        }
        // The parent tick runs whether or not healing happened.
        super.method_7888(stack, world, entity, slot);
    }

    // ===== TREE CHOP =====

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        // The state is read on both sides so the sneaking log check gives the same result on
        // client and server.
        class_2680 state = level.method_8320(pos);

        // Only chop when sneaking (regular right-click passes through to default behavior)
        if (player != null && player.method_21823() && state.method_26164(class_3481.field_15475)) {
            // The flood fill and block breaking happen only on the server.
            if (!level.method_8608() && level instanceof class_3218 serverLevel) {
                int felled = chopTree(serverLevel, pos, player, context.method_8041());
                if (felled > 0) {
                    // The 25-tick cooldown is set only after at least one log was felled.
                    player.method_7357().method_62835(context.method_8041(), 25);
                    return class_1269.field_5812;
                }
            }
            // Also returned on the client and when nothing was felled, so a sneaking use on a log
            // never reaches the parent's handling.
            return class_1269.field_5812;
        }

        // Any use that is not sneaking, or not on a log, keeps the parent axe behaviour.
        return super.method_7884(context);
    }

    /**
     * Breadth-first search from startPos through the 17 neighbours on the same layer and the layer
     * above, collecting log-tagged positions up to treeChopMaxLogs. It then breaks them together
     * with leaves on their faces, plays sounds, wears the axe and reports the count. It returns
     * the number of logs broken, or 0 when nothing was collected.
     */
    private int chopTree(class_3218 level, class_2338 startPos,
                          class_1657 player, class_1799 axe) {
        int maxLogs = ModConfig.INSTANCE.battleFury.treeChopMaxLogs;
        Queue<class_2338> queue = new ArrayDeque<>();
        Set<class_2338> visited = new HashSet<>();
        List<class_2338> logsToBreak = new ArrayList<>();

        queue.add(startPos);
        // visited holds every position already examined, so no log is queued twice and each
        // neighbour's state is read at most once.
        visited.add(startPos);

        // The cap is checked before each poll, so no more than maxLogs positions are collected; a
        // cap of 0 or less collects nothing and the method returns 0.
        while (!queue.isEmpty() && logsToBreak.size() < maxLogs) {
            class_2338 current = queue.poll();
            class_2680 currentState = level.method_8320(current);

            if (currentState.method_26164(class_3481.field_15475)) {
                logsToBreak.add(current);
                // Neighbors on the same layer and one layer up
                for (int dx = -1; dx <= 1; dx++) {
                    // Since dy never goes negative, logs below startPos are never reached; using
                    // the axe mid-trunk leaves the lower part standing.
                    for (int dy = 0; dy <= 1; dy++) {  // never downward
                        for (int dz = -1; dz <= 1; dz++) {
                            if (dx == 0 && dy == 0 && dz == 0) continue;
                            class_2338 neighbor = current.method_10069(dx, dy, dz);
                            // Set.add both tests and marks. Non-log neighbours are marked too, so
                            // they are not read again from another log.
                            if (visited.add(neighbor)) {
                                class_2680 nState =
                                        level.method_8320(neighbor);
                                if (nState.method_26164(class_3481.field_15475)) {
                                    queue.add(neighbor);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Without this, a chop that collected nothing would still play sounds, damage the axe and
        // send the message.
        if (logsToBreak.isEmpty()) return 0;

        // Break all logs + adjacent leaves
        for (class_2338 logPos : logsToBreak) {
            // The true flag makes the block drop items, with the player as the breaker.
            level.method_8651(logPos, true, player);
            // Also break adjacent leaves
            for (class_2350 dir : class_2350.values()) {
                class_2338 leafPos = logPos.method_10093(dir);
                if (level.method_8320(leafPos).method_26164(class_3481.field_15503)) {
                    level.method_8651(leafPos, true, player);
                }
            }
        }

        level.method_43128(null, startPos.method_10263(), startPos.method_10264(), startPos.method_10260(),
                class_3417.field_15215, class_3419.field_15245, 1.6f, 0.85f);
        level.method_43128(null, startPos.method_10263(), startPos.method_10264(), startPos.method_10260(),
                class_3417.field_14840, class_3419.field_15248, 1.2f, 0.9f);
        // Durability cost is half the log count, rounded down, but at least 1: 1 log costs 1, 7
        // logs cost 3, 20 logs cost 10.
        axe.method_7970(Math.max(1, logsToBreak.size() / 2), player, class_1304.field_6173);

        // The count fills the translated message, and true shows it in the action bar rather than
        // in chat.
        player.method_7353(class_2561.method_43469(
                "message.mace_arsenal.battle_fury_chop", logsToBreak.size()), true);
        return logsToBreak.size();
    }

    /**
     * Four fixed translation keys are added before the parent's tooltip lines.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
                                Consumer<class_2561> textConsumer,
                                class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.battle_fury.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.battle_fury.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.battle_fury.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.battle_fury.4"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
