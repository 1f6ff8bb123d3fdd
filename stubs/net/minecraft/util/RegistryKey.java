// Stand-in for Minecraft 1.16.
package net.minecraft.util;

public class RegistryKey<T> {
    private final ResourceLocation location;

    /**
     * Minecraft's constructor is private.
     */
    public RegistryKey(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation func_240901_a_() {
        return location;
    }
}
