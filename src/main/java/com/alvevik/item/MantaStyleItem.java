/*
 * An artifact whose use action, on the server and when not cooling down, starts a cooldown, strips
 * the player's harmful effects, grants short buffs, makes nearby mobs aimed at the player drop
 * that target, and plays sounds and optional particles. Aghanim, checked through AghanimHelper,
 * lengthens buffs, raises amplifiers, widens the mob search, adds effects on the player and the
 * confused mobs, and replaces the cooldown adjustment with a flat 60%.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4081;
import net.minecraft.class_6880;

public class MantaStyleItem extends class_1792 {

    public MantaStyleItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            // Config gives seconds, multiplied by 20 into ticks: 30 seconds gives 600 ticks, which
            // Aghanim cuts to (int)(600 * 0.6) = 360; otherwise AghanimHelper.getAdjustedCooldown
            // decides.
            int baseCooldown = ModConfig.INSTANCE.artifacts.mantaCooldownSeconds * 20;
            int cd = hasAgh ? (int)(baseCooldown * 0.6f) : AghanimHelper.getAdjustedCooldown(player, baseCooldown);

            player.method_7357().method_62835(stack, cd);

            // Harmful effects are collected first and removed in a second loop, so the
            // active-effect collection is not changed while it is being iterated.
            List<class_6880<class_1291>> harmfulEffects = new ArrayList<>();
            for (class_1293 inst : player.method_6026()) {
                // Only effects whose category equals class_4081.field_18272 are removed; the rest
                // stay.
                if (inst.method_5579().comp_349().method_18792() == class_4081.field_18272) {
                    harmfulEffects.add(inst.method_5579());
                }
            }
            for (var eff : harmfulEffects) {
                player.method_6016(eff);
            }
            player.method_5646();

            // Amplifier 4 for only 15 ticks, or 40 with Aghanim.
            int invulnTicks = hasAgh ? 40 : 15;
            player.method_6092(new class_1293(class_1294.field_5907, invulnTicks, 4));
            player.method_6092(new class_1293(class_1294.field_5904, hasAgh ? 160 : 120, hasAgh ? 3 : 2));

            if (hasAgh) {
                player.method_6092(new class_1293(class_1294.field_5905, 100, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5898, 300, 2, false, false, true));
            }

            // The player's bounding box grown by 14, or 24 with Aghanim, in every direction.
            double boxSize = hasAgh ? 24.0 : 14.0;
            class_238 confuseBox = player.method_5829().method_1014(boxSize);
            // Only mobs whose current target is this player are affected; others are left alone.
            List<class_1308> mobs = serverLevel.method_8390(class_1308.class, confuseBox,
                    m -> m.method_5968() == player);
            for (class_1308 mob : mobs) {
                // Clearing the target to null makes the mob drop the player; with Aghanim, two
                // 100-tick effects are added as well.
                mob.method_5980(null);
                if (hasAgh) {
                    mob.method_6092(new class_1293(class_1294.field_5919, 100, 0));
                    mob.method_6092(new class_1293(class_1294.field_5909, 100, 2));
                }
            }

            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14941, class_3419.field_15248, 2.0f, 1.1f);
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_26980, class_3419.field_15248, 2.0f, 1.4f);
            
            // Sounds always play; particles only when the global config enables them.
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11208,
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        50, 0.8, 1.0, 0.8, 0.2);
                // Two matching particle columns, 1.5 to either side of the player on the x axis.
                serverLevel.method_65096(class_2398.field_11214,
                        player.method_23317() + 1.5, player.method_23318() + 1.0, player.method_23321(),
                        25, 0.4, 0.8, 0.4, 0.1);
                serverLevel.method_65096(class_2398.field_11214,
                        player.method_23317() - 1.5, player.method_23318() + 1.0, player.method_23321(),
                        25, 0.4, 0.8, 0.4, 0.1);
            }

            player.method_7353(class_2561.method_43471("message.mace_arsenal.manta.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                                 class_10712 displayComponent, Consumer<class_2561> tooltipAdder,
                                 class_1836 tooltipFlag) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.manta_style.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.manta_style.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.manta_style.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.manta_style.4"));
    }
}
