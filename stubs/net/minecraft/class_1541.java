// Stand-in for Minecraft's TntEntity (intermediary class_1541): falls and explodes when its fuse runs out.
package net.minecraft;

public class class_1541 extends class_1297 {
    private final class_1309 igniter;
    private int fuse = 80;

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        super(class_1299.TNT, world);
        this.igniter = igniter;
        method_5814(x, y, z);
    }

    public class_1309 igniter() { return igniter; }
    public void method_6967(int fuse) { this.fuse = fuse; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (--fuse <= 0) {
            method_31472();
            if (method_73183() instanceof class_3218 sw) {
                sw.method_8437(this, method_23317(), method_23318() + 0.0625, method_23321(), 4.0f, class_1937.class_7867.field_40891);
            }
        }
    }
}
