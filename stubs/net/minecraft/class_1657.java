// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): inventory, abilities, hunger, item cooldowns; plain, no rendering.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Ammo lookup ignores the weapon and accepts only arrows, so a crossbow never finds firework
 * rockets as it does in Minecraft. Sent messages are only recorded in a list. Each player tick
 * gives every carried stack its inventory tick.
 */
public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private final class_1702 hunger = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    /** Messages sent to this player (chat and action bar), in order. */
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    public String name() { return name; }
    @Override public class_2561 method_5476() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return hunger; }
    public class_1796 method_7357() { return cooldowns; }
    public boolean method_68878() { return abilities.field_7477; }
    public boolean method_21823() { return method_5715(); }
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }

    @Override public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(inventory.slotOf(slot)); }
    @Override public void equip(class_1304 slot, class_1799 stack) { inventory.setStack(inventory.slotOf(slot), stack); }

    /** Arrows for a ranged weapon: hands first, then the inventory; none gives an empty stack. */
    @Override
    public class_1799 method_18808(class_1799 weapon) {
        if (method_6079().method_7909() instanceof class_1744) return method_6079();
        if (method_6047().method_7909() instanceof class_1744) return method_6047();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960() && s.method_7909() instanceof class_1744) return s;
        }
        return abilities.field_7477 ? new class_1799(class_1802.field_8107) : class_1799.field_8037;
    }

    @Override protected double gravity() { return abilities.field_7479 ? 0 : super.gravity(); }
    @Override protected void onLand(double fallDistance) { if (!abilities.field_7477) super.onLand(fallDistance); }

    /** Player tick: entity and living tick, item cooldowns, then inventoryTick for every carried stack. */
    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.tick();
        if (method_73183() instanceof class_3218 sw) {
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 s = inventory.method_5438(i);
                if (!s.method_7960()) s.method_7909().method_7888(s, sw, this, inventory.equipmentSlotAt(i));
            }
        }
    }

    @Override public String toString() { return name; }
}
