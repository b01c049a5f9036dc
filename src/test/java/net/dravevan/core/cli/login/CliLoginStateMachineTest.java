package net.dravevan.core.cli.login;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.dravevan.core.cli.interaction.util.ExpectFilters;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.ExpectWrapperBuilder;
import net.dravevan.core.service.connection.ProxyType;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.new_connection.Connection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Runs the login state machine against a scripted device on in-memory pipes: the device writes each
 * output and then waits for the exact keystrokes it expects.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class CliLoginStateMachineTest {

    private static final CliProperties PROPS = CliProperties.builder()
            .expectTimeout(5000)
            .loginPromptValidationLimit(300)
            .logMessageValidationLimit(300)
            .mikrotikTerminalValidationLimit(300)
            .cliTerminalWidth(80)
            .build();

    @Test
    void reachesThePromptAfterUsernameAndPassword() throws Exception {
        ScriptedDevice device = new ScriptedDevice(
                "\u001b[2J\r\nUser Access Verification\r\n\r\nUsername: ", "admin\n",
                "Password: ", "secret\n",
                "\r\n\u001b[1mcore-sw1>\u001b[0m", null);

        CliLoginResult result = login(device, "secret");

        assertThat(device.mismatches).isEmpty();
        assertThat(result.isLoginSuccessful()).isTrue();
        assertThat(result.getLoginSequence()).containsExactly(States.CONNECTED, States.USERNAME_REQUIRED,
                States.PASSWORD_REQUIRED, States.PROMPT_DETECTED, States.AUTHENTICATED);
        // VT100 sequences are filtered out before the states see the data
        assertThat(result.getLoginData()).endsWith("\r\ncore-sw1>").doesNotContain("\u001b");
    }

    @Test
    void answersCtrlPlusCharStatementWithTheControlCharacter() throws Exception {
        ScriptedDevice device = new ScriptedDevice(
                "\r\nPress CTRL+Y to continue", "\u0019",
                "\r\nlogin: ", "admin\n",
                "Password: ", "secret\n",
                "\r\nR1#", null);

        CliLoginResult result = login(device, "secret");

        assertThat(device.mismatches).isEmpty();
        assertThat(result.getLoginSequence()).startsWith(States.CONNECTED, States.CTRL_PLUS_CHAR_REQUIRED, States.USERNAME_REQUIRED);
        assertThat(result.getLastLoginState()).isEqualTo(States.AUTHENTICATED);
    }

    @Test
    void answersMikrotikTerminalQueryThroughTheInputFilters() throws Exception {
        // the non-printable filter must leave ESC in place for the query to be seen
        ScriptedDevice device = new ScriptedDevice(
                "\u0000\u001bZ", "\u001b[?1;2c",
                "\u001b[6n", "\u001b[1;80R",
                "\r\n[admin@MikroTik] > ", null);

        CliLoginResult result = login(device, "secret");

        assertThat(device.mismatches).isEmpty();
        assertThat(result.getLoginSequence()).containsExactly(States.CONNECTED, States.MIKROTIK_VT100_TERMINAL_SETUP,
                States.MIKROTIK_VT100_TERMINAL_SETUP, States.PROMPT_DETECTED, States.AUTHENTICATED);
    }

    @ParameterizedTest
    @CsvSource({"'', NO_DATA_RECEIVED", "hello, UNKNOWN_DATA_RECEIVED"})
    void answersMikrotikTerminalQueryAfterAnUnrecognisedStart(String firstOutput, States firstState) throws Exception {
        // the device gets ENTER for its first output, then asks for the terminal type
        ScriptedDevice device = new ScriptedDevice(
                firstOutput, "\n",
                "\u001bZ", "\u001b[?1;2c",
                "\u001b[6n", "\u001b[1;80R",
                "\r\n[admin@MikroTik] > ", null);

        CliLoginResult result = login(device, "secret");

        assertThat(device.mismatches).isEmpty();
        assertThat(result.getLoginSequence()).containsExactly(States.CONNECTED, firstState,
                States.MIKROTIK_VT100_TERMINAL_SETUP, States.MIKROTIK_VT100_TERMINAL_SETUP, States.PROMPT_DETECTED,
                States.AUTHENTICATED);
    }

    @Test
    void stopsAtPasswordRequestWithoutPassword() throws Exception {
        ScriptedDevice device = new ScriptedDevice("Username: ", "admin\n", "Password: ", null);

        CliLoginResult result = login(device, null);

        assertThat(result.isLoginSuccessful()).isFalse();
        assertThat(result.getLastLoginState()).isEqualTo(States.PASSWORD_REQUIRED);
    }

    private static CliLoginResult login(ScriptedDevice device, String password) throws Exception {
        device.start();
        DeviceCommandLine cli = new DeviceCommandLine(ExpectWrapperBuilder.builder()
                .connection(device, "\n", PROPS)
                .withExpectFilters(ExpectFilters.removeVt100Sequences(), ExpectFilters.removeNonPrintable())
                .withoutExecutor()
                .withoutSessionDataBuffer()
                .withRawBufferingDisabled()
                .build(), PROPS, null, ProxyType.DIRECT, null, "\n");
        try {
            return new CliLoginStateMachine(cli, "127.0.0.1", 22, "admin", password, PROPS).login();
        } finally {
            device.disconnect();
        }
    }

    /**
     * Pairs of (output written, input then awaited); a null awaited input ends the script.
     */
    private static final class ScriptedDevice extends Thread implements Connection {
        private final String[] script;
        private final List<String> mismatches = new ArrayList<>();
        private final CountDownLatch closed = new CountDownLatch(1);
        private final PipedInputStream toClient = new PipedInputStream(65536);
        private final PipedOutputStream deviceOut = new PipedOutputStream();
        private final PipedInputStream deviceIn = new PipedInputStream(65536);
        private final PipedOutputStream fromClient = new PipedOutputStream();

        ScriptedDevice(String... script) throws IOException {
            this.script = script;
            deviceOut.connect(toClient);
            fromClient.connect(deviceIn);
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                for (int i = 0; i < script.length; i += 2) {
                    deviceOut.write(script[i].getBytes(StandardCharsets.UTF_8));
                    deviceOut.flush();
                    if (script[i + 1] == null) {
                        // pipes fail once their writing or reading thread has ended
                        closed.await();
                        return;
                    }
                    byte[] awaited = new byte[script[i + 1].length()];
                    int n = 0;
                    while (n < awaited.length) {
                        int read = deviceIn.read(awaited, n, awaited.length - n);
                        if (read < 0) {
                            return;
                        }
                        n += read;
                    }
                    String got = new String(awaited, StandardCharsets.UTF_8);
                    if (!got.equals(script[i + 1])) {
                        mismatches.add(got);
                    }
                }
            } catch (IOException | InterruptedException ignored) {
                // pipe closed by the test
            }
        }

        @Override
        public String getAddress() {
            return "127.0.0.1";
        }

        @Override
        public int getPort() {
            return 22;
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public void disconnect() {
            closed.countDown();
        }

        @Override
        public int read() throws IOException {
            return toClient.read();
        }

        @Override
        public void write(String data) throws IOException {
            fromClient.write(data.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public InputStream getInputStream() {
            return toClient;
        }

        @Override
        public OutputStream getOutputStream() {
            return fromClient;
        }

        @Override
        public void setTerminalWindowSize(int width, int height) {
        }
    }
}
