// Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped item stack.
package net.minecraft;

/**
 * Never despawns or merges with nearby stacks, unlike Minecraft's dropped items.
 */
public class class_1542 extends class_1297 {
    public final class_1799 stack;
    private int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public void method_6988() { pickupDelay = 10; }
    public int pickupDelay() { return pickupDelay; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
    }
}
