package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Desolator — armour-corrupting blade.
 *  ▸ CORRUPTION (passive) — a melee hit while the Desolator is in the main hand corrupts
 *    the target for 5 s (7 s with Aghanim's). AlveVikMod deals 30 % (50 % when the
 *    corruption was applied with Aghanim's) of each hit a corrupted entity takes as extra magic damage.
 */
public class DesolatorItem extends class_1792 {

    /** entity UUID -> game time at which its corruption ends */
    public static final Map<UUID, Long> CORRUPTED_UNTIL = new ConcurrentHashMap<>();
    /** entities whose current corruption was applied with Aghanim's */
    public static final Set<UUID> AGHANIM_CORRUPTED = ConcurrentHashMap.newKeySet();

    public DesolatorItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** True while the entity's corruption has not expired at the given game time. */
    public static boolean isCorrupted(class_1309 entity, long time) {
        if (entity == null) return false;
        Long expiry = CORRUPTED_UNTIL.get(entity.method_5667());
        if (expiry == null) return false;
        if (time >= expiry) {
            CORRUPTED_UNTIL.remove(entity.method_5667());
            AGHANIM_CORRUPTED.remove(entity.method_5667());
            return false;
        }
        return true;
    }

    /** True while the entity is corrupted and the corruption was applied with Aghanim's. */
    public static boolean isAghanimCorrupted(class_1309 entity, long time) {
        return isCorrupted(entity, time) && AGHANIM_CORRUPTED.contains(entity.method_5667());
    }

    private static void corrupt(class_1309 target, class_3218 serverWorld, boolean hasAgh) {
        long duration = hasAgh ? 140L : 100L;
        CORRUPTED_UNTIL.put(target.method_5667(), serverWorld.method_75260() + duration);
        if (hasAgh) AGHANIM_CORRUPTED.add(target.method_5667());
        else        AGHANIM_CORRUPTED.remove(target.method_5667());
        serverWorld.method_65096(class_2398.field_11233,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(), hasAgh ? 20 : 12, 0.3, 0.5, 0.3, 0.05);
    }

    /**
     * Corrupts the target of a melee hit when the attacker holds the Desolator in the main hand.
     */
    public static void handleMeleeAttack(class_1309 attacker, class_1309 target) {
        if (attacker == null || target == null || !target.method_5805()) return;
        class_1799 held = attacker.method_6047();
        if (!held.method_31574(ModItems.DESOLATOR)) return;
        if (!(attacker.method_73183() instanceof class_3218 serverWorld)) return;

        corrupt(target, serverWorld, AghanimHelper.hasAghanim(attacker));
        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14588, class_3419.field_15248, 0.8f, 1.4f);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.desolator.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.desolator.2"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
