// Stand-in for Minecraft's ExperienceOrbEntity (intermediary class_1303): an orb worth some experience.
package net.minecraft;

public class class_1303 extends class_1297 {
    public final int amount;

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(class_1299.EXPERIENCE_ORB, world);
        this.amount = amount;
        method_5814(x, y, z);
    }
}
