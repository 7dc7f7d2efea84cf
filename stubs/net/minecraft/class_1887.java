// Stand-in for Minecraft's Enchantment (intermediary class_1887): read from the mod's data pack files on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class class_1887 {
    private static final Map<class_2960, class_6880<class_1887>> LOADED = new HashMap<>();

    /** Stand-in-internal: the enchantment's id, its max level and the ids of the items it supports. */
    public final class_2960 id;
    public final int maxLevel;
    public final Set<String> supportedItems = new HashSet<>();

    private class_1887(class_2960 id, int maxLevel) { this.id = id; this.maxLevel = maxLevel; }

    /** Stand-in-internal: the registry entry of data/<ns>/enchantment/<path>.json; IllegalArgumentException when there is none. */
    public static class_6880<class_1887> load(class_2960 id) {
        return LOADED.computeIfAbsent(id, k -> {
            JsonElement json = read("data/" + id.method_12836() + "/enchantment/" + id.method_12832() + ".json");
            if (json == null) throw new IllegalArgumentException("Unknown enchantment: " + id);
            class_1887 e = new class_1887(id, json.getAsJsonObject().get("max_level").getAsInt());
            addItems(json.getAsJsonObject().get("supported_items"), e.supportedItems);
            return class_6880.of(id, e);
        });
    }

    /** An item id, a "#tag" (data/<ns>/tags/item/<path>.json, "values"), or a list of those. */
    private static void addItems(JsonElement el, Set<String> out) {
        if (el == null) return;
        if (el.isJsonArray()) { el.getAsJsonArray().forEach(x -> addItems(x, out)); return; }
        if (el.isJsonObject()) { addItems(el.getAsJsonObject().get("id"), out); return; }
        String s = el.getAsString();
        if (!s.startsWith("#")) { out.add(class_2960.method_60654(s).toString()); return; }
        class_2960 tag = class_2960.method_60654(s.substring(1));
        JsonElement json = read("data/" + tag.method_12836() + "/tags/item/" + tag.method_12832() + ".json");
        if (json != null) addItems(json.getAsJsonObject().get("values"), out);
    }

    private static JsonElement read(String path) {
        try (InputStream in = class_1887.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override public String toString() { return id.toString(); }
}
