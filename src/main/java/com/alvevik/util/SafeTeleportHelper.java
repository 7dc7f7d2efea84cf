package com.alvevik.util;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3959;

/**
 * Works on the ray from the eyes, then converts to feet coordinates, which are what is returned
 * and what the teleport uses.
 */
public class SafeTeleportHelper {
    /**
     * Find a teleport destination along the player's look direction.
     * Returns feet coordinates, pulled back toward the player's current position
     * while the player's hitbox would collide with blocks there.
     */
    public static class_243 findSafeDestination(class_1937 level, class_1657 player, double maxDist) {
        class_243 eyePos = player.method_33571();
        class_243 look = player.method_5720();
        // A near-zero look vector cannot be normalised, so fall back to a fixed unit direction.
        if (look.method_1027() < 0.0001) {
            look = new class_243(0, 0, 1);
        } else {
            // Unit length keeps maxDist and the 0.75 and 0.20 backoffs in blocks; e.g. maxDist 10
            // with no hit puts the eyes 9.8 blocks out.
            look = look.method_1029();
        }

        class_243 targetEnd = eyePos.method_1019(look.method_1021(maxDist));
        class_3959 clip = new class_3959(eyePos, targetEnd,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player);
        class_239 hit = level.method_17742(clip);

        class_243 eyeDest;
        if (hit.method_17783() == class_239.class_240.field_1332) {
            eyeDest = hit.method_17784().method_1020(look.method_1021(0.75)); // stop just short of block to avoid clipping
        } else {
            eyeDest = targetEnd.method_1020(look.method_1021(0.20)); // small backoff from the ray end
        }

        // stepping: try to find a safe feet position along the ray, backoff from destination if needed
        double eyeHeight = player.method_18381(player.method_18376());
        class_243 feetDest = new class_243(eyeDest.field_1352, eyeDest.field_1351 - eyeHeight, eyeDest.field_1350);
        class_238 box = player.method_18377(player.method_18376()).method_30757(feetDest);

        // backoff a bit if colliding at destination
        int maxSteps = 12;
        class_243 startFeet = player.method_73189();
        // At most 12 steps of 0.5 blocks, so the pull-back is capped at 6 blocks; if the steps run
        // out while still colliding, that colliding position is returned.
        while (!level.method_8587(player, box) && maxSteps-- > 0) {
            class_243 pullBack = startFeet.method_1020(feetDest);
            // Squared length below 0.25 means within 0.5 blocks of the start, where one more step
            // could overshoot it.
            if (pullBack.method_1027() < 0.25) { // nothing more to pull back, fallback to start
                feetDest = startFeet;
                break;
            } else {
                class_243 dirBack = pullBack.method_1029();
                feetDest = feetDest.method_1019(dirBack.method_1021(0.5));
            }
            box = player.method_18377(player.method_18376()).method_30757(feetDest);
        }

        // If the feet position is inside such a block, raise it one block
        class_2338 blockPos = class_2338.method_49638(feetDest);
        // Runs after the loop, so it also applies to the start-position fallback.
        if (level.method_8320(blockPos).method_26216()) {
            feetDest = new class_243(feetDest.field_1352, blockPos.method_10264() + 1.0, feetDest.field_1350);
        }

        return feetDest; // feet coordinates
    }

    public static class_243 teleportPlayerSafely(class_3222 player, double maxDist) {
        class_243 dest = findSafeDestination(player.method_51469(), player, maxDist);
        player.method_5859(dest.field_1352, dest.field_1351, dest.field_1350);
        player.method_38785();
        return dest;
    }
}
