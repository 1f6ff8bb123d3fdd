/*
 * Carries one world key and its snow, rain and thunder flags from server to client, then hands
 * them to the client state on the main thread.
 */
package org.renvanor.fsf.network;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

import org.renvanor.fsf.client.FakeWeatherClient;
import org.renvanor.fsf.server.FakeWeatherState;

public class PacketFakeWeather {
    public String dimension;
    public FakeWeatherState state;
    public PacketFakeWeather(String dimension, FakeWeatherState state) {
        this.dimension = dimension;
        this.state = state;
    }
    public static void encode(PacketFakeWeather msg, PacketBuffer buf) {
        // The write order here, key then snow, rain and thunder, must match decode exactly; the
        // key is limited to 32767 characters.
        buf.func_211400_a(msg.dimension, 32767);
        buf.writeBoolean(msg.state.snow);
        buf.writeBoolean(msg.state.rain);
        buf.writeBoolean(msg.state.thunder);
    }
    public static PacketFakeWeather decode(PacketBuffer buf) {
        String dim = buf.func_150789_c(32767);
        FakeWeatherState st = new FakeWeatherState();
        st.snow = buf.readBoolean(); st.rain = buf.readBoolean(); st.thunder = buf.readBoolean();
        return new PacketFakeWeather(dim, st);
    }
    public static void handle(PacketFakeWeather msg, Supplier<NetworkEvent.Context> ctx) {
        // The client update is queued rather than run on the network thread, and the packet is
        // then marked as handled.
        ctx.get().enqueueWork(() -> FakeWeatherClient.updateState(msg.dimension, msg.state.snow, msg.state.rain, msg.state.thunder));
        ctx.get().setPacketHandled(true);
    }
}
