/*
 * Singleton wrapper around Files.readAllBytes that returns a file's full content as one byte array
 * held in memory.
 */
package net.dravevan.core.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads whole files; shared single instance.
 */
public final class FileReader {

    private static final FileReader INSTANCE = new FileReader();

    private FileReader() {
    }

    public static FileReader getInstance() {
        return INSTANCE;
    }

    public byte[] readFile(Path path) throws IOException {
        return Files.readAllBytes(path);
    }
}
