// Stand-in for the game (Minecraft 1.20.1): EntityType.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity and how to make one; the vanilla ones register when this class is first used. */
public class EntityType<T extends Entity> {
    public static final EntityType<Arrow> ARROW = register("arrow", new EntityType<>(Arrow::new));
    public static final EntityType<Snowball> SNOWBALL = register("snowball", new EntityType<>(Snowball::new));

    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityType<T> type) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    /** Makes an entity of a type. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
