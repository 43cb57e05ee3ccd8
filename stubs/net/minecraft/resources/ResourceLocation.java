// Stand-in for the game (Minecraft 1.20.1): ResourceLocation.
package net.minecraft.resources;

/** A namespaced id such as {@code minecraft:stone}; the namespace is minecraft when left out. */
public record ResourceLocation(String namespace, String path) {

    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
