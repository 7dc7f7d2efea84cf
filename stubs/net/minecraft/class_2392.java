// Stand-in for Minecraft's ItemStackParticleEffect (intermediary class_2392): an item particle with its stack.
package net.minecraft;

public class class_2392 implements class_2394 {
    private final class_2394 type;
    final class_1799 stack;

    public class_2392(class_2394 type, class_1799 stack) { this.type = type; this.stack = stack; }

    @Override public class_2960 id() { return type.id(); }
}
