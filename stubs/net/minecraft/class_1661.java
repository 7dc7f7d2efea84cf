// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots, 4 armour slots, off hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    /** Slots 0-35 main (0-8 hotbar), 36-39 feet/legs/chest/head, 40 off hand. */
    private final class_1799[] slots = new class_1799[41];
    public int selectedSlot;

    public class_1661() { Arrays.fill(slots, class_1799.field_8037); }

    public int method_5439() { return slots.length; }
    public class_1799 method_5438(int slot) { return slots[slot]; }
    public void setStack(int slot, class_1799 stack) { slots[slot] = stack == null ? class_1799.field_8037 : stack; }

    public void method_7378(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) if (slots[i] == stack) { slots[i] = class_1799.field_8037; return; }
    }

    /** The slot that holds the given equipment slot's stack. */
    public int slotOf(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> selectedSlot;
            case field_6171 -> 40;
            case field_6166 -> 36;
            case field_6172 -> 37;
            case field_6174 -> 38;
            case field_6169 -> 39;
        };
    }

    /** The equipment slot a stack in this inventory slot counts as for inventoryTick, or null. */
    public class_1304 equipmentSlotAt(int slot) {
        for (class_1304 s : class_1304.values()) if (slotOf(s) == slot) return s;
        return null;
    }
}
