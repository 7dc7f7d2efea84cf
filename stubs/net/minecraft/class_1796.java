// Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796): cooldown ticks per item group.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<Object, Integer> remaining = new HashMap<>();

    /**
     * The group is always the item's registry id here; Minecraft first uses a stack's use-cooldown
     * component group.
     */
    public class_2960 method_62836(class_1799 stack) { return class_7923.field_41178.method_10221(stack.method_7909()); }

    private Object key(class_1799 stack) {
        class_2960 id = method_62836(stack);
        return id != null ? id : stack.method_7909();
    }

    public void method_62835(class_1799 stack, int ticks) {
        if (ticks > 0) remaining.put(key(stack), ticks); else remaining.remove(key(stack));
    }
    public boolean method_7904(class_1799 stack) { return remaining(stack) > 0; }
    public void method_7900(class_2960 group) { remaining.remove(group); }
    public int remaining(class_1799 stack) { return remaining.getOrDefault(key(stack), 0); }

    public void tick() { remaining.replaceAll((k, t) -> t - 1); remaining.values().removeIf(t -> t <= 0); }
}
