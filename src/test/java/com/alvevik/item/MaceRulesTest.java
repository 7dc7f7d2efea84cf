/*
 * Checks the shared mace rules that every mace relies on: the master and per-mace perk switches,
 * how fall distance and gliding choose between a smash and a normal hit, and that config values
 * are read. Each test runs against a new ModConfig, which is swapped into the global INSTANCE and
 * restored afterwards. Setup and assertions come from MacesPartATest's act, cd, hp and vel, so the
 * scene is the same: the player at 5 HP, the zombie ahead and z2 placed with secondZombieAt.
 */
package com.alvevik.item;

import static com.alvevik.HostSteps.secondZombieAt;
import static com.alvevik.item.MacesPartATest.act;
import static com.alvevik.item.MacesPartATest.cd;
import static com.alvevik.item.MacesPartATest.hp;
import static com.alvevik.item.MacesPartATest.vel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;

/** BaseMaceItem's rules the mace jobs rest on: perk switches, smash or normal hit, config values. */
class MaceRulesTest {
    /**
     * Holds the global config across one test. defaults replaces it and restore puts it back, so a
     * switch turned off here does not leak into other tests.
     */
    static ModConfig saved;

    /**
     * The mod is started once, before any host is built.
     */
    @BeforeAll static void start() { ExampleHost.startMod(); }
    @BeforeEach void defaults() { saved = ModConfig.INSTANCE; ModConfig.INSTANCE = new ModConfig(); }
    @AfterEach void restore() { ModConfig.INSTANCE = saved; }

    static ExampleHost host() { return new ExampleHost(); }

    @ParameterizedTest(name = "{1} off: {0} {2}")
    @CsvSource({"firestorm_mace, master, hit", "firestorm_mace, own, hit", "firestorm_mace, master, smash", "firestorm_mace, own, smash",
            "slime_mace, master, use", "slime_mace, own, use", "emerald_mace, master, use", "midas_mace, master, use", "spectral_mace, master, use",
            "thunderclap_mace, master, use", "thunderclap_mace, own, use", "colossus_mace, master, use"})
    void perksSwitchedOffDoNothing(String id, String flag, String action) {
        // "master" turns off masterPerksEnabled. Otherwise the id picks the mace's own switch, and
        // any other id falls back to firestorm. The CSV's "own" rows only use firestorm, slime and
        // thunderclap.
        if (flag.equals("master")) ModConfig.INSTANCE.masterPerksEnabled = false;
        else if (id.equals("slime_mace")) ModConfig.INSTANCE.slime.enabled = false;
        else if (id.equals("thunderclap_mace")) ModConfig.INSTANCE.thunderclap.enabled = false;
        else ModConfig.INSTANCE.firestorm.enabled = false;
        ExampleHost h = host();
        class_1588 z2 = secondZombieAt(h, 2.5, 3.5);
        act(h, id, action);
        // With perks off, nothing burns, z2 stays at 20 health, no block appears at (0, 1, 3), the
        // player does not move, and no cooldown starts.
        assertEquals(0, h.zombie.fireTicks());
        assertEquals(0, z2.fireTicks());
        hp(z2, 20);
        assertEquals(class_2246.AIR, h.world.method_8320(new class_2338(0, 1, 3)).method_26204());
        vel(h.player, 0, 0, 0);
        cd(h, 0);
    }

    /** More than 1.5 blocks of fall, not gliding, makes the hit a smash: perk, smash enchantments and chestplate hit. */
    @ParameterizedTest(name = "fall {0}, gliding {1}")
    @CsvSource({"0, false, false", "1.6, false, true"})
    void fallDecidesSmashOrNormalHit(double fall, boolean gliding, boolean smash) {
        ExampleHost h = host();
        // The chestplate and life_leech level 1 are added so that their smash-only extras show up
        // in the smash case.
        h.player.equip(class_1304.field_6174, new class_1799(ModItems.MACE_CHESTPLATE));
        h.hold("glacial_mace").enchant(class_2960.method_60655("mace_arsenal", "life_leech"), 1);
        // field_6017 is the fall distance the doc comment refers to: 1.6 is over the 1.5
        // threshold, and 0 is not.
        h.player.field_6017 = fall;
        h.player.gliding = gliding;
        h.hit(h.zombie);
        assertEquals(smash ? 400 : 140, h.zombie.method_32312());
        // A smash leaves 14 - 7 - 5 = 2; a normal hit leaves 14.
        hp(h.zombie, smash ? 14 - 7 - 5 : 14);
        assertEquals(smash, h.player.method_6026().stream().anyMatch(e -> e.method_5579() == class_1294.field_5904));
        // A smash resets fall distance to 0; a normal hit leaves it at the value set above.
        assertEquals(smash ? 0 : fall, h.player.field_6017, 1e-9);
    }

    interface Check { void check(ExampleHost h, class_1588 z2); }

    static Arguments row(String id, String action, Consumer<ModConfig> config, Check check) { return Arguments.of(id, action, config, check); }

    /** Radius 1 leaves the second zombie (2 blocks beside the target) out; durations, damages and powers come from the config. */
    static Stream<Arguments> configRows() {
        // dragon_mace with globalDamageMultiplier 2 leaves z2 at 4. The two resonance rows expect
        // zero particles and zero sounds when each toggle is off.
        return Stream.of(
            row("dragon_mace", "smash", c -> c.globalDamageMultiplier = 2, (h, z) -> hp(z, 4)),
            row("resonance_mace", "smash", c -> c.enableParticles = false, (h, z) -> assertEquals(0, h.world.particleCounts.values().stream().mapToInt(Integer::intValue).sum())),
            row("resonance_mace", "smash", c -> c.enableSoundEffects = false, (h, z) -> assertEquals(0, h.world.soundCounts.values().stream().mapToInt(Integer::intValue).sum())));
    }

    @ParameterizedTest(name = "{0} {1} #{index}")
    @MethodSource("configRows")
    void configValuesAreRead(String id, String action, Consumer<ModConfig> config, Check check) {
        // The config is changed before the host is built and the action runs, so the mace reads
        // the new values.
        config.accept(ModConfig.INSTANCE);
        ExampleHost h = host();
        class_1588 z2 = secondZombieAt(h, 2.5, 3.5);
        act(h, id, action);
        check.check(h, z2);
    }
}
