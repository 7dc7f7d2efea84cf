// Stand-in for Minecraft's StatusEffect (intermediary class_1291): an effect kind with its id and category.
package net.minecraft;

public class class_1291 {
    public final class_2960 id;
    private final class_4081 category;

    public class_1291(class_2960 id, class_4081 category) { this.id = id; this.category = category; }

    public class_4081 method_18792() { return category; }

    public boolean method_5573() { return category == class_4081.field_18271; }

    @Override public String toString() { return id.toString(); }
}
