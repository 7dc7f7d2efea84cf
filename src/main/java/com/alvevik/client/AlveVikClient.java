/*
 * Client-side hooks: a tooltip callback and a per-tick double-jump handler. The tooltip adds two
 * lines to mace_arsenal items, but only when a translation exists for that item's aghanim key; the
 * header is chosen by AghanimHelper for the local player. The tick handler keeps two static flags
 * between ticks to allow one leap per airborne stretch, and only on the tick the jump key goes
 * from up to down. A leap changes the local player's motion at once and sends a DoubleJumpPayload.
 */
package com.alvevik.client;

import com.alvevik.item.ModItems;
import com.alvevik.network.DoubleJumpPayload;
import com.alvevik.util.AghanimHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class AlveVikClient implements ClientModInitializer {

    /**
     * Jump-key state from the previous tick, used to tell a fresh press from a held key.
     */
    private static boolean wasJumpPressed = false;
    /**
     * Set on any grounded tick and cleared when a leap fires, so at most one leap happens between
     * groundings.
     */
    private static boolean canDoubleJump = false;

    @Override
    public void onInitializeClient() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            if (id == null || !"mace_arsenal".equals(id.method_12836())) {
                return;
            }

            String key = "tooltip.mace_arsenal." + id.method_12832() + ".aghanim";
            // Items without this translation get no extra lines, so enabling the tooltip for an
            // item needs only a language entry.
            if (!class_2477.method_10517().method_4678(key)) {
                return;
            }

            // With no player present, hasAgh is false and the inactive header is shown.
            boolean hasAgh = class_310.method_1551().field_1724 != null
                && AghanimHelper.hasAghanim(class_310.method_1551().field_1724);

            lines.add(class_2561.method_43471(hasAgh
                ? "tooltip.mace_arsenal.aghanim.header.active"
                : "tooltip.mace_arsenal.aghanim.header.inactive"));

            // The item's text is indented by two spaces, and the formatting code is applied to the
            // appended translation.
            lines.add(class_2561.method_43470("  §e").method_10852(class_2561.method_43471(key)));
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Clearing both flags when there is no player means the next player starts with no
            // stored leap and no held-key state.
            if (client.field_1724 == null) {
                canDoubleJump = false;
                wasJumpPressed = false;
                return;
            }

            boolean isGrounded = client.field_1724.method_24828() || client.field_1724.method_5799() || client.field_1724.method_6101();
            if (isGrounded) {
                canDoubleJump = true;
            }

            boolean jumpPressed = client.field_1690.field_1903.method_1434();
            if (jumpPressed && !wasJumpPressed) {
                class_1799 boots = client.field_1724.method_6118(class_1304.field_6166);

                // All must hold: airborne, a leap still available, two player-state checks false,
                // and SPEED_BOOTS in the slot read above.
                if (!isGrounded && canDoubleJump && !client.field_1724.method_31549().field_7479 && !client.field_1724.method_6128() && boots.method_31574(ModItems.SPEED_BOOTS)) {
                    // When method_7904 returns true for the boots, nothing happens and
                    // canDoubleJump stays set, so a later press in the same airborne stretch can
                    // try again.
                    if (!client.field_1724.method_7357().method_7904(boots)) {
                        canDoubleJump = false;

                        class_243 look = client.field_1724.method_5720();
                        // Horizontal parts are 0.75 times the look vector's x and z, and the
                        // vertical part is fixed at 0.72. Looking along x, (1,0,0) gives (0.75,
                        // 0.72, 0); looking straight up, (0,1,0) gives (0, 0.72, 0).
                        class_243 leap = new class_243(look.field_1352 * 0.75, 0.72, look.field_1350 * 0.75);
                        client.field_1724.method_18799(leap);

                        ClientPlayNetworking.send(new DoubleJumpPayload());
                    } 
                }
            }
            // Stored even when no leap fires, so a key held across ticks never triggers again.
            wasJumpPressed = jumpPressed;
        });
    }
}
