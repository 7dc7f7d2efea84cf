package com.alvevik.item;

import static com.alvevik.item.MacesPartATest.act;
import static com.alvevik.item.MacesPartATest.cd;
import static com.alvevik.item.MacesPartATest.drops;
import static com.alvevik.item.MacesPartATest.fx;
import static com.alvevik.item.MacesPartATest.hp;
import static com.alvevik.item.MacesPartATest.secondZombie;
import static com.alvevik.item.MacesPartATest.vel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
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

/** BaseMaceItem's rules the mace jobs rest on: perk switches, smash or normal hit, cooldowns, config values. */
class MaceRulesTest {
    static ModConfig saved;

    @BeforeAll static void start() { ExampleHost.startMod(); }
    @BeforeEach void defaults() { saved = ModConfig.INSTANCE; ModConfig.INSTANCE = new ModConfig(); }
    @AfterEach void restore() { ModConfig.INSTANCE = saved; }

    static ExampleHost host() { return new ExampleHost(); }

    @ParameterizedTest(name = "{1} off: {0} {2}")
    @CsvSource({"firestorm_mace, master, hit", "firestorm_mace, own, hit", "firestorm_mace, master, smash", "firestorm_mace, own, smash",
            "slime_mace, master, use", "slime_mace, own, use"})
    void perksSwitchedOffDoNothing(String id, String flag, String action) {
        if (flag.equals("master")) ModConfig.INSTANCE.masterPerksEnabled = false;
        else if (id.equals("slime_mace")) ModConfig.INSTANCE.slime.enabled = false;
        else ModConfig.INSTANCE.firestorm.enabled = false;
        ExampleHost h = host();
        class_1588 z2 = secondZombie(h);
        act(h, id, action);
        assertEquals(0, h.zombie.fireTicks());
        assertEquals(0, z2.fireTicks());
        hp(z2, 20);
        assertEquals(class_2246.AIR, h.world.method_8320(new class_2338(0, 1, 3)).method_26204());
        vel(h.player, 0, 0, 0);
        cd(h, 0);
    }

    /** More than 1.5 blocks of fall, not gliding, makes the hit a smash: perk, smash enchantments and chestplate hit. */
    @ParameterizedTest(name = "fall {0}, gliding {1}")
    @CsvSource({"0, false, false", "1.5, false, false", "1.6, false, true", "3, true, false"})
    void fallDecidesSmashOrNormalHit(double fall, boolean gliding, boolean smash) {
        ExampleHost h = host();
        h.player.equip(class_1304.field_6174, new class_1799(ModItems.MACE_CHESTPLATE));
        h.hold("glacial_mace").enchant(class_2960.method_60655("mace_arsenal", "life_leech"), 1);
        h.player.field_6017 = fall;
        h.player.gliding = gliding;
        h.hit(h.zombie);
        assertEquals(smash ? 400 : 140, h.zombie.method_32312());
        hp(h.zombie, smash ? 14 - 7 - 5 : 14);
        assertEquals(smash, h.player.method_6026().stream().anyMatch(e -> e.method_5579() == class_1294.field_5904));
        assertEquals(smash ? 0 : fall, h.player.field_6017, 1e-9);
    }

    @ParameterizedTest(name = "{0} overclock {1} aghanim {2}: {3} ticks")
    @CsvSource({"firestorm_mace, 0, false, 400", "firestorm_mace, 2, false, 280", "firestorm_mace, 2, true, 280",
            "ender_mace, 2, false, 84", "ender_mace, 2, true, 60", "astral_mace, 0, true, 280", "astral_mace, 2, true, 196"})
    void cooldownShortenedByOverclockAndAghanim(String id, int overclock, boolean aghanim, int ticks) {
        ExampleHost h = host();
        class_1799 stack = h.hold(id);
        if (overclock > 0) stack.enchant(class_2960.method_60655("mace_arsenal", "overclock"), overclock);
        if (aghanim) h.player.method_31548().setStack(2, new class_1799(ModItems.AGHANIMS_SCEPTER));
        h.use();
        cd(h, ticks);
    }

    interface Check { void check(ExampleHost h, class_1588 z2); }

    static Arguments row(String id, String action, Consumer<ModConfig> config, Check check) { return Arguments.of(id, action, config, check); }

    /** Radius 1 leaves the second zombie (2 blocks beside the target) out; durations, damages and powers come from the config. */
    static Stream<Arguments> configRows() {
        return Stream.of(
            row("firestorm_mace", "smash", c -> { c.firestorm.infernoRadius = 1; c.firestorm.burnDurationSeconds = 2; }, (h, z) -> { assertEquals(40, h.zombie.fireTicks()); assertEquals(0, z.fireTicks()); }),
            row("thunderclap_mace", "smash", c -> { c.thunderclap.lightningRadius = 1; c.thunderclap.speedDurationSeconds = 2; }, (h, z) -> { hp(z, 20); fx(h.player, class_1294.field_5904, 1, 40); }),
            row("glacial_mace", "smash", c -> c.glacial.freezeRadius = 1, (h, z) -> { assertEquals(400, h.zombie.method_32312()); assertEquals(0, z.method_32312()); }),
            row("glacial_mace", "hit", c -> c.glacial.freezeTicks = 30, (h, z) -> assertEquals(30, h.zombie.method_32312())),
            row("echoing_void_mace", "smash", c -> { c.echoingVoid.sonicRadius = 1; c.echoingVoid.sonicDamage = 3; }, (h, z) -> { hp(h.zombie, 11); hp(z, 20); }),
            row("gravity_mace", "use", c -> { c.gravity.pullRadius = 1; c.gravity.pullCooldownSeconds = 3; }, (h, z) -> { vel(h.zombie, 0, 0, 0); cd(h, 60); }),
            row("gravity_mace", "smash", c -> c.gravity.bounceMultiplier = 0.5, (h, z) -> assertEquals(0.5, h.player.method_18798().field_1351, 1e-9)),
            row("titan_mace", "smash", c -> { c.titan.quakeRadius = 1; c.titan.resistanceDurationSeconds = 2; }, (h, z) -> { hp(z, 20); fx(h.player, class_1294.field_5907, 1, 40); }),
            row("titan_mace", "smash", c -> c.titan.armorBreakDamage = 3, (h, z) -> hp(z, 17)),
            row("vampiric_mace", "smash", c -> c.vampiric.lifestealRadius = -1, (h, z) -> { fx(h.zombie, class_1294.field_5920, 2, 160); hp(z, 20); }),
            row("tempest_mace", "use", c -> { c.tempest.rocketJumpPower = 0.5; c.tempest.jumpCooldownSeconds = 3; }, (h, z) -> { assertEquals(0.5, h.player.method_18798().field_1351, 1e-9); cd(h, 60); }),
            row("tempest_mace", "smash", c -> c.tempest.knockbackRadius = 1, (h, z) -> vel(z, 0, 0, 0)),
            row("midas_mace", "smash", c -> { c.midas.goldDropChance = 100; c.midas.luckDurationSeconds = 2; }, (h, z) -> { drops(h, class_1802.field_8397); fx(h.player, class_1294.field_5926, 1, 40); }),
            row("venom_mace", "smash", c -> { c.venom.cloudRadius = 1; c.venom.poisonDurationSeconds = 2; }, (h, z) -> { fx(h.zombie, class_1294.field_5899, 1, 40); fx(h.zombie, class_1294.field_5909, 1, 30); assertTrue(z.method_6026().isEmpty()); }),
            row("spectral_mace", "smash", c -> { c.spectral.flareRadius = 1; c.spectral.invisibilityDurationSeconds = 2; }, (h, z) -> { assertTrue(z.method_6026().isEmpty()); fx(h.player, class_1294.field_5905, 0, 40); }),
            row("volcanic_mace", "smash", c -> { c.volcanic.eruptionRadius = 1; c.volcanic.fireDurationSeconds = 2; }, (h, z) -> { assertEquals(40, h.zombie.fireTicks()); assertEquals(0, z.fireTicks()); }),
            row("oceanic_mace", "use", c -> { c.oceanic.surgePower = 0.5; c.oceanic.surgeCooldownSeconds = 3; }, (h, z) -> { vel(h.player, 0, 0.4, 0.5); cd(h, 60); }),
            row("solar_mace", "smash", c -> { c.solar.flareRadius = 1; c.solar.holySmiteDamage = 3; }, (h, z) -> { hp(h.zombie, 11); hp(z, 20); }),
            row("dragon_mace", "smash", c -> { c.dragon.breathRadius = 1; c.dragon.breathDamage = 3; c.dragon.darknessDurationSeconds = 2; }, (h, z) -> { hp(h.zombie, 11); fx(h.zombie, class_1294.field_38092, 0, 40); hp(z, 20); }),
            row("dragon_mace", "smash", c -> c.globalDamageMultiplier = 2, (h, z) -> hp(z, 4)),
            row("necromancer_mace", "smash", c -> { c.necromancer.soulDrainDamage = 3; c.necromancer.healHearts = 1; c.necromancer.strengthDurationSeconds = 2; }, (h, z) -> { hp(z, 17); hp(h.player, 7); fx(h.player, class_1294.field_5910, 0, 40); }),
            row("resonance_mace", "smash", c -> c.resonance.shockwaveRadius = 1, (h, z) -> vel(z, 0, 0, 0)),
            row("resonance_mace", "smash", c -> c.resonance.knockbackStrength = 0.5, (h, z) -> vel(z, 0.5, 0.5, 0)),
            row("resonance_mace", "smash", c -> c.enableParticles = false, (h, z) -> assertEquals(0, h.world.particleCounts.values().stream().mapToInt(Integer::intValue).sum())),
            row("resonance_mace", "smash", c -> c.enableSoundEffects = false, (h, z) -> assertEquals(0, h.world.soundCounts.values().stream().mapToInt(Integer::intValue).sum())),
            row("netherite_mace", "smash", c -> { c.netherite.extraSmashDamage = 3; c.netherite.resistanceDurationSeconds = 2; c.netherite.fireResistanceDurationSeconds = 3; }, (h, z) -> { hp(z, 17); fx(h.player, class_1294.field_5907, 1, 40); fx(h.player, class_1294.field_5918, 0, 60); }),
            row("honey_mace", "smash", c -> { c.honey.trapRadius = -1; c.honey.slowDurationSeconds = 2; c.honey.jumpBoostDurationSeconds = 2; }, (h, z) -> { fx(h.zombie, class_1294.field_5909, 5, 100); fx(h.player, class_1294.field_5913, 2, 100); assertTrue(z.method_6026().isEmpty()); }),
            row("slime_mace", "use", c -> c.slime.jumpCooldownSeconds = 3, (h, z) -> cd(h, 60)),
            row("slime_mace", "smash", c -> c.slime.bounceRadius = 1, (h, z) -> { vel(z, 0, 0, 0); assertNotEquals(0, h.zombie.method_6026().size()); }));
    }

    @ParameterizedTest(name = "{0} {1} #{index}")
    @MethodSource("configRows")
    void configValuesAreRead(String id, String action, Consumer<ModConfig> config, Check check) {
        config.accept(ModConfig.INSTANCE);
        ExampleHost h = host();
        class_1588 z2 = secondZombie(h);
        act(h, id, action);
        check.check(h, z2);
    }
}
