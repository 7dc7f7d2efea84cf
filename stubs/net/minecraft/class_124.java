// Stand-in for Minecraft's Formatting (intermediary class_124): text colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1060("GREEN"), field_1061("RED");

    private final String name;
    class_124(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
