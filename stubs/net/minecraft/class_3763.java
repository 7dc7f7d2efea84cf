// Stand-in for Minecraft's RaiderEntity (intermediary class_3763): a hostile raid mob.
package net.minecraft;

public class class_3763 extends class_1588 {
    public class_3763(class_1299<? extends class_3763> type, class_1937 world) { super(type, world); }
}
