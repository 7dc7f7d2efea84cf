/*
 * Gives a mace three extra effects. onNormalHit sometimes adds damage and field_5909 to the struck
 * target. onSmashAttack spawns a class_1538 on the target, damages everything getNearbyEnemies
 * returns within thunderclap.lightningRadius and gives the attacker two timed effects. method_7836
 * casts a 25.0 ray from the user's eye, spawns a class_1538 at the ray's method_17784 position and
 * damages entities in a box there. It defers to the superclass when either config switch is off
 * and returns field_21466 while on cooldown. It applies the 400 base cooldown before spawning
 * anything.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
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
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class ThunderclapMaceItem extends BaseMaceItem {
    public ThunderclapMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.thunderclap.enabled;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // The extra effect runs only when field_9229.method_43057() returns below 0.35F; any other
        // result leaves the normal hit unchanged.
        if (level.field_9229.method_43057() < 0.35F) {
            // field_6008 is zeroed right before the second method_64397 call on the same target
            // this hit just struck.
            target.field_6008 = 0;
            // This uses scaleDamage(4.0F) with no getAbilityMultiplier factor, unlike the use
            // ability.
            target.method_64397(level, level.method_48963().method_48809(), scaleDamage(4.0F));
            target.method_6092(new class_1293(class_1294.field_5909, 40, 1));
            if (ModConfig.INSTANCE.enableParticles) {
                level.method_65096(class_2398.field_29644, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.4, 0.5, 0.4, 0.15);
            }
            playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14956, 1.0F, 1.4F);
        }
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();

        // A null result only skips the bolt; the sound, particles, area damage and attacker
        // effects still run.
        class_1538 lightning = class_1299.field_6112.method_5883(level, class_3730.field_16461);
        if (lightning != null) {
            lightning.method_33574(target.method_73189());
            // This passes false here, while TeslaTrapItem passes true for its bolts.
            lightning.method_29498(false);
            level.method_8649(lightning);
        }

        playSound(level, x, y, z, class_3417.field_14865, 2.0F, 1.0F);
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_29644, x, y + 1.0, z, 50, 1.5, 1.0, 1.5, 0.2);
        }

        double radius = ModConfig.INSTANCE.thunderclap.lightningRadius;
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // Each enemy takes scaleDamage(7.0F), with no ability multiplier on this path.
            enemy.method_64397(level, level.method_48963().method_48809(), scaleDamage(7.0F));
            enemy.method_6092(new class_1293(class_1294.field_5909, 100, 2));
        }

        // The value in seconds is multiplied by 20. A speedDurationSeconds of 6 gives 120, and
        // both attacker effects share that length.
        int speedTicks = ModConfig.INSTANCE.thunderclap.speedDurationSeconds * 20;
        attacker.method_6092(new class_1293(class_1294.field_5904, speedTicks, 1));
        attacker.method_6092(new class_1293(class_1294.field_5907, speedTicks, 0));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // The cooldown is set before the ray and the bolt, so it applies even when method_5883
            // returns null or no entity is in range.
            int cd = getAdjustedCooldown(stack, 400);
            user.method_7357().method_62835(stack, cd);

            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            class_3965 hit = world.method_17742(new class_3959(
                    eye,
                    eye.method_1019(look.method_1021(25.0)),
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));

            // method_17784() is taken without checking the hit type, unlike TeslaTrapItem, so both
            // the bolt and the damage box are centred on it in every case.
            class_243 targetPos = hit.method_17784();
            class_1538 bolt = class_1299.field_6112.method_5883(serverLevel, class_3730.field_16461);
            if (bolt != null) {
                bolt.method_33574(targetPos);
                serverLevel.method_8649(bolt);
            }

            // The box runs from targetPos to targetPos and then goes through method_1014(5.0). The
            // filter skips the user, entities for which method_5805 is false, and those with
            // method_5722(user).
            for (class_1309 enemy : serverLevel.method_8390(class_1309.class, new class_238(targetPos, targetPos).method_1014(5.0), e -> e != user && e.method_5805() && !e.method_5722(user))) {
                // Here getAbilityMultiplier multiplies the result of scaleDamage. With a
                // multiplier of 1.5, each enemy takes 1.5 times scaleDamage(12.0F).
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48809(), scaleDamage(12.0F) * getAbilityMultiplier(stack));
                enemy.method_6092(new class_1293(class_1294.field_5909, 80, 2));
            }

            // Added on every use that reaches this branch, even when the box held no entity.
            user.method_6092(new class_1293(class_1294.field_5904, 160, 1));
            user.method_7353(class_2561.method_43471("message.mace_arsenal.thunderclap.active"), true);
            return class_1269.field_5812;
        }
        // Reached when method_8608() is true or world is not a class_3218, after the cooldown
        // check has passed; no cooldown is set on this branch.
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Four fixed keys, added in order 1 to 4.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.thunderclap_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.thunderclap_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.thunderclap_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.thunderclap_mace.4"));
    }
}
