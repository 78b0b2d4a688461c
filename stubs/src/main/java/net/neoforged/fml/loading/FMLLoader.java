// Stand-in for NeoForge's FMLLoader: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.language.ModVersion;
import net.neoforged.neoforgespi.locating.IModFile;
import net.neoforged.neoforgespi.locating.JarContents;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The host's loader: reads META-INF/neoforge.mods.toml from the classpath, finds the mod's @Mod and
 * @EventBusSubscriber classes in the classpath entry holding it, constructs the mod, loads its configs and
 * posts the mod-bus registration events. Once per JVM.
 */
public final class FMLLoader {
    /** The versions this stand-in answers for the host's own entries. */
    public static final String MINECRAFT_VERSION = "26.1";
    public static final String NEOFORGE_VERSION = "26.1.0-standin";

    private static final Logger LOGGER = LoggerFactory.getLogger("FML");
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final byte[] MOD_DESC = descriptor(Mod.class);
    private static final byte[] SUBSCRIBER_DESC = descriptor(EventBusSubscriber.class);

    private static Path gamePath;
    private static Dist dist;

    private FMLLoader() {
    }

    public static Path getConfigDir() {
        return gamePath.resolve("config");
    }

    /** A new event bus; the bus library logs through log4j-api, pointed at its simple console logger. */
    public static IEventBus newBus() {
        System.getProperties().putIfAbsent("log4j2.loggerContextFactory",
                "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        return BusBuilder.builder().build();
    }

    public static synchronized void load(Path gameDir, Dist side) {
        if (dist != null) {
            throw new IllegalStateException("The mod loader has already run in this JVM");
        }
        gamePath = gameDir.toAbsolutePath();
        dist = side;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = FMLLoader.class.getClassLoader();
        }

        JarContents hostContents = new JarContents(codeSource(FMLLoader.class));
        add(new ModContainer(new LoadedMod("minecraft", "Minecraft", new ModVersion(MINECRAFT_VERSION), hostContents), null));
        add(new ModContainer(new LoadedMod("neoforge", "NeoForge", new ModVersion(NEOFORGE_VERSION), hostContents), null));

        List<ModContainer> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
                mods.addAll(loadModFile(url, loader));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOGGER.info("Loaded {} mods on {}: {}", mods.size(), side, mods.stream()
                .map(mod -> mod.getModId() + " " + mod.getModInfo().getVersion()).toList());

        for (ModContainer mod : mods) {
            // This stub reads every registered config from the game's config folder at load,
            // whatever its type and side; NeoForge reads CLIENT configs only on a client, and
            // SERVER configs when a server starts, from that world's serverconfig folder.
            for (ModConfig config : mod.getConfigs()) {
                config.getSpec().load(config.getFullPath(getConfigDir()));
                LOGGER.info("Loaded config {}", config.getFileName());
                mod.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }

        // NeoForge posts one RegisterEvent per registry and more lifecycle events, such as
        // FMLCommonSetupEvent; this stub posts only these four, with a single RegisterEvent in
        // all.
        ModLoader.postModEvent(new RegisterEvent());
        ModLoader.postModEvent(new RegisterPayloadHandlersEvent());
        if (side == Dist.CLIENT) {
            ModLoader.postModEvent(new RegisterKeyMappingsEvent());
            ModLoader.postModEvent(new RegisterGuiLayersEvent());
        }
    }

    /** Re-reads every config whose file text changed and posts Reloading for it; returns how many. */
    public static synchronized int reloadConfigs() {
        // NeoForge watches the config files and posts Reloading by itself, but here no config is
        // re-read until this method is called.
        int reloaded = 0;
        for (ModContainer mod : ModList.get().getSortedMods()) {
            for (ModConfig config : mod.getConfigs()) {
                if (config.getSpec().reloadIfChanged()) {
                    LOGGER.info("Reloaded config {}", config.getFileName());
                    mod.getEventBus().post(new ModConfigEvent.Reloading(config));
                    reloaded++;
                }
            }
        }
        return reloaded;
    }

    /** Reads one mods.toml, scans its classpath entry and constructs the mods it lists. */
    private static List<ModContainer> loadModFile(URL tomlUrl, ClassLoader loader) throws IOException {
        UnmodifiableConfig toml;
        try (InputStream in = tomlUrl.openStream()) {
            toml = TomlFormat.instance().createParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JarContents contents = new JarContents(entryOf(tomlUrl));
        List<Class<?>> entryClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        scan(contents.root(), loader, entryClasses, subscribers);

        List<ModContainer> mods = new ArrayList<>();
        List<Config> modEntries = toml.getOrElse("mods", List.of());
        for (Config entry : modEntries) {
            String modId = entry.get("modId");
            String version = entry.getOrElse("version", "0");
            String displayName = entry.getOrElse("displayName", modId);
            ModContainer container = new ModContainer(new LoadedMod(modId, displayName, new ModVersion(version), contents), newBus());
            add(container);
            mods.add(container);

            // Entry classes without a side first, then by name, so the common one runs before the client one.
            List<Class<?>> entries = entryClasses.stream()
                    .filter(type -> type.getAnnotation(Mod.class).value().equals(modId))
                    .filter(type -> Arrays.asList(type.getAnnotation(Mod.class).dist()).contains(dist))
                    .sorted(Comparator.comparing((Class<?> type) -> type.getAnnotation(Mod.class).dist().length == 1)
                            .thenComparing(Class::getName))
                    .toList();
            if (entries.isEmpty()) {
                LOGGER.warn("No @Mod class found for {} on {}", modId, dist);
            }
            for (Class<?> type : entries) {
                construct(type, container);
            }
            for (Class<?> type : subscribers) {
                EventBusSubscriber annotation = type.getAnnotation(EventBusSubscriber.class);
                boolean forThisMod = annotation.modid().isEmpty() ? modEntries.size() == 1 : annotation.modid().equals(modId);
                if (forThisMod && Arrays.asList(annotation.value()).contains(dist)) {
                    subscribe(type, container.getEventBus());
                }
            }
        }
        return mods;
    }

    private static void construct(Class<?> type, ModContainer container) {
        LOGGER.info("Constructing {} for {}", type.getName(), container.getModId());
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(param -> {
            if (param == IEventBus.class) {
                return container.getEventBus();
            } else if (param == ModContainer.class) {
                return container;
            } else if (param == Dist.class) {
                return dist;
            }
            throw new IllegalStateException("Cannot pass a " + param.getName() + " to the constructor of " + type.getName());
        }).toArray();
        try {
            constructor.setAccessible(true);
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + type.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type.getName(), e);
        }
    }

    /** Registers the static @SubscribeEvent methods: on the mod bus when their events are IModBusEvents, else on the game bus. */
    private static void subscribe(Class<?> type, IEventBus modBus) {
        List<Method> methods = Arrays.stream(type.getDeclaredMethods())
                .filter(method -> method.isAnnotationPresent(SubscribeEvent.class)).toList();
        for (Method method : methods) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                throw new IllegalStateException(type.getName() + "." + method.getName()
                        + " must be static with one event parameter");
            }
        }
        long modEvents = methods.stream().filter(m -> IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0])).count();
        if (modEvents != 0 && modEvents != methods.size()) {
            throw new IllegalStateException(type.getName() + " mixes mod-bus and game-bus events");
        }
        (modEvents != 0 ? modBus : NeoForge.EVENT_BUS).register(type);
        LOGGER.info("Registered {} on the {} bus", type.getName(), modEvents != 0 ? "mod" : "game");
    }

    /** Finds classes whose bytes name the @Mod or @EventBusSubscriber annotation, then checks them by reflection. */
    private static void scan(Path root, ClassLoader loader, List<Class<?>> entryClasses, List<Class<?>> subscribers) throws IOException {
        List<Path> classFiles;
        try (Stream<Path> walk = Files.walk(root)) {
            classFiles = walk.filter(path -> path.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : classFiles) {
            // NeoForge finds annotated classes through an ASM scan of each mod file; this stub
            // instead searches each class file's raw bytes for the annotation descriptor, and
            // loads only the classes that match, without initializing them.
            byte[] bytes = Files.readAllBytes(file);
            boolean mod = contains(bytes, MOD_DESC);
            boolean subscriber = contains(bytes, SUBSCRIBER_DESC);
            if (!mod && !subscriber) {
                continue;
            }
            String relative = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), "/");
            String name = relative.substring(0, relative.length() - ".class".length()).replace('/', '.');
            if (name.endsWith("module-info") || name.endsWith("package-info")) {
                continue;
            }
            Class<?> type;
            try {
                type = Class.forName(name, false, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Scanned class " + name + " cannot be loaded", e);
            }
            if (mod && type.isAnnotationPresent(Mod.class)) {
                entryClasses.add(type);
            }
            if (subscriber && type.isAnnotationPresent(EventBusSubscriber.class)) {
                subscribers.add(type);
            }
        }
    }

    private static void add(ModContainer container) {
        ModList.get().addMod(container);
    }

    /** The classes directory or jar that holds the given resource URL. */
    private static Path entryOf(URL url) throws IOException {
        try {
            if (url.getProtocol().equals("jar")) {
                return Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
            }
            Path path = Path.of(url.toURI());
            for (int i = MODS_TOML.split("/").length; i > 0; i--) {
                path = path.getParent();
            }
            return path;
        } catch (URISyntaxException e) {
            throw new IOException("Bad classpath URL " + url, e);
        }
    }

    private static Path codeSource(Class<?> type) {
        try {
            return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] descriptor(Class<?> type) {
        return ("L" + type.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
    }

    private static boolean contains(byte[] haystack, byte[] needle) {
        outer:
        for (int i = 0; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    /** A mod's metadata; one object serves as its info, its file info and its file. */
    private record LoadedMod(String modId, String displayName, ModVersion version, JarContents contents)
            implements IModInfo, IModFileInfo, IModFile {
        @Override
        public String getModId() {
            return modId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public ModVersion getVersion() {
            return version;
        }

        @Override
        public IModFileInfo getOwningFile() {
            return this;
        }

        @Override
        public IModFile getFile() {
            return this;
        }

        @Override
        public JarContents getContents() {
            return contents;
        }
    }
}
