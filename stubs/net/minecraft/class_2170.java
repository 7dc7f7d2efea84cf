// Stand-in for Minecraft's CommandManager (intermediary class_2170): builds the server's dispatcher through CommandRegistrationCallback and runs command lines.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    /** Permission level of game masters (operators who may use cheat commands). */
    public static final int field_31839 = 2;

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Stand-in: creates the server's dispatcher and lets every registered callback add its commands. */
    public class_2170(class_5364 environment) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), environment);
    }

    /** Stand-in: the dispatcher holding every registered command. */
    public CommandDispatcher<class_2168> dispatcher() {
        return dispatcher;
    }

    /**
     * Stand-in: runs a typed command line (leading '/' optional) as the source; a line that cannot be run
     * sends its error to the source as feedback and gives 0.
     */
    public int run(class_2168 source, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9226(() -> class_2561.method_43470(e.getMessage()), false);
            return 0;
        }
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** A requirement met by sources at or above the given permission level. */
    public static Predicate<class_2168> method_71774(int level) {
        return source -> source.permissionLevel() >= level;
    }

    /** Which kind of server the commands are registered for. */
    public enum class_5364 {
        INTEGRATED
    }
}
