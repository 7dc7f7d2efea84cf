// Stand-in for Minecraft's MinecraftServer: holds the server worlds; tasks handed to it run at once.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3218;

public class MinecraftServer {
    /** Stand-in-internal: the worlds of this server (a new class_3218(server) adds itself). */
    public final List<class_3218> worlds = new ArrayList<>();

    public void execute(Runnable task) { task.run(); }
}
