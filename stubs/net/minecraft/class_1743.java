// Stand-in for Minecraft's AxeItem (intermediary class_1743): a tool with the material's durability, damage and speed.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743(class_9886 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(settings.tool(material, attackDamage, attackSpeed));
    }
}
