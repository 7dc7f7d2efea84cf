/*
 * Builds the client-side settings screen for the mod's ModConfig with the Cloth Config builder
 * API, and returns it as a class_437 that opens over the caller's parent screen. The one static
 * method reads each current value from the shared ModConfig.INSTANCE once, when the screen is
 * built, to seed its widget. It also gives each widget a save consumer that writes the edited
 * value back into that same field. When the user saves, Cloth Config runs those consumers and then
 * the saving runnable, ModConfig.save, so the in-memory object is updated before save is called.
 * Entries are grouped into seven tabs: general settings, five groups of per-mace sub-categories,
 * and artifact cooldowns.
 */
package com.alvevik.client.gui;

import com.alvevik.config.ModConfig;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * The Fabric Environment annotation marks this class as client-only, so it must be reached only
 * from client code paths. It holds no state and exposes nothing but a static factory, so there is
 * never a reason to create an instance.
 */
@Environment(EnvType.CLIENT)
public class MaceConfigClothScreen {

    /**
     * Builds a new screen on every call, so each opening shows the values ModConfig.INSTANCE holds
     * at that moment. The parent is handed to Cloth Config as the screen to return to when this
     * one closes. Widgets copy primitive values when they are built, so changes made to
     * ModConfig.INSTANCE elsewhere while this screen is open are not shown in it.
     */
    public static class_437 createScreen(class_437 parent) {
        // The title, like every label, tooltip and category name below, is produced by passing a
        // key string to class_2561.method_43471. Renaming a key here therefore changes which text
        // is looked up, not the text itself.
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("config.mace_arsenal.title"));

        // Registered once for the whole screen. Cloth Config calls it on save after the entries'
        // save consumers have run, so ModConfig.save sees fields that are already updated. Without
        // this line, edits would still reach ModConfig.INSTANCE, but ModConfig.save would never be
        // called from this screen.
        builder.setSavingRunnable(ModConfig::save);

        // Each start call on this builder returns its own independent entry builder, so one
        // instance serves every tab and sub-category in the method.
        ConfigEntryBuilder eb = builder.entryBuilder();

        // ── General Category ──────────────────────────────────────────────────

        ConfigCategory general = builder.getOrCreateCategory(
            class_2561.method_43471("config.mace_arsenal.category.general")
        );

        // Every entry follows the same chain: a label key, the current value from
        // ModConfig.INSTANCE, the default that Cloth Config's reset button restores, an optional
        // tooltip key, and a consumer that writes the value back on save. Example: switch this off
        // and press save, and masterPerksEnabled becomes false before ModConfig.save runs. Closing
        // without saving leaves the field as it was.
        general.addEntry(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.masterPerks"),
                ModConfig.INSTANCE.masterPerksEnabled)
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("config.mace_arsenal.masterPerks.tooltip"))
            .setSaveConsumer(v -> ModConfig.INSTANCE.masterPerksEnabled = v)
            .build());

        // The default is the literal true given here. The reset button restores this literal, not
        // any initial value ModConfig may declare, so the two must be kept in step by hand when
        // either changes.
        general.addEntry(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.soundEffects"),
                ModConfig.INSTANCE.enableSoundEffects)
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("config.mace_arsenal.soundEffects.tooltip"))
            .setSaveConsumer(v -> ModConfig.INSTANCE.enableSoundEffects = v)
            .build());

        // Same shape as the two toggles above. Only these four general entries carry tooltips; the
        // per-mace entries further down have none.
        general.addEntry(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.particles"),
                ModConfig.INSTANCE.enableParticles)
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("config.mace_arsenal.particles.tooltip"))
            .setSaveConsumer(v -> ModConfig.INSTANCE.enableParticles = v)
            .build());

        // The only general entry with bounds: a typed double field limited by setMin and setMax to
        // 0.1 through 5.0, with a default of 1.0. Cloth Config reports typed values outside that
        // range as errors instead of accepting them. The minimum keeps the multiplier above zero.
        // Example: typing 2.5 and saving stores 2.5 in globalDamageMultiplier.
        general.addEntry(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.damageMultiplier"),
                ModConfig.INSTANCE.globalDamageMultiplier)
            .setDefaultValue(1.0)
            .setMin(0.1).setMax(5.0)
            .setTooltip(class_2561.method_43471("config.mace_arsenal.damageMultiplier.tooltip"))
            .setSaveConsumer(v -> ModConfig.INSTANCE.globalDamageMultiplier = v)
            .build());

        // ── Elemental Maces Category ──────────────────────────────────────────

        ConfigCategory elemental = builder.getOrCreateCategory(
            class_2561.method_43471("config.mace_arsenal.category.elemental")
        );

        // Each mace below gets its own collapsible sub-category, titled with the item's key. It is
        // filled in with add calls and then turned into a single entry by build. The same pattern
        // repeats for every mace in every category down to the fusion tab.
        SubCategoryBuilder scFire = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.firestorm_mace"));
        // Every per-mace toggle reuses the single enable_perks label key and defaults to true. On
        // screen, the toggles can only be told apart by the sub-category title they sit under.
        scFire.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.firestorm.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.firestorm.enabled = v).build());
        // startIntSlider takes the current value followed by the slider's minimum and maximum,
        // here 1 to 30, with a default of 6. Every slider and field default in this method lies
        // inside its own range, so the reset button never produces a value the widget would
        // reject.
        scFire.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.burn_duration"),
                ModConfig.INSTANCE.firestorm.burnDurationSeconds, 1, 30)
            .setDefaultValue(6)
            .setSaveConsumer(v -> ModConfig.INSTANCE.firestorm.burnDurationSeconds = v).build());
        // Radius sliders for the elemental maces run from 2 to 15. Changing these bounds only
        // changes what the slider can produce; it does not change the type or meaning of the field
        // the consumer writes.
        scFire.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.inferno_radius"),
                ModConfig.INSTANCE.firestorm.infernoRadius, 2, 15)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.firestorm.infernoRadius = v).build());
        // Adding the built sub-category to the Elemental tab is what makes it appear. A
        // sub-category builder that is filled but never added shows nothing.
        elemental.addEntry(scFire.build());

        // Same three-entry layout as the firestorm group: one toggle and two sliders, all written
        // back into ModConfig.INSTANCE.thunderclap.
        SubCategoryBuilder scThunder = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.thunderclap_mace"));
        scThunder.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.thunderclap.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.thunderclap.enabled = v).build());
        // Range 2 to 15 with a default of 6. The stored value is the slider's integer position, so
        // this field only ever receives whole numbers from this screen.
        scThunder.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.lightning_radius"),
                ModConfig.INSTANCE.thunderclap.lightningRadius, 2, 15)
            .setDefaultValue(6)
            .setSaveConsumer(v -> ModConfig.INSTANCE.thunderclap.lightningRadius = v).build());
        // One of several duration sliders that run from 1 to 30, here with a default of 8. The
        // field name ends in Seconds, like most duration fields in this screen.
        scThunder.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.speed_duration"),
                ModConfig.INSTANCE.thunderclap.speedDurationSeconds, 1, 30)
            .setDefaultValue(8)
            .setSaveConsumer(v -> ModConfig.INSTANCE.thunderclap.speedDurationSeconds = v).build());
        elemental.addEntry(scThunder.build());

        // The glacial group writes into ModConfig.INSTANCE.glacial. Its second slider differs in
        // scale from its neighbours, as the next entries show.
        SubCategoryBuilder scGlacial = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.glacial_mace"));
        scGlacial.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.glacial.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.glacial.enabled = v).build());
        // A radius slider with the shared 2 to 15 range and a default of 6.
        scGlacial.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.freeze_radius"),
                ModConfig.INSTANCE.glacial.freezeRadius, 2, 15)
            .setDefaultValue(6)
            .setSaveConsumer(v -> ModConfig.INSTANCE.glacial.freezeRadius = v).build());
        // Unlike the Seconds fields elsewhere, freezeTicks gets its own much wider 20 to 400
        // range, with a default of 140. When editing these bounds, keep in mind that this field is
        // named in ticks, not seconds.
        scGlacial.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.freeze_ticks"),
                ModConfig.INSTANCE.glacial.freezeTicks, 20, 400)
            .setDefaultValue(140)
            .setSaveConsumer(v -> ModConfig.INSTANCE.glacial.freezeTicks = v).build());
        elemental.addEntry(scGlacial.build());

        // The volcanic group has the same shape as the firestorm group: a toggle, a radius and a
        // duration, written into ModConfig.INSTANCE.volcanic.
        SubCategoryBuilder scVolcano = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.volcanic_mace"));
        scVolcano.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.volcanic.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.volcanic.enabled = v).build());
        // Default 5 within 2 to 15, matching the firestorm inferno radius default.
        scVolcano.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.eruption_radius"),
                ModConfig.INSTANCE.volcanic.eruptionRadius, 2, 15)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.volcanic.eruptionRadius = v).build());
        // Range 1 to 30 with a default of 8. The same range is used by the other fire, speed,
        // poison and invisibility durations.
        scVolcano.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.fire_duration"),
                ModConfig.INSTANCE.volcanic.fireDurationSeconds, 1, 30)
            .setDefaultValue(8)
            .setSaveConsumer(v -> ModConfig.INSTANCE.volcanic.fireDurationSeconds = v).build());
        elemental.addEntry(scVolcano.build());

        // The oceanic group is the first to mix a slider and a typed double field inside one
        // sub-category.
        SubCategoryBuilder scOcean = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.oceanic_mace"));
        scOcean.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.oceanic.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.oceanic.enabled = v).build());
        // The cooldown slider stops at 20 rather than 30, so the largest value this screen can
        // store here is 20. The default is 5.
        scOcean.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.surge_cooldown"),
                ModConfig.INSTANCE.oceanic.surgeCooldownSeconds, 1, 20)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.oceanic.surgeCooldownSeconds = v).build());
        // A typed double, bounded by setMin and setMax to 1.0 through 50.0, with a default of
        // 14.0. Values outside the bounds are reported as errors by the field, not clamped here.
        scOcean.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.tsunami_damage"),
                ModConfig.INSTANCE.oceanic.tsunamiDamage)
            .setDefaultValue(14.0)
            .setMin(1.0).setMax(50.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.oceanic.tsunamiDamage = v).build());
        elemental.addEntry(scOcean.build());

        // The solar group writes into ModConfig.INSTANCE.solar: a toggle, a damage field and a
        // radius slider.
        SubCategoryBuilder scSolar = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.solar_mace"));
        scSolar.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.solar.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.solar.enabled = v).build());
        // Damage fields use their own upper bounds. This one allows 60.0, the highest cap in the
        // screen, tied only with the mega mace's cataclysm damage, and its default is 16.0.
        scSolar.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.holy_smite_damage"),
                ModConfig.INSTANCE.solar.holySmiteDamage)
            .setDefaultValue(16.0)
            .setMin(1.0).setMax(60.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.solar.holySmiteDamage = v).build());
        // This entry writes solar.flareRadius. The spectral group later writes a separate field
        // with the same name, spectral.flareRadius, under a different label key, so edits to one
        // must not be copied to the other by mistake.
        scSolar.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.solar_flare_radius"),
                ModConfig.INSTANCE.solar.flareRadius, 2, 15)
            .setDefaultValue(6)
            .setSaveConsumer(v -> ModConfig.INSTANCE.solar.flareRadius = v).build());
        elemental.addEntry(scSolar.build());

        // ── Cosmic Maces Category ─────────────────────────────────────────────

        ConfigCategory cosmic = builder.getOrCreateCategory(
            class_2561.method_43471("config.mace_arsenal.category.cosmic")
        );

        // The gravity group starts the Cosmic tab. It is one of the three groups with three
        // tunable values besides the toggle, along with the ender and mega groups.
        SubCategoryBuilder scGrav = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.gravity_mace"));
        scGrav.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.gravity.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.gravity.enabled = v).build());
        // The pull radius goes up to 20, wider than the usual 15 radius cap, with a default of 8.
        scGrav.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.pull_radius"),
                ModConfig.INSTANCE.gravity.pullRadius, 2, 20)
            .setDefaultValue(8)
            .setSaveConsumer(v -> ModConfig.INSTANCE.gravity.pullRadius = v).build());
        // Cooldown range 1 to 30, default 6. The value is whole seconds, as stored by the slider.
        scGrav.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.pull_cooldown"),
                ModConfig.INSTANCE.gravity.pullCooldownSeconds, 1, 30)
            .setDefaultValue(6)
            .setSaveConsumer(v -> ModConfig.INSTANCE.gravity.pullCooldownSeconds = v).build());
        // The label key says bounce_power, but the consumer writes gravity.bounceMultiplier. The
        // typed range is 0.5 to 3.0 with a default of 1.25, so a value below 1.0 can be entered
        // here.
        scGrav.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.bounce_power"),
                ModConfig.INSTANCE.gravity.bounceMultiplier)
            .setDefaultValue(1.25)
            .setMin(0.5).setMax(3.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.gravity.bounceMultiplier = v).build());
        cosmic.addEntry(scGrav.build());

        // The ender group has four entries: a toggle and three sliders, all written into
        // ModConfig.INSTANCE.ender.
        SubCategoryBuilder scEnder = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.ender_mace"));
        scEnder.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.ender.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.ender.enabled = v).build());
        // The label key is warp_distance, while the field is teleportDistance. The range is 3 to
        // 25 with a default of 9, so the minimum here is 3, not the usual 2.
        scEnder.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.warp_distance"),
                ModConfig.INSTANCE.ender.teleportDistance, 3, 25)
            .setDefaultValue(9)
            .setSaveConsumer(v -> ModConfig.INSTANCE.ender.teleportDistance = v).build());
        // The warp cooldown runs from 1 to 20 with a default of 5, and is written to
        // ender.teleportCooldownSeconds.
        scEnder.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.warp_cooldown"),
                ModConfig.INSTANCE.ender.teleportCooldownSeconds, 1, 20)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.ender.teleportCooldownSeconds = v).build());
        // The vortex radius uses the common 2 to 15 range, with a default of 7.
        scEnder.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.vortex_radius"),
                ModConfig.INSTANCE.ender.vortexRadius, 2, 15)
            .setDefaultValue(7)
            .setSaveConsumer(v -> ModConfig.INSTANCE.ender.vortexRadius = v).build());
        cosmic.addEntry(scEnder.build());

        // The sub-category title key is echoing_void_mace, and the config section it writes is
        // ModConfig.INSTANCE.echoingVoid.
        SubCategoryBuilder scVoid = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.echoing_void_mace"));
        scVoid.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.echoingVoid.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.echoingVoid.enabled = v).build());
        // Typed damage from 1.0 to 50.0 with a default of 12.0. This is the same cap as the
        // oceanic tsunami damage.
        scVoid.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.sonic_damage"),
                ModConfig.INSTANCE.echoingVoid.sonicDamage)
            .setDefaultValue(12.0)
            .setMin(1.0).setMax(50.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.echoingVoid.sonicDamage = v).build());
        // Radius 2 to 15, default 7.
        scVoid.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.sonic_radius"),
                ModConfig.INSTANCE.echoingVoid.sonicRadius, 2, 15)
            .setDefaultValue(7)
            .setSaveConsumer(v -> ModConfig.INSTANCE.echoingVoid.sonicRadius = v).build());
        cosmic.addEntry(scVoid.build());

        // The tempest group writes into ModConfig.INSTANCE.tempest: a toggle, a cooldown and a
        // radius.
        SubCategoryBuilder scTemp = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.tempest_mace"));
        scTemp.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.tempest.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.tempest.enabled = v).build());
        // The jump cooldown runs from 1 to 20 with a default of 4, the shortest cooldown default
        // among the mace groups.
        scTemp.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.jump_cooldown"),
                ModConfig.INSTANCE.tempest.jumpCooldownSeconds, 1, 20)
            .setDefaultValue(4)
            .setSaveConsumer(v -> ModConfig.INSTANCE.tempest.jumpCooldownSeconds = v).build());
        // The label key is knockback_radius, and the value is written to tempest.knockbackRadius.
        // Range 2 to 15, default 8.
        scTemp.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.knockback_radius"),
                ModConfig.INSTANCE.tempest.knockbackRadius, 2, 15)
            .setDefaultValue(8)
            .setSaveConsumer(v -> ModConfig.INSTANCE.tempest.knockbackRadius = v).build());
        cosmic.addEntry(scTemp.build());

        // The resonance group is the last in the Cosmic tab.
        SubCategoryBuilder scRes = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.resonance_mace"));
        scRes.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.resonance.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.resonance.enabled = v).build());
        // The label key is resonance_radius, while the field is shockwaveRadius. Range 2 to 15,
        // default 8.
        scRes.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.resonance_radius"),
                ModConfig.INSTANCE.resonance.shockwaveRadius, 2, 15)
            .setDefaultValue(8)
            .setSaveConsumer(v -> ModConfig.INSTANCE.resonance.shockwaveRadius = v).build());
        // A typed strength from 0.5 to 3.5 with a default of 1.5. The tempest entry above is a
        // separate radius slider that shares the knockback wording but not this field.
        scRes.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.knockback_strength"),
                ModConfig.INSTANCE.resonance.knockbackStrength)
            .setDefaultValue(1.5)
            .setMin(0.5).setMax(3.5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.resonance.knockbackStrength = v).build());
        // This line finishes the Cosmic tab; the next category starts a new tab.
        cosmic.addEntry(scRes.build());

        // ── Magic Maces Category ──────────────────────────────────────────────

        ConfigCategory magic = builder.getOrCreateCategory(
            class_2561.method_43471("config.mace_arsenal.category.magic")
        );

        // The vampiric group starts the Magic tab and writes into ModConfig.INSTANCE.vampiric.
        SubCategoryBuilder scVamp = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.vampiric_mace"));
        scVamp.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.vampiric.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.vampiric.enabled = v).build());
        // The heal_hearts label key is shared with the necromancer group below. The fields are
        // separate, though: vampiric.healHearts defaults to 3 and necromancer.healHearts to 5, and
        // both run from 1 to 10.
        scVamp.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.heal_hearts"),
                ModConfig.INSTANCE.vampiric.healHearts, 1, 10)
            .setDefaultValue(3)
            .setSaveConsumer(v -> ModConfig.INSTANCE.vampiric.healHearts = v).build());
        // Radius 2 to 15, default 5.
        scVamp.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.lifesteal_radius"),
                ModConfig.INSTANCE.vampiric.lifestealRadius, 2, 15)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.vampiric.lifestealRadius = v).build());
        magic.addEntry(scVamp.build());

        // The necromancer group writes into ModConfig.INSTANCE.necromancer.
        SubCategoryBuilder scNecro = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.necromancer_mace"));
        scNecro.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.necromancer.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.necromancer.enabled = v).build());
        // Typed damage from 1.0 to 30.0 with a default of 6.0, the lowest damage default in the
        // screen.
        scNecro.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.soul_drain_damage"),
                ModConfig.INSTANCE.necromancer.soulDrainDamage)
            .setDefaultValue(6.0)
            .setMin(1.0).setMax(30.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.necromancer.soulDrainDamage = v).build());
        // Same label and range as the vampiric heal slider, but it writes necromancer.healHearts
        // and resets to 5.
        scNecro.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.heal_hearts"),
                ModConfig.INSTANCE.necromancer.healHearts, 1, 10)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.necromancer.healHearts = v).build());
        magic.addEntry(scNecro.build());

        // The dragon group has a typed breath damage from 1.0 to 35.0 (default 8.0) and a breath
        // radius slider from 2 to 15 (default 6).
        SubCategoryBuilder scDragon = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.dragon_mace"));
        scDragon.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.dragon.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.dragon.enabled = v).build());
        scDragon.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.dragon_breath_damage"),
                ModConfig.INSTANCE.dragon.breathDamage)
            .setDefaultValue(8.0)
            .setMin(1.0).setMax(35.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.dragon.breathDamage = v).build());
        scDragon.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.dragon_breath_radius"),
                ModConfig.INSTANCE.dragon.breathRadius, 2, 15)
            .setDefaultValue(6)
            .setSaveConsumer(v -> ModConfig.INSTANCE.dragon.breathRadius = v).build());
        magic.addEntry(scDragon.build());

        // The venom group writes a cloud radius and a poison duration into
        // ModConfig.INSTANCE.venom.
        SubCategoryBuilder scVenom = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.venom_mace"));
        scVenom.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.venom.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.venom.enabled = v).build());
        scVenom.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cloud_radius"),
                ModConfig.INSTANCE.venom.cloudRadius, 2, 15)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.venom.cloudRadius = v).build());
        scVenom.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.poison_duration"),
                ModConfig.INSTANCE.venom.poisonDurationSeconds, 1, 30)
            .setDefaultValue(6)
            .setSaveConsumer(v -> ModConfig.INSTANCE.venom.poisonDurationSeconds = v).build());
        magic.addEntry(scVenom.build());

        // The spectral group's sliders use wider ranges than most, as the next two entries show.
        SubCategoryBuilder scSpec = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.spectral_mace"));
        scSpec.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.spectral.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.spectral.enabled = v).build());
        // This writes spectral.flareRadius, not solar.flareRadius. The range is 3 to 25 with a
        // default of 12, and the label key here is flare_radius, not the solar group's
        // solar_flare_radius.
        scSpec.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.flare_radius"),
                ModConfig.INSTANCE.spectral.flareRadius, 3, 25)
            .setDefaultValue(12)
            .setSaveConsumer(v -> ModConfig.INSTANCE.spectral.flareRadius = v).build());
        // The invisibility duration runs from 1 to 30 with a default of 10, and is written to
        // spectral.invisibilityDurationSeconds.
        scSpec.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.invis_duration"),
                ModConfig.INSTANCE.spectral.invisibilityDurationSeconds, 1, 30)
            .setDefaultValue(10)
            .setSaveConsumer(v -> ModConfig.INSTANCE.spectral.invisibilityDurationSeconds = v).build());
        magic.addEntry(scSpec.build());

        // ── Physical Maces Category ───────────────────────────────────────────

        ConfigCategory physical = builder.getOrCreateCategory(
            class_2561.method_43471("config.mace_arsenal.category.physical")
        );

        // The titan group starts the Physical tab, which holds six mace groups, the most of any
        // tab.
        SubCategoryBuilder scTitan = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.titan_mace"));
        scTitan.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.titan.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.titan.enabled = v).build());
        // Typed damage from 1.0 to 30.0, default 8.0.
        scTitan.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.armor_break_damage"),
                ModConfig.INSTANCE.titan.armorBreakDamage)
            .setDefaultValue(8.0)
            .setMin(1.0).setMax(30.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.titan.armorBreakDamage = v).build());
        scTitan.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.quake_radius"),
                ModConfig.INSTANCE.titan.quakeRadius, 2, 15)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.titan.quakeRadius = v).build());
        physical.addEntry(scTitan.build());

        // The netherite group writes an extra smash damage and a resistance duration into
        // ModConfig.INSTANCE.netherite.
        SubCategoryBuilder scNeth = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.netherite_mace"));
        scNeth.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.netherite.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.netherite.enabled = v).build());
        // Typed damage from 1.0 to 40.0, default 10.0. The emerald illager bonus below uses the
        // same range and default.
        scNeth.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.extra_smash_damage"),
                ModConfig.INSTANCE.netherite.extraSmashDamage)
            .setDefaultValue(10.0)
            .setMin(1.0).setMax(40.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.netherite.extraSmashDamage = v).build());
        scNeth.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.resistance_duration"),
                ModConfig.INSTANCE.netherite.resistanceDurationSeconds, 1, 30)
            .setDefaultValue(10)
            .setSaveConsumer(v -> ModConfig.INSTANCE.netherite.resistanceDurationSeconds = v).build());
        physical.addEntry(scNeth.build());

        // The magnetic group writes two radii into ModConfig.INSTANCE.magnetic: magnetRadius from
        // 3 to 25 (default 9) and empRadius from 2 to 15 (default 7).
        SubCategoryBuilder scMag = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.magnetic_mace"));
        scMag.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.magnetic.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.magnetic.enabled = v).build());
        scMag.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.magnet_radius"),
                ModConfig.INSTANCE.magnetic.magnetRadius, 3, 25)
            .setDefaultValue(9)
            .setSaveConsumer(v -> ModConfig.INSTANCE.magnetic.magnetRadius = v).build());
        scMag.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.emp_radius"),
                ModConfig.INSTANCE.magnetic.empRadius, 2, 15)
            .setDefaultValue(7)
            .setSaveConsumer(v -> ModConfig.INSTANCE.magnetic.empRadius = v).build());
        physical.addEntry(scMag.build());

        // The midas group writes a chance slider and a duration into ModConfig.INSTANCE.midas.
        SubCategoryBuilder scMidas = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.midas_mace"));
        scMidas.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.midas.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.midas.enabled = v).build());
        // The chance slider runs from 5 to 100 with a default of 50. Zero cannot be chosen here;
        // turning the effect off is left to the enable toggle above.
        scMidas.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.gold_drop_chance"),
                ModConfig.INSTANCE.midas.goldDropChance, 5, 100)
            .setDefaultValue(50)
            .setSaveConsumer(v -> ModConfig.INSTANCE.midas.goldDropChance = v).build());
        // The luck duration allows up to 60, twice the usual 30 cap for durations, with a default
        // of 15.
        scMidas.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.luck_duration"),
                ModConfig.INSTANCE.midas.luckDurationSeconds, 1, 60)
            .setDefaultValue(15)
            .setSaveConsumer(v -> ModConfig.INSTANCE.midas.luckDurationSeconds = v).build());
        physical.addEntry(scMidas.build());

        // The emerald group pairs a typed damage bonus with a drop chance slider.
        SubCategoryBuilder scEm = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.emerald_mace"));
        scEm.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.emerald.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.emerald.enabled = v).build());
        scEm.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.illager_bonus_damage"),
                ModConfig.INSTANCE.emerald.illagerDamageBonus)
            .setDefaultValue(10.0)
            .setMin(1.0).setMax(40.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.emerald.illagerDamageBonus = v).build());
        // Same 5 to 100 range as the midas chance, but with a default of 40. It is written to
        // emerald.emeraldDropChance.
        scEm.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.emerald_drop_chance"),
                ModConfig.INSTANCE.emerald.emeraldDropChance, 5, 100)
            .setDefaultValue(40)
            .setSaveConsumer(v -> ModConfig.INSTANCE.emerald.emeraldDropChance = v).build());
        physical.addEntry(scEm.build());

        // The honey group writes a trap radius (2 to 15, default 5) and a slow duration (1 to 30,
        // default 7) into ModConfig.INSTANCE.honey.
        SubCategoryBuilder scHoney = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.honey_mace"));
        scHoney.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.honey.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.honey.enabled = v).build());
        scHoney.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.honey_trap_radius"),
                ModConfig.INSTANCE.honey.trapRadius, 2, 15)
            .setDefaultValue(5)
            .setSaveConsumer(v -> ModConfig.INSTANCE.honey.trapRadius = v).build());
        scHoney.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.honey_slow_duration"),
                ModConfig.INSTANCE.honey.slowDurationSeconds, 1, 30)
            .setDefaultValue(7)
            .setSaveConsumer(v -> ModConfig.INSTANCE.honey.slowDurationSeconds = v).build());
        physical.addEntry(scHoney.build());

        // ── Fusion Maces Category ─────────────────────────────────────────────

        ConfigCategory fusion = builder.getOrCreateCategory(
            class_2561.method_43471("config.mace_arsenal.category.fusion")
        );

        // ModConfig.INSTANCE.elemental is the config section for this fusion mace. It is unrelated
        // to the local ConfigCategory variable named elemental that holds the Elemental tab. The
        // same name overlap exists between ModConfig.INSTANCE.cosmic and the local variable
        // cosmic.
        SubCategoryBuilder scElem = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.elemental_mace"));
        // Four of the five fusion groups have only this on/off toggle and nothing else to tune.
        scElem.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.elemental.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.elemental.enabled = v).build());
        fusion.addEntry(scElem.build());

        SubCategoryBuilder scCosmic = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.cosmic_mace"));
        scCosmic.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.cosmic.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.cosmic.enabled = v).build());
        fusion.addEntry(scCosmic.build());

        SubCategoryBuilder scDark = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.dark_mace"));
        scDark.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.dark.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.dark.enabled = v).build());
        fusion.addEntry(scDark.build());

        SubCategoryBuilder scColossus = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.colossus_mace"));
        scColossus.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.colossus.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.colossus.enabled = v).build());
        fusion.addEntry(scColossus.build());

        // The mega group is the only fusion group with numeric settings.
        SubCategoryBuilder scMega = eb.startSubCategory(
            class_2561.method_43471("item.mace_arsenal.mega_mace"));
        scMega.add(eb.startBooleanToggle(
                class_2561.method_43471("config.mace_arsenal.enable_perks"),
                ModConfig.INSTANCE.mega.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> ModConfig.INSTANCE.mega.enabled = v).build());
        // The only damage field whose minimum is 5.0 instead of 1.0. The range runs to 60.0, and
        // the default is 25.0, the highest damage default in the screen.
        scMega.add(eb.startDoubleField(
                class_2561.method_43471("config.mace_arsenal.cataclysm_damage"),
                ModConfig.INSTANCE.mega.cataclysmDamage)
            .setDefaultValue(25.0)
            .setMin(5.0).setMax(60.0)
            .setSaveConsumer(v -> ModConfig.INSTANCE.mega.cataclysmDamage = v).build());
        // The radius runs from 5 to 25 with a default of 12, a higher minimum than any other
        // radius here.
        scMega.add(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cataclysm_radius"),
                ModConfig.INSTANCE.mega.cataclysmRadius, 5, 25)
            .setDefaultValue(12)
            .setSaveConsumer(v -> ModConfig.INSTANCE.mega.cataclysmRadius = v).build());
        fusion.addEntry(scMega.build());

        // ── Artifact Cooldowns Category ──────────────────────────────────────

        ConfigCategory artifacts = builder.getOrCreateCategory(
            class_2561.method_43471("config.mace_arsenal.category.artifacts")
        );

        // Artifact cooldowns are added directly to the tab, with no sub-categories or toggles.
        // Each uses the same slider chain with the default and the consumer written on one line.
        // Here the range is 5 to 120 and the default is 30.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.bloodthorn"),
                ModConfig.INSTANCE.artifacts.bloodthornCooldownSeconds, 5, 120)
            .setDefaultValue(30).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.bloodthornCooldownSeconds = v).build());
        // The minimum is 10 rather than 5, so this cooldown cannot be set below 10 from the
        // screen. The default is 45.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.heart"),
                ModConfig.INSTANCE.artifacts.heartCooldownSeconds, 10, 120)
            .setDefaultValue(45).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.heartCooldownSeconds = v).build());
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.manta"),
                ModConfig.INSTANCE.artifacts.mantaCooldownSeconds, 5, 90)
            .setDefaultValue(30).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.mantaCooldownSeconds = v).build());
        // Range 10 to 180, default 80.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.sniper_rifle"),
                ModConfig.INSTANCE.artifacts.sniperRifleCooldownSeconds, 10, 180)
            .setDefaultValue(80).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.sniperRifleCooldownSeconds = v).build());
        // Range 15 to 240, default 90, the second-widest artifact range.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.soul_requiem"),
                ModConfig.INSTANCE.artifacts.soulRequiemCooldownSeconds, 15, 240)
            .setDefaultValue(90).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.soulRequiemCooldownSeconds = v).build());
        // The quas, wex and exort cooldowns share the same 3 to 60 range but have different
        // defaults: 10, 15 and 20.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.quas"),
                ModConfig.INSTANCE.artifacts.quasCooldownSeconds, 3, 60)
            .setDefaultValue(10).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.quasCooldownSeconds = v).build());
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.wex"),
                ModConfig.INSTANCE.artifacts.wexCooldownSeconds, 3, 60)
            .setDefaultValue(15).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.wexCooldownSeconds = v).build());
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.exort"),
                ModConfig.INSTANCE.artifacts.exortCooldownSeconds, 3, 60)
            .setDefaultValue(20).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.exortCooldownSeconds = v).build());
        // Range 5 to 90, default 35.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.abyssal"),
                ModConfig.INSTANCE.artifacts.abyssalCooldownSeconds, 5, 90)
            .setDefaultValue(35).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.abyssalCooldownSeconds = v).build());
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.astral"),
                ModConfig.INSTANCE.artifacts.astralCooldownSeconds, 5, 60)
            .setDefaultValue(20).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.astralCooldownSeconds = v).build());
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.eclipse"),
                ModConfig.INSTANCE.artifacts.eclipseCooldownSeconds, 5, 90)
            .setDefaultValue(25).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.eclipseCooldownSeconds = v).build());
        // Although it is shown in this tab, this slider reads and writes
        // ModConfig.INSTANCE.blackKingBar.cooldownSeconds, not a field of
        // ModConfig.INSTANCE.artifacts. Moving it or copying its pattern must keep that separate
        // section.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.bkb"),
                ModConfig.INSTANCE.blackKingBar.cooldownSeconds, 10, 180)
            .setDefaultValue(60).setSaveConsumer(v -> ModConfig.INSTANCE.blackKingBar.cooldownSeconds = v).build());
        // The widest range in the screen, 15 to 300, with a default of 120.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.refresher"),
                ModConfig.INSTANCE.artifacts.refresherCooldownSeconds, 15, 300)
            .setDefaultValue(120).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.refresherCooldownSeconds = v).build());
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.vyse"),
                ModConfig.INSTANCE.artifacts.vyseCooldownSeconds, 5, 120)
            .setDefaultValue(35).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.vyseCooldownSeconds = v).build());
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.dagon"),
                ModConfig.INSTANCE.artifacts.dagonCooldownSeconds, 3, 60)
            .setDefaultValue(15).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.dagonCooldownSeconds = v).build());
        // The lowest artifact minimum is 2, so this is the shortest cooldown the screen can store
        // for any artifact. The default is 12.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.harpoon"),
                ModConfig.INSTANCE.artifacts.harpoonCooldownSeconds, 2, 60)
            .setDefaultValue(12).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.harpoonCooldownSeconds = v).build());
        // This is the last entry before the builder turns all the tabs into the returned screen.
        // Any entry added after the return line would never be reached.
        artifacts.addEntry(eb.startIntSlider(
                class_2561.method_43471("config.mace_arsenal.cooldown.blade_mail"),
                ModConfig.INSTANCE.artifacts.bladeMailCooldownSeconds, 5, 90)
            .setDefaultValue(25).setSaveConsumer(v -> ModConfig.INSTANCE.artifacts.bladeMailCooldownSeconds = v).build());

        // ── Build ─────────────────────────────────────────────────────────────
        return builder.build();
    }
}
