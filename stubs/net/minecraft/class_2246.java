// Stand-in for Minecraft's Blocks (intermediary class_2246): distinct blocks carrying their id, hardness,
// blast resistance, whether they have collision (solid) and whether they are opaque full cubes.
package net.minecraft;

public class class_2246 {
    /**
     * Blocks made here carry their id directly and are never put in the block registry, unlike
     * Minecraft's Blocks, which registers each one. They also get no sounds, light level or tool
     * requirement.
     */
    private static class_2248 of(String path, float hardness, float resistance, boolean solid, boolean opaque) {
        class_4970.class_2251 s = class_4970.class_2251.method_9637().method_9629(hardness, resistance);
        s.id = class_2960.method_60655("minecraft", path);
        s.solid = solid;
        s.opaque = opaque;
        if (path.equals("water")) s.fluid = class_3612.field_15910;
        return new class_2248(s);
    }

    // Stand-in-internal blocks (not named by the mod): air fills every unset position; stone, logs and leaves for worlds.
    public static final class_2248 AIR = of("air", 0, 0, false, false);
    public static final class_2248 STONE = of("stone", 1.5F, 6, true, true);
    public static final class_2248 OAK_LOG = of("oak_log", 2, 2, true, true);
    public static final class_2248 OAK_LEAVES = of("oak_leaves", 0.2F, 0.2F, true, false);

    public static final class_2248 field_9987 = of("bedrock", -1, 3600000, true, true);
    public static final class_2248 field_10027 = of("end_portal", -1, 3600000, false, false);
    public static final class_2248 field_10030 = of("slime_block", 0, 0, true, false);
    public static final class_2248 field_10036 = of("fire", 0, 0, false, false);
    public static final class_2248 field_10092 = of("magma_block", 0.5F, 0.5F, true, true);
    public static final class_2248 field_10114 = of("soul_sand", 0.5F, 0.5F, true, true);
    public static final class_2248 field_10382 = of("water", 100, 100, false, false);
    public static final class_2248 field_10384 = of("blue_ice", 2.8F, 2.8F, true, true);
    public static final class_2248 field_10398 = of("end_portal_frame", -1, 3600000, true, false);
    public static final class_2248 field_10445 = of("cobblestone", 2, 6, true, true);
    public static final class_2248 field_10540 = of("obsidian", 50, 1200, true, true);
    public static final class_2248 field_21211 = of("honey_block", 0, 0, true, false);
    public static final class_2248 field_22090 = of("soul_soil", 0.5F, 0.5F, true, true);
    public static final class_2248 field_22108 = of("netherite_block", 50, 1200, true, true);
    public static final class_2248 field_22423 = of("crying_obsidian", 50, 1200, true, true);
    public static final class_2248 field_27115 = of("tinted_glass", 0.3F, 0.3F, true, false);
    public static final class_2248 field_28888 = of("deepslate", 3, 6, true, true);
    public static final class_2248 field_38420 = of("reinforced_deepslate", 55, 1200, true, true);
    public static final class_2248 field_47064 = of("copper_grate", 3, 6, true, false);
    public static final class_2248 field_47071 = of("waxed_oxidized_copper_grate", 3, 6, true, false);
}
