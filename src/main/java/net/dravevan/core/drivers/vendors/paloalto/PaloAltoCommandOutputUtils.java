/*
 * Package-private helper that hands command-echo cleanup of collected output to the shared
 * tree-like echo formatter; the private constructor stops instantiation.
 */
package net.dravevan.core.drivers.vendors.paloalto;

import net.dravevan.core.util.CommandTreeLikeEchoFormatter;

public final class PaloAltoCommandOutputUtils {

    static String commandEchoFormatting(String retrievedData, final String sentCommand, final String promptRegex) {

        return CommandTreeLikeEchoFormatter.formatCommandEcho(retrievedData, sentCommand, promptRegex);
    }

    private PaloAltoCommandOutputUtils() {
    }
}
