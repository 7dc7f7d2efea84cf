// Stand-in for Minecraft's StatusEffects (intermediary class_1294): distinct effect entries with id and category.
package net.minecraft;

/**
 * Builds each effect as its own entry with a minecraft id and category, registered nowhere; only
 * these effects exist here, while Minecraft also has others such as instant health and water
 * breathing.
 */
public class class_1294 {
    private static class_6880<class_1291> of(String path, class_4081 category) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_6880.of(id, new class_1291(id, category));
    }
    private static final class_4081 GOOD = class_4081.field_18271, BAD = class_4081.field_18272;

    public static final class_6880<class_1291> field_5904 = of("speed", GOOD);
    public static final class_6880<class_1291> field_5909 = of("slowness", BAD);
    public static final class_6880<class_1291> field_5917 = of("haste", GOOD);
    public static final class_6880<class_1291> field_5901 = of("mining_fatigue", BAD);
    public static final class_6880<class_1291> field_5910 = of("strength", GOOD);
    public static final class_6880<class_1291> field_5913 = of("jump_boost", GOOD);
    public static final class_6880<class_1291> field_5916 = of("nausea", BAD);
    public static final class_6880<class_1291> field_5924 = of("regeneration", GOOD);
    public static final class_6880<class_1291> field_5907 = of("resistance", GOOD);
    public static final class_6880<class_1291> field_5918 = of("fire_resistance", GOOD);
    public static final class_6880<class_1291> field_5905 = of("invisibility", GOOD);
    public static final class_6880<class_1291> field_5919 = of("blindness", BAD);
    public static final class_6880<class_1291> field_5925 = of("night_vision", GOOD);
    public static final class_6880<class_1291> field_5903 = of("hunger", BAD);
    public static final class_6880<class_1291> field_5911 = of("weakness", BAD);
    public static final class_6880<class_1291> field_5899 = of("poison", BAD);
    public static final class_6880<class_1291> field_5920 = of("wither", BAD);
    public static final class_6880<class_1291> field_5898 = of("absorption", GOOD);
    public static final class_6880<class_1291> field_5912 = of("glowing", class_4081.field_18273);
    public static final class_6880<class_1291> field_5902 = of("levitation", BAD);
    public static final class_6880<class_1291> field_5926 = of("luck", GOOD);
    public static final class_6880<class_1291> field_5906 = of("slow_falling", GOOD);
    public static final class_6880<class_1291> field_5927 = of("conduit_power", GOOD);
    public static final class_6880<class_1291> field_5900 = of("dolphins_grace", GOOD);
    public static final class_6880<class_1291> field_18980 = of("hero_of_the_village", GOOD);
    public static final class_6880<class_1291> field_38092 = of("darkness", BAD);
    public static final class_6880<class_1291> field_50118 = of("wind_charged", BAD);
}
