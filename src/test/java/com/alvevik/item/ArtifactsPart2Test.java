/*
 * Tests the mace armour and a second group of artifacts with the same row runner, and adds two
 * tests of its own. maceArmourCountsOnlyPiecesWornInTheirSlots shows that mace pieces work only
 * from their matching slots, not from the hand or the inventory. aghanimBranchChangesTheResult
 * runs each measurement twice, on a plain host and on one carrying the scepter, and checks each
 * result against the expected value for that case. withAghanim changes the host it is given and
 * returns that same host, so it can be chained before a run.
 */
package com.alvevik.item;

import static com.alvevik.HostSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alvevik.config.ModConfig;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;
import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Artifacts and armour mace_helmet .. frost_arrow, each run as the game calls it, in a fresh world. */
class ArtifactsPart2Test {
    /**
     * Shorthand names for the four armour slots used below.
     */
    static final class_1304 HEAD = class_1304.field_6169, CHEST = class_1304.field_6174, LEGS = class_1304.field_6172, FEET = class_1304.field_6166;
    /**
     * SET and PIECES are parallel arrays: SET[i] is the slot that PIECES[i] belongs in. wearSet
     * and the slot test depend on this shared order.
     */
    static final class_1304[] SET = {HEAD, CHEST, LEGS, FEET};
    static final String[] PIECES = {"mace_helmet", "mace_chestplate", "mace_leggings", "mace_boots"};

    static class_1799 stack(String id) { return new class_1799(ExampleHost.item(id)); }
    static int cd(ExampleHost h, String id) { return h.player.method_7357().remaining(stack(id)); }
    static String msg(ExampleHost h) { return h.player.messages.get(h.player.messages.size() - 1).getString(); }
    static String tr(String key) { return class_2561.method_43471("message.mace_arsenal." + key).getString(); }
    static int amp(class_1309 e, class_6880<class_1291> t) {
        return e.method_6026().stream().filter(i -> i.method_5579() == t).mapToInt(class_1293::amplifier).findFirst().orElse(-1);
    }
    static int dur(class_1309 e, class_6880<class_1291> t) {
        return e.method_6026().stream().filter(i -> i.method_5579() == t).mapToInt(class_1293::duration).findFirst().orElse(0);
    }
    static class_2248 block(ExampleHost h, int x, int y, int z) { return h.world.method_8320(new class_2338(x, y, z)).method_26204(); }
    /**
     * Puts a new stack of the id into the given equipment slot.
     */
    static void wear(ExampleHost h, class_1304 slot, String id) { h.player.equip(slot, stack(id)); }
    /**
     * Wears all four mace pieces, each in its own slot, by walking the two arrays together.
     */
    static void wearSet(ExampleHost h) { for (int i = 0; i < 4; i++) wear(h, SET[i], PIECES[i]); }
    static ExampleHost withAghanim(ExampleHost h) {
        // The scepter goes into inventory slot 5, not the hand, so its carried effect is what gets
        // tested while another item stays held.
        h.player.method_31548().setStack(5, stack("aghanims_scepter"));
        return h;
    }

    static Arguments row(String id, String action, Consumer<ExampleHost> act, Consumer<ExampleHost> expect) {
        return Arguments.of(id, action, act, expect);
    }

    static Stream<Arguments> items() {
        // One shared consumer serves every row whose act is only a single use.
        Consumer<ExampleHost> use = ExampleHost::use;
        return Stream.of(
            row("mace_helmet", "inventoryTick worn while falling", h -> {
                // Starting the player at y 10 means they are still falling during the 8 ticks
                // while the helmet's tick runs.
                wear(h, HEAD, "mace_helmet"); h.player.method_5814(0.5, 10, 0.5); h.tick(8);
            }, h -> assertEquals(0, amp(h.player, class_1294.field_5925), "night vision")),
            row("mace_leggings", "inventoryTick with the full set worn", h -> { wearSet(h); h.tick(1); }, h -> {
                assertEquals(0, amp(h.player, class_1294.field_5910), "strength");
                assertEquals(0, amp(h.player, class_1294.field_5907), "resistance");
            }),
            row("monkey_king_bar", "use slams", use, h -> {
                // Health of 8 means the slam dealt 12.
                assertEquals(8, h.zombie.method_6032());
                assertEquals(255, amp(h.zombie, class_1294.field_5909));
                assertEquals(800, cd(h, "monkey_king_bar"));
                assertEquals(-1, amp(h.zombie, class_1294.field_5913), "no jump boost");
                assertEquals(tr("mkb.slam"), msg(h));
            }),
            row("monkey_king_bar", "postHit True Strike (15%)", h -> {
                // True Strike is random, so the loop hits up to 200 times and stops at the first
                // message. Health and field_6008 are reset before each try so every try meets the
                // same zombie state. At 15% per hit, the chance of no trigger in 200 hits is
                // 0.85^200, about 8e-15.
                for (int i = 0; i < 200 && h.player.messages.isEmpty(); i++) { h.zombie.method_6033(20); h.zombie.field_6008 = 0; h.hit(h.zombie); }
            }, h -> {
                assertEquals(tr("mkb.pierce"), msg(h));
                assertEquals(-1, amp(h.zombie, class_1294.field_5913), "no jump boost");
                assertEquals(255, amp(h.zombie, class_1294.field_5909));
                assertEquals(1, amp(h.zombie, class_1294.field_5920), "wither");
            }),
            row("satanic_mask", "use, then a hit at 10 HP", h -> {
                // The mask is used first and the player's health then set to 10, so the life steal
                // can be measured after the hit.
                h.use(); h.player.method_6033(10); h.hit(h.zombie);
            }, h -> {
                assertEquals(19, h.zombie.method_6032());
                // A 1-damage hit (20 to 19) heals twice that amount, taking the player from 10 to
                // 12.
                assertEquals(12, h.player.method_6032(), "unholy rage steals 2x the damage");
                assertEquals(1, amp(h.player, class_1294.field_5907));
                assertEquals(900, cd(h, "satanic_mask"));
            }),
            row("daedalus_blade", "use whirls", use, h -> {
                assertEquals(6, h.zombie.method_6032());
                assertEquals(400, cd(h, "daedalus_blade"));
            }),
            row("daedalus_blade", "postHit critical strike (30%)", h -> {
                // Raising the zombie's base value to 100 keeps it alive through many tries, and
                // the health reset to 100 inside the loop relies on that.
                h.zombie.method_5996(class_5134.field_23716).baseValue = 100;
                for (int i = 0; i < 200 && h.player.messages.isEmpty(); i++) { h.zombie.method_6033(100); h.zombie.field_6008 = 0; h.hit(h.zombie); }
            }, h -> {
                assertEquals(tr("daedalus.crit"), msg(h));
                // 100 - 75 = 25, made of the 10-damage hit and the extra 15 from the crit. The
                // loop has the same cap as above, and 0.7^200 makes running out of tries
                // negligible.
                assertEquals(75, h.zombie.method_6032(), 1e-4, "hit 10 and crit 15");
            }),
            row("moon_shard", "use at 5 HP", h -> { h.player.method_6033(5); h.use(); }, h -> {
                assertEquals(1, amp(h.player, class_1294.field_5917));
                assertEquals(24000, dur(h.player, class_1294.field_5917));
                // Used at 5 health, the shard heals 10, to 15.
                assertEquals(15, h.player.method_6032());
                assertTrue(h.player.method_6047().method_7960(), "consumed");
            }),
            row("moon_shard", "inventoryTick held", h -> h.tick(5),
                h -> assertEquals(40, dur(h.player, class_1294.field_5917), "haste refreshed each tick")),
            row("aeon_disk", "inventoryTick at 5 HP", h -> { h.player.method_6033(5); h.tick(1); }, h -> {
                assertEquals(255, amp(h.player, class_1294.field_5907));
                assertEquals(1800, cd(h, "aeon_disk"));
                // The zombie's field_1350 velocity must go above 2, away from the player.
                assertTrue(h.zombie.method_18798().field_1350 > 2, "zombie pushed away");
                assertEquals(tr("aeon_disk.triggered"), msg(h));
            }),
            row("scythe_of_vyse", "use hexes", use, h -> {
                assertEquals(255, amp(h.zombie, class_1294.field_5911));
                assertEquals(80, dur(h.zombie, class_1294.field_5911));
                assertEquals(-1, amp(h.zombie, class_1294.field_5913), "no jump boost");
                assertEquals(900, cd(h, "scythe_of_vyse"));
            }),
            row("ice_barrier_wall", "use", use, h -> {
                // Spot checks of the ice wall at its bottom centre and its top-left corner, 3
                // blocks ahead.
                assertEquals(class_2246.field_10384, block(h, 0, 1, 3));
                assertEquals(class_2246.field_10384, block(h, -2, 5, 3));
                // The zombie also gets 300 for method_32312 and takes 6 damage.
                assertEquals(300, h.zombie.method_32312());
                assertEquals(14, h.zombie.method_6032());
                assertEquals(600, cd(h, "ice_barrier_wall"));
            }),
            row("fire_barrier_wall", "use", use, h -> {
                assertEquals(class_2246.field_10092, block(h, 2, 5, 3));
                // The fire wall sets the zombie alight for 160 ticks and deals 8 damage.
                assertEquals(160, h.zombie.fireTicks());
                assertEquals(12, h.zombie.method_6032());
            }),
            row("ice_prison_trap", "use", use, h -> {
                assertEquals(class_2246.field_10384, block(h, 0, 0, 0));
                assertEquals(class_2246.field_10384, block(h, 3, 1, 0));
                assertEquals(4, amp(h.zombie, class_1294.field_5909));
                assertEquals(10, h.zombie.method_6032());
            }),
            row("gravity_trap", "use", use, h -> {
                // The marker block of the gravity trap sits 5 blocks above the origin.
                assertEquals(class_2246.field_22423, block(h, 0, 5, 0));
                assertEquals(5, amp(h.zombie, class_1294.field_5909));
                // Compared exactly: the trap sets the field_1351 velocity to -1.5 rather than
                // adding to it.
                assertEquals(-1.5, h.zombie.method_18798().field_1351);
                assertEquals(-1, amp(h.zombie, class_1294.field_5913), "no jump boost");
                assertEquals(12, h.zombie.method_6032());
                assertEquals(700, cd(h, "gravity_trap"));
            }),
            row("acid_trap", "use", use, h -> {
                assertEquals(class_2246.field_10030, block(h, -2, 3, 0));
                assertEquals(3, amp(h.zombie, class_1294.field_5899), "poison");
                assertEquals(1, amp(h.zombie, class_1294.field_5920), "wither");
                assertEquals(14, h.zombie.method_6032());
            }),
            row("aegis_immunity", "use", use, h -> {
                assertEquals(255, amp(h.player, class_1294.field_5907));
                assertEquals(100, dur(h.player, class_1294.field_5907));
                assertEquals(2, amp(h.player, class_1294.field_5898));
                assertEquals(1200, cd(h, "aegis_immunity"));
            }),
            row("apocalypse_staff", "use, the zombie 16 blocks ahead", h -> { h.zombie.method_5814(0.5, 1, 16.5); h.use(); }, h -> {
                assertFalse(h.zombie.method_5805(), "100 damage");
                // Only the floor under the target breaks; the block at z 12 stays stone.
                assertEquals(class_2246.AIR, block(h, 0, 0, 16), "pillar breaks the floor");
                assertEquals(class_2246.STONE, block(h, 0, 0, 12));
                assertEquals(4, amp(h.player, class_1294.field_5907));
                assertEquals(1000, cd(h, "apocalypse_staff"));
            }),
            row("stasis_shackle", "use", use, h -> {
                assertEquals(255, amp(h.zombie, class_1294.field_5909));
                assertEquals(300, dur(h.zombie, class_1294.field_5911));
                assertEquals(-1, amp(h.zombie, class_1294.field_5913), "no jump boost");
                assertEquals(2400, cd(h, "stasis_shackle"));
                assertEquals(tr("stasis.shackled"), msg(h));
            }),
            row("glass_sword", "use", use, h -> {
                assertEquals(255, amp(h.zombie, class_1294.field_5911));
                assertEquals(60, dur(h.zombie, class_1294.field_5909));
                assertEquals(-1, amp(h.zombie, class_1294.field_5913), "no jump boost");
                assertEquals(600, cd(h, "glass_sword"));
            }),
            row("aghanims_scepter", "use", use, h -> {
                assertEquals(2, amp(h.player, class_1294.field_5924));
                assertEquals(3, amp(h.player, class_1294.field_5898));
                assertEquals(1800, cd(h, "aghanims_scepter"));
            }),
            row("aghanims_scepter", "inventoryTick carried", h -> { h.hold("scythe_of_vyse"); withAghanim(h).tick(40); },
                h -> assertEquals(0, amp(h.player, class_1294.field_5904), "speed every 40 ticks")),
            row("heart_of_tarrasque", "use", use, h -> {
                assertEquals(2, amp(h.player, class_1294.field_5924));
                assertEquals(3, amp(h.player, class_1294.field_5898));
                assertEquals(ModConfig.INSTANCE.artifacts.heartCooldownSeconds * 20, cd(h, "heart_of_tarrasque"));
            }),
            row("manta_style", "use while poisoned and targeted", h -> {
                // method_5980 makes the player the zombie's target, and a level-1 field_5899 is
                // added, so both the target drop and the purge have something to act on.
                h.zombie.method_5980(h.player); h.player.method_6092(new class_1293(class_1294.field_5899, 100, 1)); h.use();
            }, h -> {
                assertNull(h.zombie.method_5968(), "zombie loses its target");
                assertEquals(-1, amp(h.player, class_1294.field_5899), "poison purged");
                assertEquals(2, amp(h.player, class_1294.field_5904));
                assertEquals(ModConfig.INSTANCE.artifacts.mantaCooldownSeconds * 20, cd(h, "manta_style"));
            }),
            row("sniper_rifle", "use, the zombie 40 blocks ahead", h -> { h.zombie.method_5814(0.5, 1, 40); h.use(); }, h -> {
                // The zombie is 40 blocks away and still dies, so range does not stop the shot.
                assertFalse(h.zombie.method_5805(), "30 damage");
                // Knockback sets the zombie's field_1350 velocity to 1.2.
                assertEquals(1.2, h.zombie.method_18798().field_1350, 1e-6);
                assertEquals(ModConfig.INSTANCE.artifacts.sniperRifleCooldownSeconds * 20, cd(h, "sniper_rifle"));
            }),
            row("sniper_rifle", "use, the zombie in the cone behind a pillar", h -> {
                // The zombie stands at x 1.5, z 10, and stone at x 1, z 7, heights 1 to 3, blocks
                // the line to it.
                h.zombie.method_5814(1.5, 1, 10);
                for (int y = 1; y < 4; y++) h.world.method_8501(new class_2338(1, y, 7), class_2246.STONE.method_9564());
                h.use();
            }, h -> assertEquals(20, h.zombie.method_6032(), "not shot through the pillar")),
            row("frost_arrow", "use with Aghanim: the frost blast hits the target too", h -> {
                // Four frost arrows go in the field_6173 slot so the row can see one of them
                // spent.
                h.player.equip(class_1304.field_6173, new class_1799(ModItems.FROST_ARROW, 4));
                // Five ticks let the arrow hit and the scepter's blast follow it.
                withAghanim(h).use(); h.tick(5);
            }, h -> assertFalse(h.zombie.method_5805(), "arrow, then 12 blast damage")),
            row("frost_arrow", "use shoots one of 4", h -> {
                h.player.equip(class_1304.field_6173, new class_1799(ModItems.FROST_ARROW, 4));
                h.use();
                // Checked in act, right after the shot, before the arrow entity can land and
                // vanish.
                assertTrue(h.world.entities().stream().anyMatch(e -> e instanceof FrostArrowItem.FrostArrowEntity));
                h.tick(5);
            }, h -> {
                // The frost arrow hit leaves the zombie with a method_32312 value above 180 and a
                // level-3 field_5909 effect.
                assertTrue(h.zombie.method_32312() > 180, "frozen");
                assertEquals(3, amp(h.zombie, class_1294.field_5909));
                // One shot leaves 3 of the 4 arrows in the stack.
                assertEquals(3, h.player.method_6047().method_7947());
                assertEquals(10, cd(h, "frost_arrow"));
            }));
    }

    @ParameterizedTest(name = "{0}: {1}")
    @MethodSource("items")
    void itemDoesItsJob(String id, String action, Consumer<ExampleHost> act, Consumer<ExampleHost> expect) {
        // A fresh host for each row, as in the first file, so no state leaks between rows.
        ExampleHost h = new ExampleHost();
        h.hold(id);
        act.accept(h);
        expect.accept(h);
    }

    @Test
    void maceArmourCountsOnlyPiecesWornInTheirSlots() {
        // Each pass removes one piece from its slot and holds it in hand instead. With three
        // pieces worn and the fourth held, there must be no field_5910 set bonus.
        for (int missing = 0; missing < 4; missing++) {
            ExampleHost h = new ExampleHost();
            wearSet(h);
            h.player.equip(SET[missing], class_1799.field_8037);
            h.hold(PIECES[missing]);
            h.tick(1);
            assertEquals(-1, amp(h.player, class_1294.field_5910), "no set bonus with " + PIECES[missing] + " in hand");
        }
        // A new host with only the chestplate in hand. The three zombie hits must not push the
        // zombie back along field_1350.
        ExampleHost h = new ExampleHost();
        h.hold("mace_chestplate");
        zombieHits(h, 3);
        assertEquals(0, h.zombie.method_18798().field_1350, "chestplate in hand throws nobody");
        // The same host is reused, so the checks below run after the zombie hits above.
        h.hold("mace_boots");
        h.player.method_31548().setStack(2, stack("mace_helmet"));
        // Starting at y 12 gives a long fall. After 8 ticks, the helmet carried in slot 2 must
        // give no night vision.
        h.player.method_5814(0.5, 12, 2);
        h.tick(8);
        assertEquals(-1, amp(h.player, class_1294.field_5925), "helmet carried: no night vision");
        // After 40 ticks in all the player has landed. Health below 17 and an untouched zombie
        // show that boots in hand neither soften the fall nor stomp.
        h.tick(32);
        assertTrue(h.player.method_6032() < 17, "boots carried: fall damage");
        assertEquals(20, h.zombie.method_6032(), "no stomp");
    }

    /**
     * Each row holds a label, a measurement, the plain result and the result with the scepter.
     * Since each measurement runs on two hosts, it must build all of its own setup, including its
     * held item.
     */
    static Stream<Arguments> aghanimBranches() {
        return Stream.of(
            Arguments.of("mace_chestplate", "full set strength", (Function<ExampleHost, Object>) h -> {
                // Full-set strength is level 0 without the scepter and level 2 with it.
                wearSet(h); h.tick(1); return amp(h.player, class_1294.field_5910);
            }, 0, 2),
            Arguments.of("aeon_disk", "disk cooldown after recall", (Function<ExampleHost, Object>) h -> {
                // The disk triggers on the first of 3 ticks and two ticks pass afterwards, so 1800
                // becomes 1798. With the scepter the base is 1000, giving 998.
                h.hold("aeon_disk"); h.player.method_6033(5); h.tick(3); return cd(h, "aeon_disk");
            }, 1798, 998),
            Arguments.of("stasis_shackle", "bystander shackled", (Function<ExampleHost, Object>) h -> {
                // The bystander at 3, 3.5 is rooted only with the scepter: -1 (absent) without it,
                // 255 with it.
                class_1588 by = secondZombieAt(h, 3, 3.5); h.hold("stasis_shackle"); h.use(); return amp(by, class_1294.field_5909);
            }, -1, 255),
            Arguments.of("frost_arrow", "createArrow from a crossbow: bystander health", (Function<ExampleHost, Object>) h -> {
                // Health is used as the measurement, so the expected values are written as 20f and
                // 8f. assertEquals(Object, Object) compares the boxed Float with equals, and an
                // Integer 20 would not match.
                class_1588 by = secondZombieAt(h, 3, 3.5);
                h.player.method_31548().setStack(1, new class_1799(ModItems.FROST_ARROW, 8));
                // The first use loads one frost arrow from slot 1 and the second fires it. Five
                // ticks let it land.
                h.hold("sniper_crossbow"); h.use(); h.use(); h.tick(5);
                // This check runs on both hosts, so the plain case must freeze the target too.
                // Only the bystander's health depends on the scepter (12 blast damage).
                assertTrue(h.zombie.method_32312() > 180, "the target is frozen");
                return by.method_6032();
            }, 20f, 8f));
    }

    @ParameterizedTest(name = "{0} with Aghanim: {1}")
    @MethodSource("aghanimBranches")
    void aghanimBranchChangesTheResult(String id, String what, Function<ExampleHost, Object> run, Object plain, Object withAghanim) {
        // The same measurement runs on a plain host, then on a host carrying the scepter in slot
        // 5. Any difference between the two results comes from that one slot.
        assertEquals(plain, run.apply(new ExampleHost()), "without Aghanim's Scepter");
        assertEquals(withAghanim, run.apply(withAghanim(new ExampleHost())), "with Aghanim's Scepter");
    }
}
