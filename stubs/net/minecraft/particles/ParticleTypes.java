// Stand-in for Minecraft 1.16.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

/**
 * Real fields are particle types.
 */
public class ParticleTypes {
    public static final ResourceLocation field_197593_D = new ResourceLocation("minecraft", "item_snowball");
    public static final ResourceLocation field_197600_K = new ResourceLocation("minecraft", "rain");
}
