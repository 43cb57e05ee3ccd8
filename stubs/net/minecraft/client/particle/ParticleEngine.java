// Stand-in for the game (Minecraft 1.20.1): ParticleEngine, without rendering.
package net.minecraft.client.particle;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Holds the particle providers and the live particles, each with the options it was made from. */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final Map<Particle, ParticleOptions> particles = new LinkedHashMap<>();

    /** Registers a provider made from the type's sprite set, read from assets/ns/particles/path.json. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        String file = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        JsonArray textures;
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalStateException("Missing particle definition " + file);
            }
            textures = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (textures == null || textures.isEmpty()) {
            throw new IllegalStateException("Missing list of textures in " + file);
        }
        List<ResourceLocation> sprites = textures.asList().stream().map(t -> new ResourceLocation(t.getAsString())).toList();
        providers.put(type, registration.create((age, lifetime) -> sprites.get(age * (sprites.size() - 1) / lifetime)));
    }

    /** Makes a particle with the provider of its type (a simple type is its own options) and keeps it. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z,
                                                              double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options);
        Particle particle = provider == null ? null
                : provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        if (particle != null) {
            particles.put(particle, options);
        }
        return particle;
    }

    /** Ticks each live particle and drops the removed ones. */
    public void tick() {
        particles.keySet().removeIf(particle -> {
            particle.m_5989_();
            return particle.f_107220_;
        });
    }

    /** Makes a provider from a sprite set. */
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
