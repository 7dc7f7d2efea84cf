// Stand-in for Minecraft's TagKey (intermediary class_6862): a tag id with the ids of its members.
package net.minecraft;

import java.util.Set;

public record class_6862<T>(class_2960 id, Set<String> memberIds) {
    /** Stand-in helper: true when the object with this id is in the tag. */
    public boolean contains(class_2960 memberId) { return memberId != null && memberIds.contains(memberId.toString()); }
}
