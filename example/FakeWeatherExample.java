// Does the game's part through the stand-ins: runs each input line as a command, then 20 client ticks.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.command.CommandSource;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.renvanor.fsf.Fsf;

/**
 * Each input line is dispatched as a command, then ticks are posted so the client side can react,
 * and a summary line of the client world is printed.
 */
public class FakeWeatherExample {
    public static void main(String[] args) throws IOException {
        // The client world has its surface at 64 and a rain biome, and the player stands on that
        // surface at (0.5, 64, 0.5). Both go into the shared Minecraft instance, whose world
        // SimpleChannel.send checks before it delivers any packet, so they must be in place before
        // any command runs.
        ResourceLocation overworld = new ResourceLocation("minecraft", "overworld");
        ClientWorld clientWorld = new ClientWorld(overworld, 64, new Biome(Biome.RainType.RAIN));
        ClientPlayerEntity player = new ClientPlayerEntity();
        player.func_225653_b_(0.5, 64, 0.5);
        Minecraft.func_71410_x().field_71441_e = clientWorld;
        Minecraft.func_71410_x().field_71439_g = player;

        // FMLEnvironment.dist keeps its default CLIENT. A post reaches only listeners already
        // registered on that bus, so Fsf is built before the setup and command events are posted.
        new Fsf();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // The source's world uses the same overworld location as the client world, so a packet
        // aimed at this dimension passes the dimension match in SimpleChannel.send.
        CommandSource source = new CommandSource(new ServerWorld(overworld));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                // The leading slash is dropped because the dispatcher matches from the first word:
                // "/fakeweather rain" runs as "fakeweather rain". Unknown or incomplete input is
                // printed as an error and the loop goes on.
                dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
            // These are cleared for each line so the counts printed below cover only the ticks
            // that follow this command.
            clientWorld.particles.clear();
            clientWorld.entities.clear();
            for (int i = 0; i < 20; i++) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
            System.out.println("client: rain strength " + clientWorld.rainStrength + ", thunder strength "
                    + clientWorld.thunderStrength + ", rain particles " + count(clientWorld, ParticleTypes.field_197600_K)
                    + ", snow particles " + count(clientWorld, ParticleTypes.field_197593_D)
                    + ", lightning bolts " + clientWorld.entities.size());
        }
    }

    /**
     * Particles are matched by reference, because ResourceLocation here defines no equals. Only
     * the exact constant that was passed to func_195594_a is counted.
     */
    static long count(ClientWorld world, ResourceLocation type) {
        return world.particles.stream().filter(p -> p.type == type).count();
    }
}
