// Stand-in for Minecraft's RangedWeaponItem (intermediary class_1811): makes and aims the projectiles it fires.
package net.minecraft;

public abstract class class_1811 extends class_1792 {
    public class_1811(class_1792.class_1793 settings) { super(settings); }

    /** createArrowEntity: the ammo's arrow item (plain arrow otherwise) makes the projectile. */
    protected class_1676 method_57344(class_1937 world, class_1309 shooter, class_1799 weaponStack, class_1799 projectileStack, boolean critical) {
        class_1744 arrowItem = projectileStack.method_7909() instanceof class_1744 a ? a : (class_1744) class_1802.field_8107;
        class_1665 arrow = arrowItem.method_7702(world, projectileStack, shooter, weaponStack);
        if (critical) arrow.method_7439(true);
        return arrow;
    }

    /** shoot: sets the projectile's velocity (yaw is the spread offset in degrees). */
    protected abstract void method_7763(class_1309 shooter, class_1676 projectile, int index, float speed, float divergence, float yaw, class_1309 target);
}
