// Stand-in for Minecraft's MutableComponent: a plain replacement written from the mod's calls, not the real library.
// Literal text or a translation key with args, a style and appended siblings. Translations come from every
// assets/<namespace>/lang/en_us.json on the classpath; a missing key shows as the key itself.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    /**
     * Only %s, %n$s and %% are placeholders, so any other conversion such as %d stays as plain
     * text here, where the game rejects the whole format and shows the raw string.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> language;
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public void visit(Style parent, BiConsumer<Style, String> output) {
        Style own = style.applyTo(parent);
        if (key == null) {
            output.accept(own, text);
        } else {
            String format = translations().getOrDefault(key, key);
            Matcher matcher = ARGUMENT.matcher(format);
            int end = 0;
            int next = 0;
            while (matcher.find()) {
                output.accept(own, format.substring(end, matcher.start()));
                end = matcher.end();
                if (matcher.group(2).equals("%")) {
                    output.accept(own, "%");
                    continue;
                }
                // An index past the last argument outputs the placeholder text itself, for example
                // "%3$s" with two args, where the game fails the format and shows the raw
                // translation instead.
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : matcher.group();
                if (arg instanceof Component component) {
                    component.visit(own, output);
                } else {
                    output.accept(own, String.valueOf(arg));
                }
            }
            output.accept(own, format.substring(end));
        }
        siblings.forEach(sibling -> sibling.visit(own, output));
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> translations() {
        if (language == null) {
            Map<String, String> loaded = new HashMap<>();
            try {
                for (URL root : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                    if (root.openConnection() instanceof JarURLConnection jar) {
                        jar.setUseCaches(false);
                        try (JarFile file = jar.getJarFile()) {
                            for (var entry : Collections.list(file.entries())) {
                                if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                                    read(file.getInputStream(entry), loaded);
                                }
                            }
                        }
                    } else {
                        try (var namespaces = Files.list(Path.of(root.toURI()))) {
                            for (Path lang : namespaces.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                                read(Files.newInputStream(lang), loaded);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            language = loaded;
        }
        return language;
    }

    private static void read(InputStream in, Map<String, String> into) throws IOException {
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> into.putIfAbsent(entry.getKey(), entry.getValue().getAsString()));
        }
    }
}
