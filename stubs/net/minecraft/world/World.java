// Stand-in for Minecraft 1.16.
package net.minecraft.world;

import java.util.Random;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;

/**
 * Concrete here; Minecraft's World is abstract.
 */
public class World {
    public final Random field_73012_v = new Random();
    private final RegistryKey<World> dimension;

    public World(ResourceLocation dimension) {
        this.dimension = new RegistryKey<>(dimension);
    }

    public RegistryKey<World> func_234923_W_() {
        return dimension;
    }
}
