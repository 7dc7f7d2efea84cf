// Stand-in for Minecraft's MaceItem (intermediary class_9362): smash hits while falling; plain, no knockback wave.
package net.minecraft;

public class class_9362 extends class_1792 {
    public class_9362(class_1792.class_1793 settings) { super(settings); }

    /** createToolComponent */
    public static class_9424 method_58412() { return new class_9424(1.0F, 2); }

    /** createAttributeModifiers: main hand +5 damage, -3.4 speed. */
    public static class_9285 method_59532() {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(field_8006, 5.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(field_8001, -3.4, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }

    /** shouldDealAdditionalDamage: a smash attack, falling more than 1.5 blocks and not gliding. */
    public static boolean method_58659(class_1309 attacker) { return attacker.field_6017 > 1.5 && !attacker.method_6128(); }

    /** postHit: a smash hit ends the attacker's fall. */
    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (method_58659(attacker)) attacker.field_6017 = 0;
    }
}
