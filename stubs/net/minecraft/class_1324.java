// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): base value plus modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sums added amounts onto the base, then scales by one plus the base multiples, with no clamp to
 * the attribute's range as Minecraft applies.
 */
public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    public double baseValue;

    public class_1324(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.comp_349().defaultValue;
    }

    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }

    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }

    public void method_26835(class_1322 modifier) { modifiers.put(modifier.comp_2447(), modifier); }

    /** The base value with every modifier applied. */
    public double value() {
        double add = baseValue, mulBase = 0;
        for (class_1322 m : modifiers.values()) {
            if (m.comp_2450() == class_1322.class_1323.field_6328) add += m.comp_2449(); else mulBase += m.comp_2449();
        }
        return add * (1 + mulBase);
    }
}
