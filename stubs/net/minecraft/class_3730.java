// Stand-in for Minecraft's SpawnReason (intermediary class_3730): plain enum.
package net.minecraft;

public enum class_3730 { field_16461 }
