// Stand-in for Fabric API's ServerMobEffectEvents: a real list of listeners, fired by the LivingEntity stand-in when an effect is added.
package net.fabricmc.fabric.api.entity.event.v1.effect;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1293;
import net.minecraft.class_1309;

public final class ServerMobEffectEvents {
    private ServerMobEffectEvents() {
    }

    /** Any listener returning false keeps the effect off the entity. */
    public static final Event<AllowAdd> ALLOW_ADD = EventFactory.createArrayBacked(AllowAdd.class,
        listeners -> (effect, entity, context) -> {
            for (AllowAdd listener : listeners) {
                if (!listener.allowAdd(effect, entity, context)) {
                    return false;
                }
            }
            return true;
        });

    @FunctionalInterface
    public interface AllowAdd {
        boolean allowAdd(class_1293 effect, class_1309 entity, EffectEventContext context);
    }
}
