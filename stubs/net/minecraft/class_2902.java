// Stand-in for Minecraft's Heightmap (intermediary class_2902): only its Type, used by World.getTopY.
package net.minecraft;

public class class_2902 {
    /** Stand-in for Heightmap.Type: MOTION_BLOCKING counts solid blocks and fluids. */
    public enum class_2903 { field_13197 }
}
