/*
 * Spear item with a melee path and a use path. A melee hit runs method_7873, which debuffs the
 * target, for longer and one level stronger plus an extra effect when the attacker passes
 * AghanimHelper. The use handler casts a block ray from the eyes along the look vector and ends
 * the beam at the first block hit or at full reach. It then draws particles, damages entities in
 * 1-block steps along the beam, adds a nova at the end with Aghanim, and sets a cooldown.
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
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

/**
 * Thrust: beam along the look direction; range 22 (35 with Aghanim), 10 damage (24 with Aghanim)
 * and debuffs along the beam. With Aghanim, a nova also hits at the beam's end.
 */
public class ParasmaSpearItem extends class_1792 {

    public ParasmaSpearItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        super.method_7873(stack, target, attacker);
        boolean agh = AghanimHelper.hasAghanim(attacker);
        // Without Aghanim these last 20 ticks, one second; with it 60 ticks and one amplifier
        // level higher.
        target.method_6092(new class_1293(class_1294.field_5899, agh ? 60 : 20, agh ? 2 : 1));
        target.method_6092(new class_1293(class_1294.field_5920, agh ? 60 : 20, agh ? 1 : 0));
        if (agh) {
            target.method_6092(new class_1293(class_1294.field_5911, 80, 2));
        }
        // Particles and sound need the attacker's world to be a server world; the effects above
        // are applied either way.
        if (attacker.method_73183() instanceof class_3218 sw) {
            sw.method_65096(class_2398.field_11211, target.method_23317(), target.method_23318() + 1, target.method_23321(), 12, 0.3, 0.4, 0.3, 0.1);
            sw.method_65096(class_2398.field_11249, target.method_23317(), target.method_23318() + 1, target.method_23321(), 15, 0.3, 0.4, 0.3, 0.05);
            sw.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14588, class_3419.field_15248, 0.6f, 1.8f);
        }
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld && user instanceof class_3222 player) {

            boolean agh = AghanimHelper.hasAghanim(user);
            class_243 eye = user.method_33571();
            class_243 look = user.method_5720();
            double reach = agh ? 35 : 22;
            // The ray tests blocks only, not entities, so creatures in the path never shorten the
            // beam.
            class_239 hr = world.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(reach)),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            // A miss keeps the full reach; a hit uses the eye-to-hit distance, so a wall 9.3
            // blocks away gives maxDist 9.3.
            double maxDist = hr.method_17783() == class_239.class_240.field_1333 ? reach : eye.method_1022(hr.method_17784());

            // Beam particles along the look direction
            for (double d = 1.0; d < maxDist; d += 0.5) {
                // Samples start 1 block out and advance by 0.5 while below maxDist: a 22-block
                // miss gives 42 points from 1.0 to 21.5, and a maxDist of 1 or less draws none.
                class_243 p = eye.method_1019(look.method_1021(d));
                serverWorld.method_65096(class_2398.field_11211, p.field_1352, p.field_1351, p.field_1350, 2, 0.05, 0.05, 0.05, 0.01);
                serverWorld.method_65096(class_2398.field_11249, p.field_1352, p.field_1351, p.field_1350, 1, 0.02, 0.02, 0.02, 0.01);
            }

            // Beam damage
            float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
            float beamDamage = (agh ? 24f : 10f) * abilityMult;
            // Damage steps by whole blocks, so maxDist 9.3 tests d = 1 to 9. Each 2.4-block cube
            // overlaps its neighbours by 1.4, so one entity can be found by several consecutive
            // segments, and the damage and effects below are applied once per segment that finds
            // it.
            for (double d = 1.0; d < maxDist; d += 1.0) {
                class_243 p = eye.method_1019(look.method_1021(d));
                class_238 seg = new class_238(p.field_1352 - 1.2, p.field_1351 - 1.2, p.field_1350 - 1.2, p.field_1352 + 1.2, p.field_1351 + 1.2, p.field_1350 + 1.2);
                List<class_1309> hits = serverWorld.method_8390(class_1309.class, seg,
                    e -> e != player && e.method_5805() && !e.method_5722(player));
                for (class_1309 h : hits) {
                    // The source from method_48831 takes no arguments, so it carries no reference
                    // to the player.
                    h.method_64397(serverWorld, serverWorld.method_48963().method_48831(), beamDamage);
                    h.method_6092(new class_1293(class_1294.field_5899, agh ? 100 : 60, agh ? 2 : 1));
                    h.method_6092(new class_1293(class_1294.field_5920, agh ? 100 : 60, agh ? 1 : 0));
                    h.method_6092(new class_1293(class_1294.field_5909, agh ? 80 : 40, agh ? 3 : 1));
                }
            }

            // Aghanim: nova at the beam's end
            if (agh) {
                // The nova centres on the beam's end even when maxDist is under 1 and no segment
                // ran, so a wall at point-blank range still triggers it.
                class_243 endPt = eye.method_1019(look.method_1021(maxDist));
                // The nova box reaches 5 blocks each way, and its 18 damage is fixed rather than
                // scaled by the ability multiplier.
                class_238 endNova = new class_238(endPt.field_1352 - 5, endPt.field_1351 - 5, endPt.field_1350 - 5, endPt.field_1352 + 5, endPt.field_1351 + 5, endPt.field_1350 + 5);
                List<class_1309> novaHits = serverWorld.method_8390(class_1309.class, endNova,
                    e -> e != player && e.method_5805() && !e.method_5722(player));
                for (class_1309 b : novaHits) {
                    // field_6008 is cleared on each nova target before its hit; these entities may
                    // have taken beam damage earlier in this same call.
                    b.field_6008 = 0;
                    b.method_64397(serverWorld, serverWorld.method_48963().method_48831(), 18f);
                    b.method_6092(new class_1293(class_1294.field_5899, 120, 2));
                }
                serverWorld.method_65096(class_2398.field_11249, endPt.field_1352, endPt.field_1351, endPt.field_1350, 40, 1.5, 1.5, 1.5, 0.1);
            }

            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15001.comp_349(), class_3419.field_15248, 1.8f, 1.4f);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15067, class_3419.field_15248, 1.5f, 1.1f);

            // Base cooldown is 320 ticks, or 200 with Aghanim, before getAdjustedCooldown applies
            // the stack's adjustment.
            int cd = BaseMaceItem.getAdjustedCooldown(stack, agh ? 200 : 320);
            user.method_7357().method_62835(stack, cd);
            user.method_7353(class_2561.method_43471("message.mace_arsenal.parasma.thrust"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                              class_10712 displayComponent, Consumer<class_2561> textConsumer,
                              class_1836 type) {
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.parasma_spear.1"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.parasma_spear.2"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.parasma_spear.3"));
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.parasma_spear.4"));
    }
}
