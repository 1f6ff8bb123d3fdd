// Stand-in for Forge.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.RegistryKey;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Class<?>, Consumer<Object>> deliveries = new HashMap<>();

    public SimpleChannel(Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder,
            Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored. Each send encodes and decodes in memory and calls the handler at
        // once, with no connection involved.
        deliveries.put(type, msg -> {
            PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
            encoder.accept(type.cast(msg), buf);
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(decoder.apply(buf), () -> context);
        });
    }

    public void send(PacketDistributor.PacketTarget target, Object msg) {
        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        String dimension = ((RegistryKey<?>) target.input.get()).func_240901_a_().toString();
        // The version predicates are tested on every send here; Forge tests them when a connection
        // is made.
        if (world != null && world.func_234923_W_().func_240901_a_().toString().equals(dimension)
                && clientAccepts.test(version.get()) && serverAccepts.test(version.get())) {
            deliveries.get(msg.getClass()).accept(msg);
        }
    }
}
