// Stand-in for Minecraft's BlockStateParticleEffect (intermediary class_2388): a block particle with its block state.
package net.minecraft;

public class class_2388 implements class_2394 {
    private final class_2394 type;
    final class_2680 state;

    public class_2388(class_2394 type, class_2680 state) { this.type = type; this.state = state; }

    @Override public class_2960 id() { return type.id(); }
}
