/*
 * Starts the mod through the host and checks what it registers, then tests how ModConfig loads and
 * saves the JSON file in the loader's config directory. Tests that change settings either write
 * JSON straight to the file and call ModConfig.load, or edit entries on the Cloth Config screen
 * and save it. They then look for the effect of the setting on item behaviour in a new host.
 * restoreDefaults runs after each test and puts a fresh default ModConfig into INSTANCE and into
 * the file, so a setting from one test does not carry into the next.
 */
package com.alvevik;

import static com.alvevik.HostSteps.secondZombieAt;
import static org.junit.jupiter.api.Assertions.*;

import com.alvevik.block.ModBlocks;
import com.alvevik.config.ModConfig;
import com.alvevik.item.ModItems;
import com.alvevik.network.DoubleJumpPayload;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.FieldEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1747;
import net.minecraft.class_1588;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StartAndConfigTest {
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("mace_arsenal.json");

    @AfterEach
    void restoreDefaults() {
        ModConfig.INSTANCE = new ModConfig();
        // Writing the defaults back matters because later tests read the file again through load.
        ModConfig.save();
    }

    @Test
    void startRegistersBlocksItemsGroupsAndPayload() throws Exception {
        ExampleHost.startMod();
        // Both ore blocks are in the block registry under the mod's ids, and their block items
        // place those same block objects.
        assertSame(ModBlocks.ASTRALITE_ORE, class_7923.field_41175.get(AlveVikMod.id("astralite_ore")));
        assertSame(ModBlocks.DEEPSLATE_ASTRALITE_ORE, class_7923.field_41175.get(AlveVikMod.id("deepslate_astralite_ore")));
        assertSame(ModBlocks.ASTRALITE_ORE, ((class_1747) ExampleHost.item("astralite_ore")).block);
        assertSame(ModBlocks.DEEPSLATE_ASTRALITE_ORE, ((class_1747) ExampleHost.item("deepslate_astralite_ore")).block);
        int items = 0;
        // Walks the public fields of ModItems by reflection and keeps only those of item type.
        // f.get(null) reads the static value, and the field name labels any failure.
        for (Field f : ModItems.class.getFields()) {
            if (f.getType() != class_1792.class) continue;
            class_1792 item = (class_1792) f.get(null);
            class_2960 id = class_7923.field_41178.method_10221(item);
            assertEquals(AlveVikMod.MOD_ID, id.method_12836(), f.getName());
            // Each item's id must be in the mod's namespace and must look up to the very same
            // object.
            assertSame(item, class_7923.field_41178.get(id), f.getName());
            items++;
        }
        // A lower bound, so adding items does not break the test.
        assertTrue(items >= 148, "items: " + items);
        // List equality compares order too, so each creative group must list its items exactly as
        // the matching ALL_ list does.
        assertEquals(ModItems.ALL_MACES, group("maces").items());
        assertEquals(ModItems.ALL_ARTIFACTS, group("artifacts").items());
        assertEquals(ModItems.ALL_TALISMANS, group("talismans").items());
        // The double-jump payload must be registered for client-to-server sending.
        assertTrue(PayloadTypeRegistry.playC2S().isRegistered(DoubleJumpPayload.TYPE));
    }

    static class_1761 group(String path) {
        return class_7923.field_44687.get(AlveVikMod.id(path));
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws Exception {
        ExampleHost.startMod();
        assertTrue(Files.exists(FILE));
        Files.delete(FILE);
        ModConfig.load();
        // Compares JSON trees, not text, so formatting may differ but every value must match a
        // Gson serialization of a new ModConfig.
        assertEquals(new Gson().toJsonTree(new ModConfig()), JsonParser.parseString(Files.readString(FILE)));
    }

    @Test
    void editedFileSwitchesMacePerksOff() throws Exception {
        ExampleHost host = new ExampleHost();
        // A file that sets only masterPerksEnabled; load must read it even with the other keys
        // absent.
        Files.writeString(FILE, "{\"masterPerksEnabled\": false}");
        ModConfig.load();
        assertFalse(ModConfig.INSTANCE.masterPerksEnabled);
        host.hold("firestorm_mace");
        assertTrue(host.smash(host.zombie));
        assertEquals(0, host.zombie.fireTicks());
        // With perks off, the firestorm smash sets no fire ticks and leaves air at the zombie's
        // block position.
        assertEquals(class_2246.AIR.method_9564(), host.world.method_8320(host.zombie.method_24515()));
    }

    @Test
    void brokenFileKeepsDefaultsAndLogsError() throws Exception {
        ExampleHost.startMod();
        // Truncated JSON that cannot be parsed.
        Files.writeString(FILE, "{\"masterPerksEnabled\": false, \"firestorm\": {");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured to read the error log and put back in finally, so a failing load
        // cannot leave it redirected.
        System.setErr(new PrintStream(log, true));
        try {
            ModConfig.load();
        } finally {
            System.setErr(err);
        }
        // The half-read masterPerksEnabled false is not applied; the default true stays.
        assertTrue(ModConfig.INSTANCE.masterPerksEnabled);
        assertTrue(log.toString().contains("Failed to load Mace Arsenal configuration"), log.toString());
    }

    /** Sets the entry named {@code name} in the category or sub-category titled {@code group}, as the user would. */
    @SuppressWarnings("unchecked")
    static <T extends Comparable<T>> void set(class_437 screen, String group, String name, T value) {
        // Top-level entries match when the category title equals group. A sub-category's children
        // match when the sub-category's name equals group; e == f holds only for the single-entry
        // list of a plain entry. The first match is set and returns, and no match fails with group
        // / name.
        for (ConfigCategory c : ((ConfigScreen) screen).categories())
            for (AbstractConfigListEntry<?> e : c.entries())
                for (AbstractConfigListEntry<?> f : e instanceof SubCategoryListEntry sub ? sub.getValue() : List.<AbstractConfigListEntry<?>>of(e))
                    if ((e == f ? c.title() : e.getFieldName()).getString().equals(group) && f.getFieldName().getString().equals(name)) {
                        ((FieldEntry<T>) f).setValue(value);
                        return;
                    }
        fail(group + " / " + name);
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void bkbCooldownMagneticAndTectonicSwitchesAndMegaCataclysmReachTheItems(boolean viaScreen) throws Exception {
        ExampleHost host = new ExampleHost();
        // Both paths end with the same five settings. The screen path writes only tectonic to the
        // file and sets the other four on the screen, so it also checks that a value from the file
        // survives a save from the screen.
        Files.writeString(FILE, viaScreen ? "{\"tectonic\": {\"enabled\": false}}" : "{\"blackKingBar\": {\"cooldownSeconds\": 30}, \"magnetic\":"
                + " {\"enabled\": false}, \"tectonic\": {\"enabled\": false}, \"mega\": {\"cataclysmDamage\": 6.0, \"cataclysmRadius\": 5}}");
        ModConfig.load();
        if (viaScreen) {
            // startMod returns the entry points; the first one's factory builds the screen with a
            // null parent.
            class_437 screen = ExampleHost.startMod().get(0).getModConfigScreenFactory().create(null);
            set(screen, "Artifact Cooldowns", "Black King Bar Cooldown (seconds)", 30);
            set(screen, "Magnetic Mace", "Enable Perks", false);
            set(screen, "Mega Mace", "Cataclysm Damage", 6.0);
            set(screen, "Mega Mace", "Cataclysm Radius (blocks)", 5);
            ((ConfigScreen) screen).save();
            // Reloads so INSTANCE holds what the screen saved to the file.
            ModConfig.load();
        }
        host.hold("black_king_bar");
        host.use();
        // 30 seconds of cooldown times 20 gives 600 ticks.
        assertEquals(600, host.player.method_7357().remaining(host.player.method_6047()));
        for (String mace : List.of("magnetic_mace", "tectonic_mace")) {
            host.spawnZombie();
            host.hold(mace);
            assertTrue(host.smash(host.zombie));
            // A fresh zombie for each mace; with that mace's perks off, the smash leaves it with
            // no effects.
            assertTrue(host.zombie.method_6026().isEmpty(), mace + " " + host.zombie.method_6026());
        }
        class_1588 near = secondZombieAt(host, 2.5, 3.5), far = secondZombieAt(host, 8.5, 3.5);
        host.spawnZombie();
        host.hold("mega_mace");
        assertTrue(host.smash(host.zombie));
        // Cataclysm with damage 6 and radius 5 takes the near zombie from 20 to 14 and leaves the
        // far one at 20.
        assertEquals(14, near.method_6032(), 1e-3);
        assertEquals(20, far.method_6032(), 1e-3);
    }
}
