// Stand-in for Minecraft's CrossbowItem (intermediary class_1764): loads while held, fires its charged projectiles.
package net.minecraft;

import java.util.List;

/**
 * Loading stores one projectile taken from the ammo and never adds Multishot copies, unlike
 * Minecraft, so each volley fires one shot and costs one durability. Minecraft charges 3
 * durability for a firework rocket, but here only arrows are ever found as ammo.
 */
public class class_1764 extends class_1811 {
    public class_1764(class_1792.class_1793 settings) { super(settings); }

    /** getPullTime: ticks to load (no quick charge in the stand-in). */
    public static int method_7775(class_1799 stack, class_1309 user) { return 25; }

    /** isCharged */
    public static boolean method_7781(class_1799 stack) {
        class_9278 charged = stack.method_58694(class_9334.field_49649);
        return charged != null && !charged.method_57442();
    }

    @Override public int method_7881(class_1799 stack, class_1309 user) { return method_7775(stack, user) + 3; }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (method_7781(stack)) {
            method_7777(world, user, hand, stack, 3.15F, 1.0F, null);
            return class_1269.field_21466;
        }
        if (!user.method_18808(stack).method_7960()) {
            user.method_6019(hand);
            return class_1269.field_21466;
        }
        return class_1269.field_5814;
    }

    /** Loads one projectile once fully pulled (the game loads on release; the stand-in while the hand is held). */
    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (world.method_8608() || method_7781(stack) || method_7881(stack, user) - remainingUseTicks < method_7775(stack, user)) return;
        class_1799 ammo = user.method_18808(stack);
        if (ammo.method_7960()) return;
        class_1799 one = ammo.method_46651(1);
        ammo.method_57008(1, user);
        stack.method_57379(class_9334.field_49649, class_9278.method_57441(List.of(one)));
    }

    /** shootAll: fires and clears the charged projectiles, one durability each. */
    public void method_7777(class_1937 world, class_1309 shooter, class_1268 hand, class_1799 stack, float speed, float divergence, class_1309 target) {
        if (world.method_8608()) return;
        class_9278 charged = stack.method_57379(class_9334.field_49649, class_9278.field_49298);
        if (charged == null) return;
        List<class_1799> projectiles = charged.method_57437();
        for (int i = 0; i < projectiles.size(); i++) {
            class_1676 projectile = method_57344(world, shooter, stack, projectiles.get(i), shooter instanceof class_1657);
            method_7763(shooter, projectile, i, speed, divergence, (i % 2 == 0 ? 10F : -10F) * ((i + 1) / 2), target);
            world.method_8649(projectile);
            stack.method_7970(1, shooter, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        }
    }

    /** Aims along the shooter's look (turned by yaw), or at target when given. */
    @Override
    protected void method_7763(class_1309 shooter, class_1676 projectile, int index, float speed, float divergence, float yaw, class_1309 target) {
        float pitch = shooter.method_36455(), heading = shooter.method_36454();
        if (target != null) {
            double dx = target.method_23317() - projectile.method_23317(), dy = target.method_23320() - projectile.method_23318(),
                    dz = target.method_23321() - projectile.method_23321();
            heading = (float) Math.toDegrees(Math.atan2(-dx, dz));
            pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        }
        projectile.method_24919(shooter, pitch, heading + yaw, 0.0F, speed, divergence);
    }
}
