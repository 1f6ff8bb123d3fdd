/*
 * Adds the /fakeweather command. The rain subcommand flips the rain flag of the world the command
 * runs in and pushes the change to that world's players. The status subcommand reports that
 * world's rain and thunder flags. Both return 1 as the success count.
 */
package org.renvanor.fsf.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class FakeWeatherCommands {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("fakeweather")
                        .then(Commands.func_197057_a("rain").executes(ctx -> toggleRain(ctx.getSource())))
                        .then(Commands.func_197057_a("status").executes(ctx -> status(ctx.getSource())))
        );
    }
    private static int toggleRain(CommandSource src) throws CommandSyntaxException {
        ServerWorld world = src.func_197023_e();
        FakeWeatherState st = FakeWeatherManager.get(world);
        // The flag is flipped on the stored object itself, and set then saves it and sends it to
        // clients; for example, rain false becomes true after one run.
        st.rain = !st.rain;
        FakeWeatherManager.set(world, st);
        src.func_197030_a(new StringTextComponent("fakeweather: rain -> " + st.rain), true);
        return 1;
    }
    private static int status(CommandSource src) throws CommandSyntaxException {
        ServerWorld world = src.func_197023_e();
        FakeWeatherState st = FakeWeatherManager.get(world);
        src.func_197030_a(new StringTextComponent("fakeweather: rain=" + st.rain + " thunder=" + st.thunder), false);
        return 1;
    }
}
