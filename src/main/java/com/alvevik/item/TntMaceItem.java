/*
 * Defines a mace that turns hits into explosions and TNT, with larger results when
 * AghanimHelper.hasAghanim reports the attacker. A normal hit buffs the attacker and then explodes
 * at the target. A smash adds an upward push on the attacker, a bigger explosion and a ring of lit
 * TNT. The use action sets a cooldown and throws five TNT along the user's look direction. Because
 * isMacePerkEnabled always returns true, only the global masterPerksEnabled switch disables the
 * use action.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class TntMaceItem extends BaseMaceItem {

    public TntMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return true;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker,
                                class_3218 level) {
        // Checked on every hit, so the enhanced power applies on each strike for which the helper
        // returns true.
        boolean enhanced = AghanimHelper.hasAghanim(attacker);
        // The blast point is raised 0.5 above the target's base.
        double tx = target.method_23317(), ty = target.method_23318() + 0.5, tz = target.method_23321();

        // Resistance and fire resistance for the attacker
        attacker.method_6092(new class_1293(class_1294.field_5907, 40, 3, false, false));
        // The effects are granted before the explosion call, so they are already in place when the
        // blast next to the target is processed.
        attacker.method_6092(new class_1293(class_1294.field_5918, 80, 0, false, false));

        // Explosion on contact
        level.method_8437(attacker, tx, ty, tz, enhanced ? 9.0f : 5.5f, class_1937.class_7867.field_40891);

        // Particle count is 3 when enhanced and 2 otherwise, with zero spread.
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_11221, tx, ty, tz,
                    enhanced ? 3 : 2, 0, 0, 0, 0);
            level.method_65096(class_2398.field_17430, tx, ty, tz,
                    30, 1.2, 1.2, 1.2, 0.08);
        }
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker,
                                  class_3218 level) {
        boolean enhanced = AghanimHelper.hasAghanim(attacker);
        double tx = target.method_23317(), ty = target.method_23318() + 0.5, tz = target.method_23321();

        // The smash grants stronger, longer versions of the normal-hit effects.
        attacker.method_6092(new class_1293(class_1294.field_5907, 60, 4, false, false));
        attacker.method_6092(new class_1293(class_1294.field_5918, 160, 0, false, false));
        // Adds 1.0 to the attacker's current vertical velocity rather than replacing it, so
        // horizontal motion is kept.
        attacker.method_18799(attacker.method_18798().method_1031(0, 1.0, 0));
        attacker.field_6037 = true;

        // Big explosion
        level.method_8437(attacker, tx, ty, tz, enhanced ? 14.0f : 8.0f, class_1937.class_7867.field_40891);

        // Spawn TNT around the impact point
        int tntCount = enhanced ? 8 : 5;
        // Spaces tntCount blocks evenly on a circle of radius 3: with 5 the angle steps by 72
        // degrees, and i = 1 lands about 0.93 along X and 2.85 along Z from the center.
        for (int i = 0; i < tntCount; i++) {
            double angle = 2 * Math.PI / tntCount * i;
            double ox = Math.cos(angle) * 3.0;
            double oz = Math.sin(angle) * 3.0;
            class_1541 tnt = new class_1541(level, tx + ox, ty + 0.5, tz + oz, attacker);
            // Fuses are staggered by 4 per block, from 20 to 36 for five or up to 48 for eight, so
            // they go off in sequence around the ring.
            tnt.method_6967(20 + i * 4);
            // Outward speed is 0.15 of the offset, at most 0.45 horizontally, plus 0.35 upward,
            // pushing each block away from the center.
            tnt.method_18800(ox * 0.15, 0.35, oz * 0.15);
            level.method_8649(tnt);
        }

        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_11221, tx, ty, tz, enhanced ? 6 : 3, 0.5, 0.5, 0.5, 0);
            level.method_65096(class_2398.field_11240, tx, ty, tz, 60, 2.5, 1.2, 2.5, 0.12);
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        // Only the server world spawns TNT; elsewhere the method returns before the cooldown is
        // set.
        if (!(world instanceof class_3218 serverLevel)) return class_1269.field_21466;

        // The base of 300 goes through getAdjustedCooldown and is stored before any TNT spawns.
        int cd = getAdjustedCooldown(stack, 300);
        user.method_7357().method_62835(stack, cd);

        user.method_6092(new class_1293(class_1294.field_5907, 120, 4, false, false));
        user.method_6092(new class_1293(class_1294.field_5918, 200, 0, false, false));

        // Throw 5 TNT in a spread
        class_243 look = user.method_5720();
        // The spawn origin sits 1.5 along the look vector, with height taken from method_23320
        // rather than the method_23318 used for the sounds.
        double originX = user.method_23317() + look.field_1352 * 1.5;
        double originY = user.method_23320() + look.field_1351 * 1.5;
        double originZ = user.method_23321() + look.field_1350 * 1.5;

        playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15079, 2.0f, 1.0f);
        playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14711, 1.8f, 0.8f);

        // i runs from -2 to 2, giving five blocks; fuses are 30, 38 and 46 by |i|, so the center
        // block goes first and the outer pair last.
        for (int i = -2; i <= 2; i++) {
            class_1541 tnt = new class_1541(serverLevel, originX, originY, originZ, user);
            tnt.method_6967(30 + Math.abs(i) * 8);
            // Random jitter is plus or minus 0.15, and i * 0.2 fans the blocks along world X
            // whatever the facing, so i = -2 gets between -0.55 and -0.25.
            double spreadX = (serverLevel.field_9229.method_43058() - 0.5) * 0.3 + i * 0.2;
            double spreadZ = (serverLevel.field_9229.method_43058() - 0.5) * 0.3;
            // Velocity is the look vector times 1.3, plus the spread and a fixed 0.3 lift.
            tnt.method_18799(look.method_1021(1.3).method_1031(spreadX, 0.3, spreadZ));
            serverLevel.method_8649(tnt);
        }

        user.method_7353(class_2561.method_43471("message.mace_arsenal.tnt.active"), true);
        return class_1269.field_5812;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tnt_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tnt_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tnt_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tnt_mace.4"));
        // A fifth line describes the use action, which the other mace tooltips here do not add.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.tnt_mace.active"));
    }
}
