package com.alvevik;

import net.fabricmc.loader.example.ExampleHost;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1588;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;

/** Steps that several tests take in the example world. */
public final class HostSteps {
    private HostSteps() {}

    /** A second zombie at (x, 1, z); h.zombie stays the first. */
    public static class_1588 secondZombieAt(ExampleHost h, double x, double z) {
        class_1588 first = h.zombie;
        // spawnZombie replaces h.zombie with the new mob, so the first one is saved here and put
        // back afterwards to keep it as the test's main target.
        h.spawnZombie();
        class_1588 second = h.zombie;
        second.method_5814(x, 1, z);
        h.zombie = first;
        return second;
    }

    /** The zombie hits the player (a mob attack), past the hurt cooldown. */
    public static void zombieHits(ExampleHost h, float amount) {
        h.player.field_6008 = 0;
        h.player.method_64397(h.world, h.world.method_48963().method_48812(h.zombie), amount);
    }

    /** Item.useOnBlock with the main hand, on the top of the block at pos. */
    public static class_1269 useOnBlock(ExampleHost h, class_2338 pos) {
        class_1838 ctx = new class_1838(h.player, class_1268.field_5808, new class_3965(
                new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.UP, pos, false));
        return h.player.method_6047().method_7909().method_7884(ctx);
    }
}
