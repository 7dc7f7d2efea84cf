// Stand-in for Minecraft's TextRenderer (intermediary class_327): passed along to draw calls; nothing is rendered.
package net.minecraft;

public class class_327 {
}
