/*
 * Implements a held lifesteal item with a timed rage mode. On the server, using it sets a
 * cooldown, stores an expiry tick per UUID in the shared UNHOLY_RAGE_UNTIL map and applies two
 * effects that last just as long. handleDamageLifesteal takes damage already dealt and heals the
 * holder by a fraction of it. The fraction is much larger while isUnholyRageActive finds an
 * unexpired entry. Expired entries are removed lazily, only when they are checked.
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
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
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

public class SatanicMaskItem extends class_1792 {
    /**
     * Maps entity UUID to the tick at which rage ends. An entry is removed only when
     * isUnholyRageActive finds it expired, so an entity that is never checked again keeps its
     * entry. Being a ConcurrentHashMap, it needs no outside locking for single gets and puts.
     */
    public static final Map<UUID, Long> UNHOLY_RAGE_UNTIL = new ConcurrentHashMap<>();

    public SatanicMaskItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public static boolean isUnholyRageActive(class_1309 entity) {
        if (entity == null) return false;

        Long expiry = UNHOLY_RAGE_UNTIL.get(entity.method_5667());
        if (expiry == null) return false;
        // The comparison is strictly greater, so rage still counts on the expiry tick itself:
        // expiry 1120 is active at tick 1120 and cleared at 1121.
        if (entity.method_73183().method_75260() > expiry) {
            UNHOLY_RAGE_UNTIL.remove(entity.method_5667());
            return false;
        }
        return true;
    }

    public static void handleDamageLifesteal(class_1309 attacker, float damageDealt) {
        if (attacker == null || damageDealt <= 0.0f) return;

        // The mask counts in either hand.
        boolean hasSatanic = attacker.method_6047().method_31574(ModItems.SATANIC_MASK)
                || attacker.method_6079().method_31574(ModItems.SATANIC_MASK);
        // Healing and particles run only when the attacker's world is a class_3218.
        if (!hasSatanic || !(attacker.method_73183() instanceof class_3218 serverLevel)) return;

        boolean hasAgh = AghanimHelper.hasAghanim(attacker);
        boolean rage = isUnholyRageActive(attacker);
        // Ratio is 0.25 normally, 0.35 with Aghanim, 2.0 during rage and 2.5 during rage with
        // Aghanim.
        float ratio = rage ? (hasAgh ? 2.5f : 2.0f) : (hasAgh ? 0.35f : 0.25f);
        // Heal is at least 1. For example, 3 damage at 0.25 gives 0.75, raised to 1, while 8
        // damage in rage with Aghanim heals 20.
        float healAmount = Math.max(1.0f, damageDealt * ratio);
        attacker.method_6025(healAmount);

        serverLevel.method_65096(
                rage ? class_2398.field_22248 : class_2398.field_11201,
                attacker.method_23317(),
                attacker.method_23318() + 1.2,
                attacker.method_23321(),
                rage ? (hasAgh ? 20 : 12) : 2,
                0.4,
                0.4,
                0.4,
                0.1
        );
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;

        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            int cd = BaseMaceItem.getAdjustedCooldown(stack, 900); // 45 Seconds
            user.method_7357().method_62835(stack, cd);
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            // 120 base ticks times the multiplier, truncated; 1.5 gives 180. The same value sets
            // the map expiry and both effect durations, so all three end together.
            int rageTicks = (int)(120f * abilityMult);
            // Replaces any earlier expiry, so a new use restarts rage from now instead of adding
            // to the time left.
            UNHOLY_RAGE_UNTIL.put(user.method_5667(), serverLevel.method_75260() + rageTicks);

            user.method_6092(new class_1293(class_1294.field_5907, rageTicks, 1));
            user.method_6092(new class_1293(class_1294.field_5910, rageTicks, 0));

            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14792, class_3419.field_15248, 1.2f, 1.8f);
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14733, class_3419.field_15248, 1.5f, 1.2f);
            serverLevel.method_65096(class_2398.field_22248,
                    user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 50, 0.8, 1.0, 0.8, 0.15);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.satanic.rage"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.satanic_mask.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.satanic_mask.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.satanic_mask.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.satanic_mask.4"));
    }
}
