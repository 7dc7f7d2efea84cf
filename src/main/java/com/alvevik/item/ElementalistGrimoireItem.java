/*
 * Implements a right-click item whose effect depends on which of three orb items the user carries.
 * The use handler calls hasOrb once for each orb, and hasOrb scans both hands and then the
 * inventory. All three orbs present fires a damaging line blast along the look direction, and any
 * other combination grants a short self-buff surge. Everything runs server-side behind one stack
 * cooldown, and the Aghanim helper raises blast damage, adds extra particles and shortens the
 * blast cooldown.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ElementalistGrimoireItem extends class_1792 {

    public ElementalistGrimoireItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Checks the main hand, then the off hand, then each slot index below the inventory size, and
     * returns true at the first matching stack.
     */
    private boolean hasOrb(class_1657 player, class_1792 orbItem) {
        if (player.method_6047().method_31574(orbItem) || player.method_6079().method_31574(orbItem)) return true;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(orbItem)) return true;
        }
        return false;
    }

    /**
     * While the stack is cooling down, and on the client, returns pass without any effects, so
     * only the server call does any work.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
        if (!world.method_8608() && world instanceof class_3218 serverLevel) {
            boolean hasQ = hasOrb(user, ModItems.QUAS_ORB);
            boolean hasW = hasOrb(user, ModItems.WEX_ORB);
            boolean hasE = hasOrb(user, ModItems.EXORT_ORB);
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            if (hasQ && hasW && hasE) {
                // elemental blast along the look direction
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_38830, class_3419.field_15248, 2.5f, 1.2f);
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14865, class_3419.field_15248, 2.0f, 1.6f);
                double length = 16.0;
                // Base damage is 34 with the Aghanim item and 24 without, times the helper's
                // multiplier; a multiplier of 1.5 gives 51 or 36 per hit.
                float damage = (hasAgh ? 34.0f : 24.0f) * AghanimHelper.getAbilityMultiplier(user);
                // Samples the line at 2, 3 and so on up to 16 blocks past the eyes, which is 15
                // points. The 5-block-wide boxes overlap, so an entity near the line is returned
                // at several points and gets the damage, push and effects once for each box that
                // contains it.
                for (double d = 2.0; d <= length; d += 1.0) {
                    class_243 p = eye.method_1019(look.method_1021(d));
                    serverLevel.method_65096(class_2398.field_38908, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
                    serverLevel.method_65096(class_2398.field_28013, p.field_1352, p.field_1351, p.field_1350, 6, 0.4, 0.4, 0.4, 0.1);
                    serverLevel.method_65096(class_2398.field_29644, p.field_1352, p.field_1351, p.field_1350, 6, 0.4, 0.4, 0.4, 0.1);
                    serverLevel.method_65096(class_2398.field_11240, p.field_1352, p.field_1351, p.field_1350, 6, 0.4, 0.4, 0.4, 0.1);
                    class_238 blastBox = new class_238(p.field_1352 - 2.5, p.field_1351 - 1.5, p.field_1350 - 2.5, p.field_1352 + 2.5, p.field_1351 + 2.5, p.field_1350 + 2.5);
                    // Skips the caster, dead entities and the caster's teammates.
                    for (class_1309 enemy : serverLevel.method_8390(class_1309.class, blastBox, e -> e != user && e.method_5805() && !e.method_5722(user))) {
                        enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), damage);
                        // The horizontal push is the look vector times 1.8, with a fixed upward
                        // 0.5; the flag set after it marks the velocity as changed so clients
                        // receive the new motion.
                        class_243 push = look.method_1021(1.8);
                        enemy.method_18800(push.field_1352, 0.5, push.field_1350);
                        enemy.method_6092(new class_1293(class_1294.field_5911, 140, 3));
                        enemy.method_6092(new class_1293(class_1294.field_5909, 140, 3));
                        enemy.field_6037 = true;
                    }
                }
                if (hasAgh) {
                    // Adds particles only, at 3, 6, 9, 12 and 15 blocks.
                    for (double d = 3.0; d <= length; d += 3.0) {
                        class_243 p = eye.method_1019(look.method_1021(d));
                        serverLevel.method_65096(class_2398.field_11236, p.field_1352, p.field_1351, p.field_1350, 2, 0.3, 0.3, 0.3, 0.05);
                        serverLevel.method_65096(class_2398.field_11239, p.field_1352, p.field_1351, p.field_1350, 10, 0.5, 0.5, 0.5, 0.1);
                    }
                }
                // 500 ticks with the Aghanim item, 700 without.
                int cd = hasAgh ? 500 : 700;
                user.method_7357().method_62835(stack, cd);
                user.method_7353(class_2561.method_43471("message.mace_arsenal.grimoire.blast"), true);
                return class_1269.field_5812;
            } else {
                // surge when not all three orbs are carried
                user.method_6092(new class_1293(class_1294.field_5924, 100, 1));
                // Together with the effect above, gives two 100-tick effects at amplifier 1 and
                // one 200-tick effect at amplifier 0; the 400-tick cooldown ignores the Aghanim
                // item.
                user.method_6092(new class_1293(class_1294.field_5904, 100, 1));
                user.method_6092(new class_1293(class_1294.field_5918, 200, 0));
                serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26980, class_3419.field_15248, 2.0f, 1.2f);
                serverLevel.method_65096(class_2398.field_11208, user.method_23317(), user.method_23318() + 1, user.method_23321(), 30, 0.6, 0.8, 0.6, 0.1);
                user.method_7357().method_62835(stack, 400);
                user.method_7353(class_2561.method_43471("message.mace_arsenal.grimoire.surge"), true);
                return class_1269.field_5812;
            }
        }
        return class_1269.field_21466;
    }

    /**
     * Adds four fixed lines from translation keys, the same for every stack.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> tooltipAdder, class_1836 type) {
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.elementalist_grimoire.1"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.elementalist_grimoire.2"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.elementalist_grimoire.3"));
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.elementalist_grimoire.4"));
    }
}
