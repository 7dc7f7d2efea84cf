// Stand-in for Minecraft's GameOptions (intermediary class_315): the client's key bindings the mod reads.
package net.minecraft;

public class class_315 {
    public final class_304 field_1903 = new class_304();
}
