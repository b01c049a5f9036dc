/*
 * Builds backup text from a Linux shell by running cat and find through the output collector and
 * wrapping each result in a titled section. Directory reads list regular files with find, keep
 * paths the filter accepts, sort them and cat each in turn, so a directory yields its file
 * sections joined. Paths are single-quoted before reaching the shell; stderr from cat and find is
 * discarded, so unreadable items give empty output and no section.
 */
package net.dravevan.core.drivers.cli.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.dravevan.core.cli.interaction.CliOutputCollector;

/**
 * Reads files, directories and command output from a Linux shell through the output collector.
 * Each non-empty section starts with a "# <path or command>" header; a missing or empty item gives "".
 */
public final class LinuxHelper {

    private LinuxHelper() {
    }

    public static String getFileContents(String path, CliOutputCollector oc) throws IOException, InterruptedException {
        return section(path, oc.getOutputOf("cat " + quote(path) + " 2>/dev/null").getOutput());
    }

    public static String getCommandOutput(String command, CliOutputCollector oc) throws IOException, InterruptedException {
        return section(command, oc.getOutputOf(command).getOutput());
    }

    public static String getDirectoryContents(String dir, CliOutputCollector oc) throws IOException, InterruptedException {
        return getDirectoryContents(dir, oc, file -> true);
    }

    public static String getDirectoryContents(String dir, CliOutputCollector oc, Predicate<String> fileFilter) throws IOException, InterruptedException {
        return readFiles("find " + quote(dir) + " -type f 2>/dev/null", oc, fileFilter);
    }

    public static String getDirectoryContentsNonRecursive(String dir, CliOutputCollector oc) throws IOException, InterruptedException {
        return getDirectoryContentsNonRecursive(dir, oc, file -> true);
    }

    public static String getDirectoryContentsNonRecursive(String dir, CliOutputCollector oc, Predicate<String> fileFilter) throws IOException, InterruptedException {
        return readFiles("find " + quote(dir) + " -maxdepth 1 -type f 2>/dev/null", oc, fileFilter);
    }

    /**
     * Files are read in sorted order, so the backup text does not change with the listing order.
     */
    private static String readFiles(String listCommand, CliOutputCollector oc, Predicate<String> fileFilter) throws IOException, InterruptedException {
        String listing = oc.getOutputOf(listCommand).getOutput();
        List<String> files = new ArrayList<>();
        if (listing != null) {
            // '\R' splits on any line break, so CRLF listings leave no stray carriage return; trim
            // drops surrounding spaces.
            for (String line : listing.split("\\R")) {
                String file = line.trim();
                if (!file.isEmpty() && fileFilter.test(file)) {
                    files.add(file);
                }
            }
        }
        // Null comparator means natural String order, e.g. '/etc/b' before '/etc/c'.
        files.sort(null);
        StringBuilder sb = new StringBuilder();
        for (String file : files) {
            sb.append(getFileContents(file, oc));
        }
        return sb.toString();
    }

    private static String section(String title, String output) {
        // Whitespace-only output counts as empty, so no header is written for it.
        if (output == null || output.isBlank()) {
            return "";
        }
        // A newline is added only when missing, so output 'abc' under '/etc/x' becomes '#
        // /etc/x\nabc\n' and sections never run together.
        return "# " + title + "\n" + output + (output.endsWith("\n") ? "" : "\n");
    }

    private static String quote(String path) {
        // Each embedded quote becomes close, escaped quote, reopen, so it's turns into 'it'\''s'
        // and reaches the shell as one literal word.
        return "'" + path.replace("'", "'\\''") + "'";
    }
}
