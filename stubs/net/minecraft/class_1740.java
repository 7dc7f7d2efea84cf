// Stand-in for Minecraft's ArmorMaterials (intermediary class_1740): the armor material the mod uses (netherite).
package net.minecraft;

public record class_1740(int durability, int enchantability) {
    public static final class_1740 field_21977 = new class_1740(37, 15);
}
