// Stand-in for Minecraft's PackRepository: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/** The loaded server data packs, lowest priority first: the stand-in's vanilla data, every other data/ on the classpath, offered packs. */
public final class PackRepository {
    private static final String SELF = "net/minecraft/server/packs/repository/PackRepository.class";

    private final List<Pack> selected;

    private PackRepository(List<Pack> selected) {
        this.selected = selected;
    }

    /** Collects the classpath packs, posts AddPackFindersEvent and keeps the required packs its sources offer. */
    public static PackRepository discover() {
        List<Pack> packs = new ArrayList<>(classpathPacks());
        List<RepositorySource> sources = new ArrayList<>();
        ModLoader.postModEvent(new AddPackFindersEvent(PackType.SERVER_DATA, sources::add));
        for (RepositorySource source : sources) {
            source.loadPacks(pack -> {
                // Packs offered without the required flag are dropped here, whereas the game keeps
                // them available for later selection.
                if (pack.selectionConfig().required()) {
                    // A TOP pack is appended and a BOTTOM pack is put first; the fixedPosition
                    // flag is ignored here, though the game uses it when ordering packs.
                    packs.add(pack.selectionConfig().defaultPosition() == Pack.Position.TOP ? packs.size() : 0, pack);
                }
            });
        }
        return new PackRepository(packs);
    }

    /** The stand-in's own vanilla data. */
    public static Pack vanilla() {
        return classpathPacks().getFirst();
    }

    /** Every data/<namespace>/<dir>/**.json of the loaded packs by id (path below dir, no .json); later packs win. */
    public Map<Identifier, JsonElement> listResources(String dir) {
        Map<Identifier, JsonElement> found = new LinkedHashMap<>();
        for (Pack pack : selected) {
            Path data = pack.root().resolve(PackType.SERVER_DATA.getDirectory());
            try (Stream<Path> namespaces = Files.isDirectory(data) ? Files.list(data) : Stream.empty()) {
                for (Path namespace : namespaces.sorted().toList()) {
                    Path base = namespace.resolve(dir);
                    if (!Files.isDirectory(base)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = base.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                            try (Reader reader = Files.newBufferedReader(file)) {
                                found.put(Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                        path.substring(0, path.length() - 5)), JsonParser.parseReader(reader));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read pack " + pack.getId(), e);
            }
        }
        return found;
    }

    /** Each classpath root holding a data/ folder, the one holding this class (the vanilla stand-in) first. */
    private static List<Pack> classpathPacks() {
        String self = PackRepository.class.getResource("PackRepository.class").toString();
        String vanilla = self.substring(0, self.length() - SELF.length()) + "data";
        List<Pack> packs = new ArrayList<>();
        try {
            for (URL url : Collections.list(PackRepository.class.getClassLoader().getResources("data"))) {
                String text = url.toString().replaceAll("/$", "");
                boolean isVanilla = text.equals(vanilla);
                PackLocationInfo info = new PackLocationInfo(isVanilla ? "vanilla" : "classpath/" + packs.size(),
                        Component.literal(isVanilla ? "Minecraft" : text), PackSource.BUILT_IN, Optional.empty());
                Pack pack = new Pack(info, toPath(url).getParent(), new PackSelectionConfig(true, Pack.Position.BOTTOM, true));
                packs.add(isVanilla ? 0 : packs.size(), pack);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not list the classpath packs", e);
        }
        if (packs.isEmpty() || !packs.getFirst().getId().equals("vanilla")) {
            throw new IllegalStateException("The stand-in's vanilla data is not on the classpath next to " + self);
        }
        return packs;
    }

    private static Path toPath(URL url) throws URISyntaxException, IOException {
        URI uri = url.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException alreadyOpen) {
                // opened by an earlier look-up
            }
        }
        return Path.of(uri);
    }
}
