// Stand-in for Minecraft's EntityType (intermediary class_1299): id, size and a factory for new entities.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", 0f, 0f, 0f, class_1538::new);
    // Types the stand-in's own entities use (plain names; the mod does not name them).
    public static final class_1299<class_1588> ZOMBIE = new class_1299<>("zombie", 0.6f, 1.95f, 1.74f, class_1588::new);
    public static final class_1299<class_1657> PLAYER = new class_1299<>("player", 0.6f, 1.8f, 1.62f, null);
    public static final class_1299<class_1667> ARROW = new class_1299<>("arrow", 0.5f, 0.5f, 0.13f, null);
    public static final class_1299<class_8956> WIND_CHARGE = new class_1299<>("wind_charge", 0.3125f, 0.3125f, 0f, class_8956::new);
    public static final class_1299<class_1678> SHULKER_BULLET = new class_1299<>("shulker_bullet", 0.3125f, 0.3125f, 0.16f, null);
    public static final class_1299<class_1541> TNT = new class_1299<>("tnt", 0.98f, 0.98f, 0.15f, null);
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", 0.25f, 0.25f, 0.2125f, null);
    public static final class_1299<class_1303> EXPERIENCE_ORB = new class_1299<>("experience_orb", 0.5f, 0.5f, 0.425f, null);
    public static final class_1299<class_1669> EVOKER_FANGS = new class_1299<>("evoker_fangs", 0.5f, 0.8f, 0.68f, null);

    public final class_2960 id;
    public final class_4048 dimensions;
    public boolean fireImmune;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(String path, float width, float height, float eyeHeight, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.id = class_2960.method_60655("minecraft", path);
        this.dimensions = new class_4048(width, height, eyeHeight);
        this.factory = factory;
    }

    /** A new entity of this type in the world (not yet spawned), or null if this type cannot be made so. */
    public T method_5883(class_1937 world, class_3730 reason) { return factory == null ? null : factory.apply(this, world); }

    public boolean method_20210(class_6862<class_1299<?>> tag) { return tag.contains(id); }

    @Override public String toString() { return id.toString(); }
}
