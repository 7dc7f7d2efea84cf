// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): attribute entries with their defaults.
package net.minecraft;

public class class_5134 {
    /**
     * Each attribute gets only a default here, without the game's minimum and maximum bounds or a
     * registry entry.
     */
    private static class_6880<class_1320> of(String path, double defaultValue) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_6880.of(id, new class_1320(id, defaultValue));
    }

    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0);
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.1);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 1.0);
    public static final class_6880<class_1320> field_23723 = of("attack_speed", 4.0);
    public static final class_6880<class_1320> field_23724 = of("armor", 0.0);
    public static final class_6880<class_1320> field_23725 = of("armor_toughness", 0.0);
}
