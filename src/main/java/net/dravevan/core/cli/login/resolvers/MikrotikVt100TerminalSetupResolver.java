/*
 * Answers terminal queries that the device sends during login. The received data must first match
 * CliConstants.MIKROTIK_VT100_TERMINAL_SETUP_REGEX. Each kind of query is then counted, and the
 * resolver sends an identity reply if one was asked for, plus one cursor report per cursor query.
 * The cursor report is built from the terminal width in the CLI properties.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;
import java.util.regex.Matcher;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MikrotikVt100TerminalSetupResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(MikrotikVt100TerminalSetupResolver.class);

    private static final StateResolver instance = new MikrotikVt100TerminalSetupResolver();

    /**
     * ESC Z, the VT100 request for the terminal to identify itself.
     */
    private static final String SET_TERMINAL_TYPE = (char) 27 + "Z";
    /**
     * ESC [6n, the ANSI request for the cursor position.
     */
    private static final String SET_CURSOR_LOCATION = (char) 27 + "[6n";

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        Matcher matcher = CliConstants.MIKROTIK_VT100_TERMINAL_SETUP_REGEX.matcher(dataSincePreviousState);

        if (matcher.find()) {
            log.trace("Resolving MikroTik VT100 terminal setup on '{}:{}'", deviceAddress, devicePort);

            int vt100_1 = org.apache.commons.lang3.StringUtils.countMatches(dataSincePreviousState, SET_TERMINAL_TYPE);
            int vt100_2 = org.apache.commons.lang3.StringUtils.countMatches(dataSincePreviousState, SET_CURSOR_LOCATION);

            if (vt100_1 > 0) {
                // A single VT100 identity reply is sent, even if the request appeared more than
                // once.
                deviceCli.send((char) 27 + "[?1;2c");
            }

            if (vt100_2 > 0) {
                // The $ is replaced by the terminal width, so the cursor is reported at row 1,
                // last column; with a width of 80 the reply is ESC [1;80R.
                String cursorPositionTemplate = (char) 27 + "[1;$R";

                cursorPositionTemplate = cursorPositionTemplate.replace("$",
                        String.valueOf(deviceCli.getCliProperties().getCliTerminalWidth()));

                // One report per query: two ESC [6n in the data with width 80 give ESC [1;80R ESC
                // [1;80R, sent in a single send call.
                String answer = StringUtils.repeat(cursorPositionTemplate, vt100_2);

                deviceCli.send(answer);
            }

        } else {
            // This state was chosen for the data, so a failed match here means the two disagree;
            // nothing is sent.
            throw new IllegalStateException("State MikroTik VT100 terminal setup matched, but resolver cannot find VT100 request");
        }
    }

    private MikrotikVt100TerminalSetupResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
