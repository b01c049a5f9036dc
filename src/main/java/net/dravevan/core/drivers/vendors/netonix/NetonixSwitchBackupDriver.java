package net.dravevan.core.drivers.vendors.netonix;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetonixSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(NetonixSwitchBackupDriver.class);

    /**
     * Escaped because '{' is a regex metacharacter. Output in front of the first brace is dropped.
     */
    private final static Pattern STRIP_PATTERN = Pattern.compile("\\{");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NetonixSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show config")
                .requiresEnable(true)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Each " --More--" marker and the spaces after it are replaced with the indent the following
     * line should have. This rejoins the paged line with the correct depth. For example, if the
     * next line starts with 6 spaces then "}", the marker becomes 9 spaces. If the paged line ends
     * with '{', 3 spaces are taken off instead.
     */
    @Override
    protected String preDriverFormatHook(String backup) {
        // Normalize EOL to LF
        backup = CliOutputFormatter.normalizeLineEndings(backup);

        // Initial storage constants
        final String PAGINATION = " --More--";
        final String INDENT = "   ";

        // If no pagination found, skip
        int paginationIndex;
        // indexOf and replaceFirst both act on the earliest marker, so each pass rewrites the same
        // one it measured.
        while ((paginationIndex = backup.indexOf(PAGINATION)) != -1) {

            // Find the indent of the next line by looking for the next line start
            int nextIndentStartIndex = backup.indexOf('\n', paginationIndex) + 1;
            int nextIndentEndIndex = nextIndentStartIndex;

            // Count spaces until we reach the next non-space character
            while (backup.charAt(nextIndentEndIndex) == ' ') {
                nextIndentEndIndex++;
            }
            String foundIndent = backup.substring(nextIndentStartIndex, nextIndentEndIndex);

            // If the next line starts with '}', we need to add in 3 more spaces
            if (backup.charAt(nextIndentEndIndex) == '}') {
                foundIndent += INDENT;
            }

            // If the line before the next ('{' before eol) ends with '{' before eol, subtract 3 spaces
            if (backup.charAt(nextIndentStartIndex - 2) == '{') {
                foundIndent = foundIndent.substring(INDENT.length());
            }

            // foundIndent holds only spaces, so no '$' or '\' needs escaping in the replacement
            // string.
            backup = backup.replaceFirst(" --More-- *", foundIndent);
        }

        return backup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
