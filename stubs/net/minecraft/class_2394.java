// Stand-in for Minecraft's ParticleEffect (intermediary class_2394): a particle identified by its type's id; never drawn.
package net.minecraft;

public interface class_2394 {
    /** Stand-in helper: the particle type's id (e.g. minecraft:flame), used to count spawned particles. */
    class_2960 id();
}
