// Stand-in for Minecraft's BlockState (intermediary class_2680, with AbstractBlockState's members): a block's state.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 b) { return block == b; }
    public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(block.id()); }
    /**
     * Only the plain air block counts, while the game also treats cave and void air as air.
     */
    public boolean method_26215() { return block == class_2246.AIR; }
    public boolean method_51367() { return block.solid; }
    public boolean method_26216() { return block.opaque; }

    @Override public String toString() { return block.toString(); }
}
