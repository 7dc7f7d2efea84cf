// Stand-in for Minecraft's Item (intermediary class_1792): plain, no rendering; keeps what its Settings set.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class class_1792 {
    public static final class_2960 field_8006 = class_2960.method_60656("base_attack_damage");
    public static final class_2960 field_8001 = class_2960.method_60656("base_attack_speed");

    /** Stand-in-internal: what the Settings set (components are the stacks' defaults). */
    public final class_2960 id;
    public final int maxCount, maxDamage, enchantability;
    public final class_1814 rarity;
    public final boolean fireproof;
    public final class_8051 armorSlot;
    final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        id = Objects.requireNonNull(settings.key, "Item id not set").method_29177();
        maxCount = settings.maxCount;
        maxDamage = settings.maxDamage;
        enchantability = settings.enchantability;
        rarity = settings.rarity;
        fireproof = settings.fireproof;
        armorSlot = settings.armorSlot;
        components = new HashMap<>(settings.components);
    }

    /** use */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.field_5811; }
    /** useOnBlock */
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }
    /** usageTick: each tick while the hand is in use. */
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {}
    /** inventoryTick: each tick for a carried stack; slot is null when not an equipment slot. */
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {}
    /** postHit: after the holder hit target. */
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {}
    /** postDamageEntity */
    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {}
    /** appendTooltip */
    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {}
    /** getMaxUseTime: how long the hand can stay in use. */
    public int method_7881(class_1799 stack, class_1309 user) { return 0; }

    @Override public String toString() { return id.toString(); }

    /** Item.Settings: chained, each call returns the settings. */
    public static class class_1793 {
        class_5321<class_1792> key;
        int maxCount = 64, maxDamage, enchantability;
        class_1814 rarity = class_1814.field_8906;
        boolean fireproof;
        class_8051 armorSlot;
        final Map<class_9331<?>, Object> components = new HashMap<>();

        /** registryKey */
        public class_1793 method_63686(class_5321<class_1792> key) { this.key = key; return this; }
        /** maxCount */
        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        /** maxDamage: damageable items do not stack. */
        public class_1793 method_7895(int maxDamage) { this.maxDamage = maxDamage; this.maxCount = 1; return this; }
        /** rarity */
        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }
        /** fireproof */
        public class_1793 method_24359() { this.fireproof = true; return this; }
        /** enchantable */
        public class_1793 method_61649(int enchantability) { this.enchantability = enchantability; return this; }
        /** component */
        public <T> class_1793 method_57349(class_9331<T> type, T value) { components.put(type, value); return this; }
        /** attributeModifiers */
        public class_1793 method_57348(class_9285 modifiers) { return method_57349(class_9334.field_49636, modifiers); }
        /** armor: durability and enchantability of the material, worn in the type's slot. */
        public class_1793 method_66332(class_1740 material, class_8051 type) {
            armorSlot = type;
            return method_7895(type.baseDurability * material.durability()).method_61649(material.enchantability());
        }
        /** sword */
        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        /** Stand-in-internal (sword, axe): the material's durability and enchantability, main-hand damage and speed. */
        class_1793 tool(class_9886 material, float attackDamage, float attackSpeed) {
            return method_7895(material.durability()).method_61649(material.enchantability()).method_57348(class_9285.method_57480()
                    .method_57487(class_5134.field_23721, new class_1322(field_8006, attackDamage + material.attackDamageBonus(), class_1322.class_1323.field_6328), class_9274.field_49217)
                    .method_57487(class_5134.field_23723, new class_1322(field_8001, attackSpeed, class_1322.class_1323.field_6328), class_9274.field_49217)
                    .method_57486());
        }
    }

    /** Item.TooltipContext. */
    public static class class_9635 {
        /** Stand-in-internal: the context used outside a world. */
        public static final class_9635 DEFAULT = new class_9635();
    }
}
