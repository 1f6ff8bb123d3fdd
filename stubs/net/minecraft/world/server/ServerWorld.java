// Stand-in for Minecraft 1.16.
package net.minecraft.world.server;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ServerWorld extends World {
    public ServerWorld(ResourceLocation dimension) {
        super(dimension);
    }
}
