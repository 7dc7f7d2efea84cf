// Stand-in for Minecraft's ShulkerBulletEntity (intermediary class_1678): homes in on its target; 4 damage and levitation on hit.
package net.minecraft;

/**
 * Steers straight at the target's middle at 0.3 blocks a tick and ignores the axis argument,
 * unlike Minecraft's bullets, which move along block axes and can be shot down.
 */
public class class_1678 extends class_1676 {
    private final class_1297 target;

    public class_1678(class_1937 world, class_1309 owner, class_1297 target, class_2350.class_2351 axis) {
        super(class_1299.SHULKER_BULLET, world);
        this.target = target;
        setOwner(owner);
        method_5814(owner.method_23317(), owner.method_23318() + 0.5 + owner.method_17682() / 2, owner.method_23321());
    }

    @Override protected double gravity() { return target != null && target.method_5805() ? 0 : 0.04; }
    @Override protected double drag() { return 1.0; }

    @Override
    public void method_5773() {
        if (target != null && target.method_5805()) {
            class_243 aim = new class_243(target.method_23317(), target.method_23318() + target.method_17682() / 2, target.method_23321());
            method_18799(aim.method_1020(method_73189()).method_1029().method_1021(0.3));
        }
        super.method_5773();
    }

    @Override
    protected void method_7454(class_3966 hit) {
        if (method_73183() instanceof class_3218 sw) {
            class_1297 owner = method_24921();
            class_1297 e = hit.method_17782();
            if (e.method_64397(sw, sw.method_48963().of("mob_projectile", this, owner), 4.0f) && e instanceof class_1309 living) {
                living.method_6092(new class_1293(class_1294.field_5902, 200));
            }
        }
        method_31472();
    }
}
