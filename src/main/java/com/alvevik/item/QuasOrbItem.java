/*
 * Gives a carrying class_1657 slow regeneration on inventory ticks and, on use, an area burst that
 * damages, freezes and slows nearby class_1309 entities. Use first rejects a stack still on
 * cooldown. Then, only on a class_3218 world, it reads AghanimHelper.hasAghanim once and lets that
 * flag choose the cooldown, radius, damage, durations and amplifiers. Damage is further scaled by
 * AghanimHelper.getAbilityMultiplier, and the cooldown is set before any target is hit.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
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
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class QuasOrbItem extends class_1792 {
    public QuasOrbItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        // Only class_1657 carriers heal. field_6012 % 20 == 0 lets one tick in twenty through, and
        // the comparison with method_6063 stops healing once health reaches that value.
        if (entity instanceof class_1657 player) {
            // Heal slowly while the orb is carried
            if (player.method_5805() && player.field_6012 % 20 == 0 && player.method_6032() < player.method_6063()) {
                // Regenerate 0.5 health per second
                player.method_6025(0.5f);
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Checked before the side test, so a stack on cooldown returns field_21466 on both sides.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // Read once, so every choice below uses the same flag value.
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            
            // Cooldown comes from the config and is adjusted per user; with Aghanim it is a fixed 400 ticks
            int baseCooldown = ModConfig.INSTANCE.artifacts.quasCooldownSeconds * 20;
            // Example: quasCooldownSeconds = 30 gives baseCooldown 600 ticks, which
            // getAdjustedCooldown then adjusts per user; with the flag the config value is ignored
            // and 400 is used.
            int cd = hasAgh ? 400 : AghanimHelper.getAdjustedCooldown(user, baseCooldown);
            user.method_7357().method_62835(stack, cd);

            // AoE Burst
            double radius = hasAgh ? 16.0 : 7.5;
            class_238 aoe = user.method_5829().method_1014(radius);

            // Excludes the user, entities whose method_5805 is false, and any entity for which
            // method_5722(user) is true.
            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, aoe, 
                    e -> e != user && e.method_5805() && !e.method_5722(user));

            float damage = hasAgh ? 25.0f : 12.0f;
            // Example: a multiplier of 1.5 turns 12.0 into 18.0, or 25.0 into 37.5 with the flag.
            damage *= AghanimHelper.getAbilityMultiplier(user);

            for (class_1309 enemy : enemies) {
                // Every target takes the same amount, computed once before the loop.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48836(), damage);
                // Freeze them
                enemy.method_32317(hasAgh ? 300 : 200);
                
                // Apply Slowness
                enemy.method_6092(new class_1293(class_1294.field_5909, hasAgh ? 160 : 120, hasAgh ? 4 : 3));
                // Only with the flag does a second effect follow, lasting 160 ticks at amplifier
                // 1.
                if (hasAgh) {
                    enemy.method_6092(new class_1293(class_1294.field_5911, 160, 1));
                }
                
                // Set on each hit target after its effects are applied.
                enemy.field_6037 = true;
            }

            // Sounds
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15081, class_3419.field_15248, 2.0f, 0.8f);
            // Both sounds play at the user's exact position.
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_27853, class_3419.field_15248, 2.0f, 1.2f);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(class_2398.field_28013, 
                        user.method_23317(), user.method_23318() + 0.5, user.method_23321(), 
                        80, 3.0, 0.5, 3.0, 0.2);
                serverLevel.method_65096(class_2398.field_11230, 
                        user.method_23317(), user.method_23318() + 0.5, user.method_23321(), 
                        50, 2.5, 0.5, 2.5, 0.15);
            }

            // Shown only on the server path that applied the burst.
            user.method_7353(class_2561.method_43471("message.mace_arsenal.quas.active"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // Four fixed keys, independent of the stack.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.quas_orb.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.quas_orb.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.quas_orb.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.quas_orb.4"));
    }
}
