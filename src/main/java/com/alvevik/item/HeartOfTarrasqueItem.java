/*
 * Grants a timed burst of three class_1293 effects when used on the server, then puts the stack on
 * a cooldown that AghanimHelper can adjust. The effect lengths depend on AghanimHelper.hasAghanim,
 * and two sounds, optional particles and a translated message follow. Alongside this, a static
 * ConcurrentHashMap holds the last damage time per player UUID, shared by all instances and filled
 * only through recordDamageTaken.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class HeartOfTarrasqueItem extends class_1792 {

    // Track damage taken per player UUID -> game time (ticks) of last damage
    public static final Map<UUID, Long> LAST_DAMAGE_TAKEN = new ConcurrentHashMap<>();

    public HeartOfTarrasqueItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Records the game time at which a player last took damage.
     */
    public static void recordDamageTaken(class_1657 player, long gameTime) {
        // The key is whatever method_5667 returns for the player; a second call for the same
        // player overwrites the earlier time, so only the latest value is kept.
        LAST_DAMAGE_TAKEN.put(player.method_5667(), gameTime);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slotContext) {
        super.method_7888(stack, level, entity, slotContext);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // The cooldown check comes before the side check, so a stack on cooldown returns
        // field_21466 on both sides without setting anything.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Only the server side applies the cooldown, effects and feedback; the client falls
        // through to the final field_21466.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // Apply cooldown
            int baseCooldown = ModConfig.INSTANCE.artifacts.heartCooldownSeconds * 20;
            // The base is config seconds times 20 ticks, so 30 seconds gives 600 ticks before
            // AghanimHelper adjusts it.
            int cd = AghanimHelper.getAdjustedCooldown(player, baseCooldown);
            player.method_7357().method_62835(stack, cd);

            // Enraged Regeneration: 15s with Agh, 10s without
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            int duration = hasAgh ? 300 : 200;
            player.method_6092(new class_1293(class_1294.field_5924, duration, 2));
            // This effect runs twice as long as the other two (400 ticks, or 600 with Agh) and at
            // amplifier 3, while the others use amplifiers 2 and 0.
            player.method_6092(new class_1293(class_1294.field_5898, duration * 2, 3));
            player.method_6092(new class_1293(class_1294.field_5907, duration, 0));

            // Particles and sounds
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14703, class_3419.field_15248, 2.0f, 1.2f);
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14726, class_3419.field_15248, 1.5f, 0.8f);

            // Only the particles depend on the config switch; the two sounds above always play.
            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_11201,
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        25, 0.7, 0.8, 0.7, 0.1);
                serverLevel.method_65096(class_2398.field_11211,
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        20, 0.6, 0.8, 0.6, 0.1);
            }

            player.method_7353(class_2561.method_43471("message.mace_arsenal.heart.active"), true);
            // field_5812 is returned only after the cooldown has been set and the effects applied.
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display,
            Consumer<class_2561> builder, class_1836 isAdvanced) {
        // Five fixed translation keys are added in numeric order, independent of the stack and the
        // advanced flag.
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.heart_of_tarrasque.1"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.heart_of_tarrasque.2"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.heart_of_tarrasque.3"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.heart_of_tarrasque.4"));
        builder.accept(class_2561.method_43471("tooltip.mace_arsenal.heart_of_tarrasque.5"));
    }
}
