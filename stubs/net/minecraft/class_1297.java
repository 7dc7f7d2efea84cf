// Stand-in for Minecraft's Entity (intermediary class_1297): position, velocity, rotation, box, fire/freeze; plain, no rendering.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps position, velocity, rotation and fire and freeze counters as plain fields. Unlike
 * Minecraft, each tick moves straight by velocity and collides only with solid blocks underneath,
 * so walls never stop it. Water and lava checks look at the one block at the feet instead of
 * overlapping fluid. The tick-delta look vector ignores its argument, and the teleport and refresh
 * setters only set the position. Teams are a plain name string, and command tags have no cap,
 * where Minecraft refuses more than 1024.
 */
public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> commandTags = new HashSet<>();
    private double x, y, z;
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw, pitch;
    private boolean onGround, removed;
    private int fireTicks, frozenTicks;
    public int field_6012;          // age
    public int field_6008;          // timeUntilRegen
    public double field_6017;       // fallDistance
    public boolean field_6037;      // velocityModified
    /** Stand-in state the host may set: sneaking/sprinting flags and a team name (teammates share it). */
    public boolean sneaking, sprinting;
    public String team;

    public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_73183() { return world; }
    public UUID method_5667() { return uuid; }
    public class_5819 method_59922() { return world.field_9229; }
    public class_2561 method_5476() { return class_2561.method_43471("entity.minecraft." + type.id.method_12832()); }
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.add(tag); }
    public boolean method_5722(class_1297 other) { return team != null && other != null && team.equals(other.team); }
    public boolean method_7325() { return false; }
    public boolean method_5715() { return sneaking; }
    public boolean method_5624() { return sprinting; }

    // ---- position and size
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public int method_31478() { return (int) Math.floor(y); }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }
    public void method_24203(double x, double y, double z) { method_5814(x, y, z); }
    public class_4050 method_18376() { return class_4050.STANDING; }
    public class_4048 method_18377(class_4050 pose) { return type.dimensions; }
    public float method_18381(class_4050 pose) { return method_18377(pose).eyeHeight(); }
    public float method_17682() { return method_18377(method_18376()).height(); }
    public double method_23320() { return y + method_18381(method_18376()); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_238 method_5829() { return method_18377(method_18376()).method_30757(method_73189()); }
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    // ---- rotation
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void setRotation(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; }
    public class_243 method_5828(float tickDelta) { return method_5720(); }
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public class_2350 method_5735() { return class_2350.fromYaw(yaw); }

    // ---- velocity
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); }
    public boolean method_24828() { return onGround; }
    public void method_38785() { field_6017 = 0; }

    // ---- fire, freeze, water
    public boolean method_5753() { return type.fireImmune; }
    public boolean method_5809() { return fireTicks > 0 && !method_5753(); }
    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) Math.ceil(seconds * 20)); }
    public void method_20803(int ticks) { fireTicks = ticks; }
    public int fireTicks() { return fireTicks; }
    public void method_5646() { fireTicks = 0; }
    public int method_32312() { return frozenTicks; }
    public void method_32317(int ticks) { frozenTicks = ticks; }
    private class_2680 blockAt(double bx, double by, double bz) {
        return world.method_8320(new class_2338((int) Math.floor(bx), (int) Math.floor(by), (int) Math.floor(bz)));
    }
    public boolean method_5799() { return blockAt(x, y, z).method_27852(class_2246.field_10382); }
    public boolean method_5721() { return method_5799(); }
    public boolean method_5869() { return blockAt(x, method_23320(), z).method_27852(class_2246.field_10382); }
    public boolean method_5771() {
        class_2960 id = class_7923.field_41175.method_10221(blockAt(x, y, z).method_26204());
        return id != null && id.method_12832().equals("lava");
    }

    // ---- life
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void method_31472() { removed = true; }
    /** Non-living entities take no damage. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }

    /** Gravity pulled off the vertical speed each tick, and the share of speed kept each tick. */
    protected double gravity() { return 0.04; }
    protected double drag() { return 0.98; }

    /** One game tick: hurt cooldown, burning, freezing, then movement by velocity. */
    public void method_5773() {
        field_6012++;
        if (field_6008 > 0) field_6008--;
        class_3218 server = world instanceof class_3218 s ? s : null;
        if (fireTicks > 0) {
            if (method_5799()) fireTicks = 0;
            else {
                if (fireTicks % 20 == 0 && server != null && !method_5753()) method_64397(server, server.method_48963().method_48813(), 1.0f);
                fireTicks--;
            }
        }
        if (frozenTicks > 0) {
            if (frozenTicks >= 140 && field_6012 % 40 == 0 && server != null) method_64397(server, server.method_48963().method_48836(), 1.0f);
            frozenTicks = Math.max(0, frozenTicks - 2);
        }
        move();
    }

    /** Moves by velocity, stopping on solid blocks below, then applies gravity and drag. */
    protected void move() {
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        double nx = x + vx, ny = y + vy, nz = z + vz;
        boolean landed = false;
        if (vy <= 0) {
            for (int by = (int) Math.floor(y - 1e-7); by >= (int) Math.floor(ny); by--) {
                if (blockAt(nx, by, nz).method_51367()) { ny = by + 1; vy = 0; landed = true; break; }
            }
        }
        if (landed) {
            if (field_6017 > 0) onLand(field_6017);
            field_6017 = 0;
        } else if (vy < 0) field_6017 -= vy;
        onGround = landed;
        x = nx; y = ny; z = nz;
        double d = drag(), h = landed ? d * 0.6 : d;
        velocity = new class_243(vx * h, (vy - gravity()) * d, vz * h);
    }

    /** Called when the entity lands after falling this far. */
    protected void onLand(double fallDistance) {}

    @Override public String toString() { return type.id.method_12832(); }
}
