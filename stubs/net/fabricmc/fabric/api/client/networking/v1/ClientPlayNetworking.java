// Stand-in for Fabric API's ClientPlayNetworking: send() loops the payload back to the server receiver, as the client's server player.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client.serverPlayer == null || client.server == null) {
            throw new IllegalStateException("Cannot send a payload while not connected to a server");
        }
        ServerPlayNetworking.receiveFromClient(payload, client.serverPlayer, client.server);
    }
}
