/*
 * Registers a client-side /velnonex test command that spawns a burst of the chosen particle type
 * two lookVec lengths ahead of the player. The type string resolves either to
 * ParticleRegistry.SPARK or, through DustType.fromKey and ParticleRegistry.getByDustType, to a
 * dust type. Spawning is queued with execute, so the command returns before any particle exists
 * and reports results only through chat messages.
 */
package com.velnonex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.velnonex.registry.ParticleRegistry;
import com.velnonex.util.DustType;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Test command for spawning dust particles in front of the player.
 * Usage: /velnonex test <type> [count]
 */
@Mod.EventBusSubscriber(modid = "velnonex", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TestDustCommand {
    private TestDustCommand() {
        // Utility class
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        // Two nodes can run: "velnonex test <type>" uses 20 particles, and "velnonex test <type>
        // <count>" accepts 1 to 100. A count of 0 or 101 therefore fails parsing before
        // spawnParticles runs.
        dispatcher.register(Commands.m_82127_("velnonex")
            .then(Commands.m_82127_("test")
                .then(Commands.m_82129_("type", StringArgumentType.string())
                    .suggests((context, builder) -> {
                        // These are only suggestions; StringArgumentType.string() still accepts
                        // any word or quoted text, and unmatched values reach the unknown-type
                        // message later.
                        builder.suggest("dirt");
                        builder.suggest("sand");
                        builder.suggest("stone");
                        builder.suggest("metal");
                        builder.suggest("spark");
                        return builder.buildFuture();
                    })
                    .executes(context -> {
                        String typeStr = StringArgumentType.getString(context, "type");
                        return spawnParticles(typeStr, 20);
                    })
                    .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 100))
                        .executes(context -> {
                            String typeStr = StringArgumentType.getString(context, "type");
                            int count = IntegerArgumentType.getInteger(context, "count");
                            return spawnParticles(typeStr, count);
                        })
                    )
                )
            )
        );
    }

    private static int spawnParticles(String typeStr, int count) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Returns 0 without queuing anything if either the player or the level reference is null.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return 0;
        }

        // The method returns 1 as soon as this task is queued. An unknown type therefore still
        // counts as a successful command, and only the red chat message shows the failure.
        Minecraft.m_91087_().execute(() -> {
            // Get player's look position
            Vec3 playerPos = minecraft.f_91074_.m_146892_();
            Vec3 lookVec = minecraft.f_91074_.m_20154_();
            Vec3 targetPos = playerPos.m_82549_(lookVec.m_82490_(2.0)); // 2 blocks ahead

            // Determine particle type
            SimpleParticleType particleType = null;
            DustType dustType = DustType.fromKey(typeStr);

            // "spark" is matched case-insensitively and also needs the SPARK entry to be present.
            // Every other string goes through the dust lookup, and a null from either path stops
            // with the unknown-type message.
            if ("spark".equalsIgnoreCase(typeStr)) {
                if (ParticleRegistry.SPARK.isPresent()) {
                    particleType = ParticleRegistry.SPARK.get();
                }
            } else {
                particleType = ParticleRegistry.getByDustType(dustType);
            }

            if (particleType == null) {
                minecraft.f_91074_.m_213846_(
                    Component.m_237113_("§cUnknown particle type: " + typeStr));
                return;
            }

            // Spawn particles
            for (int i = 0; i < count; i++) {
                // Each offset is (r - 0.5) * 0.5, so a draw of 0.9 shifts that axis by 0.2 from
                // targetPos. The X and Z velocities are centred the same way but scaled by 0.2,
                // while the Y velocity is r * 0.1 and is not centred.
                double spreadX = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 0.5;
                double spreadY = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 0.5;
                double spreadZ = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 0.5;

                double velocityX = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 0.2;
                double velocityY = minecraft.f_91073_.f_46441_.m_188500_() * 0.1;
                double velocityZ = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 0.2;

                minecraft.f_91073_.m_7106_(
                    particleType,
                    targetPos.m_7096_() + spreadX,
                    targetPos.m_7098_() + spreadY,
                    targetPos.m_7094_() + spreadZ,
                    velocityX,
                    velocityY,
                    velocityZ
                );
            }

            minecraft.f_91074_.m_213846_(
                Component.m_237113_("§aSpawned " + count + " " + typeStr + " particles"));
        });

        return 1; // Success
    }
}
