/*
 * Tests the Speed Boots double jump, item tooltips and both config screens, driven through the
 * class_310 client. A jump made by a client player in its own world is checked against host.player
 * and host.zombie in the ExampleHost world. Tests share the client, the loaded-mod flag and
 * ModConfig.INSTANCE along with its JSON file, so restore resets all of them after each test. The
 * config tests read values from Cloth Config entries and compare them with the saved file.
 */
package com.alvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.alvevik.client.gui.MaceConfigFallbackScreen;
import com.alvevik.config.ModConfig;
import com.alvevik.item.ModItems;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.FieldEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ClientJobsTest {
    /**
     * This is the file that ModConfig.save writes and that the config tests read back.
     */
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("mace_arsenal.json");
    final ExampleHost host = new ExampleHost();
    final class_310 client = class_310.method_1551();
    final class_437 parent = new class_437(class_2561.method_43470("Mods")) {};

    /**
     * Runs after every test because the client, the loader flag and the config are shared. It
     * clears the player and the screen, releases the jump key, and writes a default config back to
     * the file.
     */
    @AfterEach
    void restore() {
        client.field_1724 = null;
        client.field_1690.field_1903.setPressed(false);
        client.method_1507(null);
        FabricLoader.getInstance().setModLoaded("cloth-config", true);
        ModConfig.INSTANCE = new ModConfig();
        ModConfig.save();
    }

    /** A client player with Speed Boots standing on a stone block of the client world, seen once on the ground. */
    class_746 clientPlayerOnGround() {
        class_1937 world = new class_1937(true);
        world.method_8501(new class_2338(0, 0, 0), class_2246.STONE.method_9564());
        class_746 p = new class_746(world, "Steve");
        world.method_8649(p);
        p.equip(class_1304.field_6166, new class_1799(ModItems.SPEED_BOOTS));
        p.method_5814(0.5, 1, 0.5);
        // The player is ticked twice before the ground check, then a client tick runs with it set
        // as field_1724, so it has been seen once on the ground.
        p.method_5773();
        p.method_5773();
        assertTrue(p.method_24828());
        client.field_1724 = p;
        client.tick();
        return p;
    }

    void jumpInAir(class_746 p) {
        // The player is placed 3 blocks above the stone so the jump starts in the air. The key is
        // held for one client tick and released for the next.
        p.method_5814(0.5, 4, 0.5);
        p.method_5773();
        client.field_1690.field_1903.setPressed(true);
        client.tick();
        client.field_1690.field_1903.setPressed(false);
        client.tick();
    }

    @ParameterizedTest
    @CsvSource({"false, 800, 0.72, 0.6", "true, 300, 0.95, 1.2"})
    void doubleJumpLeapsAndServerJumps(boolean aghanim, int cooldown, double up, double push) {
        class_746 p = clientPlayerOnGround();
        class_1799 boots = new class_1799(ModItems.SPEED_BOOTS);
        host.player.equip(class_1304.field_6166, boots);
        if (aghanim) host.player.method_31548().setStack(5, new class_1799(ModItems.AGHANIMS_SCEPTER));
        jumpInAir(p);
        // Client-side velocity is the same with or without the scepter (0.72 up, 0.75 along z);
        // only the server-side values below change.
        assertEquals(0.72, p.method_18798().field_1351, 1e-9);
        assertEquals(0.75, p.method_18798().field_1350, 1e-9);
        assertEquals(up, host.player.method_18798().field_1351, 1e-9);
        assertEquals(cooldown, host.player.method_7357().remaining(boots));
        // host.zombie is pushed along z by 0.6, or by 1.2 with the scepter.
        assertEquals(push, host.zombie.method_18798().field_1350, 1e-9);
        // Only with the scepter does host.player gain a field_5904 effect at amplifier 3.
        assertEquals(aghanim, host.player.method_6026().stream().anyMatch(e -> e.method_5579() == class_1294.field_5904 && e.amplifier() == 3));
    }

    @Test
    void noSecondJumpBeforeLandingNorWhileBootsCoolDown() {
        class_746 p = clientPlayerOnGround();
        jumpInAir(p);
        // Zeroing velocity and jumping in the air again without landing must not leap, so y stays
        // negative.
        p.method_18800(0, 0, 0);
        jumpInAir(p);
        assertTrue(p.method_18798().field_1351 < 0);

        class_746 q = clientPlayerOnGround();
        // A 100-tick cooldown on the boots in the feet slot blocks even the first double jump.
        q.method_7357().method_62835(q.method_6118(class_1304.field_6166), 100);
        jumpInAir(q);
        assertTrue(q.method_18798().field_1351 < 0);
    }

    static List<String> tooltip(class_1792 item) {
        // Tooltip lines are rendered to plain strings using the DEFAULT context and the BASIC
        // type.
        return new class_1799(item).tooltipLines(class_1792.class_9635.DEFAULT, class_1836.BASIC).stream().map(class_2561::getString).toList();
    }

    @Test
    void tooltipHasOwnAndAghanimLines() {
        // The first five entries are the item's own, the sixth is the Aghanim heading, and the
        // last is its indented detail.
        assertEquals(List.of("Blink Dagger", "Right-click: teleport up to 16 blocks where you look",
                "You land just short of walls, never inside blocks", "Hitting with it costs durability", "Cooldown: 12s",
                "Aghanim's Scepter (not carried):",
                "  §eRange 28 blocks; landing sends a shockwave dealing 10 damage within 4.5 blocks; cooldown 4s"),
                tooltip(ModItems.BLINK_DAGGER));
        assertFalse(tooltip(ModItems.FIRESTORM_MACE).stream().anyMatch(l -> l.startsWith("Aghanim")));
        // A client player set as field_1724 with the scepter in slot 3 turns the heading into
        // "(active)".
        clientPlayerOnGround().method_31548().setStack(3, new class_1799(ModItems.AGHANIMS_SCEPTER));
        assertEquals("Aghanim's Scepter (active):", tooltip(ModItems.BLINK_DAGGER).get(5));
    }

    @Test
    void everyItemTooltipIsEnglishWithOwnLines() throws Exception {
        for (Field f : ModItems.class.getFields()) {
            if (f.getType() != class_1792.class) continue;
            class_1792 item = (class_1792) f.get(null);
            List<String> lines = tooltip(item);
            // Only classes under com.alvevik must have more than one line. Every line in every
            // item must be translated, with no raw mace_arsenal. key left.
            boolean modClass = item.getClass().getName().startsWith("com.alvevik");
            assertTrue(!modClass || lines.size() > 1, f.getName() + " " + lines);
            for (String line : lines) assertFalse(line.contains("mace_arsenal."), f.getName() + ": " + line);
        }
    }

    /**
     * Flattens all categories breadth-first. Each entry is taken from the front; subcategories
     * append their children, and every other entry is cast to FieldEntry.
     */
    static List<FieldEntry<?>> fields(class_437 screen) {
        List<FieldEntry<?>> out = new ArrayList<>();
        List<AbstractConfigListEntry<?>> todo = new ArrayList<>();
        ((ConfigScreen) screen).categories().forEach(c -> todo.addAll(c.entries()));
        while (!todo.isEmpty()) {
            AbstractConfigListEntry<?> e = todo.remove(0);
            if (e instanceof SubCategoryListEntry sub) todo.addAll(sub.getValue());
            else out.add((FieldEntry<?>) e);
        }
        return out;
    }

    /** A value other than the current one: a flipped toggle, else the far end of the range. */
    static <T extends Comparable<T>> T change(FieldEntry<T> e) {
        T v = e.getValue();
        // Booleans flip. Other values move to the max, or to the min if already at the max; for
        // example, 10 in 0..60 becomes 60, and 60 becomes 0.
        Object next = v instanceof Boolean b ? !b : v.equals(e.getMax()) ? e.getMin() : e.getMax();
        @SuppressWarnings("unchecked") T t = (T) next;
        e.setValue(t);
        // Returns the value read back, so whatever the entry actually holds is what gets compared.
        return e.getValue();
    }

    @Test
    void clothScreenSavesEveryEntryIntoConfigAndFile() throws Exception {
        // The first startMod entry is used as the mod's ModMenuApi; with cloth-config marked
        // loaded, its factory builds the Cloth screen.
        class_437 screen = ExampleHost.startMod().get(0).getModConfigScreenFactory().create(parent);
        List<Object> changed = new ArrayList<>();
        for (FieldEntry<?> e : fields(screen)) changed.add(change(e));
        ((ConfigScreen) screen).save();
        // A new screen built after save must show every changed value, which proves the values
        // went into ModConfig and came back.
        List<Object> reopened = fields(ExampleHost.startMod().get(0).getModConfigScreenFactory().create(parent)).stream().map(FieldEntry::getValue).map(Object.class::cast).toList();
        assertEquals(changed, reopened);
        // masterPerksEnabled starts true, as the fallback test shows, so flipping it leaves it
        // false.
        assertFalse(ModConfig.INSTANCE.masterPerksEnabled);
        // The file must match Gson's JSON tree of the in-memory config exactly.
        assertEquals(new Gson().toJsonTree(ModConfig.INSTANCE), JsonParser.parseString(Files.readString(FILE)));
    }

    @Test
    void fallbackScreenTogglesMasterPerksAndReturnsToParent() throws Exception {
        // Marking cloth-config as not loaded makes the factory return the fallback screen; restore
        // turns the flag back on.
        FabricLoader.getInstance().setModLoaded("cloth-config", false);
        class_437 screen = ExampleHost.startMod().get(0).getModConfigScreenFactory().create(parent);
        assertInstanceOf(MaceConfigFallbackScreen.class, screen);
        client.method_1507(screen);
        // The first child is the toggle button, and the second returns to the parent.
        class_4185 toggle = (class_4185) screen.children().get(0);
        assertEquals("Master Perks: Enabled", toggle.message().getString());
        toggle.onPress();
        assertFalse(ModConfig.INSTANCE.masterPerksEnabled);
        assertEquals("Master Perks: Disabled", toggle.message().getString());
        // The toggle saves at once, so the file already holds false.
        assertTrue(Files.readString(FILE).contains("\"masterPerksEnabled\": false"));
        ((class_4185) screen.children().get(1)).onPress();
        assertSame(parent, client.currentScreen());
        client.method_1507(screen);
        // Calling method_25419 on the open screen also leaves parent as the current screen.
        screen.method_25419();
        assertSame(parent, client.currentScreen());
    }
}
