// Stand-in for Minecraft's Fluids (intermediary class_3612).
package net.minecraft;

public class class_3612 {
    public static final class_3611 EMPTY = new class_3611(class_2960.method_60655("minecraft", "empty"));
    public static final class_3611 field_15910 = new class_3611(class_2960.method_60655("minecraft", "water")); // WATER
}
