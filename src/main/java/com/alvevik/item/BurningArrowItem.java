/*
 * Defines a fire-themed arrow item and the projectile it creates, which can be fired by another
 * item through method_7702 or launched straight from the hand through method_7836. Both paths
 * charge the shooter 1 HP unless AghanimHelper reports the scepter, and they skip the charge for
 * players whose field_7477 flag is set or who have 1 HP or less. The nested BurningArrowEntity
 * fixes its stats in its constructor and leaves a particle trail on the server. When it hits a
 * living entity, it adds fire, wither and extra damage scaled by the shooter's scepter state, plus
 * an area blast when the scepter is held.
 */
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

public class BurningArrowItem extends class_1744 {

    public BurningArrowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1665 method_7702(class_1937 level, class_1799 pStack, class_1309 shooter, @Nullable class_1799 weapon) {
        boolean hasAgh = AghanimHelper.hasAghanim(shooter);
        // Apply self-damage cost when fired (1 HP cost unless Aghanim's Scepter)
        if (!hasAgh && shooter instanceof class_1657 player) {
            // Only player shooters reach this check, so other living shooters never pay. The
            // strict above-1.0 test means a player at exactly 1.0 HP fires for free instead of
            // being dropped to zero.
            if (!player.method_31549().field_7477 && shooter.method_6032() > 1.0F) {
                shooter.method_64397((class_3218) level, level.method_48963().method_48831(), 1.0F);
            }
        }
        
        // The projectile's pickup item is a one-count stack derived from pStack, so the arrow
        // carries a single item whatever the size of the stack passed in. The HP cost is taken
        // before the entity exists.
        return new BurningArrowEntity(level, shooter, pStack.method_46651(1), weapon);
    }

    /**
     * Throws the arrow without a launcher. Only on the server does it charge HP, spawn and launch
     * the entity, play the sound, use up one item and start the cooldown. On the client it returns
     * PASS.
     */
    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 itemstack = player.method_5998(hand);

        if (!level.method_8608() && level instanceof class_3218 sl) {
            boolean hasAgh = AghanimHelper.hasAghanim(player);
            // Apply self-damage cost when fired (1 HP cost unless Aghanim's Scepter)
            if (!hasAgh && !player.method_31549().field_7477 && player.method_6032() > 1.0F) {
                player.method_64397(sl, level.method_48963().method_48831(), 1.0F);
            }

            // weapon is null because no launcher is involved, unlike the method_7702 path, which
            // passes on the firing weapon.
            BurningArrowEntity arrow = new BurningArrowEntity(level, player, itemstack.method_46651(1), null);
            // High velocity straight launch (velocity = 2.6)
            arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 2.6F, 1.0F);
            // Aim and speed are set before method_8649 adds the arrow to the level, so it enters
            // the world already moving along the player's pitch and yaw.
            level.method_8649(arrow);

            sl.method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15013, // FIRECHARGE_USE
                    class_3419.field_15248,
                    1.2F, 1.4F
            );

            if (!player.method_31549().field_7477) {
                itemstack.method_7934(1);
            }

            // The 12-tick cooldown (0.6 s at 20 ticks per second) is set even when no item was
            // used up, so field_7477 players also wait.
            player.method_7357().method_62835(itemstack, 12); // Applied INSTANTLY on fire!
            return class_1269.field_5812; // SUCCESS
        }

        return class_1269.field_21466; // PASS
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 flag) {
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.burning_arrow.1"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.burning_arrow.2"));
        tooltip.accept(class_2561.method_43471("tooltip.mace_arsenal.burning_arrow.3"));
    }

    /**
     * Both firing paths create this projectile, so every instance starts with the same method_7438
     * value of 5.5, the method_7439 flag and its own 10-second burn.
     */
    public static class BurningArrowEntity extends class_1667 {

        public BurningArrowEntity(class_1937 level, class_1309 shooter, class_1799 pickupItem, @Nullable class_1799 weapon) {
            super(level, shooter, pickupItem, weapon);
            this.method_7438(5.5);
            this.method_7439(true);
            // The arrow itself burns for 10 seconds
            this.method_5639(10.0F);
        }

        @Override
        public void method_5773() {
            // super runs first so the trail is emitted at the position after this tick's update.
            // The trail appears only in a server level and only while method_65059 is false.
            super.method_5773();
            // Spawn dense fire particle trail (FLAME and LAVA)
            if (!this.method_73183().method_8608() && !this.method_65059() && this.method_73183() instanceof class_3218 sl) {
                sl.method_65096(
                        class_2398.field_11240, // FLAME
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        2, 0.05, 0.05, 0.05, 0.02
                );
                sl.method_65096(
                        class_2398.field_11239, // LAVA
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        1, 0.02, 0.02, 0.02, 0.01
                );
            }
        }

        @Override
        protected void method_7454(class_3966 pResult) {
            // The base arrow hit from super is applied first. The extra effects below run only
            // when the hit entity is living and the level is a server level.
            super.method_7454(pResult);
            if (pResult.method_17782() instanceof class_1309 living && this.method_73183() instanceof class_3218 sl) {
                // Check if shooter has Aghanim's Scepter for the stronger effects
                final boolean hasAgh = this.method_24921() instanceof class_1309 shooter && AghanimHelper.hasAghanim(shooter);
                // Burn for 8 seconds (16 with Aghanim's)
                living.method_5639(hasAgh ? 16.0F : 8.0F);
                
                // Wither on hit (amplifier 1 for 6s = 120 ticks; Aghanim's: amplifier 2 for 9s = 180 ticks)
                living.method_6092(new class_1293(class_1294.field_5920, hasAgh ? 180 : 120, hasAgh ? 2 : 1));

                // Burning cinders inflict 5 damage per hit (12 with Aghanim's)
                living.field_6008 = 0;
                // field_6008 is zeroed right before this call so the cinder damage lands on top of
                // the arrow hit that super dealt in the same tick. Without the scepter the target
                // takes 5, with it 12.
                living.method_64397(sl, sl.method_48963().method_48794(), hasAgh ? 12.0F : 5.0F);

                // With the scepter, every entity that passes the filter inside the enlarged box
                // takes the blast, including the hit target itself. For example, the target gets
                // 12 cinder damage and then 10 blast damage, and its 16-second burn is replaced by
                // the loop's 12-second one.
                if (hasAgh) {
                    // Aghanim's Scepter effect: Cinder Explosion on impact!
                    double radius = 5.0D;
                    // A radius of 5.0 grows the target's bounding box on every side, so the area
                    // follows the target's size rather than a sphere around its centre.
                    class_238 aoe = living.method_5829().method_1014(radius);
                    // The filter leaves out the arrow's owner, so the shooter is never hit by the
                    // blast loop. The explosion below is a separate call and is not filtered this
                    // way.
                    List<class_1309> enemies = sl.method_8390(class_1309.class, aoe, e -> e.method_5805() && e != this.method_24921());
                    
                    for (class_1309 enemy : enemies) {
                        enemy.method_5639(12.0F); // 12 seconds burn
                        enemy.method_6092(new class_1293(class_1294.field_5920, 140, 1)); // Wither amplifier 1 for 7 seconds
                        enemy.method_64397(sl, sl.method_48963().method_48794(), 10.0F); // Blast damage
                    }
                    
                    // Trigger an explosion that does not break blocks
                    sl.method_8437(this, living.method_23317(), living.method_23318() + 0.5D, living.method_23321(), 2.0F, class_1937.class_7867.field_40888);
                    
                    // Burst of lava particles around the target
                    sl.method_65096(class_2398.field_11239, living.method_23317(), living.method_23318() + 1.0D, living.method_23321(), 30, 1.2D, 0.5D, 1.2D, 0.15D);
                }

                // Eye-catching explosion particles and sound
                sl.method_43128(
                        null,
                        living.method_23317(), living.method_23318(), living.method_23321(),
                        class_3417.field_15013, // FIRECHARGE_USE
                        class_3419.field_15248,
                        1.6F, 1.2F
                );
                // The sound and the flame burst run for every living hit, with or without the
                // scepter.
                sl.method_65096(
                        class_2398.field_11240, // FLAME
                        living.method_23317(), living.method_23318() + 1.0D, living.method_23321(),
                        25, 0.5D, 0.5D, 0.5D, 0.1D
                );
            }
        }
    }
}
