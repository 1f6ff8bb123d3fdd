// Stand-in for Minecraft 1.16.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;

public class ClientWorld extends World {
    public static class Particle {
        public final ResourceLocation type;
        public final double y;

        Particle(ResourceLocation type, double y) {
            this.type = type;
            this.y = y;
        }
    }

    private final int surfaceHeight;
    private final Biome biome;
    public float rainStrength;
    public float thunderStrength;
    public final List<Particle> particles = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public ClientWorld(ResourceLocation dimension, int surfaceHeight, Biome biome) {
        super(dimension);
        this.surfaceHeight = surfaceHeight;
        this.biome = biome;
    }

    public void func_72894_k(float strength) {
        rainStrength = strength;
    }

    public void func_147442_i(float strength) {
        thunderStrength = strength;
    }

    public int func_201676_a(Heightmap.Type type, int x, int z) {
        // The height is the same for every column and heightmap type, unlike the game.
        return surfaceHeight;
    }

    public Biome func_226691_t_(BlockPos pos) {
        // The biome is the same at every position.
        return biome;
    }

    public void func_195594_a(ResourceLocation particle, double x, double y, double z, double vx, double vy, double vz) {
        // Only the type and y are kept here; the game spawns a particle.
        particles.add(new Particle(particle, y));
    }

    public boolean func_217376_c(Entity entity) {
        return entities.add(entity);
    }
}
