// Stand-in for Forge 47: the mod loader, which loads the mods as Forge does and makes the world.
package net.minecraftforge.fml;

import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.tacz.guns.entity.EntityKineticBullet;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the mods that META-INF/mods.toml lists, as Forge does, then makes the world, the client and the player. */
public final class ModLoader {
    private static final Map<String, IEventBus> MOD_BUSES = new HashMap<>();
    private static final List<ModConfig> CONFIGS = new ArrayList<>();

    private ModLoader() {
    }

    /**
     * Loads the mods; with {@code gunMods}, TACZ and SuperbWarfare count as loaded too.
     *
     * @return the client, with its player at (0.5, 64, 0.5) looking south
     */
    public static Minecraft load(boolean gunMods) throws Exception {
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        }
        List<String> modIds = new TomlParser().parse(modsToml).<List<Config>>get("mods").stream()
                .map(mod -> mod.<String>get("modId")).toList();
        MethodHandles.lookup().ensureInitialized(Blocks.class);
        MethodHandles.lookup().ensureInitialized(EntityType.class);
        modIds.forEach(ModList.get()::add);
        if (gunMods) {
            ModList.get().add("tacz");
            ModList.get().add("superbwarfare");
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("tacz", "bullet"), EntityKineticBullet.TYPE);
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("superbwarfare", "projectile"), ProjectileEntity.TYPE);
        }

        List<Class<?>> classes = scan(Path.of(modsToml.toURI()).getParent().getParent());
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && !modIds.contains(mod.value())) {
                throw new IllegalStateException("Mod id " + mod.value() + " of " + type.getName() + " is not in mods.toml");
            }
        }
        for (String modId : modIds) {
            Class<?> modClass = classes.stream()
                    .filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
            IEventBus modBus = new EventBus();
            MOD_BUSES.put(modId, modBus);
            new FMLJavaModLoadingContext(modBus);
            ModLoadingContext context = new ModLoadingContext(modId);
            modClass.getDeclaredConstructor().newInstance();
            CONFIGS.addAll(context.configs);
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }

        ForgeRegistries.ALL.forEach(registry -> postToMods(new RegisterEvent(registry)));
        loadConfigs(false);
        postToMods(new FMLCommonSetupEvent());
        Minecraft minecraft = new Minecraft();
        minecraft.placePlayer(new Vec3(0.5, 64, 0.5), new Vec3(0, 0, 1));
        postToMods(new RegisterParticleProvidersEvent(minecraft.f_91061_));
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(minecraft.commands));
        return minecraft;
    }

    /** Reads each config file again and posts ModConfigEvent.Reloading. */
    public static void reloadConfigs() {
        loadConfigs(true);
    }

    private static void loadConfigs(boolean reload) {
        for (ModConfig config : CONFIGS) {
            // Every config type, server included, is read from the config folder at load, unlike
            // Forge, which reads server configs from the world's serverconfig folder when a world
            // starts.
            config.getSpec().load(Path.of("config", config.getFileName()));
            MOD_BUSES.get(config.getModId()).post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    private static void postToMods(Event event) {
        // The buses sit in a HashMap, so the order in which mods receive an event is not set,
        // unlike Forge, which posts registry events to mods in its sorted mod order.
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (name.endsWith(".class")) {
                    String className = name.substring(0, name.length() - 6).replace(File.separatorChar, '.');
                    classes.add(Class.forName(className, false, ModLoader.class.getClassLoader()));
                }
            }
        }
        return classes;
    }
}
