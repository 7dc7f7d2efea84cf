// Stand-in for Fabric API's ServerPlayNetworking: server receivers per payload type, reached by the client's loopback send.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();

    private ServerPlayNetworking() {
    }

    /** Returns false when a receiver for this type already exists. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.containsKey(type)) {
            return false;
        }
        RECEIVERS.put(type, handler);
        return true;
    }

    /** Stand-in: hands a payload sent by a client to the receiver of its type, as coming from that client's server player. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receiveFromClient(T payload, class_3222 player, MinecraftServer server) {
        class_8710.class_9154<?> type = payload.method_56479();
        if (!PayloadTypeRegistry.playC2S().isRegistered(type)) {
            throw new IllegalArgumentException("Payload type " + type + " is not registered for client-to-server play");
        }
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(type);
        if (handler != null) {
            handler.receive(payload, new Context(player, server));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** Who sent the payload and the server it arrived on. */
    public record Context(class_3222 player, MinecraftServer server) {
    }
}
