// Stand-in for Minecraft's DamageTypes (intermediary class_8111): damage type keys the mod tests against.
package net.minecraft;

public class class_8111 {
    public static final class_5321<class_8110> field_42336 = class_5321.method_29179(
            class_5321.<class_8110>method_29180(class_2960.method_60656("damage_type")), class_2960.method_60656("lightning_bolt"));
}
