// Stand-in for Minecraft's EntityTypeTags (intermediary class_3483): tags listing entity type ids.
package net.minecraft;

import java.util.Set;

/**
 * Members are fixed here; the game loads them from data.
 */
public class class_3483 {
    public static final class_6862<class_1299<?>> field_46232 = new class_6862<>(class_2960.method_60655("minecraft", "undead"),
            Set.of("minecraft:zombie", "minecraft:husk", "minecraft:drowned", "minecraft:zombie_villager", "minecraft:zombified_piglin",
                    "minecraft:zoglin", "minecraft:skeleton", "minecraft:stray", "minecraft:wither_skeleton", "minecraft:bogged",
                    "minecraft:wither", "minecraft:phantom", "minecraft:skeleton_horse", "minecraft:zombie_horse"));
}
