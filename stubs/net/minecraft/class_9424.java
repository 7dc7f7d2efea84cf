// Stand-in for Minecraft's ToolComponent (intermediary class_9424): mining speed and durability cost per block.
package net.minecraft;

public record class_9424(float defaultMiningSpeed, int damagePerBlock) {}
