package net.dravevan.core.drivers.cli.util;

import java.util.Arrays;
import java.util.function.Predicate;

/**
 * File name filters for LinuxHelper's directory reads; true keeps the file.
 */
public final class FileFilters {

    private FileFilters() {
    }

    public static Predicate<String> excludeEndsWith(String... suffixes) {
        return file -> Arrays.stream(suffixes).noneMatch(file::endsWith);
    }
}
