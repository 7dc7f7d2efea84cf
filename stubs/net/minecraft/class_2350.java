// Stand-in for Minecraft's Direction (intermediary class_2350): the six block faces with their offsets.
package net.minecraft;

public enum class_2350 {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int dx, dy, dz;

    class_2350(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    /** rotateYClockwise: north -> east -> south -> west -> north. */
    public class_2350 method_10170() {
        return switch (this) {
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** Stand-in helper: horizontal facing for a yaw in degrees (0 = south, 90 = west). */
    public static class_2350 fromYaw(double yaw) {
        return new class_2350[]{SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    /** Stand-in for Direction.Axis. */
    public enum class_2351 { field_11048, field_11052 } // X, Y
}
