/*
 * A crossbow item that loads a spread volley instead of a single shot. Using it while the stack
 * holds loaded projectiles fires them. Otherwise, if the shooter has ammunition, it starts the
 * draw, and method_7852 loads once the draw time reaches the full charge time. Loading takes one
 * unit of ammunition (none for a creative player) and stores 5 entries, or 9 when AghanimHelper
 * reports the shooter qualifies, in the stack's charged component. Firing runs only on the server:
 * it reads and replaces that component, launches each entry at its own angle offset with adjusted
 * damage, then plays sounds and particles.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9278;
import net.minecraft.class_9334;

public class ShrapnelCrossbowItem extends class_1764 {

    public ShrapnelCrossbowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The stack in the hand being used; its charged component decides whether this use fires
        // or starts loading.
        class_1799 stack = user.method_5998(hand);
        
        class_9278 charged = stack.method_58694(class_9334.field_49649);
        // A present, non-empty charged component means a volley is loaded, so this use fires it.
        // The speed of 3.8 passed here also feeds the damage division in method_7777.
        if (charged != null && !charged.method_57442()) {
            // Fire crossbow
            method_7777(world, user, hand, stack, 3.8F, 1.2F, null);
            return class_1269.field_21466;
        }

        // With nothing loaded, the draw only starts when the ammunition lookup finds something;
        // method_7852 does the actual loading when the draw ends.
        if (!user.method_18808(stack).method_7960()) {
            user.method_6019(hand);
            return class_1269.field_21466;
        }

        // Reached with no loaded volley and no ammunition, so the use is refused.
        return class_1269.field_5814;
    }

    /**
     * Runs when the draw is released. Nothing loads on the client side, and a draw shorter than
     * the full charge time loads nothing.
     */
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (world.method_8608()) return;

        // Ticks actually held are the total use time minus the ticks left. For example, a total of
        // 100 with 75 left gives 25; a charge time of 25 makes progress 1.0 and loads, while a
        // charge time of 30 gives about 0.83 and does nothing.
        int useDuration = stack.method_7935(user) - remainingUseTicks;
        int chargeDuration = class_1764.method_7775(stack, user);
        float progress = (float) useDuration / (float) chargeDuration;

        if (progress >= 1.0f) {
            if (!method_7781(stack)) { // If not already charged
                // The sound plays only when loading succeeded, which means ammunition was found.
                if (tryLoadShrapnelProjectiles(user, stack)) {
                    world.method_60511(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14626, class_3419.field_15248, 1.0F, 1.2F);
                }
            }
        }
    }

    /**
     * Consumes one unit of the shooter's ammunition and fills the charged component with a volley
     * of it. Returns false, changing nothing, when no ammunition is found.
     */
    protected boolean tryLoadShrapnelProjectiles(class_1309 shooter, class_1799 crossbow) {        
        class_1799 baseAmmo = shooter.method_18808(crossbow);        
        if (baseAmmo.method_7960()) return false;

        // Built from the found ammunition before the shrink below, and used as the template for
        // every volley entry.
        class_1799 loadedAmmo = baseAmmo.method_7960() ? new class_1799(class_1802.field_8107) : baseAmmo.method_46651(1);
        // Creative status is read only from a player's abilities, so any other shooter always pays
        // the ammunition.
        boolean isCreative = shooter instanceof class_1657 player && player.method_31549().field_7477;
        if (!isCreative) {
            baseAmmo.method_7934(1);
            // Once the last unit is used, a player's inventory is handed the emptied stack; a
            // non-player shooter only has its stack shrunk.
            if (baseAmmo.method_7960() && shooter instanceof class_1657 owner) {
                owner.method_31548().method_7378(baseAmmo);
            }
        }

        boolean hasAgh = AghanimHelper.hasAghanim(shooter);
        // 5 entries normally, 9 with Aghanim. These counts match the two offset tables in
        // method_7777, so each entry gets its own angle.
        int count = hasAgh ? 9 : 5;

        List<class_1799> volley = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            volley.add(loadedAmmo.method_7972());
        }
        // Writing the component is what marks the crossbow as loaded; method_7836 and the charged
        // check in method_7852 both read it.
        crossbow.method_57379(class_9334.field_49649, class_9278.method_57441(volley));
        return true;
    }

    @Override
    public void method_7777(class_1937 world, class_1309 shooter, class_1268 hand, class_1799 stack, float speed, float divergence, class_1309 target) {
        // Nothing fires on a client world, so the stored volley is left in place there.
        if (!(world instanceof class_3218 serverLevel)) return;

        // The component is replaced with class_9278.field_49298 in the same call that returns the
        // value used below. A null or empty result means there is nothing to fire.
        class_9278 charged = stack.method_57379(class_9334.field_49649, class_9278.field_49298);
        if (charged == null || charged.method_57442()) return;

        // Read again at firing, so the damage and fire bonus follow the shooter's state now, not
        // at loading. The table chosen below can therefore differ in size from the number of
        // entries loaded.
        boolean hasAgh = AghanimHelper.hasAghanim(shooter);

        List<class_1799> projectiles = charged.method_57437();
        // Staggered spread so they all fly in the cone direction instead of overlapping
        float[] angleOffsets = hasAgh ? 
            new float[]{-24f, -18f, -12f, -6f, 0f, 6f, 12f, 18f, 24f} : 
            new float[]{-18f, -9f, 0f, 9f, 18f};

        for (int i = 0; i < projectiles.size(); i++) {
            class_1799 ammoStack = projectiles.get(i);
            // Empty entries are skipped but still use up their index, so later entries keep their
            // index-based offsets.
            if (!ammoStack.method_7960()) {
                // Created as a critical shot
                class_1676 projectile = method_57344(serverLevel, shooter, stack, ammoStack, true);
                
                // Customizing projectile properties
                if (projectile instanceof class_1665 arrow) {
                    // Dividing by speed cancels the speed factor named in the comment. At speed
                    // 3.8 from method_7836 the base is 3.5 / 3.8 ≈ 0.92, about 3.5 per hit; with
                    // Aghanim it is 5.5 / 3.8 ≈ 1.45, about 5.5 per hit.
                    arrow.method_7438((hasAgh ? 5.5 : 3.5) / speed); // Damage (an arrow hits for speed x base damage)
                    if (hasAgh) {
                        arrow.method_5639(5.0f); // Set on fire
                    }
                }

                // When there are more entries than offsets, as with 9 loaded entries and the
                // 5-entry table, entries 5 to 8 all use offset 0.
                float angleOffset = i < angleOffsets.length ? angleOffsets[i] : 0;
                method_7763(shooter, projectile, i, speed, divergence, angleOffset, target);
                // Added to the world only after its damage, fire and direction are set.
                serverLevel.method_8649(projectile);
            }
        }

        // Both sounds play once per volley, not once per projectile.
        serverLevel.method_43128(null, shooter.method_23317(), shooter.method_23318(), shooter.method_23321(), class_3417.field_49049.comp_349(), class_3419.field_15248, 1.8F, 1.1F);
        serverLevel.method_43128(null, shooter.method_23317(), shooter.method_23318(), shooter.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15248, 1.2F, 1.6F);
        
        // Particle burst at the shooter
        serverLevel.method_65096(class_2398.field_11204, shooter.method_23317(), shooter.method_23320(), shooter.method_23321(), 20, 0.4, 0.4, 0.4, 0.15);
    }
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, java.util.function.Consumer<class_2561> textConsumer, class_1836 type) {
        // Three fixed translated lines, independent of the stack and of the Aghanim state.
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shrapnel_crossbow.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shrapnel_crossbow.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.shrapnel_crossbow.3"));
    }
}
