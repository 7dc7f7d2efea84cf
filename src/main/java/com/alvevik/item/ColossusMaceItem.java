/*
 * Gives the colossus mace its perks on top of BaseMaceItem. While a player holds it in slot
 * field_6173, each inventory tick pulls nearby item and class_1303 entities toward them. A smash
 * attack deals area damage around the target, applies class_1293 entries and may drop random items
 * from each enemy hit. The use action deals area damage around the user and adds upward velocity
 * to each enemy, behind a cooldown. The tick and use paths run only when both the master perk flag
 * and the colossus flag are set; otherwise they fall back to BaseMaceItem.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class ColossusMaceItem extends BaseMaceItem {

    public ColossusMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    protected boolean isMacePerkEnabled() {
        return ModConfig.INSTANCE.colossus.enabled;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // The pull runs only for a player holding the item in slot field_6173, and only with both
        // config flags on.
        if (slot == class_1304.field_6173 && entity instanceof class_1657 player) {
            if (ModConfig.INSTANCE.masterPerksEnabled && isMacePerkEnabled()) {
                double radius = 10.0D;
                class_238 magnetBox = player.method_5829().method_1014(radius);
                // Items are steered toward a point 0.5 above the player's position. This point is
                // the target for both loops below.
                class_243 playerPos = player.method_73189().method_1031(0.0D, 0.5D, 0.0D);

                for (class_1542 itemEntity : world.method_18467(class_1542.class, magnetBox)) {
                    // The offset is normalized and then scaled, so every entity in range moves at
                    // a fixed 0.35 per tick whatever its distance. For example, an item 9 units
                    // east gets 0.35 westward, the same as one 2 units away. The whole velocity is
                    // set, not added to.
                    class_243 motion = playerPos.method_1020(itemEntity.method_73189()).method_1029().method_1021(0.35D);
                    itemEntity.method_18799(motion);
                }
                for (class_1303 orb : world.method_18467(class_1303.class, magnetBox)) {
                    class_243 motion = playerPos.method_1020(orb.method_73189()).method_1029().method_1021(0.35D);
                    orb.method_18799(motion);
                }
            }
        }
        // The superclass tick runs on every call, even when the pull is skipped, so inherited
        // per-tick behavior still applies.
        super.method_7888(stack, world, entity, slot);
    }

    @Override
    protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
        double x = target.method_23317(), y = target.method_23318(), z = target.method_23321();

        playSound(level, x, y, z, class_3417.field_14833, 2.0F, 0.6F);
        playSound(level, x, y, z, class_3417.field_23199, 2.0F, 0.8F);
        playSound(level, x, y, z, class_3417.field_21070, 1.8F, 0.8F);

        // Sounds always play, but particles need enableParticles.
        if (ModConfig.INSTANCE.enableParticles) {
            level.method_65096(new class_2388(class_2398.field_11217, class_2246.field_22108.method_9564()), x, y + 0.5, z, 50, 1.5, 0.5, 1.5, 0.2);
            level.method_65096(new class_2388(class_2398.field_11217, class_2246.field_21211.method_9564()), x, y + 0.5, z, 40, 1.5, 0.5, 1.5, 0.1);
            level.method_65096(class_2398.field_29644, x, y + 1.0, z, 40, 1.5, 0.8, 1.5, 0.15);
        }

        double radius = 8.0D;
        List<class_1309> enemies = getNearbyEnemies(target, radius, attacker);

        for (class_1309 enemy : enemies) {
            // Damage is scaleDamage(12.0F), with a damage source built from the attacker; the use
            // ability adds a multiplier on top of the same base.
            enemy.method_64397(level, level.method_48963().method_48812(attacker), scaleDamage(12.0F));
            enemy.method_6092(new class_1293(class_1294.field_5909, 120, 5));
            enemy.method_6092(new class_1293(class_1294.field_5911, 160, 3));

            // nextInt(100) < 50 gives a 50% chance, and the count 1 + nextInt(2) is 1 or 2. The
            // 40% roll below is independent, so one enemy can drop both items or neither.
            if (level.field_9229.method_43048(100) < 50) {
                class_1542 gold = new class_1542(level, enemy.method_23317(), enemy.method_23318() + 0.5D, enemy.method_23321(), new class_1799(class_1802.field_8695, 1 + level.field_9229.method_43048(2)));
                level.method_8649(gold);
            }
            if (level.field_9229.method_43048(100) < 40) {
                class_1542 em = new class_1542(level, enemy.method_23317(), enemy.method_23318() + 0.5D, enemy.method_23321(), new class_1799(class_1802.field_8687, 1 + level.field_9229.method_43048(2)));
                level.method_8649(em);
            }
        }

        // These two attacker entries are applied once per smash after the loop, even when no enemy
        // was found.
        attacker.method_6092(new class_1293(class_1294.field_5907, 300, 1));
        attacker.method_6092(new class_1293(class_1294.field_5918, 400, 0));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // With either flag off, the use action is handled entirely by BaseMaceItem.
        if (!ModConfig.INSTANCE.masterPerksEnabled || !isMacePerkEnabled()) {
            return super.method_7836(world, user, hand);
        }
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            // The cooldown starts from a base of 700 and is adjusted per stack. It is set before
            // enemies are gathered, so it applies even when nobody is in range.
            int cd = getAdjustedCooldown(stack, 700);

            user.method_7357().method_62835(stack, cd);
            user.method_6092(new class_1293(class_1294.field_5907, 120, 2));

            double x = user.method_23317(), y = user.method_23318(), z = user.method_23321();
            playSound(serverLevel, x, y, z, class_3417.field_14833, 2.0F, 0.5F);
            playSound(serverLevel, x, y, z, class_3417.field_14649, 2.0F, 0.6F);

            if (ModConfig.INSTANCE.enableParticles) {
                serverLevel.method_65096(new class_2388(class_2398.field_11217, class_2246.field_22108.method_9564()), x, y + 0.5, z, 80, 3.0, 0.5, 3.0, 0.3);
            }

            List<class_1309> enemies = getNearbyEnemies(user, 10.0, user);
            for (class_1309 enemy : enemies) {
                // The smash base is multiplied by getAbilityMultiplier(stack). For example, if
                // scaleDamage returns 12 and the multiplier is 1.5, each enemy takes 18.
                enemy.method_64397(serverLevel, serverLevel.method_48963().method_48812(user), scaleDamage(12.0F) * getAbilityMultiplier(stack));
                // 1.3 is added to the current vertical velocity, not set outright. An enemy
                // falling at -0.5 ends up at 0.8.
                enemy.method_18799(enemy.method_18798().method_1031(0.0D, 1.3D, 0.0D));
                enemy.field_6037 = true;
                enemy.method_6092(new class_1293(class_1294.field_5909, 80, 3));
            }

            user.method_7353(class_2561.method_43471("message.mace_arsenal.colossus.active"), true);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    /**
     * Adds four description keys and the active-ability key; BaseMaceItem decides where they
     * appear.
     */
    @Override
    protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.colossus_mace.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.colossus_mace.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.colossus_mace.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.colossus_mace.4"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.colossus_mace.active"));
    }
}
