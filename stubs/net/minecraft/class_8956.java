// Stand-in for Minecraft's WindChargeEntity (intermediary class_8956): flies straight and bursts into a gust on impact.
package net.minecraft;

public class class_8956 extends class_1676 {
    public class_8956(class_1299<? extends class_8956> type, class_1937 world) { super(type, world); }

    public class_8956(class_1657 player, class_1937 world, double x, double y, double z) {
        this(class_1299.WIND_CHARGE, world);
        setOwner(player);
        method_5814(x, y, z);
    }

    @Override protected double gravity() { return 0; }
    @Override protected double drag() { return 1.0; }

    /** The gust: pushes living entities within 2.4 blocks away from pos (no damage). */
    protected void method_55055(class_243 pos) {
        // The game bursts a wind explosion that also toggles doors and buttons, while this stub
        // only adds velocity to living entities: at distance 1.2 the push is 1.2*(1-0.5)=0.6.
        for (class_1309 e : method_73183().method_8390(class_1309.class, new class_238(pos, pos).method_1014(2.4), e -> e.method_5805())) {
            class_243 d = e.method_73189().method_1020(pos);
            double dist = d.method_1033();
            if (dist > 2.4) continue;
            class_243 push = (dist < 1e-4 ? new class_243(0, 1, 0) : d.method_1029()).method_1021(1.2 * (1 - dist / 2.4));
            e.method_18799(e.method_18798().method_1019(push));
            e.field_6037 = true;
        }
    }

    @Override
    protected void method_7454(class_3966 hit) {
        if (method_73183() instanceof class_3218 sw) {
            hit.method_17782().method_64397(sw, sw.method_48963().of("wind_charge", this, method_24921()), 1.0f);
        }
        method_55055(hit.method_17784());
        method_31472();
    }

    @Override
    protected void onBlockHit(class_3965 hit) {
        method_55055(hit.method_17784());
        method_31472();
    }
}
