// Stand-in for Minecraft's WitchEntity (intermediary class_1640): a raider mob.
package net.minecraft;

public class class_1640 extends class_3763 {
    public class_1640(class_1299<? extends class_1640> type, class_1937 world) { super(type, world); }
}
