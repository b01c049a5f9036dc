/*
 * Runs a discovery driver's interactive analysis against an in-process scripted device instead of
 * a network connection. analyse builds the connection stack (an expect wrapper, a command line
 * with a FORBIDDEN cache, a prompt learner and an output collector) on top of a ScriptedDevice. It
 * then hands the driver a fresh result with potential 10. The device is two pipe pairs plus a
 * daemon thread that reads what the stack writes, echoes each line, answers it and prints the
 * prompt. The try-with-resources closes the pipes after the analysis, which ends that thread.
 */
package net.dravevan.core.drivers.vendors;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.CliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.ExpectWrapper;
import net.dravevan.core.service.connection.ExpectWrapperBuilder;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cache.DeviceOutputCache;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;
import net.dravevan.core.service.new_connection.Connection;

/**
 * Feeds a discovery driver scripted device output through the project's own expect wrapper, prompt
 * learning and output collector.
 */
public final class ScriptedDiscovery {

    /**
     * Only the static analyse method is used, so no instances are made.
     */
    private ScriptedDiscovery() {
    }

    /**
     * Runs phase 2 of the driver against the scripted device, as the discovery processor does.
     */
    public static DriverAnalysisResult analyse(CliDiscoveryDriver driver, String prompt, String command, String output,
            String unknownCommandAnswer) throws Exception {
        // The driver's own specification supplies the prompt learner's settings and the
        // collector's pagination and output termination, so the scripted output is read with that
        // family's rules.
        DeviceFamilySpecification spec = driver.deviceSpecification();
        CliProperties properties = CliProperties.builder().expectTimeout(3000).maxBackupTimeout(3000)
                .paginationSecurityLimit(50).build();
        // Closing the device at the end of the block closes both writing ends; the device thread's
        // read then returns -1 and the thread stops.
        try (ScriptedDevice device = new ScriptedDevice(prompt, command, output, unknownCommandAnswer)) {
            // The "\n" line separator matters: the device thread only acts on "\n", so a command
            // sent with any other ending would never be answered.
            ExpectWrapper expect = ExpectWrapperBuilder.builder().connection(device, "\n", properties)
                    .withoutExpectFilters().withoutExecutor().withoutSessionDataBuffer()
                    .withRawBufferingDisabled().build();
            // A FORBIDDEN cache replays nothing (ConnectionRulesTest shows get returning null), so
            // every command the driver sends reaches the scripted device.
            DeviceCommandLine cli = new DeviceCommandLine(expect, properties,
                    new DeviceOutputCache(CliCachingPolicy.FORBIDDEN, "127.0.0.1", 22), null, null, "\n");
            LearningPromptRegexBuilder prb = LearningPromptRegexBuilder.builder().driverSpec(spec).deviceCli(cli).build();
            CliOutputCollectorImpl collector = new CliOutputCollectorImpl(cli, 3000, 3000, 50, false, 0, prb,
                    spec.getPagination(), spec.getOutputTermination(), List.of(), Set.of(), null);
            // Potential 10 is the score the driver starts from; the vendor tests read the score it
            // leaves, for example 40 on a match and 0 on a rejected output.
            return driver.interactiveAnalysis(cli, DiscoveryData.builder().address("127.0.0.1").build(),
                    DriverAnalysisResult.builder().potential(10).build(), collector, null);
        }
    }

    /**
     * Echoes each line, answers the given command with the given text and anything else as the
     * device does an unknown command, then prints the prompt.
     */
    private static final class ScriptedDevice implements Connection, AutoCloseable {
        /**
         * fromDevice/deviceOut carry device output to the stack, and deviceIn/toDevice carry the
         * stack's input to the device; each reading end buffers 65536 bytes, and a writer that
         * fills it waits until the reader drains it.
         */
        private final PipedInputStream fromDevice = new PipedInputStream(1 << 16);
        private final PipedOutputStream deviceOut = new PipedOutputStream();
        private final PipedInputStream deviceIn = new PipedInputStream(1 << 16);
        private final PipedOutputStream toDevice = new PipedOutputStream();
        private final Thread thread;

        ScriptedDevice(String prompt, String answeredCommand, String output, String unknownCommandAnswer) throws IOException {
            // Piped streams throw IOException on read or write until they are connected, so both
            // pairs are joined before the thread starts.
            fromDevice.connect(deviceOut);
            deviceIn.connect(toDevice);
            thread = new Thread(() -> {
                StringBuilder line = new StringBuilder();
                try {
                    int c;
                    // Bytes are turned into chars one at a time, so command text is expected to be
                    // single-byte ASCII.
                    while ((c = deviceIn.read()) != -1) {
                        if (c != '\n') {
                            // "\r" is dropped so that a CRLF-terminated command still compares
                            // equal to answeredCommand after trim.
                            if (c != '\r') {
                                line.append((char) c);
                            }
                            continue;
                        }
                        String command = line.toString().trim();
                        line.setLength(0);
                        // An empty line gets only the echo, line breaks and a fresh prompt; the
                        // exact scripted command gets the scripted output, and any other command
                        // gets the unknown-command text.
                        String answer = command.isEmpty() ? "" : command.equals(answeredCommand)
                                ? output : unknownCommandAnswer;
                        // For the scripted command the device writes the echo, CRLF, the output,
                        // another CRLF and the prompt; an output that already ends in CRLF is
                        // therefore followed by a blank line before the prompt.
                        deviceOut.write((command + "\r\n" + answer + "\r\n" + prompt).getBytes(StandardCharsets.UTF_8));
                        // flush wakes a reader waiting on fromDevice instead of leaving it to the
                        // pipe's periodic wait.
                        deviceOut.flush();
                    }
                } catch (IOException ignored) {
                    // the test closed the session
                }
            });
            // Marked as a daemon so that a thread still blocked on a read cannot keep the JVM
            // alive after the tests.
            thread.setDaemon(true);
            thread.start();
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
            // The device counts as connected only while its thread runs, and the thread stops once
            // the stack's pipe is closed and drained.
            return thread.isAlive();
        }

        @Override
        public void disconnect() {
            close();
        }

        @Override
        public int read() throws IOException {
            // Blocks until the device thread writes, and returns -1 once deviceOut is closed and
            // the buffer is empty.
            return fromDevice.read();
        }

        @Override
        public void write(String data) throws IOException {
            toDevice.write(data.getBytes(StandardCharsets.UTF_8));
            toDevice.flush();
        }

        @Override
        public InputStream getInputStream() {
            return fromDevice;
        }

        @Override
        public OutputStream getOutputStream() {
            return toDevice;
        }

        /**
         * Left empty because the scripted device has no terminal whose size could change.
         */
        @Override
        public void setTerminalWindowSize(int width, int height) {
        }

        @Override
        public void close() {
            try {
                // Closing toDevice ends the device thread's read loop, and closing deviceOut gives
                // readers of fromDevice end of stream.
                toDevice.close();
                deviceOut.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
