// Stand-in for Minecraft's DamageSources (intermediary class_8109): makes damage sources of each type.
package net.minecraft;

public class class_8109 {
    /** A source of the vanilla damage type with this path, caused by source (direct) and attacker. */
    public class_1282 of(String typePath, class_1297 source, class_1297 attacker) {
        // Builds a new damage type from the id alone, with none of the game's registered scaling,
        // exhaustion or effects, and no check that the id exists.
        return new class_1282(new class_8110(class_2960.method_60655("minecraft", typePath)), source, attacker);
    }
    private class_1282 of(String typePath) { return of(typePath, null, null); }

    public class_1282 method_48794() { return of("in_fire"); }
    public class_1282 method_48813() { return of("on_fire"); }
    public class_1282 method_48809() { return of("lightning_bolt"); }
    public class_1282 method_48824() { return of("drown"); }
    public class_1282 method_48827() { return of("fall"); }
    public class_1282 method_48829() { return of("out_of_world"); }
    public class_1282 method_48830() { return of("generic"); }
    public class_1282 method_48831() { return of("magic"); }
    public class_1282 method_48832() { return of("wither"); }
    public class_1282 method_48833() { return of("dragon_breath"); }
    public class_1282 method_48836() { return of("freeze"); }
    public class_1282 method_48802(class_1657 attacker) { return of("player_attack", attacker, attacker); }
    public class_1282 method_48812(class_1309 attacker) { return of("mob_attack", attacker, attacker); }
    public class_1282 method_48810(class_1297 attacker) { return of("falling_anvil", attacker, attacker); }
    public class_1282 method_48818(class_1297 attacker) { return of("thorns", attacker, attacker); }
    public class_1282 method_48821(class_1297 attacker) { return of("sonic_boom", attacker, attacker); }
    public class_1282 method_48815(class_1297 source, class_1297 attacker) { return of("indirect_magic", source, attacker); }
    public class_1282 method_48819(class_1297 source, class_1297 attacker) { return of(attacker != null ? "player_explosion" : "explosion", source, attacker); }
}
