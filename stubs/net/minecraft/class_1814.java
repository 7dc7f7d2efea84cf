// Stand-in for Minecraft's Rarity (intermediary class_1814).
package net.minecraft;

/**
 * Unlike Minecraft's rarity, this stub carries no text formatting.
 */
public enum class_1814 {
    field_8906("COMMON"), field_8907("UNCOMMON"), field_8903("RARE"), field_8904("EPIC");

    private final String name;
    class_1814(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
