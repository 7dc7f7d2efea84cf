// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client's player, options and screen; tick fires END_CLIENT_TICK.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();

    /** Stand-in: the text renderer screens are given. */
    public final class_327 textRenderer = new class_327();
    /** Stand-in: this client's player as the server sees it (receives the client's payloads). */
    public class_3222 serverPlayer;
    /** Stand-in: the server this client is connected to. */
    public MinecraftServer server;
    /** Stand-in: the GUI size screens are opened at. */
    public int windowWidth = 854;
    public int windowHeight = 480;

    private class_437 currentScreen;

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Shows the screen (opening it at the window size), or none for null. */
    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, windowWidth, windowHeight);
        }
    }

    /** Stand-in: the screen being shown, or null. */
    public class_437 currentScreen() {
        return currentScreen;
    }

    /** Stand-in: one client tick; ends by firing ClientTickEvents.END_CLIENT_TICK. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
