// Stand-in for Minecraft's MapColor (intermediary class_3620): a map color value.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16014 = new class_3620(0x7F3FB2); // PURPLE
    public static final class_3620 field_33532 = new class_3620(0x646464); // DEEPSLATE_GRAY

    public final int color;

    private class_3620(int color) { this.color = color; }
}
