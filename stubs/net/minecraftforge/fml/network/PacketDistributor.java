// Stand-in for Forge.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class PacketDistributor<T> {
    public static final PacketDistributor<RegistryKey<World>> DIMENSION = new PacketDistributor<>();

    /**
     * Stores the supplier; Forge's target also sends packets.
     */
    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input);
    }

    public static class PacketTarget {
        public final Supplier<?> input;

        PacketTarget(Supplier<?> input) {
            this.input = input;
        }
    }
}
