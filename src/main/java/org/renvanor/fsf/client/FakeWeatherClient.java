/*
 * Shows fake weather on the client from per-world flags sent by the server, without touching the
 * server's weather. updateState stores the flags by world key and applies them at once if that
 * world is loaded. On each client tick, rain and thunder levels are re-applied when the world or
 * its flags differ from the last applied ones. The tick then spawns extra precipitation particles
 * and occasional lightning around the player. The applied fields remember what was last written,
 * so levels are set only on change, and logging out clears all of it.
 */
package org.renvanor.fsf.client;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.renvanor.fsf.server.FakeWeatherState;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class FakeWeatherClient {
    /**
     * Latest flags per world key as received from the server; each update replaces the entry with
     * a fresh object.
     */
    private static final Map<String, FakeWeatherState> CLIENT_STATES = new ConcurrentHashMap<>();

    // last applied tracking
    private static String appliedDim = null;
    private static boolean appliedSnow = false;
    private static boolean appliedRain = false;
    private static boolean appliedThunder = false;

    // Called from network packet handler
    public static void updateState(String dimKey, boolean snow, boolean rain, boolean thunder) {
        // Queued by the packet handler onto the main thread, the same thread that runs
        // onClientTick, so both work on the applied fields in turn.
        FakeWeatherState s = new FakeWeatherState();
        s.snow = snow; s.rain = rain; s.thunder = thunder;
        CLIENT_STATES.put(dimKey, s);

        // If the client is currently in that world, apply immediately
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e != null) {
            try {
                String cur = mc.field_71441_e.func_234923_W_().func_240901_a_().toString();
                if (dimKey.equals(cur)) {
                    applyWeatherLevelsToWorld(mc.field_71441_e, s);
                    // Recording what was applied keeps the next tick from writing the same levels
                    // again.
                    appliedDim = cur; appliedSnow = s.snow; appliedRain = s.rain; appliedThunder = s.thunder;
                }
            } catch (Exception ignored) {}
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(ClientPlayerNetworkEvent.LoggedOutEvent event) {
        // The states belong to the server just left.
        CLIENT_STATES.clear();
        // Resetting appliedDim means the first world joined afterwards is not zeroed unless
        // weather is applied to it again.
        appliedDim = null;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the work runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Nothing to do until both a player and a world exist.
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        ClientWorld world = mc.field_71441_e;

        String dimKey;
        try {
            dimKey = world.func_234923_W_().func_240901_a_().toString();
        } catch (Exception ex) { return; }

        FakeWeatherState state = CLIENT_STATES.get(dimKey);

        // If no state for this dimension -> ensure world has zero levels (remove weather)
        if (state == null) {
            // A world with no received flags gets zero levels only once, right after leaving a
            // world that had weather applied; otherwise its levels are not written.
            if (appliedDim != null) {
                // clear previously applied weather
                applyWeatherLevelsToWorld(world, new FakeWeatherState()); // zero
                appliedDim = null; appliedSnow = appliedRain = appliedThunder = false;
            }
            return;
        }

        // If dimension changed or state changed, re-apply. This ensures sync on dimension switch.
        if (!dimKey.equals(appliedDim) || state.snow != appliedSnow || state.rain != appliedRain || state.thunder != appliedThunder) {
            applyWeatherLevelsToWorld(world, state);
            appliedDim = dimKey; appliedSnow = state.snow; appliedRain = state.rain; appliedThunder = state.thunder;
        }

        // Additional biome-aware particles only while raining/snowing
        if (state.rain || state.snow) {
            spawnSupplementalPrecipitation(mc, world, mc.field_71439_g, state);
        }

        // Client-only lightning visualizer
        if (state.thunder) {
            maybeSpawnClientLightning(world, mc.field_71439_g);
        }
    }

    // Sets the world's rain and thunder strength; failures are ignored.
    private static void applyWeatherLevelsToWorld(ClientWorld world, FakeWeatherState s) {
        // Snow has no level of its own and shares the rain level, so snow alone gives rain 1.0 and
        // thunder 0.0.
        float rainLevel = (s.rain || s.snow) ? 1.0f : 0.0f;
        float thunderLevel = s.thunder ? 1.0f : 0.0f;
        try {
            world.func_72894_k(rainLevel); // setRainStrength
            world.func_147442_i(thunderLevel); // setThunderStrength
        } catch (Throwable ignored) {
            // If this fails, we still keep the custom particle/lightning visuals.
        }
    }

    private static void spawnSupplementalPrecipitation(Minecraft mc, ClientWorld world, ClientPlayerEntity player, FakeWeatherState state) {
        // Each call places 10 particle attempts at random points in a 20 by 20 block square
        // centred on the player, each 8 to 20 blocks above the player's Y.
        int particlesPerTick = 10; // tweak to taste
        int radius = 10;
        double minHeightAbovePlayer = 8.0;
        double extraHeightRange = 12.0;

        for (int i = 0; i < particlesPerTick; ++i) {
            double rx = player.func_226277_ct_() + (world.field_73012_v.nextDouble() - 0.5) * radius * 2.0;
            double rz = player.func_226281_cx_() + (world.field_73012_v.nextDouble() - 0.5) * radius * 2.0;

            int ix = MathHelper.func_76128_c(rx);
            int iz = MathHelper.func_76128_c(rz);

            double spawnY = player.func_226278_cu_() + minHeightAbovePlayer + world.field_73012_v.nextDouble() * extraHeightRange;
            int topY = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING, ix, iz);
            // Points below or just above the top blocking block are lifted to 8 above it. For
            // example, with player Y 64 the roll gives a spawnY of 75; under a top of 90 that is
            // below 92, so spawnY becomes 98.
            if (spawnY < topY + 2.0) {
                spawnY = topY + 8.0;
            }

            // The biome is sampled one block below the top, clamped at 0, to choose the particle
            // for that column.
            BlockPos surfacePos = new BlockPos(ix, Math.max(0, topY - 1), iz);
            Biome biome = world.func_226691_t_(surfacePos);

            // The rain type picks the particle. The snow flag with a snow biome gives snow, and
            // the rain flag with a rain biome gives rain. Other combinations spawn nothing in that
            // column.
            Biome.RainType rainType = biome.func_201851_b();

            // Priority: snow biome -> snow particle ; rain biome -> rain particle
            if (state.snow && rainType == Biome.RainType.SNOW) {
                // Velocities are small random jitters around a fixed downward speed, about -0.7
                // for snow and -2.0 for rain.
                double vy = -0.7 + (world.field_73012_v.nextDouble() - 0.5) * 0.05;
                double vx = (world.field_73012_v.nextDouble() - 0.5) * 0.03;
                double vz = (world.field_73012_v.nextDouble() - 0.5) * 0.03;
                world.func_195594_a(ParticleTypes.field_197593_D, rx, spawnY, rz, vx, vy, vz);
            } else if (state.rain && rainType == Biome.RainType.RAIN) {
                double vy = -2.0 + (world.field_73012_v.nextDouble() - 0.5) * 0.2;
                double vx = (world.field_73012_v.nextDouble() - 0.5) * 0.03;
                double vz = (world.field_73012_v.nextDouble() - 0.5) * 0.03;
                world.func_195594_a(ParticleTypes.field_197600_K, rx, spawnY, rz, vx, vy, vz);
            } else {
                if (state.snow && state.rain) {
                    if (rainType == Biome.RainType.SNOW) {
                        world.func_195594_a(ParticleTypes.field_197593_D, rx, spawnY, rz, 0, -0.7, 0);
                    } else if (rainType == Biome.RainType.RAIN) {
                        world.func_195594_a(ParticleTypes.field_197600_K, rx, spawnY, rz, 0, -2.0, 0);
                    }
                }
                // otherwise if precipitation not allowed at that biome, skip
            }
        }
    }

    private static void maybeSpawnClientLightning(ClientWorld world, ClientPlayerEntity player) {
        // One chance in 1200 per call; at 20 ticks per second this averages one bolt per minute of
        // thunder.
        if (world.field_73012_v.nextInt(1200) != 0) return;

        // The bolt lands within 4 blocks of the player on each axis, at the top blocking height of
        // that column.
        double rx = player.func_226277_ct_() + (world.field_73012_v.nextDouble() - 0.5) * 8.0;
        double rz = player.func_226281_cx_() + (world.field_73012_v.nextDouble() - 0.5) * 8.0;

        int ix = MathHelper.func_76128_c(rx);
        int iz = MathHelper.func_76128_c(rz);
        int boltY = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING, ix, iz);

        try {
            // The bolt is created in and added to this client's world only.
            LightningBoltEntity bolt = EntityType.field_200728_aG.func_200721_a(world);
            if (bolt != null) {
                bolt.func_225653_b_(rx, boltY, rz);
                try {
                    // method that exists only in some mappings; guard with reflection
                    Method m = bolt.getClass().getMethod("setVisualOnly", boolean.class);
                    m.invoke(bolt, true);
                } catch (NoSuchMethodException nsme) {
                    try {
                        // alternate method name
                        Method m2 = bolt.getClass().getMethod("setEffectOnly", boolean.class);
                        m2.invoke(bolt, true);
                    } catch (Exception ignored) {
                    }
                }
                world.func_217376_c(bolt);
            }
        } catch (Throwable ignored) {
        }
    }
}
