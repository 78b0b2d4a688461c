// Stand-in for Minecraft's launcher: loads the mod as the game would, runs a server with one operator player and
// runs each line of standard input as that player's command; with --data <folder>, runs the data run instead.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path run = Path.of("run");
        FMLLoader.load(run, Dist.CLIENT);
        if (args.length == 2 && args[0].equals("--data")) {
            DataGenerator.run(Path.of(args[1]));
            return;
        }
        MinecraftServer server = new MinecraftServer(run.resolve("world"));
        server.start();
        ServerPlayer player = server.getPlayerList().login("Player");
        player.setPermissionLevel(4);
        Minecraft.getInstance().connect(server, player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            FMLLoader.reloadConfigs(); // the host's file watcher: edited config files apply before the next command
            List<Component> chat = player.chatLog();
            int seen = chat.size();
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
            server.tick();
            chat.subList(seen, chat.size()).forEach(message -> System.out.println(message.getString()));
        }
        server.stop();
    }
}
