/*
 * Gives a player a timed damage-reflection state, keyed by player UUID. Using the item records an
 * expiry tick in a static map shared by every instance, plays activation effects and starts a
 * cooldown. handleDamageReaction is called from outside with the damage a victim took; it checks
 * that map through isActive and deals part of that damage back to a living attacker. While the
 * state lasts, method_7888 adds a light particle trail. Entries here are only replaced by a later
 * use and never removed, so isActive depends on comparing the stored expiry with the current tick.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class BladeMailItem extends class_1792 {
    /**
     * Maps a player UUID to the tick at which reflection ends. Being static, it is shared by all
     * instances and all levels, and each use replaces the previous expiry.
     */
    private static final Map<UUID, Long> ACTIVE_BLADE_MAIL = new ConcurrentHashMap<>();

    public BladeMailItem(class_1792.class_1793 properties) {
        super(properties);
    }

    // Static tracking for server side
    public static boolean isActive(UUID playerUuid, long gameTime) {
        // A missing key yields null and counts as inactive. The test is strict, so with expiry
        // 1160 the state holds through tick 1159 and is off at 1160.
        Long expiry = ACTIVE_BLADE_MAIL.get(playerUuid);
        return expiry != null && gameTime < expiry;
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // This check runs before the side test, so a stack that is cooling down returns
        // field_21466 on either side without any effects.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Recording the expiry and everything else below happens only when method_8608 is false
        // and both the level and the player are the class_3218 and class_3222 subclasses.
        // Otherwise the method falls through to field_21466.
        if (!level.method_8608() && level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer) {
            long durationTicks = 160L; // 8 seconds
            // Expiry is the current tick plus 160, so a use at tick 1000 reflects damage on ticks
            // 1000 to 1159.
            ACTIVE_BLADE_MAIL.put(player.method_5667(), serverLevel.method_75260() + durationTicks);

            // Fire sounds
            serverLevel.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15150, class_3419.field_15248, 1.8f, 0.8f);
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14559, class_3419.field_15248, 1.2f, 1.2f);

            // Activation VFX
            serverLevel.method_65096(class_2398.field_11205,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 0.7, 0.8, 0.7, 0.2);
            serverLevel.method_65096(class_2398.field_11208,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.6, 0.8, 0.6, 0.1);

            player.method_7353(class_2561.method_43471("message.mace_arsenal.blade_mail_active"), true);

            // Start CD
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 1000); // 50 seconds base
            // The 1000-tick base goes through BaseMaceItem.getAdjustedCooldown with this stack
            // before it is applied, so the real length depends on that helper.
            player.method_7357().method_62835(stack, cd);

            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    // Damage reflection logic
    public static void handleDamageReaction(class_3218 level, class_1309 victim, class_1282 damageSource, float damageTaken) {
        // A null victim, or damage of zero or less, ends here, so a hit reported as 0 reflects
        // nothing.
        if (victim == null || damageTaken <= 0.0f) return;

        long currentTick = level.method_75260();
        // Uses the victim's level tick, which is the same clock the expiry was built from when the
        // item was used.
        if (!isActive(victim.method_5667(), currentTick)) return;

        // method_5529 supplies the attacker. Sources with no attacker, non-living attackers and
        // self-inflicted damage all fail the check below and are skipped.
        class_1297 attacker = damageSource.method_5529();
        if (attacker instanceof class_1309 livingAttacker && attacker != victim) {
            // Has Aghanim? Scepter reflection is 150% as magic damage
            boolean hasAgh = AghanimHelper.hasAghanim(victim);
            float multiplier = hasAgh ? 1.5f : 0.80f; // Base: 80%

            // Re-inflict damage
            float reflectedDamage = damageTaken * multiplier;
            // Reflected damage is the damage taken times the multiplier, with a floor of 0.5. For
            // example, 10 taken gives 8, or 15 with the Aghanim check, and 0.4 taken gives 0.32,
            // which is raised to 0.5.
            if (reflectedDamage < 0.5f) reflectedDamage = 0.5f;

            // Direct damage pass (Scepter deals magic damage, base deals thorns damage)
            if (hasAgh) {
                // The Aghanim branch builds its source with method_48831, which takes no entity.
                // The other branch passes the victim to method_48818, so that source carries the
                // victim.
                livingAttacker.method_64397(level, level.method_48963().method_48831(), reflectedDamage);
            } else {
                livingAttacker.method_64397(level, level.method_48963().method_48818(victim), reflectedDamage);
            }

            // Reflect VFX & Sound
            level.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(),
                    class_3417.field_14663, class_3419.field_15248, 1.4f, 1.1f);
            // One sound plays at the victim and one at the attacker. Both particle bursts are
            // centred one block above the attacker's feet.
            level.method_43128(null, livingAttacker.method_23317(), livingAttacker.method_23318(), livingAttacker.method_23321(),
                    class_3417.field_14833, class_3419.field_15248, 0.8f, 1.5f);

            level.method_65096(class_2398.field_11205,
                    livingAttacker.method_23317(), livingAttacker.method_23318() + 1.0, livingAttacker.method_23321(),
                    30, 0.4, 0.6, 0.4, 0.25);
            level.method_65096(class_2398.field_11209,
                    livingAttacker.method_23317(), livingAttacker.method_23318() + 1.0, livingAttacker.method_23321(),
                    15, 0.3, 0.5, 0.3, 0.1);
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, level, entity, slot);
        if (entity instanceof class_1657 player) {
            // Particles appear only while isActive holds for this player and only on every fourth
            // tick. For one stack, that gives up to 40 small bursts over the 160 active ticks.
            if (isActive(player.method_5667(), level.method_75260()) && level.method_75260() % 4 == 0) {
                level.method_65096(class_2398.field_11205,
                        player.method_23317(), player.method_23318() + 0.8, player.method_23321(),
                        3, 0.4, 0.6, 0.4, 0.05);
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // Adds four translated tooltip lines in a fixed order and does not call super.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.blade_mail.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.blade_mail.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.blade_mail.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.blade_mail.4"));
    }
}
