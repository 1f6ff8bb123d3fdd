// Stand-in for Minecraft 1.16.
package net.minecraft.world.biome;

public class Biome {
    public enum RainType { NONE, RAIN, SNOW }

    private final RainType rainType;

    public Biome(RainType rainType) {
        this.rainType = rainType;
    }

    public RainType func_201851_b() {
        return rainType;
    }
}
