/*
 * Decides whether an incoming hit on a holder of this talisman is dodged, and lets the holder
 * start a timed guaranteed-dodge window called Flutter. shouldDodgeAttack first requires the
 * talisman in either hand, then grants the dodge if Flutter is active, or else on a 25 % roll from
 * the server world's random source; each dodge plays particles and a sound, and a player also gets
 * an action-bar message. Using the item writes an expiry tick into the shared FLUTTER_ACTIVE_UNTIL
 * map, which isFlutterActive reads and prunes once it has passed. shouldDodgeAttack only decides
 * and plays feedback; the caller must drop the damage when it returns true.
 */
package com.alvevik.item;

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

/**
 * Evasion Talisman
 *
 * Our Minecraft implementation:
 *  - Passive (held in either hand): 25 % chance to fully ignore incoming attacks
 *  - Flutter (Active): every attack is dodged for 5 s, plus a speed boost
 *  - Cooldown: 800 ticks (40 s)
 */
public class EvasionTalismanItem extends class_1792 {

    /**
     * UUID → expiry tick of active Flutter.
     */
    public static final Map<UUID, Long> FLUTTER_ACTIVE_UNTIL = new ConcurrentHashMap<>();

    public EvasionTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Returns true if the given entity is currently in Flutter.
     */
    public static boolean isFlutterActive(class_1309 entity) {
        // A null entity is never in Flutter, so shouldDodgeAttack can pass its victim straight
        // through.
        if (entity == null) return false;
        Long expiry = FLUTTER_ACTIVE_UNTIL.get(entity.method_5667());
        if (expiry == null) return false;
        // The strict comparison keeps Flutter active on the expiry tick itself: cast at tick 1000
        // stores 1100, so ticks 1000 to 1100 count and the entry is removed on the first check at
        // tick 1101 or later.
        if (entity.method_73183().method_75260() > expiry) {
            // Expired — clean up
            FLUTTER_ACTIVE_UNTIL.remove(entity.method_5667());
            return false;
        }
        return true;
    }

    /** Returns true if this hit should be dodged based on passive or Flutter */
    public static boolean shouldDodgeAttack(class_1309 victim) {
        if (victim == null) return false;
        // Both held stacks are compared with ModItems.EVASION_TALISMAN, so neither Flutter nor the
        // passive chance applies when the talisman is elsewhere in the inventory.
        boolean hasTalisman = victim.method_6047().method_31574(ModItems.EVASION_TALISMAN)
            || victim.method_6079().method_31574(ModItems.EVASION_TALISMAN);
        if (!hasTalisman) return false;

        // Flutter is checked before the random roll, so a guaranteed dodge never draws from the
        // world's random source.
        if (isFlutterActive(victim)) {
            triggerDodgeFeedback(victim);
            return true;
        }
        // Outside a class_3218 world the passive chance is never rolled, so only Flutter can
        // produce a dodge there.
        if (victim.method_73183() instanceof class_3218 serverWorld) {
            // A draw below 0.25f gives the documented 25 % passive chance.
            if (serverWorld.field_9229.method_43057() < 0.25f) {
                triggerDodgeFeedback(victim);
                return true;
            }
        }
        return false;
    }

    /**
     * Feedback is emitted only in a class_3218 world; the action-bar message is sent only when the
     * victim is a class_1657.
     */
    private static void triggerDodgeFeedback(class_1309 victim) {
        if (!(victim.method_73183() instanceof class_3218 serverWorld)) return;
        serverWorld.method_65096(class_2398.field_11227,
            victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(),
            2, 0.2, 0.2, 0.2, 0.05);
        serverWorld.method_65096(class_2398.field_11204,
            victim.method_23317(), victim.method_23318() + 0.8, victim.method_23321(),
            10, 0.3, 0.3, 0.3, 0.1);
        serverWorld.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(),
            class_3417.field_14706,
            class_3419.field_15248, 1.5f, 1.6f);
        if (victim instanceof class_1657 player)
            player.method_7353(class_2561.method_43471("message.mace_arsenal.evasion.dodged"), true);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        if (world.method_8608() || !(world instanceof class_3218 serverWorld))
            return class_1269.field_21466;

        // The cooldown is set before Flutter is stored, so a second use within the 800 ticks is
        // rejected by the check above.
        user.method_7357().method_62835(stack, 800); // 40 s cooldown

        // 5 s = 100 ticks of guaranteed dodging
        FLUTTER_ACTIVE_UNTIL.put(user.method_5667(),
            serverWorld.method_75260() + 100L);

        // The 100-tick effect with amplifier 2 lines up with the 100-tick Flutter window stored
        // just above.
        user.method_6092(new class_1293(
            class_1294.field_5904, 100, 2));

        serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
            class_3417.field_14572, class_3419.field_15248, 2.0f, 1.2f);
        serverWorld.method_65096(class_2398.field_11204,
            user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 30, 0.5, 0.8, 0.5, 0.15);

        user.method_7353(class_2561.method_43471("message.mace_arsenal.evasion.flutter"), true);
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 ctx, class_10712 tooltipDisplay, Consumer<class_2561> textConsumer, class_1836 type) {
        // Four translated lines are added before the inherited tooltip lines.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.evasion_talisman.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.evasion_talisman.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.evasion_talisman.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.evasion_talisman.4"));
        super.method_67187(stack, ctx, tooltipDisplay, textConsumer, type);
    }
}
