// Stand-in for Minecraft's ArrowEntity (intermediary class_1667): an arrow shot by a living entity.
package net.minecraft;

public class class_1667 extends class_1665 {
    public final class_1799 stack, weapon;

    public class_1667(class_1937 world, class_1309 owner, class_1799 stack, class_1799 weapon) {
        super(class_1299.ARROW, world);
        this.stack = stack;
        this.weapon = weapon;
        setOwner(owner);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }
}
