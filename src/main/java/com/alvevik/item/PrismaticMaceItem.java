/*
 * Mace built on BaseMaceItem, overriding its protected hooks onNormalHit, onSmashAttack and
 * addCustomTooltips and the item's use handler. A normal hit draws one of six outcomes from the
 * world's random source. A smash hit plays impact effects at the target, then damages, burns and
 * debuffs each enemy returned by getNearbyEnemies, with damage from scaleDamage and
 * getAbilityMultiplier. Using the item grants three timed self-buffs behind an adjusted cooldown.
 */
package com.alvevik.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

/**
 * Normal Hit: One random effect out of 6 possibilities
 * Smash Hit: Deals scaled magic damage (base 16) in 8-block radius, plus fire, freezing and debuffs
 * Active: Self-buffs for 8 seconds
 */
public class PrismaticMaceItem extends BaseMaceItem {
    
    public PrismaticMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    @Override
    protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 world) {
        // Random effect from 6 possibilities
        int effect = world.field_9229.method_43048(6);

        // method_43048(6) yields 0 to 5, so exactly one case runs, each with a one-in-six chance;
        // the particles below spawn for every outcome.
        switch (effect) {
            case 0 -> target.method_5639(4.0f);
            case 1 -> {
                // Case 1 is the only outcome applying two things: method_32317(200) and a 60-tick
                // effect at amplifier 2.
                target.method_32317(200);
                target.method_6092(new class_1293(class_1294.field_5909, 60, 2));
            }
            case 2 -> target.method_6092(new class_1293(class_1294.field_5902, 30, 2));
            case 3 -> target.method_6092(new class_1293(class_1294.field_5899, 80, 1));
            case 4 -> target.method_6092(new class_1293(class_1294.field_5920, 60, 1));
            case 5 -> target.method_6092(new class_1293(class_1294.field_5911, 80, 1));
        }
        
        world.method_65096(class_2398.field_11215, 
            target.method_23317(), target.method_23318() + 1, target.method_23321(),
            15, 0.4, 0.4, 0.4, 0.1);
    }
    
    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 world) {
        double x = target.method_23317();
        double y = target.method_23318();
        double z = target.method_23321();
        
        // Impact effects
        playSound(world, x, y, z, class_3417.field_26980, 2.0f, 1.2f);
        playSound(world, x, y, z, class_3417.field_14931, 1.5f, 1.6f);
        
        world.method_65096(class_2398.field_11207,
            x, y + 1, z,
            50, 2.0, 1.5, 2.0, 0.15);
        world.method_65096(class_2398.field_11248,
            x, y + 1, z,
            20, 0.5, 0.5, 0.5, 0.05);
        world.method_65096(class_2398.field_11211,
            x, y + 1, z,
            25, 1.5, 1.0, 1.5, 0.1);
        world.method_65096(class_2398.field_11249,
            x, y + 1, z,
            30, 1.5, 1.0, 1.5, 0.05);
        
        // Damage and weaken nearby enemies
        float abilityMult = getAbilityMultiplier(stack);
        // scaleDamage is applied to the base 16 before the ability multiplier; both come from
        // BaseMaceItem, so the final value depends on the stack and that class.
        float scaledDamage = scaleDamage(16.0f) * abilityMult;
        // The search is centred on the struck target, not the attacker, with an 8.0 range.
        List<class_1309> enemies = getNearbyEnemies(target, 8.0, attacker);
        for (class_1309 enemy : enemies) {
            // Every enemy found takes the same damage whatever its distance, then is set alight
            // for 5, gets method_32317(240) and four effects of 30 to 100 ticks.
            enemy.method_64397(world, world.method_48963().method_48831(), scaledDamage);
            enemy.method_5639(5.0f);
            enemy.method_32317(240);
            enemy.method_6092(new class_1293(class_1294.field_5909, 100, 2));
            enemy.method_6092(new class_1293(class_1294.field_5899, 100, 1));
            enemy.method_6092(new class_1293(class_1294.field_5920, 80, 1));
            enemy.method_6092(new class_1293(class_1294.field_5902, 30, 1));
        }
    }
    
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }
        
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            
            // Base cooldown of 40 seconds
            int cd = getAdjustedCooldown(stack, 800);
            // 800 ticks is 40 seconds at 20 per second before the stack adjustment, and it is set
            // before the buffs. The buffs below run 160 ticks, 8 seconds; amplifier 1 is level II
            // and 0 is level I.
            user.method_7357().method_62835(stack, cd);
            
            // Fire Resistance (8 seconds)
            user.method_6092(new class_1293(class_1294.field_5918, 160, 0));
            
            // Resistance II (8 seconds)
            user.method_6092(new class_1293(class_1294.field_5907, 160, 1));
            
            // Regeneration II (8 seconds)
            user.method_6092(new class_1293(class_1294.field_5924, 160, 1));
            
            // Sound effects
            playSound(serverWorld, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15119, 2.0f, 1.2f);
            serverWorld.method_65096(class_2398.field_11208,
                user.method_23317(), user.method_23318() + 1, user.method_23321(),
                40, 0.8, 1.0, 0.8, 0.1);
            
            user.method_7353(class_2561.method_43471("message.mace_arsenal.prismatic.shield"), true);
            
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }
    
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        // These four translation keys are added the same way for every stack; the stack argument
        // is not read.
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.prismatic_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.prismatic_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.prismatic_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.prismatic_mace.4"));
    }
}
