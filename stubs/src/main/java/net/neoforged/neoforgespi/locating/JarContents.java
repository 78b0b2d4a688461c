// Stand-in for NeoForge's JarContents: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforgespi.locating;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

/** The contents of a mod's jar or classes directory; root() is a Path to walk either way. */
public final class JarContents {
    private final Path primaryPath;
    private FileSystem zip;

    public JarContents(Path primaryPath) {
        this.primaryPath = primaryPath;
    }

    /** The top of the contents: the directory, or the root of the jar opened as a zip file system. */
    public synchronized Path root() {
        if (Files.isDirectory(primaryPath)) {
            return primaryPath;
        }
        try {
            if (zip == null || !zip.isOpen()) {
                zip = FileSystems.newFileSystem(primaryPath);
            }
            return zip.getPath("/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return primaryPath.toString();
    }
}
