// Stand-in for Minecraft's EvokerFangsEntity (intermediary class_1669): bites (6 magic damage) after its warmup.
package net.minecraft;

public class class_1669 extends class_1297 {
    private final class_1309 owner;
    private int warmup, ticksLeft = 22;

    public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {
        super(class_1299.EVOKER_FANGS, world);
        this.owner = owner;
        this.warmup = warmup;
        method_5814(x, y, z);
        setRotation(yaw * 57.295776f, 0);
    }

    @Override protected double gravity() { return 0; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (--warmup >= 0) return;
        // Unlike Minecraft, this stub sends no entity status when the bite starts, so nothing
        // reacts to the attack beginning.
        if (warmup == -8 && method_73183() instanceof class_3218 sw) {
            for (class_1309 e : sw.method_8390(class_1309.class, method_5829().method_1009(0.2, 0, 0.2),
                    e -> e.method_5805() && e != owner && (owner == null || !owner.method_5722(e)))) {
                class_1282 src = owner == null ? sw.method_48963().method_48831() : sw.method_48963().method_48815(this, owner);
                e.method_64397(sw, src, 6.0f);
            }
        }
        if (--ticksLeft < 0) method_31472();
    }
}
