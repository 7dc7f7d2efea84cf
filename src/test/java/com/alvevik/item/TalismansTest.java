/*
 * Runs each talisman and orb through ExampleHost with a single action and checks the resulting
 * effects, health, velocity and cooldown. host builds a world with the player at 5 health, can put
 * Aghanim's Scepter in inventory slot 5, and holds the item. act performs the row's action string,
 * and then the row's check runs. Other tests move an item into the backpack slot, override orb
 * cooldowns in the shared ModConfig and restore them afterwards, and try a lethal hit right after
 * a use.
 */
package com.alvevik.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Talismans and orbs, run as the game runs them: right click, carried ticks, and the damage events. */
class TalismansTest {

    /** One job: the item held in the main hand (player at 5 HP, zombie 3 blocks ahead), an action, the change it causes. */
    record Row(String id, String action, Consumer<ExampleHost> check) {
        /**
         * The parameterized name "{0}" prints this string, for example "storm_talisman use".
         */
        @Override public String toString() { return id + " " + action; }
    }

    static Row row(String id, String action, Consumer<ExampleHost> check) { return new Row(id, action, check); }

    /**
     * An unknown action string throws IllegalArgumentException, so a misspelled row fails instead
     * of doing nothing.
     */
    static void act(ExampleHost h, String action) {
        switch (action) {
            case "use" -> h.use();
            // The rows expect the player at z 0.5 with the zombie 3 blocks ahead at 3.5. Moving
            // the zombie to z 12.5, 40.5 or 100.5 therefore puts it 12, 40 or 100 blocks ahead
            // before the use.
            case "use on zombie 12 ahead" -> { h.zombie.method_5814(0.5, 1, 12.5); h.use(); }
            case "use on zombie 40 ahead" -> { h.zombie.method_5814(0.5, 1, 40.5); h.use(); }
            case "use on zombie 100 ahead" -> { h.zombie.method_5814(0.5, 1, 100.5); h.use(); }
            case "hit" -> h.hit(h.zombie);
            // Damages the zombie by 10 from a source built from the player. The octarine row then
            // expects the player to go from 5 to 8, which is 3 of the 10.
            case "strike for 10" -> h.zombie.method_64397(h.world, h.world.method_48963().method_48802(h.player), 10);
            case "carry 40 ticks" -> h.tick(40);
            // method_20803(30) is applied once, before the 40 ticks begin.
            case "carry 40 ticks burning" -> { h.player.method_20803(30); h.tick(40); }
            case "carry 40 ticks off hand" -> {
                // The main-hand stack is placed in the off hand before the main hand is cleared.
                // The reverse order would move the emptied stack.
                h.player.equip(class_1304.field_6171, h.player.method_6047());
                h.player.equip(class_1304.field_6173, class_1799.field_8037);
                h.tick(40);
            }
            default -> throw new IllegalArgumentException(action);
        }
    }

    /**
     * Zombie health here starts from ExampleHost's own value, not from 1000. The vampiric row
     * expects the player at 5 + 1.2 + 3 = 9.2.
     */
    static Stream<Row> jobs() {
        return Stream.of(
            row("vampiric_talisman", "use", h -> { hp(h.zombie, 14); hp(h.player, 5 + 1.2f + 3); cd(h, 600); }),
            row("titan_talisman", "use", h -> { effect(h.player, class_1294.field_5898, 3, 200); effect(h.player, class_1294.field_5907, 1, 200); cd(h, 900); }),
            row("titan_talisman", "carry 40 ticks", h -> amp(h.player, class_1294.field_5907, 0)),
            row("storm_talisman", "use", h -> {
                // The player goes 0.75 up and 1.35 along z, and the zombie 0.4 up and 1.2 along z,
                // away from the player.
                vel(h.player, 0, 0.75, 1.35); hp(h.zombie, 16); vel(h.zombie, 0, 0.4, 1.2); cd(h, 500); }),
            row("storm_talisman", "carry 40 ticks", h -> { amp(h.player, class_1294.field_5904, 1); amp(h.player, class_1294.field_5913, 1); }),
            row("arcane_talisman", "use", h -> { effect(h.player, class_1294.field_5924, 1, 120); cd(h, 900); }),
            row("arcane_talisman", "carry 40 ticks", h -> { amp(h.player, class_1294.field_5925, 0); amp(h.player, class_1294.field_5926, 1); }),
            row("phoenix_talisman", "use", h -> {
                // The player goes from 5 to 13, 8 more, while the zombie is left burning for 120
                // ticks.
                hp(h.player, 13); effect(h.player, class_1294.field_5918, 0, 300); hp(h.zombie, 15); assertEquals(120, h.zombie.fireTicks()); cd(h, 700); }),
            row("phoenix_talisman", "carry 40 ticks burning", h -> { amp(h.player, class_1294.field_5918, 0); amp(h.player, class_1294.field_5910, 0); }),
            row("skadi_orb", "use", h -> { hp(h.zombie, 10); assertEquals(240, h.zombie.method_32312()); amp(h.zombie, class_1294.field_5909, 4); cd(h, 800); }),
            row("anarchy_orb", "use", h -> {
                hp(h.zombie, 12); amp(h.zombie, class_1294.field_38092, 0); amp(h.zombie, class_1294.field_5909, 2);
                // The expected z speed is 1.6 * 2 / sqrt(5), about 1.4311, checked to within 1e-6.
                vel(h.zombie, 0, 0.3, 1.6 * 2 / Math.sqrt(5)); cd(h, 900); }),
            row("anarchy_orb", "carry 40 ticks", h -> { amp(h.player, class_1294.field_5907, 0); amp(h.player, class_1294.field_5918, 0); }),
            row("inferno_orb", "use on zombie 12 ahead", h -> { hp(h.zombie, 4); assertEquals(200, h.zombie.fireTicks()); cd(h, 700); }),
            row("inferno_orb", "carry 40 ticks", h -> amp(h.player, class_1294.field_5918, 0)),
            row("aether_lens_orb", "use", h -> {
                // The player and the zombie trade places, player to 3.5 and zombie to 0.5. These
                // are exact comparisons with no tolerance.
                assertEquals(3.5, h.player.method_23321()); assertEquals(0.5, h.zombie.method_23321());
                amp(h.zombie, class_1294.field_5909, 255); cd(h, 600); }),
            row("octarine_core", "use", h -> { amp(h.player, class_1294.field_5924, 1); amp(h.player, class_1294.field_5907, 1); cd(h, 1200); }),
            row("shadow_talisman", "use", h -> {
                effect(h.player, class_1294.field_5905, 0, 120); amp(h.player, class_1294.field_5907, 2); amp(h.player, class_1294.field_5904, 1); cd(h, 700); }),
            row("bloodstone_talisman", "use", h -> { hp(h.zombie, 4); hp(h.player, 17); cd(h, 800); }),
            row("damage_talisman", "carry 40 ticks off hand", h -> {
                // damage_talisman is only checked after being moved to the off hand.
                amp(h.player, class_1294.field_5910, 0); amp(h.player, class_1294.field_5924, 0); amp(h.player, class_1294.field_5907, 0); }),
            row("quas_orb", "use", h -> { hp(h.zombie, 8); assertEquals(200, h.zombie.method_32312()); effect(h.zombie, class_1294.field_5909, 3, 120); cd(h, 200); }),
            row("quas_orb", "carry 40 ticks", h -> hp(h.player, 6)),
            row("wex_orb", "use", h -> { hp(h.zombie, 6); effect(h.zombie, class_1294.field_5911, 1, 100); vel(h.player, 0, 0.35, 1.5); cd(h, 300); }),
            row("wex_orb", "carry 40 ticks", h -> amp(h.player, class_1294.field_5904, 0)),
            row("exort_orb", "use on zombie 40 ahead", h -> { hp(h.zombie, 0); assertEquals(200, h.zombie.fireTicks()); cd(h, 400); }),
            row("solar_talisman", "use", h -> {
                hp(h.zombie, 10); assertEquals(160, h.zombie.fireTicks()); amp(h.zombie, class_1294.field_5919, 0);
                amp(h.player, class_1294.field_5898, 2); amp(h.player, class_1294.field_5912, 0); cd(h, 800); }),
            row("solar_talisman", "carry 40 ticks", h -> { amp(h.player, class_1294.field_5918, 0); hp(h.player, 6); }),
            row("eternity_talisman", "use", h -> {
                hp(h.player, 20); amp(h.player, class_1294.field_5924, 2); amp(h.player, class_1294.field_5898, 4); amp(h.player, class_1294.field_5907, 2); cd(h, 1200); }));
    }

    /** Where Aghanim's Scepter (carried in the backpack) changes the job. */
    static Stream<Row> aghanimJobs() {
        return Stream.of(
            row("skadi_orb", "hit", h -> {
                // An expected amplifier of -1 asserts that JUMP is absent, because amp returns -1
                // when nothing matches.
                assertEquals(300, h.zombie.method_32312()); effect(h.zombie, class_1294.field_5909, 4, 120); amp(h.zombie, class_1294.field_5913, -1); }),
            row("octarine_core", "use", h -> cd(h, 660)),
            row("octarine_core", "strike for 10", h -> hp(h.player, 8)),
            row("quas_orb", "use on zombie 12 ahead", h -> { hp(h.zombie, 0); amp(h.zombie, class_1294.field_5911, 1); cd(h, 400); }),
            row("wex_orb", "use on zombie 12 ahead", h -> { hp(h.zombie, 0); amp(h.zombie, class_1294.field_5911, 3); cd(h, 400); }),
            row("exort_orb", "use on zombie 100 ahead", h -> { hp(h.zombie, 0); assertEquals(400, h.zombie.fireTicks()); cd(h, 500); }));
    }

    static ExampleHost host(String id, boolean aghanim) {
        ExampleHost h = new ExampleHost();
        // Health is set to 5 first, so every gain or loss in the checks is read from 5.
        h.player.method_6033(5);
        // The scepter goes in slot 5 before hold, so it is already carried when the item comes
        // into the hand.
        if (aghanim) h.player.method_31548().setStack(5, new class_1799(ModItems.AGHANIMS_SCEPTER));
        h.hold(id);
        return h;
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("jobs")
    void eachItemDoesItsJob(Row row) {
        // Each row gets a fresh host.
        ExampleHost h = host(row.id, false);
        act(h, row.action);
        row.check.accept(h);
    }

    @ParameterizedTest(name = "{0} with Aghanim")
    @MethodSource("aghanimJobs")
    void aghanimBranches(Row row) {
        ExampleHost h = host(row.id, true);
        act(h, row.action);
        row.check.accept(h);
    }

    static Stream<Arguments> passives() {
        // A value of >= 0 means the effect is present at any amplifier. This predicate is shared
        // by three items.
        Predicate<ExampleHost> fireRes = h -> amp(h.player, class_1294.field_5918) >= 0;
        return Stream.of(
            Arguments.of("titan_talisman", false, (Predicate<ExampleHost>) h -> amp(h.player, class_1294.field_5907) >= 0),
            Arguments.of("storm_talisman", false, (Predicate<ExampleHost>) h -> amp(h.player, class_1294.field_5913) >= 0),
            Arguments.of("arcane_talisman", false, (Predicate<ExampleHost>) h -> amp(h.player, class_1294.field_5925) >= 0),
            Arguments.of("phoenix_talisman", false, fireRes),
            Arguments.of("anarchy_orb", false, fireRes),
            Arguments.of("damage_talisman", false, (Predicate<ExampleHost>) h -> amp(h.player, class_1294.field_5910) >= 0),
            Arguments.of("inferno_orb", true, fireRes),
            Arguments.of("solar_talisman", true, fireRes),
            Arguments.of("wex_orb", true, (Predicate<ExampleHost>) h -> amp(h.player, class_1294.field_5904) >= 0),
            Arguments.of("quas_orb", true, (Predicate<ExampleHost>) h -> h.player.method_6032() > 5));
    }

    /** Backpack slot: only the carried-anywhere items act there (damage_talisman also not from the main hand). */
    @ParameterizedTest(name = "{0} in backpack acts: {1}")
    @MethodSource("passives")
    void passiveEffectsOnlyWhileCarried(String id, boolean actsFromBackpack, Predicate<ExampleHost> active) {
        ExampleHost h = host(id, false);
        // damage_talisman is first held in the main hand for 40 ticks and must give no STR there.
        if (id.equals("damage_talisman")) {
            h.tick(40);
            assertFalse(active.test(h), "main hand");
        }
        // The held stack is copied into slot 5 before the main hand is cleared, so the item is
        // carried only in the backpack.
        h.player.method_31548().setStack(5, h.player.method_6047());
        h.player.equip(class_1304.field_6173, class_1799.field_8037);
        h.tick(40);
        assertEquals(actsFromBackpack, active.test(h), "backpack");
    }

    @Test
    void orbCooldownsFollowTheConfig() {
        // ModConfig.INSTANCE is a shared static object, so the three values are saved and restored
        // in finally for the tests that run after this one.
        ModConfig.ArtifactsConfig a = ModConfig.INSTANCE.artifacts;
        int quas = a.quasCooldownSeconds, wex = a.wexCooldownSeconds, exort = a.exortCooldownSeconds;
        try {
            // 3, 4 and 5 seconds are expected back as 60, 80 and 100 ticks, at 20 ticks per
            // second.
            a.quasCooldownSeconds = 3;
            a.wexCooldownSeconds = 4;
            a.exortCooldownSeconds = 5;
            ExampleHost h = new ExampleHost();
            // A single host holds each orb in turn and uses it, so all three cooldowns run at the
            // same time.
            for (String id : new String[] {"quas_orb", "wex_orb", "exort_orb"}) {
                h.hold(id);
                h.use();
            }
            // Each lookup passes a new stack of that orb rather than the held one, and each still
            // reads its own value.
            assertEquals(60, h.player.method_7357().remaining(new class_1799(ModItems.QUAS_ORB)));
            assertEquals(80, h.player.method_7357().remaining(new class_1799(ModItems.WEX_ORB)));
            assertEquals(100, h.player.method_7357().remaining(new class_1799(ModItems.EXORT_ORB)));
        } finally {
            a.quasCooldownSeconds = quas;
            a.wexCooldownSeconds = wex;
            a.exortCooldownSeconds = exort;
        }
    }

    /** A talisman's own right-click cooldown keeps it from saving its owner; an orb never saves. */
    @Test
    void talismanUsedJustBeforeALethalHitDoesNotSave() {
        ExampleHost h = host("eternity_talisman", false);
        h.player.method_31548().setStack(5, new class_1799(ModItems.SKADI_ORB));
        // The use comes first, so the talisman's own cooldown is already running when the lethal
        // hit arrives.
        h.use();
        // 100 damage from the method_48831 source is far more than the player's 5 health, so only
        // a save could keep it alive.
        h.player.method_64397(h.world, h.world.method_48963().method_48831(), 100);
        hp(h.player, 0);
    }

    // ---- checks

    static int amp(class_1309 e, class_6880<class_1291> type) {
        // Returns the amplifier of the first matching effect, or -1 when none is active.
        return e.method_6026().stream().filter(i -> i.method_5579() == type).mapToInt(class_1293::amplifier).findFirst().orElse(-1);
    }

    static void amp(class_1309 e, class_6880<class_1291> type, int amplifier) {
        // The message supplier is built only on failure and lists all active effects.
        assertEquals(amplifier, amp(e, type), () -> type.comp_349() + " on " + e + ": " + e.method_6026());
    }

    static void effect(class_1309 e, class_6880<class_1291> type, int amplifier, int duration) {
        amp(e, type, amplifier);
        // The amplifier is checked first, so a missing effect fails there with the effect list.
        // orElseThrow is reached only when the effect is present.
        assertEquals(duration, e.method_6026().stream().filter(i -> i.method_5579() == type).findFirst().orElseThrow().duration());
    }

    static void hp(class_1309 e, float health) {
        assertEquals(health, e.method_6032(), 1e-4, () -> e + " health");
    }

    static void vel(class_1309 e, double x, double y, double z) {
        var v = e.method_18798();
        // Each axis must be within 1e-6. The message shows the actual vector.
        assertTrue(Math.abs(v.field_1352 - x) < 1e-6 && Math.abs(v.field_1351 - y) < 1e-6 && Math.abs(v.field_1350 - z) < 1e-6,
                () -> e + " velocity " + v.field_1352 + ", " + v.field_1351 + ", " + v.field_1350);
    }

    static void cd(ExampleHost h, int ticks) {
        // The remaining cooldown of the main-hand stack, in ticks.
        assertEquals(ticks, h.player.method_7357().remaining(h.player.method_6047()), "cooldown");
    }
}
