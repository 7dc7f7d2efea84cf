// Stand-in for Fabric API's ServerTickEvents: a real list of listeners, fired at the end of each server world tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;

public final class ServerTickEvents {
    private ServerTickEvents() {
    }

    public static final Event<EndWorldTick> END_WORLD_TICK = EventFactory.createArrayBacked(EndWorldTick.class,
        listeners -> world -> {
            for (EndWorldTick listener : listeners) {
                listener.onEndTick(world);
            }
        });

    @FunctionalInterface
    public interface EndWorldTick {
        void onEndTick(class_3218 world);
    }
}
