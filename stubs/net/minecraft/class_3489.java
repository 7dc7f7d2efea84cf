// Stand-in for Minecraft's ItemTags (intermediary class_3489): the item tag the mod uses.
package net.minecraft;

import java.util.Set;

public final class class_3489 {
    public static final class_6862<class_1792> field_52387 =
            new class_6862<>(class_2960.method_60656("netherite_tool_materials"), Set.of("minecraft:netherite_ingot"));
}
