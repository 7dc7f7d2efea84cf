// Stand-in for Minecraft's DamageTypeTags (intermediary class_8103): tags listing damage type ids.
package net.minecraft;

import java.util.Set;

public class class_8103 {
    /**
     * These member lists are fixed in code; the game loads tag members from data.
     */
    private static class_6862<class_8110> of(String path, String... members) {
        return new class_6862<>(class_2960.method_60655("minecraft", path), Set.of(members));
    }

    public static final class_6862<class_8110> field_42242 = of("bypasses_invulnerability", "minecraft:out_of_world", "minecraft:generic_kill");
    public static final class_6862<class_8110> field_42247 = of("is_projectile", "minecraft:arrow", "minecraft:trident",
            "minecraft:mob_projectile", "minecraft:unattributed_fireball", "minecraft:fireball", "minecraft:wither_skull",
            "minecraft:thrown", "minecraft:wind_charge");
    public static final class_6862<class_8110> field_42250 = of("is_fall", "minecraft:fall", "minecraft:stalagmite", "minecraft:ender_pearl");
}
