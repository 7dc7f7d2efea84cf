// Stand-in for Minecraft's World (intermediary class_1937, with the EntityView/WorldView/WorldAccess/
// ModifiableWorld/BlockView/CollisionView/BlockRenderView members): a list of entities, a map of block
// states (air where unset), a tick counter, a random, and counts of particles and sounds (never drawn or played).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean isClient;
    public final class_5819 field_9229 = new class_5819();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();

    // Stand-in-internal state for the host: placed blocks (absent = air), game time and time of day,
    // particles and sounds counted by id, entity statuses sent.
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public long time, timeOfDay;
    public final Map<String, Integer> particleCounts = new TreeMap<>(), soundCounts = new TreeMap<>();
    public final List<EntityStatus> entityStatuses = new ArrayList<>();

    public record EntityStatus(class_1297 entity, byte status) {}

    public class_1937(boolean isClient) { this.isClient = isClient; }

    /** Stand-in helper: the live list of entities in this world. */
    public List<class_1297> entities() { return entities; }

    public boolean method_8608() { return isClient; }
    public class_5819 method_8409() { return field_9229; }
    public long method_75260() { return time; }
    public long method_8532() { return timeOfDay; }
    public class_8109 method_48963() { return damageSources; }

    // ---- entities
    public boolean method_8649(class_1297 e) { if (!entities.contains(e)) entities.add(e); return true; }

    public class_1297 method_66347(UUID id) {
        for (class_1297 e : entities) if (e.method_5667().equals(id)) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !e.method_7325());
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p && !p.isRemoved()) players.add(p);
        return players;
    }

    public void method_8421(class_1297 entity, byte status) { entityStatuses.add(new EntityStatus(entity, status)); }

    // ---- sounds (counted by id)
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        soundCounts.merge(sound.id().toString(), 1, Integer::sum);
    }

    public void method_60511(class_1297 source, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {
        method_43128(null, x, y, z, sound.comp_349(), category, volume, pitch);
    }

    // ---- blocks
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.AIR.method_9564()); }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = state.method_26215() ? blocks.remove(pos) : blocks.put(pos, state);
        return (old == null ? class_2246.AIR.method_9564() : old) != state;
    }

    public boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); }

    /** breakBlock: sets the position to air (no drops in the stand-in); false when it was air already. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        return !method_8320(pos).method_26215() && method_8501(pos, class_2246.AIR.method_9564());
    }

    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    public class_3610 method_8316(class_2338 pos) {
        class_3611 f = method_8320(pos).method_26204().fluid;
        return new class_3610(f == null ? class_3612.EMPTY : f);
    }

    /** getTopY: one above the highest solid or fluid block in the column; the world bottom (-64) when there is none. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = -64;
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            class_4970 b = e.getValue().method_26204();
            if (p.method_10263() == x && p.method_10260() == z && (b.solid || b.fluid != null)) top = Math.max(top, p.method_10264() + 1);
        }
        return top;
    }

    /** isSkyVisible: no opaque block at or above pos in its column. */
    public boolean method_8311(class_2338 pos) {
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            if (p.method_10263() == pos.method_10263() && p.method_10260() == pos.method_10260()
                    && p.method_10264() >= pos.method_10264() && e.getValue().method_26216()) return false;
        }
        return true;
    }

    /** isSpaceEmpty: no block with collision overlaps the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            if (e.getValue().method_51367() && new class_238(e.getKey()).intersects(box)) return false;
        }
        return true;
    }

    /** raycast: steps block by block along the segment; stops at the first block the shape type and fluid handling count. */
    public class_3965 method_17742(class_3959 c) {
        class_243 a = c.start, d = c.end.method_1020(a);
        class_2350 back = facing(-d.field_1352, -d.field_1351, -d.field_1350);
        int x = (int) Math.floor(a.field_1352), y = (int) Math.floor(a.field_1351), z = (int) Math.floor(a.field_1350);
        int sx = (int) Math.signum(d.field_1352), sy = (int) Math.signum(d.field_1351), sz = (int) Math.signum(d.field_1350);
        double dx = Math.abs(1 / d.field_1352), dy = Math.abs(1 / d.field_1351), dz = Math.abs(1 / d.field_1350);
        double tx = next(a.field_1352, x, sx) * dx, ty = next(a.field_1351, y, sy) * dy, tz = next(a.field_1350, z, sz) * dz;
        double t = 0;
        class_2350 side = null;
        while (t <= 1) {
            class_2338 p = new class_2338(x, y, z);
            if (stops(c, method_8320(p))) return new class_3965(a.method_1019(d.method_1021(t)), side == null ? back : side, p, side == null);
            if (tx <= ty && tx <= tz) { t = tx; tx += dx; x += sx; side = sx > 0 ? class_2350.WEST : class_2350.EAST; }
            else if (ty <= tz) { t = ty; ty += dy; y += sy; side = sy > 0 ? class_2350.DOWN : class_2350.UP; }
            else { t = tz; tz += dz; z += sz; side = sz > 0 ? class_2350.NORTH : class_2350.SOUTH; }
        }
        return class_3965.miss(c.end, back, class_2338.method_49638(c.end));
    }

    private static double next(double v, int cell, int step) {
        return step > 0 ? cell + 1 - v : step < 0 ? v - cell : Double.POSITIVE_INFINITY;
    }

    private static boolean stops(class_3959 c, class_2680 state) {
        class_4970 b = state.method_26204();
        if (b.fluid != null) return c.fluid != class_3959.class_242.field_1348;
        return c.shape == class_3959.class_3960.field_17558 ? b.solid : !state.method_26215();
    }

    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? class_2350.EAST : class_2350.WEST;
        if (ay >= az) return y > 0 ? class_2350.UP : class_2350.DOWN;
        return z > 0 ? class_2350.SOUTH : class_2350.NORTH;
    }

    /** createExplosion: counts the blast's particle and sound, then (on a server world) damages and pushes the
     *  living entities within 2*power blocks, other than the source, the nearer the harder. Breaks no blocks. */
    public void method_8437(class_1297 source, double x, double y, double z, float power, class_7867 type) {
        particleCounts.merge((power >= 2 ? class_2398.field_11221 : class_2398.field_11236).id().toString(), 1, Integer::sum);
        soundCounts.merge(class_3417.field_15152.comp_349().id().toString(), 1, Integer::sum);
        if (!(this instanceof class_3218 world)) return;
        double r = power * 2;
        class_1297 attacker = source instanceof class_1676 p ? p.method_24921() : source;
        class_238 area = new class_238(x - r, y - r, z - r, x + r, y + r, z + r);
        for (class_1309 e : method_8390(class_1309.class, area, e -> e != source && !e.method_7325())) {
            class_243 away = new class_243(e.method_23317() - x, e.method_23320() - y, e.method_23321() - z);
            double impact = 1 - Math.sqrt(Math.pow(e.method_23317() - x, 2) + Math.pow(e.method_23318() - y, 2) + Math.pow(e.method_23321() - z, 2)) / r;
            if (impact <= 0) continue;
            e.method_64397(world, damageSources.method_48819(source, attacker), (float) ((impact * impact + impact) / 2 * 7 * r + 1));
            e.method_18799(e.method_18798().method_1019(away.method_1029().method_1021(impact)));
            e.field_6037 = true;
        }
    }

    /** Stand-in for World.ExplosionSourceType. */
    public enum class_7867 { field_40888, field_40890, field_40891 } // NONE, MOB, TNT
}
