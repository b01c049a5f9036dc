package net.dravevan.core.drivers.vendors.paloalto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.formatting.PaginationRemover;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.ControlSequence;
import net.dravevan.core.cli.interaction.PromptFilteringStrategy;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The backup is "show" output taken in enable mode. The two security policy outputs are appended
 * after it when either yields something.
 */
public final class PaloaltoBackupDriver extends AbstractConfigurableCliBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(PaloaltoBackupDriver.class);
    private static final String STANDARD_BACKUP_COMMAND = "show";
    static final String SECURITY_POLICY_COMMAND = "show running security-policy";
    static final String SECURITY_POLICY_ADDRESSES_COMMAND = "show running security-policy-addresses";
    // If any of the security policy address/address-group names have the characters "]" or "[" in them, this pattern could be false matching lines.
    // This could lead to parts of the source/destination addresses or negated status being lost during the sorting.
    static final Pattern SECURITY_RULES_DYNAMIC_RULES_LINES_REGEX = Pattern.compile("(?m)^(\\h*(?:source|destination)(?:-region)? \\[ ?)(?s)(.+?)(?-s)( ?](?: ?\\(negate\\))?;)$");
    /**
     * Drops "[edit]" marker lines, with an optional leading ">" and any trailing horizontal
     * whitespace. The newline goes too, so no blank line is left.
     */
    private static final Pattern REPLACE_PATTERN = Pattern.compile(">?\\[edit]\\h*\\n");
    /**
     * A null prompt returns the output untouched. A null output throws instead of being treated as
     * empty.
     */
    private static final PromptFilteringStrategy PROMPT_FILTERING_STRATEGY = (matchedPrompt, output) -> {
        if (output == null) {
            throw new NullPointerException("output is marked non-null but is null");
        }
        if (matchedPrompt == null) {
            return output;
        }

        // Keep only the output between the last two occurrences of the prompt
        final var promptMatcher = Pattern.compile(Pattern.quote(matchedPrompt)).matcher(output);
        final List<MatchResult> matchResults = new ArrayList<>();
        while (promptMatcher.find()) {
            matchResults.add(promptMatcher.toMatchResult());
        }
        // With two or more prompt hits, the text between the last two is kept. For example,
        // "A>x\nA>y\nA>" with prompt "A>" gives "y\n". With a single hit, everything before it is
        // kept.
        if (matchResults.size() > 1) {
            return output.substring(matchResults.get(matchResults.size() - 2).end(), matchResults.get(matchResults.size() - 1).start());
        }
        return output.substring(0, matchResults.get(0).start());
    };

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PaloaltoSpecification.getInstance();
    }

    @Override
    protected void postPromptHook(DeviceCommandLine cli, String promptRegex, BackupData backupData) throws IOException {

        // The prompt must be awaited here so this command's echo is not collected as part of the
        // next command's output.
        cli.sendLine("set cli config-output-format set");
        cli.expect(new TailingRegexp(promptRegex));
    }

    @Override
    protected BackupConfiguration backupConfiguration() {

        return BackupConfiguration.builder().build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper modeChangeServiceHelper,
                                         LearningPromptRegexBuilder learningPromptRegexBuilder, CliOutputCollector outputCollector,
                                         BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        // The security outputs are collected before the mode change. They are taken in whatever
        // mode the session is in after login.
        String securityRules = collectSecurityRules(outputCollector, backupData);
        ModeChangeServiceHelper.ModeChangeMessage modeChangeResult = modeChangeServiceHelper.changeMode(true, false);
        // Any result other than SUCCESSFUL aborts the whole backup, and the security output
        // already collected is discarded.
        if (modeChangeResult != ModeChangeServiceHelper.ModeChangeMessage.SUCCESSFUL) {
            throw new DriverHookException("Backup driver failed to switch to enable mode");
        }

        String standardBackupOutput;
        // Unlike the security commands, a denied or unsupported "show" is rethrown and fails the
        // job.
        try {
            standardBackupOutput = outputCollector.getOutputOf(STANDARD_BACKUP_COMMAND).getOutput();
        } catch (PermissionDeniedException | UnsupportedCommandException e) {
            // If permission denied or command not supported throw
            log.info("'{}' is not supported, or permission denied on '{}':'{}', failing backup job", STANDARD_BACKUP_COMMAND,
                    backupData.getAddress(), backupData.getPort());
            throw e;
        }

        StringBuilder backup = new StringBuilder();
        standardBackupOutput = formatBackupData(STANDARD_BACKUP_COMMAND, standardBackupOutput);
        backup.append("# PanOS config\n");
        backup.append("# command: \"").append(STANDARD_BACKUP_COMMAND).append("\"\n");
        backup.append(standardBackupOutput);

        // Adding security policy if available
        if (securityRules != null) {
            backup.append(securityRules);
        }

        return backup.toString();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().findAndReplace(REPLACE_PATTERN, "").build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so stripping is never offered for this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }

    @Nullable
    private String collectSecurityRules(CliOutputCollector outputCollector, BackupData backupData) throws IOException, InterruptedException {
        StringBuilder securityRulesBuilder = new StringBuilder();
        String securityPolicyOutput = getRawOutputOf(SECURITY_POLICY_COMMAND, outputCollector, backupData);
        String securityAddressesOutput = getRawOutputOf(SECURITY_POLICY_ADDRESSES_COMMAND, outputCollector, backupData);
        if (securityPolicyOutput == null && securityAddressesOutput == null) {
            return null;
        }
        if (securityPolicyOutput != null) {
            securityRulesBuilder.append("\n").append("# PanOS security policy\n").append("# command: \"")
                    .append(SECURITY_POLICY_COMMAND).append("\"\n").append(securityPolicyOutput);
        }
        if (securityAddressesOutput != null) {
            securityRulesBuilder.append("\n").append("# PanOS security policy addresses\n").append("# command: \"")
                    .append(SECURITY_POLICY_ADDRESSES_COMMAND).append("\"\n").append(securityAddressesOutput);
        }
        String securityRules = securityRulesBuilder.toString();
        securityRules = actOnBackspaces(securityRules);
        PaginationRemover paginationRemover = deviceSpecification().getPaginationRemover();
        // The pagination remover is optional in the specification. Without it, the rules are
        // sorted as collected.
        if (paginationRemover != null) {
            securityRules = paginationRemover.removePagination(securityRules);
        }

        return SecurityRulesFormatter.sortSecurityRules(securityRules);
    }

    @Nullable
    private String getRawOutputOf(String command, CliOutputCollector outputCollector,
                                  BackupData backupData) throws IOException, InterruptedException {
        try {
            String filteredOutput = outputCollector.getFilteredOutputOf(command,
                    PROMPT_FILTERING_STRATEGY, ControlSequence.BS()).getOutput();

            // Formatting is done here, where prompted output can be safely removed.
            String formattedOutput = formatBackupData(command, filteredOutput);

            if (!StringUtils.isBlank(formattedOutput)) {
                return formattedOutput;
            }
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            // Skip collecting rules if command isn't supported or permission denied
            log.info("'{}' not supported on '{}':'{}', skipping output collection", command,
                    backupData.getAddress(), backupData.getPort());
        }
        return null;
    }

    @NonNull
    private String formatBackupData(@NonNull String command, @NonNull String backup) {
        backup = CliOutputFormatter.normalizeLineEndings(backup);
        // Removing first line with sent command
        Matcher matcher = Pattern.compile(Pattern.quote(command)).matcher(backup);
        if (matcher.find()) {
            backup = backup.substring(matcher.end());
        }
        backup = CliOutputFormatter.trimEndToLastNewline(backup);
        backup = CliOutputFormatter.trimBeginningEmptyLines(backup);
        backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);
        return backup;
    }

    @NonNull
    private String actOnBackspaces(@NonNull String backup) {
        // A space followed by a backspace is dropped as a pair,
        // any remaining backspace characters are removed
        StringBuilder formattedBackup = new StringBuilder();
        int i = 0;
        while (i < backup.length()) {
            if (backup.charAt(i) == ' ' && (i + 1) < backup.length() && backup.charAt(i + 1) == '\b') {
                i = i + 2;
                continue;
            }
            formattedBackup.append(backup.charAt(i));
            i++;
        }
        return formattedBackup.toString().replaceAll(ControlSequence.BS().getValue(), "");
    }

    /**
     * Rewrites only the bracketed source/destination lists. All other text is copied byte for
     * byte.
     */
    private static class SecurityRulesFormatter {

        /**
         * Method receives a PaloAlto security rules string and sorts the entries of all dynamic rules lists:
         * source, destination, source-region and destination-region.<br>
         * Entries are separated by " " and sorted alphabetically, except the "..." string which will always appear last.
         * e.g.<br>
         * <br>
         * Input multi-line string:<br>
         * <pre>{@code
         *     source [ some host name any xx service-name];<br>
         * }</pre>
         * Output multi-line string:<br>
         * <pre>{@code
         *     source [ any host name service-name some xx];<br>
         * }</pre>
         *
         * @param input string containing security rules.
         * @return formatted security rules string. If input is null or empty, an empty string is returned.
         */
        private static String sortSecurityRules(@Nullable String input) {
            if (input == null || input.isEmpty()) {
                return "";
            }

            StringBuilder result = new StringBuilder();
            Matcher matcher = SECURITY_RULES_DYNAMIC_RULES_LINES_REGEX.matcher(input);

            int lastMatchEnd = 0;

            // The lazy, dotall content group stops at the first line ending in "]" followed by
            // ";", or "] (negate);". Prefix and suffix are kept verbatim.
            while (matcher.find()) {
                result.append(input, lastMatchEnd, matcher.start());
                String prefix = matcher.group(1);
                String securityRuleContent = matcher.group(2);
                String suffix = matcher.group(3);

                result.append(prefix);

                // Change multiline dynamic data to a single line data,
                // for easier manipulation later down the line
                String sortedData = sortSecurityRuleContent(toSingleLine(securityRuleContent));
                result.append(sortedData).append(suffix);

                lastMatchEnd = matcher.end();
            }

            result.append(input.substring(lastMatchEnd));

            return result.toString();
        }

        /**
         * Method receives a (string) line of PaloAlto security policy dynamic data, splits it on " " into individual values
         * and sorts them alphabetically.<br>
         * The "..." value is always sorted last.
         *
         * @param unsortedData Input data. It's expected to be a single line string data.
         */
        private static String sortSecurityRuleContent(String unsortedData) {
            // Runs of spaces give empty entries, and these sort first. "a  b" becomes " a b".
            // Trailing empties are dropped by split.
            List<String> dataList = new ArrayList<>(Arrays.asList(unsortedData.split(" ")));

            // Current sorting criteria is: sort everything alphabetically,
            // the "..." value is always sorted to be last.
            dataList.sort((s1, s2) -> {
                // any value that is not "..." is always considered to be smaller than "..." -> always last after sort
                if ("...".equals(s1)) {
                    return 1;
                }
                if ("...".equals(s2)) {
                    return -1;
                }
                // Ordering is case-sensitive, so "Z" sorts before "a".
                return s1.compareTo(s2);
            });
            return String.join(" ", dataList);
        }
    }

    /**
     * Removes CRLF, CR and LF alike, adding nothing in their place.
     */
    private static String toSingleLine(String multilineString) {

        return multilineString.replaceAll("\r\n|\r|\n", "");
    }
}
