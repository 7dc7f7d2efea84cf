/*
 * Drives each mace through the calls the game makes and checks the exact results in an example
 * world. Each table row gives a mace id, an optional setup, an action string and a check. run
 * gives the mace to a fresh H, applies the setup, performs the action, and then runs the check.
 * Actions marked as chance-based are repeated up to 60 times. Three parameterized tests share run:
 * the plain rows, rows with Aghanim's Scepter placed in inventory slot 2 first, and rows for
 * sneaking, missing targets, an ally and low health.
 */
package com.alvevik.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1669;
import net.minecraft.class_1678;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Maces colossus_mace .. eclipse_mace (but dark and slime): each driven as the game drives it. */
class MacesPartBTest {
    /**
     * Short handles for the effect entries the checks compare. has matches them with ==, so each
     * must be the very instance returned by method_5579 on the active effect.
     */
    static final class_6880<class_1291> SLOW = class_1294.field_5909, WEAK = class_1294.field_5911, LEV = class_1294.field_5902,
            GLOW = class_1294.field_5912, WITHER = class_1294.field_5920, POISON = class_1294.field_5899, RES = class_1294.field_5907,
            FIRE_RES = class_1294.field_5918, SPEED = class_1294.field_5904, STR = class_1294.field_5910, REGEN = class_1294.field_5924,
            ABS = class_1294.field_5898, INVIS = class_1294.field_5905, FATIGUE = class_1294.field_5901, BLIND = class_1294.field_5919,
            SLOW_FALL = class_1294.field_5906, JUMP = class_1294.field_5913, DARK = class_1294.field_38092, CONDUIT = class_1294.field_5927,
            DOLPHIN = class_1294.field_5900, HUNGER = class_1294.field_5903, NIGHT = class_1294.field_5925, LUCK = class_1294.field_5926,
            HERO = class_1294.field_18980;

    /** The example world, with 1000-health zombies: the one in front and a bystander two blocks to its side. */
    static class H extends ExampleHost {
        /**
         * The bystander is a second zombie in the same world. Smash rows read their area results
         * from it. The guardian and tectonic use rows expect it left at 1000, so its place off to
         * the side separates single-target results from area results.
         */
        final class_1588 by = class_1299.ZOMBIE.method_5883(world, class_3730.field_16461);
        /**
         * Holds what use() returned for the last "use" action. Only the abyssal no-target row
         * reads it.
         */
        class_1269 result;

        H() {
            by.method_5814(2.5, 1, 3.5);
            world.method_8649(by);
            // Both zombies start from the same 1000, so every check reads damage as 1000 minus
            // health. For example, hp(by, 988) means 12 was taken.
            for (class_1309 e : new class_1309[] {zombie, by}) {
                // The attribute base is raised before the health is set, so the 1000 on the next
                // line is not held down to a lower maximum.
                e.method_5996(class_5134.field_23716).baseValue = 1000;
                e.method_6033(1000);
            }
        }

        /**
         * Remaining cooldown of the held stack, in ticks, at 20 per second as
         * orbCooldownsFollowTheConfig shows (700 is 35 seconds). It is 0 when nothing is running,
         * as the abyssal no-target row expects.
         */
        int cd() { return player.method_7357().remaining(player.method_6047()); }
        /**
         * Counts matching entities present at the moment of the call, so spawned entities are
         * counted only while they are still in the world.
         */
        long n(Class<?> type) { return world.entities().stream().filter(type::isInstance).count(); }
        void block(int x, int y, int z, class_2248 b) { world.method_8501(new class_2338(x, y, z), b.method_9564()); }
        /** A stone block in the line of sight, two blocks behind the zombie. */
        void wall() { block(0, 2, 5, class_2246.STONE); }
        /**
         * Slot 2 puts the scepter in the inventory rather than in the hand, which is where every
         * Aghanim row expects it to be carried.
         */
        void agh() { player.method_31548().setStack(2, new class_1799(item("aghanims_scepter"))); }
        /**
         * Compares the resolved text of the key, not the key itself, against the most recent chat
         * message only. Earlier messages in the same row are ignored.
         */
        void msg(String key) { assertEquals(class_2561.method_43471(key).getString(), last()); }
        /**
         * Returns an empty string when no message has arrived, so msg fails as a readable mismatch
         * instead of an index error.
         */
        String last() { return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString(); }
        /**
         * The player is reset to 20 health before each 1-point hit from the zombie, so repeated
         * "struck~" attempts do not wear the player down.
         */
        void strike() { player.method_6033(20); player.method_64397(world, world.method_48963().method_48812(zombie), 1); }
        /**
         * Takes the first class_1542 found. get() throws when there is none. run only retries on
         * AssertionError, so that exception ends the row at once.
         */
        class_1297 dropped() { return world.entities().stream().filter(e -> e instanceof class_1542).findFirst().get(); }
        /** A dropped item at (x, 1.5, 0.5), level with the middle of the player. */
        void drop(double x) { world.method_8649(new class_1542(world, x, 1.5, 0.5, new class_1799(class_1802.field_8107))); }
    }

    static boolean has(class_1309 e, class_6880<class_1291> type, int amp, int dur) {
        // Needs type, amplifier and duration to match exactly. An effect that has already ticked
        // down by even one tick no longer matches, so checks must run right after the action that
        // applied it.
        return e.method_6026().stream().anyMatch(x -> x.method_5579() == type && x.amplifier() == amp && x.duration() == dur);
    }

    static void eff(class_1309 e, class_6880<class_1291> type, int amp, int dur) {
        // The failure message lists every active effect, so a mismatch shows what the mace
        // actually applied.
        assertTrue(has(e, type, amp, dur), e + " should have " + type + " amp " + amp + " for " + dur + ", has " + e.method_6026());
    }

    static void vel(class_1297 e, double x, double y, double z) {
        // Each component is rounded to three decimals and the three are joined into one string, so
        // a failure shows the whole vector. For example, 1.2004 gives round(1200.4) = 1200, then
        // 1.2. A tiny negative such as -0.0001 rounds to 0.0, not -0.0, because Math.round returns
        // a long.
        assertEquals(x + ", " + y + ", " + z, Math.round(e.method_18798().field_1352 * 1000) / 1000.0 + ", "
                + Math.round(e.method_18798().field_1351 * 1000) / 1000.0 + ", " + Math.round(e.method_18798().field_1350 * 1000) / 1000.0);
    }

    static void pos(class_1297 e, double x, double y, double z) {
        // Each axis is checked on its own to within 1e-4.
        assertEquals(x, e.method_23317(), 1e-4);
        assertEquals(y, e.method_23318(), 1e-4);
        assertEquals(z, e.method_23321(), 1e-4);
    }

    /**
     * The 1e-3 tolerance absorbs float sums such as 1000 - 22 * 1.3f in the Aghanim rows.
     */
    static void hp(class_1309 e, double health) { assertEquals(health, e.method_6032(), 1e-3); }

    /**
     * Rows without a setup get a consumer that does nothing.
     */
    static Arguments row(String id, String action, Consumer<H> check) { return row(id, h -> {}, action, check); }

    /**
     * Arguments are stored as (id, action, setup, check), the order of the test method parameters.
     * This differs from this method's own parameter order (id, setup, action, check).
     */
    static Arguments row(String id, Consumer<H> setup, String action, Consumer<H> check) { return Arguments.of(id, action, setup, check); }

    /**
     * REWIND records 20 ticks with the mace at the start, then moves the player to (4, 1, 4) at 10
     * health. The chrono use row then expects (0.5, 1, 0.5) at 20 health, and the continuum row
     * expects 20 health. RESPAWN below also sets field_6012 to 0 and ticks 100 more; after it,
     * both maces must leave the player at 10 health, and chrono must also leave it at (4, 1, 4).
     */
    static final Consumer<H> REWIND = h -> { h.tick(20); h.player.method_5814(4, 1, 4); h.player.method_6033(10); };
    /** A respawn: the new player entity (same UUID) starts at age 0, elsewhere and hurt, and holds the mace a while. */
    static final Consumer<H> RESPAWN = h -> { h.tick(200); h.player.field_6012 = 0; h.player.method_5814(4, 1, 4); h.player.method_6033(10); h.tick(100); };

    /**
     * One row a call the game makes into each mace: "use" a right click, "hit"/"smash" a melee/falling hit on the zombie,
     * "tick"/"tick1" 20/1 world ticks, "struck" the zombie hitting the player; a trailing "~" repeats a chance-based call
     * until its change shows.
     */
    @ParameterizedTest(name = "{0} {1}")
    @MethodSource("maces")
    void maceJob(String id, String action, Consumer<H> setup, Consumer<H> check) {
        // Each row builds its own H, so world, health and cooldowns from one row are not reused by
        // the next.
        run(new H(), id, action, setup, check);
    }

    static void run(H h, String id, String action, Consumer<H> setup, Consumer<H> check) {
        // The mace is in hand before setup runs, so setups such as H::use and the ticks inside
        // REWIND act with it held.
        h.hold(id);
        setup.accept(h);
        // Allows 60 attempts for an action ending in "~" and one otherwise. Each attempt repeats
        // the action on the same H, so earlier attempts' effects remain and the check must hold
        // for the accumulated state.
        for (int tries = action.endsWith("~") ? 60 : 1; ; tries--) {
            switch (action.replace("~", "")) {
                case "use" -> h.result = h.use();
                // field_6008 is cleared to 0 before every hit, so each retry of "hit~" starts from
                // the same value there.
                case "hit" -> { h.zombie.field_6008 = 0; h.hit(h.zombie); }
                case "smash" -> h.smash(h.zombie);
                case "tick" -> h.tick(20);
                case "tick1" -> h.tick(1);
                // Ten ticks pass before the zombie's strike, and every retry of "struck~" adds ten
                // more.
                case "struck" -> { h.tick(10); h.strike(); }
                // An unknown action name throws IllegalArgumentException, which the retry below
                // does not catch.
                default -> throw new IllegalArgumentException(action);
            }
            try {
                check.accept(h);
                // A passing check ends the row at once, however many tries remain.
                return;
            } catch (AssertionError e) {
                // The last allowed attempt rethrows, so with one try the first failed assertion
                // fails the row.
                if (tries <= 1) throw e;
            }
        }
    }

    static Stream<Arguments> maces() {
        // Amplifiers are zero-based as the game stores them, so SLOW, 3 is the fourth level.
        // Cooldowns are ticks, and health is read from 1000, as described above.
        return Stream.of(
            row("colossus_mace", "use", h -> { hp(h.zombie, 988); assertEquals(1.3, h.zombie.method_18798().field_1351, 1e-9);
                // Colossus use takes 12 from the zombie and throws it 1.3 up. The 700-tick
                // cooldown is 35 seconds.
                eff(h.zombie, SLOW, 3, 80); eff(h.player, RES, 2, 120); assertEquals(700, h.cd()); h.msg("message.mace_arsenal.colossus.active"); }),
            row("colossus_mace", h -> h.drop(5.5), "tick1", h -> assertEquals(5.15, h.dropped().method_23317(), 1e-9)),
            row("colossus_mace", "smash", h -> { hp(h.by, 988); eff(h.by, SLOW, 5, 120); eff(h.by, WEAK, 3, 160);
                // The drop row above starts an item at x 5.5. One tick later it is at 5.15, drawn
                // 0.35 toward the player at x 0.5; mega_mace draws it 0.4 and absolute_mace 0.5.
                eff(h.player, RES, 1, 300); eff(h.player, FIRE_RES, 0, 400); }),
            row("mega_mace", "use", h -> { vel(h.zombie, 0, 0.3, -1.2); vel(h.player, 0, 1.7, 0); eff(h.player, RES, 1, 100);
                // The zombie at z 3.5 gets -1.2 on z, moving it toward the player at z 0.5, while
                // the player is thrown 1.7 straight up.
                assertEquals(400, h.cd()); h.msg("message.mace_arsenal.mega.active"); }),
            row("mega_mace", "tick", h -> { eff(h.player, CONDUIT, 0, 100); eff(h.player, SPEED, 0, 100); eff(h.player, RES, 0, 100); eff(h.player, FIRE_RES, 0, 100); }),
            row("mega_mace", h -> h.drop(5.5), "tick1", h -> assertEquals(5.1, h.dropped().method_23317(), 1e-9)),
            row("mega_mace", "hit", h -> { assertEquals(120, h.zombie.fireTicks()); assertEquals(160, h.zombie.method_32312()); eff(h.zombie, POISON, 1, 120);
                // Every effect from the mega hit lasts 120 ticks except GLOW at 200. method_32312
                // is expected at 160.
                eff(h.zombie, WITHER, 1, 120); eff(h.zombie, SLOW, 2, 120); eff(h.zombie, GLOW, 0, 200); }),
            row("mega_mace", "smash", h -> { assertEquals(3, h.n(class_1538.class)); hp(h.by, 975); assertEquals(200, h.by.fireTicks());
                // Three class_1538 appear, and the bystander loses 25. The bystander is pushed 1.8
                // along +x, away from the player, since it stands at x 2.5 and the player at x
                // 0.5.
                assertEquals(240, h.by.method_32312()); eff(h.by, SLOW, 5, 200); vel(h.by, 1.8, 0.7, 0); eff(h.player, ABS, 2, 600); eff(h.player, HERO, 0, 1200); }),
            row("chrono_mace", REWIND, "use", h -> { pos(h.player, 0.5, 1, 0.5); hp(h.player, 20); assertEquals(360, h.cd()); h.msg("message.mace_arsenal.chrono.active"); }),
            row("chrono_mace", RESPAWN, "use", h -> { pos(h.player, 4, 1, 4); hp(h.player, 10); }),
            row("chrono_mace", "smash", h -> { hp(h.by, 986); eff(h.by, SLOW, 9, 80); eff(h.by, WEAK, 3, 80); vel(h.by, 0, 0, 0); }),
            row("shulker_mace", "use", h -> { assertEquals(2, h.n(class_1678.class)); assertEquals(240, h.cd()); h.msg("message.mace_arsenal.shulker.active"); }),
            row("shulker_mace", h -> h.player.sneaking = true, "tick", h -> eff(h.player, RES, 1, 30)),
            row("shulker_mace", "smash", h -> { eff(h.by, LEV, 3, 80); vel(h.by, 0, 0.6, 0); }),
            row("berserker_mace", "use", h -> { hp(h.player, 16); eff(h.player, STR, 1, 160); eff(h.player, SPEED, 1, 160); eff(h.player, RES, 1, 160);
                // The berserker hit row below first drops the player to 10 health and then expects
                // 16 taken from the zombie (1000 to 984). The use row leaves the player at 16.
                assertEquals(280, h.cd()); h.msg("message.mace_arsenal.berserker.active"); }),
            row("berserker_mace", h -> h.player.method_6033(10), "hit", h -> hp(h.zombie, 984)),
            row("berserker_mace", "smash", h -> { hp(h.by, 988); eff(h.by, SLOW, 2, 120); eff(h.by, WEAK, 2, 120); }),
            row("guardian_mace", "use", h -> { hp(h.zombie, 988); eff(h.zombie, FATIGUE, 2, 160); eff(h.zombie, GLOW, 0, 120); hp(h.by, 1000);
                // Guardian use takes 12 from the zombie but leaves the bystander at 1000. The next
                // row sets a field_10382 block in the cell the player stands in at (0, 1, 0). The
                // smash row expects 28 class_1669.
                assertEquals(280, h.cd()); h.msg("message.mace_arsenal.guardian.active"); }),
            row("guardian_mace", h -> h.block(0, 1, 0, class_2246.field_10382), "tick", h -> { eff(h.player, DOLPHIN, 0, 40); eff(h.player, CONDUIT, 0, 40); }),
            row("guardian_mace", "smash", h -> assertEquals(28, h.n(class_1669.class))),
            row("soul_mace", "use", h -> { eff(h.player, INVIS, 0, 60); eff(h.player, RES, 4, 60); eff(h.player, SPEED, 1, 60);
                // The next row puts a field_10114 block at (0, 0, 0), the cell under the player's
                // feet. The soul smash row expects the bystander to lose 200 while the player
                // gains REGEN.
                assertEquals(320, h.cd()); h.msg("message.mace_arsenal.soul.active"); }),
            row("soul_mace", h -> h.block(0, 0, 0, class_2246.field_10114), "tick", h -> { eff(h.player, FIRE_RES, 0, 40); eff(h.player, SPEED, 1, 40); }),
            row("soul_mace", "smash", h -> { hp(h.by, 800); eff(h.by, WITHER, 1, 120); eff(h.player, REGEN, 1, 120); }),
            row("mirage_mace", h -> h.zombie.method_5980(h.player), "use", h -> { assertNull(h.zombie.method_5968()); vel(h.player, 0, 0.2, 1.2);
                // The setup passes the player to the zombie through method_5980. After the use,
                // method_5968 must return null, and the player must have moved 1.2 along z and 0.2
                // up.
                eff(h.player, INVIS, 0, 80); eff(h.player, SPEED, 1, 80); assertEquals(280, h.cd()); h.msg("message.mace_arsenal.mirage.active"); }),
            row("mirage_mace", "smash", h -> { hp(h.by, 988); eff(h.player, ABS, 1, 120); eff(h.player, RES, 0, 100); }),
            row("chaos_mace", "use", h -> { assertEquals(300, h.cd()); h.msg("message.mace_arsenal.chaos.active");
                // && binds tighter than ||, so the INVIS outcome passes only with NIGHT also
                // present, while each other term passes alone. The row fails only when none of the
                // five buff sets appears.
                assertTrue(has(h.player, STR, 2, 200) || has(h.player, SPEED, 2, 200) || has(h.player, ABS, 3, 300)
                        || has(h.player, INVIS, 0, 300) && has(h.player, NIGHT, 0, 300) || has(h.player, REGEN, 1, 160), h.player.method_6026().toString()); }),
            row("chaos_mace", "hit", h -> wildMagic(h, 8, 12)),
            row("chaos_mace", "smash", h -> wildMagic(h, 16, 20)),
            row("tectonic_mace", "use", h -> { hp(h.zombie, 984); vel(h.zombie, 0, 0.9, 0.6); eff(h.zombie, SLOW, 2, 100); hp(h.by, 1000);
                // Tectonic use takes 16 from the zombie and lifts it 0.9 up and 0.6 along z. The
                // bystander stays at 1000.
                assertEquals(440, h.cd()); h.msg("message.mace_arsenal.tectonic.active"); }),
            row("tectonic_mace", "smash", h -> { hp(h.by, 986); vel(h.by, 0, 0.85, 0); eff(h.by, SLOW, 2, 80); }),
            row("ragnarok_mace", H::wall, "use", h -> { assertEquals(1, h.n(class_1538.class)); hp(h.zombie, 970); assertEquals(160, h.zombie.fireTicks());
                // Wall is placed first. The beam then leaves one class_1538 and takes 30 from the
                // zombie, with 160 fire ticks.
                eff(h.zombie, FATIGUE, 2, 200); assertEquals(400, h.cd()); h.msg("message.mace_arsenal.ragnarok.beam"); }),
            row("ragnarok_mace", "tick", h -> { eff(h.player, FIRE_RES, 0, 60); eff(h.player, CONDUIT, 0, 60); eff(h.player, SPEED, 1, 60); eff(h.player, RES, 1, 60); }),
            row("ragnarok_mace", "hit", h -> { assertEquals(160, h.zombie.fireTicks()); eff(h.zombie, WITHER, 2, 160); eff(h.zombie, SLOW, 3, 160); eff(h.zombie, GLOW, 0, 200); }),
            row("ragnarok_mace", h -> h.player.method_6033(5), "smash", h -> { assertEquals(3, h.n(class_1538.class)); assertEquals(40, h.n(class_1669.class));
                // The setup drops the player to 5 health before the smash. The check expects 3
                // class_1538, 40 class_1669, and 350 taken from the bystander (1000 to 650).
                hp(h.by, 650); assertEquals(240, h.by.fireTicks()); eff(h.by, SLOW, 5, 200); eff(h.by, WEAK, 3, 200);
                // After the smash the player is back at 20, with ABS amp 4 for 1200 ticks and STR
                // amp 2 for 500.
                hp(h.player, 20); eff(h.player, ABS, 4, 1200); eff(h.player, STR, 2, 500); }),
            row("continuum_mace", REWIND, "use", h -> { hp(h.player, 20); vel(h.player, 0, 0.35, 1.4);
                // After REWIND the continuum use restores 20 health but no position is checked.
                // Instead the player moves 1.4 along z and 0.35 up.
                eff(h.player, INVIS, 0, 80); eff(h.player, SPEED, 2, 100); assertEquals(300, h.cd()); h.msg("message.mace_arsenal.continuum.mirage"); }),
            row("continuum_mace", RESPAWN, "use", h -> hp(h.player, 10)),
            row("continuum_mace", "tick", h -> { eff(h.player, SPEED, 1, 60); eff(h.player, JUMP, 1, 60); }),
            row("continuum_mace", "hit", h -> { eff(h.zombie, LEV, 1, 40); eff(h.zombie, GLOW, 0, 120); }),
            row("continuum_mace", "smash", h -> { hp(h.by, 980); eff(h.by, LEV, 4, 80); eff(h.by, SLOW, 3, 100); vel(h.by, 1.8, 0.7, 0);
                // The smash takes 20 from the bystander, pushes it 1.8 along +x and lifts the
                // player 1.55.
                assertEquals(1.55, h.player.method_18798().field_1351, 1e-9); eff(h.player, SLOW_FALL, 0, 60); }),
            row("absolute_mace", H::wall, "use", h -> { assertEquals(5, h.n(class_1538.class)); hp(h.zombie, 955); assertEquals(240, h.zombie.fireTicks());
                // With the wall in place, the use leaves five class_1538 and takes 45 from the
                // zombie (1000 to 955).
                eff(h.zombie, WITHER, 2, 160); eff(h.zombie, FATIGUE, 2, 240); assertEquals(320, h.cd()); h.msg("message.mace_arsenal.absolute.celestial"); }),
            row("absolute_mace", "tick", h -> { eff(h.player, RES, 2, 60); eff(h.player, STR, 1, 60); eff(h.player, NIGHT, 0, 240); eff(h.player, LUCK, 2, 60); eff(h.player, HERO, 0, 60); }),
            row("absolute_mace", h -> h.drop(5.5), "tick1", h -> assertEquals(5.0, h.dropped().method_23317(), 1e-9)),
            row("absolute_mace", "hit", h -> { assertEquals(200, h.zombie.fireTicks()); assertEquals(200, h.zombie.method_32312()); eff(h.zombie, WITHER, 2, 200);
                // The absolute hit sets fire ticks and method_32312 both to 200. GLOW lasts 240
                // while the other effects last 200.
                eff(h.zombie, SLOW, 4, 200); eff(h.zombie, WEAK, 3, 200); eff(h.zombie, GLOW, 0, 240); }),
            row("absolute_mace", "smash", h -> { assertEquals(5, h.n(class_1538.class)); assertEquals(80, h.n(class_1669.class)); hp(h.by, 500);
                // The smash leaves 5 class_1538 and 80 class_1669, and the bystander loses 500.
                assertEquals(300, h.by.fireTicks()); eff(h.by, SLOW, 5, 240); vel(h.by, 2.2, 0.8, 0);
                // The player rises 1.6 and gains ABS amp 6 for 1800 ticks.
                assertEquals(1.6, h.player.method_18798().field_1351, 1e-9); eff(h.player, ABS, 6, 1800); }),
            row("mjollnir_mace", "use", h -> { assertEquals(600, h.cd()); h.msg("message.mace_arsenal.mjollnir_shield_self"); }),
            row("mjollnir_mace", H::use, "struck~", h -> { hp(h.zombie, 990); eff(h.zombie, SLOW, 1, 40); hp(h.by, 992.5); }),
            row("mjollnir_mace", "tick", h -> assertEquals(2, (int) h.world.particleCounts.getOrDefault("minecraft:electric_spark", 0))),
            row("mjollnir_mace", "hit~", h -> { hp(h.by, 992); eff(h.by, SLOW, 1, 40); }),
            row("mjollnir_mace", "smash", h -> { assertEquals(1, h.n(class_1538.class)); hp(h.by, 988); eff(h.by, SLOW, 1, 40);
                // The struck~ row above first uses the mace and then repeats 10 ticks plus one
                // strike until the zombie reads 990 and the bystander 992.5. hit~ likewise repeats
                // until the bystander reads 992. The tick row expects exactly 2 electric_spark
                // particles. The smash below leaves one class_1538 and takes 12 from the
                // bystander.
                eff(h.player, SPEED, 1, 160); h.msg("message.mace_arsenal.mjollnir_shield_self"); }),
            row("tnt_mace", "use", h -> { assertEquals(5, h.n(class_1541.class)); eff(h.player, RES, 4, 120); eff(h.player, FIRE_RES, 0, 200);
                // Tnt use spawns 5 class_1541. The hit row only checks the bystander's sign of x
                // velocity and that it lost some health, not exact values.
                assertEquals(300, h.cd()); h.msg("message.mace_arsenal.tnt.active"); }),
            row("tnt_mace", "hit", h -> { assertTrue(h.by.method_18798().field_1352 > 0 && h.by.method_6032() < 1000); eff(h.player, RES, 3, 40); eff(h.player, FIRE_RES, 0, 80); }),
            row("tnt_mace", "smash", h -> { assertEquals(5, h.n(class_1541.class)); assertEquals(1.0, h.player.method_18798().field_1351, 1e-9);
                // The tnt smash spawns 5 class_1541 and sets the player's vertical velocity to
                // exactly 1.0.
                eff(h.player, RES, 4, 60); eff(h.player, FIRE_RES, 0, 160); }),
            row("judgment_mace", H::wall, "use", h -> { hp(h.zombie, 973); eff(h.zombie, BLIND, 0, 80); eff(h.zombie, WEAK, 1, 80);
                // With the wall in place, judgment use takes 27 from the zombie and gives the
                // player ABS amp 1 and REGEN amp 1.
                eff(h.player, ABS, 1, 160); eff(h.player, REGEN, 1, 100); assertEquals(500, h.cd()); h.msg("message.mace_arsenal.judgment.active"); }),
            row("judgment_mace", "smash", h -> { hp(h.by, 976); eff(h.by, BLIND, 0, 60); eff(h.player, REGEN, 1, 80); }),
            row("aether_mace", "use", h -> { hp(h.zombie, 990); eff(h.zombie, LEV, 2, 60); eff(h.zombie, SLOW_FALL, 0, 120);
                // Aether use takes 10 from the zombie and sets the player's vertical velocity to
                // exactly 0.6.
                assertEquals(0.6, h.player.method_18798().field_1351, 1e-9); eff(h.player, SLOW_FALL, 0, 100); assertEquals(400, h.cd()); h.msg("message.mace_arsenal.aether.active"); }),
            row("aether_mace", "smash", h -> { hp(h.by, 988); eff(h.by, LEV, 1, 50); }),
            row("warden_mace", "use", h -> { eff(h.zombie, GLOW, 0, 200); eff(h.zombie, WEAK, 1, 200); assertEquals(600, h.cd()); h.msg("message.mace_arsenal.warden.sonar"); }),
            row("warden_mace", "hit", h -> eff(h.zombie, DARK, 0, 80)),
            row("warden_mace", "smash", h -> { hp(h.by, 978); vel(h.by, 0, 0.35, 1.8); eff(h.by, DARK, 0, 160); }),
            row("warden_mace", h -> { h.player.setRotation(-45, 0); h.by.method_5814(15.5, 1, 0.5); }, "smash", h -> hp(h.by, 1000)),
            row("prismatic_mace", "use", h -> { eff(h.player, FIRE_RES, 0, 160); eff(h.player, RES, 1, 160); eff(h.player, REGEN, 1, 160);
                // Prismatic use sets an 800-tick cooldown, which is 40 seconds.
                assertEquals(800, h.cd()); h.msg("message.mace_arsenal.prismatic.shield"); }),
            row("prismatic_mace", "hit", h -> { class_1309 z = h.zombie;
                // As in the chaos row, && binds tighter than ||, so method_32312 at 200 passes
                // only together with SLOW amp 2 for 60. Each other term passes alone.
                assertTrue(z.fireTicks() == 80 || z.method_32312() == 200 && has(z, SLOW, 2, 60) || has(z, LEV, 2, 30) || has(z, POISON, 1, 80)
                        || has(z, WITHER, 1, 60) || has(z, WEAK, 1, 80), z.method_6026().toString()); }),
            row("prismatic_mace", "smash", h -> { hp(h.by, 984); assertEquals(100, h.by.fireTicks()); assertEquals(240, h.by.method_32312());
                // Unlike the hit, the smash applies every listed outcome at once: 16 damage, 100
                // fire ticks, 240 on method_32312 and four effects.
                eff(h.by, SLOW, 2, 100); eff(h.by, POISON, 1, 100); eff(h.by, WITHER, 1, 80); eff(h.by, LEV, 1, 30); }),
            row("singularity_mace", "use", h -> { hp(h.zombie, 992); vel(h.zombie, 0, 0.6, 2.2); assertEquals(500, h.cd()); h.msg("message.mace_arsenal.singularity.pulse"); }),
            row("singularity_mace", "hit", h -> vel(h.zombie, 0, 0.2, -0.6)),
            row("singularity_mace", "smash", h -> { hp(h.by, 982); vel(h.by, -1.9, 0.4, 0); eff(h.by, SLOW, 4, 80); eff(h.by, BLIND, 0, 60); }),
            row("meteor_mace", H::wall, "use", h -> { assertTrue(h.zombie.method_18798().field_1350 < 0 && h.zombie.method_6032() < 1000);
                // With the wall in place, only the sign of the zombie's z velocity is checked,
                // which must be negative, toward the player. Its health only has to fall below
                // 1000.
                assertEquals(600, h.cd()); h.msg("message.mace_arsenal.meteor.comet"); }),
            row("meteor_mace", "hit", h -> assertEquals(80, h.zombie.fireTicks())),
            row("meteor_mace", "smash", h -> { hp(h.by, 976); assertEquals(160, h.by.fireTicks()); eff(h.by, SLOW, 255, 40);
                // noneMatch rejects JUMP at any amplifier and duration, an absence that eff cannot
                // express.
                assertTrue(h.by.method_6026().stream().noneMatch(x -> x.method_5579() == JUMP)); }),
            row("nuclear_mace", "use", h -> { eff(h.zombie, WITHER, 4, 360); eff(h.zombie, SLOW, 4, 300); eff(h.zombie, BLIND, 0, 200); eff(h.zombie, WEAK, 3, 300);
                // Nuclear use throws the zombie 4.5 along z and 1.5 up. The player gets RES amp 4
                // and ABS amp 4.
                vel(h.zombie, 0, 1.5, 4.5); eff(h.player, RES, 4, 160); eff(h.player, ABS, 4, 300); assertEquals(600, h.cd()); h.msg("message.mace_arsenal.nuclear.thermonuclear"); }),
            row("nuclear_mace", "hit", h -> { eff(h.zombie, WITHER, 2, 120); eff(h.zombie, SLOW, 3, 120); eff(h.zombie, WEAK, 2, 120); eff(h.zombie, HUNGER, 2, 160); }),
            row("nuclear_mace", "smash", h -> { eff(h.by, WITHER, 3, 260); eff(h.by, FATIGUE, 3, 240); eff(h.by, BLIND, 0, 160); vel(h.by, 3.8, 1.2, 0);
                // The smash pushes the bystander 3.8 along +x and lifts it 1.2.
                eff(h.player, RES, 4, 80); }),
            row("astral_mace", "use", h -> { pos(h.player, 0.5, 1, 16.3); vel(h.zombie, 0, 0.4, -1.5); hp(h.zombie, 978); eff(h.zombie, LEV, 1, 40);
                // Astral use moves the player from z 0.5 to 16.3, a 15.8 jump, and takes 22 from
                // the zombie.
                assertEquals(400, h.cd()); h.msg("message.mace_arsenal.astral.active"); }),
            row("astral_mace", "hit", h -> { eff(h.zombie, GLOW, 0, 100); eff(h.zombie, LEV, 0, 20); }),
            row("abyssal_mace", "use", h -> { pos(h.player, 0.5, 1, 2); hp(h.zombie, 975); eff(h.zombie, SLOW, 9, 40); eff(h.zombie, WEAK, 4, 40);
                // Abyssal use pulls the player 1.5 forward, to z 2, and takes 25 from the zombie.
                // The hit~ row below retries until SLOW amp 9 for 28 ticks shows.
                assertEquals(700, h.cd()); h.msg("message.mace_arsenal.abyssal.active"); }),
            row("abyssal_mace", "hit~", h -> eff(h.zombie, SLOW, 9, 28)),
            row("eclipse_mace", "use", h -> { hp(h.zombie, 982); assertEquals(120, h.zombie.fireTicks()); assertEquals(120, h.zombie.method_32312());
                // Eclipse use takes 18 and sets fire ticks and method_32312 both to 120.
                assertEquals(500, h.cd()); h.msg("message.mace_arsenal.eclipse.active"); }));
    }

    /** Chaos Mace's wild magic: one of six outcomes on or around the zombie. */
    static void wildMagic(H h, float small, float big) {
        class_1309 z = h.zombie;
        // Treats 6 of the damage as the plain hit and keeps the rest. For example, health 986
        // gives 1000 - 6 - 986 = 8, the hit's small bonus.
        float taken = 1000 - 6 - z.method_6032();
        // Passes on any one outcome: the small or big extra damage, one class_1538, four
        // class_1303, LEV with POISON, or vertical velocity exactly 0.6. The float comparisons use
        // ==, so the values must be exact.
        assertTrue(taken == small || taken == big || h.n(class_1538.class) == 1 || h.n(class_1303.class) == 4
                || has(z, LEV, 1, 60) && has(z, POISON, 1, 100) || z.method_18798().field_1351 == 0.6, "taken " + taken + ", " + z.method_6026());
    }

    /** With Aghanim's Scepter carried, the branches the maces' own code takes. */
    @ParameterizedTest(name = "{0} {1}")
    @MethodSource("aghanim")
    void aghanimBranch(String id, String action, Consumer<H> setup, Consumer<H> check) {
        // Each Aghanim row also gets its own H.
        H h = new H();
        // The scepter goes in before run, so it is already carried when run gives the mace and
        // applies the setup.
        h.agh();
        run(h, id, action, setup, check);
    }

    static Stream<Arguments> aghanim() {
        // These results differ from the plain rows. For example, the ragnarok smash leaves the
        // bystander at 450 instead of 650, absolute at 492 instead of 500, and tnt spawns 8
        // class_1541 instead of 5. Chrono's 216-tick cooldown is 360 x 0.6.
        return Stream.of(
            row("chrono_mace", REWIND.andThen(h -> h.player.method_6092(new class_1293(POISON, 100))), "use", h -> {
                // POISON is applied after REWIND. The rewind must then leave no active effects at
                // all, as well as restoring position and health.
                pos(h.player, 0.5, 1, 0.5); hp(h.player, 20); assertTrue(h.player.method_6026().isEmpty()); assertEquals(216, h.cd()); }),
            row("chrono_mace", "smash", h -> { hp(h.by, 979); eff(h.by, SLOW, 9, 140); eff(h.player, SPEED, 3, 140); eff(h.player, STR, 2, 140); }),
            row("ragnarok_mace", "smash", h -> { hp(h.by, 450); assertEquals(400, h.by.fireTicks()); }),
            row("absolute_mace", h -> h.player.sneaking = true, "use", h -> { hp(h.zombie, 972); eff(h.zombie, SLOW, 9, 160); }),
            row("absolute_mace", "smash", h -> hp(h.by, 492)),
            row("mjollnir_mace", "hit", h -> hp(h.by, 992)),
            row("mjollnir_mace", H::use, "struck", h -> hp(h.zombie, 990)),
            row("tnt_mace", "smash", h -> assertEquals(8, h.n(class_1541.class))),
            row("warden_mace", "smash", h -> { hp(h.by, 965); eff(h.by, GLOW, 0, 300); }),
            row("singularity_mace", "smash", h -> { hp(h.by, 965); vel(h.by, -2.8, 0.6, 0); eff(h.by, WEAK, 3, 120); }),
            row("meteor_mace", "smash", h -> { hp(h.by, 960); assertEquals(300, h.by.fireTicks()); eff(h.by, SLOW, 255, 70); eff(h.by, WEAK, 2, 120); }),
            row("nuclear_mace", "hit", h -> eff(h.zombie, WITHER, 3, 200)),
            row("astral_mace", "use", h -> { hp(h.zombie, 1000 - 22 * 1.3f); assertEquals(280, h.cd()); }),
            row("abyssal_mace", "use", h -> { hp(h.zombie, 1000 - 25 * 1.3f); assertEquals(490, h.cd()); }),
            row("eclipse_mace", "use", h -> { hp(h.zombie, 1000 - 18 * 1.3f); assertEquals(350, h.cd()); }));
    }

    /** Other branches: sneak-use, no target in sight, shielding an ally, and the last-stand totems (world time past their cooldowns). */
    @ParameterizedTest(name = "{0} {1}")
    @MethodSource("branches")
    void otherBranch(String id, String action, Consumer<H> setup, Consumer<H> check) {
        // The same per-row H and run as maceJob.
        run(new H(), id, action, setup, check);
    }

    static Stream<Arguments> branches() {
        // sneak sets the flag before the use. alone calls method_31472 on both zombies for the
        // rows with no one to aim at.
        Consumer<H> sneak = h -> h.player.sneaking = true, alone = h -> { h.zombie.method_31472(); h.by.method_31472(); };
        // World time 5000 and 3 health are set before a single tick, in which the last-stand totem
        // must fire.
        Consumer<H> dying = h -> { h.world.time = 5000; h.player.method_6033(3); };
        // Sneak-use moves the player from z 0.5 to 16.3 for mega, 18.3 for ragnarok and 24.3 for
        // absolute. Alone, abyssal returns field_5814 with no cooldown, and mjollnir names the
        // ally from the ally row.
        return Stream.of(
            row("mega_mace", sneak, "use", h -> { pos(h.player, 0.5, 1, 16.3); assertEquals(300, h.cd()); }),
            row("ragnarok_mace", sneak, "use", h -> { pos(h.player, 0.5, 1, 18.3); eff(h.player, RES, 4, 70); eff(h.player, INVIS, 0, 70);
                assertEquals(320, h.cd()); h.msg("message.mace_arsenal.ragnarok.rift"); }),
            row("absolute_mace", sneak, "use", h -> { pos(h.player, 0.5, 1, 24.3); hp(h.zombie, 980); eff(h.zombie, SLOW, 9, 120); eff(h.zombie, WEAK, 4, 120);
                // Absolute's sneak-use takes 20 from the zombie and sets a 360-tick cooldown.
                assertEquals(360, h.cd()); h.msg("message.mace_arsenal.absolute.stasis"); }),
            row("continuum_mace", sneak, "use", h -> { hp(h.zombie, 985); hp(h.by, 985); eff(h.zombie, SLOW, 9, 100); eff(h.zombie, WEAK, 4, 100);
                // Continuum's sneak-use takes 15 from both zombies and sets a 600-tick cooldown.
                assertEquals(600, h.cd()); h.msg("message.mace_arsenal.continuum.stasis"); }),
            row("shulker_mace", alone, "use", h -> { assertEquals(0, h.n(class_1678.class)); eff(h.player, SLOW_FALL, 0, 100); vel(h.player, 0, 0.8, 0); }),
            row("abyssal_mace", alone, "use", h -> { assertEquals(class_1269.field_5814, h.result); assertEquals(0, h.cd()); h.msg("message.mace_arsenal.abyssal.notarget"); }),
            row("mjollnir_mace", h -> { class_3222 ally = new class_3222(h.server, h.world, "Alex"); ally.method_5814(0.5, 1, 2); h.world.method_8649(ally); }, "use",
                h -> assertEquals(class_2561.method_43469("message.mace_arsenal.mjollnir_shield_target", class_2561.method_43470("Alex")).getString(), h.last())),
            row("ragnarok_mace", dying, "tick1", h -> { hp(h.player, 10); eff(h.player, ABS, 4, 600); eff(h.player, STR, 2, 300); h.msg("message.mace_arsenal.ragnarok_totem"); }),
            row("absolute_mace", dying, "tick1", h -> { hp(h.player, 20); eff(h.player, ABS, 6, 1200); assertEquals(5.7, h.zombie.method_23321(), 1e-4); h.msg("message.mace_arsenal.absolute_totem"); }));
    }
}
