/*
 * Owns the mod's single network channel, built during common setup, and sends per-world fake
 * weather flags from the server to the players in that world. The channel accepts only peers
 * reporting protocol version 1, and its one message, id 0, is the weather packet.
 */
package org.renvanor.fsf.network;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

import org.renvanor.fsf.Fsf;
import org.renvanor.fsf.server.FakeWeatherState;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class NetworkHandler {
    private static final String PROTOCOL = "1";
    public static SimpleChannel CHANNEL;

    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent e) {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(Fsf.MODID, "main"),
                () -> PROTOCOL,
                s -> PROTOCOL.equals(s),
                s -> PROTOCOL.equals(s)
        );
        CHANNEL.registerMessage(0, PacketFakeWeather.class,
                PacketFakeWeather::encode,
                PacketFakeWeather::decode,
                PacketFakeWeather::handle
        );
    }

    public static void syncFakeWeather(ServerWorld world, String dim, FakeWeatherState st) {
        // Before common setup runs the channel is null, so syncs requested that early are dropped.
        if (CHANNEL == null) return;
        // Only players in the given world's dimension receive the packet.
        CHANNEL.send(PacketDistributor.DIMENSION.with(world::func_234923_W_), new PacketFakeWeather(dim, st));
    }
}
