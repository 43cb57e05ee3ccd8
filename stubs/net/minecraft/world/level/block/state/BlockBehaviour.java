// Stand-in for the game (Minecraft 1.20.1): BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

/** What every block shares: the properties it was made with. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public boolean m_6724_(BlockState state) {
        return properties.randomTicks;
    }

    /** How a block behaves; the stand-in keeps what its levels read (no renderer, sounds or breaking). */
    public static class Properties {
        boolean occludes = true;
        boolean air;
        boolean liquid;
        boolean randomTicks;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60978_(float strength) {
            return this;
        }

        public Properties m_60955_() {
            occludes = false;
            return this;
        }

        public Properties m_60910_() {
            occludes = false;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60977_() {
            randomTicks = true;
            return this;
        }

        public Properties air() {
            air = true;
            return m_60955_();
        }

        public Properties liquid() {
            liquid = true;
            return m_60955_();
        }
    }
}
