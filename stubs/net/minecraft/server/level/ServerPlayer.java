// Stand-in for the game (Minecraft 1.20.1): ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

/** The integrated server's side of the player. */
public class ServerPlayer extends Entity {

    public ServerPlayer(ServerLevel level) {
        super(null, level);
        this.eyeHeight = 1.62;
    }
}
