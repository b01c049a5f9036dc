/*
 * Base for UBNT discovery drivers that fixes the answers shared by every UBNT model. There is no
 * server identity check and no enable or configure mode, the interactive potential is 20, and
 * other drivers are never excluded on a match. It also provides getModel, which runs three shell
 * commands in order through the output collector and returns the first model name captured;
 * subclasses implement the remaining discovery steps.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.CliDiscoveryDriver;

abstract class AbstractUbntUniversalDiscoveryDriver implements CliDiscoveryDriver {

    @Override
    public boolean serverIdentityCheck(String identity) {
        // Always false, so the server identity string never identifies a UBNT device by itself.
        return false;
    }

    @Override
    public boolean requiresEnableMode() {
        return false;
    }

    @Override
    public boolean postEnableCheck(String newPrompt, LearningPromptRegexBuilder lprb) {
        // Both post-mode checks answer false, in line with enable and configure mode never being
        // required.
        return false;
    }

    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    @Override
    public boolean postConfigureCheck(String newPrompt, LearningPromptRegexBuilder lprb) {
        return false;
    }

    @Override
    public int maxInteractivePotential() {
        // Fixed at 20 for every subclass unless one overrides it.
        return 20;
    }

    @Override
    public boolean excludeOtherDriversOnMatch() {
        return false;
    }

    /**
     * Returns the trimmed group 1 of the first command whose output matches its regex, or null
     * when none match.
     */
    String getModel(CliOutputCollector oc) throws IOException, InterruptedException {

        // LinkedHashMap keeps insertion order, so the commands are tried exactly in the order
        // listed.
        Map<String, String> modelCommands = new LinkedHashMap<>();
        modelCommands.put("cat /etc/board.info | grep -i 'board.name'", "board.name[=:]\\h?(.+)");
        // Handles both formats: "\"platform\": \"ABC\"," yields ABC, with the trailing quote and
        // comma consumed. "platform=XYZ" yields XYZ, where the inline (?m)$ lets the group stop at
        // the end of the line.
        modelCommands.put("mca-status | grep -i 'platform'", "\"?platform\"?[=:] ?\"?(.+?)\"?(?:,.*|(?m)$(?-m))");
        modelCommands.put("info | grep -i 'model'", "[Mm]odel:\\h+(.+)");

        for (Map.Entry<String, String> modelEntry : modelCommands.entrySet()) {
            try {
                Result r = oc.findInOutputOf(modelEntry.getKey(), Matchers.regexp(modelEntry.getValue()));

                // A null result means the regex was not found in this command's output; the next
                // command is tried.
                if (r == null) {
                    continue;
                }

                // Trimming removes whitespace captured around the name, such as a trailing
                // carriage return.
                return r.group(1).trim();

            } catch (UnsupportedCommandException | PermissionDeniedException ignore) {
                // command not usable on this device, try the next one
            }
        }

        return null;
    }

}
