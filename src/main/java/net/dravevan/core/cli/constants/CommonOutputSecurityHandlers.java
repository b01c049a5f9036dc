/*
 * Lists interactive prompts that can appear in device command output. Each constant supplies a
 * regex that recognises its prompt and a resolve step that answers it on the DeviceCommandLine.
 * Most constants answer with a fixed reply. One replies only if output has gone quiet, and one
 * picks its reply by connector type. Every getRegex call compiles a new Pattern.
 */
package net.dravevan.core.cli.constants;

import java.io.IOException;
import java.util.regex.Pattern;

import net.dravevan.core.cli.interaction.interfaces.CliOutputSecurityHandler;
import net.dravevan.core.cli.util.CliDataObserver;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.shared.ConnectorType;

/**
 * Enumeration containing values that represent possible prompts that occur during command output which require
 * immediate resolution via {@link CliOutputSecurityHandler#resolve(DeviceCommandLine)}.
 */
public enum CommonOutputSecurityHandlers implements CliOutputSecurityHandler {

    /**
     * Sensitive information display warning
     */
    PROVISION_ENHANCED_SECURITY_MODE_WARNING {

        @Override
        public int getMaxPage() {
            return 1;
        }

        @Override
        public Pattern getRegex() {
            // The text must end with '(y/n)' followed by a required '?' and up to two spaces. For
            // example, 'This may show sensitive information. continue? (y/n)?' matches.
            return Pattern.compile("(?i)(?:This may|Do you want to) show sensitive information[.,;:]? {1,2}" +
                    "(?:continue\\?? )?\\(y\\/n\\) ?\\? {0,2}$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            // confirm only when the device is not sending any more data
            if (!CliDataObserver.anyNewDataReceivedFromNow(500L, cli, "")) {
                cli.send("y");
            }
        }
    },

    /**
     * Show all items confirmation prompt
     */
    SHOW_ALL_ITEMS_PROMPT {

        @Override
        public Pattern getRegex() {
            return Pattern.compile("(?im)^(?-m)(?:Show|Display) all (?:\\d+ )?items\\?? [\\(\\[]" +
                    "y\\/n[\\)\\]] ?$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            // Uses send, unlike most constants here, which reply through sendLine.
            cli.send("y");
        }
    },

    /**
     * HUAWEI OLT - variant 1
     */
    HUAWEI_OLT_COMMAND_SUPPLEMENT {

        @Override
        public Pattern getRegex() {
            // Matches a line ending in a brace group that starts with '<cr>', such as '{
            // <cr>|vlan<K> }:', and answers it with an empty line.
            return Pattern.compile("(?im)^(?-m)\\{ ?<cr>\\|?.+?}: ?$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            cli.sendLine();
        }
    },

    /**
     * RUCKUS VSZ-D - variant 1
     */
    RUCKUS_VSZ_D_GENERATE_BACKUP_OUTPUT_PROMPT {

        @Override
        public Pattern getRegex() {
            return Pattern.compile("(?im)^(?-m)It might take (?:some|long) time to generate.{1," +
                    "50}config.{1,50}do you want to continue\\?.{1,50}yes\\/no\\]?\\h{0,2}$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            // Replies with the full word because the matched prompt ends with a yes/no choice.
            cli.sendLine("yes");
        }

    },

    /**
     * Radware ATLEON - variant1
     */
    RADWARE_ATLEON_DUMP_INFO_COMMAND {

        @Override
        public Pattern getRegex() {
            return Pattern.compile("(?im)^(?-m)Confirm dumping all information \\[y/n]: ?$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            cli.sendLine("y");
        }
    },

    /**
     * Radware ATLEON - variant2
     */
    RADWARE_ATLEON_DUMP_BACKUP_COMMAND {

        @Override
        public Pattern getRegex() {
            return Pattern.compile("(?im)^(?-m)Display private keys ?\\? \\[y/n]: ?$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            // SSH sessions answer 'y' to display private keys; every other connector type answers
            // 'n'.
            if (cli.getConnectorType() == ConnectorType.SSH) {
                cli.sendLine("y");
            } else {
                cli.sendLine("n");
            }
        }
    },

    /**
     * Vertiv Geist
     */
    VERTIV_MENU_DUMP_CONFIRMATION {

        @Override
        public Pattern getRegex() {
            // (?s) is enabled between 'Board Info' and 'to your terminal session.', so the warning
            // may span several lines. The question must then start its own line, and (?-m)$
            // anchors it to the very end of the output.
            return Pattern.compile("(?im)^You are about to dump.+?Board Info(?s).+?(?-s)to your terminal " +
                    "session\\.\\s*^Do you want to continue\\? (?:\\[Y/N]|\\[Yes/No]):? ?(?-m)$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            cli.sendLine("y");
        }
    },

    /**
     * Vertiv Geist
     */
    VERTIV_MENU_FILE_VIEW_SEARCH {

        @Override
        public Pattern getRegex() {
            // The help text may span lines, but the final 'Press <Enter> to view ... D<enter> to
            // dump it' must begin a line and end the output.
            return Pattern.compile("(?im)^\\h*While viewing the file press.+?quit.+?help(?s)" +
                    ".+?(?-s)^\\h*Press <Enter> to view.+?D<enter> to dump it:? ?(?-m)$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            // Sends 'D', the option the matched text gives for dumping the file.
            cli.sendLine("D");
        }
    },

    /**
     * Ericsson - variant 1
     */
    ERICSSON_SGSN_ENV_SHOW_SYSTEM {

        @Override
        public Pattern getRegex() {
            // Matches a line with up to five leading characters, then 'CORRECT>' and a
            // '(y|n|e|a)?' choice. It always answers 'n'.
            return Pattern.compile("(?im)^.{0,5}CORRECT> ?.+? ?\\(y\\|n\\|e\\|a\\)\\? ?(?-m)$");
        }

        @Override
        public void resolve(final DeviceCommandLine cli) throws IOException {
            cli.sendLine("n");
        }
    }
}
