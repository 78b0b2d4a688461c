package dev.obtalia.smartutility.scratch;

import dev.obtalia.smartutility.GameHarness;
import org.junit.jupiter.api.Test;

class ScratchTest {
    @Test
    void dump() throws Exception {
        GameHarness game = GameHarness.start();
        var low = game.login("Alex", 0);
        for (String c : new String[]{"/su", "/su info", "/su version", "/su reload", "/su debug", "/su feature", "/su feature info veinMiner", "/su feature info nope",
                "/su feature enable homes", "/su feature enable homes", "/su feature enable customEnchants", "/su feature disable armorDurabilityHud"}) {
            System.out.println("=== " + c); game.run(c).forEach(System.out::println);
        }
        System.out.println("=== low reload"); game.run(low, "/su reload").forEach(System.out::println);
        System.out.println("=== low debug"); game.run(low, "/su debug").forEach(System.out::println);
        System.out.println("=== low info"); game.run(low, "/su info").forEach(System.out::println);
        var d = game.server.getCommands().getDispatcher();
        System.out.println(d.getCompletionSuggestions("su feature info vein", game.player.createCommandSourceStack()).get().getList());
        System.out.println(d.getCompletionSuggestions("su feature info ", game.player.createCommandSourceStack()).get().getList());
        java.nio.file.Files.list(GameHarness.RUN_DIR.resolve("config")).forEach(System.out::println);
        System.out.println(java.nio.file.Files.readString(GameHarness.RUN_DIR.resolve("config/smartutility-common.toml")));
        System.out.println(java.nio.file.Files.readString(GameHarness.RUN_DIR.resolve("config/smartutility-server.toml")).substring(0, 1500));
        System.out.println(net.minecraft.client.Minecraft.getInstance().keyMappings.stream().map(k -> k.getName() + " " + k.getCategory()).toList());
        System.out.println(net.minecraft.client.Minecraft.getInstance().gui.layers.ids());
        game.stop();
    }
}
