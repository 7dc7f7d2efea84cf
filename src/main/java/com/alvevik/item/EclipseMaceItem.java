/*
 * Implements a right-click area attack on the server that hits every living entity in a 10-block
 * box around the user that is not the user, is alive, and for which method_5722 with the user is
 * false. Each such entity takes damage, has method_5639 and method_32317 applied and is flagged,
 * after which particles and two sounds play and a cooldown starts. Damage multiplies the stack's
 * ability multiplier by the user's Aghanim multiplier. The cooldown starts from config seconds and
 * passes through the stack adjustment and then the Aghanim adjustment. A cooldown still running
 * blocks the use before any effect.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * EclipseMace Item
 * ACTIVE (Right Click): Eclipse Storm — damages every enemy around the user,
 * sets them on fire and applies freezing ticks.
 * Damage scales with the ability multipliers; cooldown comes from the config.
 */
public class EclipseMaceItem extends BaseMaceItem {

    public EclipseMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            double radius = 10.0;
            class_238 aoe = user.method_5829().method_1014(radius);

            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, aoe,
                    e -> e != user && e.method_5805() && !e.method_5722(user));

            // Both multipliers combine before scaleDamage sees 18; for example, 1.2 from the stack
            // and 1.5 from Aghanim give 18 × 1.8 = 32.4 before scaling.
            float abilityMult = getAbilityMultiplier(stack) * AghanimHelper.getAbilityMultiplier(user);
            float damage = scaleDamage(18.0f * abilityMult);

            for (class_1309 enemy : enemies) {
                // The damage source comes from method_48831, which takes no attacker argument,
                // unlike the user-built sources in the other items here.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), damage);
                enemy.method_5639(6.0f);
                enemy.method_32317(120);
                enemy.field_6037 = true;
            }

            // Eclipse particle burst pattern
            for (int i = 0; i < 6; i++) {
                // Six bursts land at random offsets of up to 6 blocks either way on X and Z (a
                // random value in [0,1) minus 0.5, times 12), unrelated to where the enemies
                // stand.
                double ox = (serverLevel.field_9229.method_43058() - 0.5) * 12;
                double oz = (serverLevel.field_9229.method_43058() - 0.5) * 12;
                double x = user.method_23317() + ox, z = user.method_23321() + oz;
                serverLevel.method_65096(class_2398.field_11248, x, user.method_23318() + 1, z, 1, 0, 0, 0, 0);
                serverLevel.method_65096(class_2398.field_11207, x, user.method_23318() + 1, z, 20, 0.4, 0.8, 0.4, 0.1);
            }

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_19344, class_3419.field_15248, 2.0f, 1.4f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14865, class_3419.field_15248, 1.6f, 1.8f);

            // Config seconds convert to ticks at 20 per second, so 30 seconds gives 600 ticks; the
            // stack adjustment runs first and the Aghanim adjustment is applied to its result.
            int baseCooldown = ModConfig.INSTANCE.artifacts.eclipseCooldownSeconds * 20;
            int cd = AghanimHelper.getAdjustedCooldown(user,
                    getAdjustedCooldown(stack, baseCooldown));
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.eclipse.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.eclipse_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.eclipse_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.eclipse_mace.3"));
    }
}
