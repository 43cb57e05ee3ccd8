// Stand-in for Brigadier: CommandSyntaxException.
package com.mojang.brigadier.exceptions;

/** A command line that cannot be parsed. */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
