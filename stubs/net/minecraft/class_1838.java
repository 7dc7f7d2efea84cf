// Stand-in for Minecraft's ItemUsageContext (intermediary class_1838): a player using their held stack on a block.
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1799 stack;
    private final class_2338 pos;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this.player = player;
        this.world = player.method_73183();
        this.stack = player.method_5998(hand);
        this.pos = hit.method_17777();
    }

    public class_1657 method_8036() { return player; }
    public class_2338 method_8037() { return pos; }
    public class_1799 method_8041() { return stack; }
    public class_1937 method_8045() { return world; }
}
