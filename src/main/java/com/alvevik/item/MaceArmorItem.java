/*
 * Defines one item type for all four pieces of a mace armor set, told apart by an ArmorPiece
 * value, plus static hooks that other code invokes on landing and on taking damage. The inventory
 * callback grants short effects: one from the helmet while airborne after a fall counter above
 * 2.0, and a set bonus applied from the chestplate slot only when all four pieces are worn.
 * Landing in the boots after more than 3.0 of fall fires an area blast whose radius and damage
 * grow with the fall up to a cap, and the chestplate shoves back whoever damages its wearer. Every
 * ability is stronger when AghanimHelper reports Aghanim on the wearer.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class MaceArmorItem extends class_1792 {

    /**
     * Which slot of the set this item fills; it selects the tooltip lines and gates the helmet
     * effect.
     */
    public enum ArmorPiece {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }

    private final ArmorPiece piece;

    public MaceArmorItem(class_1792.class_1793 properties, ArmorPiece piece) {
        super(properties);
        this.piece = piece;
    }

    public ArmorPiece getPiece() {
        return piece;
    }

    /**
     * True only when each of the four slots holds its matching ModItems piece; unlike hasBoots
     * there is no null check, so the entity must be non-null.
     */
    public static boolean isFullSet(class_1309 entity) {
        return entity.method_6118(class_1304.field_6169).method_31574(ModItems.MACE_HELMET)
            && entity.method_6118(class_1304.field_6174).method_31574(ModItems.MACE_CHESTPLATE)
            && entity.method_6118(class_1304.field_6172).method_31574(ModItems.MACE_LEGGINGS)
            && entity.method_6118(class_1304.field_6166).method_31574(ModItems.MACE_BOOTS);
    }

    public static boolean hasBoots(class_1309 entity) {
        return entity != null && entity.method_6118(class_1304.field_6166).method_31574(ModItems.MACE_BOOTS);
    }

    /**
     * Reads the fall counter and fires the blast only above 3.0 (a fall of exactly 3.0 does
     * nothing, 3.5 triggers it), then calls method_38785 whether or not the blast fired.
     */
    public static void handleBootsLanding(class_3218 level, class_1309 wearer) {
        float fallenDist = (float) wearer.field_6017;
        if (fallenDist > 3.0f) {
            triggerBootsLanding(level, wearer, fallenDist);
        }
        wearer.method_38785();
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);

        if (entity instanceof class_1309 wearer) {
            // The helmet effect needs this item to be the helmet, sitting in slot field_6169, with
            // method_24828 false and a fall counter above 2.0; the effect lasts 40 ticks and is
            // re-applied on each call while these hold, so it runs out soon after they stop
            // holding.
            if (slot == class_1304.field_6169 && piece == ArmorPiece.HELMET &&
                !wearer.method_24828() && wearer.field_6017 > 2.0) {
                wearer.method_6092(new class_1293(class_1294.field_5925, 40, 0, false, false, false));
            }
            // Gating the set bonus on the chestplate slot applies it once per call instead of once
            // per piece; Aghanim raises the amplifiers from 0 to 2 and from 0 to 1 and adds a
            // third effect at amplifier 2.
            if (slot == class_1304.field_6174 && isFullSet(wearer)) {
                boolean hasAgh = AghanimHelper.hasAghanim(wearer);
                wearer.method_6092(new class_1293(class_1294.field_5910, 40, hasAgh ? 2 : 0, false, false, true));
                wearer.method_6092(new class_1293(class_1294.field_5907, 40, hasAgh ? 1 : 0, false, false, true));
                if (hasAgh) {
                    wearer.method_6092(new class_1293(class_1294.field_5913, 40, 2, false, false, true));
                }
            }
        }
    }

    /**
     * Radius and damage grow linearly with fall and are clamped: without Aghanim a 10.0 fall gives
     * radius min(6, 3+2.5)=5.5 and damage min(12, 4+5)=9, and with it radius min(12, 3+5)=8 and
     * damage min(24, 4+10)=14. The caps are reached at falls of 12 and 16 without Aghanim, and 18
     * and 20 with it.
     */
    private static void triggerBootsLanding(class_3218 level, class_1309 wearer, float fallenDist) {
        boolean hasAgh = AghanimHelper.hasAghanim(wearer);
        class_243 pos = wearer.method_73189();

        double radius = Math.min(hasAgh ? 12.0 : 6.0, 3.0 + fallenDist * (hasAgh ? 0.5 : 0.25));
        float blastDmg = Math.min(hasAgh ? 24.0f : 12.0f, 4.0f + fallenDist * (hasAgh ? 1.0f : 0.5f));

        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
            class_3417.field_49049.comp_349(), class_3419.field_15248, 1.8f, 0.9f);
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
            class_3417.field_15152.comp_349(), class_3419.field_15248, 1.0f, 1.4f);
        level.method_65096(class_2398.field_49139, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350,
            2, 0.1, 0.1, 0.1, 0.0);
        level.method_65096(class_2398.field_11204, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350,
            30, 1.2, 0.2, 1.2, 0.15);

        // The search area is a box, not a sphere: it reaches radius on each horizontal axis, so
        // its corners lie about 1.41 times farther out, and it spans from 2 below to 3 above the
        // wearer.
        class_238 box = new class_238(pos.field_1352 - radius, pos.field_1351 - 2.0, pos.field_1350 - radius,
                            pos.field_1352 + radius, pos.field_1351 + 3.0, pos.field_1350 + radius);
        // Excludes the wearer, entities for which method_5805 is false, and those for which
        // method_5722 with the wearer is true.
        List<class_1309> enemies = level.method_8390(class_1309.class, box,
                e -> e != wearer && e.method_5805() && !e.method_5722(wearer));

        for (class_1309 enemy : enemies) {
            // The damage source is built from the wearer, so the blast is attributed to them.
            enemy.method_64397(level, level.method_48963().method_48812(wearer), blastDmg);
            // Direction from the landing point to the enemy, normalised so that push strength does
            // not depend on distance.
            class_243 push = enemy.method_73189().method_1020(pos).method_1029();
            double upward = hasAgh ? 0.8 : 0.45;
            double horiz  = hasAgh ? 2.2 : 1.4;
            // Only the horizontal part follows the direction; the vertical push is a fixed 0.45,
            // or 0.8 with Aghanim.
            enemy.method_18800(push.field_1352 * horiz, upward, push.field_1350 * horiz);
            if (hasAgh) enemy.method_6092(new class_1293(class_1294.field_5909, 80, 4));
            enemy.field_6037 = true;
        }
    }
    
    /**
     * Needs only the chestplate, not the full set; self-inflicted damage and sources whose
     * method_5529 is not a class_1309 are ignored.
     */
    public static void handleChestplateDamageReaction(class_3218 level, class_1309 victim, class_1282 damageSource) {
        if (victim.method_6118(class_1304.field_6174).method_31574(ModItems.MACE_CHESTPLATE)) {
            if (damageSource.method_5529() instanceof class_1309 attacker && attacker != victim) {
                boolean hasAgh = AghanimHelper.hasAghanim(victim);
                
                // Vector from victim to attacker, normalised, so the attacker is pushed directly
                // away from the victim.
                class_243 away = attacker.method_73189().method_1020(victim.method_73189()).method_1029();
                double power = hasAgh ? 2.4 : 1.2;
                attacker.method_18800(away.field_1352 * power, hasAgh ? 0.55 : 0.35, away.field_1350 * power);
                if (hasAgh) attacker.method_6092(new class_1293(class_1294.field_5909, 60, 4));
                attacker.field_6037 = true;
                
                // Particles are centred 1.0 above the victim's position.
                level.method_65096(class_2398.field_11204,
                    victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(),
                    15, 0.5, 0.5, 0.5, 0.1);
            }
        }
    }

    /**
     * Adds three lines keyed by this item's piece, then always appends the shared set-bonus line.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                                 class_10712 displayComponent, Consumer<class_2561> tooltipAdder,
                                 class_1836 tooltipFlag) {
        switch (piece) {
            case HELMET -> {
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_helmet.1"));
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_helmet.2"));
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_helmet.3"));
            }
            case CHESTPLATE -> {
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_chestplate.1"));
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_chestplate.2"));
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_chestplate.3"));
            }
            case LEGGINGS -> {
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_leggings.1"));
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_leggings.2"));
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_leggings.3"));
            }
            case BOOTS -> {
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_boots.1"));
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_boots.2"));
                tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_boots.3"));
            }
        }
        tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.mace_armor.set_bonus"));
    }
}
