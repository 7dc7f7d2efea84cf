// Stand-in for Minecraft's TooltipDisplayComponent (intermediary class_10712): plain, every tooltip part shown.
package net.minecraft;

public class class_10712 {}
