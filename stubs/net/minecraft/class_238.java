// Stand-in for Minecraft's Box (intermediary class_238): plain axis-aligned bounding box.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); }
    public class_238(class_2338 p) { this(p.method_10263(), p.method_10264(), p.method_10260(), p.method_10263() + 1, p.method_10264() + 1, p.method_10260() + 1); }

    public class_238 method_1009(double x, double y, double z) { return new class_238(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public class_238 method_1014(double d) { return method_1009(d, d, d); }

    /** stretch: grows the box in the direction of v. */
    public class_238 method_18804(class_243 v) {
        double x = v.field_1352, y = v.field_1351, z = v.field_1350;
        return new class_238(minX + Math.min(x, 0), minY + Math.min(y, 0), minZ + Math.min(z, 0), maxX + Math.max(x, 0), maxY + Math.max(y, 0), maxZ + Math.max(z, 0));
    }

    public class_243 method_1005() { return new class_243((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    public boolean method_1008(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
    public boolean method_1006(class_243 p) { return method_1008(p.field_1352, p.field_1351, p.field_1350); }

    /** Stand-in helper: true when the two boxes overlap. */
    public boolean intersects(class_238 o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** raycast: the point where the segment from..to enters the box (empty when it misses or starts inside). */
    public Optional<class_243> method_992(class_243 from, class_243 to) {
        double[] s = {from.field_1352, from.field_1351, from.field_1350}, e = {to.field_1352, to.field_1351, to.field_1350};
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double tIn = Double.NEGATIVE_INFINITY, tOut = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            double d = e[i] - s[i];
            if (d == 0) { if (s[i] < lo[i] || s[i] > hi[i]) return Optional.empty(); continue; }
            double a = (lo[i] - s[i]) / d, b = (hi[i] - s[i]) / d;
            tIn = Math.max(tIn, Math.min(a, b));
            tOut = Math.min(tOut, Math.max(a, b));
        }
        if (tIn > tOut || tIn < 0 || tIn > 1) return Optional.empty();
        return Optional.of(new class_243(s[0] + (e[0] - s[0]) * tIn, s[1] + (e[1] - s[1]) * tIn, s[2] + (e[2] - s[2]) * tIn));
    }

}
