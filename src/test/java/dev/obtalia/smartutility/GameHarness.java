package dev.obtalia.smartutility;

import dev.obtalia.smartutility.config.SmartUtilityClientConfig;
import dev.obtalia.smartutility.config.SmartUtilityCommonConfig;
import dev.obtalia.smartutility.config.SmartUtilityServerConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The host as the tests drive it: the mod is loaded once per JVM (both sides, like single player); each test starts
 * a fresh world with every config value back at its default and one operator player logged in.
 */
public final class GameHarness {
    public static final Path RUN_DIR;

    static {
        try {
            RUN_DIR = Files.createTempDirectory("smartutility-run");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FMLLoader.load(RUN_DIR, Dist.CLIENT);
    }

    public final Path worldDir;
    public MinecraftServer server;
    public ServerPlayer player;

    private GameHarness(Path worldDir) {
        this.worldDir = worldDir;
    }

    /** Defaults restored, then a new world started with the player "Steve" (permission level 4) connected. */
    public static GameHarness start() {
        specs().forEach(spec -> spec.getValues().forEach(GameHarness::reset));
        try {
            GameHarness harness = new GameHarness(Files.createTempDirectory(RUN_DIR, "world"));
            harness.boot();
            return harness;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void boot() {
        server = new MinecraftServer(worldDir);
        server.start();
        player = login("Steve", 4);
        Minecraft.getInstance().connect(server, player);
    }

    public ServerPlayer login(String name, int permissionLevel) {
        ServerPlayer joined = server.getPlayerList().login(name);
        joined.setPermissionLevel(permissionLevel);
        return joined;
    }

    /** Stops the server (saving its data) and starts it again on the same world. */
    public void restart() {
        server.stop();
        boot();
    }

    public void stop() {
        server.stop();
    }

    /** Runs a command as the player and returns the chat lines it produced. */
    public List<String> run(String line) {
        return run(player, line);
    }

    public List<String> run(ServerPlayer who, String line) {
        List<Component> chat = who.chatLog();
        int seen = chat.size();
        server.getCommands().performPrefixedCommand(who.createCommandSourceStack(), line);
        return chat.subList(seen, chat.size()).stream().map(Component::getString).toList();
    }

    /** Sets a config value by its dotted path, e.g. "features.homes" or "mobHeads.dropChance". */
    @SuppressWarnings("unchecked")
    public static <T> void config(String path, T value) {
        ((ModConfigSpec.ConfigValue<T>) value(path)).set(value);
    }

    public static ModConfigSpec.ConfigValue<?> value(String path) {
        return specs().flatMap(spec -> spec.getValues().stream())
                .filter(v -> String.join(".", v.getPath()).equals(path))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No config value " + path));
    }

    private static Stream<ModConfigSpec> specs() {
        return Stream.of(SmartUtilityCommonConfig.SPEC, SmartUtilityServerConfig.SPEC, SmartUtilityClientConfig.SPEC);
    }

    @SuppressWarnings("unchecked")
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }
}
