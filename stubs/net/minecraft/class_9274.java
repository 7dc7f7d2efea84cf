// Stand-in for Minecraft's AttributeModifierSlot (intermediary class_9274): where a modifier applies.
package net.minecraft;

public enum class_9274 {
    field_49217("MAINHAND"), field_49218("OFFHAND"), field_49219("HAND"), field_49220("FEET"),
    field_49221("LEGS"), field_49222("CHEST"), field_49223("HEAD");

    private final String name;
    class_9274(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
