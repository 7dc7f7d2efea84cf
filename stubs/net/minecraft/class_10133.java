// Stand-in for Minecraft's ClearAllEffectsConsumeEffect (intermediary class_10133): clears all status effects.
package net.minecraft;

public record class_10133() {}
