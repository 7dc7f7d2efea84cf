// Stand-in for Minecraft's Block (intermediary class_2248): a block type with its properties and one default state.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) { super(settings); }

    public class_2680 method_9564() { return defaultState; }
    public float method_9520() { return resistance; }

    /** Stand-in helper: this block's id (given for game blocks, looked up in the block registry for mod blocks). */
    public class_2960 id() { return id != null ? id : class_7923.field_41175.method_10221(this); }

    @Override public String toString() { return String.valueOf(id()); }
}
