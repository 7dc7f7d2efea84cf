// Stand-in for Minecraft's DamageSource (intermediary class_1282): a damage type plus the entities behind it.
package net.minecraft;

/**
 * Keeps a damage type with its direct source and attacker; tag and key checks compare only the
 * type's id.
 */
public class class_1282 {
    private final class_8110 type;
    private final class_1297 source, attacker;

    public class_1282(class_8110 type, class_1297 source, class_1297 attacker) {
        this.type = type; this.source = source; this.attacker = attacker;
    }

    public class_8110 type() { return type; }

    public class_1297 source() { return source; }

    public class_1297 method_5529() { return attacker; }

    public boolean method_48789(class_6862<class_8110> tag) { return tag.contains(type.id()); }

    public boolean method_49708(class_5321<class_8110> key) { return type.id().equals(key.method_29177()); }

    @Override public String toString() { return type.id().method_12832() + (attacker != null ? " by " + attacker : ""); }
}
