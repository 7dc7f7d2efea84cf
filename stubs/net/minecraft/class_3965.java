// Stand-in for Minecraft's BlockHitResult (intermediary class_3965): a ray's hit on a block (or a miss).
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_239.class_240 type;
    private final class_2338 blockPos;
    public final class_2350 side;
    public final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(class_239.class_240.field_1332, pos, side, blockPos, insideBlock);
    }
    private class_3965(class_239.class_240 type, class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos); this.type = type; this.side = side; this.blockPos = blockPos; this.insideBlock = insideBlock;
    }

    /** Stand-in helper (Minecraft's createMissed): a MISS result ending at pos. */
    public static class_3965 miss(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(class_239.class_240.field_1333, pos, side, blockPos, false);
    }

    public class_2338 method_17777() { return blockPos; }
    @Override public class_239.class_240 method_17783() { return type; }
}
