/*
 * Runs each artifact and armour piece as the game would, through a fresh ExampleHost: use, hit,
 * block use or ticks, then checks effects, health, cooldowns, placed blocks and chat messages. The
 * items stream pairs an item id and an action label with a Consumer scenario. The item test only
 * builds a host and runs that scenario, so each row sets up all of its own state. Small helpers
 * read one effect's amplifier, an item's remaining cooldown and the last chat message. Mirror
 * armour has separate tests: reflection by worn piece and slot, and the Mirror Matrix, which ends
 * after a fixed number of ticks.
 */
package com.alvevik.item;

import static com.alvevik.HostSteps.useOnBlock;
import static com.alvevik.HostSteps.zombieHits;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Artifacts and armour, burning_arrow .. chrono_trap: each driven as the game drives it. */
class ArtifactsPart3Test {
    /**
     * Effect handles that several rows share. eff matches them by reference, so they must be the
     * same holder objects the items apply.
     */
    static final class_6880<class_1291> SLOW = class_1294.field_5909, WEAK = class_1294.field_5911, REGEN = class_1294.field_5924;

    /**
     * Returns the first active effect whose type is the same handle (==, not equals), or null if
     * there is none. Callers that chain .duration() onto the result assume the effect is present
     * and fail with an exception if it is not.
     */
    static class_1293 eff(class_1309 e, class_6880<class_1291> type) {
        return e.method_6026().stream().filter(x -> x.method_5579() == type).findFirst().orElse(null);
    }

    /**
     * Returns -1 when the effect is missing, so an expected -1 means "not applied" and 0 means the
     * lowest level. The chrono_trap row asserts -1 to show an effect is absent.
     */
    static int amp(class_1309 e, class_6880<class_1291> type) {
        class_1293 x = eff(e, type);
        return x == null ? -1 : x.amplifier();
    }

    /** A zombie with 100 health, so damage can be read off. */
    static void tough(ExampleHost h) {
        // Both steps give the 100 health the doc comment promises. Damage checks such as 100 - 5 *
        // 14 = 30 for omnislash depend on this starting value.
        h.zombie.method_5996(class_5134.field_23716).baseValue = 100;
        h.zombie.method_6033(100);
    }

    /**
     * Puts the scepter in inventory slot 2 instead of the hand, so the "with Aghanim" rows show it
     * only needs to be carried.
     */
    static void agh(ExampleHost h) { h.player.method_31548().setStack(2, new class_1799(ExampleHost.item("aghanims_scepter"))); }

    /**
     * Queries the cooldown with a new stack of the item id, so callers need not keep the stack
     * that was used.
     */
    static int cd(ExampleHost h, String id) { return h.player.method_7357().remaining(new class_1799(ExampleHost.item(id))); }

    /**
     * Throws IndexOutOfBoundsException when no message has been sent, because size() - 1 is then
     * -1.
     */
    static String lastMessage(ExampleHost h) { return h.player.messages.get(h.player.messages.size() - 1).getString(); }

    static class_2248 block(ExampleHost h, int x, int y, int z) { return h.world.method_8320(new class_2338(x, y, z)).method_26204(); }

    /**
     * Arguments keep the order of item's parameters. The action text only feeds the display name.
     */
    static Arguments row(String id, String action, Consumer<ExampleHost> scenario) { return Arguments.of(id, action, scenario); }

    /**
     * Some ids appear twice to cover separate entry points: burning_arrow through use and through
     * a crossbow, and elementalist_grimoire with no orbs and with all three.
     */
    static Stream<Arguments> items() {
        return Stream.of(
            row("burning_arrow", "use: the arrow withers and burns the zombie, costs 1 HP", h -> {
                // Eight arrows go into slot field_6173 before use. The 12-tick cooldown is read
                // right away, and three ticks let the arrow reach the zombie before its effect and
                // fire are checked. Player health of 19 is the 1 HP cost named in the row.
                tough(h); h.player.equip(class_1304.field_6173, new class_1799(ExampleHost.item("burning_arrow"), 8)); h.use(); assertEquals(12, cd(h, "burning_arrow")); h.tick(3);
                assertEquals(1, amp(h.zombie, class_1294.field_5920)); assertTrue(h.zombie.fireTicks() > 100);
                assertEquals(19, h.player.method_6032());
            }),
            row("burning_arrow", "createArrow: a crossbow loaded with them fires burning arrows", h -> {
                // Here the arrows go in slot field_6171 and the crossbow is held. The two uses
                // load and fire it. The assertion message explains why health is 19 and not lower
                // even though three arrows fire.
                tough(h); h.player.equip(class_1304.field_6171, new class_1799(ExampleHost.item("burning_arrow"), 8));
                h.hold("deadly_crossbow"); h.use(); h.use(); h.tick(3);
                assertEquals(1, amp(h.zombie, class_1294.field_5920)); assertEquals(19, h.player.method_6032(), "the three arrows' 1 HP costs fall in one hurt cooldown");
            }),
            row("elementalist_grimoire", "use without orbs: surge", h -> {
                // With no orbs carried, use takes the surge branch: REGEN and field_5904 at
                // amplifier 1 on the player and a 400-tick cooldown, against 700 for the blast.
                h.hold("elementalist_grimoire"); h.use();
                assertEquals(1, amp(h.player, REGEN)); assertEquals(1, amp(h.player, class_1294.field_5904));
                assertEquals(400, cd(h, "elementalist_grimoire")); assertEquals("Elemental Surge!", lastMessage(h));
            }),
            row("elementalist_grimoire", "use with quas, wex and exort: blast", h -> {
                // Puts quas, wex and exort in slots 2, 3 and 4; index i picks both the slot and
                // the id.
                tough(h); for (int i = 0; i < 3; i++) h.player.method_31548().setStack(2 + i, new class_1799(ExampleHost.item(new String[]{"quas_orb", "wex_orb", "exort_orb"}[i])));
                h.hold("elementalist_grimoire"); h.use();
                // Health of at most 76 from 100 means at least 24 damage. The upper bound leaves
                // the exact damage open.
                assertTrue(h.zombie.method_6032() <= 76); assertEquals(3, amp(h.zombie, SLOW)); assertEquals(3, amp(h.zombie, WEAK));
                assertEquals(700, cd(h, "elementalist_grimoire")); assertEquals("Elemental Blast!", lastMessage(h));
            }),
            row("mirror_helmet", "worn with Aghanim: night vision", h -> {
                // Eighty ticks give the worn-armour check time to run. Amplifier 0 is the lowest
                // level of the effect.
                agh(h); h.player.equip(class_1304.field_6169, new class_1799(ExampleHost.item("mirror_helmet"))); h.tick(80);
                assertEquals(0, amp(h.player, class_1294.field_5925));
            }),
            row("mirror_armor", "full set worn: resistance", h -> {
                wearMirrorSet(h); h.tick(40); assertEquals(0, amp(h.player, class_1294.field_5907));
            }),
            row("mirror_leggings", "worn with Aghanim: speed II", h -> {
                agh(h); h.player.equip(class_1304.field_6172, new class_1799(ExampleHost.item("mirror_leggings"))); h.tick(40);
                assertEquals(1, amp(h.player, class_1294.field_5904));
            }),
            row("mirror_boots", "worn with Aghanim: slow falling", h -> {
                agh(h); h.player.equip(class_1304.field_6166, new class_1799(ExampleHost.item("mirror_boots"))); h.tick(40);
                assertEquals(0, amp(h.player, class_1294.field_5906));
            }),
            row("shivas_guard", "use: arctic blast freezes and slows", h -> {
                // No tough call here, so the zombie keeps the host's default health, and 6 is what
                // the blast leaves of it.
                h.hold("shivas_guard"); h.use();
                assertEquals(6, h.zombie.method_6032()); assertEquals(240, h.zombie.method_32312()); assertEquals(3, amp(h.zombie, SLOW));
                assertEquals(500, cd(h, "shivas_guard"));
            }),
            row("shivas_guard", "carried: aura slows hostile mobs", h -> {
                // No use: only holding the item for 20 ticks, which gives the aura's SLOW and WEAK
                // at amplifier 0.
                h.hold("shivas_guard"); h.tick(20); assertEquals(0, amp(h.zombie, SLOW)); assertEquals(0, amp(h.zombie, WEAK));
            }),
            row("force_staff", "use: pushes the zombie along its look", h -> {
                // The cooldown is read before the ticks, while it still shows the full 280.
                h.hold("force_staff"); h.use(); assertEquals(280, cd(h, "force_staff")); h.tick(20);
                // method_23321 is the position along the forward axis. The zombie passes 10 while
                // the player stays at 0.5, so only the target moved.
                assertTrue(h.zombie.method_23321() > 10); assertEquals(0.5, h.player.method_23321(), 1e-9);
            }),
            row("tango", "useOnBlock on a log: eats it, regen II", h -> {
                // Puts an oak log at (0, 1, 1) to be the target of the tango.
                class_2338 log = new class_2338(0, 1, 1); h.world.method_8501(log, class_2246.OAK_LOG.method_9564());
                // Health is set to 10 first so the heal to 12 can be seen. Three tangos let the
                // test check that one is used up.
                h.player.method_6033(10); h.player.equip(class_1304.field_6173, new class_1799(ExampleHost.item("tango"), 3));
                // field_5812 is the result when the log is eaten; the stone row expects field_5811
                // instead.
                assertEquals(class_1269.field_5812, useOnBlock(h, log));
                // The log is gone (method_26215 is true), health went from 10 to 12, and REGEN
                // lasts 320 ticks.
                assertTrue(h.world.method_8320(log).method_26215()); assertEquals(12, h.player.method_6032()); assertEquals(320, eff(h.player, REGEN).duration());
                assertEquals(1, amp(h.player, REGEN)); assertEquals(2, h.player.method_6047().method_7947()); assertEquals("Tango eaten!", lastMessage(h));
            }),
            row("tango", "useOnBlock on stone: passes", h -> {
                // (0, 0, 1) is stone in the host world, as the next line confirms. Using the tango
                // there passes, leaves the block, and gives no REGEN.
                h.hold("tango"); assertEquals(class_1269.field_5811, useOnBlock(h, new class_2338(0, 0, 1)));
                assertEquals(class_2246.STONE, block(h, 0, 0, 1)); assertNull(eff(h.player, REGEN));
            }),
            row("bottle", "use: a sip heals 6 and spends a charge", h -> {
                // hold returns the held stack, so its damage value, which counts spent charges,
                // can be read after use. Health goes from 10 to 16.
                h.player.method_6033(10); class_1799 bottle = h.hold("bottle"); h.use();
                assertEquals(16, h.player.method_6032()); assertEquals(1, bottle.method_7919()); assertEquals("Charges left: 2", lastMessage(h));
                assertEquals(10, cd(h, "bottle"));
            }),
            row("diffusal_blade", "use: slows the looked-at zombie", h -> {
                // SLOW at amplifier 3 for 80 ticks, with a 300-tick cooldown.
                h.hold("diffusal_blade"); h.use(); assertEquals(3, amp(h.zombie, SLOW)); assertEquals(80, eff(h.zombie, SLOW).duration());
                assertEquals(300, cd(h, "diffusal_blade"));
            }),
            row("lotus_orb", "use on the zombie: its echo shell returns the hit", h -> {
                // The shell check takes the world's method_75260 value, the same argument
                // MirrorArmorItem.isMatrixActive takes.
                h.hold("lotus_orb"); h.use(); assertTrue(LotusOrbItem.hasEchoShell(h.zombie, h.world.method_75260()));
                // After the player's hit, both sit at 19: the zombie took the blow and the shell
                // sent the same amount back to the player.
                h.hit(h.zombie); assertEquals(19, h.zombie.method_6032()); assertEquals(19, h.player.method_6032()); assertEquals(360, cd(h, "lotus_orb"));
            }),
            row("bonesmashing_hammer", "use: buffs on success, 10 damage and debuffs on failure", h -> {
                // The cooldown is 1000 on either outcome, so it is checked before the branch.
                h.hold("bonesmashing_hammer"); h.use(); assertEquals(1000, cd(h, "bonesmashing_hammer"));
                // The result depends on chance, so both outcomes are accepted. Success gives
                // field_5910 at amplifier 2 for 600 ticks. Failure leaves the player at 10 health
                // with SLOW at amplifier 2.
                if (eff(h.player, class_1294.field_5910) != null) { assertEquals(2, amp(h.player, class_1294.field_5910)); assertEquals(600, eff(h.player, class_1294.field_5910).duration()); }
                else { assertEquals(10, h.player.method_6032()); assertEquals(2, amp(h.player, SLOW)); }
            }),
            row("omnislash_blade", "use: slashes the zombie, lands by it", h -> {
                // Five slashes of 14 take 100 to 30. The player's forward position lands between
                // 2.7 and 4.3, near the zombie.
                tough(h); h.hold("omnislash_blade"); h.use(); assertEquals(100 - 5 * 14, h.zombie.method_6032(), 1e-4);
                assertTrue(h.player.method_23321() > 2.7 && h.player.method_23321() < 4.3); assertEquals(1, amp(h.player, class_1294.field_5907));
                assertEquals(700, cd(h, "omnislash_blade"));
            }),
            row("echo_slam_totem", "use on two zombies: slam plus an echo from the other", h -> {
                // After spawnZombie, h.zombie refers to the new zombie. That is why the first one
                // is saved and tough is called a second time.
                tough(h); class_1309 first = h.zombie; h.spawnZombie(); tough(h); h.hold("echo_slam_totem"); h.use();
                // Each zombie takes 16 from the slam and 4.5 from the echo, so 100 - 20.5 = 79.5.
                // Each also gets SLOW at amplifier 4 and an upward velocity of 0.6.
                for (class_1309 z : new class_1309[]{first, h.zombie}) { assertEquals(100 - 16 - 4.5, z.method_6032(), 1e-4); assertEquals(4, amp(z, SLOW)); assertEquals(0.6, z.method_18798().field_1351, 1e-9); }
                assertEquals(800, cd(h, "echo_slam_totem"));
            }),
            row("finger_of_ruin", "use: 45 damage kills the zombie, a kill stack", h -> {
                // method_5805 is false once the zombie is dead. The message shows the kill was
                // counted.
                h.hold("finger_of_ruin"); h.use(); assertFalse(h.zombie.method_5805());
                assertEquals("Kill stacks: 1", lastMessage(h)); assertEquals(900, cd(h, "finger_of_ruin"));
            }),
            row("ravage_anchor", "use: damages, stuns and lifts", h -> {
                // 20 damage (100 to 80), SLOW at amplifier 5, field_5901 at amplifier 3, and an
                // upward velocity of 0.8.
                tough(h); h.hold("ravage_anchor"); h.use(); assertEquals(80, h.zombie.method_6032());
                assertEquals(5, amp(h.zombie, SLOW)); assertEquals(3, amp(h.zombie, class_1294.field_5901)); assertEquals(0.8, h.zombie.method_18798().field_1351, 1e-9);
                assertEquals(900, cd(h, "ravage_anchor"));
            }),
            row("lightning_barrier_wall", "use: a copper grate wall that shocks", h -> {
                tough(h); h.hold("lightning_barrier_wall"); h.use();
                // Blocks at (0, 1, 3) and (2, 5, 3) sample opposite corners of the wall. The shock
                // does 10 (100 to 90).
                assertEquals(class_2246.field_47071, block(h, 0, 1, 3)); assertEquals(class_2246.field_47071, block(h, 2, 5, 3));
                assertEquals(90, h.zombie.method_6032()); assertEquals(3, amp(h.zombie, SLOW)); assertEquals(260, cd(h, "lightning_barrier_wall"));
            }),
            row("void_barrier_wall", "use: crying obsidian wall, removes foreign arrows, debuffs", h -> {
                // The arrow is owned by the zombie and placed at (0.5, 3, 2) before the wall goes
                // up, so isRemoved shows the wall cleared an arrow it did not own.
                tough(h); class_1667 arrow = new class_1667(h.world, h.zombie, new class_1799(class_1802.field_8107), null);
                arrow.method_5814(0.5, 3, 2); h.world.method_8649(arrow); h.hold("void_barrier_wall"); h.use();
                assertEquals(class_2246.field_22423, block(h, -2, 1, 3)); assertTrue(arrow.isRemoved());
                // 7 damage (100 to 93), WEAK at amplifier 2, and field_38092 at amplifier 0.
                assertEquals(93, h.zombie.method_6032()); assertEquals(2, amp(h.zombie, WEAK)); assertEquals(0, amp(h.zombie, class_1294.field_38092));
            }),
            row("tesla_trap", "use: a copper grate cage that zaps", h -> {
                tough(h); h.hold("tesla_trap"); h.use();
                // Samples the cage's top (0, 4, 0), a side corner (2, 1, 2) and the floor (0, 0,
                // 0).
                assertEquals(class_2246.field_47064, block(h, 0, 4, 0)); assertEquals(class_2246.field_47064, block(h, 2, 1, 2)); assertEquals(class_2246.field_47064, block(h, 0, 0, 0));
                assertEquals(90, h.zombie.method_6032()); assertEquals(4, amp(h.zombie, SLOW)); assertEquals(0, amp(h.zombie, class_1294.field_5912));
                assertEquals("Tesla Trap!", lastMessage(h)); assertEquals(400, cd(h, "tesla_trap"));
            }),
            row("chrono_trap", "use: a glass dome that freezes the zombie and hastens the player", h -> {
                // The zombie gets horizontal velocity first, so a length of zero after use proves
                // the trap cleared it.
                h.zombie.method_18800(0.3, 0, 0.3); h.hold("chrono_trap"); h.use();
                // SLOW at amplifier 127, while field_5913 must be absent (-1).
                assertEquals(class_2246.field_27115, block(h, 3, 0, 0)); assertEquals(127, amp(h.zombie, SLOW)); assertEquals(-1, amp(h.zombie, class_1294.field_5913));
                // The player gets field_5917 at amplifier 2.
                assertEquals(0, h.zombie.method_18798().method_1033(), 1e-9); assertEquals(2, amp(h.player, class_1294.field_5917));
                assertEquals(1000, cd(h, "chrono_trap"));
            })
        );
    }

    @ParameterizedTest(name = "{0}: {1}")
    @MethodSource("items")
    void item(String id, String action, Consumer<ExampleHost> scenario) {
        // A new host for each row keeps entities, blocks and cooldowns from leaking between
        // scenarios.
        scenario.accept(new ExampleHost());
    }

    // ---- Mirror armour: pieces, full set, matrix

    static void wearMirrorSet(ExampleHost h) {
        // ids and slots are parallel arrays: index i pairs each piece with its proper slot.
        String[] ids = {"mirror_helmet", "mirror_armor", "mirror_leggings", "mirror_boots"};
        class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        for (int i = 0; i < 4; i++) h.player.equip(slots[i], new class_1799(ExampleHost.item(ids[i])));
    }

    /**
     * Expected reflection from a 10-damage hit: 2.5 for a worn helmet, 0 for a helmet in the chest
     * slot, and 7 plus a slow for the full set.
     */
    static Stream<Arguments> passiveReflection() {
        return Stream.of(
            Arguments.of("helmet worn", (Consumer<ExampleHost>) h -> h.player.equip(class_1304.field_6169, new class_1799(ExampleHost.item("mirror_helmet"))), 2.5f, false),
            Arguments.of("helmet in the chest slot", (Consumer<ExampleHost>) h -> h.player.equip(class_1304.field_6174, new class_1799(ExampleHost.item("mirror_helmet"))), 0f, false),
            Arguments.of("full set", (Consumer<ExampleHost>) ArtifactsPart3Test::wearMirrorSet, 7f, true));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("passiveReflection")
    void mirrorPiecesReflectAShareOfMeleeDamage(String worn, Consumer<ExampleHost> wear, float reflected, boolean slows) {
        ExampleHost h = new ExampleHost();
        // tough runs before the armour goes on, so the zombie starts at 100 and its health loss
        // equals the damage reflected.
        tough(h); wear.accept(h);
        zombieHits(h, 10);
        assertEquals(100 - reflected, h.zombie.method_6032(), 1e-4);
        // The full set expects SLOW at amplifier 1; the other rows expect it absent (-1).
        assertEquals(slows ? 1 : -1, amp(h.zombie, SLOW));
    }

    @Test
    void mirrorMatrixReflectsFullyAndNegatesProjectilesUntilItEnds() {
        ExampleHost h = new ExampleHost();
        // Gives the player field_5899 first, so its removal when the matrix starts can be checked.
        tough(h); h.player.method_6092(new class_1293(class_1294.field_5899, 200, 0));
        h.player.equip(class_1304.field_6169, new class_1799(ExampleHost.item("mirror_helmet")));
        // The helmet is worn and the armour piece is held and used to start the matrix.
        h.hold("mirror_armor"); h.use();
        assertEquals("Mirror Matrix active!", lastMessage(h));
        assertNull(eff(h.player, class_1294.field_5899));
        assertEquals(450, cd(h, "mirror_armor"));
        zombieHits(h, 6);
        // Full reflection: all 6 damage returns to the zombie, 100 - 6 = 94.
        assertEquals(94, h.zombie.method_6032(), 1e-4);

        // field_6008 on the zombie is zeroed between the melee step and the arrow step, so state
        // from the first hit does not carry into the second.
        h.zombie.field_6008 = 0;
        class_1667 arrow = new class_1667(h.world, h.zombie, new class_1799(class_1802.field_8107), null);
        // The arrow starts at z 2.5 and moves -1.5 per tick toward the player at z 0.5, so three
        // ticks are enough for it to arrive.
        arrow.method_5814(0.5, 1.5, 2.5);
        arrow.method_18800(0, 0, -1.5);
        h.world.method_8649(arrow);
        h.tick(3);
        // Player health is still 14 while the zombie falls below 94, so the arrow's hit goes back
        // onto its shooter.
        assertEquals(14, h.player.method_6032(), 1e-4);
        assertTrue(h.zombie.method_6032() < 94);

        // 3 + 97 = 100 ticks after use, the matrix is over.
        h.tick(97);
        assertFalse(MirrorArmorItem.isMatrixActive(h.player.method_5667(), h.world.method_75260()));

        ExampleHost full = new ExampleHost();
        // A second host with the full set worn and a spare helmet held and used. The matrix is
        // still active after 139 ticks and ends on the 140th.
        wearMirrorSet(full); full.hold("mirror_helmet"); full.use(); full.tick(139);
        assertTrue(MirrorArmorItem.isMatrixActive(full.player.method_5667(), full.world.method_75260()));
        full.tick(1);
        assertFalse(MirrorArmorItem.isMatrixActive(full.player.method_5667(), full.world.method_75260()));
    }
}
