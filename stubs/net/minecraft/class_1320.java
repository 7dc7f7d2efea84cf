// Stand-in for Minecraft's EntityAttribute (intermediary class_1320): an attribute id with its default value.
package net.minecraft;

public class class_1320 {
    public final class_2960 id;
    public final double defaultValue;

    public class_1320(class_2960 id, double defaultValue) { this.id = id; this.defaultValue = defaultValue; }

    @Override public String toString() { return id.toString(); }
}
