// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): distinct particle types carrying their ids.
package net.minecraft;

/**
 * Each constant is an unregistered effect that holds only its id; in the game these are particle
 * types registered in the particle registry, and each is looked up there by id.
 */
public class class_2398 {
    private record Type(class_2960 id) implements class_2394 {}

    private static class_2394 of(String path) { return new Type(class_2960.method_60655("minecraft", path)); }

    public static final class_2394 field_11201 = of("heart");
    public static final class_2394 field_11202 = of("splash");
    public static final class_2394 field_11203 = of("poof");
    public static final class_2394 field_11204 = of("cloud");
    public static final class_2394 field_11205 = of("crit");
    public static final class_2394 field_11207 = of("end_rod");
    public static final class_2394 field_11208 = of("enchanted_hit");
    public static final class_2394 field_11209 = of("damage_indicator");
    public static final class_2394 field_11211 = of("happy_villager");
    public static final class_2394 field_11214 = of("portal");
    public static final class_2394 field_11215 = of("enchant");
    /**
     * In the game, block is a type that needs a block state before it can be spawned, and item one
     * that needs an item stack; here both spawn as plain effects.
     */
    public static final class_2394 field_11217 = of("block");
    public static final class_2394 field_11218 = of("item");
    public static final class_2394 field_11220 = of("totem_of_undying");
    public static final class_2394 field_11221 = of("explosion_emitter");
    public static final class_2394 field_11224 = of("note");
    public static final class_2394 field_11227 = of("sweep_attack");
    public static final class_2394 field_11229 = of("nautilus");
    public static final class_2394 field_11230 = of("item_snowball");
    public static final class_2394 field_11231 = of("angry_villager");
    public static final class_2394 field_11233 = of("squid_ink");
    public static final class_2394 field_11236 = of("explosion");
    public static final class_2394 field_11239 = of("lava");
    public static final class_2394 field_11240 = of("flame");
    public static final class_2394 field_11241 = of("bubble_pop");
    public static final class_2394 field_11246 = of("item_slime");
    public static final class_2394 field_11248 = of("firework");
    public static final class_2394 field_11249 = of("witch");
    public static final class_2394 field_11250 = of("elder_guardian");
    public static final class_2394 field_11251 = of("smoke");
    public static final class_2394 field_17430 = of("campfire_cosy_smoke");
    public static final class_2394 field_17431 = of("campfire_signal_smoke");
    public static final class_2394 field_20535 = of("falling_honey");
    public static final class_2394 field_20536 = of("landing_honey");
    public static final class_2394 field_22246 = of("soul_fire_flame");
    public static final class_2394 field_22248 = of("crimson_spore");
    public static final class_2394 field_22249 = of("warped_spore");
    public static final class_2394 field_23114 = of("soul");
    public static final class_2394 field_23190 = of("reverse_portal");
    public static final class_2394 field_27783 = of("small_flame");
    public static final class_2394 field_28013 = of("snowflake");
    public static final class_2394 field_28478 = of("glow_squid_ink");
    public static final class_2394 field_28479 = of("glow");
    public static final class_2394 field_29642 = of("wax_on");
    public static final class_2394 field_29644 = of("electric_spark");
    public static final class_2394 field_38002 = of("sculk_soul");
    public static final class_2394 field_38908 = of("sonic_boom");
    public static final class_2394 field_46763 = of("dust_plume");
    public static final class_2394 field_46911 = of("white_smoke");
    public static final class_2394 field_47494 = of("gust");
    public static final class_2394 field_49139 = of("gust_emitter_small");
    public static final class_2394 field_49140 = of("gust_emitter_large");
}
