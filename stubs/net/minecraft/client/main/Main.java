// Stand-in for the game (Minecraft 1.20.1): the client's main class, a console that plays the game's part.
package net.minecraft.client.main;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.tacz.guns.api.event.server.AmmoHitBlockEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Loads the mod, then reads what the player does from standard input, a line at a time. */
public final class Main {
    private static final String USAGE = "usage: /<command> | shoot <entity> <block> [speed] | tacz <block> [speed]"
            + " | superbwarfare <block> [speed] | tick [n] | reload";

    private Main() {
    }

    /** {@code --no-gun-mods} leaves TACZ and SuperbWarfare out. */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        // Unlike the game's main class, which parses launch options and opens the client window,
        // this loads the mod (with the gun mods unless --no-gun-mods is given) and then plays each
        // console line as one player action, printing a report after each.
        Minecraft minecraft = ModLoader.load(!List.of(args).contains("--no-gun-mods"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                run(minecraft, line.trim());
            } catch (CommandSyntaxException | IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            report(minecraft);
        }
    }

    private static void run(Minecraft minecraft, String line) throws CommandSyntaxException {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            minecraft.commands.execute(line.substring(1), new CommandSourceStack());
        } else if (words[0].equals("shoot") && words.length >= 3) {
            hit(minecraft, "shoot", entityType(words[1]), block(words[2]), speed(words, 3));
        } else if ((words[0].equals("tacz") || words[0].equals("superbwarfare")) && words.length >= 2) {
            EntityType<?> type = entityType(words[0].equals("tacz") ? "tacz:bullet" : "superbwarfare:projectile");
            hit(minecraft, words[0], type, block(words[1]), speed(words, 2));
        } else if (words[0].equals("tick")) {
            int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            for (int i = 0; i < ticks; i++) {
                // The game ticks on its own, twenty times a second; here the world and particles
                // move only when a tick line asks, n ticks per line, so they stay frozen between
                // lines.
                minecraft.tick();
            }
        } else if (line.equals("reload")) {
            ModLoader.reloadConfigs();
        } else {
            System.out.println(USAGE);
        }
    }

    /**
     * Puts the block two blocks in front of the player's eyes and posts the hit of a projectile of the given type
     * flying along the player's look at the given speed: "shoot" as ProjectileImpactEvent, "tacz" as TACZ's
     * AmmoHitBlockEvent, "superbwarfare" as SuperbWarfare's ProjectileHitEvent.HitBlock.
     */
    public static void hit(Minecraft minecraft, String how, EntityType<?> type, Block block, double speed) {
        ServerLevel level = minecraft.serverLevel;
        Vec3 eye = minecraft.serverPlayer.m_146892_();
        Vec3 look = minecraft.serverPlayer.m_20154_();
        BlockPos pos = BlockPos.m_274561_(eye.f_82479_ + look.f_82479_ * 2, eye.f_82480_ + look.f_82480_ * 2, eye.f_82481_ + look.f_82481_ * 2);
        BlockState state = block.m_49966_();
        level.m_7731_(pos, state, 3);
        Projectile projectile = (Projectile) type.create(level);
        projectile.position = eye;
        projectile.deltaMovement = look.m_82490_(speed);
        Direction face = Stream.of(Direction.values()).min(Comparator.comparingDouble(direction ->
                direction.m_122429_() * look.f_82479_ + direction.m_122430_() * look.f_82480_ + direction.m_122431_() * look.f_82481_)).get();
        Vec3 hitVec = Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5);
        BlockHitResult hitResult = new BlockHitResult(hitVec, face, pos, false);
        // In the game a hit is posted when a projectile in flight reaches a block; here it is
        // posted at once, with no flight or collision check, for a fresh projectile set at the
        // eye.
        MinecraftForge.EVENT_BUS.post(switch (how) {
            case "tacz" -> new AmmoHitBlockEvent(level, hitResult, state, (EntityKineticBullet) projectile);
            case "superbwarfare" -> new ProjectileHitEvent.HitBlock(projectile, state, pos, face, hitVec);
            default -> new ProjectileImpactEvent(projectile, hitResult);
        });
    }

    private static EntityType<?> entityType(String id) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        if (type == null) {
            throw new IllegalArgumentException("Unknown entity type " + id);
        }
        return type;
    }

    private static Block block(String id) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) {
            throw new IllegalArgumentException("Unknown block " + id);
        }
        return block;
    }

    private static double speed(String[] words, int index) {
        return words.length > index ? Double.parseDouble(words[index]) : 3.0;
    }

    /** Prints the chat lines the player got, what the server sent and the live particles, then forgets the first two. */
    private static void report(Minecraft minecraft) {
        minecraft.f_91074_.chat.forEach(chat -> System.out.println("chat: " + chat.replaceAll("§.", "")));
        minecraft.f_91074_.chat.clear();
        Map<String, Integer> sentCounts = minecraft.serverLevel.sent.stream().collect(Collectors.groupingBy(
                sent -> id(sent.type()),
                TreeMap::new, Collectors.summingInt(ServerLevel.Sent::count)));
        minecraft.serverLevel.sent.clear();
        sentCounts.forEach((id, count) -> System.out.println("sent: " + id + " x" + count));
        Map<String, Long> live = minecraft.f_91061_.particles.values().stream().collect(Collectors.groupingBy(
                Main::id,
                TreeMap::new, Collectors.counting()));
        System.out.println("particles: " + (live.isEmpty() ? "none" : live));
    }

    private static String id(ParticleOptions options) {
        return String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey((ParticleType<?>) options));
    }
}
