// Stand-in for Minecraft's RaycastContext (intermediary class_3959): the segment and rules of a block raycast.
package net.minecraft;

public class class_3959 {
    final class_243 start, end;
    final class_3960 shape;
    final class_242 fluid;
    final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start; this.end = end; this.shape = shape; this.fluid = fluid; this.entity = entity;
    }

    /** COLLIDER stops at blocks with collision; OUTLINE at any non-air, non-fluid block. */
    public enum class_3960 { field_17558, field_17559 } // COLLIDER, OUTLINE

    /** NONE passes through fluids; SOURCE_ONLY stops at fluid source blocks. */
    public enum class_242 { field_1348, field_1345 } // NONE, SOURCE_ONLY
}
