package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1744;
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
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * Frost Arrow
 * Freezes and slows the hit target; hitting an already frozen target deals extra damage.
 * With Aghanim, the hit triggers a frost explosion around the target.
 */
public class FrostArrowItem extends class_1744 {
    
    public FrostArrowItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    @Override
    public class_1665 method_7702(class_1937 world, class_1799 ammoStack, class_1309 shooter, @Nullable class_1799 weaponStack) {
        // Building the custom entity here gives bow-fired arrows the same on-hit frost as
        // hand-thrown ones.
        return new FrostArrowEntity(world, shooter, ammoStack.method_46651(1), weaponStack);
    }
    
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Throws an arrow by hand, with a null weapon stack, and does so on the server only.
        class_1799 stack = user.method_5998(hand);
        
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // Shoot the arrow straight from the hand
            FrostArrowEntity arrow = new FrostArrowEntity(world, user, stack.method_46651(1), null);
            arrow.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 2.5F, 1.0F);
            world.method_8649(arrow);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14600, class_3419.field_15248, 1.0f, 1.2f);
            
            // Creative players keep the arrow
            if (!user.method_31549().field_7477) {
                // This must stay after the entity is built, because that call reads from this
                // stack and a single-item stack would be empty afterwards.
                stack.method_7934(1);
            }
            // 15 ticks = 0.75 s between throws, applied to creative users too.
            user.method_7357().method_62835(stack, 15);
            return class_1269.field_5812;
        }
        
        return class_1269.field_21466;
    }
    
    /**
     * Custom Frost Arrow entity that applies frost debuff on hit
     */
    public static class FrostArrowEntity extends class_1667 {
        
        public FrostArrowEntity(class_1937 world, class_1309 owner, class_1799 stack, @Nullable class_1799 weaponStack) {
            super(world, owner, stack, weaponStack);
            // Arrows should always deal damage
            this.method_7438(5.0);
            this.method_7439(true);
        }
        
        @Override
        public void method_5773() {
            super.method_5773();
            
            // Frost particle trail
            if (!this.method_73183().method_8608() && !this.method_65059()) {
                if (this.method_73183() instanceof class_3218 serverWorld) {
                    serverWorld.method_65096(class_2398.field_28013,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        2, 0.05, 0.05, 0.05, 0.02);
                }
            }
        }
        
        @Override
        protected void method_7454(class_3966 entityHitResult) {
            super.method_7454(entityHitResult); // Just use normal bow damage!
            
            if (entityHitResult.method_17782() instanceof class_1309 target) {
                if (this.method_73183() instanceof class_3218 serverWorld) {
                    // Check if Aghanim is active
                    boolean hasAgh = false;
                    if (this.method_24921() instanceof class_1309 owner) {
                        hasAgh = AghanimHelper.hasAghanim(owner);
                    }
                    
                    // Check if already frozen (triggers extra damage)
                    boolean alreadyFrozen = target.method_32312() > 40;
                    
                    // Apply BIG ICE/FROST EFFECT
                    int freezeTicks = hasAgh ? 300 : 200; // 10-15 seconds of freeze
                    target.method_32317(freezeTicks);
                    
                    // Apply HEAVY ICE SLOWNESS (on top of Frozen effect)
                    target.method_6092(new class_1293(
                        class_1294.field_5909, 
                        hasAgh ? 140 : 100, // Longer duration for AOE
                        hasAgh ? 4 : 3 // Stronger slowness when AOE
                    ));
                    
                    // Aghanim's AOE: Frost explosion at impact point
                    if (hasAgh) {
                        // AOE radius for Aghanim (6 blocks)
                        double radius = 6.0;
                        // This is a box grown by 6 on every side, not a sphere. The filter only
                        // excludes the owner, so the target is in the list: it gets method_32317
                        // again with 240 after 300, and takes the 12 AOE damage.
                        class_238 aoeBox = target.method_5829().method_1014(radius);
                        
                        // Find all living entities in AOE radius except the shooter
                        List<class_1309> nearbyEnemies = serverWorld.method_8390(
                            class_1309.class,
                            aoeBox,
                            entity -> entity.method_5805() && entity != this.method_24921()
                        );
                        
                        // Apply MASSIVE frost AOE effect
                        target.field_6008 = 0;
                        for (class_1309 enemy : nearbyEnemies) {
                            // Freeze all nearby enemies
                            enemy.method_32317(240);
                            
                            // Apply ice slowness
                            enemy.method_6092(new class_1293(class_1294.field_5909, 120, 3));
                            
                            // AOE damage
                            enemy.method_64397(serverWorld, serverWorld.method_48963().method_48836(), 12.0f);
                        }
                        
                        // EPIC AOE particles and sounds (Frost explosion)
                        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                            class_3417.field_15081, class_3419.field_15248, 2.0f, 0.8f); // Explosion
                        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                            class_3417.field_27853, class_3419.field_15248, 2.0f, 1.0f); // Ice shatter
                        
                        // Massive frost particle explosion at impact point
                        serverWorld.method_65096(class_2398.field_28013,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                            60, 2.0, 1.0, 2.0, 0.15);
                        serverWorld.method_65096(class_2398.field_11230,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                            40, 1.5, 0.8, 1.5, 0.2);
                    } else {
                        // Zeroed after super's hit and before the extra damage, as in the Aghanim
                        // branch. Keep that order if the damage calls move.
                        target.field_6008 = 0;
                        if (alreadyFrozen) {
                            // Extra damage on an already frozen target (10 damage instead of 6)
                            target.method_64397(serverWorld, serverWorld.method_48963().method_48836(), 10.0f);
                            
                            // Ice explosion effect (enhanced)
                            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                                class_3417.field_15081, class_3419.field_15248, 1.8f, 1.0f); // Explosive freeze
                            serverWorld.method_65096(class_2398.field_11230,
                                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                                30, 0.5, 0.5, 0.5, 0.15);
                        } else {
                            // Normal damage (6 damage)
                            target.method_64397(serverWorld, serverWorld.method_48963().method_48836(), 6.0f);
                            
                            // Normal frost effect sound
                            serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                                class_3417.field_27853, class_3419.field_15248, 1.5f, 1.2f);
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 componentMap, Consumer<class_2561> tooltip, class_1836 type) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.frost_arrow.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.frost_arrow.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.frost_arrow.3"));
    }
}
