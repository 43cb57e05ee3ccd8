// Stand-in for the game (Minecraft 1.20.1): LocalPlayer.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** The client's player; keeps the chat lines sent to it. */
public class LocalPlayer extends Entity {
    public final List<String> chat = new ArrayList<>();

    public LocalPlayer(ClientLevel level) {
        super(null, level);
        this.eyeHeight = 1.62;
    }

    public void m_213846_(Component message) {
        chat.add(message.getString());
    }
}
