// Stand-in for Minecraft's WeaponComponent (intermediary class_10590): durability an attack costs.
package net.minecraft;

public record class_10590(int itemDamagePerAttack) {}
