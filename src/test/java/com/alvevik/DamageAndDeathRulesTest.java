/*
 * Drives item abilities through the host's damage and effect calls and checks which hits, deaths
 * and potion effects the mod lets through. Each test holds or carries an item and uses it. It then
 * calls hurt with a damage source and compares the boolean result, the health, the remaining
 * cooldown ticks, the effect list text and the last chat message. Time moves only through h.tick,
 * so each duration is checked by ticking up to its exact end. Before a hit that must count in
 * full, a test resets field_6008 to 0, as HostSteps.zombieHits does to get past the hurt cooldown.
 */
package com.alvevik;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** ALLOW_DAMAGE, ALLOW_DEATH and ALLOW_ADD rules, fired by the stand-in's damage and effect code. */
class DamageAndDeathRulesTest {
    final ExampleHost h = new ExampleHost();
    final class_3222 p = h.player;
    final class_1588 z = h.zombie;
    final class_3218 w = h.world;

    /**
     * Returns whether the damage went through; false means a rule cancelled it.
     */
    boolean hurt(class_1309 victim, class_1282 source, float amount) { return victim.method_64397(w, source, amount); }
    /**
     * The shooter fills both entity slots of the arrow source, so a reflecting item has an
     * attacker to send the damage back to.
     */
    class_1282 arrowFrom(class_1309 shooter) { return w.method_48963().of("arrow", shooter, shooter); }
    class_1799 carry(int slot, String id) {
        class_1799 s = new class_1799(ExampleHost.item(id));
        p.method_31548().setStack(slot, s);
        return s;
    }
    /**
     * Resolves a translation key the same way the mod's messages are built, so the assertions
     * follow the language text rather than a fixed string.
     */
    static String text(String key) { return class_2561.method_43471(key).getString(); }
    /**
     * The effect list as text; checks search it for pieces such as "regeneration x2, 400 ticks"
     * (id, amplifier, duration).
     */
    static String fx(class_1309 e) { return e.method_6026().toString(); }

    @Test
    void eulsCycloneBlocksAllDamageUntilItEnds() {
        h.hold("euls_scepter");
        h.use(); // the zombie in front is swept up
        assertEquals("Cyclone!", p.messages.get(p.messages.size() - 1).getString());
        // Casting the cyclone puts the held scepter on a 400-tick cooldown.
        assertEquals(400, p.method_7357().remaining(p.method_6047()));
        assertFalse(h.hit(z));
        assertFalse(hurt(z, w.method_48963().method_48831(), 5));
        // Neither the player's hit nor direct damage got through, so the zombie keeps all 20
        // health.
        assertEquals(20, z.method_6032());
        // After 50 ticks the cyclone has ended and hits land again.
        h.tick(50);
        assertTrue(h.hit(z));
        assertTrue(z.method_6032() < 20);
    }

    @Test
    void aDamageInsideTheHurtCooldownDealsOnlyWhatItHasOverTheHit() {
        h.hold("firestorm_mace");
        assertTrue(h.hit(z));
        // The firestorm mace hit takes 6 of the zombie's 20 health.
        assertEquals(14, z.method_6032());
        // Inside the hurt cooldown a 5 is refused because it is not above the last hit of 6. A 9
        // lands but deals only 9 - 6 = 3, which takes health from 14 to 11.
        assertFalse(hurt(z, w.method_48963().method_48831(), 5));
        assertTrue(hurt(z, w.method_48963().method_48831(), 9));
        assertEquals(11, z.method_6032());
        // After 10 ticks the cooldown is over and the next 5 counts in full: 11 to 6.
        h.tick(10);
        assertTrue(hurt(z, w.method_48963().method_48831(), 5));
        assertEquals(6, z.method_6032());
    }

    @ParameterizedTest
    @CsvSource({"mirror_armor, 100", "lotus_orb, 120"})
    void projectilesReturnToTheShooterWhileMatrixOrShellLasts(String id, int lasts) {
        p.setRotation(180, 0); // looking away: the Lotus Orb shells its user
        h.hold(id);
        h.use();
        // The 6-damage arrow is refused: the player stays at 20 and the shooting zombie takes the
        // 6 itself, going from 20 to 14. The lasts column is the number of ticks the effect holds.
        assertFalse(hurt(p, arrowFrom(z), 6));
        assertEquals(20, p.method_6032());
        assertEquals(14, z.method_6032());
        assertTrue(hurt(p, w.method_48963().method_48831(), 2), "only projectiles are reflected");
        h.tick(lasts);
        // Once the effect has run out, the same arrow hits the player, taking 20 down to 12 after
        // the earlier 2.
        assertTrue(hurt(p, arrowFrom(z), 6));
        assertEquals(12, p.method_6032());
    }

    @Test
    void ghostFormOnlyLetsBypassingDamageThrough() {
        h.hold("ghost_talisman");
        h.use();
        // Ghost form puts the held talisman on a 700-tick cooldown.
        assertEquals(700, p.method_7357().remaining(p.method_6047()));
        assertTrue(fx(p).contains("slow_falling"), fx(p));
        assertFalse(hurt(p, w.method_48963().method_48812(z), 4));
        assertFalse(hurt(p, arrowFrom(z), 4));
        // Of the three sources only this one passes during ghost form (20 to 16). After 100 ticks
        // the form ends, and a plain 4 takes the player to 12.
        assertTrue(hurt(p, w.method_48963().method_48829(), 4));
        h.tick(100);
        assertTrue(hurt(p, w.method_48963().method_48831(), 4));
        assertEquals(12, p.method_6032());
    }

    @Test
    void evasionFlutterDodgesEveryHitWhileHeldAndPassiveDodgesAboutAQuarter() {
        class_1799 talisman = h.hold("evasion_talisman");
        h.use();
        assertFalse(hurt(p, w.method_48963().method_48812(z), 4));
        assertEquals(text("message.mace_arsenal.evasion.dodged"), p.messages.get(p.messages.size() - 1).getString());
        // The 800-tick cooldown is checked after the dodge, once the flutter is active.
        assertEquals(800, p.method_7357().remaining(talisman));
        p.equip(class_1304.field_6173, class_1799.field_8037);
        p.method_31548().setStack(2, talisman);
        // Moved from the hand into slot 2, the talisman no longer dodges.
        assertTrue(hurt(p, w.method_48963().method_48831(), 1), "carried, not held: no dodge");
        // The flutter is over after 101 ticks, and the talisman goes back into the hand to test
        // only the passive dodge.
        h.tick(101);
        p.equip(class_1304.field_6173, talisman);
        int dodged = 0;
        // Each of the 400 tiny hits starts from a cleared hurt cooldown, so each is judged on its
        // own; 0.01 damage keeps the player alive. Accepting 50 to 150 dodges around the expected
        // 100 keeps random runs from failing.
        for (int i = 0; i < 400; i++) { p.field_6008 = 0; if (!hurt(p, w.method_48963().method_48831(), 0.01f)) dodged++; }
        assertTrue(dodged > 50 && dodged < 150, "dodged " + dodged + " of 400");
    }

    /** Drops the player from 10 blocks onto the floor next to the zombie. */
    void fall() {
        p.method_5814(0.5, 11, 0.5);
        // Ticks at most 40 times and stops as soon as the player is on the ground.
        for (int i = 0; i < 40 && !p.method_24828(); i++) h.tick(1);
        assertTrue(p.method_24828());
    }

    @Test
    void maceBootsNegateFallDamageAndStompNearbyMobs() {
        p.equip(class_1304.field_6166, new class_1799(ExampleHost.item("mace_boots")));
        fall();
        assertEquals(20, p.method_6032());
        // The boots keep the player at 20 while the zombie loses at least 8 health.
        assertTrue(z.method_6032() <= 20 - 8, "stomp damage 4 + half the fall, was " + (20 - z.method_6032()));
        assertTrue(z.method_23321() > 3.6, "pushed away from the landing point");
    }

    @Test
    void stormTalismanNegatesFallDamageWithoutStomp() {
        h.hold("storm_talisman");
        fall();
        assertEquals(20, p.method_6032());
        assertEquals(20, z.method_6032());
    }

    @Test
    void withoutBootsOrTalismanTheFallHurts() {
        fall();
        // Without either item the 10-block fall costs at least 7 health.
        assertTrue(p.method_6032() <= 20 - 7);
    }

    @Test
    void aTalismanOnCooldownIsSkippedAndTheNextOneSavesFromDeath() {
        // The storm talisman starts with 100 ticks of cooldown, so the titan talisman in slot 3 is
        // the one that must trigger.
        class_1799 storm = carry(2, "storm_talisman"), titan = carry(3, "titan_talisman");
        p.method_7357().method_62835(storm, 100);
        hurt(p, w.method_48963().method_48831(), 100);
        // A lethal 100 is turned into a revive at 8 health. The titan goes on 2400 ticks of
        // cooldown, and the storm's 100 ticks are untouched, so it was skipped rather than used.
        assertEquals(8, p.method_6032());
        assertEquals(2400, p.method_7357().remaining(titan));
        assertEquals(100, p.method_7357().remaining(storm));
        assertTrue(fx(p).contains("regeneration x2, 400 ticks") && fx(p).contains("absorption x3, 600 ticks")
                && fx(p).contains("fire_resistance x1, 800 ticks") && fx(p).contains("resistance x2, 100 ticks"), fx(p));
        assertEquals(text("message.mace_arsenal.talisman_totem"), p.messages.get(p.messages.size() - 1).getString());
        p.field_6008 = 0;
        // With both talismans cooling down, the second lethal hit gets through: absorption soaks
        // up part of it and the rest brings health to 0.
        hurt(p, w.method_48963().method_48831(), 100); // absorption, then the rest: no talisman left
        assertEquals(0, p.method_6032());
    }

    @ParameterizedTest
    @CsvSource({"titan_talisman, false, 8, 2400, message.mace_arsenal.talisman_totem",
            "eternity_talisman, false, 20, 2400, message.mace_arsenal.talisman_totem",
            "titan_talisman, true, 20, 1200, message.mace_arsenal.talisman_totem.aghanim"})
    void talismanReviveHealthAndCooldown(String id, boolean aghanim, float hp, int cooldown, String message) {
        class_1799 talisman = carry(2, id);
        if (aghanim) carry(3, "aghanims_scepter");
        hurt(p, w.method_48963().method_48831(), 100);
        assertEquals(hp, p.method_6032());
        assertEquals(cooldown, p.method_7357().remaining(talisman));
        assertEquals(aghanim, fx(p).contains("strength x2, 200 ticks"));
        assertEquals(text(message), p.messages.get(p.messages.size() - 1).getString());
    }

    @Test
    void unholyRageRevivesAtOneHealthOnlyWithAghanim() {
        h.hold("satanic_mask");
        h.use();
        hurt(p, w.method_48963().method_48831(), 100);
        // Without the scepter, Unholy Rage does not save the player from a lethal hit.
        assertEquals(0, p.method_6032());
        p.method_6033(20);
        // Full health and a cleared hurt cooldown, so the second lethal hit is judged like the
        // first, this time with the scepter carried.
        p.field_6008 = 0;
        carry(2, "aghanims_scepter");
        hurt(p, w.method_48963().method_48831(), 100);
        assertEquals(1, p.method_6032());
    }

    @Test
    void aeonDiskRecallsOnceThenCoolsDown() {
        class_1799 disk = carry(2, "aeon_disk");
        // A lethal mob hit triggers the carried disk: health 8, 1800 ticks of cooldown, resistance
        // x256 for 60 ticks, the zombie pushed away, and the triggered message.
        hurt(p, w.method_48963().method_48812(z), 100);
        assertEquals(8, p.method_6032());
        assertEquals(1800, p.method_7357().remaining(disk));
        assertTrue(fx(p).contains("resistance x256, 60 ticks"), fx(p));
        assertTrue(z.method_18798().field_1350 > 2, "enemies pushed away");
        assertEquals(text("message.mace_arsenal.aeon_disk.triggered"), p.messages.get(p.messages.size() - 1).getString());
        p.field_6008 = 0;
        // With the disk cooling down, the next lethal hit kills.
        hurt(p, w.method_48963().method_48831(), 100);
        assertEquals(0, p.method_6032());
    }

    @Test
    void blackKingBarBlocksHarmfulButNotBeneficialEffectsWhileActive() {
        h.hold("black_king_bar");
        h.use();
        // While the bar is active, poison is refused and speed is accepted.
        assertFalse(p.method_6092(new class_1293(class_1294.field_5899, 100)));
        assertTrue(p.method_6092(new class_1293(class_1294.field_5904, 100)));
        assertFalse(fx(p).contains("poison"));
        // The wait comes from the configured duration in seconds, times 20, plus one tick past the
        // end, so the test follows the config.
        h.tick(com.alvevik.config.ModConfig.INSTANCE.blackKingBar.durationSeconds * 20 + 1);
        assertTrue(p.method_6092(new class_1293(class_1294.field_5899, 100)));
        assertTrue(fx(p).contains("poison"));
    }
}
