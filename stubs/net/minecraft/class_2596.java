// Stand-in for Minecraft's Packet (intermediary class_2596): marker interface; nothing is sent over a network.
package net.minecraft;

public interface class_2596<T> {}
