/*
 * Gives a mace a stealth kit: its smash weakens nearby enemies and cloaks the attacker, and its
 * use ability moves the player forward. Both read the spectral config section for radius and
 * invisibility length. The use path returns to the base behaviour whenever the master or per-mace
 * switch is off. SafeTeleportHelper picks the landing spot; this class passes only the distance.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.SafeTeleportHelper;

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
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public class SpectralMaceItem extends BaseMaceItem {

    public SpectralMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.spectral.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();
        // The sound always plays; the particles depend on enableParticles.
        playSound(level, x, y, z, class_3417.field_14917, 2.0f, 1.2f);
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(class_2398.field_11248, x, y + 1.0, z, 50, 2.0, 1.5, 2.0, 0.2);
        }

        // Apply status effects to nearby enemies
        double radius = ModConfig.INSTANCE.spectral.flareRadius;
        // Each enemy within flareRadius gets a 400-tick and an 80-tick effect but takes no damage.
        for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
            enemy.method_6092(new class_1293(class_1294.field_5912, 400, 0));
            enemy.method_6092(new class_1293(class_1294.field_5919, 80, 0));
        }

        // Buff the attacker and cloak it with temporary invisibility
        int invisDuration = ModConfig.INSTANCE.spectral.invisibilityDurationSeconds * 20;
        // The 600-tick buff is fixed, while invisibility length comes from config: an
        // invisibilityDurationSeconds of 5 gives 100 ticks. Both apply even when no enemy was
        // near.
        attacker.method_6092(new class_1293(class_1294.field_5925, 600, 0));
        attacker.method_6092(new class_1293(class_1294.field_5905, invisDuration, 0));
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(level, player, hand);
        }
        class_1799 stack = player.method_5998(hand);

        // On cooldown: no teleport or effects.
        if (player.method_7357().method_7904(stack)) return class_1269.field_21466;

        // Also needs a class_3222, the type the teleport helper takes; any other call ends at the
        // last return without starting a cooldown.
        if (!level.method_8608() && level instanceof class_3218 sl && player instanceof class_3222 serverPlayer) {
            // Base of 300 ticks before getAdjustedCooldown, started before the teleport.
            int cd = getAdjustedCooldown(stack, 300);
            player.method_7357().method_62835(stack, cd);

            // Blink up to 12 blocks in the look direction
            SafeTeleportHelper.teleportPlayerSafely(serverPlayer, 12.0);

            // Brief invisibility and speed
            player.method_6092(new class_1293(class_1294.field_5905, 60, 0));
            // Together with the 60-tick effect above, this grants speed at amplifier 1 for 60
            // ticks after the teleport.
            player.method_6092(new class_1293(class_1294.field_5904, 60, 1));

            // The particles and sound read the player's coordinates after the teleport, so they
            // appear at the arrival point; these particles ignore enableParticles.
            sl.method_65096(class_2398.field_11248, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.8, 0.5, 0.1);
            playSound(sl, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14879, 1.8f, 1.4f);

            player.method_7353(class_2561.method_43471("message.mace_arsenal.spectral.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // Four translation keys, added in numbered order.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.spectral_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.spectral_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.spectral_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.spectral_mace.4"));
    }
}
