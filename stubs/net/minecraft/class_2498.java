// Stand-in for Minecraft's BlockSoundGroup (intermediary class_2498): a named group of block sounds; never played.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_29033 = new class_2498("deepslate");

    public final String name;

    private class_2498(String name) { this.name = name; }
}
