/*
 * Tests the helper that reads files, directory trees and command output from a device shell. A
 * mocked output collector emulates cat, find and uname over an in-memory file map. Each non-empty
 * result is expected as a "# name" header line followed by the content. Missing files, empty files
 * and silent commands all yield an empty string.
 */
package net.dravevan.core.drivers.cli.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;

import org.junit.jupiter.api.Test;

class LinuxHelperTest {

    /**
     * The mock uses matches(), so only a command of exactly this shape counts as cat; any other
     * quoting or redirection falls through to the last branch and gets empty output.
     */
    private static final Pattern CAT = Pattern.compile("cat '([^']+)' 2>/dev/null");
    /**
     * Group 2 is non-null only when "-maxdepth 1 " is present, and the answer then leaves out
     * files in subdirectories.
     */
    private static final Pattern FIND = Pattern.compile("find '([^']+)' (-maxdepth 1 )?-type f 2>/dev/null");

    /**
     * A shell over a few files: cat and find answer as on a device, a missing file gives no output.
     */
    private static CliOutputCollector shell(Map<String, String> files) throws Exception {
        CliOutputCollector oc = mock(CliOutputCollector.class);
        when(oc.getOutputOf(anyString())).thenAnswer(call -> {
            String command = call.getArgument(0);
            Matcher cat = CAT.matcher(command);
            Matcher find = FIND.matcher(command);
            String output;
            if (cat.matches()) {
                // A missing path answers "" just like an empty file, which is why both give empty
                // text in the first test.
                output = files.getOrDefault(cat.group(1), "");
            } else if (find.matches()) {
                // A slash is appended so that "/etc/config" does not also match "/etc/configX"; a
                // path that already ends with a slash, as in the non-recursive call, is kept as it
                // is.
                String dir = find.group(1).endsWith("/") ? find.group(1) : find.group(1) + "/";
                // Paths come back in descending order and joined with CRLF, so the ascending order
                // the second test expects has to come from the helper's own sorting.
                output = files.keySet().stream()
                        .filter(f -> f.startsWith(dir) && (find.group(2) == null || f.indexOf('/', dir.length()) < 0))
                        .sorted((a, b) -> b.compareTo(a))
                        .collect(Collectors.joining("\r\n"));
            } else {
                // Only the literal command "uname" prints anything; "true" and every other
                // unmatched command get empty output.
                output = command.equals("uname") ? "Linux\r\n" : "";
            }
            return new CollectionResult(output, 1, "$ ", null);
        });
        return oc;
    }

    @Test
    void labelsNonEmptySectionsAndGivesEmptyTextForMissingOnes() throws Exception {
        Map<String, String> files = new TreeMap<>(Map.of("/etc/hostname", "sw1", "/etc/empty", ""));
        CliOutputCollector oc = shell(files);

        // The content "sw1" has no line end, so one "\n" is added after it; the uname output below
        // already ends in CRLF and is kept as it is.
        assertThat(LinuxHelper.getFileContents("/etc/hostname", oc)).isEqualTo("# /etc/hostname\nsw1\n");
        assertThat(LinuxHelper.getFileContents("/etc/missing", oc)).isEmpty();
        assertThat(LinuxHelper.getFileContents("/etc/empty", oc)).isEmpty();
        assertThat(LinuxHelper.getCommandOutput("uname", oc)).isEqualTo("# uname\nLinux\r\n");
        assertThat(LinuxHelper.getCommandOutput("true", oc)).isEmpty();
        assertThat(LinuxHelper.getDirectoryContents("/nowhere", oc)).isEmpty();
    }

    @Test
    void readsDirectoriesInSortedOrderWithFilterAndDepth() throws Exception {
        CliOutputCollector oc = shell(new TreeMap<>(Map.of(
                "/etc/config/b", "B", "/etc/config/a", "A", "/etc/config/x.crt", "CERT",
                "/etc/config/sub/c", "C", "/etc/config/ip_blockd", "BLOCK")));

        // All five files, including the one under sub/, come back in ascending path order, each
        // with its own header.
        assertThat(LinuxHelper.getDirectoryContents("/etc/config", oc))
                .isEqualTo("# /etc/config/a\nA\n# /etc/config/b\nB\n# /etc/config/ip_blockd\nBLOCK\n# /etc/config/sub/c\nC\n# /etc/config/x.crt\nCERT\n");
        // The depth limit drops sub/c and the filter drops x.crt and ip_blockd, leaving only a and
        // b.
        assertThat(LinuxHelper.getDirectoryContentsNonRecursive("/etc/config/", oc, FileFilters.excludeEndsWith(".crt", "ip_blockd")))
                .isEqualTo("# /etc/config/a\nA\n# /etc/config/b\nB\n");
        // Without a depth limit the predicate alone decides, and only "/etc/config/sub/c" ends
        // with "c".
        assertThat(LinuxHelper.getDirectoryContents("/etc/config", oc, file -> file.endsWith("c")))
                .isEqualTo("# /etc/config/sub/c\nC\n");
    }
}
