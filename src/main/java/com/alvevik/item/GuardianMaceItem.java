/*
 * Adds three perks to a BaseMaceItem subclass, each gated by ModConfig.INSTANCE.masterPerksEnabled
 * together with the guardian config section. method_7888 reapplies two effects to a class_1657
 * holder in slot class_1304.field_6173. method_7836 fires a straight-line laser on the server that
 * damages each living entity near the path once. onSmashAttack spawns two rings of class_1669
 * entities around the target. Damage goes through the inherited scaleDamage and cooldown through
 * getAdjustedCooldown.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1669;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class GuardianMaceItem extends BaseMaceItem {

    public GuardianMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Both perk paths below require this flag and masterPerksEnabled, so turning either one off
     * disables every perk of this item.
     */
    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.guardian.enabled;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
                // The refresh runs only when field_6012 is a multiple of 20, and each effect lasts
                // 40 ticks, so one application spans two refresh intervals.
                if (player.method_5721() && player.field_6012 % 20 == 0) {
                    player.method_6092(new class_1293(class_1294.field_5927, 40, 0, false, false, false));
                    player.method_6092(new class_1293(class_1294.field_5900, 40, 0, false, false, false));
                }
            }
        }
        // super is called whether or not the perk fired, so BaseMaceItem's own handling is kept on
        // every call.
        super.method_7888(stack, world, entity, slot);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With perks off, control passes entirely to super. With perks on, super is never reached,
        // and a client-side call returns field_21466 without firing.
        if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
            class_1799 stack = user.method_5998(hand);
            if (!world.method_8608() && world instanceof class_3218 serverLevel) {
                class_243 eyePos = user.method_33571();
                class_243 lookVec = user.method_5720();

                double maxDist = ModConfig.INSTANCE.guardian.laserDistance; 
                float laserDamage = scaleDamage((float) ModConfig.INSTANCE.guardian.laserDamage);

                // Loud laser charge sound
                playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14880, 2.0f, 1.2f);
                playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14703, 1.5f, 1.8f);

                Set<class_1309> hitSet = new HashSet<>();
                
                // Math sweep of the line of sight
                for (double d = 1; d <= maxDist; d += 0.5) {
                    class_243 p = eyePos.method_1019(lookVec.method_1021(d));
                    
                    if (ModConfig.INSTANCE.enableParticles) {
                        serverLevel.method_65096(class_2398.field_29644, p.field_1352, p.field_1351, p.field_1350, 2, 0.05, 0.05, 0.05, 0.02);
                        serverLevel.method_65096(class_2398.field_28479, p.field_1352, p.field_1351, p.field_1350, 1, 0.02, 0.02, 0.02, 0.01);
                    }
                    
                    // Check radius around point
                    class_238 hitBox = new class_238(p.field_1352 - 0.7, p.field_1351 - 0.7, p.field_1350 - 0.7, p.field_1352 + 0.7, p.field_1351 + 0.7, p.field_1350 + 0.7);
                    // The box spans 1.4 on each axis while samples are 0.5 apart, so consecutive
                    // boxes overlap and one entity is usually found at several points. The user is
                    // excluded, as is any entity for which method_5805 is false or
                    // method_5722(user) is true.
                    List<class_1309> entities = serverLevel.method_8390(class_1309.class, hitBox, e -> e != user && e.method_5805() && !e.method_5722(user));
                    
                    for (class_1309 e : entities) {
                        // hitSet.add returns false for an entity already struck at an earlier
                        // point, so each target takes damage and effects at most once per use.
                        if (hitSet.add(e)) {
                            e.method_64397(serverLevel, serverLevel.method_48963().method_48815(user, user), laserDamage);
                            e.method_6092(new class_1293(class_1294.field_5901, 160, 2));
                            e.method_6092(new class_1293(class_1294.field_5912, 120, 0));
                            e.field_6037 = true;
                        }
                    }
                }

                // Set Cooldown
                int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.guardian.laserCooldownSeconds * 20);
                // The base is laserCooldownSeconds * 20 ticks, for example 8 seconds gives 160,
                // before getAdjustedCooldown changes it for this stack.
                user.method_7357().method_62835(stack, cd);

                user.method_7353(class_2561.method_43471("message.mace_arsenal.guardian.active"), true);
                return class_1269.field_5812;
            }
            
            // Reached only on the client side while perks are on, so the client never forwards
            // this use to super.
            return class_1269.field_21466;
        }
        return super.method_7836(world, user, hand);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // Impact sounds
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14692, 2.0f, 1.0f);
        playSound(level, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15203, 1.5f, 1.5f);

        // Rings of fangs around the target
        for (double rad : List.of(2.5, 4.5)) { // inner and outer rings
            // count = (int)(rad * 4) gives 10 entities on the 2.5 ring and 18 on the 4.5 ring, 28
            // per smash.
            int count = (int)(rad * 4);
            for (int i = 0; i < count; i++) {
                // The angles are evenly spaced, for example the inner ring steps by 2π/10 ≈ 0.628.
                // The same angle is also passed as the float argument of class_1669.
                double angle = 2.0 * Math.PI * i / count;
                double fx = target.method_23317() + Math.cos(angle) * rad;
                // The cos and sin offsets are scaled by rad and placed around the target at the
                // target's method_23318 value, so each ring is flat at the target's height.
                double fz = target.method_23321() + Math.sin(angle) * rad;
                
                class_1669 fangs = new class_1669(level, fx, target.method_23318(), fz, (float)angle, 1, attacker);
                level.method_8649(fangs);
            }
        }

        if (ModConfig.INSTANCE.enableParticles) {
            spawnRingParticles(level, class_2398.field_28478, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 5.0, 30, 0.1);
        }
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.guardian_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.guardian_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.guardian_mace.3"));
    }
}
