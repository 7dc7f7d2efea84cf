/*
 * Checks the three spellings of the cooldown refresh command against a host that has two players.
 * Each step builds a command source at a permission level, runs the command text through the
 * host's dispatcher, and compares the result, the summed remaining cooldown ticks and the chat
 * messages of each player and of the source. coolDown and cooldownTicks work as a pair: one puts
 * 200 and 300 ticks on two stacks, the other adds up what remains, so 500 means untouched and 0
 * means cleared.
 */
package com.alvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.alvevik.item.ModItems;

import java.util.List;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class CommandTest {
    final ExampleHost host = new ExampleHost();
    final class_3222 alex = new class_3222(host.server, host.world, "Alex");

    /** Puts a vanilla stack (inventory slot 1, arrows) and a mace not carried on cooldown. */
    void coolDown(class_1657 p) {
        p.method_7357().method_62835(p.method_31548().method_5438(1), 200);
        p.method_7357().method_62835(new class_1799(ModItems.TITAN_MACE), 300);
    }

    int cooldownTicks(class_1657 p) {
        // Sums the ticks left on the slot-1 item and on a fresh mace stack; after coolDown this
        // reads 500 until a refresh clears both.
        return p.method_7357().remaining(p.method_31548().method_5438(1)) + p.method_7357().remaining(new class_1799(ModItems.TITAN_MACE));
    }

    static List<String> texts(List<class_2561> messages) {
        return messages.stream().map(class_2561::getString).toList();
    }

    @ParameterizedTest
    @ValueSource(strings = {"/mace refresh", "/mace cooldown reset", "/refreshcooldown"})
    void clearsCooldownsOfSelfOrTargetsAndTellsThem(String command) {
        // Gives Alex five of the same item the host player has in slot 1, so coolDown has a real
        // item to cool down for both players.
        alex.method_31548().setStack(1, new class_1799(host.player.method_31548().method_5438(1).method_7909(), 5));
        // Alex is added to the world so that the name and @a selectors can find him.
        host.world.method_8649(alex);
        coolDown(host.player);
        coolDown(alex);
        class_2168 self = new class_2168(host.player, 2);
        // With no target the command acts only on its own player: it returns 1, clears the host
        // player's 500 ticks, leaves Alex's 500, and gives only the player the message, with
        // nothing sent to the source.
        assertEquals(1, host.commands.run(self, command));
        assertEquals(0, cooldownTicks(host.player));
        assertEquals(500, cooldownTicks(alex));
        assertEquals(List.of("Your cooldowns were refreshed."), texts(host.player.messages));
        assertEquals(List.of(), self.sentMessages());

        coolDown(host.player);
        class_2168 source = new class_2168(host.player, 2);
        // Naming Alex clears only his cooldowns. Alex gets the personal message, and the source
        // gets a count of 1 while its own 500 ticks stay.
        assertEquals(1, host.commands.run(source, command + " Alex"));
        assertEquals(0, cooldownTicks(alex));
        assertEquals(500, cooldownTicks(host.player));
        assertEquals(List.of("Your cooldowns were refreshed."), texts(alex.messages));
        assertEquals(List.of("Refreshed the cooldowns of 1 players."), texts(source.sentMessages()));

        class_2168 all = new class_2168(alex, 2);
        // @a matches both players, so the command returns 2 and clears the host player's ticks,
        // which were set again before the named run and left alone by it.
        assertEquals(2, host.commands.run(all, command + " @a"));
        assertEquals(0, cooldownTicks(host.player));
        assertEquals(List.of("Refreshed the cooldowns of 2 players."), texts(all.sentMessages()));
    }

    @ParameterizedTest
    @ValueSource(strings = {"/mace refresh", "/mace cooldown reset", "/refreshcooldown"})
    void refusesSourceBelowLevel2(String command) {
        coolDown(host.player);
        class_2168 source = new class_2168(host.player, 1);
        // At level 1 the command is refused: it returns 0, and the 500 ticks and the player's
        // messages are unchanged.
        assertEquals(0, host.commands.run(source, command));
        assertEquals(500, cooldownTicks(host.player));
        assertFalse(texts(host.player.messages).contains("Your cooldowns were refreshed."));
    }
}
