// Stand-in for Minecraft's BlockTags (intermediary class_3481): block tags listing their members' ids.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/**
 * Members here are fixed id strings built in code, while a game TagKey holds no members and gets
 * them from loaded data.
 */
public class class_3481 {
    private static class_6862<class_2248> tag(String path, String... members) {
        Set<String> ids = new HashSet<>();
        for (String m : members) ids.add("minecraft:" + m);
        return new class_6862<>(class_2960.method_60655("minecraft", path), ids);
    }

    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "pale_oak"};

    private static String[] logs() {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (String w : WOODS) for (String f : new String[]{"%s_log", "%s_wood", "stripped_%s_log", "stripped_%s_wood"}) l.add(f.formatted(w));
        for (String w : new String[]{"crimson", "warped"}) for (String f : new String[]{"%s_stem", "%s_hyphae", "stripped_%s_stem", "stripped_%s_hyphae"}) l.add(f.formatted(w));
        return l.toArray(new String[0]);
    }

    public static final class_6862<class_2248> field_15475 = tag("logs", logs()); // LOGS
    public static final class_6862<class_2248> field_15503 = tag("leaves", "oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves",
            "acacia_leaves", "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "pale_oak_leaves", "azalea_leaves", "flowering_azalea_leaves"); // LEAVES
    public static final class_6862<class_2248> field_49925 = tag("incorrect_for_netherite_tool"); // INCORRECT_FOR_NETHERITE_TOOL (empty, as in the game)
}
