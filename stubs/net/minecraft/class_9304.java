// Stand-in for Minecraft's ItemEnchantmentsComponent (intermediary class_9304): enchantments of a stack with levels.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_9304 {
    /** Filled by class_1799.enchant. */
    final Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();

    /** getEnchantments */
    public Set<class_6880<class_1887>> method_57534() { return Collections.unmodifiableSet(levels.keySet()); }
    /** getLevel: 0 when absent. */
    public int method_57536(class_6880<class_1887> enchantment) { return levels.getOrDefault(enchantment, 0); }
}
