// Stand-in for Minecraft's ToolMaterial (intermediary class_9886): durability, speed, damage bonus, enchantability.
package net.minecraft;

import java.util.Set;

public record class_9886(class_6862<class_2248> incorrectBlocksForDrops, int durability, float speed,
                         float attackDamageBonus, int enchantability, class_6862<class_1792> repairItems) {
    public static final class_9886 field_52588 = new class_9886(
            new class_6862<>(class_2960.method_60656("incorrect_for_diamond_tool"), Set.of()), 1561, 8.0F, 3.0F, 10,
            new class_6862<>(class_2960.method_60656("diamond_tool_materials"), Set.of("minecraft:diamond")));
}
