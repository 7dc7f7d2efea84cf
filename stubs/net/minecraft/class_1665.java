// Stand-in for Minecraft's PersistentProjectileEntity (intermediary class_1665): an arrow-like projectile that sticks in blocks.
package net.minecraft;

public class class_1665 extends class_1676 {
    private double damage = 2.0;
    private boolean critical, inGround;

    public class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    public void method_7438(double damage) { this.damage = damage; }
    public void method_7439(boolean critical) { this.critical = critical; }
    public boolean critical() { return critical; }
    public boolean method_65059() { return inGround; }

    @Override protected double gravity() { return 0.05; }
    @Override protected double drag() { return 0.99; }

    /** Hurts the entity by ceil(speed x damage) (arrow damage, set burning if this is on fire); the arrow is then gone. */
    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        if (!(method_73183() instanceof class_3218 sw)) return;
        float amount = (float) Math.ceil(method_18798().method_1033() * damage);
        class_1297 owner = method_24921();
        if (method_5809()) target.method_5639(5);
        if (target.method_64397(sw, sw.method_48963().of("arrow", this, owner != null ? owner : this), amount)) method_31472();
        else method_18799(method_18798().method_1021(-0.1));
    }

    @Override
    protected void onBlockHit(class_3965 hit) {
        inGround = true;
        method_18800(0, 0, 0);
    }

    @Override
    public void method_5773() {
        if (inGround) field_6012++;
        else super.method_5773();
    }
}
