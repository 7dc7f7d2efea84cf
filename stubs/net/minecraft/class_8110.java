// Stand-in for Minecraft's DamageType (intermediary class_8110): a damage kind with its id.
package net.minecraft;

public record class_8110(class_2960 id) {}
