/*
 * Keeps server-side fake weather flags per world key in a static map. get creates an all-false
 * entry on first use and returns the stored object itself, so callers edit it in place. set
 * replaces the entry and sends it to the players in that world.
 */
package org.renvanor.fsf.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import org.renvanor.fsf.network.NetworkHandler;

public class FakeWeatherManager {
    private static final Map<String, FakeWeatherState> STATES = new ConcurrentHashMap<>();
    public static FakeWeatherState get(World world) {
        String dim = world.func_234923_W_().func_240901_a_().toString();
        return STATES.computeIfAbsent(dim, d -> new FakeWeatherState());
    }
    public static void set(ServerWorld world, FakeWeatherState state) {
        String dim = world.func_234923_W_().func_240901_a_().toString();
        STATES.put(dim, state);
        NetworkHandler.syncFakeWeather(world, dim, state);
    }
}
