/*
 * Runs every mace through one parameterised test. rows gives an id, an action phrase and a Check.
 * maceDoesItsJob builds a new host, adds z2 with secondZombieAt, and calls act. act holds the
 * mace, sets the player to 5 HP, applies the action's modifiers, then uses, smashes or hits the
 * zombie, and the Check asserts the result. Rows whose action ends in "?" depend on chance and are
 * retried in new worlds, up to 60 tries. The assertion helpers fx, hp, cd and vel are also
 * imported by MaceRulesTest. As there, the global ModConfig is swapped for a new instance around
 * each test.
 */
package com.alvevik.item;

import static com.alvevik.HostSteps.secondZombieAt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvevik.config.ModConfig;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_6880;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Maces firestorm through cosmic, dark and slime, run as the game runs them. Each row: a fresh world, the player at
 * 5 HP holding the mace, the zombie 3 blocks ahead and a second zombie (z2) 2 blocks beside it; the action; the change.
 * Action words: agh (Aghanim's Scepter carried), sneak, wall (stone 8 blocks ahead at eye height), burning (player and
 * zombie on fire first); "kill" is a hit on a 1 HP zombie; a trailing "?" marks a chance perk (retried in a fresh world).
 */
class MacesPartATest {
    /**
     * Effect handles; fx compares them by reference against the entity's active effects.
     */
    static final class_6880<class_1291> SLOW = class_1294.field_5909, WEAK = class_1294.field_5911, WITHER = class_1294.field_5920,
            REGEN = class_1294.field_5924, STRENGTH = class_1294.field_5910, RESIST = class_1294.field_5907, SPEED = class_1294.field_5904,
            FIRE_RES = class_1294.field_5918, BLIND = class_1294.field_5919, DARK = class_1294.field_38092, GLOW = class_1294.field_5912,
            INVIS = class_1294.field_5905, POISON = class_1294.field_5899, NAUSEA = class_1294.field_5916, LUCK = class_1294.field_5926,
            JUMP = class_1294.field_5913;

    /**
     * z2 is passed in because smash rows check the bystander zombie, not only the target.
     */
    interface Check { void check(ExampleHost h, class_1588 z2); }

    /**
     * Holds the global config during a test so restore can put it back after defaults swaps in a
     * new one.
     */
    static ModConfig saved;

    @BeforeAll static void start() { ExampleHost.startMod(); }
    @BeforeEach void defaults() { saved = ModConfig.INSTANCE; ModConfig.INSTANCE = new ModConfig(); }
    @AfterEach void restore() { ModConfig.INSTANCE = saved; }

    static Arguments row(String id, String action, Check check) { return Arguments.of(id, action, check); }

    static Stream<Arguments> rows() {
        // In fx, the third argument is the amplifier (0 is the lowest level) and the fourth is the
        // duration in ticks. For example, magnetic_mace use expects a forward speed of 1.8 * 2 /
        // sqrt(5), about 1.61.
        return Stream.of(
            row("firestorm_mace", "use", (h, z) -> { fx(h.player, FIRE_RES, 0, 200); assertEquals(160, h.zombie.fireTicks()); hp(h.zombie, 10); cd(h, 400); }),
            row("firestorm_mace", "hit", (h, z) -> assertEquals(120, h.zombie.fireTicks())),
            row("firestorm_mace", "smash", (h, z) -> { assertEquals(class_2246.field_10036, h.world.method_8320(new class_2338(0, 1, 3)).method_26204()); assertEquals(120, z.fireTicks()); hp(z, 14); }),
            row("thunderclap_mace", "use wall", (h, z) -> { fx(h.zombie, SLOW, 2, 80); hp(h.zombie, 8); assertEquals(8.0, bolt(h).method_23321(), 0.01); fx(h.player, SPEED, 1, 160); cd(h, 400); }),
            row("thunderclap_mace", "hit?", (h, z) -> fx(h.zombie, SLOW, 1, 40)),
            row("thunderclap_mace", "smash", (h, z) -> { assertEquals(3.5, bolt(h).method_23321(), 0.01); fx(z, SLOW, 2, 100); hp(z, 13); fx(h.player, SPEED, 1, 160); fx(h.player, RESIST, 0, 160); }),
            row("glacial_mace", "use", (h, z) -> { assertEquals(350, h.zombie.method_32312()); fx(h.zombie, SLOW, 3, 100); hp(h.zombie, 12); cd(h, 400); }),
            row("glacial_mace", "hit", (h, z) -> { assertEquals(140, h.zombie.method_32312()); fx(h.zombie, SLOW, 1, 60); }),
            row("glacial_mace", "smash", (h, z) -> { assertEquals(400, z.method_32312()); fx(z, SLOW, 3, 120); fx(z, WEAK, 1, 120); hp(z, 15); }),
            row("echoing_void_mace", "use", (h, z) -> { fx(h.zombie, DARK, 0, 120); hp(h.zombie, 8); vel(h.zombie, 0, 0.3, -1.2); cd(h, 500); }),
            row("echoing_void_mace", "smash", (h, z) -> { hp(z, 8); hp(h.player, 11); }),
            row("gravity_mace", "use", (h, z) -> { vel(h.zombie, 0, 0.4, -1.2); cd(h, 280); }),
            row("gravity_mace", "smash", (h, z) -> { assertEquals(1.25, h.player.method_18798().field_1351, 1e-6); fx(z, class_1294.field_5902, 1, 60); }),
            row("titan_mace", "use", (h, z) -> { fx(h.player, RESIST, 2, 120); fx(h.player, STRENGTH, 1, 120); cd(h, 700); }),
            row("titan_mace", "smash", (h, z) -> { hp(z, 12); fx(z, SLOW, 2, 80); fx(h.player, RESIST, 1, 200); }),
            row("vampiric_mace", "use", (h, z) -> { fx(h.zombie, WITHER, 1, 80); hp(h.zombie, 14); hp(h.player, 11); cd(h, 500); }),
            row("vampiric_mace", "hit", (h, z) -> { fx(h.zombie, WITHER, 1, 100); hp(h.player, 7.5); }),
            row("vampiric_mace", "smash", (h, z) -> { hp(z, 13); fx(z, WITHER, 2, 160); fx(z, SLOW, 1, 100); hp(h.player, 13); fx(h.player, REGEN, 2, 160); fx(h.player, class_1294.field_5898, 2, 400); fx(h.player, STRENGTH, 1, 200); }),
            row("tempest_mace", "use", (h, z) -> { assertEquals(1.35, h.player.method_18798().field_1351, 1e-6); cd(h, 240); }),
            row("tempest_mace", "smash", (h, z) -> { vel(z, 1.5, 0.6, 0); fx(h.player, class_1294.field_50118, 0, 120); }),
            row("midas_mace", "use", (h, z) -> { hp(h.zombie, 2); fx(h.zombie, SLOW, 255, 40); assertEquals(2, drops(h, class_1802.field_8695).size()); cd(h, 600); }),
            row("midas_mace", "smash?", (h, z) -> { int n = drops(h, class_1802.field_8397).get(0).stack.method_7947(); assertTrue(n >= 2 && n <= 6); fx(h.player, LUCK, 1, 300); }),
            row("emerald_mace", "use", (h, z) -> { hp(h.player, 17); fx(h.player, LUCK, 3, 500); fx(h.player, class_1294.field_5917, 2, 360); cd(h, 360); }),
            row("emerald_mace", "hit", (h, z) -> { fx(h.zombie, GLOW, 0, 100); hp(h.zombie, 9); }),
            row("emerald_mace", "smash", (h, z) -> { int n = drops(h, class_1802.field_8687).get(0).stack.method_7947(); assertTrue(n >= 2 && n <= 6); fx(z, SLOW, 3, 140); fx(z, WEAK, 2, 140); fx(h.player, class_1294.field_18980, 1, 600); hp(h.player, 11); }),
            row("emerald_mace", "kill", (h, z) -> { int n = drops(h, class_1802.field_8687).get(0).stack.method_7947(); assertTrue(n >= 15 && n < 80); assertTrue(h.zombie.method_5752().contains("mace_arsenal_emerald_dropped")); }),
            row("venom_mace", "use", (h, z) -> { fx(h.zombie, POISON, 3, 120); fx(h.zombie, NAUSEA, 0, 120); hp(h.zombie, 14); cd(h, 400); }),
            row("venom_mace", "hit", (h, z) -> fx(h.zombie, POISON, 1, 120)),
            row("venom_mace", "smash", (h, z) -> { fx(z, POISON, 1, 120); fx(z, SLOW, 1, 90); fx(z, NAUSEA, 0, 120); }),
            row("spectral_mace", "use", (h, z) -> { assertEquals(12.3, h.player.method_23321(), 1e-6); fx(h.player, INVIS, 0, 60); cd(h, 300); }),
            row("spectral_mace", "use wall", (h, z) -> assertEquals(7.25, h.player.method_23321(), 1e-6)),
            row("spectral_mace", "smash", (h, z) -> { fx(z, GLOW, 0, 400); fx(z, BLIND, 0, 80); fx(h.player, class_1294.field_5925, 0, 600); fx(h.player, INVIS, 0, 200); }),
            row("ender_mace", "use", (h, z) -> { assertEquals(32.3, h.player.method_23321(), 1e-6); cd(h, 120); }),
            row("ender_mace", "use agh", (h, z) -> { assertEquals(48.3, h.player.method_23321(), 1e-6); cd(h, 60); }),
            row("ender_mace", "hit?", (h, z) -> { assertEquals(2.0, h.player.method_23321(), 1e-6); hp(h.zombie, 8); }),
            row("ender_mace", "smash", (h, z) -> { assertEquals(3.0, z.method_23318(), 1e-6); hp(z, 2); fx(z, BLIND, 0, 80); fx(z, SLOW, 3, 80); }),
            row("ender_mace", "smash agh", (h, z) -> { assertTrue(z.method_23318() >= 7 && z.method_23318() < 10); hp(z, 0); fx(z, BLIND, 0, 120); fx(z, SLOW, 3, 120); }),
            row("volcanic_mace", "use", (h, z) -> { assertEquals(200, h.zombie.fireTicks()); vel(h.zombie, 0, 1.2, 0); hp(h.zombie, 8); cd(h, 500); }),
            row("volcanic_mace", "smash", (h, z) -> { assertEquals(160, z.fireTicks()); hp(z, 13); }),
            row("oceanic_mace", "use", (h, z) -> { vel(h.player, 0, 0.4, 1.5); fx(h.player, class_1294.field_5900, 0, 120); fx(h.player, class_1294.field_5927, 0, 120); cd(h, 240); }),
            row("oceanic_mace", "smash burning", (h, z) -> { assertEquals(0, h.zombie.fireTicks()); assertEquals(0, h.player.fireTicks()); hp(z, 14); }),
            row("solar_mace", "use", (h, z) -> { fx(h.zombie, BLIND, 0, 100); assertEquals(120, h.zombie.fireTicks()); hp(h.zombie, 10); hp(h.player, 13); fx(h.player, REGEN, 1, 160); cd(h, 600); }),
            row("solar_mace", "hit", (h, z) -> hp(h.zombie, 9)),
            row("solar_mace", "smash", (h, z) -> { assertEquals(300, z.fireTicks()); hp(z, 4); }),
            row("magnetic_mace", "use", (h, z) -> { vel(h.zombie, 0, 0.4, 1.8 * 2 / Math.sqrt(5)); fx(h.zombie, SLOW, 2, 60); hp(h.zombie, 10); cd(h, 400); }),
            row("magnetic_mace", "smash", (h, z) -> { vel(z, -1.5, 0.3, 0); fx(z, WEAK, 1, 60); hp(z, 10); }),
            row("dragon_mace", "use", (h, z) -> { fx(h.zombie, DARK, 0, 120); hp(h.zombie, 6); cd(h, 500); }),
            row("dragon_mace", "smash", (h, z) -> { hp(z, 12); fx(z, DARK, 0, 120); }),
            row("necromancer_mace", "use", (h, z) -> { fx(h.zombie, WITHER, 2, 160); fx(h.zombie, WEAK, 1, 160); hp(h.zombie, 10); hp(h.player, 15); fx(h.player, STRENGTH, 1, 200); cd(h, 700); }),
            row("necromancer_mace", "smash", (h, z) -> { hp(z, 14); fx(z, WITHER, 1, 120); fx(z, BLIND, 0, 60); hp(h.player, 15); fx(h.player, STRENGTH, 0, 160); }),
            row("resonance_mace", "use", (h, z) -> { vel(h.zombie, 0, 0.4, 2.2); fx(h.zombie, SLOW, 255, 40); hp(h.zombie, 10); cd(h, 500); }),
            row("resonance_mace", "smash", (h, z) -> { vel(z, 1.5, 0.5, 0); fx(z, SLOW, 2, 100); hp(z, 13); }),
            row("netherite_mace", "use", (h, z) -> { fx(h.player, RESIST, 2, 200); fx(h.player, FIRE_RES, 0, 400); fx(h.player, STRENGTH, 0, 200); cd(h, 600); }),
            row("netherite_mace", "smash", (h, z) -> { hp(z, 10); assertEquals(120, z.fireTicks()); fx(h.player, RESIST, 1, 200); fx(h.player, FIRE_RES, 0, 200); }),
            row("honey_mace", "use", (h, z) -> { hp(h.player, 11); fx(h.player, SPEED, 2, 200); fx(h.player, JUMP, 2, 200); fx(h.player, REGEN, 2, 160); fx(h.zombie, SLOW, 5, 160); fx(h.zombie, WEAK, 2, 160); cd(h, 300); }),
            row("honey_mace", "hit", (h, z) -> { hp(h.player, 8); fx(h.zombie, SLOW, 2, 80); }),
            row("honey_mace", "smash", (h, z) -> { fx(z, SLOW, 5, 200); fx(z, WEAK, 2, 200); hp(h.player, 13); fx(h.player, JUMP, 2, 200); fx(h.player, SPEED, 1, 200); fx(h.player, REGEN, 1, 120); }),
            row("elemental_mace", "use", (h, z) -> { fx(h.player, FIRE_RES, 0, 600); fx(h.player, class_1294.field_5927, 0, 600); fx(h.player, SPEED, 1, 200); cd(h, 480); }),
            row("elemental_mace", "hit", (h, z) -> { assertEquals(100, h.zombie.fireTicks()); assertEquals(120, h.zombie.method_32312()); fx(h.zombie, SLOW, 1, 80); }),
            row("elemental_mace", "smash", (h, z) -> { assertEquals(3.5, bolt(h).method_23321(), 0.01); assertEquals(120, z.fireTicks()); assertEquals(180, z.method_32312()); fx(z, SLOW, 3, 120); hp(z, 12); fx(h.player, RESIST, 0, 160); }),
            row("cosmic_mace", "use", (h, z) -> { assertEquals(1.5, h.player.method_18798().field_1351, 1e-6); cd(h, 240); }),
            row("cosmic_mace", "use sneak", (h, z) -> { assertEquals(15.3, h.player.method_23321(), 1e-6); cd(h, 300); }),
            row("cosmic_mace", "smash", (h, z) -> { hp(z, 6); vel(z, 1.4, 0.5, 0); hp(h.player, 13); }),
            row("dark_mace", "use", (h, z) -> { fx(h.zombie, DARK, 0, 160); fx(h.zombie, BLIND, 0, 80); fx(h.player, INVIS, 0, 160); fx(h.player, SPEED, 1, 160); cd(h, 400); }),
            row("dark_mace", "hit", (h, z) -> fx(h.zombie, WITHER, 0, 60)),
            row("dark_mace", "smash", (h, z) -> { vel(z, -0.8, 0.2, 0); hp(z, 8); fx(z, WITHER, 1, 100); fx(z, DARK, 0, 100); hp(h.player, 11); }),
            row("slime_mace", "use", (h, z) -> { vel(h.player, 0, 1.2, 0.8); cd(h, 160); }),
            row("slime_mace", "hit", (h, z) -> fx(h.zombie, SLOW, 0, 40)),
            row("slime_mace", "smash", (h, z) -> { vel(z, 1.2, 0.9, 0); fx(z, SLOW, 1, 80); assertEquals(0.9, h.player.method_18798().field_1351, 1e-6); }));
    }

    @ParameterizedTest(name = "{0} {1}")
    @MethodSource("rows")
    void maceDoesItsJob(String id, String action, Check check) {
        // The loop has no bound of its own: it ends on return after a passing check, or when an
        // assertion error is rethrown.
        for (int tries = 1; ; tries++) {
            // Each try uses a new host and a new z2, so a failed chance roll leaves nothing
            // behind.
            ExampleHost h = new ExampleHost();
            class_1588 z2 = secondZombieAt(h, 2.5, 3.5);
            act(h, id, action);
            try {
                check.check(h, z2);
                return;
            } catch (AssertionError e) {
                // Rows without "?" fail on the first try. Chance rows rethrow the last failure on
                // the 60th try.
                if (!action.endsWith("?") || tries == 60) throw e;
            }
        }
    }

    /**
     * Steps run in this order: hold, health 5, modifiers, then the action, so the mace sees the
     * scepter, sneaking, wall or fire before it acts.
     */
    static void act(ExampleHost h, String id, String action) {
        h.hold(id);
        h.player.method_6033(5);
        // The scepter goes in slot 2, so it is carried rather than held.
        if (action.contains("agh")) h.player.method_31548().setStack(2, new class_1799(ModItems.AGHANIMS_SCEPTER));
        if (action.contains("sneak")) h.player.sneaking = true;
        // The stone at (0, 2, 8) blocks the way forward. For example, spectral_mace use stops at
        // 7.25 with the wall and reaches 12.3 without it.
        if (action.contains("wall")) h.world.method_8501(new class_2338(0, 2, 8), class_2246.STONE.method_9564());
        if (action.contains("burning")) { h.player.method_20803(100); h.zombie.method_20803(100); }
        // "kill" starts with neither "use" nor "smash", so after the zombie drops to 1 HP the code
        // falls through to a plain hit.
        if (action.startsWith("kill")) h.zombie.method_6033(1);
        // Matching is by prefix: "use wall" and "use agh" go to use, "smash?" to smash, and "hit?"
        // to hit.
        if (action.startsWith("use")) h.use();
        else if (action.startsWith("smash")) h.smash(h.zombie);
        else h.hit(h.zombie);
    }

    static void fx(class_1309 e, class_6880<class_1291> type, int amplifier, int duration) {
        class_1293 effect = e.method_6026().stream().filter(x -> x.method_5579() == type).findFirst().orElse(null);
        // The failure messages name the effect type and the entity, so a failed row shows which
        // effect is wrong.
        assertNotNull(effect, type.comp_349() + " missing on " + e);
        assertEquals(amplifier, effect.amplifier(), "amplifier of " + type.comp_349());
        assertEquals(duration, effect.duration(), "duration of " + type.comp_349());
    }

    static void hp(class_1309 e, double health) { assertEquals(health, e.method_6032(), 1e-4, "health"); }

    /**
     * Reads the cooldown from the stack in the main hand, so the mace must still be held when the
     * check runs.
     */
    static void cd(ExampleHost h, int ticks) { assertEquals(ticks, h.player.method_7357().remaining(h.player.method_6047()), "cooldown"); }

    /**
     * Each axis is compared on its own with a tolerance of 1e-4, so the message says which axis is
     * off.
     */
    static void vel(class_1309 e, double x, double y, double z) {
        assertEquals(x, e.method_18798().field_1352, 1e-4, "velocity x");
        assertEquals(y, e.method_18798().field_1351, 1e-4, "velocity y");
        assertEquals(z, e.method_18798().field_1350, 1e-4, "velocity z");
    }

    static class_1538 bolt(ExampleHost h) {
        // Returns the first class_1538 entity in the world. orElseThrow fails the row if none was
        // spawned.
        return h.world.entities().stream().filter(e -> e instanceof class_1538).map(e -> (class_1538) e).findFirst().orElseThrow();
    }

    static List<class_1542> drops(ExampleHost h, class_1792 item) {
        // Keeps item entities whose stack is the given item. The non-empty check lets callers call
        // get(0) without a further check.
        List<class_1542> found = h.world.entities().stream().filter(e -> e instanceof class_1542 i && i.stack.method_31574(item)).map(e -> (class_1542) e).toList();
        assertTrue(!found.isEmpty(), "no " + item + " dropped");
        return found;
    }
}
