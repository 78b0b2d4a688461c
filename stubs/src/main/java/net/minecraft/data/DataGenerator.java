// Stand-in for Minecraft's DataGenerator: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletionException;

import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/** The data run: mods add providers on GatherDataEvent, then each provider writes below the output folder. */
public final class DataGenerator {
    private final Path outputFolder;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** Runs the data run into outputDir (after the loader has loaded the mods); a failing provider fails the run. */
    public static void run(Path outputDir) {
        DataGenerator generator = new DataGenerator(outputDir);
        ModLoader.postModEvent(new GatherDataEvent.Client(generator));
        CachedOutput output = (path, data) -> {
            if (!Files.exists(path) || !Arrays.equals(Files.readAllBytes(path), data)) {
                Files.createDirectories(path.getParent());
                Files.write(path, data);
            }
        };
        for (DataProvider provider : generator.providers) {
            try {
                provider.run(output).join();
            } catch (CompletionException e) {
                throw new IllegalStateException("Data provider " + provider.getName() + " failed", e.getCause());
            }
        }
    }

    public PackOutput getPackOutput() {
        return new PackOutput(outputFolder);
    }

    /** The output of a pack in a sub-folder, such as an optional data pack. */
    public PackOutput getPackOutput(String path) {
        return new PackOutput(outputFolder.resolve(path));
    }

    public <T extends DataProvider> T addProvider(T provider) {
        providers.add(provider);
        return provider;
    }
}
