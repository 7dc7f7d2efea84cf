/*
 * Implements a one-use item that, on the server, applies healing effects to the user and records
 * the user's UUID in two static concurrent sets. onPlayerDamage reads the same sets: it removes
 * the class_1294.field_5924 effect and the UUID from SALVE_ACTIVE_PLAYERS, unless the UUID is also
 * in AGHANIM_SALVES. A use must therefore come before a damage call for that call to have any
 * effect.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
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

public class HealingSalveItem extends class_1792 {
    // UUIDs of players whose salve is currently active
    public static final Set<UUID> SALVE_ACTIVE_PLAYERS = ConcurrentHashMap.newKeySet();
    // Players whose active salve is Aghanim upgraded and is not interrupted by damage
    public static final Set<UUID> AGHANIM_SALVES = ConcurrentHashMap.newKeySet();

    public HealingSalveItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // On the client nothing is registered or consumed, and field_21466 is returned.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            
            // Register player as active with the salve
            SALVE_ACTIVE_PLAYERS.add(user.method_5667());
            
            // With Aghanim the UUID joins AGHANIM_SALVES and two 240-tick effects are applied,
            // field_5924 at amplifier 4 and field_5907 at 1.
            if (hasAgh) {
                AGHANIM_SALVES.add(user.method_5667());
                // 12 seconds duration (240 ticks)
                user.method_6092(new class_1293(class_1294.field_5924, 240, 4, false, false, true));
                user.method_6092(new class_1293(class_1294.field_5907, 240, 1, false, false, true));
            } else {
                // Removing the UUID here makes a plain use after an earlier Aghanim use
                // interruptible again.
                AGHANIM_SALVES.remove(user.method_5667());
                // 8 seconds duration (160 ticks)
                user.method_6092(new class_1293(class_1294.field_5924, 160, 3, false, false, true));
            }
            
            // Play activation sound
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_20613.comp_349(), class_3419.field_15248, 1.4f, 1.0f);
            // Spawn healing particles
            serverWorld.method_65096(class_2398.field_11201, user.method_23317(), user.method_23318() + 1.2, user.method_23321(), hasAgh ? 25 : 15, 0.4, 0.6, 0.4, 0.1);
            
            // One item is consumed only after the sets and effects are updated, and only on the
            // server path.
            stack.method_7934(1);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.healing_salve.active"), true);
            
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }

    // Called when the player takes damage
    public static void onPlayerDamage(class_1657 player) {
        // This check comes first, so an Aghanim salve keeps both its UUID in SALVE_ACTIVE_PLAYERS
        // and its effects through any damage.
        if (AGHANIM_SALVES.contains(player.method_5667())) {
            // Aghanim salve continues running regardless
            return;
        }
        
        // remove returns true only when the UUID was present, so repeated damage interrupts a
        // salve once. Only field_5924 is removed; other effects stay.
        if (SALVE_ACTIVE_PLAYERS.remove(player.method_5667())) {
            // Player took damage! Remove regeneration immediately
            player.method_6016(class_1294.field_5924);
            
            // Play interruption sound and particles
            if (player.method_73183() instanceof class_3218 serverWorld) {
                // The sound and particles play only when method_73183 is a class_3218, but the
                // message below is sent in either case.
                serverWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15081, class_3419.field_15248, 1.2f, 1.2f);
                serverWorld.method_65096(class_2398.field_11251, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 10, 0.3, 0.4, 0.3, 0.05);
            }
            
            player.method_7353(class_2561.method_43471("message.mace_arsenal.healing_salve.interrupted"), true);
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.healing_salve.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.healing_salve.2"));
        // Two fixed translation keys come first, then super appends its own lines.
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
