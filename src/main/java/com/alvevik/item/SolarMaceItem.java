/*
 * Adds three sun-themed behaviours to a mace through BaseMaceItem's hooks: a conditional bonus on
 * normal hits, an area burst on smash attacks and a right-click ability. onNormalHit and
 * onSmashAttack receive a server level from the caller. method_7836 first checks the master and
 * per-mace config switches, then handles its own cooldown. Damage figures pass through
 * scaleDamage, and enemy lists come from getNearbyEnemies, so the base class decides scaling and
 * which entities count.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3483;

public class SolarMaceItem extends BaseMaceItem {

    public SolarMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.solar.enabled;
    }

    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // 5 bonus damage to targets under open sky during the day
        boolean isDay = (level.method_8532() % 24000L) < 12000L;
        // The day test keeps the first half of each 24000-tick cycle: a time of 30000 leaves 6000
        // and qualifies, while 36500 leaves 12500 and does not. The method_8311 check at the
        // target's block position must also pass.
        if (isDay && level.method_8311(target.method_24515())) {
            // Zeroed just before the bonus call, which lands in the same hit as the normal damage,
            // so the counter left by that hit does not cut the extra 5.
            target.field_6008 = 0;
            target.method_64397(level, level.method_48963().method_48831(), scaleDamage(5f));
        }
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();
        playSound(level, x, y, z, class_3417.field_14703, 1.8f, 1.4f);
        if (ModConfig.INSTANCE.enableParticles) {
            // Both bursts are centred on the target and sent only when enableParticles is set; the
            // sound above plays either way.
            level.method_65096(class_2398.field_11207, x, y + 1.0, z, 30, 1.0, 0.8, 1.0, 0.1);
            level.method_65096(class_2398.field_11240, x, y + 0.8, z, 50, 1.5, 0.8, 1.5, 0.15);
        }

        // AOE damage around the target
        double radius = ModConfig.INSTANCE.solar.flareRadius;
        // Worked out once outside the loop because it is the same for every enemy; the config
        // double is cast to float before scaling.
        float holySmite = scaleDamage((float) ModConfig.INSTANCE.solar.holySmiteDamage);
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            // Undead take Holy Smite damage and burn
            if (enemy.method_5864().method_20210(class_3483.field_46232)) {
                enemy.method_20803(300); // 300 ticks of fire
                enemy.method_64397(level, level.method_48963().method_48831(), holySmite);
            } else {
                enemy.method_64397(level, level.method_48963().method_48831(), scaleDamage(6f));
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // If either the master switch or this mace's own switch is off, use falls back to the base
        // behaviour and no cooldown is checked or set.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(level, player, hand);
        }
        class_1799 stack = player.method_5998(hand);

        // Still on cooldown: stop before any effect or sound.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        // The ability runs only on a class_3218 level where method_8608 is false; any other call
        // reaches the final return without starting a cooldown.
        if (!level.method_8608() && level instanceof class_3218 sl) {
            // 600 is the base tick count before getAdjustedCooldown applies its stack-based
            // adjustment; the cooldown is started before any effect.
            int cd = getAdjustedCooldown(stack, 600);
            player.method_7357().method_62835(stack, cd);

            // Heal the user and grant a status effect
            player.method_6025(8f);
            player.method_6092(new class_1293(class_1294.field_5924, 160, 1));

            // Afflict, ignite and damage nearby enemies
            for (class_1309 target : getNearbyEnemies(player, 10.0, player)) {
                target.method_6092(new class_1293(class_1294.field_5919, 100, 0));
                target.method_5639(6f);
                target.method_64397(sl, sl.method_48963().method_48831(), scaleDamage(10f) * getAbilityMultiplier(stack));
            }

            // These particles are sent whatever enableParticles says, unlike the smash bursts.
            sl.method_65096(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
            playSound(sl, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14703, 2.0f, 1.6f);

            player.method_7353(class_2561.method_43471("message.mace_arsenal.solar.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Four translation keys, appended in numbered order.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.solar_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.solar_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.solar_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.solar_mace.4"));
    }
}
