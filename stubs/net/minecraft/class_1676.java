// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676): flies by its velocity and hits entities or blocks on its path.
package net.minecraft;

public class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public class_1297 method_24921() { return owner; }
    public void setOwner(class_1297 owner) { this.owner = owner; }

    /** Aims along the shooter's pitch/yaw (plus roll) at the given speed, adding the shooter's own motion. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        class_243 dir = new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(Math.toRadians(pitch + roll)), Math.cos(w) * Math.cos(p));
        class_243 sv = shooter.method_18798();
        method_18799(dir.method_1029().method_1021(speed).method_1031(sv.field_1352, shooter.method_24828() ? 0 : sv.field_1351, sv.field_1350));
    }

    /** Living, non-spectator entities other than the owner can be hit. */
    protected boolean canHit(class_1297 e) { return e instanceof class_1309 && e != owner && e.method_5805() && !e.method_7325(); }

    protected void method_7454(class_3966 hit) {}
    protected void onBlockHit(class_3965 hit) { method_31472(); }

    /** One tick: the path start to start+velocity is checked against blocks (world raycast) and entity boxes; a hit calls the hit method. */
    @Override
    public void method_5773() {
        class_1937 world = method_73183();
        class_243 start = method_73189(), end = start.method_1019(method_18798());
        class_3965 block = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (block.method_17783() != class_239.class_240.field_1333) end = block.method_17784();
        class_3966 entity = class_1675.method_18075(this, start, end, method_5829().method_18804(method_18798()).method_1014(1.0),
                this::canHit, Double.MAX_VALUE);
        if (entity != null) method_7454(entity);
        else if (block.method_17783() != class_239.class_240.field_1333) {
            method_33574(block.method_17784());
            onBlockHit(block);
        }
        if (!isRemoved()) super.method_5773();
    }
}
