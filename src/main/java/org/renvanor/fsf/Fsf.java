/*
 * Entry point of the mod with id fsf. Its constructor registers the network channel setup on the
 * mod event bus and itself on the Forge bus for command registration. On the client only, it also
 * registers the client weather handler. Commands are added each time the server raises its command
 * registration event.
 */
package org.renvanor.fsf;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.renvanor.fsf.client.FakeWeatherClient;
import org.renvanor.fsf.network.NetworkHandler;
import org.renvanor.fsf.server.FakeWeatherCommands;

@Mod(Fsf.MODID)
public class Fsf {
    public static final String MODID = "fsf";

    public Fsf() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.register(NetworkHandler.class);
        MinecraftForge.EVENT_BUS.register(this);
        if (FMLEnvironment.dist == Dist.CLIENT) MinecraftForge.EVENT_BUS.register(FakeWeatherClient.class);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent e) {
        FakeWeatherCommands.register(e.getDispatcher());
    }
}
