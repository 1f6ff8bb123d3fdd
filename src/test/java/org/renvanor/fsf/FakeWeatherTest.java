/*
 * JUnit tests load the mod through the Forge buses and check both sides: commands and
 * per-dimension state on the server, and rain and thunder levels, particles and lightning on the
 * client. Each test first calls enter, which puts a new world and player into the shared Minecraft
 * instance. It then sends weather by command, by a direct PacketFakeWeather.handle call or through
 * FakeWeatherManager, and posts client ticks before reading the world's fields. The dispatcher and
 * the mod's registrations are set up once in loadMod. Each test uses its own dimension names,
 * since server state is looked up by dimension, not by world object.
 */
package org.renvanor.fsf;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.renvanor.fsf.network.NetworkHandler;
import org.renvanor.fsf.network.PacketFakeWeather;
import org.renvanor.fsf.server.FakeWeatherManager;
import org.renvanor.fsf.server.FakeWeatherState;

class FakeWeatherTest {
    /**
     * This dispatcher is filled once by RegisterCommandsEvent in loadMod, and every run call
     * executes against it.
     */
    static final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    /**
     * This holds the particles left by one rain tick while the mod was loaded as a dedicated
     * server; the test expects 0.
     */
    static int dedicatedParticles;

    @BeforeAll
    static void loadMod() {
        // The bus never drops a registration, so the dedicated-server load and its particle count
        // come before the client load. Anything the client load registers would otherwise already
        // react to that tick.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        new Fsf();
        dedicatedParticles = oneTick("dedicated", Biome.RainType.RAIN, false, true).size();
        FMLEnvironment.dist = Dist.CLIENT;
        new Fsf();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    // The player stands 30 blocks under the surface, which is at 64.
    static ClientWorld enter(String dim, Biome.RainType rainType) {
        ClientWorld world = new ClientWorld(new ResourceLocation("test", dim), 64, new Biome(rainType));
        // SimpleChannel.send compares against this world. From here on, only packets for test:dim
        // reach the client.
        Minecraft.func_71410_x().field_71441_e = world;
        Minecraft.func_71410_x().field_71439_g = new ClientPlayerEntity();
        Minecraft.func_71410_x().field_71439_g.func_225653_b_(0.5, 34, 0.5);
        return world;
    }

    static FakeWeatherState state(boolean snow, boolean rain, boolean thunder) {
        FakeWeatherState st = new FakeWeatherState();
        st.snow = snow; st.rain = rain; st.thunder = thunder;
        return st;
    }

    static void deliver(String dim, FakeWeatherState st) {
        // This skips the channel and its dimension check. The Context's enqueueWork runs the work
        // at once, so the packet takes effect during this call. The string "test:" + dim equals
        // the toString of the location that enter builds.
        PacketFakeWeather.handle(new PacketFakeWeather("test:" + dim, st), NetworkEvent.Context::new);
    }

    static void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    }

    static String run(String command, String dim) throws Exception {
        // A new source is made for each call, so feedback.get(0) is this command's message. Its
        // world has the same dimension as enter's client world.
        CommandSource source = new CommandSource(new ServerWorld(new ResourceLocation("test", dim)));
        assertEquals(1, dispatcher.execute(command, source));
        return source.feedback.get(0);
    }

    @Test
    void modLoadRegistersChannelAndClientOnlyOnClient() {
        assertNotNull(NetworkHandler.CHANNEL);
        assertEquals(0, dedicatedParticles);
    }

    @Test
    void rainTogglesOnServerAndClient() throws Exception {
        ClientWorld world = enter("toggle", Biome.RainType.RAIN);
        assertEquals("fakeweather: rain -> true", run("fakeweather rain", "toggle"));
        // No tick is posted here: the channel delivers while the command runs, so the level is
        // already 1.
        assertEquals(1f, world.rainStrength);
        assertEquals("fakeweather: rain -> false", run("fakeweather rain", "toggle"));
        assertEquals(0f, world.rainStrength);
    }

    @Test
    void statusReportsSenderDimensionAndSendsNothing() throws Exception {
        ClientWorld world = enter("status", Biome.RainType.RAIN);
        // Writing the field directly sends no packet. The status command then finds this same
        // state through another ServerWorld of the same dimension.
        FakeWeatherManager.get(new ServerWorld(new ResourceLocation("test", "status"))).thunder = true;
        assertEquals("fakeweather: rain=false thunder=true", run("fakeweather status", "status"));
        assertEquals(0f, world.thunderStrength);
    }

    // Snow alone gives rain strength 1, once the client is in the dimension and a tick ends.
    @Test
    void packetKeepsFieldsAndWaitsForItsDimension() {
        PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
        // The round trip must return snow true, rain false and thunder true unchanged, along with
        // the dimension string.
        PacketFakeWeather.encode(new PacketFakeWeather("test:packet", state(true, false, true)), buf);
        PacketFakeWeather back = PacketFakeWeather.decode(buf);
        assertEquals("test:packet", back.dimension);
        assertTrue(back.state.snow && !back.state.rain && back.state.thunder);

        ClientWorld here = enter("packet-here", Biome.RainType.RAIN);
        // This packet is delivered while the client is in packet-here and bypasses the channel.
        // Holding it until packet-later is entered is therefore the mod's own behaviour.
        deliver("packet-later", state(true, false, false));
        assertEquals(0f, here.rainStrength);
        ClientWorld later = enter("packet-later", Biome.RainType.SNOW);
        tick(TickEvent.Phase.START);
        assertEquals(0f, later.rainStrength);
        tick(TickEvent.Phase.END);
        assertEquals(1f, later.rainStrength);
    }

    @Test
    void clientLevelsAreSetAndClearedOnce() {
        ClientWorld world = enter("levels-thunder", Biome.RainType.RAIN);
        deliver("levels-thunder", state(false, true, true));
        assertEquals(1f, world.rainStrength);
        assertEquals(1f, world.thunderStrength);

        world = enter("levels-none", Biome.RainType.RAIN);
        // No state was ever delivered for levels-none. The first END tick resets 0.5 to 0, and the
        // second leaves a new 0.5 alone, so the clearing happens only once.
        world.func_72894_k(0.5f);
        tick(TickEvent.Phase.END);
        assertEquals(0f, world.rainStrength);
        world.func_72894_k(0.5f);
        tick(TickEvent.Phase.END);
        assertEquals(0.5f, world.rainStrength);

        oneTick("levels-rejoin", Biome.RainType.RAIN, false, true);
        // After logout, the rain state received for levels-rejoin no longer applies. On
        // re-entering, 0.5 survives a tick: it is neither raised to 1 nor cleared.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedOutEvent());
        world = enter("levels-rejoin", Biome.RainType.RAIN);
        world.func_72894_k(0.5f);
        tick(TickEvent.Phase.END);
        assertEquals(0.5f, world.rainStrength);
    }

    static List<ClientWorld.Particle> oneTick(String dim, Biome.RainType rainType, boolean snow, boolean rain) {
        ClientWorld world = enter(dim, rainType);
        deliver(dim, state(snow, rain, false));
        tick(TickEvent.Phase.END);
        return world.particles;
    }

    @Test
    void particlesFollowTheBiome() {
        List<ClientWorld.Particle> rain = oneTick("particles-rain", Biome.RainType.RAIN, false, true);
        // With rain on in a rain biome, one tick gives 10 rain particles. Each is at least 8 above
        // the surface at 64, even though the player stands at 34.
        assertEquals(10, rain.size());
        for (ClientWorld.Particle p : rain) {
            assertSame(ParticleTypes.field_197600_K, p.type);
            assertTrue(p.y >= 64 + 8, "at least 8 above the surface: " + p.y);
        }
        // Snow in a snow biome gives snowball particles. Rain alone in a snow biome, or any
        // weather in a NONE biome, gives none.
        assertSame(ParticleTypes.field_197593_D, oneTick("particles-snow", Biome.RainType.SNOW, true, false).get(0).type);
        assertTrue(oneTick("particles-rain-in-snow", Biome.RainType.SNOW, false, true).isEmpty());
        assertTrue(oneTick("particles-none", Biome.RainType.NONE, true, true).isEmpty());
    }

    @Test
    void thunderAddsEffectOnlyLightningNearThePlayer() {
        ClientWorld world = enter("lightning", Biome.RainType.RAIN);
        // Seed 7 fixes the world's random sequence. Up to 12000 END ticks are posted until an
        // entity appears, and get(0) throws if none did.
        world.field_73012_v.setSeed(7);
        deliver("lightning", state(false, false, true));
        for (int i = 0; i < 12000 && world.entities.isEmpty(); i++) tick(TickEvent.Phase.END);
        LightningBoltEntity bolt = (LightningBoltEntity) world.entities.get(0);
        // The bolt must land within 4 blocks of the player's 0.5 on x and z, at the surface height
        // 64 rather than the player's 34.
        assertTrue(Math.abs(bolt.func_226277_ct_() - 0.5) <= 4 && Math.abs(bolt.func_226281_cx_() - 0.5) <= 4);
        assertEquals(64, bolt.func_226278_cu_());
        assertTrue(bolt.effectOnly);
    }

    @Test
    void managerKeepsOneStatePerDimensionAndSendsNothingBeforeSetup() {
        ServerWorld server = new ServerWorld(new ResourceLocation("test", "manager"));
        FakeWeatherState st = FakeWeatherManager.get(server);
        // A dimension seen for the first time starts with all three flags false, and a second get
        // returns that same object.
        assertFalse(st.snow || st.rain || st.thunder);
        assertSame(st, FakeWeatherManager.get(server));

        ClientWorld client = enter("manager", Biome.RainType.RAIN);
        SimpleChannel channel = NetworkHandler.CHANNEL;
        // With no channel, set must still store the state but reach no client. The finally block
        // restores the channel for tests that run later.
        NetworkHandler.CHANNEL = null;
        try {
            FakeWeatherManager.set(server, state(false, true, false));
            assertTrue(FakeWeatherManager.get(server).rain);
            assertEquals(0f, client.rainStrength);
        } finally {
            NetworkHandler.CHANNEL = channel;
        }
    }
}
