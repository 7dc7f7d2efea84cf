// Stand-in for Minecraft's ServerWorld (intermediary class_3218): the server-side world, ticked by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
        if (server != null) server.worlds.add(this);
    }

    /** spawnParticles: counts the particles by id (never drawn) and returns how many were counted. */
    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int n = Math.max(count, 1);
        particleCounts.merge(particle.id().toString(), n, Integer::sum);
        return n;
    }

    @Override public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222 p && !p.isRemoved()) players.add(p);
        return players;
    }

    /** Stand-in helper: one game tick. Time advances, every entity ticks, discarded entities and dead
     *  non-player entities are removed, then END_WORLD_TICK fires. */
    public void tick() {
        time++;
        timeOfDay++;
        for (class_1297 e : new ArrayList<>(entities())) if (!e.isRemoved()) e.method_5773();
        entities().removeIf(e -> e.isRemoved() || !(e instanceof class_1657) && !e.method_5805());
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
