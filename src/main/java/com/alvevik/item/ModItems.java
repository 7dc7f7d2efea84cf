/*
 * Creates and registers the items declared here, then offers them through three creative tabs.
 * Each item is a pair of static final fields. itemKey builds a class_5321 in
 * class_7924.field_41197, and a class_1792.class_1793 chain feeds an item constructor. The chain
 * is often produced by a private helper that adds durability, rarity, attribute modifiers and
 * components. register then stores the result in class_7923.field_41178. Java runs these
 * initializers top to bottom when ModItems is first initialized, so every item is registered
 * before ALL_MACES, ALL_ARTIFACTS, ALL_TALISMANS and the tab objects that read them are built.
 * initialize() registers the three tabs into class_7923.field_44687, and calling it is also what
 * triggers that class initialization if nothing touched ModItems earlier.
 */
package com.alvevik.item;

import com.alvevik.AlveVikMod;
import com.alvevik.block.ModBlocks;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_10132;
import net.minecraft.class_10133;
import net.minecraft.class_10216;
import net.minecraft.class_10590;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1740;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8051;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;
import net.minecraft.class_9362;
import net.minecraft.class_9886;

/**
 * All members are static, so the order that matters is textual. A static initializer may only name
 * fields declared above it. Any private helper it calls must not read fields of this class
 * declared below the caller, because those are still null while initialization is running.
 */
public class ModItems {

    // ========== MACES ==========
    public static final class_5321<class_1792> FIRESTORM_MACE_KEY = itemKey("firestorm_mace");
    /**
     * baseProps supplies durability 650 and rarity field_8903, and method_24359() is then chained
     * onto the returned chain on top of what baseProps set. Among the baseProps maces only this
     * one, VOLCANIC_MACE and SOUL_MACE get that extra call.
     */
    public static final class_1792 FIRESTORM_MACE = register(FIRESTORM_MACE_KEY,
            new FirestormMaceItem(baseProps(
                    FIRESTORM_MACE_KEY, 650, class_1814.field_8903).method_24359()));

    /**
     * The key is its own field because the same object is needed twice. baseProps hands it to
     * method_63686 inside the chain, and register uses it as the registry entry, so the builder
     * and the registry always carry the same key.
     */
    public static final class_5321<class_1792> THUNDERCLAP_MACE_KEY = itemKey("thunderclap_mace");
    /**
     * Plain baseProps item with 600 durability and rarity field_8903. Nothing is chained after the
     * helper, so its modifiers are exactly those returned by class_9362.method_59532().
     */
    public static final class_1792 THUNDERCLAP_MACE = register(THUNDERCLAP_MACE_KEY,
            new ThunderclapMaceItem(baseProps(
                    THUNDERCLAP_MACE_KEY, 600, class_1814.field_8903)));

    public static final class_5321<class_1792> GLACIAL_MACE_KEY = itemKey("glacial_mace");
    /**
     * Same numbers as THUNDERCLAP_MACE (600, field_8903). The two registrations differ only in key
     * and in the item class constructed.
     */
    public static final class_1792 GLACIAL_MACE = register(GLACIAL_MACE_KEY,
            new GlacialMaceItem(baseProps(
                    GLACIAL_MACE_KEY, 600, class_1814.field_8903)));

    public static final class_5321<class_1792> ECHOING_VOID_MACE_KEY = itemKey("echoing_void_mace");
    /**
     * Durability 750 with rarity field_8904, the constant the higher-tier helpers such as
     * titanProps hard-code. Most earlier maces here pass field_8903.
     */
    public static final class_1792 ECHOING_VOID_MACE = register(ECHOING_VOID_MACE_KEY,
            new EchoingVoidMaceItem(baseProps(
                    ECHOING_VOID_MACE_KEY, 750, class_1814.field_8904)));

    public static final class_5321<class_1792> GRAVITY_MACE_KEY = itemKey("gravity_mace");
    /**
     * baseProps with 700 durability and rarity field_8904. Like every baseProps item, its chain
     * also carries the field_50077 and field_55878 components that baseProps adds.
     */
    public static final class_1792 GRAVITY_MACE = register(GRAVITY_MACE_KEY,
            new GravityMaceItem(baseProps(
                    GRAVITY_MACE_KEY, 700, class_1814.field_8904)));

    public static final class_5321<class_1792> TITAN_MACE_KEY = itemKey("titan_mace");
    /**
     * Uses titanProps instead of baseProps, so its modifier set is built locally rather than taken
     * from class_9362.method_59532(). Durability is fixed at 2500 inside that helper, not passed
     * from here.
     */
    public static final class_1792 TITAN_MACE = register(TITAN_MACE_KEY,
            new TitanMaceItem(titanProps(TITAN_MACE_KEY)));

    public static final class_5321<class_1792> VAMPIRIC_MACE_KEY = itemKey("vampiric_mace");
    /**
     * baseProps with 650 durability and rarity field_8903. baseProps creates a fresh chain on
     * every call, so changing these numbers affects only this item.
     */
    public static final class_1792 VAMPIRIC_MACE = register(VAMPIRIC_MACE_KEY,
            new VampiricMaceItem(baseProps(
                    VAMPIRIC_MACE_KEY, 650, class_1814.field_8903)));

    public static final class_5321<class_1792> TEMPEST_MACE_KEY = itemKey("tempest_mace");
    /**
     * 600 durability with rarity field_8903, the same settings as THUNDERCLAP_MACE and
     * GLACIAL_MACE.
     */
    public static final class_1792 TEMPEST_MACE = register(TEMPEST_MACE_KEY,
            new TempestMaceItem(baseProps(
                    TEMPEST_MACE_KEY, 600, class_1814.field_8903)));

    public static final class_5321<class_1792> MIDAS_MACE_KEY = itemKey("midas_mace");
    /**
     * Lowest durability among the baseProps maces (450). baseProps already calls method_61649(15)
     * and this line calls it again with 30, so the chain receives 15 first and 30 last.
     */
    public static final class_1792 MIDAS_MACE = register(MIDAS_MACE_KEY,
            new MidasMaceItem(baseProps(
                    MIDAS_MACE_KEY, 450, class_1814.field_8903).method_61649(30)));

    public static final class_5321<class_1792> EMERALD_MACE_KEY = itemKey("emerald_mace");
    /**
     * 650 durability, rarity field_8903, with no extra chained calls.
     */
    public static final class_1792 EMERALD_MACE = register(EMERALD_MACE_KEY,
            new EmeraldMaceItem(baseProps(
                    EMERALD_MACE_KEY, 650, class_1814.field_8903)));

    public static final class_5321<class_1792> VENOM_MACE_KEY = itemKey("venom_mace");
    /**
     * Rarity field_8907, a third rarity constant also passed by MAGNETIC_MACE, RESONANCE_MACE and
     * HONEY_MACE. Durability is 600.
     */
    public static final class_1792 VENOM_MACE = register(VENOM_MACE_KEY,
            new VenomMaceItem(baseProps(
                    VENOM_MACE_KEY, 600, class_1814.field_8907)));

    public static final class_5321<class_1792> SPECTRAL_MACE_KEY = itemKey("spectral_mace");
    /**
     * 800 durability with rarity field_8903, the highest durability among the field_8903 baseProps
     * maces in this first block.
     */
    public static final class_1792 SPECTRAL_MACE = register(SPECTRAL_MACE_KEY,
            new SpectralMaceItem(baseProps(
                    SPECTRAL_MACE_KEY, 800, class_1814.field_8903)));

    public static final class_5321<class_1792> ENDER_MACE_KEY = itemKey("ender_mace");
    /**
     * 700 durability, rarity field_8903. It has no method_24359(), unlike VOLCANIC_MACE which
     * shares the same durability.
     */
    public static final class_1792 ENDER_MACE = register(ENDER_MACE_KEY,
            new EnderMaceItem(baseProps(
                    ENDER_MACE_KEY, 700, class_1814.field_8903)));

    public static final class_5321<class_1792> VOLCANIC_MACE_KEY = itemKey("volcanic_mace");
    /**
     * Same 700 durability as ENDER_MACE, but with method_24359() chained after baseProps.
     */
    public static final class_1792 VOLCANIC_MACE = register(VOLCANIC_MACE_KEY,
            new VolcanicMaceItem(baseProps(
                    VOLCANIC_MACE_KEY, 700, class_1814.field_8903).method_24359()));

    public static final class_5321<class_1792> OCEANIC_MACE_KEY = itemKey("oceanic_mace");
    /**
     * 750 durability, rarity field_8903.
     */
    public static final class_1792 OCEANIC_MACE = register(OCEANIC_MACE_KEY,
            new OceanicMaceItem(baseProps(
                    OCEANIC_MACE_KEY, 750, class_1814.field_8903)));

    public static final class_5321<class_1792> SOLAR_MACE_KEY = itemKey("solar_mace");
    /**
     * 650 durability, rarity field_8903, with nothing chained after baseProps.
     */
    public static final class_1792 SOLAR_MACE = register(SOLAR_MACE_KEY,
            new SolarMaceItem(baseProps(
                    SOLAR_MACE_KEY, 650, class_1814.field_8903)));

    public static final class_5321<class_1792> MAGNETIC_MACE_KEY = itemKey("magnetic_mace");
    /**
     * 700 durability with rarity field_8907.
     */
    public static final class_1792 MAGNETIC_MACE = register(MAGNETIC_MACE_KEY,
            new MagneticMaceItem(baseProps(
                    MAGNETIC_MACE_KEY, 700, class_1814.field_8907)));

    public static final class_5321<class_1792> DRAGON_MACE_KEY = itemKey("dragon_mace");
    /**
     * 900 durability with rarity field_8904, the highest value in the first mace block.
     * TECTONIC_MACE later matches it and TNT_MACE exceeds it.
     */
    public static final class_1792 DRAGON_MACE = register(DRAGON_MACE_KEY,
            new DragonMaceItem(baseProps(
                    DRAGON_MACE_KEY, 900, class_1814.field_8904)));

    public static final class_5321<class_1792> NECROMANCER_MACE_KEY = itemKey("necromancer_mace");
    /**
     * 700 durability, rarity field_8903.
     */
    public static final class_1792 NECROMANCER_MACE = register(NECROMANCER_MACE_KEY,
            new NecromancerMaceItem(baseProps(
                    NECROMANCER_MACE_KEY, 700, class_1814.field_8903)));

    public static final class_5321<class_1792> RESONANCE_MACE_KEY = itemKey("resonance_mace");
    /**
     * 650 durability with rarity field_8907.
     */
    public static final class_1792 RESONANCE_MACE = register(RESONANCE_MACE_KEY,
            new ResonanceMaceItem(baseProps(
                    RESONANCE_MACE_KEY, 650, class_1814.field_8907)));

    public static final class_5321<class_1792> NETHERITE_MACE_KEY = itemKey("netherite_mace");
    /**
     * Built from netheriteProps, which fixes durability at 3500 and sets its modifiers locally.
     * The constructed class is NetheriteForgeMaceItem while the key name is netherite_mace.
     */
    public static final class_1792 NETHERITE_MACE = register(NETHERITE_MACE_KEY,
            new NetheriteForgeMaceItem(netheriteProps(NETHERITE_MACE_KEY)));

    public static final class_5321<class_1792> HONEY_MACE_KEY = itemKey("honey_mace");
    /**
     * 550 durability with rarity field_8907.
     */
    public static final class_1792 HONEY_MACE = register(HONEY_MACE_KEY,
            new HoneyMaceItem(baseProps(
                    HONEY_MACE_KEY, 550, class_1814.field_8907)));

    // ========== FUSION / EPIC MACES ==========
    public static final class_5321<class_1792> ELEMENTAL_MACE_KEY = itemKey("elemental_mace");
    /**
     * fusionProps traced: 3000 goes to method_7895, 8.0 becomes the field_23721 modifier amount
     * and -3.2 the field_23723 amount, and then method_24359() is chained on. Among the three
     * fusion maces, only this one gets that call.
     */
    public static final class_1792 ELEMENTAL_MACE = register(ELEMENTAL_MACE_KEY,
            new ElementalMaceItem(fusionProps(ELEMENTAL_MACE_KEY, 3000, 8.0, -3.2).method_24359()));

    public static final class_5321<class_1792> COSMIC_MACE_KEY = itemKey("cosmic_mace");
    /**
     * fusionProps with 3000, 8.5 and -3.2. It differs from ELEMENTAL_MACE only by the 0.5 step in
     * the first modifier and by having no method_24359().
     */
    public static final class_1792 COSMIC_MACE = register(COSMIC_MACE_KEY,
            new CosmicMaceItem(fusionProps(COSMIC_MACE_KEY, 3000, 8.5, -3.2)));

    public static final class_5321<class_1792> DARK_MACE_KEY = itemKey("dark_mace");
    /**
     * Same arguments as COSMIC_MACE, so both chains carry equal numbers. fusionProps builds a new
     * class_9285 on each call, so the two items share no modifier object.
     */
    public static final class_1792 DARK_MACE = register(DARK_MACE_KEY,
            new DarkMaceItem(fusionProps(DARK_MACE_KEY, 3000, 8.5, -3.2)));

    public static final class_5321<class_1792> COLOSSUS_MACE_KEY = itemKey("colossus_mace");
    /**
     * colossusProps takes only the key. Every number, including method_61649(20) and
     * method_24359(), is fixed inside that helper.
     */
    public static final class_1792 COLOSSUS_MACE = register(COLOSSUS_MACE_KEY,
            new ColossusMaceItem(colossusProps(COLOSSUS_MACE_KEY)));

    public static final class_5321<class_1792> MEGA_MACE_KEY = itemKey("mega_mace");
    /**
     * megaProps takes only the key. Durability 10000 and method_61649(30) are set inside the
     * helper.
     */
    public static final class_1792 MEGA_MACE = register(MEGA_MACE_KEY,
            new MegaMaceItem(megaProps(MEGA_MACE_KEY)));

    // ========== ARTIFACTS ==========
    public static final class_5321<class_1792> REFRESHER_ORB_KEY = itemKey("refresher_orb");
    /**
     * Built without a helper: stack size 1 via method_7889, rarity field_8904 and method_24359().
     * There is no method_7895, modifier or field_55878 component on this chain.
     */
    public static final class_1792 REFRESHER_ORB = register(REFRESHER_ORB_KEY,
            new RefresherOrbItem(new class_1792.class_1793()
                    .method_63686(REFRESHER_ORB_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_24359()));

    public static final class_5321<class_1792> BLINK_DAGGER_KEY = itemKey("blink_dagger");
    /**
     * The only chain here that calls method_66333, passing class_9886.field_52588 and the floats
     * 3.5F and -2.0F. Durability 1800 and rarity field_8903 are set directly.
     */
    public static final class_1792 BLINK_DAGGER = register(BLINK_DAGGER_KEY,
            new BlinkDaggerItem(new class_1792.class_1793()
                    .method_63686(BLINK_DAGGER_KEY)
                    .method_66333(class_9886.field_52588, 3.5F, -2.0F)
                    .method_7895(1800)
                    .method_7894(class_1814.field_8903)
                    .method_24359()));

    // ========== EXTENDED MACES ==========
    public static final class_5321<class_1792> CHRONO_MACE_KEY = itemKey("chrono_mace");
    /**
     * baseProps with 800 durability and rarity field_8904. This block mixes field_8903 and
     * field_8904 items, all through the same helper.
     */
    public static final class_1792 CHRONO_MACE = register(CHRONO_MACE_KEY,
            new ChronoMaceItem(baseProps(
                    CHRONO_MACE_KEY, 800, class_1814.field_8904)));

    public static final class_5321<class_1792> SHULKER_MACE_KEY = itemKey("shulker_mace");
    /**
     * 700 durability, rarity field_8903.
     */
    public static final class_1792 SHULKER_MACE = register(SHULKER_MACE_KEY,
            new ShulkerMaceItem(baseProps(
                    SHULKER_MACE_KEY, 700, class_1814.field_8903)));

    public static final class_5321<class_1792> SLIME_MACE_KEY = itemKey("slime_mace");
    /**
     * 650 durability, rarity field_8903.
     */
    public static final class_1792 SLIME_MACE = register(SLIME_MACE_KEY,
            new SlimeMaceItem(baseProps(
                    SLIME_MACE_KEY, 650, class_1814.field_8903)));

    public static final class_5321<class_1792> BERSERKER_MACE_KEY = itemKey("berserker_mace");
    /**
     * 850 durability with rarity field_8904.
     */
    public static final class_1792 BERSERKER_MACE = register(BERSERKER_MACE_KEY,
            new BerserkerMaceItem(baseProps(
                    BERSERKER_MACE_KEY, 850, class_1814.field_8904)));

    public static final class_5321<class_1792> GUARDIAN_MACE_KEY = itemKey("guardian_mace");
    /**
     * 800 durability, rarity field_8903.
     */
    public static final class_1792 GUARDIAN_MACE = register(GUARDIAN_MACE_KEY,
            new GuardianMaceItem(baseProps(
                    GUARDIAN_MACE_KEY, 800, class_1814.field_8903)));

    public static final class_5321<class_1792> SOUL_MACE_KEY = itemKey("soul_mace");
    /**
     * 750 durability, rarity field_8904, plus method_24359() chained on, the third baseProps mace
     * that receives it.
     */
    public static final class_1792 SOUL_MACE = register(SOUL_MACE_KEY,
            new SoulMaceItem(baseProps(
                    SOUL_MACE_KEY, 750, class_1814.field_8904).method_24359()));

    public static final class_5321<class_1792> MIRAGE_MACE_KEY = itemKey("mirage_mace");
    /**
     * 650 durability, rarity field_8903.
     */
    public static final class_1792 MIRAGE_MACE = register(MIRAGE_MACE_KEY,
            new MirageMaceItem(baseProps(
                    MIRAGE_MACE_KEY, 650, class_1814.field_8903)));

    public static final class_5321<class_1792> CHAOS_MACE_KEY = itemKey("chaos_mace");
    /**
     * 777 durability with rarity field_8904. baseProps accepts any int and passes it straight to
     * method_7895 without rounding or checks.
     */
    public static final class_1792 CHAOS_MACE = register(CHAOS_MACE_KEY,
            new ChaosMaceItem(baseProps(
                    CHAOS_MACE_KEY, 777, class_1814.field_8904)));

    public static final class_5321<class_1792> TECTONIC_MACE_KEY = itemKey("tectonic_mace");
    /**
     * 900 durability with rarity field_8904, equal to DRAGON_MACE.
     */
    public static final class_1792 TECTONIC_MACE = register(TECTONIC_MACE_KEY,
            new TectonicMaceItem(baseProps(
                    TECTONIC_MACE_KEY, 900, class_1814.field_8904)));

    public static final class_5321<class_1792> RAGNAROK_MACE_KEY = itemKey("ragnarok_mace");
    /**
     * ragnarokProps sets durability 12000 and method_61649(30) internally, so nothing is chained
     * here.
     */
    public static final class_1792 RAGNAROK_MACE = register(RAGNAROK_MACE_KEY,
            new RagnarokMaceItem(ragnarokProps(RAGNAROK_MACE_KEY)));

    public static final class_5321<class_1792> CONTINUUM_MACE_KEY = itemKey("continuum_mace");
    /**
     * Shares ragnarokProps with RAGNAROK_MACE, so the two hold identical settings while being
     * different item classes. Editing ragnarokProps changes both.
     */
    public static final class_1792 CONTINUUM_MACE = register(CONTINUUM_MACE_KEY,
            new ContinuumMaceItem(ragnarokProps(CONTINUUM_MACE_KEY)));

    public static final class_5321<class_1792> ABSOLUTE_MACE_KEY = itemKey("absolute_mace");
    /**
     * absoluteProps holds the largest durability in this file and the only method_61649(50).
     */
    public static final class_1792 ABSOLUTE_MACE = register(ABSOLUTE_MACE_KEY,
            new AbsoluteMaceItem(absoluteProps(ABSOLUTE_MACE_KEY)));

    public static final class_5321<class_1792> MJOLLNIR_MACE_KEY = itemKey("mjollnir_mace");
    /**
     * mjollnirProps sets durability 2500 and method_61649(25) inside the helper.
     */
    public static final class_1792 MJOLLNIR_MACE = register(MJOLLNIR_MACE_KEY,
            new MjollnirMaceItem(mjollnirProps(MJOLLNIR_MACE_KEY)));

    public static final class_5321<class_1792> BATTLE_FURY_KEY = itemKey("battle_fury");
    /**
     * Sets only the key, rarity field_8904 and method_24359(). Unlike neighbouring artifacts such
     * as BLACK_KING_BAR, this chain has no method_7889 or method_7895 call.
     */
    public static final class_1792 BATTLE_FURY = register(BATTLE_FURY_KEY,
            new BattleFuryAxeItem(new class_1792.class_1793()
                    .method_63686(BATTLE_FURY_KEY)
                    .method_7894(class_1814.field_8904)
                    .method_24359()));

    public static final class_5321<class_1792> BLACK_KING_BAR_KEY = itemKey("black_king_bar");
    /**
     * Stack size 1, rarity field_8904 and method_24359(), with no durability or components.
     */
    public static final class_1792 BLACK_KING_BAR = register(BLACK_KING_BAR_KEY,
            new BlackKingBarItem(new class_1792.class_1793()
                    .method_63686(BLACK_KING_BAR_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_24359()));

    public static final class_5321<class_1792> TNT_MACE_KEY = itemKey("tnt_mace");
    /**
     * baseProps with 1500 durability, the highest value passed to baseProps anywhere in this file.
     */
    public static final class_1792 TNT_MACE = register(TNT_MACE_KEY,
            new TntMaceItem(baseProps(
                    TNT_MACE_KEY, 1500, class_1814.field_8904)));

    public static final class_5321<class_1792> BARRIER_WALL_KEY = itemKey("barrier_wall");
    /**
     * Stack size 1 and rarity field_8903, without method_24359().
     */
    public static final class_1792 BARRIER_WALL = register(BARRIER_WALL_KEY,
            new BarrierWallItem(new class_1792.class_1793()
                    .method_63686(BARRIER_WALL_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8903)));

    public static final class_5321<class_1792> PRISON_TRAP_KEY = itemKey("prison_trap");
    /**
     * Same chain shape as BARRIER_WALL: stack size 1, rarity field_8903 and nothing else.
     */
    public static final class_1792 PRISON_TRAP = register(PRISON_TRAP_KEY,
            new PrisonTrapItem(new class_1792.class_1793()
                    .method_63686(PRISON_TRAP_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8903)));

    public static final class_5321<class_1792> DIVINE_GRACE_KEY = itemKey("divine_grace");
    /**
     * Stack size 1 and rarity field_8904, without method_24359().
     */
    public static final class_1792 DIVINE_GRACE = register(DIVINE_GRACE_KEY,
            new DivineGraceItem(new class_1792.class_1793()
                    .method_63686(DIVINE_GRACE_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)));

    public static final class_5321<class_1792> RADIATION_EMITTER_KEY = itemKey("radiation_emitter");
    /**
     * Built inline, yet it adds the same class_9334.field_55878 component with new class_10590(1)
     * that baseProps adds. It also sets durability 600 and method_61649(20).
     */
    public static final class_1792 RADIATION_EMITTER = register(RADIATION_EMITTER_KEY,
            new RadiationEmitterItem(new class_1792.class_1793()
                    .method_63686(RADIATION_EMITTER_KEY)
                    .method_7895(600)
                    .method_7894(class_1814.field_8904)
                    .method_61649(20)
                    .method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> DEADLY_CROSSBOW_KEY = itemKey("deadly_crossbow");
    /**
     * Durability 2000, rarity field_8904, method_24359() and method_61649(25). It carries no
     * field_55878 component, unlike RADIATION_EMITTER above.
     */
    public static final class_1792 DEADLY_CROSSBOW = register(DEADLY_CROSSBOW_KEY,
            new DeadlyCrossbowItem(new class_1792.class_1793()
                    .method_63686(DEADLY_CROSSBOW_KEY)
                    .method_7895(2000)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_61649(25)));

    public static final class_5321<class_1792> HARPOON_HOOK_KEY = itemKey("harpoon_hook");
    /**
     * Same chain shape as DEADLY_CROSSBOW, but with durability 800 and method_61649(15).
     */
    public static final class_1792 HARPOON_HOOK = register(HARPOON_HOOK_KEY,
            new HarpoonHookItem(new class_1792.class_1793()
                    .method_63686(HARPOON_HOOK_KEY)
                    .method_7895(800)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_61649(15)));

    public static final class_5321<class_1792> ASSAULT_CUIRASS_KEY = itemKey("assault_cuirass");
    /**
     * assaultCuirassProps supplies method_66332 with class_8051.field_41935, three field_49222
     * modifiers and durability 1200.
     */
    public static final class_1792 ASSAULT_CUIRASS = register(ASSAULT_CUIRASS_KEY,
            new AssaultCuirassItem(assaultCuirassProps(ASSAULT_CUIRASS_KEY)));

    public static final class_5321<class_1792> DAGON_STAFF_KEY = itemKey("dagon_staff");
    /**
     * Stack size 1, rarity field_8904 and method_24359(), with no durability.
     */
    public static final class_1792 DAGON_STAFF = register(DAGON_STAFF_KEY,
            new DagonStaffItem(new class_1792.class_1793()
                    .method_63686(DAGON_STAFF_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_24359()));

    // ========== TALISMANS ==========
    public static final class_5321<class_1792> VAMPIRIC_TALISMAN_KEY = itemKey("vampiric_talisman");
    /**
     * vampiricTalismanProps combines one field_23721 modifier in slot group field_49219 with a
     * field_54274 component built by createDeathProtection.
     */
    public static final class_1792 VAMPIRIC_TALISMAN = register(VAMPIRIC_TALISMAN_KEY, new VampiricTalismanItem(vampiricTalismanProps(VAMPIRIC_TALISMAN_KEY)));

    public static final class_5321<class_1792> TITAN_TALISMAN_KEY = itemKey("titan_talisman");
    /**
     * titanTalismanProps adds two field_49219 modifiers (field_23716 and field_23718) and its own
     * four-entry effect list.
     */
    public static final class_1792 TITAN_TALISMAN = register(TITAN_TALISMAN_KEY, new TitanTalismanItem(titanTalismanProps(TITAN_TALISMAN_KEY)));

    public static final class_5321<class_1792> STORM_TALISMAN_KEY = itemKey("storm_talisman");
    /**
     * stormTalismanProps builds no class_9285. This chain carries only stack size, rarity,
     * method_24359() and the field_54274 component.
     */
    public static final class_1792 STORM_TALISMAN = register(STORM_TALISMAN_KEY, new StormTalismanItem(stormTalismanProps(STORM_TALISMAN_KEY)));

    public static final class_5321<class_1792> ARCANE_TALISMAN_KEY = itemKey("arcane_talisman");
    /**
     * Like STORM_TALISMAN, arcaneTalismanProps adds no modifiers, only the field_54274 component
     * from a five-entry effect list.
     */
    public static final class_1792 ARCANE_TALISMAN = register(ARCANE_TALISMAN_KEY, new ArcaneTalismanItem(arcaneTalismanProps(ARCANE_TALISMAN_KEY)));

    public static final class_5321<class_1792> PHOENIX_TALISMAN_KEY = itemKey("phoenix_talisman");
    /**
     * phoenixTalismanProps puts its field_5918 entry first with 1200, longer than the 800 most
     * other talisman lists give it.
     */
    public static final class_1792 PHOENIX_TALISMAN = register(PHOENIX_TALISMAN_KEY, new PhoenixTalismanItem(phoenixTalismanProps(PHOENIX_TALISMAN_KEY)));

    public static final class_5321<class_1792> SPEED_BOOTS_KEY = itemKey("speed_boots");
    /**
     * speedBootsProps passes class_8051.field_41937 to method_66332 and sets durability 450 with
     * two field_49220 modifiers.
     */
    public static final class_1792 SPEED_BOOTS = register(SPEED_BOOTS_KEY,
            new SpeedBootsItem(speedBootsProps(SPEED_BOOTS_KEY)));

    public static final class_5321<class_1792> DIVINE_RAPIER_KEY = itemKey("divine_rapier");
    /**
     * divineRapierProps fixes the two weapon modifiers at 19.0 and -3.0 with durability 1500.
     */
    public static final class_1792 DIVINE_RAPIER = register(DIVINE_RAPIER_KEY,
            new DivineRapierItem(divineRapierProps(DIVINE_RAPIER_KEY)));

    public static final class_5321<class_1792> RADIANCE_KEY = itemKey("radiance");
    /**
     * radianceProps fixes the two weapon modifiers at 10.0 and -3.1 with durability 1500.
     */
    public static final class_1792 RADIANCE = register(RADIANCE_KEY,
            new RadianceItem(radianceProps(RADIANCE_KEY)));

    public static final class_5321<class_1792> HYPER_WIND_CHARGE_KEY = itemKey("hyper_wind_charge");
    /**
     * Stack size 64 with rarity field_8907. 64 is the highest method_7889 value in this file and
     * is shared only with FROST_ARROW and BURNING_ARROW.
     */
    public static final class_1792 HYPER_WIND_CHARGE = register(HYPER_WIND_CHARGE_KEY,
            new HyperWindChargeItem(new class_1792.class_1793()
                    .method_63686(HYPER_WIND_CHARGE_KEY)
                    .method_7889(64)
                    .method_7894(class_1814.field_8907)));

    public static final class_5321<class_1792> OVERWHELMING_BLINK_KEY = itemKey("overwhelming_blink");
    /**
     * blinkProps takes a rarity argument, but all three blink items pass field_8904, so the
     * parameter does not vary among them.
     */
    public static final class_1792 OVERWHELMING_BLINK = register(OVERWHELMING_BLINK_KEY,
            new OverwhelmingBlinkItem(blinkProps(OVERWHELMING_BLINK_KEY, class_1814.field_8904)));

    public static final class_5321<class_1792> SWIFT_BLINK_KEY = itemKey("swift_blink");
    /**
     * Same blinkProps call as OVERWHELMING_BLINK, so the chains carry identical numbers (6.0,
     * -2.4, stack size 1).
     */
    public static final class_1792 SWIFT_BLINK = register(SWIFT_BLINK_KEY,
            new SwiftBlinkItem(blinkProps(SWIFT_BLINK_KEY, class_1814.field_8904)));

    public static final class_5321<class_1792> ARCANE_BLINK_KEY = itemKey("arcane_blink");
    /**
     * Third identical blinkProps call; only the key and the item class differ.
     */
    public static final class_1792 ARCANE_BLINK = register(ARCANE_BLINK_KEY,
            new ArcaneBlinkItem(blinkProps(ARCANE_BLINK_KEY, class_1814.field_8904)));

    public static final class_5321<class_1792> BLADE_MAIL_KEY = itemKey("blade_mail");
    /**
     * bladeMailProps adds one field_23724 modifier in group field_49218 and, unlike the armor
     * helpers, makes no method_66332 call.
     */
    public static final class_1792 BLADE_MAIL = register(BLADE_MAIL_KEY, new BladeMailItem(bladeMailProps(BLADE_MAIL_KEY)));
    public static final class_5321<class_1792> GLEIPNIR_KEY = itemKey("gleipnir");
    /**
     * Inline chain with stack size 1, rarity field_8904 and method_61649(20), but no durability or
     * modifiers.
     */
    public static final class_1792 GLEIPNIR = register(GLEIPNIR_KEY, new GleipnirItem(new class_1792.class_1793().method_63686(GLEIPNIR_KEY).method_7889(1).method_7894(class_1814.field_8904).method_61649(20)));
    public static final class_5321<class_1792> PARASMA_SPEAR_KEY = itemKey("parasma_spear");
    /**
     * parasmaSpearProps fixes 7.5 and -3.1 with durability 1800 and method_61649(18), the only 18
     * passed in this file.
     */
    public static final class_1792 PARASMA_SPEAR = register(PARASMA_SPEAR_KEY, new ParasmaSpearItem(parasmaSpearProps(PARASMA_SPEAR_KEY)));

    // Dota Orbs
    public static final class_5321<class_1792> SKADI_ORB_KEY = itemKey("skadi_orb");
    /**
     * skadiOrbProps adds a single field_23716 modifier in group field_49219, with no effect list
     * or durability.
     */
    public static final class_1792 SKADI_ORB = register(SKADI_ORB_KEY, new SkadiOrbItem(skadiOrbProps(SKADI_ORB_KEY)));
    public static final class_5321<class_1792> ANARCHY_ORB_KEY = itemKey("anarchy_orb");
    /**
     * anarchyOrbProps adds a single field_23721 modifier of 2.5 in group field_49219.
     */
    public static final class_1792 ANARCHY_ORB = register(ANARCHY_ORB_KEY, new AnarchyOrbItem(anarchyOrbProps(ANARCHY_ORB_KEY)));

    public static final class_5321<class_1792> SNIPER_CROSSBOW_KEY = itemKey("sniper_crossbow");
    /**
     * Inline chain: durability 650, rarity field_8903 and method_61649(20).
     */
    public static final class_1792 SNIPER_CROSSBOW = register(SNIPER_CROSSBOW_KEY, new SniperCrossbowItem(new class_1792.class_1793().method_63686(SNIPER_CROSSBOW_KEY).method_7895(650).method_7894(class_1814.field_8903).method_61649(20)));
    public static final class_5321<class_1792> SHRAPNEL_CROSSBOW_KEY = itemKey("shrapnel_crossbow");
    /**
     * Same chain as SNIPER_CROSSBOW except for durability 600.
     */
    public static final class_1792 SHRAPNEL_CROSSBOW = register(SHRAPNEL_CROSSBOW_KEY, new ShrapnelCrossbowItem(new class_1792.class_1793().method_63686(SHRAPNEL_CROSSBOW_KEY).method_7895(600).method_7894(class_1814.field_8903).method_61649(20)));

    // Mace Armor
    public static final class_5321<class_1792> MACE_HELMET_KEY = itemKey("mace_helmet");
    /**
     * maceArmorProps traced: "mace_helmet" becomes the ids armor.mace_helmet,
     * armor_toughness.mace_helmet and knockback_resistance.mace_helmet. The amounts 4.0, 3.0 and
     * 0.1 go to field_23724, field_23725 and field_23718 in group field_49223, and field_41934
     * goes to method_66332. The ArmorPiece value is passed to the constructor separately from
     * field_41934.
     */
    public static final class_1792 MACE_HELMET = register(MACE_HELMET_KEY,
            new MaceArmorItem(maceArmorProps(MACE_HELMET_KEY, "mace_helmet", class_8051.field_41934, 4.0, 3.0, 0.1, class_9274.field_49223), MaceArmorItem.ArmorPiece.HELMET));

    public static final class_5321<class_1792> MACE_CHESTPLATE_KEY = itemKey("mace_chestplate");
    /**
     * Chestplate values are 10.0, 4.0 and 0.25 in group field_49222 with type field_41935. The
     * name string must be kept in step with the key by hand, because maceArmorProps builds the ids
     * from the string, not from the key.
     */
    public static final class_1792 MACE_CHESTPLATE = register(MACE_CHESTPLATE_KEY,
            new MaceArmorItem(maceArmorProps(MACE_CHESTPLATE_KEY, "mace_chestplate", class_8051.field_41935, 10.0, 4.0, 0.25, class_9274.field_49222), MaceArmorItem.ArmorPiece.CHESTPLATE));

    public static final class_5321<class_1792> MACE_LEGGINGS_KEY = itemKey("mace_leggings");
    /**
     * 8.0, 3.0 and 0.65 in group field_49221 with type field_41936. 0.65 is the largest
     * field_23718 amount passed anywhere in this file.
     */
    public static final class_1792 MACE_LEGGINGS = register(MACE_LEGGINGS_KEY,
            new MaceArmorItem(maceArmorProps(MACE_LEGGINGS_KEY, "mace_leggings", class_8051.field_41936, 8.0, 3.0, 0.65, class_9274.field_49221), MaceArmorItem.ArmorPiece.LEGGINGS));

    public static final class_5321<class_1792> MACE_BOOTS_KEY = itemKey("mace_boots");
    /**
     * Boots reuse the helmet numbers (4.0, 3.0, 0.1) with group field_49220 and type field_41937.
     * All four pieces get durability 1000 from maceArmorProps.
     */
    public static final class_1792 MACE_BOOTS = register(MACE_BOOTS_KEY,
            new MaceArmorItem(maceArmorProps(MACE_BOOTS_KEY, "mace_boots", class_8051.field_41937, 4.0, 3.0, 0.1, class_9274.field_49220), MaceArmorItem.ArmorPiece.BOOTS));

    public static final class_5321<class_1792> JUDGMENT_MACE_KEY = itemKey("judgment_mace");
    /**
     * baseProps with 850 durability and rarity field_8903.
     */
    public static final class_1792 JUDGMENT_MACE = register(JUDGMENT_MACE_KEY, new JudgmentMaceItem(baseProps(JUDGMENT_MACE_KEY, 850, class_1814.field_8903)));
    public static final class_5321<class_1792> AETHER_MACE_KEY = itemKey("aether_mace");
    /**
     * baseProps with 800 durability and rarity field_8903.
     */
    public static final class_1792 AETHER_MACE = register(AETHER_MACE_KEY, new AetherMaceItem(baseProps(AETHER_MACE_KEY, 800, class_1814.field_8903)));
    public static final class_5321<class_1792> WARDEN_MACE_KEY = itemKey("warden_mace");
    /**
     * wardenMaceProps sets 7.5 and -3.4 with durability 1200. Unlike baseProps, it adds no
     * field_50077 component.
     */
    public static final class_1792 WARDEN_MACE = register(WARDEN_MACE_KEY, new WardenMaceItem(wardenMaceProps(WARDEN_MACE_KEY)));
    public static final class_5321<class_1792> PRISMATIC_MACE_KEY = itemKey("prismatic_mace");
    /**
     * prismaticMaceProps sets 7.0 and -3.4 with durability 1100.
     */
    public static final class_1792 PRISMATIC_MACE = register(PRISMATIC_MACE_KEY, new PrismaticMaceItem(prismaticMaceProps(PRISMATIC_MACE_KEY)));
    public static final class_5321<class_1792> SINGULARITY_MACE_KEY = itemKey("singularity_mace");
    /**
     * singularityMaceProps sets 7.5 and -3.4 with durability 1300, the highest of this group of
     * helpers.
     */
    public static final class_1792 SINGULARITY_MACE = register(SINGULARITY_MACE_KEY, new SingularityMaceItem(singularityMaceProps(SINGULARITY_MACE_KEY)));
    public static final class_5321<class_1792> METEOR_MACE_KEY = itemKey("meteor_mace");
    /**
     * meteorMaceProps uses the same modifiers and durability as WARDEN_MACE, plus method_24359().
     */
    public static final class_1792 METEOR_MACE = register(METEOR_MACE_KEY, new MeteorMaceItem(meteorMaceProps(METEOR_MACE_KEY)));

    public static final class_5321<class_1792> MONKEY_KING_BAR_KEY = itemKey("monkey_king_bar");
    /**
     * monkeyKingBarProps sets 8.5 and -2.4, durability 2000 and method_61649(22).
     */
    public static final class_1792 MONKEY_KING_BAR = register(MONKEY_KING_BAR_KEY,
            new MonkeyKingBarItem(monkeyKingBarProps(MONKEY_KING_BAR_KEY)));

    public static final class_5321<class_1792> SATANIC_MASK_KEY = itemKey("satanic_mask");
    /**
     * Inline chain with durability 1000, rarity field_8904, method_24359(), method_61649(20) and
     * the field_55878 component.
     */
    public static final class_1792 SATANIC_MASK = register(SATANIC_MASK_KEY,
            new SatanicMaskItem(new class_1792.class_1793()
                    .method_63686(SATANIC_MASK_KEY)
                    .method_7895(1000)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_61649(20)
                    .method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> DAEDALUS_BLADE_KEY = itemKey("daedalus_blade");
    /**
     * daedalusBladeProps matches monkeyKingBarProps except for 9.0 instead of 8.5 on field_23721.
     */
    public static final class_1792 DAEDALUS_BLADE = register(DAEDALUS_BLADE_KEY,
            new DaedalusBladeItem(daedalusBladeProps(DAEDALUS_BLADE_KEY)));

    public static final class_5321<class_1792> MOON_SHARD_KEY = itemKey("moon_shard");
    /**
     * Stack size 16 and rarity field_8903, with no durability.
     */
    public static final class_1792 MOON_SHARD = register(MOON_SHARD_KEY,
            new MoonShardItem(new class_1792.class_1793()
                    .method_63686(MOON_SHARD_KEY)
                    .method_7889(16)
                    .method_7894(class_1814.field_8903)));

    public static final class_5321<class_1792> NULLIFIER_BLADE_KEY = itemKey("nullifier_blade");
    /**
     * nullifierBladeProps sets 7.5 and -2.4 with durability 1800, without method_24359().
     */
    public static final class_1792 NULLIFIER_BLADE = register(NULLIFIER_BLADE_KEY,
            new NullifierBladeItem(nullifierBladeProps(NULLIFIER_BLADE_KEY)));

    public static final class_5321<class_1792> AEON_DISK_KEY = itemKey("aeon_disk");
    /**
     * Stack size 1, rarity field_8904 and method_24359().
     */
    public static final class_1792 AEON_DISK = register(AEON_DISK_KEY,
            new AeonDiskItem(new class_1792.class_1793()
                    .method_63686(AEON_DISK_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_24359()));

    public static final class_5321<class_1792> SCYTHE_OF_VYSE_KEY = itemKey("scythe_of_vyse");
    /**
     * Inline chain with durability 850, method_61649(20) and the field_55878 component, but no
     * method_24359().
     */
    public static final class_1792 SCYTHE_OF_VYSE = register(SCYTHE_OF_VYSE_KEY,
            new ScytheOfVyseItem(new class_1792.class_1793()
                    .method_63686(SCYTHE_OF_VYSE_KEY)
                    .method_7895(850)
                    .method_7894(class_1814.field_8904)
                    .method_61649(20)
                    .method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> ICE_BARRIER_WALL_KEY = itemKey("ice_barrier_wall");
    /**
     * Stack size 16 and rarity field_8903, without method_24359(). The fire, lightning and void
     * wall variants do add it.
     */
    public static final class_1792 ICE_BARRIER_WALL = register(ICE_BARRIER_WALL_KEY,
            new IceBarrierWallItem(new class_1792.class_1793()
                    .method_63686(ICE_BARRIER_WALL_KEY)
                    .method_7889(16)
                    .method_7894(class_1814.field_8903)));

    public static final class_5321<class_1792> FIRE_BARRIER_WALL_KEY = itemKey("fire_barrier_wall");
    /**
     * Same as ICE_BARRIER_WALL plus method_24359().
     */
    public static final class_1792 FIRE_BARRIER_WALL = register(FIRE_BARRIER_WALL_KEY,
            new FireBarrierWallItem(new class_1792.class_1793()
                    .method_63686(FIRE_BARRIER_WALL_KEY)
                    .method_7889(16)
                    .method_7894(class_1814.field_8903)
                    .method_24359()));

    public static final class_5321<class_1792> ICE_PRISON_TRAP_KEY = itemKey("ice_prison_trap");
    /**
     * Stack size 16 and rarity field_8903; GRAVITY_TRAP and ACID_TRAP repeat this chain.
     */
    public static final class_1792 ICE_PRISON_TRAP = register(ICE_PRISON_TRAP_KEY,
            new IcePrisonTrapItem(new class_1792.class_1793()
                    .method_63686(ICE_PRISON_TRAP_KEY)
                    .method_7889(16)
                    .method_7894(class_1814.field_8903)));

    public static final class_5321<class_1792> GRAVITY_TRAP_KEY = itemKey("gravity_trap");
    /**
     * Same chain shape as ICE_PRISON_TRAP.
     */
    public static final class_1792 GRAVITY_TRAP = register(GRAVITY_TRAP_KEY,
            new GravityTrapItem(new class_1792.class_1793()
                    .method_63686(GRAVITY_TRAP_KEY)
                    .method_7889(16)
                    .method_7894(class_1814.field_8903)));

    public static final class_5321<class_1792> ACID_TRAP_KEY = itemKey("acid_trap");
    /**
     * Same chain shape as ICE_PRISON_TRAP.
     */
    public static final class_1792 ACID_TRAP = register(ACID_TRAP_KEY,
            new AcidTrapItem(new class_1792.class_1793()
                    .method_63686(ACID_TRAP_KEY)
                    .method_7889(16)
                    .method_7894(class_1814.field_8903)));

    public static final class_5321<class_1792> INFERNO_ORB_KEY = itemKey("inferno_orb");
    /**
     * Durability 1000, rarity field_8904, method_24359(), method_61649(20) and the field_55878
     * component. This is the same chain as SATANIC_MASK apart from the key.
     */
    public static final class_1792 INFERNO_ORB = register(INFERNO_ORB_KEY,
            new InfernoOrbItem(new class_1792.class_1793()
                    .method_63686(INFERNO_ORB_KEY)
                    .method_7895(1000)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_61649(20)
                    .method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> AETHER_LENS_ORB_KEY = itemKey("aether_lens_orb");
    /**
     * Stack size 1 and rarity field_8904, without method_24359().
     */
    public static final class_1792 AETHER_LENS_ORB = register(AETHER_LENS_ORB_KEY,
            new AetherLensOrbItem(new class_1792.class_1793()
                    .method_63686(AETHER_LENS_ORB_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)));

    public static final class_5321<class_1792> OCTARINE_CORE_KEY = itemKey("octarine_core");
    /**
     * Stack size 1, rarity field_8904 and method_24359().
     */
    public static final class_1792 OCTARINE_CORE = register(OCTARINE_CORE_KEY,
            new OctarineCoreItem(new class_1792.class_1793()
                    .method_63686(OCTARINE_CORE_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_24359()));

    public static final class_5321<class_1792> EVASION_TALISMAN_KEY = itemKey("evasion_talisman");
    /**
     * evasionTalismanProps uses operation field_6330 for its field_23719 modifier, while most
     * modifiers here use field_6328. Its rarity is field_8903.
     */
    public static final class_1792 EVASION_TALISMAN = register(EVASION_TALISMAN_KEY, new EvasionTalismanItem(evasionTalismanProps(EVASION_TALISMAN_KEY)));

    public static final class_5321<class_1792> SHADOW_TALISMAN_KEY = itemKey("shadow_talisman");
    /**
     * shadowTalismanProps adds no modifiers. Its six-entry list ties with STORM_TALISMAN for the
     * longest effect list.
     */
    public static final class_1792 SHADOW_TALISMAN = register(SHADOW_TALISMAN_KEY, new ShadowTalismanItem(shadowTalismanProps(SHADOW_TALISMAN_KEY)));

    public static final class_5321<class_1792> BLOODSTONE_TALISMAN_KEY = itemKey("bloodstone_talisman");
    /**
     * bloodstoneTalismanProps adds no modifiers, has five effect entries and uses rarity
     * field_8904.
     */
    public static final class_1792 BLOODSTONE_TALISMAN = register(BLOODSTONE_TALISMAN_KEY, new BloodstoneTalismanItem(bloodstoneTalismanProps(BLOODSTONE_TALISMAN_KEY)));

    public static final class_5321<class_1792> NUCLEAR_MACE_KEY = itemKey("nuclear_mace");
    /**
     * nuclearMaceProps sets 9.0 and -3.4, durability 2500, method_61649(25) and method_24359().
     */
    public static final class_1792 NUCLEAR_MACE = register(NUCLEAR_MACE_KEY,
            new NuclearMaceItem(nuclearMaceProps(NUCLEAR_MACE_KEY)));

    public static final class_5321<class_1792> AEGIS_IMMUNITY_KEY = itemKey("aegis_immunity");
    /**
     * Inline chain with durability 500, rarity field_8904, method_24359(), method_61649(20) and
     * the field_55878 component.
     */
    public static final class_1792 AEGIS_IMMUNITY = register(AEGIS_IMMUNITY_KEY,
            new AegisImmunityItem(new class_1792.class_1793()
                    .method_63686(AEGIS_IMMUNITY_KEY)
                    .method_7895(500)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_61649(20)
                    .method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> DAMAGE_TALISMAN_KEY = itemKey("damage_talisman");
    /**
     * damageTalismanProps splits its modifiers across two slot groups: a bonus in field_49219 and
     * two penalties in field_49218.
     */
    public static final class_1792 DAMAGE_TALISMAN = register(DAMAGE_TALISMAN_KEY, new DamageTalismanItem(damageTalismanProps(DAMAGE_TALISMAN_KEY)));

    public static final class_5321<class_1792> APOCALYPSE_STAFF_KEY = itemKey("apocalypse_staff");
    /**
     * Inline chain with durability 1200, method_61649(25) and the field_55878 component.
     * FINGER_OF_RUIN uses the same numbers.
     */
    public static final class_1792 APOCALYPSE_STAFF = register(APOCALYPSE_STAFF_KEY,
            new ApocalypseStaffItem(new class_1792.class_1793()
                    .method_63686(APOCALYPSE_STAFF_KEY)
                    .method_7895(1200)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_61649(25)
                    .method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> STASIS_SHACKLE_KEY = itemKey("stasis_shackle");
    /**
     * Inline chain with durability 600, rarity field_8904, method_61649(20) and the field_55878
     * component, without method_24359().
     */
    public static final class_1792 STASIS_SHACKLE = register(STASIS_SHACKLE_KEY,
            new StasisShackleItem(new class_1792.class_1793()
                    .method_63686(STASIS_SHACKLE_KEY)
                    .method_7895(600)
                    .method_7894(class_1814.field_8904)
                    .method_61649(20)
                    .method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> GLASS_SWORD_KEY = itemKey("glass_sword");
    /**
     * glassSwordProps holds 49.0 on field_23721, the largest modifier amount in this file, against
     * only 250 durability.
     */
    public static final class_1792 GLASS_SWORD = register(GLASS_SWORD_KEY,
            new GlassSwordItem(glassSwordProps(GLASS_SWORD_KEY)));

    public static final class_5321<class_1792> AGHANIMS_SCEPTER_KEY = itemKey("aghanims_scepter");
    /**
     * aghanimProps puts all three of its modifiers in group field_49219 and none in field_49217,
     * with durability 2500.
     */
    public static final class_1792 AGHANIMS_SCEPTER = register(AGHANIMS_SCEPTER_KEY,
            new AghanimsScepterItem(aghanimProps(AGHANIMS_SCEPTER_KEY)));

    public static final class_5321<class_1792> BLOODTHORN_KEY = itemKey("bloodthorn");
    /**
     * bloodthornProps sets 8.0 and -2.1 with durability 2000. -2.1 is the field_23723 amount
     * closest to zero in this file.
     */
    public static final class_1792 BLOODTHORN = register(BLOODTHORN_KEY,
            new BloodthornItem(bloodthornProps(BLOODTHORN_KEY)));

    public static final class_5321<class_1792> HEART_OF_TARRASQUE_KEY = itemKey("heart_of_tarrasque");
    /**
     * heartProps adds one field_23716 modifier and durability 2500, but no method_61649 or
     * field_55878.
     */
    public static final class_1792 HEART_OF_TARRASQUE = register(HEART_OF_TARRASQUE_KEY,
            new HeartOfTarrasqueItem(heartProps(HEART_OF_TARRASQUE_KEY)));

    public static final class_5321<class_1792> MANTA_STYLE_KEY = itemKey("manta_style");
    /**
     * mantaProps mixes slot groups, with one modifier in field_49217 and one in field_49219.
     */
    public static final class_1792 MANTA_STYLE = register(MANTA_STYLE_KEY,
            new MantaStyleItem(mantaProps(MANTA_STYLE_KEY)));

    public static final class_5321<class_1792> QUAS_ORB_KEY = itemKey("quas_orb");
    /**
     * Inline chain: stack size 1, rarity field_8903 and method_24359(). WEX_ORB and EXORT_ORB use
     * the identical chain.
     */
    public static final class_1792 QUAS_ORB = register(QUAS_ORB_KEY, new QuasOrbItem(new class_1792.class_1793().method_63686(QUAS_ORB_KEY).method_7889(1).method_7894(class_1814.field_8903).method_24359()));

    public static final class_5321<class_1792> WEX_ORB_KEY = itemKey("wex_orb");
    /**
     * Same chain as QUAS_ORB.
     */
    public static final class_1792 WEX_ORB = register(WEX_ORB_KEY, new WexOrbItem(new class_1792.class_1793().method_63686(WEX_ORB_KEY).method_7889(1).method_7894(class_1814.field_8903).method_24359()));

    public static final class_5321<class_1792> EXORT_ORB_KEY = itemKey("exort_orb");
    /**
     * Same chain as QUAS_ORB.
     */
    public static final class_1792 EXORT_ORB = register(EXORT_ORB_KEY, new ExortOrbItem(new class_1792.class_1793().method_63686(EXORT_ORB_KEY).method_7889(1).method_7894(class_1814.field_8903).method_24359()));

    public static final class_5321<class_1792> SOLAR_TALISMAN_KEY = itemKey("solar_talisman");
    /**
     * solarTalismanProps uses rarity field_8903, and its effect list is the only one containing
     * field_5912.
     */
    public static final class_1792 SOLAR_TALISMAN = register(SOLAR_TALISMAN_KEY, new SolarTalismanItem(solarTalismanProps(SOLAR_TALISMAN_KEY)));

    public static final class_5321<class_1792> GHOST_TALISMAN_KEY = itemKey("ghost_talisman");
    /**
     * ghostTalismanProps is the one talisman list here with no field_5918 entry.
     */
    public static final class_1792 GHOST_TALISMAN = register(GHOST_TALISMAN_KEY, new GhostTalismanItem(ghostTalismanProps(GHOST_TALISMAN_KEY)));

    public static final class_5321<class_1792> ETERNITY_TALISMAN_KEY = itemKey("eternity_talisman");
    /**
     * eternityTalismanProps uses rarity field_8904 and gives field_5898 its largest pair among the
     * talisman lists (800 and 4).
     */
    public static final class_1792 ETERNITY_TALISMAN = register(ETERNITY_TALISMAN_KEY, new EternityTalismanItem(eternityTalismanProps(ETERNITY_TALISMAN_KEY)));

    public static final class_5321<class_1792> ASTRAL_MACE_KEY = itemKey("astral_mace");
    /**
     * baseProps with 800 durability and rarity field_8904.
     */
    public static final class_1792 ASTRAL_MACE = register(ASTRAL_MACE_KEY, new AstralMaceItem(baseProps(ASTRAL_MACE_KEY, 800, class_1814.field_8904)));
    public static final class_5321<class_1792> ABYSSAL_MACE_KEY = itemKey("abyssal_mace");
    /**
     * baseProps with 850 durability and rarity field_8904.
     */
    public static final class_1792 ABYSSAL_MACE = register(ABYSSAL_MACE_KEY, new AbyssalMaceItem(baseProps(ABYSSAL_MACE_KEY, 850, class_1814.field_8904)));
    public static final class_5321<class_1792> ECLIPSE_MACE_KEY = itemKey("eclipse_mace");
    /**
     * baseProps with 750 durability and rarity field_8903.
     */
    public static final class_1792 ECLIPSE_MACE = register(ECLIPSE_MACE_KEY, new EclipseMaceItem(baseProps(ECLIPSE_MACE_KEY, 750, class_1814.field_8903)));

    public static final class_5321<class_1792> SNIPER_RIFLE_KEY = itemKey("sniper_rifle");
    /**
     * Inline chain: durability 1000, rarity field_8904, method_24359() and method_61649(20).
     */
    public static final class_1792 SNIPER_RIFLE = register(SNIPER_RIFLE_KEY, new SniperRifleItem(new class_1792.class_1793().method_63686(SNIPER_RIFLE_KEY).method_7895(1000).method_7894(class_1814.field_8904).method_24359().method_61649(20)));

    public static final class_5321<class_1792> SOUL_REQUIEM_KEY = itemKey("soul_requiem");
    /**
     * Inline chain: durability 1500, rarity field_8904, method_24359() and method_61649(25).
     */
    public static final class_1792 SOUL_REQUIEM = register(SOUL_REQUIEM_KEY, new SoulRequiemItem(new class_1792.class_1793().method_63686(SOUL_REQUIEM_KEY).method_7895(1500).method_7894(class_1814.field_8904).method_24359().method_61649(25)));

    public static final class_5321<class_1792> FROST_ARROW_KEY = itemKey("frost_arrow");
    /**
     * Stack size 64 and rarity field_8907; BURNING_ARROW uses the same chain.
     */
    public static final class_1792 FROST_ARROW = register(FROST_ARROW_KEY, new FrostArrowItem(new class_1792.class_1793().method_63686(FROST_ARROW_KEY).method_7889(64).method_7894(class_1814.field_8907)));

    public static final class_5321<class_1792> BURNING_ARROW_KEY = itemKey("burning_arrow");
    /**
     * Same chain as FROST_ARROW.
     */
    public static final class_1792 BURNING_ARROW = register(BURNING_ARROW_KEY, new BurningArrowItem(new class_1792.class_1793().method_63686(BURNING_ARROW_KEY).method_7889(64).method_7894(class_1814.field_8907)));

    public static final class_5321<class_1792> ELEMENTALIST_GRIMOIRE_KEY = itemKey("elementalist_grimoire");
    /**
     * Inline chain: durability 1000, rarity field_8904, method_24359() and method_61649(20).
     */
    public static final class_1792 ELEMENTALIST_GRIMOIRE = register(ELEMENTALIST_GRIMOIRE_KEY, new ElementalistGrimoireItem(new class_1792.class_1793().method_63686(ELEMENTALIST_GRIMOIRE_KEY).method_7895(1000).method_7894(class_1814.field_8904).method_24359().method_61649(20)));

    public static final class_5321<class_1792> ASTRALITE_INGOT_KEY = itemKey("astralite_ingot");
    /**
     * Constructs class_1792 itself rather than a subclass, so everything it has comes from the
     * chain: rarity field_8903 and method_24359().
     */
    public static final class_1792 ASTRALITE_INGOT = register(ASTRALITE_INGOT_KEY, new class_1792(new class_1792.class_1793().method_63686(ASTRALITE_INGOT_KEY).method_7894(class_1814.field_8903).method_24359()));

    public static final class_5321<class_1792> ARMLET_OF_MORDIGGIAN_KEY = itemKey("armlet_of_mordiggian");
    /**
     * armletProps adds no modifiers; see that helper for the four calls it makes.
     */
    public static final class_1792 ARMLET_OF_MORDIGGIAN = register(ARMLET_OF_MORDIGGIAN_KEY, new ArmletItem(armletProps(ARMLET_OF_MORDIGGIAN_KEY)));

    // Mirror Armor
    public static final class_5321<class_1792> MIRROR_HELMET_KEY = itemKey("mirror_helmet");
    /**
     * mirrorArmorPieceProps with 5.0, 4.0 and 0.1 in group field_49223, type field_41934 and
     * durability 1200.
     */
    public static final class_1792 MIRROR_HELMET = register(MIRROR_HELMET_KEY, new MirrorArmorItem(mirrorArmorPieceProps(MIRROR_HELMET_KEY, "mirror_helmet", class_8051.field_41934, 5.0, 4.0, 0.1, class_9274.field_49223), MirrorArmorItem.ArmorPiece.HELMET));
    public static final class_5321<class_1792> MIRROR_ARMOR_KEY = itemKey("mirror_armor");
    /**
     * The chestplate goes through mirrorArmorProps instead of mirrorArmorPieceProps. As a result
     * its durability is 1500 rather than 1200 and its ids end in mirror_armor, with 12.0, 5.0 and
     * 0.2 in field_49222.
     */
    public static final class_1792 MIRROR_ARMOR = register(MIRROR_ARMOR_KEY, new MirrorArmorItem(mirrorArmorProps(MIRROR_ARMOR_KEY), MirrorArmorItem.ArmorPiece.CHESTPLATE));
    public static final class_5321<class_1792> MIRROR_LEGGINGS_KEY = itemKey("mirror_leggings");
    /**
     * 9.0, 4.0 and 0.2 in group field_49221 with type field_41936.
     */
    public static final class_1792 MIRROR_LEGGINGS = register(MIRROR_LEGGINGS_KEY, new MirrorArmorItem(mirrorArmorPieceProps(MIRROR_LEGGINGS_KEY, "mirror_leggings", class_8051.field_41936, 9.0, 4.0, 0.2, class_9274.field_49221), MirrorArmorItem.ArmorPiece.LEGGINGS));
    public static final class_5321<class_1792> MIRROR_BOOTS_KEY = itemKey("mirror_boots");
    /**
     * Boots repeat the mirror helmet numbers, with group field_49220 and type field_41937.
     */
    public static final class_1792 MIRROR_BOOTS = register(MIRROR_BOOTS_KEY, new MirrorArmorItem(mirrorArmorPieceProps(MIRROR_BOOTS_KEY, "mirror_boots", class_8051.field_41937, 5.0, 4.0, 0.1, class_9274.field_49220), MirrorArmorItem.ArmorPiece.BOOTS));
    public static final class_5321<class_1792> SKULL_BASHER_KEY = itemKey("skull_basher");
    /**
     * skullBasherProps sets 7.5 and -2.5 with durability 1600.
     */
    public static final class_1792 SKULL_BASHER = register(SKULL_BASHER_KEY, new SkullBasherItem(skullBasherProps(SKULL_BASHER_KEY)));

    public static final class_5321<class_1792> DESOLATOR_KEY = itemKey("desolator");
    /**
     * desolatorProps sets 9.0 and -2.4, durability 1800 and method_61649(25).
     */
    public static final class_1792 DESOLATOR = register(DESOLATOR_KEY, new DesolatorItem(desolatorProps(DESOLATOR_KEY)));

    public static final class_5321<class_1792> EULS_SCEPTER_KEY = itemKey("euls_scepter");
    /**
     * Stack size 1, rarity field_8904 and method_24359().
     */
    public static final class_1792 EULS_SCEPTER = register(EULS_SCEPTER_KEY, new EulScepterItem(new class_1792.class_1793().method_63686(EULS_SCEPTER_KEY).method_7889(1).method_7894(class_1814.field_8904).method_24359()));

    public static final class_5321<class_1792> SHIVAS_GUARD_KEY = itemKey("shivas_guard");
    /**
     * Same inline chain as EULS_SCEPTER.
     */
    public static final class_1792 SHIVAS_GUARD = register(SHIVAS_GUARD_KEY, new ShivasGuardItem(new class_1792.class_1793().method_63686(SHIVAS_GUARD_KEY).method_7889(1).method_7894(class_1814.field_8904).method_24359()));

    public static final class_5321<class_1792> FORCE_STAFF_KEY = itemKey("force_staff");
    /**
     * Stack size 1 and rarity field_8903, without method_24359().
     */
    public static final class_1792 FORCE_STAFF = register(FORCE_STAFF_KEY, new ForceStaffItem(new class_1792.class_1793().method_63686(FORCE_STAFF_KEY).method_7889(1).method_7894(class_1814.field_8903)));

    public static final class_5321<class_1792> TANGO_KEY = itemKey("tango");
    /**
     * Stack size 16 with rarity field_8906, a constant used only by TANGO and HEALING_SALVE.
     */
    public static final class_1792 TANGO = register(TANGO_KEY, new TangoItem(new class_1792.class_1793().method_63686(TANGO_KEY).method_7889(16).method_7894(class_1814.field_8906)));

    public static final class_5321<class_1792> HEALING_SALVE_KEY = itemKey("healing_salve");
    /**
     * Stack size 4 with rarity field_8906.
     */
    public static final class_1792 HEALING_SALVE = register(HEALING_SALVE_KEY, new HealingSalveItem(new class_1792.class_1793().method_63686(HEALING_SALVE_KEY).method_7889(4).method_7894(class_1814.field_8906)));

    public static final class_5321<class_1792> BOTTLE_KEY = itemKey("bottle");
    /**
     * Sets both method_7889(1) and method_7895(3), the smallest durability in this file, with
     * rarity field_8907.
     */
    public static final class_1792 BOTTLE = register(BOTTLE_KEY, new BottleItem(new class_1792.class_1793().method_63686(BOTTLE_KEY).method_7889(1).method_7895(3).method_7894(class_1814.field_8907)));

    public static final class_5321<class_1792> DIFFUSAL_BLADE_KEY = itemKey("diffusal_blade");
    /**
     * diffusalBladeProps sets 6.5 and -2.2 with durability 1400 and rarity field_8903.
     */
    public static final class_1792 DIFFUSAL_BLADE = register(DIFFUSAL_BLADE_KEY, new DiffusalBladeItem(diffusalBladeProps(DIFFUSAL_BLADE_KEY)));

    public static final class_5321<class_1792> LOTUS_ORB_KEY = itemKey("lotus_orb");
    /**
     * Stack size 1, rarity field_8904 and method_24359().
     */
    public static final class_1792 LOTUS_ORB = register(LOTUS_ORB_KEY, new LotusOrbItem(new class_1792.class_1793().method_63686(LOTUS_ORB_KEY).method_7889(1).method_7894(class_1814.field_8904).method_24359()));

    public static final class_5321<class_1792> BONESMASHING_HAMMER_KEY = itemKey("bonesmashing_hammer");
    /**
     * bonesmashingHammerProps sets 9.5 and -2.4 with durability 1500.
     */
    public static final class_1792 BONESMASHING_HAMMER = register(BONESMASHING_HAMMER_KEY, new BonesmashingHammerItem(bonesmashingHammerProps(BONESMASHING_HAMMER_KEY)));

    public static final class_5321<class_1792> OMNISLASH_BLADE_KEY = itemKey("omnislash_blade");
    /**
     * omnislashBladeProps sets 8.0 and -2.2, durability 1400 and method_61649(25).
     */
    public static final class_1792 OMNISLASH_BLADE = register(OMNISLASH_BLADE_KEY, new OmnislashBladeItem(omnislashBladeProps(OMNISLASH_BLADE_KEY)));

    public static final class_5321<class_1792> ECHO_SLAM_TOTEM_KEY = itemKey("echo_slam_totem");
    /**
     * Inline chain with durability 1200, method_61649(20) and the field_55878 component.
     * RAVAGE_ANCHOR has the same numbers.
     */
    public static final class_1792 ECHO_SLAM_TOTEM = register(ECHO_SLAM_TOTEM_KEY, new EchoSlamTotemItem(new class_1792.class_1793().method_63686(ECHO_SLAM_TOTEM_KEY).method_7895(1200).method_7894(class_1814.field_8904).method_24359().method_61649(20).method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> FINGER_OF_RUIN_KEY = itemKey("finger_of_ruin");
    /**
     * Same numbers as APOCALYPSE_STAFF: durability 1200 and method_61649(25).
     */
    public static final class_1792 FINGER_OF_RUIN = register(FINGER_OF_RUIN_KEY, new FingerOfRuinItem(new class_1792.class_1793().method_63686(FINGER_OF_RUIN_KEY).method_7895(1200).method_7894(class_1814.field_8904).method_24359().method_61649(25).method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> RAVAGE_ANCHOR_KEY = itemKey("ravage_anchor");
    /**
     * Same numbers as ECHO_SLAM_TOTEM.
     */
    public static final class_1792 RAVAGE_ANCHOR = register(RAVAGE_ANCHOR_KEY, new RavageAnchorItem(new class_1792.class_1793().method_63686(RAVAGE_ANCHOR_KEY).method_7895(1200).method_7894(class_1814.field_8904).method_24359().method_61649(20).method_57349(class_9334.field_55878, new class_10590(1))));

    public static final class_5321<class_1792> LIGHTNING_BARRIER_WALL_KEY = itemKey("lightning_barrier_wall");
    /**
     * Stack size 16, rarity field_8903 and method_24359().
     */
    public static final class_1792 LIGHTNING_BARRIER_WALL = register(LIGHTNING_BARRIER_WALL_KEY, new LightningBarrierWallItem(new class_1792.class_1793().method_63686(LIGHTNING_BARRIER_WALL_KEY).method_7889(16).method_7894(class_1814.field_8903).method_24359()));

    public static final class_5321<class_1792> VOID_BARRIER_WALL_KEY = itemKey("void_barrier_wall");
    /**
     * Same chain as LIGHTNING_BARRIER_WALL.
     */
    public static final class_1792 VOID_BARRIER_WALL = register(VOID_BARRIER_WALL_KEY, new VoidBarrierWallItem(new class_1792.class_1793().method_63686(VOID_BARRIER_WALL_KEY).method_7889(16).method_7894(class_1814.field_8903).method_24359()));

    public static final class_5321<class_1792> TESLA_TRAP_KEY = itemKey("tesla_trap");
    /**
     * Stack size 16, rarity field_8903 and method_24359().
     */
    public static final class_1792 TESLA_TRAP = register(TESLA_TRAP_KEY, new TeslaTrapItem(new class_1792.class_1793().method_63686(TESLA_TRAP_KEY).method_7889(16).method_7894(class_1814.field_8903).method_24359()));

    public static final class_5321<class_1792> CHRONO_TRAP_KEY = itemKey("chrono_trap");
    /**
     * Same chain as TESLA_TRAP but with rarity field_8904.
     */
    public static final class_1792 CHRONO_TRAP = register(CHRONO_TRAP_KEY, new ChronoTrapItem(new class_1792.class_1793().method_63686(CHRONO_TRAP_KEY).method_7889(16).method_7894(class_1814.field_8904).method_24359()));

    /**
     * Must stay below every field it names, and List.of throws NullPointerException on a null
     * element. Its order is the order the mace tab shows. The list is unmodifiable, so adding a
     * mace means editing this literal; a registered mace left out appears in none of the three
     * tabs.
     */
    public static final List<class_1792> ALL_MACES = List.of(
            FIRESTORM_MACE, THUNDERCLAP_MACE, GLACIAL_MACE, ECHOING_VOID_MACE,
            GRAVITY_MACE, TITAN_MACE, VAMPIRIC_MACE, TEMPEST_MACE, MIDAS_MACE,
            EMERALD_MACE, VENOM_MACE, SPECTRAL_MACE, ENDER_MACE, VOLCANIC_MACE,
            OCEANIC_MACE, SOLAR_MACE, MAGNETIC_MACE, DRAGON_MACE, NECROMANCER_MACE,
            RESONANCE_MACE, NETHERITE_MACE, HONEY_MACE, ELEMENTAL_MACE, COSMIC_MACE,
            DARK_MACE, COLOSSUS_MACE, MEGA_MACE, CHRONO_MACE, SHULKER_MACE,
            SLIME_MACE, BERSERKER_MACE, GUARDIAN_MACE, SOUL_MACE, MIRAGE_MACE,
            CHAOS_MACE, TECTONIC_MACE, RAGNAROK_MACE, CONTINUUM_MACE, ABSOLUTE_MACE, MJOLLNIR_MACE,
            TNT_MACE,
            JUDGMENT_MACE, AETHER_MACE, WARDEN_MACE, PRISMATIC_MACE,
            SINGULARITY_MACE, METEOR_MACE, NUCLEAR_MACE,
            ASTRAL_MACE, ABYSSAL_MACE, ECLIPSE_MACE
    );

    /**
     * Also holds ModBlocks.ASTRALITE_ORE_ITEM and ModBlocks.DEEPSLATE_ASTRALITE_ORE_ITEM. Building
     * this list therefore reads ModBlocks' static fields and triggers ModBlocks' initialization if
     * it has not run yet. Both must be non-null at that point or List.of throws. Membership here
     * only decides which tab shows an item, so armor, weapons, traps and the ingot all sit
     * together.
     */
    public static final List<class_1792> ALL_ARTIFACTS = List.of(
            BATTLE_FURY, BLACK_KING_BAR, BLINK_DAGGER, OVERWHELMING_BLINK, SWIFT_BLINK, ARCANE_BLINK, REFRESHER_ORB,
            BARRIER_WALL, ICE_BARRIER_WALL, FIRE_BARRIER_WALL, LIGHTNING_BARRIER_WALL, VOID_BARRIER_WALL,
            PRISON_TRAP, ICE_PRISON_TRAP, GRAVITY_TRAP, ACID_TRAP,
            TESLA_TRAP, CHRONO_TRAP,
            DIVINE_GRACE, RADIATION_EMITTER, DEADLY_CROSSBOW,
            SNIPER_CROSSBOW, SHRAPNEL_CROSSBOW, HARPOON_HOOK, ASSAULT_CUIRASS,
            BLADE_MAIL, GLEIPNIR, PARASMA_SPEAR,
            DAGON_STAFF, SPEED_BOOTS, DIVINE_RAPIER, RADIANCE, HYPER_WIND_CHARGE,
            MONKEY_KING_BAR, SATANIC_MASK, DAEDALUS_BLADE, MOON_SHARD, NULLIFIER_BLADE, AEON_DISK,
            SCYTHE_OF_VYSE, AEGIS_IMMUNITY, APOCALYPSE_STAFF, STASIS_SHACKLE, GLASS_SWORD,
            MACE_HELMET, MACE_CHESTPLATE, MACE_LEGGINGS, MACE_BOOTS,
            MIRROR_HELMET, MIRROR_ARMOR, MIRROR_LEGGINGS, MIRROR_BOOTS,
            AGHANIMS_SCEPTER, BLOODTHORN, HEART_OF_TARRASQUE, MANTA_STYLE,
            SNIPER_RIFLE, SOUL_REQUIEM, OMNISLASH_BLADE,
            ECHO_SLAM_TOTEM, FINGER_OF_RUIN, RAVAGE_ANCHOR,
            BONESMASHING_HAMMER, FROST_ARROW, BURNING_ARROW, ELEMENTALIST_GRIMOIRE, ASTRALITE_INGOT, ARMLET_OF_MORDIGGIAN, SKULL_BASHER,
            DESOLATOR, EULS_SCEPTER, SHIVAS_GUARD,
            FORCE_STAFF, TANGO, HEALING_SALVE, BOTTLE,
            DIFFUSAL_BLADE, LOTUS_ORB,
            ModBlocks.ASTRALITE_ORE_ITEM, ModBlocks.DEEPSLATE_ASTRALITE_ORE_ITEM
    );

    /**
     * Besides the talismans, it holds the orb items and OCTARINE_CORE, so the talisman tab's
     * contents are defined by this list rather than by item names.
     */
    public static final List<class_1792> ALL_TALISMANS = List.of(
            VAMPIRIC_TALISMAN, TITAN_TALISMAN, STORM_TALISMAN, ARCANE_TALISMAN, PHOENIX_TALISMAN,
            EVASION_TALISMAN, SHADOW_TALISMAN, BLOODSTONE_TALISMAN,
            DAMAGE_TALISMAN, SKADI_ORB, ANARCHY_ORB, INFERNO_ORB, AETHER_LENS_ORB, OCTARINE_CORE,
            QUAS_ORB, WEX_ORB, EXORT_ORB, SOLAR_TALISMAN, GHOST_TALISMAN, ETERNITY_TALISMAN
    );

    // =====================================================================
    // 3 CREATIVE TABS
    // =====================================================================

    public static final class_5321<class_1761> MACE_TAB_KEY = class_5321.method_29179(class_7924.field_44688, AlveVikMod.id("maces"));
    /**
     * Built during class initialization but only registered by initialize(). The icon supplier and
     * the entries lambda read FIRESTORM_MACE and ALL_MACES only when invoked, by which time both
     * are set. method_47324() ends the chain and produces the class_1761.
     */
    public static final class_1761 MACE_TAB = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(FIRESTORM_MACE))
            .method_47321(class_2561.method_43471("itemGroup.mace_arsenal.maces"))
            .method_47317((displayContext, entries) -> {
                // Adds items in ALL_MACES order. displayContext is not consulted, so the contents
                // are the same in every context, and a duplicate list element would be added
                // twice.
                for (class_1792 m : ALL_MACES) entries.method_45421(m);
            }).method_47324();

    /**
     * Key in class_7924.field_44688 under AlveVikMod.id("artifacts"); initialize() pairs it with
     * ARTIFACT_TAB.
     */
    public static final class_5321<class_1761> ARTIFACT_TAB_KEY = class_5321.method_29179(class_7924.field_44688, AlveVikMod.id("artifacts"));
    /**
     * The icon is a fresh class_1799 of ASSAULT_CUIRASS, built each time the supplier runs. The
     * title is the translation key itemGroup.mace_arsenal.artifacts.
     */
    public static final class_1761 ARTIFACT_TAB = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ASSAULT_CUIRASS))
            .method_47321(class_2561.method_43471("itemGroup.mace_arsenal.artifacts"))
            .method_47317((displayContext, entries) -> {
                // Walks ALL_ARTIFACTS in order, including the two ModBlocks items at its end.
                for (class_1792 a : ALL_ARTIFACTS) entries.method_45421(a);
            }).method_47324();

    /**
     * Built like MACE_TAB_KEY with the path talismans, and registered together with TALISMAN_TAB
     * in initialize().
     */
    public static final class_5321<class_1761> TALISMAN_TAB_KEY = class_5321.method_29179(class_7924.field_44688, AlveVikMod.id("talismans"));
    /**
     * The icon comes from VAMPIRIC_TALISMAN, the first element of ALL_TALISMANS, and the title key
     * is itemGroup.mace_arsenal.talismans.
     */
    public static final class_1761 TALISMAN_TAB = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(VAMPIRIC_TALISMAN))
            .method_47321(class_2561.method_43471("itemGroup.mace_arsenal.talismans"))
            .method_47317((displayContext, entries) -> {
                // Adds ALL_TALISMANS in list order, ignoring displayContext like the other two
                // tabs.
                for (class_1792 t : ALL_TALISMANS) entries.method_45421(t);
            }).method_47324();

    /**
     * Every item key in this file comes from here, so all share the registry key
     * class_7924.field_41197 and whatever identifier AlveVikMod.id builds from name. It is called
     * only from field initializers above.
     */
    private static class_5321<class_1792> itemKey(String name) {
        return class_5321.method_29179(class_7924.field_41197, AlveVikMod.id(name));
    }

    /**
     * Returns whatever class_2378.method_39197 returns for class_7923.field_41178, and that return
     * value is what each item field holds. Each key in this file is passed here exactly once, and
     * every call happens during ModItems' static initialization.
     */
    private static class_1792 register(class_5321<class_1792> key, class_1792 item) {
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }

    /**
     * Shared chain for the ordinary maces. The caller supplies key, durability and rarity, and
     * every other setting is fixed here. A new chain is created per call, so callers can append
     * calls such as method_24359() or a second method_61649 without affecting other items.
     * durability goes to method_7895 unchecked.
     */
    private static class_1792.class_1793 baseProps(class_5321<class_1792> key, int durability, class_1814 rarity) {
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(durability)
                .method_7894(rarity)
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(class_9362.method_59532())
                .method_61649(15)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Builds TITAN_MACE's chain. A locally built modifier set replaces the
     * class_9362.method_59532() set baseProps uses, while the field_50077 and field_55878
     * components stay as in baseProps. Durability 2500 and rarity field_8904 are fixed.
     */
    private static class_1792.class_1793 titanProps(class_5321<class_1792> key) {
        // Both modifiers use slot group field_49217. The ids class_1792.field_8006 and
        // class_1792.field_8001 are the same ones every weapon helper below reuses; only the
        // amounts change, 7.0 and -3.5 here. method_57486() completes the set.
        class_9285 titanMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 7.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -3.5, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // Chain order follows baseProps, with method_57348 receiving titanMods in place of the
        // class_9362 set; method_61649 stays at 15.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(2500)
                .method_7894(class_1814.field_8904)
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(titanMods)
                .method_61649(15)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    // Netherite Forge Mace: Stronger stats (Dmg 8.5, Speed -3.4)
    private static class_1792.class_1793 netheriteProps(class_5321<class_1792> key) {
        // Same two ids and slot group as titanProps; only the amounts passed to class_1322 differ.
        class_9285 netheriteMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 8.5, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -3.4, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // Unlike titanProps, method_24359() is part of this helper, so NETHERITE_MACE needs no
        // chained call to get it.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(3500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(netheriteMods)
                .method_61649(15)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    // Fusion Maces (Elemental, Cosmic, Dark): Elite stats
    private static class_1792.class_1793 fusionProps(class_5321<class_1792> key, int durability, double damage, double speed) {
        // The damage and speed parameters go straight into the two modifiers with no range check;
        // for ELEMENTAL_MACE they are 8.0 and -3.2.
        class_9285 fusionMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, damage, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, speed, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // durability passes to method_7895, while rarity stays field_8904 and method_61649 stays
        // 20 whatever the arguments are.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(durability)
                .method_7894(class_1814.field_8904)
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(fusionMods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    // Colossus Mace: Tanky God Class (Dmg 11.0, Speed -3.4, Dur 5000)
    private static class_1792.class_1793 colossusProps(class_5321<class_1792> key) {
        // Same modifier layout as fusionProps, but with the amounts fixed in code instead of
        // passed in.
        class_9285 colossusMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 11.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -3.4, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // Unlike fusionProps, method_24359() is included here, so COLOSSUS_MACE gets it without
        // chaining.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(5000)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(colossusMods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    // Mega Mace: Fast & Strong (Dmg 15.0, Speed -3.0, Dur 10000)
    private static class_1792.class_1793 megaProps(class_5321<class_1792> key) {
        // Modifier layout shared with colossusProps; only the two amounts change.
        class_9285 megaMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 15.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -3.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // method_61649(30) here versus 20 in colossusProps; method_24359() is included.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(10000)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(megaMods)
                .method_61649(30)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    // Ragnarok: Ultimate (Dmg 18.0, Speed -3.0, Dur 12000)
    private static class_1792.class_1793 ragnarokProps(class_5321<class_1792> key) {
        // Used by both RAGNAROK_MACE and CONTINUUM_MACE. Each call builds its own class_9285, so
        // the two items hold separate but equal modifier sets.
        class_9285 ragnarokMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 18.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -3.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // Editing the durability or method_61649 value here changes both items that call this
        // helper.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(12000)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(ragnarokMods)
                .method_61649(30)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    // Absolute: Godlike (Dmg 25.0, Speed -2.8, Dur 25000)
    private static class_1792.class_1793 absoluteProps(class_5321<class_1792> key) {
        // 25.0 is the second-largest field_23721 amount in the file, below glassSwordProps' 49.0.
        class_9285 absoluteMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 25.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -2.8, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // method_61649(50) is the highest value any chain in this file receives.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(25000)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(absoluteMods)
                .method_61649(50)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    // Mjollnir: Thor's Hammer (Dmg 9.0, Speed -2.6, Dur 2500)
    private static class_1792.class_1793 mjollnirProps(class_5321<class_1792> key) {
        // -2.6 is the field_23723 amount closest to zero among the helpers used only by maces.
        class_9285 mjollnirMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 9.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -2.6, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // method_24359() and method_61649(25) are set inside the helper, so MJOLLNIR_MACE chains
        // nothing.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(2500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_50077, class_9362.method_58412())
                .method_57348(mjollnirMods)
                .method_61649(25)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Chestplate-style chain for ASSAULT_CUIRASS. method_66332 gets class_1740.field_21977 and
     * class_8051.field_41935, and the modifier ids come from AlveVikMod.id instead of the shared
     * weapon ids.
     */
    private static class_1792.class_1793 assaultCuirassProps(class_5321<class_1792> key) {
        // All three modifiers sit in group field_49222. 16.0 on field_23724 is the largest
        // field_23724 amount in the file.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(AlveVikMod.id("armor.assault_cuirass"), 16.0, class_1322.class_1323.field_6328), class_9274.field_49222)
                .method_57487(class_5134.field_23725, new class_1322(AlveVikMod.id("armor_toughness.assault_cuirass"), 6.0, class_1322.class_1323.field_6328), class_9274.field_49222)
                .method_57487(class_5134.field_23718, new class_1322(AlveVikMod.id("knockback_resistance.assault_cuirass"), 0.2, class_1322.class_1323.field_6328), class_9274.field_49222)
                .method_57486();
        // Neither field_50077 nor field_55878 is set here; durability is 1200 and method_61649 is
        // 20.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_66332(class_1740.field_21977, class_8051.field_41935)
                .method_7895(1200)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(20);
    }

    /**
     * Boots chain for SPEED_BOOTS, with class_8051.field_41937 passed to method_66332 and two
     * modifiers in group field_49220.
     */
    private static class_1792.class_1793 speedBootsProps(class_5321<class_1792> key) {
        // Only field_23724 and field_23725 get modifiers here, with no field_23718 entry as the
        // other armor helpers have.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(AlveVikMod.id("armor.speed_boots"), 2.5, class_1322.class_1323.field_6328), class_9274.field_49220)
                .method_57487(class_5134.field_23725, new class_1322(AlveVikMod.id("armor_toughness.speed_boots"), 1.5, class_1322.class_1323.field_6328), class_9274.field_49220)
                .method_57486();
        // Durability 450, rarity field_8903 and method_61649(15), the lowest durability among the
        // armor chains.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_66332(class_1740.field_21977, class_8051.field_41937)
                .method_7895(450)
                .method_7894(class_1814.field_8903)
                .method_57348(mods)
                .method_61649(15);
    }

    /**
     * Wraps effects into a class_10216 whose list holds a class_10133 followed by a class_10132
     * built from those effects, and List.of keeps that order. Each talisman helper calls this once
     * with its own freshly built list.
     */
    private static class_10216 createDeathProtection(List<class_1293> effects) {
        return new class_10216(List.of(
            new class_10133(),
            new class_10132(effects)
        ));
    }

    /**
     * Talisman chain with a field_23721 modifier under id talisman.vampiric_damage in group
     * field_49219. It also sets stack size 1, rarity field_8904, method_24359() and the
     * field_54274 component from createDeathProtection.
     */
    private static class_1792.class_1793 vampiricTalismanProps(class_5321<class_1792> key) {
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(AlveVikMod.id("talisman.vampiric_damage"), 2.0, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57486();
        // Four entries; each class_1293 takes an effect constant and two ints, here 300/2, 600/3,
        // 800/0 and 300/1.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5924, 300, 2),
            new class_1293(class_1294.field_5898, 600, 3),
            new class_1293(class_1294.field_5918, 800, 0),
            new class_1293(class_1294.field_5910, 300, 1)
        );
        // There is no method_7895 call, unlike the weapon chains, and the modifiers are attached
        // before the field_54274 component.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * Adds field_23716 and field_23718 modifiers, both in group field_49219, plus a four-entry
     * effect list.
     */
    private static class_1792.class_1793 titanTalismanProps(class_5321<class_1792> key) {
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23716, new class_1322(AlveVikMod.id("talisman.max_health"), 6.0, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57487(class_5134.field_23718, new class_1322(AlveVikMod.id("talisman.knockback_resistance"), 0.5, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57486();
        // Opens with field_5907 at 160 and 3; no other talisman entry uses 160.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5907, 160, 3),
            new class_1293(class_1294.field_5898, 600, 4),
            new class_1293(class_1294.field_5924, 400, 1),
            new class_1293(class_1294.field_5918, 800, 0)
        );
        // Same tail as vampiricTalismanProps: stack size 1, rarity field_8904, method_24359(),
        // then modifiers before the field_54274 component.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * No modifier set is built, so this chain has no method_57348 call at all.
     */
    private static class_1792.class_1793 stormTalismanProps(class_5321<class_1792> key) {
        // Six entries; field_5906 appears in no other talisman list.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5906, 300, 0),
            new class_1293(class_1294.field_5904, 400, 2),
            new class_1293(class_1294.field_5905, 200, 0),
            new class_1293(class_1294.field_5924, 400, 1),
            new class_1293(class_1294.field_5898, 300, 1),
            new class_1293(class_1294.field_5918, 800, 0)
        );
        // Rarity field_8904 with method_24359(), the same tail as arcaneTalismanProps and
        // phoenixTalismanProps.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * Five effects and no modifiers.
     */
    private static class_1792.class_1793 arcaneTalismanProps(class_5321<class_1792> key) {
        // field_5924 at 200 and 3 leads, and the list ends with the usual field_5918 at 800 and 0.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5924, 200, 3),
            new class_1293(class_1294.field_5910, 300, 1),
            new class_1293(class_1294.field_5907, 300, 1),
            new class_1293(class_1294.field_5898, 400, 2),
            new class_1293(class_1294.field_5918, 800, 0)
        );
        // Same tail as stormTalismanProps.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * Four effects and no modifiers.
     */
    private static class_1792.class_1793 phoenixTalismanProps(class_5321<class_1792> key) {
        // field_5918 is listed first at 1200 and 0; createDeathProtection keeps this order.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5918, 1200, 0),
            new class_1293(class_1294.field_5924, 300, 2),
            new class_1293(class_1294.field_5898, 600, 3),
            new class_1293(class_1294.field_5910, 300, 1)
        );
        // Rarity field_8904 and method_24359(), with no modifiers.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * Weapon helper for DIVINE_RAPIER. Unlike the mace helpers above, it adds no field_50077
     * component.
     */
    private static class_1792.class_1793 divineRapierProps(class_5321<class_1792> key) {
        // Both amounts go under the shared weapon ids in group field_49217; 19.0 is third largest
        // on field_23721 after 49.0 and 25.0.
        class_9285 divineRapierMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 19.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -3.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // Durability 1500, method_61649(20) and the field_55878 component.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(divineRapierMods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Weapon helper for RADIANCE, with the same layout as divineRapierProps and different amounts.
     */
    private static class_1792.class_1793 radianceProps(class_5321<class_1792> key) {
        // 10.0 and -3.1 in group field_49217 under the shared ids.
        class_9285 radianceMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 10.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -3.1, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // Durability 1500 like divineRapierProps, with method_24359() and method_61649(20).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(radianceMods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Shared by the three blink items; rarity is the only argument besides the key.
     */
    private static class_1792.class_1793 blinkProps(class_5321<class_1792> key, class_1814 rarity) {
        // 6.0 ties with mantaProps for the smallest field_23721 amount on any weapon helper.
        class_9285 blinkMods = class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, 6.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -2.4, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
        // Stack size 1 sits on a chain that also carries modifiers and method_61649(20), with no
        // method_7895 call.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(rarity)
                .method_57348(blinkMods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for BLADE_MAIL with a single modifier and no method_66332 call.
     */
    private static class_1792.class_1793 bladeMailProps(class_5321<class_1792> key) {
        // The one modifier is in group field_49218, unlike the armor helpers which use per-piece
        // groups.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(AlveVikMod.id("armor.blade_mail"), 4.0, class_1322.class_1323.field_6328), class_9274.field_49218)
                .method_57486();
        // Stack size 1, rarity field_8903 and method_61649(15).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8903)
                .method_57348(mods)
                .method_61649(15);
    }

    /**
     * Weapon helper for PARASMA_SPEAR.
     */
    private static class_1792.class_1793 parasmaSpearProps(class_5321<class_1792> key) {
        // 7.5 and -3.1 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 7.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -3.1, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1800, rarity field_8903 and method_61649(18).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1800)
                .method_7894(class_1814.field_8903)
                .method_57348(mods)
                .method_61649(18)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Orb helper with one modifier and no effect list.
     */
    private static class_1792.class_1793 skadiOrbProps(class_5321<class_1792> key) {
        // 4.0 on field_23716 under id orb.skadi_health, half of TITAN_TALISMAN's 6.0 minus 2.0 —
        // the two use different ids, so they are separate modifiers.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23716, new class_1322(AlveVikMod.id("orb.skadi_health"), 4.0, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57486();
        // No durability, method_24359() or method_61649 is set here.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_57348(mods);
    }

    /**
     * Orb helper with one modifier and no effect list, mirroring skadiOrbProps.
     */
    private static class_1792.class_1793 anarchyOrbProps(class_5321<class_1792> key) {
        // 2.5 on field_23721 under id orb.anarchy_damage in group field_49219.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(AlveVikMod.id("orb.anarchy_damage"), 2.5, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57486();
        // Same tail as skadiOrbProps: stack size 1 and rarity field_8904.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_57348(mods);
    }

    /**
     * Parameterised armor helper for the four mace armor pieces. key and name are separate, and
     * name alone forms the three modifier ids, so passing the same name for two pieces would give
     * them matching ids.
     */
    private static class_1792.class_1793 maceArmorProps(class_5321<class_1792> key, String name, class_8051 type, double armor, double toughness, double knockbackRes, class_9274 slotGroup) {
        // Each amount is bound to the caller's slotGroup, with no range or sign check.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(AlveVikMod.id("armor." + name), armor, class_1322.class_1323.field_6328), slotGroup)
                .method_57487(class_5134.field_23725, new class_1322(AlveVikMod.id("armor_toughness." + name), toughness, class_1322.class_1323.field_6328), slotGroup)
                .method_57487(class_5134.field_23718, new class_1322(AlveVikMod.id("knockback_resistance." + name), knockbackRes, class_1322.class_1323.field_6328), slotGroup)
                .method_57486();
        // type goes to method_66332 with class_1740.field_21977. Durability is 1000 for every
        // piece, with rarity field_8904 and method_61649(20).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_66332(class_1740.field_21977, type)
                .method_7895(1000)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(20);
    }

    /**
     * Helper for WARDEN_MACE. Unlike baseProps, it adds no field_50077 component.
     */
    private static class_1792.class_1793 wardenMaceProps(class_5321<class_1792> key) {
        // 7.5 and -3.4 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 7.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -3.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1200, method_61649(20) and the field_55878 component, without method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1200)
                .method_7894(class_1814.field_8904)
                .method_57348(mods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for PRISMATIC_MACE with the same layout as wardenMaceProps.
     */
    private static class_1792.class_1793 prismaticMaceProps(class_5321<class_1792> key) {
        // 7.0 instead of wardenMaceProps' 7.5, with the same -3.4.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 7.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -3.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1100, the lowest of this group of mace helpers.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1100)
                .method_7894(class_1814.field_8904)
                .method_57348(mods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for SINGULARITY_MACE with the same layout as wardenMaceProps.
     */
    private static class_1792.class_1793 singularityMaceProps(class_5321<class_1792> key) {
        // Same amounts as wardenMaceProps (7.5 and -3.4).
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 7.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -3.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1300, otherwise the same tail as wardenMaceProps.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1300)
                .method_7894(class_1814.field_8904)
                .method_57348(mods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for METEOR_MACE.
     */
    private static class_1792.class_1793 meteorMaceProps(class_5321<class_1792> key) {
        // Same amounts as wardenMaceProps.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 7.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -3.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Same as wardenMaceProps' tail plus method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1200)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for NUCLEAR_MACE.
     */
    private static class_1792.class_1793 nuclearMaceProps(class_5321<class_1792> key) {
        // 9.0 and -3.4 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 9.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -3.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 2500, method_24359() and method_61649(25).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(2500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(25)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for MONKEY_KING_BAR.
     */
    private static class_1792.class_1793 monkeyKingBarProps(class_5321<class_1792> key) {
        // 8.5 and -2.4 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 8.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 2000 and method_61649(22), a value shared only with daedalusBladeProps and
        // mantaProps.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(2000)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(22)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for DAEDALUS_BLADE, matching monkeyKingBarProps except for the first amount.
     */
    private static class_1792.class_1793 daedalusBladeProps(class_5321<class_1792> key) {
        // 9.0 on field_23721 with the same -2.4 as monkeyKingBarProps.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 9.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Same tail as monkeyKingBarProps.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(2000)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(22)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for NULLIFIER_BLADE.
     */
    private static class_1792.class_1793 nullifierBladeProps(class_5321<class_1792> key) {
        // 7.5 and -2.4 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 7.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1800 and method_61649(20), without method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1800)
                .method_7894(class_1814.field_8904)
                .method_57348(mods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for GLASS_SWORD that mixes two slot groups in one class_9285.
     */
    private static class_1792.class_1793 glassSwordProps(class_5321<class_1792> key) {
        // Besides the two weapon amounts in field_49217, it adds 4.0 on field_23716 in field_49219
        // under id weapon.glass_sword_health.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 49.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23716, new class_1322(AlveVikMod.id("weapon.glass_sword_health"), 4.0, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57486();
        // Durability 250, method_61649(25) and the field_55878 component.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(250)
                .method_7894(class_1814.field_8904)
                .method_57348(mods)
                .method_61649(25)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Talisman helper whose class_9285 holds a bonus in one slot group and two penalties in
     * another, plus a five-entry effect list.
     */
    private static class_1792.class_1793 damageTalismanProps(class_5321<class_1792> key) {
        // +5.0 on field_23721 goes in field_49219, while -4.0 on field_23716 and -2.0 on
        // field_23724 go in field_49218. The negative amounts are passed unchanged to class_1322.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(AlveVikMod.id("talisman.damage_bonus"), 5.0, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57487(class_5134.field_23716, new class_1322(AlveVikMod.id("talisman.offhand_health_penalty"), -4.0, class_1322.class_1323.field_6328), class_9274.field_49218)
                .method_57487(class_5134.field_23724, new class_1322(AlveVikMod.id("talisman.offhand_armor_penalty"), -2.0, class_1322.class_1323.field_6328), class_9274.field_49218)
                .method_57486();
        // Five entries led by field_5910 at 400 and 2.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5910, 400, 2),
            new class_1293(class_1294.field_5924, 300, 1),
            new class_1293(class_1294.field_5898, 600, 3),
            new class_1293(class_1294.field_5904, 400, 1),
            new class_1293(class_1294.field_5918, 800, 0)
        );
        // Rarity field_8904 and method_24359(), with modifiers attached before the field_54274
        // component.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * Talisman helper with a field_6330 modifier.
     */
    private static class_1792.class_1793 evasionTalismanProps(class_5321<class_1792> key) {
        // 0.05 on field_23719 uses operation field_6330 rather than field_6328, in group
        // field_49219.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23719, new class_1322(AlveVikMod.id("talisman.evasion_speed"), 0.05, class_1322.class_1323.field_6330), class_9274.field_49219)
                .method_57486();
        // field_5904 at 400 and 3 leads the list.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5904, 400, 3),
            new class_1293(class_1294.field_5905, 300, 0),
            new class_1293(class_1294.field_5924, 300, 1),
            new class_1293(class_1294.field_5898, 400, 2),
            new class_1293(class_1294.field_5918, 800, 0)
        );
        // Rarity field_8903, unlike the field_8904 talismans above.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8903)
                .method_24359()
                .method_57348(mods)
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * No modifiers and six effects.
     */
    private static class_1792.class_1793 shadowTalismanProps(class_5321<class_1792> key) {
        // field_5905 at 500 is the longest field_5905 entry among the talisman lists.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5905, 500, 0),
            new class_1293(class_1294.field_5904, 300, 2),
            new class_1293(class_1294.field_5907, 300, 1),
            new class_1293(class_1294.field_5924, 300, 2),
            new class_1293(class_1294.field_5898, 400, 2),
            new class_1293(class_1294.field_5918, 800, 0)
        );
        // Rarity field_8903 and method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8903)
                .method_24359()
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * No modifiers and five effects.
     */
    private static class_1792.class_1793 bloodstoneTalismanProps(class_5321<class_1792> key) {
        // field_5924 at 240 and 3 leads the list.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5924, 240, 3),
            new class_1293(class_1294.field_5898, 600, 3),
            new class_1293(class_1294.field_5907, 300, 1),
            new class_1293(class_1294.field_5910, 300, 1),
            new class_1293(class_1294.field_5918, 800, 0)
        );
        // Rarity field_8904 and method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * Helper for AGHANIMS_SCEPTER, with all three modifiers in group field_49219 and none in
     * field_49217.
     */
    private static class_1792.class_1793 aghanimProps(class_5321<class_1792> key) {
        // 10.0 on field_23716, 0.15 on field_23719 with operation field_6330, and 4.0 on
        // field_23721.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23716, new class_1322(AlveVikMod.id("aghanim.max_health"), 10.0, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57487(class_5134.field_23719, new class_1322(AlveVikMod.id("aghanim.speed"), 0.15, class_1322.class_1323.field_6330), class_9274.field_49219)
                .method_57487(class_5134.field_23721, new class_1322(AlveVikMod.id("aghanim.damage"), 4.0, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57486();
        // Durability 2500, method_24359(), method_61649(25) and the field_55878 component.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(2500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(25)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for BLOODTHORN.
     */
    private static class_1792.class_1793 bloodthornProps(class_5321<class_1792> key) {
        // 8.0 and -2.1 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 8.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.1, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 2000, method_24359() and method_61649(25).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(2000)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(25)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for HEART_OF_TARRASQUE with a single modifier.
     */
    private static class_1792.class_1793 heartProps(class_5321<class_1792> key) {
        // 20.0 is the largest field_23716 amount in the file.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23716, new class_1322(AlveVikMod.id("heart.max_health"), 20.0, class_1322.class_1323.field_6328), class_9274.field_49219)
                .method_57486();
        // Durability 2500 and method_24359(), but no method_61649 or field_55878.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(2500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods);
    }

    /**
     * Helper for MANTA_STYLE.
     */
    private static class_1792.class_1793 mantaProps(class_5321<class_1792> key) {
        // 6.0 uses the shared weapon id in group field_49217, while 0.15 uses id manta.speed with
        // field_6330 in field_49219.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 6.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23719, new class_1322(AlveVikMod.id("manta.speed"), 0.15, class_1322.class_1323.field_6330), class_9274.field_49219)
                .method_57486();
        // Durability 1800, rarity field_8904 and method_61649(22), without method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1800)
                .method_7894(class_1814.field_8904)
                .method_57348(mods)
                .method_61649(22)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * No modifiers and four effects.
     */
    private static class_1792.class_1793 solarTalismanProps(class_5321<class_1792> key) {
        // field_5918 comes first at 1200, and field_5912 at 200 and 0 comes last.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5918, 1200, 0),
            new class_1293(class_1294.field_5924, 300, 2),
            new class_1293(class_1294.field_5898, 600, 3),
            new class_1293(class_1294.field_5912, 200, 0)
        );
        // Rarity field_8903 and method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8903)
                .method_24359()
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * No modifiers and four effects.
     */
    private static class_1792.class_1793 ghostTalismanProps(class_5321<class_1792> key) {
        // field_5907 at 200 and 4 has the largest second int given to field_5907 among the
        // talisman lists.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5905, 300, 0),
            new class_1293(class_1294.field_5907, 200, 4),
            new class_1293(class_1294.field_5898, 400, 2),
            new class_1293(class_1294.field_5904, 200, 2)
        );
        // Rarity field_8903 and method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8903)
                .method_24359()
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * No modifiers and four effects.
     */
    private static class_1792.class_1793 eternityTalismanProps(class_5321<class_1792> key) {
        // field_5918 sits last at 1200, while field_5898 gets 800 and 4.
        List<class_1293> totemEffects = List.of(
            new class_1293(class_1294.field_5924, 400, 3),
            new class_1293(class_1294.field_5898, 800, 4),
            new class_1293(class_1294.field_5907, 300, 2),
            new class_1293(class_1294.field_5918, 1200, 0)
        );
        // Rarity field_8904 and method_24359().
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57349(class_9334.field_54274, createDeathProtection(totemEffects));
    }

    /**
     * Helper with no modifiers or components; ARMLET_OF_MORDIGGIAN's chain holds only the key,
     * stack size 1, rarity field_8904 and method_24359().
     */
    private static class_1792.class_1793 armletProps(class_5321<class_1792> key) {
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359();
    }

    /**
     * Chestplate helper used only by MIRROR_ARMOR; the other mirror pieces go through
     * mirrorArmorPieceProps.
     */
    private static class_1792.class_1793 mirrorArmorProps(class_5321<class_1792> key) {
        // All three modifiers are in group field_49222, under ids ending in mirror_armor.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(AlveVikMod.id("armor.mirror_armor"), 12.0, class_1322.class_1323.field_6328), class_9274.field_49222)
                .method_57487(class_5134.field_23725, new class_1322(AlveVikMod.id("armor_toughness.mirror_armor"), 5.0, class_1322.class_1323.field_6328), class_9274.field_49222)
                .method_57487(class_5134.field_23718, new class_1322(AlveVikMod.id("knockback_resistance.mirror_armor"), 0.2, class_1322.class_1323.field_6328), class_9274.field_49222)
                .method_57486();
        // Durability 1500, against 1200 from mirrorArmorPieceProps.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_66332(class_1740.field_21977, class_8051.field_41935)
                .method_7895(1500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(20);
    }

    /**
     * Helper for SKULL_BASHER.
     */
    private static class_1792.class_1793 skullBasherProps(class_5321<class_1792> key) {
        // -2.5 on field_23723 is used by no other helper.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 7.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1600, method_24359() and method_61649(20).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1600)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for DESOLATOR.
     */
    private static class_1792.class_1793 desolatorProps(class_5321<class_1792> key) {
        // 9.0 and -2.4, the same pair as daedalusBladeProps.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 9.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1800 and method_61649(25).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1800)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(25)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    // --- DIFFUSAL BLADE ---
    private static class_1792.class_1793 diffusalBladeProps(class_5321<class_1792> key) {
        // 6.5 and -2.2 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 6.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.2, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1400 and rarity field_8903, unlike most weapon helpers which use field_8904.
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1400)
                .method_7894(class_1814.field_8903)
                .method_24359()
                .method_57348(mods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Same structure as maceArmorProps, with parameters named slot and group. The two helpers
     * differ only in durability: 1200 here, 1000 there.
     */
    private static class_1792.class_1793 mirrorArmorPieceProps(class_5321<class_1792> key, String name,
                                                        class_8051 slot, double armor, double toughness,
                                                        double knockbackRes, class_9274 group) {
        // The ids are armor.<name>, armor_toughness.<name> and knockback_resistance.<name>; for
        // MIRROR_LEGGINGS that gives armor.mirror_leggings with 9.0.
        class_9285 attrs = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(
                        AlveVikMod.id("armor." + name), armor,
                        class_1322.class_1323.field_6328), group)
                .method_57487(class_5134.field_23725, new class_1322(
                        AlveVikMod.id("armor_toughness." + name), toughness,
                        class_1322.class_1323.field_6328), group)
                .method_57487(class_5134.field_23718, new class_1322(
                        AlveVikMod.id("knockback_resistance." + name), knockbackRes,
                        class_1322.class_1323.field_6328), group)
                .method_57486();

        // slot goes to method_66332, with rarity field_8904, method_24359() and method_61649(20).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_66332(class_1740.field_21977, slot)
                .method_7895(1200)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(attrs)
                .method_61649(20);
    }

    /**
     * Helper for BONESMASHING_HAMMER.
     */
    private static class_1792.class_1793 bonesmashingHammerProps(class_5321<class_1792> key) {
        // 9.5 and -2.4 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 9.5, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1500, method_24359() and method_61649(20).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1500)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(20)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Helper for OMNISLASH_BLADE.
     */
    private static class_1792.class_1793 omnislashBladeProps(class_5321<class_1792> key) {
        // 8.0 and -2.2 under the shared weapon ids.
        class_9285 mods = class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_1792.field_8006, 8.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_1792.field_8001, -2.2, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
        // Durability 1400, method_24359() and method_61649(25).
        return new class_1792.class_1793()
                .method_63686(key)
                .method_7895(1400)
                .method_7894(class_1814.field_8904)
                .method_24359()
                .method_57348(mods)
                .method_61649(25)
                .method_57349(class_9334.field_55878, new class_10590(1));
    }

    /**
     * Registers the three tabs into class_7923.field_44687. If this is the first access to
     * ModItems, Java first runs the static initializers, which register every item and build the
     * tabs, so the items are registered before any tab.
     */
    public static void initialize() {
        // Maces, artifacts, talismans is the order the three registrations happen.
        class_2378.method_39197(class_7923.field_44687, MACE_TAB_KEY, MACE_TAB);
        class_2378.method_39197(class_7923.field_44687, ARTIFACT_TAB_KEY, ARTIFACT_TAB);
        class_2378.method_39197(class_7923.field_44687, TALISMAN_TAB_KEY, TALISMAN_TAB);
    }
}
