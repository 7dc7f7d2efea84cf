// Stand-in for Fabric API's PayloadTypeRegistry: remembers which payload types (and their codecs) may be sent client-to-server.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<ByteBuf> PLAY_C2S = new PayloadTypeRegistry<>();

    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry<ByteBuf> playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> PayloadTypeRegistry<B> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.containsKey(id)) {
            throw new IllegalArgumentException("Payload type " + id + " is already registered");
        }
        codecs.put(id, codec);
        return this;
    }

    /** Stand-in: whether a payload type was registered here. */
    public boolean isRegistered(class_8710.class_9154<?> id) {
        return codecs.containsKey(id);
    }
}
