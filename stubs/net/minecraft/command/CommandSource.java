// Stand-in for Minecraft 1.16.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class CommandSource {
    private final ServerWorld world;
    public final List<String> feedback = new ArrayList<>();

    public CommandSource(ServerWorld world) {
        this.world = world;
    }

    public ServerWorld func_197023_e() {
        return world;
    }

    public void func_197030_a(StringTextComponent message, boolean allowLogging) {
        // allowLogging is ignored; every message is printed and kept in feedback.
        System.out.println(message.getString());
        feedback.add(message.getString());
    }
}
