// Stand-in for Minecraft's TameableEntity (intermediary class_1321): a mob that may have an owner.
package net.minecraft;

import java.util.UUID;

public class class_1321 extends class_1308 {
    public UUID ownerUuid;

    public class_1321(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }

    public boolean method_6171(class_1309 entity) { return entity != null && entity.method_5667().equals(ownerUuid); }
}
