// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): the component types the mod uses.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9285> field_49636 = type("attribute_modifiers");
    public static final class_9331<class_9278> field_49649 = type("charged_projectiles");
    public static final class_9331<class_9424> field_50077 = type("tool");
    public static final class_9331<class_10216> field_54274 = type("death_protection");
    public static final class_9331<class_10590> field_55878 = type("weapon");

    /**
     * Types here are bare ids, without the codecs or registration the game gives them.
     */
    private static <T> class_9331<T> type(String path) { return new class_9331<>(class_2960.method_60656(path)); }
}
