// Stand-in for the game (Minecraft 1.20.1): CommandSourceStack.
package net.minecraft.commands;

/** Who runs a command: here, the local player. */
public class CommandSourceStack {
}
