// Stand-in for Minecraft's EquipmentType (intermediary class_8051): armor pieces with their base durability.
package net.minecraft;

public enum class_8051 {
    field_41934(11), field_41935(16), field_41936(15), field_41937(13);

    /** Stand-in-internal: durability per point of the material's durability multiplier. */
    public final int baseDurability;
    class_8051(int baseDurability) { this.baseDurability = baseDurability; }
}
