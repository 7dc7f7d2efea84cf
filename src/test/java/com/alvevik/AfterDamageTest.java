/*
 * Checks what items do after damage is dealt, using an ExampleHost world with player p and zombie
 * z. Each test equips or holds an item and makes one side hit the other through playerHits or
 * HostSteps.zombieHits. It then reads health, velocity, active effects as text via fx, and item
 * entities in the world. The parameterized test covers per-item hit reactions; the other tests
 * cover the salve interrupt, the nullifier, corruption and kill drops.
 */
package com.alvevik;

import static com.alvevik.HostSteps.zombieHits;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** AFTER_DAMAGE reactions of both sides and the AFTER_DEATH Emerald Mace drop, fired by the stand-in's damage code. */
class AfterDamageTest {
    final ExampleHost h = new ExampleHost();
    final class_3222 p = h.player;
    final class_1588 z = h.zombie;
    final class_3218 w = h.world;

    /**
     * Zeroing field_6008 before every hit lets back-to-back hits in the same tick all apply. The
     * source built by method_48802(p) names the player as the attacker, so attacker-side reactions
     * run.
     */
    void playerHits(float amount) { z.field_6008 = 0; z.method_64397(w, w.method_48963().method_48802(p), amount); }
    /**
     * Effects are compared as rendered text, so assertions use contains on strings such as
     * "slowness x2, 40 ticks".
     */
    static String fx(class_1309 e) { return e.method_6026().toString(); }

    /**
     * The player gets the item (in hand, hand and right click, chest slot or inventory) and either the zombie hits the
     * player for 8 or the player hits the (100 HP) zombie for 8; the zombie then lost {@code zombieLoss} on top of the
     * player's hit, shows {@code zombieEffect} and the player (20 HP, or 10 when attacking) gained {@code playerGain}.
     * Rolled reactions are retried until their effect shows.
     */
    @ParameterizedTest
    @CsvSource({
            "mjollnir_mace, use, false, 10, 'slowness x2, 40 ticks', 0",
            "assault_cuirass, chest, false, 8, 'slowness x2, 100 ticks', 0",
            "blade_mail, use, false, 6.4, , 0",
            "mirror_armor, chest, false, 2, , 0",
            "lotus_orb, use, false, 8, , 0",
            "vampiric_talisman, hand, true, 0, , 1.6",
            "satanic_mask, hand, true, 0, , 2",
            "octarine_core, hand, true, 0, , 2",
            "skadi_orb, hand, true, 0, 'slowness x4, 60 ticks, minecraft:mining_fatigue x2, 60 ticks', 0",
            "anarchy_orb, hand, true, 4, 'weakness x2, 60 ticks', 0",
            "skull_basher, hand, true, 5, 'slowness x256, 25 ticks', 0",
            "diffusal_blade, hand, true, 5, , 0",
            "bonesmashing_hammer, hand, true, 25, 'blindness x1, 100 ticks', 0",
            "divine_rapier, inventory, true, 15, , 0"})
    void reactionsToAHit(String id, String how, boolean playerAttacks, float zombieLoss, String zombieEffect, float playerGain) {
        h.tick(10); // Mjollnir retaliates at most once in 10 ticks, counted from world time 0
        class_1799 stack = new class_1799(ExampleHost.item(id));
        if (!playerAttacks) p.setRotation(180, 0); // looking away: self-cast
        switch (how) {
            case "chest" -> p.equip(class_1304.field_6174, stack);
            // Only divine_rapier uses this case: it sits in inventory slot 2 rather than in a
            // hand.
            case "inventory" -> p.method_31548().setStack(2, stack);
            default -> p.equip(class_1304.field_6173, stack);
        }
        if (how.equals("use")) h.use();
        // Raising the base value to 100 lets method_6033(100) set full health, so 8 plus the
        // largest zombieLoss of 25 never kills the zombie.
        z.method_5996(class_5134.field_23716).baseValue = 100;
        // Up to 300 passes are made. Each pass resets both health values and calls method_6012 on
        // the zombie, so the asserts below see only the final pass. Rows with no expected effect
        // stop after a single pass.
        for (int i = 0; i < 300; i++) {
            z.method_6033(100);
            z.method_6012();
            p.method_6033(playerAttacks ? 10 : 20);
            if (playerAttacks) playerHits(8); else zombieHits(h, 8);
            if (zombieEffect == null || fx(z).contains(zombieEffect)) break;
        }
        if (zombieEffect != null) assertTrue(fx(z).contains(zombieEffect), fx(z));
        if (id.equals("skull_basher")) assertFalse(fx(z).contains("jump_boost"), fx(z));
        // For example, skull_basher gives 100 − 8 − 5 = 87, and blade_mail gives 100 − 0 − 6.4 =
        // 93.6 when the zombie is the attacker.
        assertEquals(100 - (playerAttacks ? 8 : 0) - zombieLoss, z.method_6032(), 1e-3);
        // The player starts each pass at 10 when attacking, or at 20 when hit for 8 (leaving 12).
        // For example, vampiric_talisman ends at 10 + 1.6 = 11.6.
        assertEquals((playerAttacks ? 10 : 12) + playerGain, p.method_6032(), 1e-3);
    }

    @Test
    void maceChestplateThrowsTheAttackerBack() {
        p.equip(class_1304.field_6174, new class_1799(ExampleHost.item("mace_chestplate")));
        zombieHits(h, 2);
        // After the zombie hits a player wearing the chestplate, the zombie moves 0.35 up and 1.2
        // along z.
        assertEquals(0.35, z.method_18798().field_1351, 1e-9);
        assertEquals(1.2, z.method_18798().field_1350, 1e-9);
    }

    @Test
    void damageInterruptsAHealingSalveUnlessItIsAghanimUpgraded() {
        h.hold("healing_salve");
        h.use();
        assertTrue(fx(p).contains("regeneration x4"));
        assertTrue(p.method_6047().method_7960(), "used up");
        zombieHits(h, 2);
        assertFalse(fx(p).contains("regeneration"));
        assertEquals("Healing interrupted!", p.messages.get(p.messages.size() - 1).getString());
        // With an Aghanim's Scepter in slot 2, a fresh salve survives the hit, and the
        // regeneration is now x5 for 240 ticks.
        p.method_31548().setStack(2, new class_1799(ExampleHost.item("aghanims_scepter")));
        h.hold("healing_salve");
        h.use();
        zombieHits(h, 2);
        assertTrue(fx(p).contains("regeneration x5, 240 ticks"), fx(p));
    }

    @Test
    void nullifiedTargetsTakeExtraMagicDamage() {
        h.hold("nullifier_blade");
        h.use();
        assertTrue(fx(z).contains("slowness x4"), "nullified: " + fx(z));
        // The item has 900 ticks of cooldown left right after use.
        assertEquals(900, p.method_7357().remaining(p.method_6047()));
        z.method_5996(class_5134.field_23716).baseValue = 100;
        z.method_6033(100);
        playerHits(8);
        // The nullified bonus is a flat 5 on this one hit, making 100 − 13 = 87.
        assertEquals(100 - 8 - 5, z.method_6032(), 1e-3, "5 more, once");
    }

    @Test
    void nullifierFindsNoTargetBehindAWall() {
        // Stone at (0, 2, 2) blocks line of sight, while the 20° yaw keeps the block ray clear, so
        // the wall check alone must reject the zombie.
        w.method_8501(new class_2338(0, 2, 2), class_2246.STONE.method_9564());
        p.setRotation(20, 0); // aiming past the block into open air, the zombie still in the cone
        h.hold("nullifier_blade");
        assertEquals(class_1269.field_5814, h.use());
        assertTrue(z.method_6026().isEmpty(), fx(z));
    }

    @Test
    void desolatorCorruptsOnHitAndCorruptedTargetsTakeAThirdMore() {
        h.hold("desolator");
        z.method_5996(class_5134.field_23716).baseValue = 100;
        z.method_6033(100);
        playerHits(10);
        assertEquals(90, z.method_6032(), 1e-3, "the corrupting hit itself is plain");
        // The second hit loses 10 plus 30 % of 10, so 90 − 13 = 77.
        playerHits(10);
        assertEquals(90 - 10 - 3, z.method_6032(), 1e-3, "30% of 10, once");
    }

    /**
     * Returns every item entity currently in the world, which is how the drop tests count loot.
     */
    List<class_1542> drops() { return w.entities().stream().filter(e -> e instanceof class_1542).map(e -> (class_1542) e).toList(); }

    @Test
    void emeraldMaceKillDropsEmeralds() {
        h.hold("emerald_mace");
        z.method_6033(1);
        assertTrue(h.hit(z));
        assertFalse(z.method_5805());
        List<class_1542> drops = drops();
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).stack.method_31574(class_1802.field_8687));
        // One stack of 15 to 79 emeralds with a pickup delay of 10.
        assertTrue(drops.get(0).stack.method_7947() >= 15 && drops.get(0).stack.method_7947() < 80);
        assertEquals(10, drops.get(0).pickupDelay());
    }

    @Test
    void killsWithoutTheEmeraldMaceInHandDropNothing() {
        // The emerald mace sits only in inventory slot 2 while titan_mace is in hand, so the kill
        // must drop nothing.
        p.method_31548().setStack(2, new class_1799(ExampleHost.item("emerald_mace")));
        h.hold("titan_mace");
        z.method_6033(1);
        h.hit(z);
        assertFalse(z.method_5805());
        assertTrue(drops().isEmpty());
    }
}
