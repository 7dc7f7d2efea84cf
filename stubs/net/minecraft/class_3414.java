// Stand-in for Minecraft's SoundEvent (intermediary class_3414): a sound identified by its id; never played.
package net.minecraft;

public record class_3414(class_2960 id) {}
