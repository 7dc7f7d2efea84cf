/*
 * Places blocks for a limited time and later puts back the states they replaced. register records
 * each position's prior state and placed state in a TemporaryStructure, which it adds to the
 * shared static STRUCTURES list. tick, called per level, takes out the structures whose expiry
 * tick has passed and reverts them. The list is only touched inside synchronized blocks on itself,
 * while block changes during revert happen outside the lock. When a new registration covers a
 * position that an earlier structure still holds, the new structure takes over that position's
 * true original state.
 */
package com.alvevik.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Generic manager for temporary block structures.
 * Register blocks to place with an expiry tick count and they will be
 * restored to their original states when the duration elapses.
 * Call tick() from the server tick handler.
 */
public class TemporaryBlockManager {

    private static final List<TemporaryStructure> STRUCTURES = new ArrayList<>();

    // Register list of blocks to place temporarily.
    // Positions currently holding one of three excluded block types are skipped.
    public static void register(class_3218 level, Map<class_2338, class_2680> blocksToPlace, int durationTicks) {
        // The expiry is absolute: registering at tick 1000 with 200 ticks gives 1200, and the
        // first tick call with now of 1200 or more reverts the structure.
        long expiry = level.method_75260() + durationTicks;
        Map<class_2338, class_2680> originalStates = new HashMap<>();
        Map<class_2338, class_2680> placedStates = new HashMap<>();

        for (Map.Entry<class_2338, class_2680> e : blocksToPlace.entrySet()) {
            class_2338 pos = e.getKey();
            class_2680 newState = e.getValue();
            class_2680 current = level.method_8320(pos);
            // Positions holding any of these three block types get no entry in either map, so they
            // are neither changed nor later restored.
            if (!current.method_27852(class_2246.field_9987)
                    && !current.method_27852(class_2246.field_10027)
                    && !current.method_27852(class_2246.field_10398)) {
                // A block still placed by an earlier structure: take over its original state and its revert
                synchronized (STRUCTURES) {
                    for (TemporaryStructure s : STRUCTURES) {
                        class_2680 earlier = s.placedStates.get(pos);
                        // Removing the position from the earlier structure's originalStates stops
                        // that structure's revert loop from touching it. For example, stone
                        // covered by glass and then by ice records stone, not glass, as the
                        // original, and only the newer structure restores it.
                        if (s.level == level && earlier != null && current.method_27852(earlier.method_26204())
                                && s.originalStates.containsKey(pos)) {
                            current = s.originalStates.remove(pos);
                        }
                    }
                }
                // Both maps share the same keys, which lets tick look up the placed state for each
                // original entry.
                originalStates.put(pos.method_10062(), current);
                placedStates.put(pos.method_10062(), newState);
                level.method_8501(pos, newState);
            }
        }

        synchronized (STRUCTURES) {
            STRUCTURES.add(new TemporaryStructure(level, originalStates, placedStates, expiry));
        }
    }

    /**
     * Convenience wrapper — place the same block state at all positions.
     */
    public static void register(class_3218 level, List<class_2338> positions, class_2248 temporaryBlock, int durationTicks) {
        // Duplicate positions collapse into one map entry, so each position is placed and recorded
        // once.
        Map<class_2338, class_2680> map = new HashMap<>();
        class_2680 state = temporaryBlock.method_9564();
        for (class_2338 pos : positions) {
            map.put(pos, state);
        }
        register(level, map, durationTicks);
    }

    /**
     * Call every server tick.
     */
    public static void tick(class_3218 level) {
        long now = level.method_75260();
        List<TemporaryStructure> expired = new ArrayList<>();

        synchronized (STRUCTURES) {
            Iterator<TemporaryStructure> it = STRUCTURES.iterator();
            while (it.hasNext()) {
                TemporaryStructure s = it.next();
                // Structures of other levels stay in the list until tick runs for their own level.
                if (s.level == level && now >= s.expiryTick) {
                    expired.add(s);
                    it.remove();
                }
            }
        }

        for (TemporaryStructure s : expired) {
            for (Map.Entry<class_2338, class_2680> e : s.originalStates.entrySet()) {
                class_2338 pos = e.getKey();
                class_2680 currentState = level.method_8320(pos);
                class_2680 placed = s.placedStates.get(pos);

                // Only revert if the position still holds the block we placed.
                if (placed != null && currentState.method_27852(placed.method_26204())) {
                    // A position changed since placement is skipped, leaving that change in place
                    // instead of overwriting it.
                    level.method_8501(pos, e.getValue());
                    level.method_65096(
                            new class_2388(class_2398.field_11217, placed),
                            pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                            6, 0.3, 0.3, 0.3, 0.05);
                }
            }
            // One sound per structure, at whichever key the HashMap yields first, and it plays
            // even when no position was actually reverted.
            if (!s.originalStates.isEmpty()) {
                class_2338 first = s.originalStates.keySet().iterator().next();
                level.method_43128(null, first.method_10263(), first.method_10264(), first.method_10260(),
                        class_3417.field_15026, class_3419.field_15245, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Both maps are built by register and not shared with the caller.
     */
    private static class TemporaryStructure {
        final class_3218 level;
        final Map<class_2338, class_2680> originalStates;
        final Map<class_2338, class_2680> placedStates;
        final long expiryTick;

        TemporaryStructure(class_3218 level, Map<class_2338, class_2680> originalStates, Map<class_2338, class_2680> placedStates, long expiryTick) {
            this.level = level;
            this.originalStates = originalStates;
            this.placedStates = placedStates;
            this.expiryTick = expiryTick;
        }
    }
}
