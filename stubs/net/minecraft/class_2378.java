// Stand-in for Minecraft's Registry (intermediary class_2378): a map from id to object and back.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        registry.byId.put(key.method_29177(), value);
        registry.ids.put(value, key.method_29177());
        return value;
    }

    /** getId: null when the object is not registered. */
    public class_2960 method_10221(T value) { return ids.get(value); }

    /** Stand-in-internal: the object registered under id, or null. */
    public T get(class_2960 id) { return byId.get(id); }
}
