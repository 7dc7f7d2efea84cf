// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, at which permission level, with the feedback it receives.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 {
    private final class_1297 entity;
    private final int permissionLevel;
    private final List<class_2561> sentMessages = new ArrayList<>();

    /** Stand-in: a source running as the given entity (may be null) at the given permission level (0-4). */
    public class_2168(class_1297 entity, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** Records the feedback and, when the source is a player, sends it to that player. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 text = feedback.get();
        sentMessages.add(text);
        if (entity instanceof class_3222 player) {
            player.method_64398(text);
        }
    }

    /** Stand-in: the permission level this source runs at. */
    public int permissionLevel() {
        return permissionLevel;
    }

    /** Stand-in: the world the source is in (its entity's world), or null without an entity. */
    public class_1937 world() {
        return entity == null ? null : entity.method_73183();
    }

    /** Stand-in: every feedback message sent to this source, in order. */
    public List<class_2561> sentMessages() {
        return Collections.unmodifiableList(sentMessages);
    }
}
