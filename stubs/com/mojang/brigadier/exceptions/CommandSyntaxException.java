// Small working replacement of Brigadier's CommandSyntaxException: a command line that cannot be run, with the reason.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain message, unlike Brigadier, which takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
