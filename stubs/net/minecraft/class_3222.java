// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player on a server world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    public class_3218 method_51469() { return (class_3218) method_73183(); }
    public void method_64398(class_2561 message) { messages.add(message); }
}
