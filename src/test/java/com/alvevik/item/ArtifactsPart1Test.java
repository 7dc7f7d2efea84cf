/*
 * Runs each listed artifact through the same path the game uses, one parameterized case per row.
 * items() builds rows of an item id, an action label, an act step and an expect step, and itemJob
 * runs every row on a new ExampleHost with that item in hand, first act and then expect. The
 * static helpers only read host state: cooldowns, the last chat message, effect levels and
 * durations, entity and particle counts, and blocks. No row sees another row's world. Coordinates
 * in the rows are absolute and are measured from where a fresh host places the player and the
 * zombie.
 */
package com.alvevik.item;

import static com.alvevik.HostSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alvevik.config.ModConfig;
import com.alvevik.entity.HyperWindChargeEntity;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Artifacts refresher_orb .. shrapnel_crossbow, each run as the game calls it, in a fresh world. */
class ArtifactsPart1Test {
    /**
     * Builds a new one-item stack for the registered id, so cooldown checks never depend on what
     * the player is holding at that moment.
     */
    static class_1799 stack(String id) { return new class_1799(ExampleHost.item(id)); }
    /**
     * Passes a stack built from the id instead of the held stack, so a row can check an item that
     * is no longer in hand (the refresher_orb row checks blink_dagger after switching).
     */
    static int cd(ExampleHost h, String id) { return h.player.method_7357().remaining(stack(id)); }
    /**
     * Returns the newest message. With no messages, size() - 1 is -1 and get throws, so the row
     * fails instead of comparing against nothing.
     */
    static String msg(ExampleHost h) { return h.player.messages.get(h.player.messages.size() - 1).getString(); }
    /**
     * Resolves the key under the message.mace_arsenal prefix through the same translation path the
     * items use. For example, tr("blink.teleport") looks up "message.mace_arsenal.blink.teleport".
     */
    static String tr(String key) { return class_2561.method_43471("message.mace_arsenal." + key).getString(); }
    /**
     * Returns -1 when the effect is absent. An amplifier of 0 is a real, weakest level, so -1 is
     * the only value that means "not present".
     */
    static int amp(class_1309 e, class_6880<class_1291> t) {
        return e.method_6026().stream().filter(i -> i.method_5579() == t).mapToInt(class_1293::amplifier).findFirst().orElse(-1);
    }
    /**
     * Returns 0 both when the effect is absent and when it has run out. Rows that need to tell
     * these apart use amp as well.
     */
    static int dur(class_1309 e, class_6880<class_1291> t) {
        return e.method_6026().stream().filter(i -> i.method_5579() == t).mapToInt(class_1293::duration).findFirst().orElse(0);
    }
    /**
     * Uses isInstance, so subclasses are counted too. Counting class_1665 takes in every
     * projectile subtype the crossbows fire.
     */
    static long count(ExampleHost h, Class<?> type) { return h.world.entities().stream().filter(type::isInstance).count(); }
    static class_2248 block(ExampleHost h, int x, int y, int z) { return h.world.method_8320(new class_2338(x, y, z)).method_26204(); }
    /**
     * Counts are keyed by the particle type's id string, and a type that never spawned gives 0.
     */
    static int particles(ExampleHost h, class_2394 p) { return h.world.particleCounts.getOrDefault(p.id().toString(), 0); }
    /**
     * Searches again on every call for the first class_1588 that is not the host's zombie. If
     * secondZombieAt placed none, orElseThrow fails the row.
     */
    static class_1588 bystander(ExampleHost h) {
        return (class_1588) h.world.entities().stream().filter(e -> e instanceof class_1588 && e != h.zombie).findFirst().orElseThrow();
    }
    /** Holds the crossbow until it is loaded, then right-clicks again to shoot. */
    static void chargeAndShoot(ExampleHost h) {
        // The first use must leave the crossbow loaded. The second use, below, is the one that
        // fires.
        h.use();
        assertTrue(class_1764.method_7781(h.player.method_6047()), "loaded");
        // Slot 1 drops from 64 to 63, which shows that the load takes exactly one arrow even for
        // crossbows that then fire 3 or 5 bolts.
        assertEquals(63, h.player.method_31548().method_5438(1).method_7947(), "one arrow used for the load");
        h.use();
    }

    /**
     * Packs the four values in the order itemJob takes them. The test name "{0}: {1}" shows the id
     * and the action.
     */
    static Arguments row(String id, String action, Consumer<ExampleHost> act, Consumer<ExampleHost> expect) {
        return Arguments.of(id, action, act, expect);
    }

    /**
     * Each row gets its own host in itemJob, so an act step may change the world freely. A rule
     * tested twice needs two rows, such as blink_dagger use and postDamageEntity.
     */
    static Stream<Arguments> items() {
        return Stream.of(
            row("refresher_orb", "use resets other cooldowns", h -> {
                // The dagger is used first so that it has a cooldown. The orb must then clear it
                // while starting its own 1600-tick cooldown.
                h.hold("blink_dagger"); h.use(); h.hold("refresher_orb"); h.use();
            }, h -> {
                assertEquals(0, cd(h, "blink_dagger"));
                assertEquals(1600, cd(h, "refresher_orb"));
                assertEquals(tr("refresher_refreshed"), msg(h));
            }),
            row("blink_dagger", "use blinks 16 blocks ahead", ExampleHost::use, h -> {
                // A z of 16.3 means 16 blocks past the starting z of 0.3. The swift and arcane
                // rows use the same base (22.3 and 18.3).
                assertEquals(16.3, h.player.method_23321(), 0.01);
                assertEquals(240, cd(h, "blink_dagger"));
                assertEquals(tr("blink.teleport"), msg(h));
            }),
            row("blink_dagger", "postDamageEntity wears the dagger", h -> h.hit(h.zombie),
                h -> assertEquals(1, h.player.method_6047().method_7919())),
            row("battle_fury", "postHit adds quelling and cleaves a bystander", h -> {
                // The bystander stands at x 2.5, z 3.5, within cleave reach of the zombie being
                // hit.
                secondZombieAt(h, 2.5, 3.5); h.hit(h.zombie);
            }, h -> {
                double mult = ModConfig.INSTANCE.globalDamageMultiplier;
                // The zombie's health is 20, minus 11 from the axe hit, minus the quelling bonus
                // scaled by the global multiplier. With a bonus of 2 and a multiplier of 1, it
                // ends at 7.
                assertEquals(20 - 11 - ModConfig.INSTANCE.battleFury.quellBonusDamage * mult, h.zombie.method_6032(), 1e-4, "axe hit + quelling");
                assertEquals(20 - ModConfig.INSTANCE.battleFury.cleaveDamage * mult, bystander(h).method_6032(), 1e-4);
                // The cleave must also push the bystander: its field_1352 velocity has to turn
                // positive.
                assertTrue(bystander(h).method_18798().field_1352 > 0, "knocked away from the target");
            }),
            row("battle_fury", "inventoryTick heals 1 each 100 ticks", h -> {
                // Starting at 10 health, 100 ticks must give exactly one heal of 1, so the heal
                // fires once per 100 ticks and not on every tick.
                h.player.method_6033(10); h.tick(100);
            }, h -> assertEquals(11, h.player.method_6032(), 1e-4)),
            row("battle_fury", "useOnBlock sneaking fells the tree", h -> {
                for (int y = 1; y <= 3; y++) h.world.method_8501(new class_2338(0, y, 2), class_2246.OAK_LOG.method_9564());
                h.world.method_8501(new class_2338(0, 4, 2), class_2246.OAK_LEAVES.method_9564());
                // The tree is felled only while sneaking, so this flag is set before the block is
                // used.
                h.player.sneaking = true;
                useOnBlock(h, new class_2338(0, 1, 2));
            }, h -> {
                // Three logs and the leaf block above them must all become air, yet the message
                // argument is 3, so only the logs are counted.
                for (int y = 1; y <= 4; y++) assertEquals(class_2246.AIR, block(h, 0, y, 2));
                assertEquals(25, cd(h, "battle_fury"));
                assertEquals(class_2561.method_43469("message.mace_arsenal.battle_fury_chop", 3).getString(), msg(h));
            }),
            row("black_king_bar", "use dispels and grants resistance", h -> {
                // A 200-tick field_5899 effect gives the dispel something to remove.
                h.player.method_6092(new class_1293(class_1294.field_5899, 200));
                h.use();
            }, h -> {
                assertEquals(-1, amp(h.player, class_1294.field_5899));
                // Durations and cooldowns are read from config in seconds and checked in ticks.
                // For example, 10 seconds becomes 200 ticks.
                assertEquals(ModConfig.INSTANCE.blackKingBar.durationSeconds * 20, dur(h.player, class_1294.field_5907));
                assertEquals(ModConfig.INSTANCE.blackKingBar.cooldownSeconds * 20, cd(h, "black_king_bar"));
                assertEquals(tr("bkb_activate"), msg(h));
            }),
            row("black_king_bar", "inventoryTick puts out fire", h -> {
                // The bar is used first so that it is active. One tick is then enough to clear the
                // 100 fire ticks.
                h.use(); h.player.method_20803(100); h.tick(1);
            }, h -> assertEquals(0, h.player.fireTicks())),
            row("barrier_wall", "use raises a 5x5 wall 3 ahead", ExampleHost::use, h -> {
                // Five x values (-2..2) times five heights (1..5) at z 3 gives the 25 wall blocks.
                for (int x = -2; x <= 2; x++) for (int y = 1; y <= 5; y++) assertEquals(class_2246.field_38420, block(h, x, y, 3));
                assertEquals(600, cd(h, "barrier_wall"));
                assertEquals(tr("barrier_wall.placed"), msg(h));
                // After 199 ticks the wall is still standing, and one more tick removes it, which
                // pins its lifetime at exactly 200 ticks.
                h.tick(199);
                assertEquals(class_2246.field_38420, block(h, 0, 3, 3));
                h.tick(1);
                assertEquals(class_2246.AIR, block(h, 0, 3, 3), "gone after 200 ticks");
            }),
            row("prison_trap", "use builds the obsidian cage", ExampleHost::use, h -> {
                // Spot checks of the cage: a floor block under the player, a side corner and a
                // roof block.
                assertEquals(class_2246.field_10540, block(h, 0, 0, 0));
                assertEquals(class_2246.field_10540, block(h, -3, 3, 4));
                assertEquals(class_2246.field_10540, block(h, 1, 7, 1));
                // The roof has an opening directly above the player's column.
                assertEquals(class_2246.AIR, block(h, 0, 7, 0), "roof hole");
                // The space where the player stands stays empty inside the cage.
                assertEquals(class_2246.AIR, block(h, 0, 1, 0));
                assertEquals(600, cd(h, "prison_trap"));
            }),
            row("divine_grace", "use purges debuffs and fire", h -> {
                // Two effects are added here, but the purge removes only the first; field_5904
                // must survive at level 0.
                h.player.method_6092(new class_1293(class_1294.field_5899, 200));
                h.player.method_6092(new class_1293(class_1294.field_5904, 200));
                h.player.method_20803(100);
                h.use();
            }, h -> {
                assertEquals(-1, amp(h.player, class_1294.field_5899));
                assertEquals(0, amp(h.player, class_1294.field_5904));
                assertEquals(0, h.player.fireTicks());
                assertEquals(400, cd(h, "divine_grace"));
            }),
            row("radiation_emitter", "use irradiates the zombie", ExampleHost::use, h -> {
                assertEquals(1, amp(h.zombie, class_1294.field_5920));
                assertEquals(160, dur(h.zombie, class_1294.field_5920));
                assertEquals(2, amp(h.zombie, class_1294.field_5909));
                assertEquals(1, amp(h.zombie, class_1294.field_5901));
                assertEquals(0, amp(h.zombie, class_1294.field_5919));
                assertEquals(1000, cd(h, "radiation_emitter"));
            }),
            row("deadly_crossbow", "usageTick loads, use fires 3 bolts", ArtifactsPart1Test::chargeAndShoot, h -> {
                // One load yields three projectiles, and every one must be critical.
                assertEquals(3, count(h, class_1665.class));
                assertTrue(h.world.entities().stream().allMatch(e -> !(e instanceof class_1665 a) || a.critical()));
                h.tick(5);
                // A 1.0 tolerance around 11 allows for the roughly 9 damage from the single bolt
                // that lands.
                assertEquals(20 - 9, h.zombie.method_6032(), 1.0, "about 9 per bolt; the others fall in the hurt cooldown");
            }),
            row("harpoon_hook", "use hooks and pulls the zombie", ExampleHost::use, h -> {
                // Health of 13 means 7 damage from the hook itself, taken once.
                assertEquals(13, h.zombie.method_6032(), 1e-4);
                assertEquals(3, amp(h.zombie, class_1294.field_5909));
                assertEquals(1, amp(h.zombie, class_1294.field_5911));
                // The zombie's velocity must point back toward the player at a speed greater than
                // 1 along field_1350.
                assertTrue(h.zombie.method_18798().field_1350 < -1, "pulled toward the player");
                assertEquals(400, cd(h, "harpoon_hook"));
                assertEquals(tr("harpoon.pull"), msg(h));
            }),
            row("harpoon_hook", "use with Aghanim roots without a jump boost", h -> {
                // The scepter sits in slot 2, not in the hand. Carrying it is enough to switch the
                // hook to the rooting branch.
                h.player.method_31548().setStack(2, stack("aghanims_scepter")); h.use();
            }, h -> {
                assertEquals(255, amp(h.zombie, class_1294.field_5909));
                assertEquals(-1, amp(h.zombie, class_1294.field_5913));
            }),
            row("assault_cuirass", "inventoryTick (chest) buffs wearer, weakens monsters", h -> {
                // The cuirass is worn in the chest slot, and 20 ticks give its aura time to apply
                // to both the player and the zombie.
                h.player.equip(class_1304.field_6174, stack("assault_cuirass")); h.tick(20);
            }, h -> {
                assertEquals(0, amp(h.player, class_1294.field_5917));
                assertEquals(0, amp(h.player, class_1294.field_5907));
                assertEquals(0, amp(h.zombie, class_1294.field_5911));
            }),
            row("dagon_staff", "use kills the zombie, execute blast hits a bystander", h -> {
                // The bystander at 3.5, 3.5 is the one hit by the execute blast after the zombie
                // dies.
                secondZombieAt(h, 3.5, 3.5); h.use();
            }, h -> {
                // Health of 12 means the blast dealt 8.
                assertEquals(12, bystander(h).method_6032(), 1e-4);
                assertFalse(h.zombie.method_5805());
                assertEquals(1200, cd(h, "dagon_staff"));
            }),
            row("dagon_staff", "use at a wall spares the zombie behind it", h -> {
                // Two stone blocks at z 2, at heights 1 and 2, stand between the player and the
                // zombie.
                for (int y = 1; y <= 2; y++) h.world.method_8501(new class_2338(0, y, 2), class_2246.STONE.method_9564());
                h.use();
            }, h -> {
                // Full health and the no_target message show the blocked line stopped the cast
                // entirely.
                assertEquals(20, h.zombie.method_6032(), 1e-4);
                assertEquals(tr("dagon.no_target"), msg(h));
            }),
            row("divine_rapier", "use calls 5 lightning bolts", ExampleHost::use, h -> {
                assertEquals(5, count(h, class_1538.class));
                assertEquals(1, amp(h.player, class_1294.field_5910));
                assertEquals(1000, cd(h, "divine_rapier"));
                assertEquals(tr("rapier.strike"), msg(h));
            }),
            row("divine_rapier", "inventoryTick sparkles in the main hand", h -> h.tick(8),
                h -> assertEquals(2, particles(h, class_2398.field_29642))),
            row("radiance", "use lights the aura", ExampleHost::use, h -> {
                assertEquals(200, dur(h.player, class_1294.field_5918));
                assertEquals(1200, cd(h, "radiance"));
                assertEquals(tr("radiance.burn_aura"), msg(h));
            }),
            row("radiance", "inventoryTick burns the zombie while the aura is on", h -> {
                // The aura is switched on first, and 10 ticks then give it time to pulse.
                h.use(); h.tick(10);
            }, h -> {
                // 20 - 3.5 comes from the burst alone. The burning tick right after it adds
                // nothing.
                assertEquals(20 - 3.5, h.zombie.method_6032(), 1e-4, "aura burst; the burning tick right after it falls in the hurt cooldown");
                // The burn must also leave the zombie with more than 80 fire ticks.
                assertTrue(h.zombie.fireTicks() > 80);
                assertEquals(0, amp(h.zombie, class_1294.field_5919));
            }),
            row("hyper_wind_charge", "use throws a charge that blasts the zombie", h -> {
                // These checks run inside act, right after the throw and before the charge has
                // landed.
                h.use();
                assertEquals(1, count(h, HyperWindChargeEntity.class));
                assertTrue(h.player.method_6047().method_7960(), "consumed");
                // Five ticks are enough for the thrown charge to reach the zombie and explode.
                h.tick(5);
            }, h -> {
                // The zombie takes 1 from the impact and 7 from the blast, 8 in all.
                assertEquals(20 - 1 - 7, h.zombie.method_6032(), 1e-4, "impact + blast");
                assertTrue(h.player.method_23318() > 2, "player launched");
            }),
            row("overwhelming_blink", "use blinks and stomps at the landing", h -> {
                // The bystander stands at z 14.5, close to the landing point at 16.3. The zombie
                // near the start stays out of the stomp.
                secondZombieAt(h, 0.5, 14.5); h.use();
            }, h -> {
                // Health of 8 means 12 stomp damage at the landing.
                assertEquals(8, bystander(h).method_6032(), 1e-4);
                assertEquals(2, amp(bystander(h), class_1294.field_5909));
                assertEquals(16.3, h.player.method_23321(), 0.01);
                assertEquals(20, h.zombie.method_6032(), 1e-4);
                assertEquals(300, cd(h, "overwhelming_blink"));
            }),
            row("swift_blink", "use blinks 22 blocks with buffs", ExampleHost::use, h -> {
                assertEquals(22.3, h.player.method_23321(), 0.01);
                assertEquals(2, amp(h.player, class_1294.field_5904));
                assertEquals(1, amp(h.player, class_1294.field_5917));
                assertEquals(280, cd(h, "swift_blink"));
            }),
            row("arcane_blink", "use blinks 18 blocks and heals", h -> {
                // Health is lowered to 10 first so the heal can be measured.
                h.player.method_6033(10); h.use();
            }, h -> {
                assertEquals(18.3, h.player.method_23321(), 0.01);
                // Health of 16 means the blink healed 6.
                assertEquals(16, h.player.method_6032(), 1e-4);
                assertEquals(1, amp(h.player, class_1294.field_5924));
                assertEquals(240, cd(h, "arcane_blink"));
            }),
            row("blade_mail", "inventoryTick shows crits while active", h -> {
                h.use(); h.tick(8);
            }, h -> {
                // 46 crit particles in total: a burst of 40 at use, then 3 every 4 ticks over 8
                // ticks.
                assertEquals(40 + 2 * 3, particles(h, class_2398.field_11205), "burst at use, 3 every 4 ticks");
                // 992 remaining because 8 of the 1000 cooldown ticks have already passed.
                assertEquals(1000 - 8, cd(h, "blade_mail"));
                assertEquals(tr("blade_mail_active"), msg(h));
            }),
            row("gleipnir", "use chains the zombie", ExampleHost::use, h -> {
                assertEquals(255, amp(h.zombie, class_1294.field_5909));
                assertEquals(5, amp(h.zombie, class_1294.field_5911));
                assertEquals(-1, amp(h.zombie, class_1294.field_5913), "no jump boost");
                // Health of 14 means the chain dealt 6.
                assertEquals(14, h.zombie.method_6032(), 1e-4);
                // The message argument is 1 because exactly one creature was chained.
                assertEquals(class_2561.method_43469("message.mace_arsenal.gleipnir_used", 1).getString(), msg(h));
                assertEquals(1200, cd(h, "gleipnir"));
            }),
            row("parasma_spear", "use thrusts a beam through the zombie", ExampleHost::use, h -> {
                assertEquals(1, amp(h.zombie, class_1294.field_5899));
                assertEquals(60, dur(h.zombie, class_1294.field_5899));
                assertEquals(0, amp(h.zombie, class_1294.field_5920));
                // Health of 10 means the beam passed through the zombie and dealt its 10 damage
                // once.
                assertEquals(10, h.zombie.method_6032(), 1e-4, "beam damage, once");
                assertEquals(320, cd(h, "parasma_spear"));
            }),
            row("parasma_spear", "postHit poisons and withers", h -> h.hit(h.zombie), h -> {
                assertEquals(1, amp(h.zombie, class_1294.field_5899));
                // A plain hit gives a 20-tick poison, much shorter than the 60 ticks from the
                // spear's use.
                assertEquals(20, dur(h.zombie, class_1294.field_5899));
                assertEquals(0, amp(h.zombie, class_1294.field_5920));
            }),
            row("sniper_crossbow", "usageTick loads, use fires one 10-damage bolt", ArtifactsPart1Test::chargeAndShoot, h -> {
                assertEquals(1, count(h, class_1665.class));
                h.tick(3);
                // Three ticks are enough for the single bolt to land for 10 damage.
                assertEquals(20 - 10, h.zombie.method_6032(), 1e-4);
            }),
            row("shrapnel_crossbow", "usageTick loads, use fires 5 bolts", ArtifactsPart1Test::chargeAndShoot,
                h -> assertEquals(5, count(h, class_1665.class))),
            row("shrapnel_crossbow", "usageTick loads the last burning arrow as 5 of them", h -> {
                // Loading from a stack of burning_arrow in the field_6171 slot makes every loaded
                // projectile a burning arrow, as read from the field_49649 component.
                h.player.equip(class_1304.field_6171, stack("burning_arrow")); h.use();
            }, h -> assertTrue(h.player.method_6047().method_58694(class_9334.field_49649).method_57437().stream()
                    .allMatch(s -> s.method_7909() == ExampleHost.item("burning_arrow")))));
    }

    @ParameterizedTest(name = "{0}: {1}")
    @MethodSource("items")
    void itemJob(String id, String action, Consumer<ExampleHost> act, Consumer<ExampleHost> expect) {
        // A new host for every row keeps cooldowns, effects and placed blocks from leaking between
        // rows.
        ExampleHost h = new ExampleHost();
        // The row's item is put in hand before act runs. Rows that need a different held item call
        // hold again inside act.
        h.hold(id);
        act.accept(h);
        expect.accept(h);
    }
}
