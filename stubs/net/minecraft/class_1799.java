// Stand-in for Minecraft's ItemStack (intermediary class_1799): item, count, damage, components and enchantments.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
    /** EMPTY: the empty stack (air, count 0). */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count, damage;
    private final Map<class_9331<?>, Object> components;
    private final class_9304 enchantments = new class_9304();

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(item.components);
    }

    public boolean method_7960() { return this == field_8037 || item == class_1802.field_8162 || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    /** getCount */
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7934(int amount) { count -= amount; }
    /** decrementUnlessCreative */
    public void method_57008(int amount, class_1309 entity) { if (!isCreative(entity)) method_7934(amount); }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.clear();
        copy.components.putAll(components);
        copy.enchantments.levels.putAll(enchantments.levels);
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.count = count;
        return copy;
    }

    public int method_7919() { return damage; }
    public void method_7974(int damage) { this.damage = Math.max(0, Math.min(damage, item.maxDamage)); }
    /** damage(amount, entity, slot) */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) { wear(amount, entity); }
    /** damage(amount, entity) */
    public void method_61653(int amount, class_1309 entity) { wear(amount, entity); }

    /** Lowers durability (not for creative players); the stack breaks (count - 1) at max damage. */
    private void wear(int amount, class_1309 entity) {
        if (item.maxDamage <= 0 || amount <= 0 || method_7960() || isCreative(entity)) return;
        int next = damage + amount;
        method_7974(next);
        if (next >= item.maxDamage) method_7934(1);
    }

    private static boolean isCreative(class_1309 entity) { return entity instanceof class_1657 p && p.method_68878(); }

    /** getMaxUseTime */
    public int method_7935(class_1309 user) { return method_7909().method_7881(this, user); }

    /** get: the component value, or null. */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }

    /** set: returns the previous value; null removes. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** getEnchantments */
    public class_9304 method_58657() { return enchantments; }

    /**
     * Stand-in-internal: enchants with the data pack enchantment id at level. IllegalArgumentException for an unknown id,
     * a level outside 1..max level or an item the enchantment does not support.
     */
    public void enchant(class_2960 id, int level) {
        class_6880<class_1887> entry = class_1887.load(id);
        class_1887 e = entry.comp_349();
        if (level < 1 || level > e.maxLevel) throw new IllegalArgumentException(id + " level " + level + " outside 1.." + e.maxLevel);
        if (!e.supportedItems.contains(method_7909().id.toString())) throw new IllegalArgumentException(id + " does not support " + method_7909());
        enchantments.levels.put(entry, level);
    }

    /** Stand-in-internal: the tooltip: name line, the item's appendTooltip lines, then ItemTooltipCallback listeners. */
    public List<class_2561> tooltipLines(class_1792.class_9635 context, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        class_1792 it = method_7909();
        lines.add(class_2561.method_43471((it instanceof class_1747 ? "block." : "item.") + it.id.method_12836() + "." + it.id.method_12832()));
        it.method_67187(this, context, new class_10712(), lines::add, type);
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, type, lines);
        return lines;
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
