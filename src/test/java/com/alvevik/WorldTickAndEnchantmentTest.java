/*
 * Runs the mod's per-world tick work and mace enchantments in the host world. Tests use an item,
 * move time with h.tick or by ticking the worlds directly, and read blocks, health, effects,
 * velocity and cooldowns at the exact tick a timer should fire. carry puts a stack in inventory
 * slot 2 for items that work while carried. mace holds a mace and adds the enchantment by mod id
 * only when the level is above 0. fx turns the effect list into text for contains checks.
 */
package com.alvevik;

import static com.alvevik.HostSteps.secondZombieAt;
import static org.junit.jupiter.api.Assertions.*;

import com.alvevik.config.ModConfig;
import com.alvevik.util.TemporaryBlockManager;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** END_WORLD_TICK managers and the mod's mace enchantments (data pack files found by id on a stack). */
class WorldTickAndEnchantmentTest {
    final ExampleHost h = new ExampleHost();
    final class_3222 p = h.player;
    final class_1588 z = h.zombie;
    final class_3218 w = h.world;

    class_1799 carry(String id) {
        class_1799 s = new class_1799(ExampleHost.item(id));
        p.method_31548().setStack(2, s);
        return s;
    }
    class_2248 block(int x, int y, int z) { return w.method_8320(new class_2338(x, y, z)).method_26204(); }
    static String fx(class_1309 e) { return e.method_6026().toString(); }

    @Test
    void temporaryBlocksRevertWhenTheirTimeIsUpUnlessReplaced() {
        // Bedrock placed inside the cage's footprint before the cage goes up.
        w.method_8501(new class_2338(-3, 1, 0), class_2246.field_9987.method_9564());
        h.hold("prison_trap");
        h.use(); // an obsidian cage around the player for 160 ticks
        assertEquals(class_2246.field_9987, block(-3, 1, 0), "bedrock is never replaced");
        assertEquals(class_2246.field_10540, block(0, 0, 0));
        assertEquals(class_2246.field_10540, block(4, 1, 0));
        // This cage block is replaced with stone, and ice registered for 170 ticks goes above the
        // cage, so two timers overlap.
        w.method_8501(new class_2338(4, 2, 0), class_2246.STONE.method_9564());
        TemporaryBlockManager.register(w, java.util.List.of(new class_2338(4, 3, 0)), class_2246.field_10384, 170); // ice over the cage
        h.tick(159);
        // At tick 159 the cage still stands.
        assertEquals(class_2246.field_10540, block(4, 1, 0));
        h.tick(1);
        // At tick 160 the cage reverts: the floor goes back to stone and the walls to air, but the
        // stone placed over a cage block is kept.
        assertEquals(class_2246.STONE, block(0, 0, 0));
        assertEquals(class_2246.AIR, block(4, 1, 0));
        assertEquals(class_2246.STONE, block(4, 2, 0), "a replaced block stays");
        h.tick(10);
        // At tick 170 the ice reverts to the air that was there before the cage, not to the cage's
        // obsidian.
        assertEquals(class_2246.AIR, block(4, 3, 0), "the later structure restores what was there before the cage");
    }

    @Test
    void timedEffectsEndInTheSecondWorldWhereTheyBegan() {
        // A second world on the same server, where Alex and a zombie use the items, to check that
        // timers act on the world they started in.
        class_3218 nether = new class_3218(h.server);
        class_3222 alex = new class_3222(h.server, nether, "Alex");
        alex.method_5814(0.5, 1, 0.5);
        nether.method_8649(alex);
        class_1588 zn = class_1299.ZOMBIE.method_5883(nether, class_3730.field_16461);
        zn.method_5814(0.5, 1, 3.5);
        nether.method_8649(zn);
        // Barrier wall, cyclone and soul rend, each used by Alex from the main hand in the second
        // world.
        for (String id : new String[] {"barrier_wall", "euls_scepter", "bloodthorn"}) {
            alex.equip(class_1304.field_6173, new class_1799(ExampleHost.item(id)));
            ExampleHost.item(id).method_7836(nether, alex, class_1268.field_5808);
        }
        class_2338 pos = new class_2338(0, 1, 3);
        // The same position in the host world gets a block, so a revert aimed at the wrong world
        // would show up here.
        w.method_8501(pos, class_2246.field_38420.method_9564());
        // Both worlds tick once per round, as the server would.
        for (int i = 0; i < 50; i++) { w.tick(); nether.tick(); }
        assertFalse(fx(zn).contains("slowness"), fx(zn)); // released from the cyclone
        for (int i = 50; i < 199; i++) { w.tick(); nether.tick(); }
        // The soul rend burst at tick 100 took the zombie from 20 to 12.
        assertEquals(12, zn.method_6032(), 1e-3); // the soul rend burst at tick 100
        assertEquals(class_2246.field_38420, nether.method_8320(pos).method_26204());
        // The wall lasts through 199 rounds and is gone after the 200th, while the host world's
        // block at the same position stays.
        w.tick(); nether.tick();
        assertEquals(class_2246.AIR, nether.method_8320(pos).method_26204());
        assertEquals(class_2246.field_38420, block(0, 1, 3));
    }

    @Test
    void soulRequiemWaveTravelsOutward() {
        class_1588 far = secondZombieAt(h, 0.5, 15.5);
        h.hold("soul_requiem");
        h.use();
        h.tick(10);
        // After 10 ticks the wave has reached the nearby zombie (down to 2 with slowness x4), but
        // not the one at 15.5, which is hit only after 20 ticks.
        assertEquals(2, z.method_6032());
        assertTrue(fx(z).contains("slowness x4, 15"), fx(z));
        assertEquals(20, far.method_6032());
        h.tick(10);
        assertEquals(2, far.method_6032());
        assertEquals(class_2561.method_43469("message.mace_arsenal.soul_requiem.active", 20).getString(),
                p.messages.get(p.messages.size() - 1).getString());
        assertTrue(fx(z).contains("darkness"), fx(z));
        // The cooldown is the configured seconds times 20, less the 20 ticks already passed.
        assertEquals(ModConfig.INSTANCE.artifacts.soulRequiemCooldownSeconds * 20 - 20, p.method_7357().remaining(p.method_6047()));
    }

    @Test
    void heartOfTarrasqueAddsHealthAndRegeneratesOnlyOutOfCombat() {
        carry("heart_of_tarrasque");
        h.tick(1);
        // Carrying the heart raises max health to 40 after one tick.
        assertEquals(40, p.method_6063());
        p.method_64397(w, w.method_48963().method_48831(), 10);
        // After 98 ticks the health is still 10. Another 21 ticks bring the first regeneration
        // step, to 11.2.
        h.tick(98); // checks each second, locked for 100 ticks after damage
        assertEquals(10, p.method_6032());
        h.tick(21);
        assertEquals(11.2, p.method_6032(), 1e-3);
        p.method_31548().setStack(2, class_1799.field_8037);
        // With slot 2 emptied, max health drops back to 20 on the next tick.
        h.tick(1);
        assertEquals(20, p.method_6063());
    }

    @Test
    void activeArmletDrainsHealthUntilItIsPutAway() {
        h.hold("armlet_of_mordiggian");
        h.use();
        // Activation raises health to 30, and 10 ticks of drain take it to 29.
        assertEquals(30, p.method_6032());
        h.tick(10);
        assertEquals(29, p.method_6032());
        p.equip(class_1304.field_6173, class_1799.field_8037);
        h.tick(1);
        assertEquals(20, p.method_6063());
        // Once the armlet is out of the hand, max health returns to 20 and health is cut down to
        // 20.
        assertEquals(20, p.method_6032());
    }

    @Test
    void radianceBurnsNearbyEnemiesEveryFiveSeconds() {
        carry("radiance");
        // No burn for 99 ticks; the 100th takes 4 health and sets 100 fire ticks.
        h.tick(99);
        assertEquals(20, z.method_6032());
        h.tick(1);
        assertEquals(16, z.method_6032());
        assertEquals(100, z.fireTicks());
    }

    @Test
    void speedBootsGiveMoreSpeedWithAghanimAndMoreStillSprinting() {
        p.equip(class_1304.field_6166, new class_1799(ExampleHost.item("speed_boots")));
        h.tick(1);
        // Boots alone give speed x2, adding the carried scepter gives x3, and sprinting as well
        // gives x4.
        assertTrue(fx(p).contains("speed x2"), fx(p));
        carry("aghanims_scepter");
        h.tick(1);
        assertTrue(fx(p).contains("speed x3"), fx(p));
        p.sprinting = true;
        h.tick(1);
        assertTrue(fx(p).contains("speed x4"), fx(p));
    }

    @Test
    void eulsCycloneHoldsTheTargetThenReleasesItCleansed() {
        h.hold("euls_scepter");
        h.use();
        h.tick(10);
        // While lifted, the zombie's vertical velocity is held at 0.02 and field_6017 stays 0.
        assertEquals(0.02, z.method_18798().field_1351, 1e-9);
        assertEquals(0, z.field_6017);
        // Effects added during the lift are removed on release at tick 50.
        z.method_6092(new class_1293(class_1294.field_5899, 200));
        z.method_6092(new class_1293(class_1294.field_5909, 200));
        h.tick(40);
        assertFalse(fx(z).contains("poison") || fx(z).contains("slowness"), fx(z));
    }

    @Test
    void eulsCycloneOnItsUserMarksTheLiftForTheirClient() {
        p.setRotation(180, 0); // looking away: self-cast
        h.hold("euls_scepter");
        h.use();
        assertTrue(p.field_6037);
        // The test clears the flag as if it had been sent; the next tick must set it again while
        // the cyclone lasts.
        p.field_6037 = false; // sent
        h.tick(1);
        assertTrue(p.field_6037);
    }

    @Test
    void bloodthornSoulRendBurstsForAShareOfTheDamageTaken() {
        h.hold("bloodthorn");
        h.use();
        z.method_5996(class_5134.field_23716).baseValue = 100;
        // Max and current health raised to 100, so the 40 damage from the player leaves the zombie
        // alive at 60.
        z.method_6033(100);
        z.method_64397(w, w.method_48963().method_48802(p), 40);
        h.tick(99);
        assertEquals(60, z.method_6032());
        h.tick(1);
        // The burst at tick 100 deals 12, which is 30% of the 40 taken; the cooldown has run 100
        // of its 600 ticks.
        assertEquals(60 - 12, z.method_6032(), 1e-3);
        assertEquals(600 - 100, p.method_7357().remaining(p.method_6047()));
    }

    @Test
    void bloodthornDropsTheCurseOfATargetThatDied() {
        h.hold("bloodthorn");
        h.use();
        z.method_64397(w, w.method_48963().method_48831(), 100); // dies and leaves the world
        h.tick(101);
        // After the zombie dies, the curse entry under its key is gone from ACTIVE_SOUL_REND after
        // 101 ticks.
        assertFalse(com.alvevik.item.BloodthornItem.ACTIVE_SOUL_REND.containsKey(z.method_5667()));
    }

    // ---- mace enchantments

    class_1799 mace(String id, String enchantment, int level) {
        class_1799 mace = h.hold(id);
        if (level > 0) mace.enchant(AlveVikMod.id(enchantment), level);
        return mace;
    }

    @Test
    void kineticShockwaveSmashPushesAndDamagesMobsAroundTheTarget() {
        mace("eclipse_mace", "kinetic_shockwave", 2);
        class_1588 target = z, near = secondZombieAt(h, 2.5, 3.5);
        h.smash(target);
        // Level 2 shockwave: the neighbour loses 8 health and is pushed up at 0.5.
        assertEquals(20 - 8, near.method_6032());
        assertEquals(0.5, near.method_18798().field_1351, 1e-9);
        near.method_6033(20);
        // Restored health and a cleared hurt cooldown, so a plain hit counts and shows that only
        // smash hits trigger the wave.
        target.field_6008 = 0;
        assertTrue(h.hit(target)); // not a smash hit
        assertEquals(20, near.method_6032());
    }

    /** A smash hit on the zombie with the enchanted mace; a second zombie stands 2 blocks beside it. */
    @ParameterizedTest
    @CsvSource({
            "graviton_pull, 1, 'near 20.0 v(-1.10 0.30 0.00) player 10.0 vy 0.00 bolts 0'",
            "thunder_surge, 2, 'near 20.0 v(0.00 0.00 0.00) player 10.0 vy 0.00 bolts 1'",
            "thunder_surge, 3, 'near 20.0 v(0.00 0.00 0.00) player 10.0 vy 0.00 bolts 2'",
            "life_leech, 2, 'near 20.0 v(0.00 0.00 0.00) player 14.0 vy 0.00 bolts 0'",
            "momentum, 1, 'near 20.0 v(0.00 0.00 0.00) player 10.0 vy 1.00 bolts 0'"})
    void smashEnchantments(String enchantment, int level, String expected) {
        mace("eclipse_mace", enchantment, level);
        class_1588 target = z, near = secondZombieAt(h, 2.5, 3.5);
        // Starting the player at 10 health makes life leech's healing visible as 14.
        p.method_6033(10);
        h.smash(target);
        class_243 v = near.method_18798();
        // Counts the entities counted as bolts in the expected string.
        long bolts = w.entities().stream().filter(e -> e instanceof class_1538).count();
        // The expected string covers the neighbour's health and velocity, the player's health and
        // vertical velocity, and the bolt count. Graviton pull draws the neighbour 1.10 toward the
        // target and 0.30 up, thunder surge makes level minus one bolts, life leech heals 4, and
        // momentum gives the player 1.00 upward.
        assertEquals(expected, String.format(java.util.Locale.ROOT, "near %.1f v(%.2f %.2f %.2f) player %.1f vy %.2f bolts %d",
                near.method_6032(), v.field_1352, v.field_1351, v.field_1350, p.method_6032(), p.method_18798().field_1351, bolts));
        if (enchantment.equals("life_leech")) assertTrue(fx(p).contains("speed x2, 60 ticks"), fx(p));
        if (enchantment.equals("momentum")) assertEquals(0, p.field_6017);
    }

    /** The Dragon Mace's breath: 500 ticks of cooldown and 14 damage to the zombie, unless enchanted. */
    @ParameterizedTest
    @CsvSource({"overclock, 0, 500, 6", "overclock, 2, 350, 6", "ability_surge, 1, 500, 2.5"})
    void overclockShortensCooldownsAndAbilitySurgeStrengthensAbilities(String enchantment, int level, int cooldown, float zombieHealth) {
        // The level 0 row is the baseline: 500 ticks and 14 damage (20 to 6). Overclock 2 cuts the
        // cooldown to 350. Ability surge 1 raises the damage to 17.5, leaving 2.5.
        class_1799 mace = mace("dragon_mace", enchantment, level);
        h.use();
        assertEquals(cooldown, p.method_7357().remaining(mace));
        assertEquals(zombieHealth, z.method_6032(), 1e-3);
    }

    @Test
    void enchantmentsStopAtTheirMaxLevelAndGoOnMacesOnly() {
        // Level 4 is above kinetic shockwave's maximum, and momentum cannot go on a blade_mail, so
        // both throw.
        assertThrows(IllegalArgumentException.class, () -> h.hold("eclipse_mace").enchant(AlveVikMod.id("kinetic_shockwave"), 4));
        assertThrows(IllegalArgumentException.class, () -> h.hold("blade_mail").enchant(AlveVikMod.id("momentum"), 1));
    }
}
