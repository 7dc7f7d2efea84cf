// Stand-in for Minecraft's AbstractBlock (intermediary class_4970): a block's plain properties, set from its Settings.
package net.minecraft;

public abstract class class_4970 {
    final float hardness, resistance;
    final boolean solid, opaque;
    final class_3611 fluid;
    final class_2960 id;

    /**
     * Map color, sounds, registry key and the tool requirement are set on the settings but never
     * reach the block, unlike in the game.
     */
    protected class_4970(class_2251 s) {
        hardness = s.hardness; resistance = s.resistance; solid = s.solid; opaque = s.opaque; fluid = s.fluid; id = s.id;
    }

    public float method_36555() { return hardness; }

    /** Stand-in for AbstractBlock.Settings: hardness, blast resistance, collision/opacity, map color, sounds. */
    public static class class_2251 {
        float hardness, resistance;
        boolean solid = true, opaque = true, requiresTool;
        class_3611 fluid;
        class_2960 id;
        class_5321<class_2248> key;
        class_3620 mapColor;
        class_2498 sounds;

        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_63500(class_5321<class_2248> key) { this.key = key; return this; }
        public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }
        public class_2251 method_29292() { requiresTool = true; return this; }
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
    }
}
