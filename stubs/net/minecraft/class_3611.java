// Stand-in for Minecraft's Fluid (intermediary class_3611): a fluid type carrying its id.
package net.minecraft;

public record class_3611(class_2960 id) {}
