// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items used, registered under minecraft ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(settings("air")));
    public static final class_1792 field_8107 = register("arrow", new class_1744(settings("arrow")));
    public static final class_1792 field_8233 = register("chorus_fruit", new class_1792(settings("chorus_fruit")));
    public static final class_1792 field_8255 = register("shield", new class_1792(settings("shield").method_7895(336)));
    /**
     * Glass is a plain item here, not a block item as in Minecraft, so its tooltip key begins with
     * item. rather than block.
     */
    public static final class_1792 field_8280 = register("glass", new class_1792(settings("glass")));
    public static final class_1792 field_8397 = register("gold_nugget", new class_1792(settings("gold_nugget")));
    public static final class_1792 field_8477 = register("diamond", new class_1792(settings("diamond")));
    /**
     * Snowball, ender pearl and wind charge are plain items here and do nothing when used, while
     * in Minecraft they are thrown.
     */
    public static final class_1792 field_8543 = register("snowball", new class_1792(settings("snowball").method_7889(16)));
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792(settings("ender_pearl").method_7889(16)));
    public static final class_1792 field_8687 = register("emerald", new class_1792(settings("emerald")));
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792(settings("gold_ingot")));
    public static final class_1792 field_8777 = register("slime_ball", new class_1792(settings("slime_ball")));
    public static final class_1792 field_22021 = register("netherite_scrap", new class_1792(settings("netherite_scrap").method_24359()));
    public static final class_1792 field_33402 = register("raw_gold", new class_1792(settings("raw_gold")));
    public static final class_1792 field_49098 = register("wind_charge", new class_1792(settings("wind_charge")));

    private static class_5321<class_1792> key(String path) { return class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(path)); }
    private static class_1792.class_1793 settings(String path) { return new class_1792.class_1793().method_63686(key(path)); }
    private static class_1792 register(String path, class_1792 item) { return class_2378.method_39197(class_7923.field_41178, key(path), item); }
}
