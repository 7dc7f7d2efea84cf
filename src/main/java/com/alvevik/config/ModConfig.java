/*
 * Holds every tunable setting of the mod as public fields on one ModConfig object and stores that
 * object as pretty-printed JSON in the loader's config directory. Gson maps each non-static field
 * to a JSON key of the same name, and each nested static class becomes a nested JSON object, so
 * the field layout is the file format. The shared state is the static INSTANCE, which starts as a
 * defaults object and is replaced by the parsed one in load. When no file exists yet, load calls
 * save to write one, so save must work before any file has been read.
 */
package com.alvevik.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
    /**
     * Gson skips static fields by default, so this logger, the Gson instance, the file path and
     * INSTANCE never appear in the JSON.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("AlveVikConfig");
    /**
     * Pretty printing only changes the layout of the written file; reading accepts compact or
     * indented JSON alike.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first initialised, so the Fabric loader must already be
     * available at that point; the file sits directly in the loader's config directory under the
     * name mace_arsenal.json.
     */
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("mace_arsenal.json").toFile();

    /**
     * load swaps in a whole new object instead of updating this one field by field, so code that
     * keeps this reference from before load runs goes on seeing the defaults. Read
     * ModConfig.INSTANCE at the point of use.
     */
    public static ModConfig INSTANCE = new ModConfig();

    /**
     * These top-level switches sit at the root of the JSON object, beside one nested object per
     * perk section.
     */
    public boolean masterPerksEnabled = true;
    public boolean enableSoundEffects = true;
    public boolean enableParticles = true;
    public double globalDamageMultiplier = 1.0;

    /**
     * Each section is built eagerly with its defaults, so a new ModConfig, and the file written
     * from it on first run, has every section present.
     */
    public FirestormConfig firestorm = new FirestormConfig();
    public ThunderclapConfig thunderclap = new ThunderclapConfig();
    public GlacialConfig glacial = new GlacialConfig();
    public EchoingVoidConfig echoingVoid = new EchoingVoidConfig();
    public GravityConfig gravity = new GravityConfig();
    public TitanConfig titan = new TitanConfig();
    public VampiricConfig vampiric = new VampiricConfig();
    public TempestConfig tempest = new TempestConfig();

    public MidasConfig midas = new MidasConfig();
    public EmeraldConfig emerald = new EmeraldConfig();
    public VenomConfig venom = new VenomConfig();
    public SpectralConfig spectral = new SpectralConfig();
    public EnderConfig ender = new EnderConfig();
    public VolcanicConfig volcanic = new VolcanicConfig();
    public OceanicConfig oceanic = new OceanicConfig();
    public SolarConfig solar = new SolarConfig();
    public MagneticConfig magnetic = new MagneticConfig();
    public DragonConfig dragon = new DragonConfig();
    public NecromancerConfig necromancer = new NecromancerConfig();
    public ResonanceConfig resonance = new ResonanceConfig();
    public NetheriteConfig netherite = new NetheriteConfig();
    public HoneyConfig honey = new HoneyConfig();

    /**
     * Each of these sections holds an enabled flag plus numbers whose names carry their unit, such
     * as Seconds for times, Radius for ranges and Chance for odds.
     */
    public static class FirestormConfig {
        public boolean enabled = true;
        public int burnDurationSeconds = 6;
        public int infernoRadius = 5;
    }

    public static class ThunderclapConfig {
        public boolean enabled = true;
        public int lightningRadius = 6;
        public int speedDurationSeconds = 8;
    }

    public static class GlacialConfig {
        public boolean enabled = true;
        public int freezeRadius = 6;
        /**
         * Unlike its neighbours, this value counts game ticks, not seconds: at the game's 20 ticks
         * per second, 140 / 20 gives the seven seconds.
         */
        public int freezeTicks = 140; // 7 seconds
    }

    public static class EchoingVoidConfig {
        public boolean enabled = true;
        public double sonicDamage = 12.0;
        public int sonicRadius = 7;
    }

    public static class GravityConfig {
        public boolean enabled = true;
        public int pullRadius = 8;
        public int pullCooldownSeconds = 14;
        public double bounceMultiplier = 1.25;
    }

    public static class TitanConfig {
        public boolean enabled = true;
        public double armorBreakDamage = 8.0;
        public int quakeRadius = 5;
        public int resistanceDurationSeconds = 10;
    }

    public static class VampiricConfig {
        public boolean enabled = true;
        /**
         * This counts whole hearts as an int, while damage values elsewhere are doubles. By the
         * note on illagerDamageBonus, 10.0 damage is 5 hearts, so one heart equals 2.0 damage and
         * 3 hearts here equals 6.0.
         */
        public int healHearts = 3;
        public int lifestealRadius = 5;
    }

    public static class TempestConfig {
        public boolean enabled = true;
        public double rocketJumpPower = 1.35;
        public int jumpCooldownSeconds = 12;
        public int knockbackRadius = 8;
    }

    public static class MidasConfig {
        public boolean enabled = true;
        /**
         * Stored as a whole-number percent, not a fraction, so 50 stands for one chance in two.
         */
        public int goldDropChance = 50; // Percent
        public int luckDurationSeconds = 15;
    }

    public static class EmeraldConfig {
        public boolean enabled = true;
        public double illagerDamageBonus = 10.0; // 5 hearts
        public int emeraldDropChance = 40; // Percent
    }

    public static class VenomConfig {
        public boolean enabled = true;
        public int poisonDurationSeconds = 6;
        public int cloudRadius = 5;
    }

    public static class SpectralConfig {
        public boolean enabled = true;
        public int flareRadius = 12;
        public int invisibilityDurationSeconds = 10;
    }

    public static class EnderConfig {
        public boolean enabled = true;
        public int teleportDistance = 9;
        public int teleportCooldownSeconds = 15;
        public int vortexRadius = 7;
    }

    public static class VolcanicConfig {
        public boolean enabled = true;
        public int eruptionRadius = 5;
        public int fireDurationSeconds = 8;
    }

    public static class OceanicConfig {
        public boolean enabled = true;
        public double surgePower = 1.5;
        public int surgeCooldownSeconds = 12;
        public double tsunamiDamage = 14.0;
    }

    public static class SolarConfig {
        public boolean enabled = true;
        public double holySmiteDamage = 16.0;
        public int flareRadius = 6;
    }

    public static class MagneticConfig {
        public boolean enabled = true;
        public int magnetRadius = 9;
        public int empRadius = 7;
        public int weaknessDurationSeconds = 8;
    }

    public static class DragonConfig {
        public boolean enabled = true;
        public double breathDamage = 8.0;
        public int breathRadius = 6;
        public int darknessDurationSeconds = 6;
    }

    public static class NecromancerConfig {
        public boolean enabled = true;
        public double soulDrainDamage = 6.0;
        public int healHearts = 5;
        public int strengthDurationSeconds = 8;
    }

    public static class ResonanceConfig {
        public boolean enabled = true;
        public int shockwaveRadius = 8;
        public double knockbackStrength = 1.5;
    }

    public static class NetheriteConfig {
        public boolean enabled = true;
        public double extraSmashDamage = 10.0;
        public int resistanceDurationSeconds = 10;
        public int fireResistanceDurationSeconds = 10;
    }

    public static class HoneyConfig {
        public boolean enabled = true;
        public int trapRadius = 5;
        public int slowDurationSeconds = 7;
        public int jumpBoostDurationSeconds = 7;
    }

    /**
     * Reads the JSON file into INSTANCE. If the file is missing, save writes the current INSTANCE
     * (the defaults on first run) and the method returns without reading anything.
     */
    public static void load() {
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            // Gson builds the new object through ModConfig's no-arg constructor, so every field
            // initializer runs first. Keys missing from the file keep their defaults, including
            // whole missing sections. Keys the file has but the class lacks are ignored.
            ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
            // fromJson returns null for an empty file, and this check then leaves the current
            // INSTANCE in place.
            if (loaded != null) {
                // A successful load does not write the file back, so fields added to the class
                // appear in the JSON only after a later save.
                INSTANCE = loaded;
                LOGGER.info("Mace Arsenal: Loaded configuration successfully.");
            }
        } catch (Exception e) {
            // Catching Exception covers both read errors and malformed JSON. In either case
            // INSTANCE stays as it was, which is the defaults object only if no earlier load had
            // replaced it.
            LOGGER.error("Failed to load Mace Arsenal configuration, using defaults", e);
        }
    }

    /**
     * Writes INSTANCE as it stands now, so changes made in memory reach the disk only when this is
     * called. Renaming a field changes its JSON key, so a value stored under the old name is
     * ignored on the next load.
     */
    public static void save() {
        try {
            // The parent directory is created first, so the first-run write that load triggers has
            // a directory to go into.
            if (!CONFIG_FILE.getParentFile().exists()) {
                CONFIG_FILE.getParentFile().mkdirs();
            }
            // FileWriter truncates any existing file, so the whole file is replaced by the current
            // INSTANCE. try-with-resources flushes and closes it before the success message's
            // scope ends.
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(INSTANCE, writer);
                LOGGER.info("Mace Arsenal: Saved configuration to file.");
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save Mace Arsenal configuration", e);
        }
    }

    /**
     * These fields sit below the static methods but are ordinary instance fields, so Gson reads
     * and writes them just like the fields above.
     */
    public ElementalConfig elemental = new ElementalConfig();
    public CosmicConfig cosmic = new CosmicConfig();
    public DarkConfig dark = new DarkConfig();
    public ColossusConfig colossus = new ColossusConfig();
    public MegaConfig mega = new MegaConfig();
    public ChronoConfig chrono = new ChronoConfig();
    public ShulkerConfig shulker = new ShulkerConfig();

    /**
     * These four sections carry only an on/off flag, so each appears in the JSON as an object with
     * the single key enabled.
     */
    public static class ElementalConfig {
        public boolean enabled = true;
    }
    public static class CosmicConfig {
        public boolean enabled = true;
    }
    public static class DarkConfig {
        public boolean enabled = true;
    }
    public static class ColossusConfig {
        public boolean enabled = true;
    }
    public static class MegaConfig {
        public boolean enabled = true;
        public double cataclysmDamage = 25.0;
        public int cataclysmRadius = 12;
    }
    public static class ChronoConfig {
        public boolean enabled = true;
        public int rewindCooldownSeconds = 18;
        public double stasisDamage = 14.0;
        public int stasisRadius = 8;
    }
    public static class ShulkerConfig {
        public boolean enabled = true;
        public int bulletCooldownSeconds = 12;
        public int levitationRadius = 8;
        public int levitationDurationSeconds = 4;
    }

    public SlimeConfig slime = new SlimeConfig();
    public BerserkerConfig berserker = new BerserkerConfig();
    public GuardianConfig guardian = new GuardianConfig();
    public SoulConfig soul = new SoulConfig();
    public MirageConfig mirage = new MirageConfig();
    public ChaosConfig chaos = new ChaosConfig();

    public static class SlimeConfig {
        public boolean enabled = true;
        public int jumpCooldownSeconds = 8;
        public int bounceRadius = 8;
    }
    public static class BerserkerConfig {
        public boolean enabled = true;
        public int rageCooldownSeconds = 14;
        public int rageDurationSeconds = 8;
        public double tremorDamage = 12.0;
        public int tremorRadius = 7;
    }
    public static class GuardianConfig {
        public boolean enabled = true;
        public int laserCooldownSeconds = 14;
        public double laserDamage = 12.0;
        public double laserDistance = 24.0;
    }
    public static class SoulConfig {
        public boolean enabled = true;
        public int phaseCooldownSeconds = 16;
        public int phaseDurationSeconds = 3;
        // Damage: 20 = 20% of the target's max HP
        public int maxHealthPercent = 20;
        public int soulfireRadius = 8;
    }
    public static class MirageConfig {
        public boolean enabled = true;
        public int dashCooldownSeconds = 14;
        public int illusionDurationSeconds = 4;
        public double shardsDamage = 12.0;
        public int shardsRadius = 7;
    }
    public static class ChaosConfig {
        public boolean enabled = true;
        public int surgeCooldownSeconds = 15;
    }

    public TectonicConfig tectonic = new TectonicConfig();
    public RagnarokConfig ragnarok = new RagnarokConfig();
    public ContinuumConfig continuum = new ContinuumConfig();
    public AbsoluteConfig absolute = new AbsoluteConfig();
    public MjollnirConfig mjollnir = new MjollnirConfig();
    public BattleFuryConfig battleFury = new BattleFuryConfig();
    public BlackKingBarConfig blackKingBar = new BlackKingBarConfig();
    public ArtifactsConfig artifacts = new ArtifactsConfig();

    public static class TectonicConfig {
        public boolean enabled = true;
        public int seismicCooldownSeconds = 12;
        public double seismicDamage = 10.0;
        public double seismicDistance = 12.0;
        public double colosseumDamage = 16.0;
        public int colosseumRadius = 8;
    }
    public static class RagnarokConfig {
        public boolean enabled = true;
        public int riftCooldownSeconds = 16;
        public int orbitalLaserCooldownSeconds = 20;
        public double orbitalLaserDamage = 30.0;
        /**
         * In this section the radius is an int while the cataclysm strength is a percent of the
         * target's maximum health, not a fixed amount like orbitalLaserDamage.
         */
        public int cataclysmRadius = 14;
        // Damage: 35 = 35% of the target's max HP
        public int cataclysmMaxHealthPercent = 35;
    }
    public static class ContinuumConfig {
        public boolean enabled = true;
        public int stasisCooldownSeconds = 30;
        public int warpCooldownSeconds = 15;
        public double collapseDamage = 20.0;
        public int collapseRadius = 14;
    }
    public static class AbsoluteConfig {
        public boolean enabled = true;
        public int stasisCooldownSeconds = 18;
        public int celestialCooldownSeconds = 16;
        public double celestialStrikeDamage = 45.0;
        public int cataclysmRadius = 16;
        // Damage: 50 = 50% of the target's max HP
        public int cataclysmMaxHealthPercent = 50;
    }
    public static class MjollnirConfig {
        public boolean enabled = true;
        public int shieldCooldownSeconds = 30;
        public int shieldDurationSeconds = 15;
        public double chainDamage = 8.0;
        /**
         * This is a count of bounces, not a distance; the range of each bounce is the separate
         * bounceRadius below, stored as a double.
         */
        public int chainBounces = 6;
        public double bounceRadius = 8.0;
        /**
         * The chances in this section are fractions from 0 to 1, where 0.35 is 35 percent, unlike
         * the whole-number percent ints in the Midas and Emerald sections.
         */
        public double chainChance = 0.35;
        public double staticShieldRetaliateChance = 0.35;
        public double staticShieldRetaliateDamage = 10.0;
    }
    public static class BattleFuryConfig {
        public boolean enabled = true;
        public double cleaveDamage = 6.6;
        public double cleaveRadius = 4.5;
        public double quellBonusDamage = 2.5;
        public int treeChopMaxLogs = 32;
    }

    public static class BlackKingBarConfig {
        public boolean enabled = true;
        public int durationSeconds = 20;
        public int cooldownSeconds = 60;
        /**
         * This is a double in percent units, so 20.0 means one fifth. It does not use the 0-to-1
         * scale of the Mjollnir chances.
         */
        public double damageReductionPercent = 20.0;
    }

    /** Cooldowns of the active artifacts, in seconds. */
    public static class ArtifactsConfig {
        /**
         * Unlike every other section, this one has no enabled flag, so it holds only cooldown
         * times.
         */
        public int bloodthornCooldownSeconds = 30;
        public int heartCooldownSeconds = 45;
        public int mantaCooldownSeconds = 30;
        public int sniperRifleCooldownSeconds = 80;
        public int soulRequiemCooldownSeconds = 90;
        public int quasCooldownSeconds = 10;
        public int wexCooldownSeconds = 15;
        public int exortCooldownSeconds = 20;
        public int abyssalCooldownSeconds = 35;
        public int astralCooldownSeconds = 20;
        public int eclipseCooldownSeconds = 25;
        public int dagonCooldownSeconds = 15;
        /**
         * This key lives in the artifacts object and is separate from
         * blackKingBar.cooldownSeconds. Both default to 60, but each is read and written as its
         * own JSON key, so changing one in the file leaves the other as it was.
         */
        public int bkbCooldownSeconds = 60;
        public int refresherCooldownSeconds = 120;
        public int vyseCooldownSeconds = 35;
        public int harpoonCooldownSeconds = 12;
        public int harpoonBlockCooldownSeconds = 2;
        public int apocalypseCooldownSeconds = 45;
        public int bladeMailCooldownSeconds = 25;
    }
}
