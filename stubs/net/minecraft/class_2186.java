// Stand-in for Minecraft's EntityArgumentType (intermediary class_2186): a player selector (a player name, @s or @a) resolved against the source's world.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2186 implements ArgumentType<String> {
    private class_2186() {
    }

    public static class_2186 method_9308() {
        return new class_2186();
    }

    /** Keeps the selector text: @s, @a, or a player name (1-16 letters, digits or underscores). */
    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Only @s, @a and plain names are accepted here, unlike Minecraft, which also takes @p,
        // @r, @e and bracketed selector options.
        if (word.equals("@s") || word.equals("@a")) {
            return word;
        }
        if (word.startsWith("@")) {
            throw new CommandSyntaxException("Unknown or unsupported player selector: " + word);
        }
        if (!word.matches("[A-Za-z0-9_]{1,16}")) {
            throw new CommandSyntaxException("Invalid player name: " + word);
        }
        return word;
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> found = new ArrayList<>();
        if (selector.equals("@s")) {
            if (source.method_9228() instanceof class_3222 self) {
                found.add(self);
            }
        } else if (source.world() != null) {
            // Only players in the source's own world are searched, unlike Minecraft, where a name
            // or @a covers every world on the server.
            for (class_1657 player : source.world().method_18456()) {
                if (player instanceof class_3222 serverPlayer
                        && (selector.equals("@a") || selector.equals(serverPlayer.name()))) {
                    found.add(serverPlayer);
                }
            }
        }
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }
}
