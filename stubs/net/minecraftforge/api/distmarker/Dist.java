// Stand-in for Forge 47: Dist.
package net.minecraftforge.api.distmarker;

/** The physical side. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
