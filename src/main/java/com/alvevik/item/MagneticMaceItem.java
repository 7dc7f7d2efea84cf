/*
 * A mace with two abilities: a smash hook that pulls enemies near the struck target toward it and
 * damages them, and a use action that on the server pulls dropped items, other players'
 * projectiles and enemies toward a point five blocks ahead of the player and then starts a
 * cooldown. The use action runs only when both the master config switch and this mace's own flag
 * are on, and does nothing while the stack is cooling down. Both paths deal 10 times
 * getAbilityMultiplier(stack), passed through scaleDamage, and the cooldown goes through
 * getAdjustedCooldown.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class MagneticMaceItem extends BaseMaceItem {

    public MagneticMaceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Per-mace config switch; the use action checks it together with masterPerksEnabled.
     */
    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.magnetic.enabled;
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        // The struck target's position is the centre everything is pulled toward.
        class_243 pos = target.method_73189();
        
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                class_3417.field_14956, 
                class_3419.field_15248, 1.5f, 1.6f);
        
        level.method_65096(class_2398.field_29644, 
                pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 60, 1.5, 0.8, 1.5, 0.2);
        
        // Enemies within 8.0 of the target, as chosen by getNearbyEnemies with the attacker passed
        // in.
        List<class_1309> enemies = getNearbyEnemies(target, 8.0, attacker);
        
        float abilityMult = getAbilityMultiplier(stack);
        float shockDmg = scaleDamage(10.0f * abilityMult);
        
        for (class_1309 enemy : enemies) {
            // Normalised vector from enemy to target; the horizontal pull is 1.5 times it and the
            // vertical push a fixed 0.3.
            class_243 toCenter = pos.method_1020(enemy.method_73189()).method_1029();
            enemy.method_18800(toCenter.field_1352 * 1.5, 0.3, toCenter.field_1350 * 1.5);
            enemy.field_6037 = true;
            
            enemy.method_64397(level, level.method_48963().method_48809(), shockDmg);
            enemy.method_6092(new class_1293(class_1294.field_5911, 60, 1));
        }
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // With either switch off, the parent's use behaviour runs unchanged, with no cooldown
        // check here.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(level, player, hand);
        }
        class_1799 stack = player.method_5998(hand);

        // While the cooldown is running, the use does nothing.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // The client side falls through to field_21466 below, so all effects and the cooldown
        // happen on the server only.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            class_243 look = player.method_5720();
            // Five blocks along the look vector plus one up: facing +x from (0, 64, 0) gives a
            // focal point of (5, 65, 0).
            class_243 focalPoint = player.method_73189().method_1019(look.method_1021(5.0)).method_1031(0.0, 1.0, 0.0);

            double pullRadius = 12.0;

            serverLevel.method_43128(null, focalPoint.field_1352, focalPoint.field_1351, focalPoint.field_1350,
                    class_3417.field_14703, class_3419.field_15248, 1.8f, 1.8f);
            serverLevel.method_43128(null, focalPoint.field_1352, focalPoint.field_1351, focalPoint.field_1350,
                    class_3417.field_14865, class_3419.field_15248, 1.2f, 1.5f);
            serverLevel.method_65096(class_2398.field_29644,
                    focalPoint.field_1352, focalPoint.field_1351, focalPoint.field_1350, 50, 1.0, 1.0, 1.0, 0.3);

            // A box 24 wide on each horizontal axis and 12 tall, centred on the focal point.
            class_238 magnetBox = new class_238(focalPoint.field_1352 - pullRadius, focalPoint.field_1351 - 6.0, focalPoint.field_1350 - pullRadius,
                    focalPoint.field_1352 + pullRadius, focalPoint.field_1351 + 6.0, focalPoint.field_1350 + pullRadius);

            // Each dropped item gets a velocity of 1.5 toward the focal point, whatever its
            // distance.
            for (class_1542 it : serverLevel.method_18467(class_1542.class, magnetBox)) {
                class_243 toFocal = focalPoint.method_1020(it.method_73189()).method_1029();
                it.method_18799(toFocal.method_1021(1.5));
                it.field_6037 = true;
            }

            // Projectiles whose method_24921 is the player are skipped, so the player's own shots
            // keep their course.
            for (class_1676 p : serverLevel.method_8390(class_1676.class, magnetBox, proj -> proj.method_24921() != player)) {
                class_243 toFocal = focalPoint.method_1020(p.method_73189()).method_1029();
                p.method_18799(toFocal.method_1021(1.2));
                p.field_6037 = true;
            }

            List<class_1309> enemies = serverLevel.method_8390(class_1309.class, magnetBox,
                    e -> e != player && e.method_5805() && !e.method_5722(player));

            float abilityMult = getAbilityMultiplier(stack);
            float empDamage = scaleDamage(10.0f * abilityMult);

            // Enemies get a horizontal pull of 1.8 toward the focal point and a fixed 0.4 upward,
            // then take damage and a 60-tick effect at amplifier 2.
            for (class_1309 enemy : enemies) {
                class_243 toFocal = focalPoint.method_1020(enemy.method_73189()).method_1029();
                enemy.method_18800(toFocal.field_1352 * 1.8, 0.4, toFocal.field_1350 * 1.8);
                enemy.field_6037 = true;
                
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), empDamage);
                enemy.method_6092(new class_1293(class_1294.field_5909, 60, 2));
            }

            // A base of 400 ticks, adjusted per stack, is set only after a successful server-side
            // use.
            int cd = getAdjustedCooldown(stack, 400);
            player.method_7357().method_62835(stack, cd);
            player.method_7353(class_2561.method_43471("message.mace_arsenal.magnetic.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.magnetic_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.magnetic_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.magnetic_mace.3"));
    }
}
