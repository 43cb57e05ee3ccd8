// Stand-in for the game (Minecraft 1.20.1): Minecraft, the client with its integrated server.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;

import java.util.concurrent.Executor;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The one client: its level, player and particles, and the integrated server's level and player. */
public class Minecraft implements Executor {
    private static Minecraft instance;

    public final ServerLevel serverLevel = new ServerLevel();
    public final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
    public final ClientLevel f_91073_ = new ClientLevel(serverLevel);
    public final LocalPlayer f_91074_ = new LocalPlayer(f_91073_);
    public final ParticleEngine f_91061_ = new ParticleEngine();
    /** The client commands. */
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /** What getFps() answers: there is no renderer. */
    public int fps = 60;
    public boolean paused;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91104_() {
        return paused;
    }

    public int m_260875_() {
        return fps;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /** Stands the player (both sides) at a position, looking along a direction. */
    public void placePlayer(Vec3 position, Vec3 look) {
        serverPlayer.position = f_91074_.position = position;
        serverPlayer.lookAngle = f_91074_.lookAngle = look;
    }

    /** One game tick: the server level and the particles unless paused, with the client tick events around. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (!paused) {
            serverLevel.tick();
            f_91061_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
