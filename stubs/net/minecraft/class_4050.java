// Stand-in for Minecraft's EntityPose (intermediary class_4050): plain enum.
package net.minecraft;

public enum class_4050 { STANDING, CROUCHING }
